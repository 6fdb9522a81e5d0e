/*
 * Shipping address: the server fields have getters only, and isselect is a local flag that can be
 * flipped through its setter. It is Serializable, and QueRenDanBean keeps a list of these.
 */
package com.brilario.meiji.ui.shop.bean;

import java.io.Serializable;

/**
 * 收货地址；defaultStatus 为 0 表示默认地址
 */
public class AddressBean implements Serializable {
    private int id;
    private String name;
    private String phoneNumber;
    private String province;
    private String city;
    private String region;
    private String detailAddress;
    private int defaultStatus;
    //本地：填写订单页中当前选中的地址
    private boolean isselect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
