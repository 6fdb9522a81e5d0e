/*
 * Order-confirmation data: addresses, usable coupons, points settings, the member's points and the
 * order total. Both lists start empty, but integrationConsumeSetting has no default and can be
 * null, so check it before reading it.
 */
package com.brilario.meiji.ui.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单信息（generateProductConfirmOrderBuy / generateProductConfirmOrder 的 data）
 */
public class QueRenDanBean {
    //收货地址列表
    private List<AddressBean> memberReceiveAddressList = new ArrayList<>();
    //可用优惠券
    private List<QuanBean> coupons = new ArrayList<>();
    //积分抵扣设置
    private IntegrationConsumeSettingBean integrationConsumeSetting;
    //会员积分
    private int memberIntegration;
    //订单总金额
    private double totalAmount;

    /**
     * Returns the live list; setIsselect on an element changes the address held here.
     */
    public List<AddressBean> getMemberReceiveAddressList() {
        return memberReceiveAddressList;
    }

    public List<QuanBean> getCoupons() {
        return coupons;
    }

    public IntegrationConsumeSettingBean getIntegrationConsumeSetting() {
        return integrationConsumeSetting;
    }

    public int getMemberIntegration() {
        return memberIntegration;
    }

    /**
     * Held as a double, so totals such as 99.8 keep their fraction.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public static class IntegrationConsumeSettingBean {
        //0 优惠券和积分不可同用
        private int couponStatus;
        //每抵扣 1 元所需积分
        private int deductionPerAmount;

        public int getCouponStatus() {
            return couponStatus;
        }

        /**
         * The points needed per yuan, e.g. at 100, 1000 points are worth 10 yuan.
         */
        public int getDeductionPerAmount() {
            return deductionPerAmount;
        }
    }
}
