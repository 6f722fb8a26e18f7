/*
 * Tests the serialized store on inventory.txt, deleted before each test. It covers the
 * space-separated display, restock arithmetic, an unknown id, a file that cannot be read as a
 * serialized list, and a save that cannot be written.
 */
package quateNex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import obmeTro.ProductNotFoundException;
import testSupport.ConsoleOutput;
import valueObject.Product;

class FileSerializationTest {
	private final Path file = Path.of("inventory.txt");
	private final FileSerialization store = new FileSerialization();

	@BeforeEach
	void removeFile() throws Exception {
		Files.deleteIfExists(file);
	}

	@Test
	void addedProductsAreDisplayed() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.addProduct(new Product(14, "pear", "fruit", 5));
		assertEquals("13 lux soap 10\n14 pear fruit 5\n", ConsoleOutput.of(store::displayProduct));
	}

	@Test
	void restockAddsToTheQuantityAndAnUnknownIdThrows() throws Throwable {
		store.addProduct(new Product(13, "lux", "soap", 10));
		store.restockProduct(13, 20);
		assertEquals("13 lux soap 30\n", ConsoleOutput.of(store::displayProduct));

		// Comparing the raw bytes before and after shows that the throwing restock does not
		// rewrite the file.
		byte[] saved = Files.readAllBytes(file);
		assertThrows(ProductNotFoundException.class, () -> store.restockProduct(99, 5));
		assertArrayEquals(saved, Files.readAllBytes(file));
	}

	@Test
	void unreadableFileIsKeptAndDisplayEnds() throws Throwable {
		Files.writeString(file, "13,lux,soap,10\n");
		// The file holds plain text rather than a serialized list, so adding leaves it byte for
		// byte unchanged.
		store.addProduct(new Product(14, "pear", "fruit", 5));
		assertEquals("13,lux,soap,10\n", Files.readString(file));

		// A stream header followed by zero bytes, as a save cut short can leave it.
		Files.write(file, new byte[] { (byte) 0xac, (byte) 0xed, 0, 5, 0, 0, 0, 0 });
		// Fails if display loops or blocks for more than five seconds on the cut-short stream, and
		// passes once it returns.
		assertTimeoutPreemptively(Duration.ofSeconds(5), store::displayProduct);
	}

	@Test
	void failedSaveIsNotReportedAsAdded() throws Throwable {
		// A directory at the file's path makes the save fail, so no "added" message may be
		// printed.
		Files.createDirectory(file);
		assertFalse(ConsoleOutput.of(() -> store.addProduct(new Product(13, "lux", "soap", 10))).contains("added"));
	}
}
