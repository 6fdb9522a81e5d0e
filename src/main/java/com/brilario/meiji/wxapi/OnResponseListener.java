/*
 * Callback contract with one method each for success, failure with a message, and user cancel.
 */
package com.brilario.meiji.wxapi;

public interface OnResponseListener {

    /**
     * 成功时调用
     */
    void onSuccess();

    /**
     * 失败时调用
     */

    void onFail(String msg);

    /**
     * 用户取消时调用
     */
    void onCancel();

}
