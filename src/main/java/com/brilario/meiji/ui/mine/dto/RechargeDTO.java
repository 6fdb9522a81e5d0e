/*
 * Request body for a recharge, fixed at construction with the amount and the payment type.
 */
package com.brilario.meiji.ui.mine.dto;

/**
 * 充值请求数据，payType: 1 支付宝, 2 微信
 */
public class RechargeDTO {
    private int amount;
    private int payType;

    public RechargeDTO(int amount, int payType) {
        this.amount = amount;
        this.payType = payType;
    }
}
