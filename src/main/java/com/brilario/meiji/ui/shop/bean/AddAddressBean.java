/*
 * Write-only request body for adding an address: it is filled through setters and has no getters,
 * so its fields are only read when the object is serialised. defaultStatus is a primitive int, so
 * if never set it goes out as 0, while unset Strings stay null.
 */
package com.brilario.meiji.ui.shop.bean;

/**
 * 新增收货地址的请求体（addAddress，JSON）
 */
public class AddAddressBean {
    private String name;
    private String phoneNumber;
    private String province;
    private String city;
    private String region;
    private String detailAddress;
    private int defaultStatus;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
