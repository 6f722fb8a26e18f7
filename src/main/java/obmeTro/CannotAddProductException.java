/*
 * Checked exception with a message, declared by the interface's add-product method.
 */
package obmeTro;

public class CannotAddProductException extends Exception {
	public CannotAddProductException(String message) {
		super(message);
	}
}
