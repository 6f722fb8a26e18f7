package testSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

/**
 * Runs an action and returns what it printed to System.out.
 */
public class ConsoleOutput {
	public static String of(Executable action) throws Throwable {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			action.execute();
		} finally {
			// Restored in finally so a throwing action does not leave System.out redirected for
			// later tests.
			System.setOut(console);
		}
		return out.toString();
	}
}
