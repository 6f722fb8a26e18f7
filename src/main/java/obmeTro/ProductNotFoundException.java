/*
 * Checked exception with a message; the serialized store throws it when restocking fails.
 */
package obmeTro;

public class ProductNotFoundException extends Exception {
	   public ProductNotFoundException(String message) {
	        super(message);
	    }
}
