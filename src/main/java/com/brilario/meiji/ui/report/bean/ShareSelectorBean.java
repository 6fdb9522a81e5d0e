/*
 * One option in a share chooser: the title is fixed at construction, select starts false, and only
 * select can change afterwards.
 */
package com.brilario.meiji.ui.report.bean;

/**
 * 分享选择框中的一项
 */
public class ShareSelectorBean {
    private String title;
    private boolean selected;

    public ShareSelectorBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
