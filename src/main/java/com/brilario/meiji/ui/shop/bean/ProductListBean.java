/*
 * Product search result: only the rows are kept, each with id, picture, brand, category and price.
 * rows starts as an empty list, so an empty result loops zero times.
 */
package com.brilario.meiji.ui.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索结果（esProductSearch / esProductSearchCategoryI 的 data）
 */
public class ProductListBean {
    private List<RowsBean> rows = new ArrayList<>();

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * This row type is also used for the products listed in HomeBean.
     */
    public static class RowsBean {
        private int id;
        private String pic;
        private String brandName;
        private String productCategoryName;
        private double price;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public double getPrice() {
            return price;
        }
    }
}
