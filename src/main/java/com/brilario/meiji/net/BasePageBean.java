/*
 * Paged payload; getRows returns null when the response has no rows field.
 */
package com.brilario.meiji.net;

import java.util.List;

/**
 * 分页数据 {"rows":[...]}
 */
public class BasePageBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
