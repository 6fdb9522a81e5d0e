/*
 * Read-only details of one return-and-refund request. They hold the reason, refund amount,
 * application and latest-handling times as strings, the order and refund numbers, the proof
 * pictures, and a snapshot of the product with list price, count and real price. There are no
 * setters, so callers can only read these values.
 */
package com.brilario.meiji.ui.order.bean;

/**
 * 退货退款详情
 */
public class ReturnDetailBean {
    private String reason;//退货原因
    private double returnAmount;//退款金额
    private String createTime;//申请时间
    private String receiveTime;//最新处理时间
    private String orderSn;
    private String refundSn;//退款编号
    /**
     * String.split on an empty string returns one empty element, so blank entries must be filtered
     * out when turning proofPics into a picture list.
     */
    private String proofPics;//凭证图片，逗号分隔
    private String productPic;
    private String productName;
    private String productAttr;
    private double productPrice;
    private int productCount;
    /**
     * productRealPrice is stored separately from productPrice and returnAmount, and nothing in
     * this class derives any one of them from the others.
     */
    private double productRealPrice;

    public String getReason() {
        return reason;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getRefundSn() {
        return refundSn;
    }

    public String getProofPics() {
        return proofPics;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductAttr() {
        return productAttr;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    public double getProductRealPrice() {
        return productRealPrice;
    }
}
