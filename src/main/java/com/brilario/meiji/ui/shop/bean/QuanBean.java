/*
 * Coupon offered at order confirmation: server fields are read-only and select is a local flag,
 * false by default; nothing here limits how many coupons are selected.
 */
package com.brilario.meiji.ui.shop.bean;

/**
 * 确认订单时可用的优惠券
 */
public class QuanBean {
    private int couponId;
    private String name;
    private double amount;
    private String pic;
    //本地选中状态
    private boolean select;

    public int getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String getPic() {
        return pic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
