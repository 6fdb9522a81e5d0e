/*
 * Binds product rows showing an image, the product name and blank fit-skin and dosage fields, and
 * routes taps on the buy button to an optional listener set from outside. The listener field is
 * read when a click happens, so it can be set or replaced after rows are bound.
 */
package com.brilario.meiji.ui.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.report.bean.ProductionBean;

public class ProductionAdapter extends BaseEmptyRvAdapter<ProductionBean> {
    public ProductionAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isEmptyEnable() {
        return false;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ProductionBean data, int position) {
        // Row 0 gets a different background drawable from the later rows.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_bottom_r8);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_r8);
        }
        holder.setImage(R.id.iv_image, data.getPic(), R.color.divider);
        // A null or empty product name is shown as an empty string.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(data.getProductName()) ? "" : data.getProductName());
        // These two fields are cleared on each bind, so a recycled row keeps no earlier text.
        holder.setText(R.id.tv_fit_skin, "");
        holder.setText(R.id.tv_dosage, "");

        holder.setOnViewClickListener(R.id.tv_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProductionClickListener != null) {
                    // The position passed is the adapter position at bind time.
                    onProductionClickListener.onBuyClick(position, data);
                }
            }
        });
    }

    private OnProductionClickListener onProductionClickListener;

    public void setOnProductionClickListener(OnProductionClickListener onProductionClickListener) {
        this.onProductionClickListener = onProductionClickListener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_production;
    }

    public interface OnProductionClickListener {
        void onBuyClick(int position, ProductionBean data);
    }
}
