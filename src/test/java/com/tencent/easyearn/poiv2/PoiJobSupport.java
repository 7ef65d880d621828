/*
 * Provides the shared setup steps for the POI job tests. `addPoi` places a task at one fixed
 * point, and `takenAt` signs a user in there, accepts the order and opens the walk task map.
 * `collectPage` then follows the my-tasks row and the detail page to whatever collect screen the
 * program starts. The remaining helpers search Robolectric's started-activity queues and view
 * trees. They discard non-matching entries as they go, so what a later caller sees in those queues
 * depends on these calls.
 */
package com.tencent.easyearn.poiv2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.poiv2.ui.preview.PoiDetailPage;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the POI job tests share: a POI task near the fix, taken by a signed-in user, and its collect page. */
final class PoiJobSupport {
    /**
     * Every POI is added at this point, and the user's fix is placed at the same POI, so the task
     * is always within reach.
     */
    static final double LNG = 116.4810;
    static final double LAT = 39.9960;
    /** The main type of POI tasks (iShare.MAIN_TYPE.POI). */
    static final int POI_TYPE = iShare.MAIN_TYPE._POI;
    /** The sub type of an ordinary POI (PoiDetailItem.isNormal). */
    static final int NORMAL = 20;

    private PoiJobSupport() {
    }

    static ServerState.Region addPoi(ServerState state, String name, int subType) {
        // The deadline is 3 × 24 × 3600 × 1000 = 259,200,000 ms after now, which is three days
        // ahead.
        return state.addRegion(name, POI_TYPE, "地点", subType, "地点", 2.0, LNG, LAT,
                System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    /** The task taken by a new user, who is on MainEntry's walk task map with the phone's fix at the POI. */
    static MainEntry takenAt(ServerState state, ServerState.Region poi, String account) {
        // `signedInAt` yields the account placed at the POI, and `accept` then takes the region's
        // order for that account.
        state.accept(TaskMapJobs.signedInAt(state, account, poi), poi.id);
        // These permissions are granted to the whole application up front, so no collect page
        // stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The walk module's fragment lives in `MainEntry`, which later callers need for the
        // my-tasks row and for starting pages.
        return (MainEntry) TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule").requireActivity();
    }

    /**
     * The collect page the program opens for a taken task: the my-tasks row's 去采集 opens the task's detail page,
     * whose 去采集 starts collecting once the safety reminder is confirmed.
     */
    static Intent collectPage(MainEntry main, long orderId) {
        View row = TaskMapJobs.myTaskRow(main, orderId);
        // Idling 600 ms steps past the half-second guard, so the tap below is not dropped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (the row takes no tap within half a second of the last)
        row.findViewById(R.id.btnCollect).performClick();
        PoiDetailPage detail = Robolectric.buildActivity(PoiDetailPage.class, MainScreenSupport.started(PoiDetailPage.class))
                .setup().get();
        // The detail page's button reads 去采集 only after the task has loaded, so it is awaited
        // before the tap.
        Waits.waitUntil(() -> "去采集".contentEquals(((TextView) detail.findViewById(R.id.collectStateTv)).getText()));
        detail.findViewById(R.id.collectLayout).performClick();
        MainScreenSupport.dialogTitled("任务采集安全提醒").findViewById(R.id.common_dialog_right).performClick();
        // Each pass removes started intents from the detail page's queue until one targets the
        // collect package. Non-matching intents are consumed and lost, and null tells
        // `Waits.waitFor` that nothing matched yet.
        return Waits.waitFor(() -> {
            for (Intent i; (i = shadowOf(detail).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().startsWith("com.tencent.easyearn.poiv2.ui.collect.")) {
                    return i;
                }
            }
            return null;
        });
    }

    /** The next screen of this class the page started for a result (others started before it are skipped), waited for. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(android.app.Activity page, Class<?> screen) {
        // Same draining scheme as `collectPage`, except that it uses the for-result queue and
        // needs an exact class-name match.
        return Waits.waitFor(() -> {
            for (org.robolectric.shadows.ShadowActivity.IntentForResult r;
                    (r = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(screen.getName())) {
                    return r;
                }
            }
            return null;
        });
    }

    /** The first view with this id in the tree (a slot's take button sits in its list's item). */
    static View firstWithId(View v, int id) {
        // Depth-first and pre-order: the view itself is checked before its children, and children
        // are checked in index order.
        if (v.getId() == id) {
            return v;
        }
        // For a view that is not a `ViewGroup`, the condition is false at once, so leaves have no
        // children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstWithId(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        // Null means neither this view nor any descendant has the id.
        return null;
    }
}
