/*
 * Binds the rows of a skin report, where the row position, not the bean, decides which detail
 * section appears. Every row shows the title, score, an image from the image server and a
 * description; then rows 0, 2, 3, 4 and 5 each reveal one section filled from the bean's type,
 * rank or level. Type strings select one tag view in a fixed group, and level strings become bar
 * values through getValueByLevel. Rows 3 and 5 hide the score.
 */
package com.brilario.meiji.ui.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.report.bean.ReportBean;
import com.brilario.meiji.view.chart.HorizontalBarChartView;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseRvAdapter<ReportBean> {

    /**
     * Bar values for each sensitivity level, fed singly into the horizontal bar chart; an unknown
     * level maps to level_none.
     */
    private final static int level_none = 0;
    private final static int level_lightly = 20;
    private final static int level_moderately = 50;
    private final static int level_severe = 80;

    public ReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ReportBean data, int position) {
        // getImage() is appended to the file server path Config.BASE_IP_IMAGE as the file id.
        holder.setText(R.id.tv_name, data.getTitle())
                .setText(R.id.tv_score, data.getScore() + "分")
                .setImage(R.id.iv_pic, R.color.divider,
                        com.brilario.meiji.base.Config.BASE_IP_IMAGE + data.getImage(),
                        R.color.divider)
                .setText(R.id.tv_des, data.getDes());

        // Every detail section starts hidden, and the score shown, because holders are recycled.
        // Without this, a section shown (or a score hidden) for one position would stay on
        // another. Positions 1 and above 5 show no section.
        holder.setVisibility(R.id.tv_score, View.VISIBLE)
                .setVisibility(R.id.vg_skin_color, View.GONE)
                .setVisibility(R.id.vg_acne, View.GONE)
                .setVisibility(R.id.vg_uv, View.GONE)
                .setVisibility(R.id.vg_sensitivity, View.GONE)
                .setVisibility(R.id.vg_emotion, View.GONE)
                .setVisibility(R.id.bar_chart, View.GONE);
        // Each report position has its own detail section
        switch (position) {
            case 0:
                // All six skin color tags are cleared before one is selected, since a recycled
                // holder may still show an earlier selection; a type matching none of the six
                // strings leaves every tag unselected.
                holder.setVisibility(R.id.vg_skin_color, View.VISIBLE);
                holder.getView(R.id.tv_skin_color_tag_1).setSelected(false);
                holder.getView(R.id.tv_skin_color_tag_2).setSelected(false);
                holder.getView(R.id.tv_skin_color_tag_3).setSelected(false);
                holder.getView(R.id.tv_skin_color_tag_4).setSelected(false);
                holder.getView(R.id.tv_skin_color_tag_5).setSelected(false);
                holder.getView(R.id.tv_skin_color_tag_6).setSelected(false);

                // Only exact, case-sensitive matches select a tag, checked in order, so at most
                // one of the six is set.
                if ("toubai".equals(data.getType())) {
                    holder.getView(R.id.tv_skin_color_tag_1).setSelected(true);
                } else if ("baixi".equals(data.getType())) {
                    holder.getView(R.id.tv_skin_color_tag_2).setSelected(true);
                } else if ("ziran".equals(data.getType())) {
                    holder.getView(R.id.tv_skin_color_tag_3).setSelected(true);
                } else if ("xiaomai".equals(data.getType())) {
                    holder.getView(R.id.tv_skin_color_tag_4).setSelected(true);
                } else if ("anchen".equals(data.getType())) {
                    holder.getView(R.id.tv_skin_color_tag_5).setSelected(true);
                } else if ("youhei".equals(data.getType())) {
                    holder.getView(R.id.tv_skin_color_tag_6).setSelected(true);
                }
                break;
            case 2:
                // Shows the acne count from the rank cast to int; if the rank has a fraction the
                // cast truncates it, so 3.7 shows as "3个".
                holder.setVisibility(R.id.vg_acne, View.VISIBLE)
                        .setText(R.id.tv_acne_num, (int) data.getRank() + "个");
                break;
            case 3:
                // Shows a count from the rank, truncated the same way as the acne row, and hides
                // the score that the reset step made visible.
                holder.setVisibility(R.id.vg_uv, View.VISIBLE)
                        .setText(R.id.tv_uv_num, (int) data.getRank() + "个")
                        .setVisibility(R.id.tv_score, View.GONE);
                break;
            case 4:
                // The chart is shown only when the bean has a non-empty level, the same test that
                // guards filling it below.
                holder.setVisibility(R.id.vg_sensitivity, View.VISIBLE)
                        .setVisibility(R.id.bar_chart, !TextUtils.isEmpty(data.getLevel()) ? View.VISIBLE : View.GONE);
                // Tags are cleared first so a recycled holder drops an old selection; an unmatched
                // type leaves all three off.
                holder.getView(R.id.tv_sensitivity_tag_1).setSelected(false);
                holder.getView(R.id.tv_sensitivity_tag_2).setSelected(false);
                holder.getView(R.id.tv_sensitivity_tag_3).setSelected(false);
                if ("sensitive".equals(data.getType())) {
                    holder.getView(R.id.tv_sensitivity_tag_1).setSelected(true);
                } else if ("tolerance".equals(data.getType())) {
                    holder.getView(R.id.tv_sensitivity_tag_2).setSelected(true);
                } else if ("normal".equals(data.getType())) {
                    holder.getView(R.id.tv_sensitivity_tag_3).setSelected(true);
                }

                if (!TextUtils.isEmpty(data.getLevel())) {
                    // The chart gets a single bar with the title as its label and the level's
                    // value, so a level of "moderately" gives labels [title] and values [50].
                    List<String> valueItems = new ArrayList<>();
                    valueItems.add(data.getTitle());
                    List<Integer> values = new ArrayList<>();
                    values.add(getValueByLevel(data.getLevel()));
                    HorizontalBarChartView barChart = holder.getView(R.id.bar_chart);
                    barChart.setData(valueItems, values, HorizontalBarChartView.THEME_THEME);
                }
                break;
            case 5:
                // Emotion rows hide the score, like the UV row.
                holder.setVisibility(R.id.vg_emotion, View.VISIBLE)
                        .setVisibility(R.id.tv_score, View.GONE);

                // The seven emotion tags are reset before the type picks at most one of them.
                holder.getView(R.id.tv_emotion_tag_1).setSelected(false);
                holder.getView(R.id.tv_emotion_tag_2).setSelected(false);
                holder.getView(R.id.tv_emotion_tag_3).setSelected(false);
                holder.getView(R.id.tv_emotion_tag_4).setSelected(false);
                holder.getView(R.id.tv_emotion_tag_5).setSelected(false);
                holder.getView(R.id.tv_emotion_tag_6).setSelected(false);
                holder.getView(R.id.tv_emotion_tag_7).setSelected(false);

                if ("angry".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_1).setSelected(true);
                } else if ("disgust".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_2).setSelected(true);
                } else if ("fear".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_3).setSelected(true);
                } else if ("happy".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_4).setSelected(true);
                } else if ("sad".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_5).setSelected(true);
                } else if ("surprise".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_6).setSelected(true);
                } else if ("neutral".equals(data.getType())) {
                    holder.getView(R.id.tv_emotion_tag_7).setSelected(true);
                }
                break;
        }

    }

    /**
     * Maps a level string to its bar value by exact, case-sensitive match: "severe" gives 80,
     * "moderately" 50, "lightly" 20, and anything else, null included, gives 0.
     */
    private int getValueByLevel(String level) {
        if ("severe".equals(level)) {
            return level_severe;
        } else if ("moderately".equals(level)) {
            return level_moderately;
        } else if ("lightly".equals(level)) {
            return level_lightly;
        } else {
            return level_none;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        // All report rows share one layout; the position-based switch above toggles sections
        // inside it.
        return R.layout.item_report;
    }
}
