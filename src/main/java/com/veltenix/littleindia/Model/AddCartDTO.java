package com.veltenix.littleindia.Model;

/**
 * One row of the add-cart answer; subtotal is price times qty.
 */
public class AddCartDTO {
    private String id;
    private String name;
    private float price;
    private int qty;
    private String rowid;
    /**
     * Taken as sent; this class does not compute subtotal from price and qty.
     */
    private float subtotal;
}
