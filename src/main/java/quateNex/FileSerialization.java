/*
 * Keeps the inventory as one serialized ArrayList of Product in inventory.txt rather than as text
 * lines. Adding and restocking both read the whole list, change it in memory and write it back,
 * replacing the file, so after each successful save the file holds a single list object. Display
 * reads objects until end of file and prints each product's four fields separated by spaces. The
 * file is the only shared state; main runs a console menu over a shared Scanner that calls these
 * methods, and order placement and category view do nothing.
 */
package quateNex;

import obmeTro.CannotAddProductException;
import obmeTro.ProductNotFoundException;

import sellaVan.InventoryActivity;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Scanner;

import valueObject.Product;

public class FileSerialization implements InventoryActivity {
	static Scanner read = new Scanner(System.in);

//--------------------------------------------------------------------------------------------------------------------------------
// Add product

	@Override
	public void addProduct(Product product) throws CannotAddProductException {
		try {
			ArrayList<Product> productList;
			// Both streams are closed by try-with-resources even if the read fails.
			try (FileInputStream fis = new FileInputStream("inventory.txt");
					ObjectInputStream ois = new ObjectInputStream(fis)) {

				// Read the existing products from the file
				productList = (ArrayList<Product>) ois.readObject();
			} catch (FileNotFoundException e) {

				// A missing file starts an empty list, so the first add creates the file; an
				// unreadable one is left as it is.
				productList = new ArrayList<>();
			}

			// Add the new product to the list
			productList.add(product);

			// Save the updated list back to the file
			try (FileOutputStream fos = new FileOutputStream("inventory.txt");
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				// A FileOutputStream without append replaces the file, so after this write it
				// holds only the updated list; Product must be serializable for the write to
				// succeed.
				oos.writeObject(productList);
			}
			System.out.println(" Successfully");
			System.out.println("Product added successfully!");
		} catch (Exception e) {
			// Errors other than a missing file, such as a corrupt stream or a failed write, are
			// printed here, and the method returns normally without throwing.
			e.printStackTrace();
		}
	}
//----------------------------------------------------------------------------------------------------------------------------
//Display Product
	@Override
	public void displayProduct() {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream("inventory.txt"));

			// Loops over successive objects; a file written by the methods here holds one list, so
			// the second read ends at end of file.
			while (true) {
				try {ArrayList<Product> productList = (ArrayList<Product>) in.readObject();
					for(Product product : productList)
					{
						System.out.println(product.getProductId() + " " + product.getProductName() +" " + product.getCategory() + " " + product.getQuantity());
					}
				} catch (EOFException e) {
					// End of file reached
					in.close();
			      return;
				} catch (Exception e) {
					// Any other read error is printed and ends the display.
					e.printStackTrace();
					in.close();
					return;
				}
			}
		} catch (IOException e) {
			System.out.println("Error: " + e.getMessage());
		}
	}

//-----------------------------------------------------------------------------------------------------------------------------
// Restock product

	@Override
	public void restockProduct(int productId, int quantity) throws ProductNotFoundException {
		try {
			ArrayList<Product> productList;
			try (FileInputStream fis = new FileInputStream("inventory.txt");
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				productList = (ArrayList<Product>) ois.readObject();
			} catch (IOException  | ClassNotFoundException e) {
				productList = new ArrayList<>();
			}

			boolean productFound = false;
			for (Product product : productList) {
				if (product.getProductId() == productId) {
					// Quantities add, e.g. a stored 10 restocked with 5 becomes 15.
					product.setQuantity(product.getQuantity() + quantity);
					productFound = true;
					// Only the first product with the id is changed.
					break;
				}
			}

			// The throw comes before any write, so a missing id leaves the file unchanged; it is
			// not an IOException, so the catch below lets it reach the caller.
			if (!productFound) {
				throw new ProductNotFoundException("Product with ID " + productId + " not found.");
			}

			try (FileOutputStream fos = new FileOutputStream("inventory.txt");
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(productList);
			}

			System.out.println("Restocked Product with ID " + productId + " successfully.");
		} catch (IOException e) {
			e.printStackTrace();
			// A failure while writing back reaches the caller as the same exception type, with a
			// generic message.
			throw new ProductNotFoundException("Failed to restock the product.");
		}
	}
	
//-----------------------------------------------------------------------------------------------------------------------------
//Main
	public static void main(String[] args) {
		while (true) {
			System.out.println("\nHotel Management System");
			System.out.println("1. Add product");
			System.out.println("2. Display product");
			System.out.println("3. Restock product");
			System.out.println("4. Quit");
			System.out.print("Enter your choice: ");
			FileSerialization imp = new FileSerialization();
			int choice = read.nextInt();

			switch (choice) {
			case 1:
				System.out.print("Enter Product ID: ");
				int productId = read.nextInt();
				read.nextLine(); // Consume newline

				System.out.print("Enter Product Name: ");
				String prodName = read.nextLine();

				System.out.print("Enter Product Category: ");
				String category = read.nextLine();

				System.out.print("Enter Quantity: ");
				int quantity = read.nextInt();
				read.nextLine(); // Consume newline

				Product newProduct = new Product(productId, prodName, category, quantity);
				try {
					imp.addProduct(newProduct);
				} catch (CannotAddProductException e) {
				}
				break;

			case 2:

				imp.displayProduct();
				break;
			case 3:
				System.out.print("Enter Product ID: ");
				int restockId = read.nextInt();
				System.out.print("Enter Quantity: ");
				int restockQuantity = read.nextInt();
				read.nextLine(); // Consume newline
				try {
					imp.restockProduct(restockId, restockQuantity);
				} catch (ProductNotFoundException e) {
					System.out.println("Error: " + e.getMessage());
				}
				break;

			case 4:
				System.out.println("Exiting System");
				// System.exit does not return, so case 4 never reaches the default message.
				System.exit(0);
			default:
				System.out.println("Invalid choice. Please try again.");
			}

		}
	}

	@Override
	public void placeOrder(int orderId, int productId, int quantity) {}

	@Override
	public void viewProductCategory() {}

}
