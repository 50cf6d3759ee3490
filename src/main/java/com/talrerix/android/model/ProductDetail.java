package com.talrerix.android.model;

/**
 * Product detail fields, all held as strings exactly as set. Nothing here validates, trims or
 * converts them, and each is null until its setter runs.
 */
public class ProductDetail {
	private String name;
	private String image;
	private String category;
	private String brand; 
	private String color;
	private String size;
	private String material;
	private String weight;
	private String origin;
	private String shop;
	private String warranty;
	private String description;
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
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getColor() {
		return color;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getSize() {
		return size;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getMaterial() {
		return material;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getShop() {
		return shop;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public String getWarranty() {
		return warranty;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getDescription() {
		return description;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public void setShop(String shop) {
		this.shop = shop;
	}
	public void setWarranty(String warranty) {
		this.warranty = warranty;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getProductSn() {
		return productSn;
	}
	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}
	
	
}
