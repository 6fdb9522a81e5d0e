/*
 * A region tree node: each entry holds a name, a code and children of the same type, so every
 * level of the hierarchy uses one class. select is a screen-only flag kept beside the data.
 */
package com.brilario.meiji.view.pop.bean;

import java.util.List;

/**
 * 省市区（cityData.json）：name、code、children
 */
public class ProvinceAndCity {
    private String name;
    private String code;
    private List<ProvinceAndCity> children;
    /**
     * 列表中是否选中，仅界面使用
     */
    private transient boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ProvinceAndCity> getChildren() {
        return children;
    }

    public void setChildren(List<ProvinceAndCity> children) {
        this.children = children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // children is printed through its own toString, so printing a node prints its whole
        // subtree.
        return "ProvinceAndCity{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", children=" + children +
                ", select=" + select +
                '}';
    }
}
