/*
 * Read-only recommended product with no setters; it is Serializable because PostFace, itself
 * Serializable, keeps a list of these.
 */
package com.brilario.meiji.ui.report.bean;

import java.io.Serializable;

/**
 * 方案推荐的产品
 */
public class ProductionBean implements Serializable {
    private int productId;
    private String productName;
    //完整图片地址
    private String pic;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPic() {
        return pic;
    }
}
