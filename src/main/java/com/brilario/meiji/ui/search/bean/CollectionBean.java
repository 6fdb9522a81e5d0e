/*
 * Read-only favourites entry: id, picture, name and price, with no setters; price is a double, so
 * any rounding for display happens elsewhere.
 */
package com.brilario.meiji.ui.search.bean;

/**
 * 我的收藏中的一条商品（getCollectionList 的元素）
 */
public class CollectionBean {
    private int productId;
    private String productPic;
    private String productName;
    private double price;

    public int getProductId() {
        return productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }
}
