/*
 * Tests the text-file store on inventoryFile.txt in the working directory, deleted before each
 * test. Display prints pipe-separated rows, while the file itself holds comma-separated lines.
 * Restock adds to the stored quantity, and an unknown id only prints a message.
 */
package norreDor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testSupport.ConsoleOutput;
import valueObject.Product;

class FileOperationTest {
	private final Path file = Path.of("inventoryFile.txt");
	private final FileOperation store = new FileOperation();

	@BeforeEach
	void removeFile() throws Exception {
		Files.deleteIfExists(file);
	}

	@Test
	void addedProductsAreDisplayed() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.addProduct(new Product(14, "pear", "fruit", 5));
		assertEquals("13|lux|soap|10|\n14|pear|fruit|5|\n", ConsoleOutput.of(store::displayProduct));
	}

	@Test
	void restockAddsToTheQuantityAndAnUnknownIdChangesNothing() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.restockProduct(13, 20);
		// Ten plus twenty gives 30, written back into the same line.
		assertEquals("13,lux,soap,30\n", Files.readString(file));

		assertEquals("Product with ID 99 not found\n", ConsoleOutput.of(() -> store.restockProduct(99, 5)));
		assertEquals("13,lux,soap,30\n", Files.readString(file));
	}
}
