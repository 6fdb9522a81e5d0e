/*
 * Shared keys, the theme color and paging values. PAGE_START is 1, so pages are numbered from one,
 * ten items per page.
 */
package com.brilario.meiji.base;

/**
 * 项目常量 提取出来
 */
public interface Constants {
    String SP_KEY_TOKEN = "token";
    String SP_KEY_USERNAME = "username";

    //主题颜色
    String THEME_COLOR = "#9082F9";

    //第一次登陆
    String FIRST = "FIRST";

    //用户token
    String TOKEN = "TOKEN";

    String SEARCHHISTORY = "SEARCHHISTORY";

    int PAGE_SIZE = 10;
    int PAGE_START = 1;

    String SP_KEY_SEARCH = "search";

}
