/*
 * Logs in, makes two scans, then goes from the main screen's second tab into the check-record list
 * and checks row order, tag chips, scores and the report each row opens. It then switches to the
 * skin-change tab, picks the third type and steps through the time ranges, checking the curve
 * against data fetched straight from the same API. Asynchronous loads are awaited by polling with
 * TestEnv.waitUntil, and main-looper work is flushed with idle().
 */
package com.brilario.meiji.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.ApiStore;
import com.brilario.meiji.ui.report.bean.SkinChangeBean;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.brilario.meiji.view.VPTabLayout;
import com.brilario.meiji.view.chart.CurveLineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckRecordActivityTest {

    /**
     * Runs the tasks queued on the paused main looper so that clicks and tab switches take effect
     * before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mine page → records: newest first, each row opens its report; the curve follows type and day/month/year. */
    @Test
    public void recordsOpenReportsAndCurveFollowsTypeAndTime() {
        TestEnv.logIn();
        // The scans are made oldest first, so in the newest-first list the second scan is row 0
        // and this one is row 1.
        PostFace older = ReportActivityTest.scan("record one", "妆后");
        PostFace newer = ReportActivityTest.scan("record two", "医美,敏感期");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        idle();
        main.findViewById(R.id.tv_check_record).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckRecordActivity.class.getName(), intent.getComponent().getClassName());
        CheckRecordActivity records = Robolectric.buildActivity(CheckRecordActivity.class, intent).setup().get();

        RecyclerView rv = records.findViewById(R.id.rv);
        // The list fills asynchronously, so this waits until at least two rows exist and the first
        // has been bound with a score view.
        TestEnv.waitUntil(() -> rv.getChildCount() >= 2 && rv.getChildAt(0).findViewById(R.id.tv_score) != null);
        ViewGroup chips = rv.getChildAt(0).findViewById(R.id.flow_state);
        // The tags "医美,敏感期" are shown as separate chips in order, so chip 1 of the newest row is
        // the second tag.
        assertEquals("敏感期", ((TextView) chips.getChildAt(1)).getText().toString());
        assertEquals(newer.getTotalScore() + "", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_score)).getText().toString());
        // Expected scan for each row: row 0 is the newer scan and row 1 the older one.
        PostFace[] expected = {newer, older};
        for (int i = 0; i < 2; i++) {
            rv.getChildAt(i).performClick();
            TestEnv.waitUntil(() -> shadowOf(records).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, so the next row's wait sees only its own
            // started activity.
            Intent report = shadowOf(records).getNextStartedActivity();
            assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals(expected[i].getId(), ((PostFace) report.getSerializableExtra("result")).getId());
            idle();
        }

        // 肤质变化：毛孔，按日 / 月 / 年，与服务器的统计一致
        ((VPTabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        idle();
        ViewGroup types = records.findViewById(R.id.vg_type);
        ViewGroup times = records.findViewById(R.id.vg_time);
        CurveLineChartView chart = records.findViewById(R.id.line_chart);
        // Type chip 2 is the one whose server type code is "2", used in the API call below, and it
        // is shown as 毛孔.
        types.getChildAt(2).performClick();
        assertEquals("毛孔", ((TextView) records.findViewById(R.id.tv_current_type)).getText().toString());
        // Date patterns indexed by the time chip: 0 is day, 1 is month and 2 is year; the curve's
        // last x label should be today in that format.
        String[] today = {"MM-dd", "yyyy-MM", "yyyy"};
        // The curve after the type tap (day), then month, year and day again: each tap's curve differs
        // from the one before, so waiting for it means no earlier answer is still on its way.
        int[] steps = {0, 1, 2, 0};
        for (int step = 0; step < steps.length; step++) {
            int time = steps[step];
            if (step > 0) {
                times.getChildAt(time).performClick();
            }
            // Fetches the same statistics the screen loads, for this time index and type "2", by
            // blocking on the first emission.
            List<SkinChangeBean> server = ApiStore.createApi(ApiService.class)
                    .getSkinChangeData(Config.TOKEN, "" + time, "2").blockingFirst().getData();
            int n = server.size();
            String label = LocalDate.now().format(DateTimeFormatter.ofPattern(today[time]));
            // The chart caps its plotted score at 98, so a last server score of 100 should show as
            // 98, while 85 stays 85.
            float score = Math.min(server.get(n - 1).getScore(), 98);
            // the curve of the type and time chosen last replaces the one shown before
            TestEnv.waitUntil(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() == n
                    && chart.getXAxis().getFormattedLabel(n - 1).equals(label)
                    && chart.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY() == score);
        }
    }
}
