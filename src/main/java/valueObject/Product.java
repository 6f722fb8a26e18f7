/*
 * Holds one inventory item's id, name, category and quantity, fixed at construction. Only the
 * quantity has a setter.
 */
package valueObject;

import java.io.Serializable;

/**
 * One inventory item; Serializable because FileSerialization writes an ArrayList of Product.
 */
public class Product implements Serializable {
	private int productId;
	private String productName;
	private String category;
	private int quantity;

	public Product(int productId, String productName, String category, int quantity) {
		this.productId = productId;
		this.productName = productName;
		this.category = category;
		this.quantity = quantity;
	}

	public int getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getCategory() {
		return category;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * Replaces the quantity rather than adding to it, so a caller that restocks must pass the new
	 * total, for example 10 + 20 = 30.
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
