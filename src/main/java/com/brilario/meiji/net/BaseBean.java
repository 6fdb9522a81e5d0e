/*
 * Response envelope that Gson fills by field name. isCodeSuccess compares ApiService.CODE_SUCCESS
 * against code in that order, so a missing code counts as failure rather than throwing.
 */
package com.brilario.meiji.net;

/**
 * 接口统一返回结构 {"code":"200","msg":"...","data":...}
 */
public class BaseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * 请求是否成功
     */
    public boolean isCodeSuccess() {
        return ApiService.CODE_SUCCESS.equals(code);
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
