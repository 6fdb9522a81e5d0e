/*
 * One recharge tier: the amount to pay and the bonus added on top, both as doubles.
 */
package com.brilario.meiji.ui.mine.bean;

/**
 * 充值规则：充值 rechargeAmount 赠送 bonus 元
 */
public class RechargeRuleBean {
    private double rechargeAmount;
    private double bonus;

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public double getBonus() {
        return bonus;
    }
}
