/*
 * Read-only set of WeChat payment parameters parsed from the JSON returned by the payment API:
 * partner id, prepay id, nonce, timestamp and signature.
 */
package com.brilario.meiji.ui.order.bean;

/**
 * 微信支付参数（支付接口返回的 JSON 字符串）
 */
public class WeiXinEntity {
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * timeStamp is kept as text, not as a number.
     */
    private String timeStamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
