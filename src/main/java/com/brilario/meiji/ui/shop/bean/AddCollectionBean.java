/*
 * Write-only request body for favouriting a product; productId and price are primitives, so if
 * never set they are sent as 0, not left out.
 */
package com.brilario.meiji.ui.shop.bean;

/**
 * 收藏商品的请求体（productCollection，JSON）
 */
public class AddCollectionBean {
    private int productId;
    private double price;
    private String productName;
    private String productPic;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }
}
