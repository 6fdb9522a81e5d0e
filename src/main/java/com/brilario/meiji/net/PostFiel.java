/*
 * Upload reply with the same code, msg and data keys as BaseBean, but data is fixed to String and
 * there is no success helper, so code must be compared directly.
 */
package com.brilario.meiji.net;

/**
 * 上传头像返回 {"code":"200","msg":"...","data":"图片地址"}
 */
public class PostFiel {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PostFiel{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
