/*
 * Keeps the state of one item's row on the review screen: the ordered item, the typed text, the
 * picked local pictures and the uploaded addresses. Both lists start empty and are returned as the
 * live lists, so callers change this row's state by editing them.
 */
package com.brilario.meiji.ui.order.bean;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价发表界面的一行：商品、评价内容、已选图片和已上传的图片地址
 */
public class AppraisePublishBean {
    private OrderGoodBean orderGoodBean;
    private String content;
    private List<LocalMedia> imageList = new ArrayList<>();//已选的本地图片
    private List<String> images = new ArrayList<>();//上传后的图片地址

    public AppraisePublishBean(OrderGoodBean orderGoodBean) {
        this.orderGoodBean = orderGoodBean;
    }

    public OrderGoodBean getOrderGoodBean() {
        return orderGoodBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<LocalMedia> getImageList() {
        return imageList;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * 图片地址用逗号拼接
     */
    public String getImagesString() {
        // Joins the addresses with commas and no spaces; with no uploads the result is an empty
        // string.
        return TextUtils.join(",", images);
    }
}
