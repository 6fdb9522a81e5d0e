/*
 * Robolectric tests that drive the skin report screen against the test server. scan() uploads a
 * photo through the app's own API client and returns the server's analysis. open() starts
 * ReportActivity with that analysis in the "result" extra, and the tests then read its views,
 * follow the plan, product and share screens, and check toasts. TestEnv.logIn() has to run before
 * scan(), since the upload sends Config.TOKEN. idle() drains the main looper after clicks so that
 * posted work has run before anything is asserted, and the share checks read the static
 * ReportActivity.shareBitmap after each save.
 */
package com.brilario.meiji.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.ApiStore;
import com.brilario.meiji.ui.report.adapter.ReportAdapter;
import com.brilario.meiji.ui.report.bean.ProductionBean;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.brilario.meiji.ui.shop.ProductDetailActivity;
import com.brilario.meiji.view.chart.HorizontalBarChartView;
import com.brilario.meiji.view.chart.RadarChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /** A scan analysed by the server, sent as the app's upload sends it. */
    static PostFace scan(String photo, String tags) {
        // The photo is plain text bytes rather than a real image. It is sent as a multipart part
        // named "file" with the file name face.jpg.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), photo.getBytes(StandardCharsets.UTF_8));
        // blockingFirst() blocks the test thread until the server answers and getData() unwraps
        // the analysis. The area argument 200 is why the report later shows "脸部面积 200".
        return ApiStore.createApi(ApiService.class).post_face2(Config.TOKEN,
                MultipartBody.Part.createFormData("file", "face.jpg", body), 200, "north", tags).blockingFirst().getData();
    }

    static ReportActivity open(PostFace face) {
        // The screen reads its analysis from the "result" extra, the same key AnalysisActivity
        // puts it under. Putting null there opens a report without data.
        Intent intent = new Intent().putExtra("result", face);
        // The intent has no component of its own, so the package and class name are set explicitly
        // before Robolectric builds the activity from it.
        return Robolectric.buildActivity(ReportActivity.class, intent.setClassName("com.brilario.meiji", ReportActivity.class.getName()))
                .setup().get();
    }

    static String text(Activity activity, int id) {
        // This casts the view to TextView, so an id that points at another kind of view fails with
        // ClassCastException rather than an assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // With Robolectric's paused main looper, tasks posted by clicks or dialogs run only when
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two reports, every section from their analysis; plan → products → detail; share picker → image → saved. */
    @Test
    public void reportShowsAnalysisOpensPlanAndSavesShare() throws Exception {
        TestEnv.logIn();
        // Two different scans are made so that the first report showing its own score proves the
        // screen is built from its extra, not from the latest upload.
        PostFace other = scan("first face", "晨起");
        PostFace face = scan("second face", "素颜,熬夜");
        assertEquals("肌肤总体得分 " + other.getTotalScore(), text(open(other), R.id.tv_score));

        ReportActivity report = open(face);
        // The test polls for the name instead of asserting it at once, so it does not depend on
        // that text being set by the time setup() returns.
        TestEnv.waitUntil(() -> text(report, R.id.tv_name).length() > 0);
        PostFace.MemberDetectType d = face.getMemberDetectType();
        assertEquals("肌肤总体得分 " + face.getTotalScore(), text(report, R.id.tv_score));
        assertEquals("肤龄 " + d.getAge().getResult() + "岁", text(report, R.id.tv_skin_age));
        assertEquals("脸部面积 200", text(report, R.id.tv_face_area));
        // The tag string "素颜,熬夜" has to appear as two separate texts. The pore rank is a number
        // that is shown truncated to an int with a "个" suffix.
        assertTrue(TestEnv.texts(report).containsAll(java.util.Arrays.asList("素颜", "熬夜", "黑眼圈 " + d.getDarkCircle().getScore() + "分",
                "毛孔 " + d.getPore().getScore() + "分", "纹理 " + d.getVein().getScore() + "分", "黑头 " + d.getBlackheads().getScore() + "分",
                "粗糙度 " + d.getRoughness().getScore() + "分", "水分 " + d.getWater().getScore() + "分", "皱纹 " + d.getWrinkle().getScore() + "分",
                "棕色斑 " + d.getDrabPatch().getScore() + "分", "斑点 " + d.getPatch().getScore() + "分", "痘痘 " + d.getPimple().getScore() + "分",
                "毛孔数 " + (int) d.getPore().getRank() + "个", d.getWater().getDes())));
        // Only the lengths of the skin type and sensitivity texts are checked, against prefixes of
        // more than 3 and more than 4 characters.
        assertTrue(text(report, R.id.tv_skin_type).length() > 3 && text(report, R.id.tv_sensibility).length() > 4);
        // The radar chart carries 10 entries and the patch bar chart 4, taken from the same
        // analysis.
        assertEquals(10, ((RadarChartView) report.findViewById(R.id.chart_radar)).getData().getEntryCount());
        assertEquals(4, ((HorizontalBarChartView) report.findViewById(R.id.bar_chart_patch)).getData().getEntryCount());
        report.findViewById(R.id.tv_more).performClick();
        idle();
        RecyclerView more = report.findViewById(R.id.rv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Tapping "more" reveals a list of 6 extra rows.
        assertEquals(6, more.getAdapter().getItemCount());
        // A row scrolled from the UV count (no score) to skin colour shows its score again
        ReportAdapter rows = (ReportAdapter) more.getAdapter();
        // A single holder is bound to row 3, which has no score and hides it, and then rebound to
        // row 0. This proves that rebinding restores the score view's visibility when rows are
        // recycled.
        BaseViewHolder row = rows.createViewHolder(more, 0);
        rows.bindViewHolder(row, 3);
        rows.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.tv_score).getVisibility());

        report.findViewById(R.id.tv_plan).performClick();
        Intent planIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), planIntent.getComponent().getClassName());
        // The plan screen is built from the captured intent, so it receives exactly what the
        // report passed to it.
        PlanActivity plan = Robolectric.buildActivity(PlanActivity.class, planIntent).setup().get();
        assertEquals(d.getAge().getResult() + "岁", text(plan, R.id.tv_age));
        RecyclerView products = plan.findViewById(R.id.rv);
        ProductionBean first = face.getProductList().get(0);
        assertTrue(products.getAdapter().getItemCount() > 0);
        // getChildAt(0) is the first row laid out by setup(), and it has to match the first
        // product of the analysis.
        assertEquals(first.getProductName(), ((TextView) products.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        products.getChildAt(0).findViewById(R.id.tv_buy).performClick();
        Intent detail = shadowOf(plan).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        // The product screen loads its title asynchronously, so the test waits until the title
        // begins with the product name.
        TestEnv.waitUntil(() -> text(product, R.id.tv_title).startsWith(first.getProductName()));

        // 分享：只选“肌肤总体得分”与全选，图片高度不同；保存到外部存储
        report.findViewById(R.id.tv_title_bar_right).performClick();
        idle();
        // The latest dialog is the share picker that the title-bar button opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView items = picker.findViewById(R.id.rv);
        // Only the first section is ticked, which gives a baseline image height for one section.
        items.getChildAt(0).performClick();
        idle();
        picker.findViewById(R.id.vg_share_save).performClick();
        // The rendered image is held in a static field, so its height can be read right after the
        // save tap.
        int oneSection = ReportActivity.shareBitmap.getHeight();
        assertEquals(ShareReportActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        picker.findViewById(R.id.vg_select_all).performClick();
        idle();
        picker.findViewById(R.id.vg_share_save).performClick();
        // After select-all the image covers more sections and so has to be taller than the
        // one-section image.
        assertTrue(ReportActivity.shareBitmap.getHeight() > oneSection);
        Intent shareIntent = shadowOf(report).getNextStartedActivity();

        ShareReportActivity share = Robolectric.buildActivity(ShareReportActivity.class, shareIntent).setup().get();
        share.findViewById(R.id.tv_title_bar_right).performClick();
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast begins with the 6-character prefix "图片已保存至". substring(6) leaves the saved
        // path, and that file must exist with non-zero length.
        assertTrue(saved, saved.startsWith("图片已保存至") && new File(saved.substring(6)).length() > 0);
    }

    /** Sharing with nothing ticked: a hint and no image screen; a report without data says so and shares nothing. */
    @Test
    public void shareNeedsASectionAndAReport() {
        TestEnv.logIn();
        // Empty tags are sent, so this report has no tag texts.
        ReportActivity report = open(scan("third face", ""));
        report.findViewById(R.id.tv_title_bar_right).performClick();
        idle();
        // Nothing has been ticked in the picker, so saving has to show the hint toast and start no
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.vg_share_save).performClick();
        assertEquals("请选择要分享的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());

        // With a null extra the report shows the no-data toast as it opens.
        ReportActivity empty = open(null);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The dialog that was latest before the tap is kept, so the equality below proves that the
        // share button opened no new picker.
        Dialog before = ShadowDialog.getLatestDialog();
        empty.findViewById(R.id.tv_title_bar_right).performClick();
        idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // The more list of an empty report is not shown.
        assertNotEquals(View.VISIBLE, empty.findViewById(R.id.rv_more).getVisibility());
    }
}
