/*
 * Selectable tag set up in one constructor call with id, value and initial state; only value and
 * select have getters, and only select can change later.
 */
package com.brilario.meiji.ui.shop.bean;

/**
 * 可选标签：值和本地选中状态
 */
public class SelectBean {
    private int id;
    private String value;
    private boolean select;

    public SelectBean(int id, String value, boolean select) {
        this.id = id;
        this.value = value;
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
