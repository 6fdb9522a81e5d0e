/*
 * Holds the privacy policy text that the privacy page loads as HTML.
 */
package com.brilario.meiji.ui.mine.bean;

/**
 * App 内容（隐私政策等）
 */
public class AboutBean {
    private String privacy;//隐私政策

    public String getPrivacy() {
        return privacy;
    }
}
