/*
 * One order as the server returns it, used both for a list row and for the detail page. It holds
 * ids and status codes, amounts, receiver and delivery fields, and the items bought. It only
 * stores these values and exposes each one through a getter, with no display logic of its own.
 */
package com.brilario.meiji.ui.order.bean;

import java.util.List;

/**
 * 订单数据（订单列表的一行，或订单详情）
 * status: -1 退款中, -2 已退款, 0 待付款, 1 待发货, 2 待收货, 3 交易成功, 4 已关闭, 5 无效订单
 * payType: 1 支付宝, 2 微信
 */
public class OrderBean {
    private int orderId;
    /**
     * Codes run from -2 to 5 as listed above, with the negative values for refund states.
     */
    private int status;
    private String orderSn;
    private String createTime;
    private double totalAmount;//订单总金额
    private double payAmount;//实付金额
    private int payType;
    //收货信息
    private String receiverName;
    private String receiverPhone;
    private String wholeReceiveAddress;
    //物流信息
    private String deliveryCompany;
    private String deliverySn;
    //订单中的商品
    private List<OrderGoodBean> aiOrderItem;

    public int getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getPayType() {
        return payType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getWholeReceiveAddress() {
        return wholeReceiveAddress;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    /**
     * Hands back the stored list itself rather than a copy, so changes made by a caller show up
     * here.
     */
    public List<OrderGoodBean> getAiOrderItem() {
        return aiOrderItem;
    }
}
