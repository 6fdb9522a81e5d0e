/*
 * Order-submit request built through setters. Every field is a boxed or String type, so each stays
 * null until set; the same class then covers cart checkout through cartIds and single-item
 * purchase through skuId plus quantity.
 */
package com.brilario.meiji.ui.shop.bean;

import java.util.List;

/**
 * 提交订单的请求体（generateOrder，JSON）。未设置的字段为 null，Gson 不会输出。
 */
public class GenerateOrder {
    //购物车结算时的购物车记录 id
    private List<Integer> cartIds;
    //立即购买时的规格 id 和数量
    private String skuId;
    private String quantity;
    /**
     * The setter takes an int and autoboxes it, so this stays null, not 0, until an address is
     * chosen.
     */
    private Integer memberReceiveAddressId;
    //1 支付宝 2 微信
    private Integer payType;
    /**
     * couponId and useIntegration are set independently, and either can stay null when unused.
     */
    private String couponId;
    //积分抵扣的金额
    private String useIntegration;

    public void setCartIds(List<Integer> cartIds) {
        this.cartIds = cartIds;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setMemberReceiveAddressId(int memberReceiveAddressId) {
        this.memberReceiveAddressId = memberReceiveAddressId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setUseIntegration(String useIntegration) {
        this.useIntegration = useIntegration;
    }
}
