/*
 * Tests the database store against real tables reached through its static connection. Each test
 * starts with the inventory and orders tables emptied, calls the store's methods, and checks what
 * displayProduct prints through ConsoleOutput or what the orders table holds. The connection is
 * static and shared across tests, so the menu test must restore it and clear exclusive mode before
 * the next test's cleanup can run.
 */
package DatabaseImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Scanner;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import obmeTro.ProductNotFoundException;
import testSupport.ConsoleOutput;
import valueObject.Product;

class DatabaseImpl_2Test {
	private DatabaseImpl_2 store;

	@BeforeEach
	void emptyTables() throws Exception {
		store = new DatabaseImpl_2();
		try (Statement statement = DatabaseImpl_2.connection.createStatement()) {
			statement.executeUpdate("DELETE FROM inventory");
			statement.executeUpdate("DELETE FROM orders");
		}
		// Committing settles the cleanup on the shared connection before any store method runs.
		DatabaseImpl_2.connection.commit();
	}

	@Test
	void addedProductsAreDisplayed() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.addProduct(new Product(14, "pear", "fruit", 5));
		// Each row prints as the id, four spaces, then name, category and quantity separated by
		// two spaces.
		assertEquals("13    lux  soap  10\n14    pear  fruit  5\n", ConsoleOutput.of(store::displayProduct));
	}

	@Test
	void secondAddWithTheSameIdIsRefused() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		// Adding id 13 a second time prints only the error line, and the first row stays as it
		// was.
		assertEquals("Error occurred in Add product\n",
				ConsoleOutput.of(() -> store.addProduct(new Product(13, "dove", "soap", 3))));
		assertEquals("13    lux  soap  10\n", ConsoleOutput.of(store::displayProduct));
	}

	@Test
	void restockAddsToTheQuantity() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.restockProduct(13, 20);
		assertEquals("13    lux  soap  30\n", ConsoleOutput.of(store::displayProduct));
		assertEquals("Failed to restock product in database\n", ConsoleOutput.of(() -> store.restockProduct(99, 5)));
	}

	@Test
	void orderWithinStockIsWrittenAndOneBeyondItIsRefused() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.placeOrder(1, 13, 4);
		assertEquals("13    lux  soap  6\n", ConsoleOutput.of(store::displayProduct));
		assertEquals("1 13 4;", orders());

		// Ten minus four leaves six in stock, so asking for seven throws, and neither the stock
		// nor the orders table changes.
		assertThrows(ProductNotFoundException.class, () -> store.placeOrder(2, 13, 7));
		assertEquals("13    lux  soap  6\n", ConsoleOutput.of(store::displayProduct));
		assertEquals("1 13 4;", orders());
	}

	@Test
	void categoryViewCountsProductsPerCategory() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.addProduct(new Product(14, "dove", "soap", 3));
		store.addProduct(new Product(15, "pear", "fruit", 5));
		String shown = ConsoleOutput.of(store::viewProductCategory);
		// Uses contains because the order of category rows is not fixed: soap counts ids 13 and
		// 14, fruit counts 15.
		assertTrue(shown.contains("soap    2\n") && shown.contains("fruit    1\n"), shown);
	}

	@Test
	void menuEndsWhenTheDatabaseCannotBeReached() throws Exception {
		// In exclusive mode H2 refuses the menu's new connection, as on a fresh start with the
		// database out of reach.
		Connection open = DatabaseImpl_2.connection;
		open.createStatement().execute("SET EXCLUSIVE 1");
		// Nulling the static field makes main open its own connection, which exclusive mode
		// refuses. The test passes when main returns instead of hanging.
		DatabaseImpl_2.connection = null;
		DatabaseImpl_2.read = new Scanner("2\n");
		try {
			DatabaseImpl_2.main(new String[0]);
		} finally {
			// Clearing exclusive mode and restoring the field lets later tests' cleanup use the
			// connection again.
			open.createStatement().execute("SET EXCLUSIVE 0");
			DatabaseImpl_2.connection = open;
		}
	}

	/**
	 * Returns each order row as "order product quantity;", for example "1 13 4;".
	 */
	private static String orders() throws Exception {
		StringBuilder rows = new StringBuilder();
		try (Statement statement = DatabaseImpl_2.connection.createStatement();
				ResultSet rs = statement.executeQuery("SELECT order_id, product_id, quantity FROM orders")) {
			while (rs.next()) {
				rows.append(rs.getInt(1)).append(' ').append(rs.getInt(2)).append(' ').append(rs.getInt(3)).append(';');
			}
		}
		return rows.toString();
	}
}
