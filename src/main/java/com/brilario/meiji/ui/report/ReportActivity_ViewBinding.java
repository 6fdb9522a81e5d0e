/*
 * Looks up each view of the report screen under a given root view, by resource id, and stores it
 * in the matching field of a ReportActivity, failing at once if an id is missing or has the wrong
 * type. Three text views, tvPlan, tvMore and tvYourPlan, also get a debounced click listener that
 * passes the clicked view to the activity's single onViewClicked method. The constructor and
 * unbind form a one-shot pair. The constructor fills the activity's fields and keeps the target
 * plus the three clickable views. unbind later nulls all of them and removes the listeners, and a
 * second unbind throws.
 */
package com.brilario.meiji.ui.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.CircleImageView;
import com.brilario.meiji.view.FlowLayout;
import com.brilario.meiji.view.TitleBar;
import com.brilario.meiji.view.chart.HorizontalBarChartView;
import com.brilario.meiji.view.chart.RadarChartView;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. The constructor sets it and unbind clears it, and unbind
   * reads null here as the sign that the bindings are already cleared.
   */
  private ReportActivity target;

  /**
   * The three clickable views are kept apart from the activity's fields. That way unbind can still
   * reach them to remove their listeners after it has nulled tvPlan, tvMore and tvYourPlan on the
   * target.
   */
  private View viewTvPlan;
  private View viewTvMore;
  private View viewTvYourPlan;

  /**
   * Uses the window's decor view as the search root, so it only finds the report views once the
   * activity's layout has been set. If it runs before that, the first required lookup throws an
   * IllegalStateException.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed top-to-bottom order. If a lookup throws partway, the fields and listeners
   * before it are already set on the target and the rest are not. The target parameter is final
   * because the anonymous listeners capture it.
   */
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // Reused as a scratch holder for each of the three clickable views, which need both a typed
    // field and a raw View for the listener.
    View view;
    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field when
    // the id is missing under source or the view cannot be cast to the given class. A layout
    // change therefore fails here at bind time rather than as a null later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_state, "field 'flowLayout'", FlowLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvFaceArea = Utils.findRequiredViewAsType(source, R.id.tv_face_area, "field 'tvFaceArea'", TextView.class);
    target.tvSkinAge = Utils.findRequiredViewAsType(source, R.id.tv_skin_age, "field 'tvSkinAge'", TextView.class);
    target.tvSkinType = Utils.findRequiredViewAsType(source, R.id.tv_skin_type, "field 'tvSkinType'", TextView.class);
    target.tvSensibility = Utils.findRequiredViewAsType(source, R.id.tv_sensibility, "field 'tvSensibility'", TextView.class);
    target.chartRadar = Utils.findRequiredViewAsType(source, R.id.chart_radar, "field 'chartRadar'", RadarChartView.class);
    // Clickable views are fetched untyped first and cast separately, because the same View object
    // is also needed for setOnClickListener and for the viewTvPlan field. The description also
    // names the method, so a failure message mentions both.
    view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onViewClicked'");
    target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    viewTvPlan = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a runnable it
    // posts to the main thread re-enables clicking, and only then calls doClick. tvMore and
    // tvYourPlan below use the same kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views call this same handler with the clicked view, so onViewClicked
        // must tell them apart itself, for example by view id.
        target.onViewClicked(clicked);
      }
    });
    // Dark-circle section: a score, a rank, five tag labels, a round image and a text view.
    target.tvScoreDarkCircle = Utils.findRequiredViewAsType(source, R.id.tv_score_dark_circle, "field 'tvScoreDarkCircle'", TextView.class);
    target.tvRankDarkCircle = Utils.findRequiredViewAsType(source, R.id.tv_rank_dark_circle, "field 'tvRankDarkCircle'", TextView.class);
    target.tvDarkCircleTag1 = Utils.findRequiredViewAsType(source, R.id.tv_dark_circle_tag_1, "field 'tvDarkCircleTag1'", TextView.class);
    target.tvDarkCircleTag2 = Utils.findRequiredViewAsType(source, R.id.tv_dark_circle_tag_2, "field 'tvDarkCircleTag2'", TextView.class);
    target.tvDarkCircleTag3 = Utils.findRequiredViewAsType(source, R.id.tv_dark_circle_tag_3, "field 'tvDarkCircleTag3'", TextView.class);
    target.tvDarkCircleTag4 = Utils.findRequiredViewAsType(source, R.id.tv_dark_circle_tag_4, "field 'tvDarkCircleTag4'", TextView.class);
    target.tvDarkCircleTag5 = Utils.findRequiredViewAsType(source, R.id.tv_dark_circle_tag_5, "field 'tvDarkCircleTag5'", TextView.class);
    target.ivImageDarkCircle = Utils.findRequiredViewAsType(source, R.id.iv_image_dark_circle, "field 'ivImageDarkCircle'", CircleImageView.class);
    target.tvTextDarkCircle = Utils.findRequiredViewAsType(source, R.id.tv_text_dark_circle, "field 'tvTextDarkCircle'", TextView.class);
    // Pore, and blackheads further down, add a count and a percent text view to the score, rank,
    // image and text views that the other metrics share.
    target.tvScorePore = Utils.findRequiredViewAsType(source, R.id.tv_score_pore, "field 'tvScorePore'", TextView.class);
    target.tvRankPore = Utils.findRequiredViewAsType(source, R.id.tv_rank_pore, "field 'tvRankPore'", TextView.class);
    target.tvPoreNum = Utils.findRequiredViewAsType(source, R.id.tv_pore_num, "field 'tvPoreNum'", TextView.class);
    target.tvPorePercent = Utils.findRequiredViewAsType(source, R.id.tv_pore_percent, "field 'tvPorePercent'", TextView.class);
    target.ivImagePore = Utils.findRequiredViewAsType(source, R.id.iv_image_pore, "field 'ivImagePore'", CircleImageView.class);
    target.tvTextPore = Utils.findRequiredViewAsType(source, R.id.tv_text_pore, "field 'tvTextPore'", TextView.class);
    // Vein, water, wrinkle, drab patch and pimple each bind the same four views: score, rank,
    // round image and text.
    target.tvScoreVein = Utils.findRequiredViewAsType(source, R.id.tv_score_vein, "field 'tvScoreVein'", TextView.class);
    target.tvRankVein = Utils.findRequiredViewAsType(source, R.id.tv_rank_vein, "field 'tvRankVein'", TextView.class);
    target.ivImageVein = Utils.findRequiredViewAsType(source, R.id.iv_image_vein, "field 'ivImageVein'", CircleImageView.class);
    target.tvTextVein = Utils.findRequiredViewAsType(source, R.id.tv_text_vein, "field 'tvTextVein'", TextView.class);
    target.tvScoreBlackheads = Utils.findRequiredViewAsType(source, R.id.tv_score_blackheads, "field 'tvScoreBlackheads'", TextView.class);
    target.tvRankBlackheads = Utils.findRequiredViewAsType(source, R.id.tv_rank_blackheads, "field 'tvRankBlackheads'", TextView.class);
    target.tvBlackheadsNum = Utils.findRequiredViewAsType(source, R.id.tv_blackheads_num, "field 'tvBlackheadsNum'", TextView.class);
    target.tvBlackheadsPercent = Utils.findRequiredViewAsType(source, R.id.tv_blackheads_percent, "field 'tvBlackheadsPercent'", TextView.class);
    target.ivImageBlackheads = Utils.findRequiredViewAsType(source, R.id.iv_image_blackheads, "field 'ivImageBlackheads'", CircleImageView.class);
    target.tvTextBlackheads = Utils.findRequiredViewAsType(source, R.id.tv_text_blackheads, "field 'tvTextBlackheads'", TextView.class);
    // Roughness binds only a score and a text view, with no rank or image, unlike the sections
    // around it.
    target.tvScoreRoughness = Utils.findRequiredViewAsType(source, R.id.tv_score_roughness, "field 'tvScoreRoughness'", TextView.class);
    target.tvTextRoughness = Utils.findRequiredViewAsType(source, R.id.tv_text_roughness, "field 'tvTextRoughness'", TextView.class);
    target.tvScoreWater = Utils.findRequiredViewAsType(source, R.id.tv_score_water, "field 'tvScoreWater'", TextView.class);
    target.tvRankWater = Utils.findRequiredViewAsType(source, R.id.tv_rank_water, "field 'tvRankWater'", TextView.class);
    target.ivImageWater = Utils.findRequiredViewAsType(source, R.id.iv_image_water, "field 'ivImageWater'", CircleImageView.class);
    target.tvTextWater = Utils.findRequiredViewAsType(source, R.id.tv_text_water, "field 'tvTextWater'", TextView.class);
    target.tvScoreWrinkle = Utils.findRequiredViewAsType(source, R.id.tv_score_wrinkle, "field 'tvScoreWrinkle'", TextView.class);
    target.tvRankWrinkle = Utils.findRequiredViewAsType(source, R.id.tv_rank_wrinkle, "field 'tvRankWrinkle'", TextView.class);
    target.ivImageWrinkle = Utils.findRequiredViewAsType(source, R.id.iv_image_wrinkle, "field 'ivImageWrinkle'", CircleImageView.class);
    target.tvTextWrinkle = Utils.findRequiredViewAsType(source, R.id.tv_text_wrinkle, "field 'tvTextWrinkle'", TextView.class);
    target.tvScoreDrabPatch = Utils.findRequiredViewAsType(source, R.id.tv_score_drab_patch, "field 'tvScoreDrabPatch'", TextView.class);
    target.tvRankDrabPatch = Utils.findRequiredViewAsType(source, R.id.tv_rank_drab_patch, "field 'tvRankDrabPatch'", TextView.class);
    target.ivImageDrabPatch = Utils.findRequiredViewAsType(source, R.id.iv_image_drab_patch, "field 'ivImageDrabPatch'", CircleImageView.class);
    target.tvTextDrabPatch = Utils.findRequiredViewAsType(source, R.id.tv_text_drab_patch, "field 'tvTextDrabPatch'", TextView.class);
    // The patch section has four extra text views, tvPatchOther, tvPatchFreckle, tvPatchYellow and
    // tvPatchNevus, besides its score, rank, image and text.
    target.tvScorePatch = Utils.findRequiredViewAsType(source, R.id.tv_score_patch, "field 'tvScorePatch'", TextView.class);
    target.tvRankPatch = Utils.findRequiredViewAsType(source, R.id.tv_rank_patch, "field 'tvRankPatch'", TextView.class);
    target.tvPatchOther = Utils.findRequiredViewAsType(source, R.id.tv_patch_other, "field 'tvPatchOther'", TextView.class);
    target.tvPatchFreckle = Utils.findRequiredViewAsType(source, R.id.tv_patch_freckle, "field 'tvPatchFreckle'", TextView.class);
    target.tvPatchYellow = Utils.findRequiredViewAsType(source, R.id.tv_patch_yellow, "field 'tvPatchYellow'", TextView.class);
    target.tvPatchNevus = Utils.findRequiredViewAsType(source, R.id.tv_patch_nevus, "field 'tvPatchNevus'", TextView.class);
    target.ivImagePatch = Utils.findRequiredViewAsType(source, R.id.iv_image_patch, "field 'ivImagePatch'", CircleImageView.class);
    target.tvTextPatch = Utils.findRequiredViewAsType(source, R.id.tv_text_patch, "field 'tvTextPatch'", TextView.class);
    target.tvScorePimple = Utils.findRequiredViewAsType(source, R.id.tv_score_pimple, "field 'tvScorePimple'", TextView.class);
    target.tvRankPimple = Utils.findRequiredViewAsType(source, R.id.tv_rank_pimple, "field 'tvRankPimple'", TextView.class);
    target.ivImagePimple = Utils.findRequiredViewAsType(source, R.id.iv_image_pimple, "field 'ivImagePimple'", CircleImageView.class);
    target.tvTextPimple = Utils.findRequiredViewAsType(source, R.id.tv_text_pimple, "field 'tvTextPimple'", TextView.class);
    // Ten horizontal bar charts, one for each metric section bound above, from dark circle to
    // pimple.
    target.barChartDarkCircle = Utils.findRequiredViewAsType(source, R.id.bar_chart_dark_circle, "field 'barChartDarkCircle'", HorizontalBarChartView.class);
    target.barChartPore = Utils.findRequiredViewAsType(source, R.id.bar_chart_pore, "field 'barChartPore'", HorizontalBarChartView.class);
    target.barChartVein = Utils.findRequiredViewAsType(source, R.id.bar_chart_vein, "field 'barChartVein'", HorizontalBarChartView.class);
    target.barChartBlackheads = Utils.findRequiredViewAsType(source, R.id.bar_chart_blackheads, "field 'barChartBlackheads'", HorizontalBarChartView.class);
    target.barChartRoughness = Utils.findRequiredViewAsType(source, R.id.bar_chart_roughness, "field 'barChartRoughness'", HorizontalBarChartView.class);
    target.barChartWater = Utils.findRequiredViewAsType(source, R.id.bar_chart_water, "field 'barChartWater'", HorizontalBarChartView.class);
    target.barChartWrinkle = Utils.findRequiredViewAsType(source, R.id.bar_chart_wrinkle, "field 'barChartWrinkle'", HorizontalBarChartView.class);
    target.barChartDrabPatch = Utils.findRequiredViewAsType(source, R.id.bar_chart_drab_patch, "field 'barChartDrabPatch'", HorizontalBarChartView.class);
    target.barChartPatch = Utils.findRequiredViewAsType(source, R.id.bar_chart_patch, "field 'barChartPatch'", HorizontalBarChartView.class);
    target.barChartPimple = Utils.findRequiredViewAsType(source, R.id.bar_chart_pimple, "field 'barChartPimple'", HorizontalBarChartView.class);
    // tvMoreNotLogin, vgMain and rvMore are plain bindings. Only tvMore, bound next, gets a click
    // listener.
    target.tvMoreNotLogin = Utils.findRequiredViewAsType(source, R.id.tv_more_not_login, "field 'tvMoreNotLogin'", TextView.class);
    target.vgMain = Utils.findRequiredViewAsType(source, R.id.vg_main, "field 'vgMain'", LinearLayout.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    // Second clickable view, bound the same way as tvPlan and routed to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Sixteen LinearLayout containers: one for the total score, three for the parameter rows, one
    // each for the brief and the radar chart, and one for each of the ten metric sections. Each
    // lets the activity reach a whole block through one field.
    target.vgTotalScore = Utils.findRequiredViewAsType(source, R.id.vg_total_score, "field 'vgTotalScore'", LinearLayout.class);
    target.vgParamSkinAge = Utils.findRequiredViewAsType(source, R.id.vg_param_skin_age, "field 'vgParamSkinAge'", LinearLayout.class);
    target.vgParamSkinType = Utils.findRequiredViewAsType(source, R.id.vg_param_skin_type, "field 'vgParamSkinType'", LinearLayout.class);
    target.vgParamSensibility = Utils.findRequiredViewAsType(source, R.id.vg_param_sensibility, "field 'vgParamSensibility'", LinearLayout.class);
    target.vgBrief = Utils.findRequiredViewAsType(source, R.id.vg_brief, "field 'vgBrief'", LinearLayout.class);
    target.vgRadarChart = Utils.findRequiredViewAsType(source, R.id.vg_radar_chart, "field 'vgRadarChart'", LinearLayout.class);
    target.vgDarkCircle = Utils.findRequiredViewAsType(source, R.id.vg_dark_circle, "field 'vgDarkCircle'", LinearLayout.class);
    target.vgPore = Utils.findRequiredViewAsType(source, R.id.vg_pore, "field 'vgPore'", LinearLayout.class);
    target.vgVein = Utils.findRequiredViewAsType(source, R.id.vg_vein, "field 'vgVein'", LinearLayout.class);
    target.vgBlackheads = Utils.findRequiredViewAsType(source, R.id.vg_blackheads, "field 'vgBlackheads'", LinearLayout.class);
    target.vgRoughness = Utils.findRequiredViewAsType(source, R.id.vg_roughness, "field 'vgRoughness'", LinearLayout.class);
    target.vgWater = Utils.findRequiredViewAsType(source, R.id.vg_water, "field 'vgWater'", LinearLayout.class);
    target.vgWrinkle = Utils.findRequiredViewAsType(source, R.id.vg_wrinkle, "field 'vgWrinkle'", LinearLayout.class);
    target.vgDrabPatch = Utils.findRequiredViewAsType(source, R.id.vg_drab_patch, "field 'vgDrabPatch'", LinearLayout.class);
    target.vgPatch = Utils.findRequiredViewAsType(source, R.id.vg_patch, "field 'vgPatch'", LinearLayout.class);
    target.vgPimple = Utils.findRequiredViewAsType(source, R.id.vg_pimple, "field 'vgPimple'", LinearLayout.class);
    // Third and last clickable view. Like the others, its listener is removed only in unbind.
    view = Utils.findRequiredView(source, R.id.tv_your_plan, "field 'tvYourPlan' and method 'onViewClicked'");
    target.tvYourPlan = Utils.castView(view, R.id.tv_your_plan, "field 'tvYourPlan'", TextView.class);
    viewTvYourPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears everything the constructor set, and may run only once per instance.
   */
  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind the same
    // instance twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding stops referring to the activity while
    // the local copy is still used below.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order, so the views can
    // no longer be reached through the activity. A field added to the constructor needs a matching
    // line here.
    target.titleBar = null;
    target.flowLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvScore = null;
    target.tvFaceArea = null;
    target.tvSkinAge = null;
    target.tvSkinType = null;
    target.tvSensibility = null;
    target.chartRadar = null;
    target.tvPlan = null;
    target.tvScoreDarkCircle = null;
    target.tvRankDarkCircle = null;
    target.tvDarkCircleTag1 = null;
    target.tvDarkCircleTag2 = null;
    target.tvDarkCircleTag3 = null;
    target.tvDarkCircleTag4 = null;
    target.tvDarkCircleTag5 = null;
    target.ivImageDarkCircle = null;
    target.tvTextDarkCircle = null;
    target.tvScorePore = null;
    target.tvRankPore = null;
    target.tvPoreNum = null;
    target.tvPorePercent = null;
    target.ivImagePore = null;
    target.tvTextPore = null;
    target.tvScoreVein = null;
    target.tvRankVein = null;
    target.ivImageVein = null;
    target.tvTextVein = null;
    target.tvScoreBlackheads = null;
    target.tvRankBlackheads = null;
    target.tvBlackheadsNum = null;
    target.tvBlackheadsPercent = null;
    target.ivImageBlackheads = null;
    target.tvTextBlackheads = null;
    target.tvScoreRoughness = null;
    target.tvTextRoughness = null;
    target.tvScoreWater = null;
    target.tvRankWater = null;
    target.ivImageWater = null;
    target.tvTextWater = null;
    target.tvScoreWrinkle = null;
    target.tvRankWrinkle = null;
    target.ivImageWrinkle = null;
    target.tvTextWrinkle = null;
    target.tvScoreDrabPatch = null;
    target.tvRankDrabPatch = null;
    target.ivImageDrabPatch = null;
    target.tvTextDrabPatch = null;
    target.tvScorePatch = null;
    target.tvRankPatch = null;
    target.tvPatchOther = null;
    target.tvPatchFreckle = null;
    target.tvPatchYellow = null;
    target.tvPatchNevus = null;
    target.ivImagePatch = null;
    target.tvTextPatch = null;
    target.tvScorePimple = null;
    target.tvRankPimple = null;
    target.ivImagePimple = null;
    target.tvTextPimple = null;
    target.barChartDarkCircle = null;
    target.barChartPore = null;
    target.barChartVein = null;
    target.barChartBlackheads = null;
    target.barChartRoughness = null;
    target.barChartWater = null;
    target.barChartWrinkle = null;
    target.barChartDrabPatch = null;
    target.barChartPatch = null;
    target.barChartPimple = null;
    target.tvMoreNotLogin = null;
    target.vgMain = null;
    target.rvMore = null;
    target.tvMore = null;
    target.vgTotalScore = null;
    target.vgParamSkinAge = null;
    target.vgParamSkinType = null;
    target.vgParamSensibility = null;
    target.vgBrief = null;
    target.vgRadarChart = null;
    target.vgDarkCircle = null;
    target.vgPore = null;
    target.vgVein = null;
    target.vgBlackheads = null;
    target.vgRoughness = null;
    target.vgWater = null;
    target.vgWrinkle = null;
    target.vgDrabPatch = null;
    target.vgPatch = null;
    target.vgPimple = null;
    target.tvYourPlan = null;

    // Listeners are removed through the stored View references, because the target fields were
    // just nulled. Each listener captures the activity, so leaving one on a view would keep the
    // activity reachable from that view.
    viewTvPlan.setOnClickListener(null);
    viewTvPlan = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvYourPlan.setOnClickListener(null);
    // After this the instance holds no references to the activity or its views. Binding again
    // needs a new instance.
    viewTvYourPlan = null;
  }
}
