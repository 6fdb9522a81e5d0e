/*
 * Binds check records into list rows showing the creation time, the total score and the record's
 * tags. The comma-separated tag string is split into a list and handed to a FlowLayout with a
 * callback pair: getChildView builds one styled TextView per chip and onBindData writes that tag's
 * text into it.
 */
package com.brilario.meiji.ui.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseEmptyRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.report.bean.CheckRecordBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.FlowLayout;

import java.util.List;

public class CheckRecordAdapter extends BaseEmptyRvAdapter<CheckRecordBean> {
    public CheckRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isEmptyEnable() {
        return true;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CheckRecordBean item, int position) {
        // The first row gets a different background drawable from every later row.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_bottom_r8);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_bg_white_r8);
        }

        holder.setText(R.id.tv_time, item.getCreateTime());
        // Concatenating with "" turns the numeric score into text for setText.
        holder.setText(R.id.tv_score, item.getTotalScore() + "");
        // String.split drops trailing empty pieces, so "a,b," gives [a, b], while an empty tag
        // string gives one empty element and so one blank chip.
        List<String> strings = List.of((item.getTags()).split(","));
        DebugLog.d("id=" + item.getId() + "                         " + strings.size() + "   " + item.getTags());

        // The divider gap is 5dp converted to pixels for both arguments.
        FlowLayout flowLayout = holder.getView(R.id.flow_state);
        flowLayout
                .setDivider(ScreenUtil.dp2px(5), ScreenUtil.dp2px(5))
                .setChildren(strings, new FlowLayout.OnChildCreateBind<String>() {
                    @Override
                    public View getChildView(int position) {
                        // Each chip is built in code with text size 14, gray text, a gray
                        // background and dp_14 by dp_6 padding read from dimension resources.
                        TextView textView = new TextView(mContext);
                        textView.setTextSize(14);
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                        textView.setBackgroundResource(R.drawable.shape_bg_search_gray);
                        textView.setPadding((int) mContext.getResources().getDimension(R.dimen.dp_14),
                                (int) mContext.getResources().getDimension(R.dimen.dp_6),
                                (int) mContext.getResources().getDimension(R.dimen.dp_14),
                                (int) mContext.getResources().getDimension(R.dimen.dp_6)
                        );
                        return textView;
                    }

                    @Override
                    public void onBindData(FlowLayout flowLayout, View childView, int position, String bean) {
                        ((TextView) childView).setText(bean);
                    }
                });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_check_record;
    }
}
