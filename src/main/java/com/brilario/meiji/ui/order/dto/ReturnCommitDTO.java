/*
 * Write-only request body for a return-and-refund application. Each field stays null until its
 * setter is called.
 */
package com.brilario.meiji.ui.order.dto;

/**
 * 申请退货退款的请求数据。整单退款只填 orderId 和 reason，单个商品退款还要填商品、数量、金额和凭证。
 * 没有设置的字段为 null，不会发送。
 */
public class ReturnCommitDTO {
    /**
     * Boxed types let an unset field remain null, which the class comment relies on to leave it
     * out of the request. A primitive would default to 0 and could not be told apart from an unset
     * field.
     */
    private Integer orderId;
    private Integer productSkuId;
    private Integer productCount;
    private Double returnAmount;
    private String reason;
    private String proofPics;//凭证图片地址，逗号分隔

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    /**
     * The setter boxes the primitive argument, so once it is called the field cannot be set back
     * to null.
     */
    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setProofPics(String proofPics) {
        this.proofPics = proofPics;
    }
}
