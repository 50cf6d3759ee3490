/*
 * Holds the details of one product as plain strings behind getters and setters; nothing here
 * converts or checks the values.
 */
package com.talrerix.android.model;

public class ProductDetail {
	private String name;
	private String image;
	/**
	 * Two image fields, image and productImage, are kept apart and set independently.
	 */
	private String productImage;
	private String brand; 
	/**
	 * Money and period fields are text, so a caller must parse salePrice, monthly, maxPeriod or
	 * maxDownPayment before comparing or adding them.
	 */
	private String salePrice;
	private String maxPeriod;
	private String monthly;
	private String weight;
	private String origin;
	/**
	 * stock is text as well, so a numeric check needs parsing first.
	 */
	private String stock;
	private String maxDownPayment;
	/**
	 * goodsId and productSn are two separate identifiers, each with its own accessors.
	 */
	private String goodsId;
	private String productSn;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getProductImage() {
		return productImage;
	}
	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getMaxPeriod() {
		return maxPeriod;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public String getMonthly() {
		return monthly;
	}
	public void setMaxPeriod(String maxPeriod) {
		this.maxPeriod = maxPeriod;
	}
	public String getStock() {
		return stock;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	public String getMaxDownPayment() {
		return maxDownPayment;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public void setMaxDownPayment(String maxDownPayment) {
		this.maxDownPayment = maxDownPayment;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getProductSn() {
		return productSn;
	}
	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}
	
	
}
