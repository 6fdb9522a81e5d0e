/*
 * Request body for one item's review: the comment text, the product id, the comma-joined picture
 * addresses and the order number, each set through its own setter.
 */
package com.brilario.meiji.ui.order.bean;

/**
 * 发表评价的请求数据，一个商品一条
 */
public class AppraiseBean {
    private String memberComment;//评价内容
    private int productId;//商品ID
    private String pic;//图片地址，逗号分隔
    private String orderSn;

    public void setMemberComment(String memberComment) {
        this.memberComment = memberComment;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
