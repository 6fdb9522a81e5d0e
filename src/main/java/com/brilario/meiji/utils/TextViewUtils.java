/*
 * Adds a style to each img tag, matched case-insensitively, so images shrink to the view width;
 * null gives an empty string.
 */
package com.brilario.meiji.utils;

/**
 * 文本/网页内容处理
 */
public class TextViewUtils {

    /**
     * 让 html 中的图片适应屏幕宽度
     */
    public static String setWebVIewImage(String html) {
        if (html == null) return "";
        return html.replaceAll("(?i)<img", "<img style=\"max-width:100%;height:auto;\"");
    }
}
