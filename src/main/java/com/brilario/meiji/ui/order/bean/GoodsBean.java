/*
 * Wraps a list of order products in one Serializable object; Java serialization succeeds only if
 * the list and each OrderGoodBean in it can also be serialized.
 */
package com.brilario.meiji.ui.order.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {
    //订单中产品数据
    private List<OrderGoodBean> orderGoodBeans;

    public GoodsBean(List<OrderGoodBean> orderGoodBeans) {
        this.orderGoodBeans = orderGoodBeans;
    }

    public List<OrderGoodBean> getOrderGoodBeans() {
        return orderGoodBeans;
    }

    public void setOrderGoodBeans(List<OrderGoodBean> orderGoodBeans) {
        this.orderGoodBeans = orderGoodBeans;
    }
}
