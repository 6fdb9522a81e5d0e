/*
 * Read-only row of the after-sales list: order and SKU ids, a status code, a creation time kept as
 * text, and price, name, picture and quantity. Unlike OrderGoodBean it does not implement
 * Serializable, so it cannot be put into a Bundle as it is.
 */
package com.brilario.meiji.ui.order.bean;

/**
 * 售后列表的一行，status 同 OrderGoodBean（"20" 退款成功）
 */
public class OrderReturnBean {
    private int orderId;
    private int productSkuId;
    private String status;
    /**
     * createTime is unparsed text and is shown exactly as it was supplied.
     */
    private String createTime;
    private double productPrice;
    private String productName;
    private String productPic;
    private int productQuantity;

    public int getOrderId() {
        return orderId;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public int getProductQuantity() {
        return productQuantity;
    }
}
