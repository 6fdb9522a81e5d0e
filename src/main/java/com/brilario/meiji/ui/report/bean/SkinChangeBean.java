/*
 * Read-only point on the skin-change curve: a score plus its label, with no setters.
 */
package com.brilario.meiji.ui.report.bean;

/**
 * 肤质变化曲线上的一个点
 */
public class SkinChangeBean {
    private int score;
    //横轴标签
    private String time;

    public int getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }
}
