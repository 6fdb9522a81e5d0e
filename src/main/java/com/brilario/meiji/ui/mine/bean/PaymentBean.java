/*
 * Holds one payment option for PaymentAdapter: a drawable resource id for its icon and the name
 * shown beside it.
 */
package com.brilario.meiji.ui.mine.bean;

public class PaymentBean {
    private int imgResId;
    private String paymentName;

    public PaymentBean(int imgResId, String paymentName) {
        this.imgResId = imgResId;
        this.paymentName = paymentName;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }
}
