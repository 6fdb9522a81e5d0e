/*
 * Copies the fields of an SDK BaseResp into a plain Serializable holder.
 */
package com.brilario.meiji.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.Serializable;

/**
 * 微信回调结果封装
 */
public class WXUtil {

    /**
     * 可放入 Intent 的微信响应
     */
    public static class Response implements Serializable {
        /**
         * Every field is a primitive or a String, so the holder can be serialized as a whole.
         */
        public int type;
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;

        /**
         * resp must not be null; the type comes from getType(), and the other fields are read
         * directly.
         */
        public Response(BaseResp resp) {
            this.type = resp.getType();
            this.errCode = resp.errCode;
            this.errStr = resp.errStr;
            this.transaction = resp.transaction;
            this.openId = resp.openId;
        }
    }
}
