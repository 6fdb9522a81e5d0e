/*
 * Read-only holder for one search keyword, with no setters or constructor.
 */
package com.brilario.meiji.ui.search.bean;

/**
 * 搜索关键词
 */
public class SearchBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
