/*
 * Shows a skin-test report built from a serialized PostFace passed under "result". It has a
 * header, tags, a radar chart, one section per measured item with a level bar, and six extra rows
 * that are shown only after login. initView fills everything once. initEvent wires the share
 * button and, when a token exists, loads the nickname. The share dialog calls back into the
 * OnCreateShareBitmap methods, and each of these except the QQ ones goes through
 * createShareBitmap. That method temporarily hides the unselected parts, measures vgMain and draws
 * it to a bitmap, restores the views, and stores the result in the static shareBitmap.
 */
package com.brilario.meiji.ui.report;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.base.MyApplication;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.main.bean.InfoBean;
import com.brilario.meiji.ui.report.adapter.ReportAdapter;
import com.brilario.meiji.ui.report.bean.ReportBean;
import com.brilario.meiji.ui.report.bean.ShareSelectorBean;
import com.brilario.meiji.ui.report.dialog.ShareSelectorDialog;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.brilario.meiji.utils.IsLoginUtil;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.CircleImageView;
import com.brilario.meiji.view.FlowLayout;
import com.brilario.meiji.view.TitleBar;
import com.brilario.meiji.view.chart.HorizontalBarChartView;
import com.brilario.meiji.view.chart.RadarChartView;
import com.brilario.meiji.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 测肤报告
 */
public class ReportActivity extends BaseActivity implements ShareSelectorDialog.OnCreateShareBitmap {

    //分享/保存用的报告图片，ShareReportActivity读取
    public static Bitmap shareBitmap;

