/*
 * Read-only holder for one line item of an order: order, product and SKU ids, display name,
 * picture, price, quantity, attribute text and a status code. It is Serializable, so it can be put
 * into an Android Bundle or Intent. It has no setters or constructor arguments, so callers can
 * only read it.
 */
package com.brilario.meiji.ui.order.bean;

import java.io.Serializable;

/**
 * 订单中的一个商品（订单的 aiOrderItem 元素）
 * status: "0" 未评价, "1" 已评价, "10" 退款中, "20" 退款成功, "30" 拒绝退款
 */
public class OrderGoodBean implements Serializable {
    private int orderId;
    private String orderSn;
    private int productId;
    private int productSkuId;
    private String productName;
    private String productPic;
    private double productPrice;
    private int productQuantity;
    private String productAttr;
    /**
     * status is a String, so it must be compared with equals against the codes above; the number
     * 20 and the string "20" are different values.
     */
    private String status;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public String getProductAttr() {
        return productAttr;
    }

    public String getStatus() {
        return status;
    }
}
