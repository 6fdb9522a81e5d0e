/*
 * Shows a curve chart of skin data over time, with a row of metric tabs and a row of period tabs
 * built in code. Tapping either kind of tab stores its index in currentType or currentTime, then
 * calls getChartData. getChartData sends the matching entries of typeParams and timeParams to the
 * server and gives the returned list to the chart. initEvent makes the first request with both
 * indexes at 0.
 */
package com.brilario.meiji.ui.report.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseFragment2;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.report.bean.SkinChangeBean;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.chart.CurveLineChartView;

import java.util.List;

public class SkinChangeFragment extends BaseFragment2 {
    @BindView(R.id.vg_type)
    LinearLayout vgType;
    @BindView(R.id.vg_time)
    LinearLayout vgTime;
    @BindView(R.id.tv_current_type)
    TextView tvCurrentType;
    @BindView(R.id.line_chart)
    CurveLineChartView lineChart;

    /**
     * types and typeParams are parallel arrays read by the same index, currentType, as are times
     * and timeParams by currentTime. A label without a matching parameter would make getChartData
     * throw ArrayIndexOutOfBoundsException.
     */
    private String[] types = {"综合得分", "黑眼圈", "毛孔", "黑头", "纹理", "皱纹", "痘痘", "斑点", "水分"};
    private String[] typeParams = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    private String[] times = {"日", "月", "年"};
    private String[] timeParams = {"0", "1", "2"};
    /**
     * Both start at 0 to match the first tab in each row, which initView draws highlighted.
     */
    private int currentType = 0;
    private int currentTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skin_change;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        for (int i = 0; i < types.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setText(types[i]);
            textView.setTextColor(getResources().getColor(i == 0 ? R.color.text_black : R.color.text_gray));
            // In the metric row only the first tab drops its left padding and only the last drops
            // its right; the middle tabs get 8dp on every side.
            if (i == 0) {
                textView.setPadding(0, ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), ScreenUtil.dp2px(8));
            } else {
                if (i == types.length - 1) {
                    textView.setPadding(ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(8));
                } else {
                    textView.setPadding(ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), ScreenUtil.dp2px(8));
                }
            }

            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tab in the row to gray before highlighting the tapped one, so
                    // exactly one tab stays highlighted.
                    for (int j = 0; j < vgType.getChildCount(); j++) {
                        ((TextView) vgType.getChildAt(j)).setTextColor(getResources().getColor(R.color.text_gray));
                    }
                    ((TextView) v).setTextColor(getResources().getColor(R.color.text_black));
                    tvCurrentType.setText(types[finalI]);
                    currentType = finalI;
                    getChartData();
                }
            });
            vgType.addView(textView);
        }
        for (int i = 0; i < times.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setText(times[i]);
            textView.setTextColor(getResources().getColor(i == 0 ? R.color.theme2 : R.color.text_gray));
            // Unlike the metric row, the first period tab keeps its left padding; only the last
            // tab loses its right padding.
            if (i == times.length - 1) {
                textView.setPadding(ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(8));
            } else {
                textView.setPadding(ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), ScreenUtil.dp2px(8), ScreenUtil.dp2px(8));
            }

            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < vgTime.getChildCount(); j++) {
                        ((TextView) vgTime.getChildAt(j)).setTextColor(getResources().getColor(R.color.text_gray));
                    }
                    ((TextView) v).setTextColor(getResources().getColor(R.color.theme2));
                    // A period tap leaves tvCurrentType unchanged; only the index moves before the
                    // refetch.
                    currentTime = finalI;
                    getChartData();
                }
            });
            vgTime.addView(textView);
        }
    }

    @Override
    public void initEvent() {
        getChartData();
    }

    /**
     * 获取曲线图数据
     */
    private void getChartData() {
        // For example, with the third metric tab (index 2) and the second period tab (index 1)
        // this sends time "1" and type "2". A non-success code keeps the old chart and shows the
        // server's message.
        apiGo(api().getSkinChangeData(Config.TOKEN, timeParams[currentTime], typeParams[currentType]), new OnResponse<BaseBean<List<SkinChangeBean>>>() {
            @Override
            public void onNext(BaseBean<List<SkinChangeBean>> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    lineChart.setData(bean.getData());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
}
