/*
 * Holds the seven registration values, set once in the constructor. With no getters or setters,
 * they are reached only by something that reads the fields directly, such as a JSON serializer.
 */
package com.brilario.meiji.ui.login.bean;

/**
 * 注册信息，按字段名序列化为 /api/register 的 JSON
 */
public class SettingInfo {
    private String birthday;
    private String icon;
    private String nickname;
    private String password;
    private String phone;
    private String smsCode;
    /**
     * 1 男，2 女
     */
    private int gender;

    public SettingInfo(String birthday, String icon, String nickname, String password, String phone, String smsCode, int gender) {
        this.birthday = birthday;
        this.icon = icon;
        this.nickname = nickname;
        this.password = password;
        this.phone = phone;
        this.smsCode = smsCode;
        this.gender = gender;
    }
}
