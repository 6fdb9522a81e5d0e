/*
 * Holds the user profile returned by the server and adds two display helpers: gender text and the
 * date part of the birthday.
 */
package com.brilario.meiji.ui.main.bean;

import com.brilario.meiji.utils.FormCheckUtil;

/**
 * 用户信息（/api/info）
 */
public class InfoBean {
    private String icon;
    private String nickname;
    /**
     * 0 未设置，1 男，2 女
     */
    private int gender;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String birthday;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * 性别文字：男 / 女 / 未设置
     */
    public String getGenderString() {
        return FormCheckUtil.getGender(gender);
    }

    /**
     * 生日 yyyy-MM-dd，未设置时为空
     */
    public String getDisplayBirthday() {
        // A null value, or one shorter than 10 characters, gives an empty string; a 19-character
        // value keeps only its leading 10, the yyyy-MM-dd part.
        if (birthday == null || birthday.length() < 10) {
            return "";
        }
        return birthday.substring(0, 10);
    }
}
