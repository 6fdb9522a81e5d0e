/*
 * Cart line. Server data fills it for the cart list, and it can also be built through setters for
 * a single-item purchase. It is Serializable so it can travel in an Intent extra. id has no
 * setter, so a locally built line keeps id 0.
 */
package com.brilario.meiji.ui.shop.bean;

import java.io.Serializable;

/**
 * 购物车中的一条商品（carList 的元素）；立即购买时也在本地构造一条，经 Intent 传给填写订单页。
 */
public class ShopCarListBean implements Serializable {
    //购物车记录 id
    private int id;
    private int productId;
    private int productSkuId;
    /**
     * Plain int count with no bounds check here; zero or negative values are stored as given.
     */
    private int quantity;
    private double price;
    private String productPic;
    private String productName;
    //本地选中状态
    private boolean select;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * The setters cover every field a buy-now line needs except id, which only server data
     * supplies.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
