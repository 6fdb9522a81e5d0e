package com.brilario.meiji.ui.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容（homeList 的 data 是 List&lt;HomeBean&gt;），每个 HomeBean 是首页的一个分类板块：
 * <ul>
 * <li>int id：商品分类 id（productCategoryId），点击板块打开 ShopActivity，extra "type" = "" + id</li>
 * <li>String name：分类名称（板块标题）</li>
 * <li>String pic：分类图片 url（板块封面图）</li>
 * <li>List&lt;ProductListBean.RowsBean&gt; products：板块内展示的商品（id、pic、brandName、
 * productCategoryName、price），点击商品打开 ProductDetailActivity，extra "id" = "" + id</li>
 * </ul>
 * JSON: [{"id":1,"name":"..","pic":"..","products":[{"id":3,"pic":"..","brandName":"..","productCategoryName":"..","price":99.0}]}]
 */
public class HomeBean {
    private int id;
    private String name;
    private String pic;
    private List<ProductListBean.RowsBean> products = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<ProductListBean.RowsBean> getProducts() {
        return products;
    }
}
