package com.brilario.meiji.ui.shop.bean;

/**
 * 商城分类标签（ShopActivity 中保留的列表类型）
 */
public class TabTypeBean {
}
