/*
 * Product detail model: server fields are read-only, except the collection flag, plus a list of
 * WarehouseListBean specs that each carry a local select flag. pic starts as "" and warehouseList
 * as an empty list, so neither is null unless something assigns null; albumPics has no default.
 */
package com.brilario.meiji.ui.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情（getProductDetail 的 data）
 */
public class ProductDetailBean {
    private int productId;
    private String productName;
    private String productCategoryName;
    private double price;
    private String pic = "";
    //产地
    private String place;
    //保障
    private String safeguard;
    //商品详情 html
    private String description;
    //轮播图，逗号分隔
    private String albumPics;
    //是否已收藏
    private boolean collection;
    //规格列表
    private List<WarehouseListBean> warehouseList = new ArrayList<>();

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public double getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }

    public String getPlace() {
        return place;
    }

    public String getSafeguard() {
        return safeguard;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Comma-separated, e.g. "a.jpg,b.jpg" splits into two urls; it can be null, unlike pic.
     */
    public String getAlbumPics() {
        return albumPics;
    }

    public boolean isCollection() {
        return collection;
    }

    /**
     * The one writable server field, so the favourite state can be changed in place on the loaded
     * object.
     */
    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    /**
     * Returns the live list, so calling setSelect on its items changes this bean's own state.
     */
    public List<WarehouseListBean> getWarehouseList() {
        return warehouseList;
    }

    /**
     * 规格（sku）
     */
    public static class WarehouseListBean {
        private int id;
        private String standard;
        /**
         * Each spec has its own price, picture and name, separate from the product-level values
         * above.
         */
        private double price;
        private String pic;
        private String productName;
        //本地选中状态
        private boolean select;

        public int getId() {
            return id;
        }

        public String getStandard() {
            return standard;
        }

        public double getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }

        public String getProductName() {
            return productName;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Selecting one spec does not clear the others; keeping a single choice is up to the
         * caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
