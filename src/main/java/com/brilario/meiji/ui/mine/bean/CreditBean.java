/*
 * One points record: its type code, its creation time, and the points earned and the points spent,
 * each read through its own getter.
 */
package com.brilario.meiji.ui.mine.bean;

/**
 * 积分明细的一行，type: 0 购物, 1 退货, 2 充值, 3 邀请
 */
public class CreditBean {
    private int type;
    private String createTime;
    private int income;//收入积分
    private int outcome;//支出积分

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIncome() {
        return income;
    }

    public int getOutcome() {
        return outcome;
    }
}
