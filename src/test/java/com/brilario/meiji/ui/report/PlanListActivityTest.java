/*
 * Two Robolectric tests. The first goes from the main screen's second tab to the plan list, checks
 * its title and its two rows, and checks that each row starts PlanActivity, which shows a "暂无数据"
 * toast when set up. The second builds the chart demo screen and checks that its bar chart starts
 * with four entries.
 */
package com.brilario.meiji.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.TestEnv;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanListActivityTest {

    /** Mine page → plan list: each row opens a plan screen (no plan data behind the rows: it says so). */
    @Test
    public void planListOpensPlans() {
        TestEnv.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rad2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_plan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlanListActivity.class.getName(), intent.getComponent().getClassName());
        PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class, intent).setup().get();
        // TestEnv.texts collects the screen's visible texts, and the list title must be among
        // them.
        assertTrue(TestEnv.texts(list).contains("专属方案"));
        RecyclerView rv = list.findViewById(R.id.rv);
        // The rows are counted right after setup with no waiting, so the two rows must be present
        // as soon as the activity is set up.
        assertEquals(2, rv.getChildCount());
        for (int i = 0; i < 2; i++) {
            rv.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reading the started intent also removes it, so each loop pass checks only the
            // activity started by its own click.
            Intent plan = shadowOf(list).getNextStartedActivity();
            assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
            Robolectric.buildActivity(PlanActivity.class, plan).setup();
            // The toast is read straight after setup, so PlanActivity must show it while it is
            // being created and resumed.
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The chart demo is declared and starts with its four bars. */
    @Test
    public void chartDemoStarts() {
        TestEnv.SERVER.url();
        ChartDemoActivity demo = Robolectric.buildActivity(ChartDemoActivity.class).setup().get();
        // getEntryCount counts the entries across all of the chart's data sets, so four is the
        // total number of bars.
        assertEquals(4, ((HorizontalBarChart) demo.findViewById(R.id.bar_chart)).getData().getEntryCount());
    }
}
