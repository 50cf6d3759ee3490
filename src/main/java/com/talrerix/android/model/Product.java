/*
 * Holds one product row as parsed by MainActivity.parseProducts and shown by ProductListAdapter;
 * every field is a string copied from the response as is.
 */
package com.talrerix.android.model;

public class Product {
	/**
	 * Filled from the QFQSaleProductSN key of the response.
	 */
	private String saleProductSn;
	private String productName;
	private String productImage;
	/**
	 * Price, monthly and salePrice stay text, so any arithmetic needs parsing first, and the list
	 * shows them unchanged.
	 */
	private String price;
	private String monthly;
	private String salePrice;
	private String stock;
	/**
	 * An image address that the list loads into the row's site logo view.
	 */
	private String webSiteLogo;
	
	
	public String getSaleProductSn() {
		return saleProductSn;
	}
	public void setSaleProductSn(String saleProductSn) {
		this.saleProductSn = saleProductSn;
	}
	public String getProductImage() {
		return productImage;
	}
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getMonthly() {
		return monthly;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getWebSiteLogo() {
		return webSiteLogo;
	}
	public void setWebSiteLogo(String webSiteLogo) {
		this.webSiteLogo = webSiteLogo;
	}
	
	
	
}