    /**
     * Bar lengths for the level strings. getValueByLevel maps "severe" to 80, "moderately" to 50,
     * "lightly" to 20, and any other value, null included, to 0.
     */
    private final static int level_none = 0;
    private final static int level_lightly = 20;
    private final static int level_moderately = 50;
    private final static int level_severe = 80;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.flow_state)
    FlowLayout flowLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_face_area)
    TextView tvFaceArea;
    @BindView(R.id.tv_skin_age)
    TextView tvSkinAge;
    @BindView(R.id.tv_skin_type)
    TextView tvSkinType;
    @BindView(R.id.tv_sensibility)
    TextView tvSensibility;
    @BindView(R.id.chart_radar)
    RadarChartView chartRadar;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_score_dark_circle)
    TextView tvScoreDarkCircle;
    @BindView(R.id.tv_rank_dark_circle)
    TextView tvRankDarkCircle;
    @BindView(R.id.tv_dark_circle_tag_1)
    TextView tvDarkCircleTag1;
    @BindView(R.id.tv_dark_circle_tag_2)
    TextView tvDarkCircleTag2;
    @BindView(R.id.tv_dark_circle_tag_3)
    TextView tvDarkCircleTag3;
    @BindView(R.id.tv_dark_circle_tag_4)
    TextView tvDarkCircleTag4;
    @BindView(R.id.tv_dark_circle_tag_5)
    TextView tvDarkCircleTag5;
    @BindView(R.id.iv_image_dark_circle)
    CircleImageView ivImageDarkCircle;
    @BindView(R.id.tv_text_dark_circle)
    TextView tvTextDarkCircle;
    @BindView(R.id.tv_score_pore)
    TextView tvScorePore;
    @BindView(R.id.tv_rank_pore)
    TextView tvRankPore;
    @BindView(R.id.tv_pore_num)
    TextView tvPoreNum;
    @BindView(R.id.tv_pore_percent)
    TextView tvPorePercent;
    @BindView(R.id.iv_image_pore)
    CircleImageView ivImagePore;
    @BindView(R.id.tv_text_pore)
    TextView tvTextPore;
    @BindView(R.id.tv_score_vein)
    TextView tvScoreVein;
    @BindView(R.id.tv_rank_vein)
    TextView tvRankVein;
    @BindView(R.id.iv_image_vein)
    CircleImageView ivImageVein;
    @BindView(R.id.tv_text_vein)
    TextView tvTextVein;
    @BindView(R.id.tv_score_blackheads)
    TextView tvScoreBlackheads;
    @BindView(R.id.tv_rank_blackheads)
    TextView tvRankBlackheads;
    @BindView(R.id.tv_blackheads_num)
    TextView tvBlackheadsNum;
    @BindView(R.id.tv_blackheads_percent)
    TextView tvBlackheadsPercent;
    @BindView(R.id.iv_image_blackheads)
    CircleImageView ivImageBlackheads;
    @BindView(R.id.tv_text_blackheads)
    TextView tvTextBlackheads;
    @BindView(R.id.tv_score_roughness)
    TextView tvScoreRoughness;
    @BindView(R.id.tv_text_roughness)
    TextView tvTextRoughness;
    @BindView(R.id.tv_score_water)
    TextView tvScoreWater;
    @BindView(R.id.tv_rank_water)
    TextView tvRankWater;
    @BindView(R.id.iv_image_water)
    CircleImageView ivImageWater;
    @BindView(R.id.tv_text_water)
    TextView tvTextWater;
    @BindView(R.id.tv_score_wrinkle)
    TextView tvScoreWrinkle;
    @BindView(R.id.tv_rank_wrinkle)
    TextView tvRankWrinkle;
    @BindView(R.id.iv_image_wrinkle)
    CircleImageView ivImageWrinkle;
    @BindView(R.id.tv_text_wrinkle)
    TextView tvTextWrinkle;
    @BindView(R.id.tv_score_drab_patch)
    TextView tvScoreDrabPatch;
    @BindView(R.id.tv_rank_drab_patch)
    TextView tvRankDrabPatch;
    @BindView(R.id.iv_image_drab_patch)
    CircleImageView ivImageDrabPatch;
    @BindView(R.id.tv_text_drab_patch)
    TextView tvTextDrabPatch;
    @BindView(R.id.tv_score_patch)
    TextView tvScorePatch;
    @BindView(R.id.tv_rank_patch)
    TextView tvRankPatch;
    @BindView(R.id.tv_patch_other)
    TextView tvPatchOther;
    @BindView(R.id.tv_patch_freckle)
    TextView tvPatchFreckle;
    @BindView(R.id.tv_patch_yellow)
    TextView tvPatchYellow;
    @BindView(R.id.tv_patch_nevus)
    TextView tvPatchNevus;
    @BindView(R.id.iv_image_patch)
    CircleImageView ivImagePatch;
    @BindView(R.id.tv_text_patch)
    TextView tvTextPatch;
    @BindView(R.id.tv_score_pimple)
    TextView tvScorePimple;
    @BindView(R.id.tv_rank_pimple)
    TextView tvRankPimple;
    @BindView(R.id.iv_image_pimple)
    CircleImageView ivImagePimple;
    @BindView(R.id.tv_text_pimple)
    TextView tvTextPimple;
    @BindView(R.id.bar_chart_dark_circle)
    HorizontalBarChartView barChartDarkCircle;
    @BindView(R.id.bar_chart_pore)
    HorizontalBarChartView barChartPore;
    @BindView(R.id.bar_chart_vein)
    HorizontalBarChartView barChartVein;
    @BindView(R.id.bar_chart_blackheads)
    HorizontalBarChartView barChartBlackheads;
    @BindView(R.id.bar_chart_roughness)
    HorizontalBarChartView barChartRoughness;
    @BindView(R.id.bar_chart_water)
    HorizontalBarChartView barChartWater;
    @BindView(R.id.bar_chart_wrinkle)
    HorizontalBarChartView barChartWrinkle;
    @BindView(R.id.bar_chart_drab_patch)
    HorizontalBarChartView barChartDrabPatch;
    @BindView(R.id.bar_chart_patch)
    HorizontalBarChartView barChartPatch;
    @BindView(R.id.bar_chart_pimple)
    HorizontalBarChartView barChartPimple;
    @BindView(R.id.tv_more_not_login)
    TextView tvMoreNotLogin;
    @BindView(R.id.vg_main)
    LinearLayout vgMain;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.vg_total_score)
    LinearLayout vgTotalScore;
    @BindView(R.id.vg_param_skin_age)
    LinearLayout vgParamSkinAge;
    @BindView(R.id.vg_param_skin_type)
    LinearLayout vgParamSkinType;
    @BindView(R.id.vg_param_sensibility)
    LinearLayout vgParamSensibility;
    @BindView(R.id.vg_brief)
    LinearLayout vgBrief;
    @BindView(R.id.vg_radar_chart)
    LinearLayout vgRadarChart;
    @BindView(R.id.vg_dark_circle)
    LinearLayout vgDarkCircle;
    @BindView(R.id.vg_pore)
    LinearLayout vgPore;
    @BindView(R.id.vg_vein)
    LinearLayout vgVein;
    @BindView(R.id.vg_blackheads)
    LinearLayout vgBlackheads;
    @BindView(R.id.vg_roughness)
    LinearLayout vgRoughness;
    @BindView(R.id.vg_water)
    LinearLayout vgWater;
    @BindView(R.id.vg_wrinkle)
    LinearLayout vgWrinkle;
    @BindView(R.id.vg_drab_patch)
    LinearLayout vgDrabPatch;
    @BindView(R.id.vg_patch)
    LinearLayout vgPatch;
    @BindView(R.id.vg_pimple)
    LinearLayout vgPimple;
    @BindView(R.id.tv_your_plan)
    TextView tvYourPlan;

    /**
     * Report received in initView. The share button checks it for null before opening the dialog.
     */
    private PostFace bean;
    /**
     * Holds the six rows of the "more" list. Their positions matter because createShareBitmap
     * finds rows by index.
     */
    private ReportAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The list starts GONE. tv_more toggles it after login, and createShareBitmap may show it
        // temporarily.
        adapter = new ReportAdapter(mContext);
        rvMore.setLayoutManager(new LinearLayoutManager(mContext));
        rvMore.setNestedScrollingEnabled(false);
        rvMore.setAdapter(adapter);
        rvMore.setVisibility(View.GONE);
        // 未登录时提示登录后查看更多
        tvMoreNotLogin.setVisibility(TextUtils.isEmpty(Config.TOKEN) ? View.VISIBLE : View.GONE);

        // A missing result, or a result without detect data, stops setup after a toast, and every
        // section keeps its layout defaults. In the second case bean is still non-null, so the
        // share button stays enabled.
        bean = (PostFace) bundle.getSerializable("result");
        if (bean == null || bean.getMemberDetectType() == null) {
            showToast("暂无数据");
            return;
        }
        PostFace.MemberDetectType detect = bean.getMemberDetectType();

        // 头部
        ImageUtil.loadImage(mContext, ivAvatar, Config.BASE_IP_IMAGE + detect.getFilename(), R.color.divider);
        tvTime.setText(bean.getCreateTime());
        tvScore.setText("肌肤总体得分 " + bean.getTotalScore());
        setTags(bean.getTags());
        tvFaceArea.setText("脸部面积 " + bean.getArea());
        // When getResult() gives 25, this shows "肤龄 25岁". When age is null it shows only "肤龄 ".
        tvSkinAge.setText("肤龄 " + (detect.getAge() == null ? "" : detect.getAge().getResult() + "岁"));
        // A null skin type or sensitivity passes null to the mappers, and they return an empty
        // string for null or unknown codes.
        tvSkinType.setText("肤质 " + getSkinType(detect.getSkinType() == null ? null : detect.getSkinType().getType()));
        tvSensibility.setText("敏感度 " + getSensibility(detect.getSensitive() == null ? null : detect.getSensitive().getType()));

        // 雷达图，顺序同RadarChartView
        List<String> radarTitles = Arrays.asList("斑点", "痘痘", "皱纹", "纹理", "水分", "黑头", "毛孔", "黑眼圈", "棕色斑", "粗糙度");
        // Values pair with radarTitles index by index, so "纹理" takes getVein and "斑点" takes
        // getPatch. A missing item scores 0 through getScore.
        List<Integer> radarValues = Arrays.asList(getScore(detect.getPatch()), getScore(detect.getPimple()),
                getScore(detect.getWrinkle()), getScore(detect.getVein()), getScore(detect.getWater()),
                getScore(detect.getBlackheads()), getScore(detect.getPore()), getScore(detect.getDarkCircle()),
                getScore(detect.getDrabPatch()), getScore(detect.getRoughness()));
        chartRadar.setData(radarTitles, radarValues);

        // 各项
        setItem(detect.getDarkCircle(), "黑眼圈", vgDarkCircle, tvScoreDarkCircle, tvRankDarkCircle, ivImageDarkCircle, tvTextDarkCircle, barChartDarkCircle);
        if (detect.getDarkCircle() != null) {
            String type = detect.getDarkCircle().getType();
            tvDarkCircleTag1.setSelected("pigment".equals(type));
            tvDarkCircleTag2.setSelected("vascular".equals(type));
            tvDarkCircleTag3.setSelected("structural".equals(type));
            tvDarkCircleTag4.setSelected("mixed".equals(type));
            tvDarkCircleTag5.setSelected("none".equals(type));
        }
        setItem(detect.getPore(), "毛孔", vgPore, tvScorePore, tvRankPore, ivImagePore, tvTextPore, barChartPore);
        if (detect.getPore() != null) {
            // The pore count reuses getRank() and the int cast drops any fraction. The percent is
            // printed as returned.
            tvPoreNum.setText("毛孔数 " + (int) detect.getPore().getRank() + "个");
            tvPorePercent.setText("占比 " + detect.getPore().getPercent() + "%");
        }
        setItem(detect.getVein(), "纹理", vgVein, tvScoreVein, tvRankVein, ivImageVein, tvTextVein, barChartVein);
        setItem(detect.getBlackheads(), "黑头", vgBlackheads, tvScoreBlackheads, tvRankBlackheads, ivImageBlackheads, tvTextBlackheads, barChartBlackheads);
        if (detect.getBlackheads() != null) {
            tvBlackheadsNum.setText("黑头数 " + (int) detect.getBlackheads().getRank() + "个");
            tvBlackheadsPercent.setText("占比 " + detect.getBlackheads().getPercent() + "%");
        }
        // Roughness has no rank label and no image, so null is passed and setItem skips those two
        // steps. tvScore, tvText and barChart must never be null.
        setItem(detect.getRoughness(), "粗糙度", vgRoughness, tvScoreRoughness, null, null, tvTextRoughness, barChartRoughness);
        setItem(detect.getWater(), "水分", vgWater, tvScoreWater, tvRankWater, ivImageWater, tvTextWater, barChartWater);
        setItem(detect.getWrinkle(), "皱纹", vgWrinkle, tvScoreWrinkle, tvRankWrinkle, ivImageWrinkle, tvTextWrinkle, barChartWrinkle);
        setItem(detect.getDrabPatch(), "棕色斑", vgDrabPatch, tvScoreDrabPatch, tvRankDrabPatch, ivImageDrabPatch, tvTextDrabPatch, barChartDrabPatch);
        setItem(detect.getPimple(), "痘痘", vgPimple, tvScorePimple, tvRankPimple, ivImagePimple, tvTextPimple, barChartPimple);
        // Spots go through setPatch because they carry four sub-levels and a four-bar chart.
        setPatch(detect.getPatch());

        // 更多：位置决定类型，必须是这六项且按此顺序
        List<ReportBean> more = new ArrayList<>();
        // toReportBean always returns a row, even for a null item, so the list always has six
        // entries. Position 4 (敏感) is the one that createShareBitmap's morePositions leaves out.
        more.add(toReportBean("肤色", detect.getSkinColor()));
        more.add(toReportBean("颜值", detect.getAppearance()));
        more.add(toReportBean("痤疮", detect.getAcne()));
        more.add(toReportBean("紫外斑", detect.getUvSpot()));
        more.add(toReportBean("敏感", detect.getSensitive()));
        more.add(toReportBean("情绪", detect.getEmotion()));
        adapter.resetDataList(more);
    }

    @Override
    public void initEvent() {
        // The right title-bar button opens the share selector, and this activity receives its
        // callbacks.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    showToast("暂无数据");
                    return;
                }
                new XPopup.Builder(mContext)
                        .asCustom(new ShareSelectorDialog(mContext).setOnCreateShareBitmap(ReportActivity.this))
                        .show();
            }
        });
        // The nickname is requested only when a token exists. Otherwise tvName keeps its layout
        // text.
        if (!TextUtils.isEmpty(Config.TOKEN)) {
            getUserInfo();
        }
    }

    @OnClick({R.id.tv_plan, R.id.tv_more, R.id.tv_your_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_plan:
            case R.id.tv_your_plan:
                // Both plan buttons forward the same PostFace under "result", the key that
                // initView also reads.
                Bundle args = new Bundle();
                args.putSerializable("result", bean);
                goActivity(PlanActivity.class, args);
                break;
            case R.id.tv_more:
                // When isLogin returns false, the click does nothing more here.
                if (!IsLoginUtil.isLogin(this)) {
                    return;
                }
                tvMoreNotLogin.setVisibility(View.GONE);
                // The first click shows the list and relabels the button "收起". The next click
                // hides the list and restores "查看更多". The not-logged-in hint is hidden in both
                // cases.
                boolean show = rvMore.getVisibility() != View.VISIBLE;
                rvMore.setVisibility(show ? View.VISIBLE : View.GONE);
                tvMore.setText(show ? "收起" : "查看更多");
                break;
        }
    }

    /**
     * 获取用户昵称
     */
    private void getUserInfo() {
        // The nickname is set only when the response code is a success and data is non-null, so a
        // failed call leaves the name unchanged.
        apiGo(api().getUserInfo(Config.TOKEN), new OnResponse<BaseBean<InfoBean>>() {
            @Override
            public void onNext(BaseBean<InfoBean> infoBean) {
                super.onNext(infoBean);
                if (infoBean.isCodeSuccess() && infoBean.getData() != null) {
                    tvName.setText(infoBean.getData().getNickname());
                }
            }
        });
    }

    private void setTags(String tags) {
        // Splits on commas and drops empty pieces, so "a,,b," gives the two tags a and b. A null
        // or empty string still calls setChildren, with an empty list.
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(tags)) {
            for (String tag : tags.split(",")) {
                if (!TextUtils.isEmpty(tag)) strings.add(tag);
            }
        }
        flowLayout
                .setDivider(ScreenUtil.dp2px(5), ScreenUtil.dp2px(5))
                .setChildren(strings, new FlowLayout.OnChildCreateBind<String>() {
                    @Override
                    public View getChildView(int position) {
                        // Each tag is a gray pill TextView built in code, with 14sp text and
                        // dp_14/dp_6 padding. onBindData then sets its text.
                        TextView textView = new TextView(mContext);
                        textView.setTextSize(14);
                        textView.setTextColor(getResources().getColor(R.color.text_gray));
                        textView.setBackgroundResource(R.drawable.shape_bg_search_gray);
                        textView.setPadding((int) getResources().getDimension(R.dimen.dp_14),
                                (int) getResources().getDimension(R.dimen.dp_6),
                                (int) getResources().getDimension(R.dimen.dp_14),
                                (int) getResources().getDimension(R.dimen.dp_6)
                        );
                        return textView;
                    }

                    @Override
                    public void onBindData(FlowLayout parent, View childView, int position, String data) {
                        ((TextView) childView).setText(data);
                    }
                });
    }

    /**
     * 填充一项检测结果，没有结果时隐藏该项
     */
    private void setItem(PostFace.Item item, String title, LinearLayout vg, TextView tvScore, TextView tvRank,
                         CircleImageView ivImage, TextView tvText, HorizontalBarChartView barChart) {
        // A null item hides the whole section and returns before any view is touched.
        if (item == null) {
            vg.setVisibility(View.GONE);
            return;
        }
        vg.setVisibility(View.VISIBLE);
        // For example, "毛孔 72分" when the score is 72.
        tvScore.setText(title + " " + item.getScore() + "分");
        // tvRank and ivImage may be null so that callers can skip them. The other view arguments
        // are always used.
        if (tvRank != null) {
            tvRank.setText(getLevelText(item.getLevel()));
        }
        if (ivImage != null) {
            ImageUtil.loadImage(mContext, ivImage, Config.BASE_IP_IMAGE + item.getImage(), R.color.divider);
        }
        // A null or empty description shows "无".
        tvText.setText(TextUtils.isEmpty(item.getDes()) ? "无" : item.getDes());

        // The chart gets a single bar named after the item. Its length and colour come from the
        // level: "moderately" gives 50 with the orange theme.
        List<String> titles = new ArrayList<>();
        titles.add(title);
        List<Integer> values = new ArrayList<>();
        values.add(getValueByLevel(item.getLevel()));
        barChart.setData(titles, values, getTheme(item.getLevel()));
    }

    /**
     * 斑点：四类斑各一条
     */
    private void setPatch(PostFace.Spot spot) {
        // Same pattern as setItem, but bound to the fixed spot views.
        if (spot == null) {
            vgPatch.setVisibility(View.GONE);
            return;
        }
        vgPatch.setVisibility(View.VISIBLE);
        tvScorePatch.setText("斑点 " + spot.getScore() + "分");
        tvRankPatch.setText(getLevelText(spot.getLevel()));
        ImageUtil.loadImage(mContext, ivImagePatch, Config.BASE_IP_IMAGE + spot.getImage(), R.color.divider);
        tvTextPatch.setText(TextUtils.isEmpty(spot.getDes()) ? "无" : spot.getDes());
        tvPatchNevus.setText("痣 " + getLevelText(spot.getNevus()));
        tvPatchYellow.setText("黄褐斑 " + getLevelText(spot.getYellow()));
        tvPatchFreckle.setText("雀斑 " + getLevelText(spot.getFreckle()));
        tvPatchOther.setText("其他斑 " + getLevelText(spot.getOther()));

        // Four bars in the order nevus, yellow, freckle, other, each sized from its own level. The
        // colour comes from the overall spot level, so a severe freckle bar is still green when
        // the overall level is "lightly".
        List<String> titles = Arrays.asList("痣", "黄褐斑", "雀斑", "其他斑");
        List<Integer> values = Arrays.asList(getValueByLevel(spot.getNevus()), getValueByLevel(spot.getYellow()),
                getValueByLevel(spot.getFreckle()), getValueByLevel(spot.getOther()));
        barChartPatch.setData(titles, values, getTheme(spot.getLevel()));
    }

    private ReportBean toReportBean(String title, PostFace.Item item) {
        // A null item yields a row with only the title, which keeps the positions of the six rows
        // fixed.
        ReportBean reportBean = new ReportBean().setTitle(title);
        if (item != null) {
            reportBean.setScore(item.getScore())
                    .setRank(item.getRank())
                    .setImage(item.getImage())
                    .setLevel(item.getLevel())
                    .setDes(item.getDes())
                    .setType(item.getType());
        }
        return reportBean;
    }

    private int getScore(PostFace.Item item) {
        return item == null ? 0 : item.getScore();
    }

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

    private String getLevelText(String level) {
        if ("severe".equals(level)) {
            return "重度";
        } else if ("moderately".equals(level)) {
            return "中度";
        } else if ("lightly".equals(level)) {
            return "轻度";
        } else {
            return "无";
        }
    }

    /**
     * 轻度及以下绿色，中度橙色，重度红色
     */
    private int getTheme(String level) {
        if ("severe".equals(level)) {
            return HorizontalBarChartView.THEME_RED;
        } else if ("moderately".equals(level)) {
            return HorizontalBarChartView.THEME_ORANGE;
        } else {
            return HorizontalBarChartView.THEME_GREEN;
        }
    }

    /**
     * Maps the API code to a Chinese label. Null or any unlisted code gives "", so the line shows
     * only its prefix.
     */
    private String getSkinType(String type) {
        String typeChinese = "";
        if ("mix".equals(type)) {
            typeChinese = "混合性";
        } else if ("oil".equals(type)) {
            typeChinese = "油性";
        } else if ("dry".equals(type)) {
            typeChinese = "干性";
        } else if ("mid".equals(type)) {
            typeChinese = "中性";
        } else if ("mid_oil".equals(type)) {
            typeChinese = "中性偏油";
        } else if ("mid_dry".equals(type)) {
            typeChinese = "中性偏干";
        }
        return typeChinese;
    }

    /**
     * Same pattern as getSkinType. "normal" shows as 中性, the same word getSkinType uses for "mid".
     */
    private String getSensibility(String type) {
        String typeChinese = "";
        if ("sensitive".equals(type)) {
            typeChinese = "敏感";
        } else if ("tolerance".equals(type)) {
            typeChinese = "耐受";
        } else if ("normal".equals(type)) {
            typeChinese = "中性";
        }
        return typeChinese;
    }

    @Override
    public void onShareToWX(List<ShareSelectorBean> selectorDataList) {
        // createShareBitmap returns null after a toast when nothing is selected, and then no share
        // starts.
        Bitmap bitmap = createShareBitmap(selectorDataList);
        if (bitmap != null) {
            // sharePicture会回收传入的图片，传副本
            WXEntryActivity.sharePicture(bitmap.copy(Bitmap.Config.ARGB_8888, false), SendMessageToWX.Req.WXSceneSession, MyApplication.sApi, "我的测肤报告", "");
        }
    }

    @Override
    public void onShareToWXMoment(List<ShareSelectorBean> selectorDataList) {
        Bitmap bitmap = createShareBitmap(selectorDataList);
        if (bitmap != null) {
            // Same as onShareToWX, but sends to the timeline scene. Passing a copy keeps
            // shareBitmap usable after the share.
            WXEntryActivity.sharePicture(bitmap.copy(Bitmap.Config.ARGB_8888, false), SendMessageToWX.Req.WXSceneTimeline, MyApplication.sApi, "我的测肤报告", "");
        }
    }

    @Override
    public void onShareToQQ(List<ShareSelectorBean> selectorDataList) {
        // The QQ targets only show a toast and ignore the selection.
        showToast("暂不支持分享到QQ");
    }

    @Override
    public void onShareToQQZone(List<ShareSelectorBean> selectorDataList) {
        showToast("暂不支持分享到QQ空间");
    }

    @Override
    public void onSaveBitmap(List<ShareSelectorBean> selectorDataList) {
        // The bitmap is not passed to the next screen. Only the static shareBitmap, set inside
        // createShareBitmap, carries it to ShareReportActivity, so the assignment must happen
        // before goActivity.
        if (createShareBitmap(selectorDataList) != null) {
            goActivity(ShareReportActivity.class);
        }
    }

    /**
     * 只保留选中的项，把vgMain画成图片存入shareBitmap，再恢复原样
     */
    private Bitmap createShareBitmap(List<ShareSelectorBean> selectorDataList) {
        // At least one selected entry is required. An empty list also ends here, with the toast.
        boolean hasSelected = false;
        for (ShareSelectorBean selectorBean : selectorDataList) {
            if (selectorBean.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            showToast("请选择要分享的内容");
            return null;
        }

        // 与分享选择框的顺序一一对应
        View[] sections = {vgTotalScore, tvFaceArea, vgParamSkinAge, vgParamSkinType,
                vgParamSensibility, vgDarkCircle, vgPore, vgVein, vgBlackheads, vgRoughness, vgWater, vgWrinkle,
                vgDrabPatch, vgPatch, vgPimple};
        // “更多”列表中的肤色、颜值、痤疮、紫外斑、情绪
        int[] morePositions = {0, 1, 2, 3, 5};

        // These lists record every change made for the picture, so the restore step undoes exactly
        // those changes. collapsedHeights holds each collapsed row's original height at the same
        // index as in collapsed.
        List<View> hidden = new ArrayList<>();
        List<View> shown = new ArrayList<>();
        List<View> collapsed = new ArrayList<>();
        List<Integer> collapsedHeights = new ArrayList<>();

        // 分享“更多”中的项时先展开列表并排版，才能拿到各项
        boolean shareMore = false;
        // Any selected entry past the fifteen sections means rows of the "more" list are wanted.
        for (int i = sections.length; i < selectorDataList.size(); i++) {
            if (selectorDataList.get(i).isSelected()) shareMore = true;
        }
        // The list is shown or hidden to match the selection, and the change is recorded so that
        // the restore step can reverse it.
        if (shareMore && rvMore.getVisibility() != View.VISIBLE) {
            rvMore.setVisibility(View.VISIBLE);
            shown.add(rvMore);
        } else if (!shareMore && rvMore.getVisibility() == View.VISIBLE) {
            rvMore.setVisibility(View.GONE);
            hidden.add(rvMore);
        }
        // Before the first layout vgMain has width 0, so the screen width is used instead.
        int width = vgMain.getWidth() > 0 ? vgMain.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // This first layout makes the RecyclerView create its rows, so that findViewByPosition can
        // return them. A row that was not laid out yields null and stays in the picture.
        layoutMain(width);

        for (int i = 0; i < selectorDataList.size(); i++) {
            // Selected entries are kept. A section that is already GONE is not recorded, so the
            // restore step will not show it.
            if (selectorDataList.get(i).isSelected()) continue;
            if (i < sections.length) {
                if (sections[i].getVisibility() == View.VISIBLE) {
                    sections[i].setVisibility(View.GONE);
                    hidden.add(sections[i]);
                }
            } else if (shareMore && i - sections.length < morePositions.length) {
                // Selector index 15 maps to morePositions[0], which is row 0 (肤色). Index 19 maps
                // to morePositions[4], which is row 5 (情绪), so row 4 (敏感) is skipped.
                View item = rvMore.getLayoutManager().findViewByPosition(morePositions[i - sections.length]);
                if (item != null) {
                    // 列表项隐藏后仍占位，高度置0
                    ViewGroup.LayoutParams lp = item.getLayoutParams();
                    collapsed.add(item);
                    collapsedHeights.add(lp.height);
                    lp.height = 0;
                    item.setLayoutParams(lp);
                    item.setVisibility(View.GONE);
                }
            }
        }
        // The action buttons and the login hint are always left out of the picture.
        for (View view : new View[]{tvPlan, tvMore, tvMoreNotLogin}) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                hidden.add(view);
            }
        }

        // A second layout applies the hidden and collapsed views, so the measured height matches
        // what is drawn.
        layoutMain(width);
        // The height is at least 1 because Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(vgMain.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so areas with no background are white in the image rather
        // than transparent.
        canvas.drawColor(Color.WHITE);
        vgMain.draw(canvas);

        // 恢复原样
        for (View view : hidden) view.setVisibility(View.VISIBLE);
        for (View view : shown) view.setVisibility(View.GONE);
        // Each collapsed row gets its original height back from the parallel list, matched by
        // index.
        for (int i = 0; i < collapsed.size(); i++) {
            ViewGroup.LayoutParams lp = collapsed.get(i).getLayoutParams();
            lp.height = collapsedHeights.get(i);
            collapsed.get(i).setLayoutParams(lp);
            collapsed.get(i).setVisibility(View.VISIBLE);
        }
        // requestLayout lets the normal layout pass redo the screen after the manual measure and
        // layout.
        vgMain.requestLayout();

        // The stored bitmap is the original. The WeChat paths share a copy of it.
        shareBitmap = bitmap;
        return bitmap;
    }

    /**
     * Measures vgMain at exactly the given width with unlimited height, then lays it out at its
     * current left and top. The measured height is therefore the full content height, not the
     * screen height.
     */
    private void layoutMain(int width) {
        vgMain.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        vgMain.layout(vgMain.getLeft(), vgMain.getTop(), vgMain.getLeft() + width, vgMain.getTop() + vgMain.getMeasuredHeight());
    }
}
