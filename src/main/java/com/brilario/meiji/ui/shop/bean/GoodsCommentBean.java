/*
 * One page of product reviews: total plus the rows of this page. rows starts as an empty list and
 * each row's pic as "", so both are non-null unless something assigns null.
 */
package com.brilario.meiji.ui.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价分页（goodsComment 的 data）
 */
public class GoodsCommentBean {
    private int total;
    private List<RowsBean> rows = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String avatar;
        private String memberNickname;
        private String createTime;
        private String memberComment;
        //评价图片，逗号分隔
        private String pic = "";

        public String getAvatar() {
            return avatar;
        }

        public String getMemberNickname() {
            return memberNickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMemberComment() {
            return memberComment;
        }

        /**
         * Empty when there are no images; "".split(",") gives one empty element, not zero, so the
         * empty case needs its own check before splitting.
         */
        public String getPic() {
            return pic;
        }
    }
}
