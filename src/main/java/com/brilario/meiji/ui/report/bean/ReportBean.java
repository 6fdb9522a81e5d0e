/*
 * Holds one report entry's display values (title, whole-number score, fractional rank, image,
 * level, des and type) as a plain mutable holder. Each setter stores its argument and returns this
 * same instance, so calls chain, as in new ReportBean().setTitle(t).setScore(80). Fields never set
 * stay null, while score and rank stay 0.
 */
package com.brilario.meiji.ui.report.bean;

public class ReportBean {
    private String title;
    private int score;
    /**
     * rank is a double while score is an int, so only rank can carry a fractional value.
     */
    private double rank;
    private String image;
    private String level;
    private String des;
    private String type;

    public String getTitle() {
        return title;
    }

    public ReportBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ReportBean setScore(int score) {
        this.score = score;
        return this;
    }

    public double getRank() {
        return rank;
    }

    public ReportBean setRank(double rank) {
        this.rank = rank;
        return this;
    }

    public String getImage() {
        return image;
    }

    public ReportBean setImage(String image) {
        this.image = image;
        return this;
    }

    public String getLevel() {
        return level;
    }

    public ReportBean setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getDes() {
        return des;
    }

    public ReportBean setDes(String des) {
        this.des = des;
        return this;
    }

    public String getType() {
        return type;
    }

    public ReportBean setType(String type) {
        this.type = type;
        return this;
    }
}
