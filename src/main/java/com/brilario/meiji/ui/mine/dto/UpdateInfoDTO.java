/*
 * Request body for a profile edit. Each setter fills one field, and any field whose setter is
 * never called stays null.
 */
package com.brilario.meiji.ui.mine.dto;

/**
 * 修改个人信息的请求数据，没有设置的字段为 null，不会发送（表示不修改）
 */
public class UpdateInfoDTO {
    private String nickname;
    private String gender;//"1" 男, "2" 女
    private String birthday;//yyyy-MM-dd HH:mm:ss
    private String icon;//头像地址

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
