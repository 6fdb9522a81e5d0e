/*
 * Read-only holder for one skin-check history row; it has no setters or constructor, and tags
 * stays one unsplit comma-separated string.
 */
package com.brilario.meiji.ui.report.bean;

/**
 * 测肤记录列表的一行
 */
public class CheckRecordBean {
    private int id;
    private String createTime;
    private int totalScore;
    //逗号分隔的标签
    private String tags;

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getTags() {
        return tags;
    }
}
