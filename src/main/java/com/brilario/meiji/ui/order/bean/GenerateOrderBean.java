/*
 * Reply to order creation, carrying the new order's id and its total amount.
 */
package com.brilario.meiji.ui.order.bean;

/**
 * 生成订单的返回数据
 */
public class GenerateOrderBean {
    private int orderId;
    private double totalAmount;

    public int getOrderId() {
        return orderId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
