/*
 * Binds share option rows whose text color and selected state follow each bean's selected flag,
 * and offers bulk selection and an all-selected check over the data list.
 */
package com.brilario.meiji.ui.report.adapter;

import android.content.Context;
import android.graphics.Color;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.report.bean.ShareSelectorBean;

public class ShareSelectorAdapter extends BaseRvAdapter<ShareSelectorBean> {
    public ShareSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ShareSelectorBean data, int position) {
        // Selected rows get white text, others the theme2 color; the item view's selected state is
        // set to match the bean.
        holder.setTextColor(R.id.tv, data.getTitle(), data.isSelected() ? Color.WHITE : mContext.getResources().getColor(R.color.theme2));
        holder.itemView.setSelected(data.isSelected());
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_share_selector;
    }

    public void selectAll(boolean isSelected) {
        for (ShareSelectorBean bean : getDataList()) {
            bean.setSelected(isSelected);
        }
        // Beans are changed in place, so every row is rebound to show the new state.
        notifyDataSetChanged();
    }

    public boolean checkIsSelectedAll() {
        // An empty list counts as all selected; the loop stops at the first unselected bean.
        boolean isAllSelected = true;
        for (ShareSelectorBean bean : getDataList()) {
            if (!bean.isSelected()) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }
}
