/*
 * Runs inventory operations against a relational database over one static JDBC connection, which
 * the constructor opens with auto-commit turned off. Each operation method ends its work with a
 * commit, or with a rollback when a SQLException is caught. main builds one instance and then
 * loops over a console menu. The menu reads a choice and its parameters from standard input and
 * calls the matching method. The loop ends when the quit choice closes the connection and stops
 * the JVM. Products are rows of inventory(product_id, product_name, product_category, quantity),
 * and placing an order also writes a row to orders.
 */
package DatabaseImpl;

import obmeTro.CannotAddProductException;
import obmeTro.ProductNotFoundException;

import inventoryAppMenu.InventoryAppMenu;

import sellaVan.InventoryActivity;

import java.io.InputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import valueObject.Product;

public class DatabaseImpl_2 implements InventoryActivity{
    /**
     * Static, so main and the instance share it. It stays null when the constructor fails, and
     * main checks for that before showing the menu.
     */
    static Connection connection  ;
    /**
     * Two scanners read System.in: read takes the menu choice and scanner takes each action's
     * parameters.
     */
    static Scanner scanner = new Scanner(System.in);
    static Scanner read = new Scanner(System.in);
    final Logger logger = LogManager.getLogger(InventoryAppMenu.class);

    /**
     * Loads db.properties from the classpath root. A missing file is turned into an IOException so
     * that the catch below handles it the same way as a failed connection.
     */
    public DatabaseImpl_2() {
        try {
            Properties properties = new Properties();
            InputStream input = DatabaseImpl_2.class.getResourceAsStream("/db.properties");
            if (input == null) {
                throw new IOException("db.properties not found");
            }
            properties.load(input);
            input.close();
            // Only the URL has a fallback when its key is absent; username1 and password1 come
            // back null if their keys are missing.
            String connectionurl = properties.getProperty("url1", "jdbc:sqlserver://172.16.51.64;databaseName=231047002;encrypt=true;trustServerCertificate=false;");
            String username = properties.getProperty("username1");
            String password = properties.getProperty("password1");
            connection = DriverManager.getConnection(connectionurl,username,password);
            // With auto-commit off, each statement stays pending until a method calls commit or
            // rollback. This is what lets placeOrder's insert and update succeed or fail together.
            connection.setAutoCommit(false);
            System.out.println("Successfully connected");
            logger.info("connected successfully");
        }
        catch (SQLException | IOException e) {
            // The error is printed and logged but not rethrown, so the object is still built, with
            // connection left null.
            System.out.println("Error occurred in Database Initialization----");
            logger.error("Error occured in database initialization");

        }
    }
    /**
     * Binds the values in the same order as the column list: ID, name, category, quantity.
     */
    @Override
    public void addProduct(Product product) throws CannotAddProductException {
        try {
            // Prepare the SQL query to insert the product into the database
            String query = "INSERT INTO inventory(product_id,product_name, product_category, quantity) VALUES (?, ?, ?, ?)";
            PreparedStatement preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, product.getProductId());
            preparedStatement.setString(2, product.getProductName());
            preparedStatement.setString(3, product.getCategory());
            preparedStatement.setInt(4, product.getQuantity());
            // Execute the SQL query
            int rowsAffected = preparedStatement.executeUpdate();
            preparedStatement.close();

            // Check if the product was added successfully
            if (rowsAffected <= 0) {
                System.out.println("Failed to add product");
                logger.error("Error occured in adding product to database");
                // CannotAddProductException is not a SQLException, so the catch below does not
                // take it. It passes to the caller, which prints its message.
                throw new CannotAddProductException("Cannot add product");
            }
            System.out.println("Product added successfully");
            logger.info("product added successfully");
            // commit the transaction
            connection.commit();
        } catch (SQLException e) {
            // The SQLException is not rethrown. The caller only sees this printed line, and the
            // rollback drops the uncommitted insert.
            System.out.println("Error occurred in Add product");
            try {
                // rollback the transaction if any error occurs
                connection.rollback();
            } catch (SQLException rollbackException) {
                System.out.println("Error occurred while rolling back transaction");
            }
        }
    }

    /**
     * Reads columns by position 1 to 4, so it depends on SELECT * returning them in the order id,
     * name, category, quantity.
     */
    @Override
    public void displayProduct(){
        try {
            // Prepare the SQL query to select all products from the database
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery("SELECT * FROM inventory;");
            // Iterate through the rs and display the products
            while (rs.next()) {
                System.out.println(rs.getInt(1) + "    " +
                        rs.getString(2) + "  " +
                        rs.getString(3) + "  "+
                        rs.getInt(4));
                        
            }
            // Closing the Statement also closes its ResultSet, as JDBC specifies.
            statement.close();
            logger.info("Displayed the products successfully");       
        }catch (SQLException e) {
            System.out.println("Error occurred in Display product");
            logger.error("Error occured in Display product from database");
        }
    }

    /**
     * The database adds the quantity in one UPDATE, so a stock of 10 restocked by 5 becomes 15.
     * Nothing checks the sign, so a quantity of -3 turns 10 into 7. An unknown ID updates no rows
     * and only prints a failure; this method never throws ProductNotFoundException.
     */
    @Override
    public void restockProduct(int productId, int quantity) throws ProductNotFoundException {
        try {
            // Prepare SQL statement to update the quantity of the product with the given product ID
            String query = "UPDATE inventory SET quantity = quantity + ? WHERE product_id = ?";
            PreparedStatement preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, quantity);
            preparedStatement.setInt(2, productId);
            // Execute the SQL statement
            int rowsAffected = preparedStatement.executeUpdate();
            preparedStatement.close();
            // Check if any rows were updated
            if (rowsAffected > 0) {
                System.out.println("Product restocked successfully into database");
                logger.info("Product restock successfully");
            } else {
                System.out.println("Failed to restock product in database");
                logger.error("Error occured while restocking product in database");
            }
            // The commit runs whether or not a row was updated.
            connection.commit();
        } catch (SQLException e) {
            System.out.println("Error occurred in Restock");
            // Rollback the transaction if an error occurs
            try {
                connection.rollback();
            } catch (SQLException rollbackException) {
                System.out.println("Error occurred while rolling back transaction");
            }
        }

    }

    /**
     * Runs three steps in one transaction before committing: a stock check, the order insert and
     * the stock decrement. A SQLException in any step rolls back all of them.
     */
    @Override
    public void placeOrder(int orderId,int productId, int quantity) throws ProductNotFoundException {
        try {
            // This inner catch prints a message and rethrows, so the outer catch still runs the
            // rollback.
            try{
                // Prepare the SQL query to select a product from the database
                String query = "SELECT * FROM inventory WHERE product_id = ?";
                PreparedStatement preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, productId);
                // availableQuantity stays 0 when no row matches the ID, so any positive request for
                // an unknown product fails the stock check below.
                int availableQuantity=0;
                // Execute the query
                ResultSet rs = preparedStatement.executeQuery();
                // Iterate through the result set and display the product
                while (rs.next()) {
                    System.out.println(rs.getInt(1) + "    " +
                            rs.getString(2) + "  " +
                            rs.getString(3) + "  "+
                            rs.getInt(4));
                    // If several rows share the ID, the quantity from the last row read is the one
                    // kept.
                    availableQuantity = rs.getInt(4);
                }
                preparedStatement.close();
                // Check if the requested quantity is available
                if(availableQuantity<quantity){
                    logger.error("Requested quantity is more than available quantity");
                    throw new ProductNotFoundException("This number of quantity is not available! Product is out of stock.");
                }
                logger.info("Requested stocks are available");
            }catch (SQLException e) {
                System.out.println("Error occurred in Display product");
                throw e;
            }
            // The order row is inserted before the stock is lowered. Both stay uncommitted until
            // the commit below, so a failed update also undoes this insert.
            String insertOrderQuery = "INSERT INTO orders(order_id,product_id,quantity) VALUES (?, ?, ?)";
            PreparedStatement preparedStatement = connection.prepareStatement(insertOrderQuery);
            preparedStatement.setInt(1,orderId);
            preparedStatement.setInt(2,productId);
            preparedStatement.setInt(3,quantity);
            preparedStatement.executeUpdate();
            preparedStatement.close();
            //update inventory table after order placed
            String updateInventoryQuery = "UPDATE inventory SET quantity = quantity - ? WHERE product_id = ?";
            PreparedStatement updateStatement = connection.prepareStatement(updateInventoryQuery);
            updateStatement.setInt(1,quantity);
            updateStatement.setInt(2,productId);
            int rowsAffected = updateStatement.executeUpdate();
            updateStatement.close();
            // Check if the product was updated successfully
            if (rowsAffected > 0) {
                System.out.println("Order placed successfully...");
                logger.info("Order placed successfully...");
            } else {
                System.out.println("Failed to restock product in database");
                logger.error("Error occured while placing order");
            }
            // The commit runs in both branches, so the order row is kept even when the update
            // matched no inventory row.
            connection.commit();

        }catch (SQLException e) {
            System.out.println("Error occurred in Place order");
            // Rollback the transaction if an error occurs
            try {
                connection.rollback();
            } catch (SQLException rollbackException) {
                System.out.println("Error occurred while rolling back transaction");
            }
        }
    }

    /**
     * Prints one line per distinct category with its number of rows, not the sum of quantities.
     * For example, two Food rows and one Tools row print "Food 2" and "Tools 1".
     */
    @Override
    public void viewProductCategory(){
        try {
            String query = "SELECT product_category, count(*) as no_of_categories FROM inventory group by product_category";
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery(query);

            while (rs.next()) {
                System.out.println(rs.getString(1) + "    " + rs.getInt(2));
            }
            statement.close();
            logger.info("Products are displayed according to its category");
        } catch (SQLException e) {
            System.out.println("Error occurred in View Category");
            logger.error("Error occured in displaying content as category");
        }


    }

    public static void main(String[] args) {
        DatabaseImpl_2 imp = new DatabaseImpl_2();
        // Without a connection no menu action can run.
        if (connection == null) {
            return;
        }
        // Main loop for the menu
        while (true) {
            System.out.println("\n Management System");
            System.out.println("1. Add product");
            System.out.println("2. Display product");
            System.out.println("3. Restock product");
            System.out.println("4. Place order");
            System.out.println("5. View product category");
            System.out.println("6. Quit");
            System.out.print("Enter your choice: ");
            // nextInt leaves the line break in read's buffer. The action parameters are read
            // through scanner instead.
            int choice = read.nextInt();

            // Handle user choice
            switch (choice) {
                case 1:
                    System.out.print("Enter Product ID: ");
                    int productId = scanner.nextInt();
                    scanner.nextLine(); // Consume newline

                    System.out.print("Enter Product Name: ");
                    // nextLine keeps spaces, so product names and categories may contain several
                    // words.
                    String prodName = scanner.nextLine();

                    System.out.print("Enter Product Category: ");
                    String category = scanner.nextLine();

                    System.out.print("Enter Quantity: ");
                    int quantity = scanner.nextInt();
                    scanner.nextLine(); // Consume newline

                    // The Product is built from the four inputs in the order they were prompted
                    // for.
                    Product product = new Product(productId,prodName,category,quantity);
                    try {
                        imp.addProduct(product);
                    } catch (CannotAddProductException e) {
                        System.out.println("Error: " + e.getMessage());
                    }
                    break;

                case 2:
                    imp.displayProduct();
                    break;

                case 3:
                    System.out.print("Enter Product ID: ");
                    int restockId = scanner.nextInt();
                    System.out.print("Enter Quantity: ");
                    int restockQuantity = scanner.nextInt();
                    scanner.nextLine(); // Consume newline
                    // restockProduct reports unknown IDs by printing, so this catch only satisfies
                    // the checked exception declared on the method.
                    try {
                        imp.restockProduct(restockId,restockQuantity);  //call restockProduct method
                    } catch (ProductNotFoundException e) {

                    }
                    break;

                case 4:
                    System.out.print("Enter Order ID: ");
                    int orderId = scanner.nextInt();
                    System.out.print("Enter Product ID: ");
                    int orderProductId = scanner.nextInt();
                    System.out.print("Enter Quantity: ");
                    int orderQuantity = scanner.nextInt();
                    scanner.nextLine(); // Consume newline
                    try {
                        // A request above the available stock reaches this catch as
                        // ProductNotFoundException. Its message is printed and the menu loop
                        // carries on.
                        imp.placeOrder(orderId,orderProductId,orderQuantity);
                    } catch (ProductNotFoundException e) {
                        System.out.println("Error: " + e.getMessage());
                    }
                    break;

                case 5:
                    imp.viewProductCategory();
                    break;

                case 6:
                    System.out.println("Exiting System");
                    try {
                        if (connection != null) {
                            // Each method has already committed or rolled back its own work, so
                            // closing here leaves nothing pending from the menu actions.
                            connection.close();
                        }
                    } catch (SQLException e) {
                        System.out.println("Error occurred while closing connection");
                    }
                    // System.exit stops the JVM, so the while loop never resumes after this
                    // choice.
                    System.exit(0);
                // Case 6 has no break, but System.exit does not return, so this branch is only
                // reached for unrecognised choices.
                default:
                    System.out.println("Invalid choice. Please try again.");
            }
        }
    }
}
