/*
 * Category tree for filtering: each ScreenBean is a top-level name with its children, and each
 * child has an id, a name and a local select flag. children starts empty, and selecting one child
 * leaves its siblings unchanged.
 */
package com.brilario.meiji.ui.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选用的分类树：一级分类及其子分类
 */
public class ScreenBean {
    private String name;
    private List<ChildrenBean> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {
        private int id;
        private String name;
        //本地选中状态
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
