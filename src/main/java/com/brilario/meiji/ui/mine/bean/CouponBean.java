/*
 * Holds a coupon's picture address, which is its only field.
 */
package com.brilario.meiji.ui.mine.bean;

/**
 * 优惠券
 */
public class CouponBean {
    private String pic;

    public String getPic() {
        return pic;
    }
}
