package sellaVan;

import obmeTro.CannotAddProductException;
import obmeTro.ProductNotFoundException;

import valueObject.Product;

/**
 * Shared contract for the inventory stores; both file versions implement placeOrder and
 * viewProductCategory as empty methods.
 */
public interface InventoryActivity {
	
	/*
	 * This method is used to add products to the inventory
	 */
	public void addProduct(Product product) throws CannotAddProductException;
	
	/*
	 * This method is used to restock a product by its id
	 */
	public void restockProduct(int productId, int quantity)throws ProductNotFoundException;
	
	/*
	 * This method is used to display products
	 */
	public void displayProduct();
	
	/*
	 * This method is used to place orders
	 */
	public void placeOrder(int orderId, int productId, int quantity)throws ProductNotFoundException;
	
	/*
	 * This method is used to view products by category
	 */
	public void viewProductCategory();
	
}
