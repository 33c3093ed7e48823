/*
 * Holds one cart line as plain get/set pairs with no checks, so any value, null strings or a
 * quantity of zero or below included, is stored as given and read back unchanged.
 */
package com.veltenix.littleindia.Model;

/**
 * One cart line: price holds the line total and actual_price the unit price, both as text.
 */
public class OrderItemDTO {
    private String id;
    private String name;
    private String image;
    private String actual_price;
    private String price;
    /**
     * Nothing ties qty to the two prices: a line with actual_price "5.2" and qty 2 carries price
     * "10.4" only because whoever builds it writes that total.
     */
    private int qty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
