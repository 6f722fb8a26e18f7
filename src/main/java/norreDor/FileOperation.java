/*
 * Keeps a product inventory as comma-separated text lines in inventoryFile.txt, one line per
 * product in the order id, name, category, quantity. Adding appends a line. Restocking reads every
 * line, raises the quantity on lines whose id matches and writes the whole text back, and display
 * prints each line's fields. The file is the only shared state, so every instance sees the same
 * data and each call reopens it. A console menu in main reads choices and values from one shared
 * Scanner and calls these methods; order placement and category view do nothing.
 */
package norreDor;

import obmeTro.CannotAddProductException;

import sellaVan.InventoryActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import valueObject.Product;

public class FileOperation implements InventoryActivity {
	/**
	 * One Scanner over standard input is shared by every menu step, so reads in main consume input
	 * in the order the prompts appear.
	 */
	static Scanner read = new Scanner(System.in);
//---------------------------------------------------------------------------------------------------------------------------
//ADD PRODUCT
	@Override
	public void addProduct(Product product) throws CannotAddProductException {
		try {
			// Append mode keeps earlier lines; each successful call adds exactly one
			// newline-terminated line, which the readers below split on.
			FileWriter writer = new FileWriter("inventoryFile.txt", true);
			StringBuffer sb = new StringBuffer();
			sb.append(product.getProductId()).append(",").append(product.getProductName()).append(",")
					.append(product.getCategory()).append(",").append(product.getQuantity()).append("\n");

			writer.write(sb.toString());
			sb.setLength(0);
			writer.close();
			System.out.println("Successfully entered product details");
		} catch (Exception e) {
			// Any failure lands here; the product is then not written and nothing is thrown to the
			// caller.
			System.out.print("Cannot create a file");

		}

//---------------------------------------------------------------------------------------------------------------------------
//RESTOCK PRODUCT
	}

	@Override
	public void restockProduct(int productId, int quantity){

		try {
			FileReader reader = new FileReader("inventoryFile.txt");
			BufferedReader br = new BufferedReader(reader);

			ArrayList<String> list = new ArrayList<>();
			StringBuilder updatedContent = new StringBuilder();
			// Set once any line matches; it decides whether the rebuilt text is written back.
			boolean productFound = false;

			String line;
			while ((line = br.readLine()) != null) {
				list.add(line);

				// Field 0 must parse as an int, and field 3 too on a matching line; a bad line
				// throws and aborts the whole update.
				String[] arr = line.split(",");
				if (Integer.parseInt(arr[0]) == productId) {
					// The quantity is added, e.g. 10 plus 20 gives 30; every matching line is changed.
					arr[3] = String.valueOf(Integer.parseInt(arr[3]) + quantity);
					productFound = true;
					
				}
				// Every line, matching or not, is rebuilt here so the rewrite below keeps the
				// whole inventory.
				updatedContent.append(String.join(",", arr)).append("\n");
			}
			br.close();
			reader.close();

			// An unknown id leaves the file untouched and only prints a message.
			if (productFound) {
				// Without the append flag the file is truncated and replaced by the rebuilt text.
				FileWriter writer = new FileWriter("inventoryFile.txt");
				writer.write(updatedContent.toString());
				writer.flush();
				writer.close();

				System.out.println("Product quantity updated successfully");
			} else {
				System.out.println("Product with ID " + productId + " not found");
			}

		} catch (Exception e) {
			// A missing file or a line that fails to parse ends here before any write, so the file
			// stays as it was.
			System.out.println("Error while updating quantity");
		}

//---------------------------------------------------------------------------------------------------------------------------
//DISPLAY PRODUCT
	}

	@Override
	public void displayProduct() {
		try {
			FileReader reader = new FileReader("inventoryFile.txt");
			BufferedReader br = new BufferedReader(reader);
			String line;
			
			while((line = br.readLine())!=null)
			{
				String[] data = line.split(",");
				for(String datum : data) {
				     System.out.print(datum + "|");
				}
				System.out.println();
			}
			
			br.close();
			reader.close();
			
		}catch(Exception e){
			System.out.println("Cannot read the file");
		}
//---------------------------------------------------------------------------------------------------------------------------
//MAIN
}

	public static void main(String[] args) {
		while (true) {
			System.out.println("\nInventory Management System");
			System.out.println("1. Add product");
			System.out.println("2. Display product");
			System.out.println("3. Restock product");
			System.out.println("4. Quit");
			System.out.print("Enter your choice: ");
			// A new instance each round holds no state of its own; everything lives in the file.
			FileOperation imp = new FileOperation();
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
			    imp.restockProduct(restockId, restockQuantity);
				break;
			case 4:
				System.out.println("Exiting System");
				// System.exit does not return, so this case never falls through to the default
				// message.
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
