/*
 * Write-only request body for adding to the cart, filled through setters and read only when
 * serialised. quantity is a String while price and productSkuId are doubles, so callers convert
 * first, e.g. a quantity of 2 is passed as "2".
 */
package com.brilario.meiji.ui.shop.bean;

/**
 * 加入购物车的请求体（addCar，JSON）
 */
public class AddCarBean {
    private int productId;
    private String quantity;
    private double price;
    private double productSkuId;
    private String productPic;
    private String productName;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductSkuId(double productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
