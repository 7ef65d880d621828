package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.poiv2.ui.audit.AuditViewModel;
import com.tencent.easyearn.poiv2.ui.audit.PoiCommonAuditActivity;
import com.tencent.easyearn.poiv2.ui.audit.PoiNormalAuditActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.mytask.CommitedFragment;
import com.tencent.easyearn.ui.fragment.mytask.ModuleListFragment;
import com.tencent.easyearn.ui.fragment.mytask.TabListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

/**
 * The audit result of an uploaded POI, from my tasks: once the audit has turned the order down, it lists under the
 * walking tasks' "不合格", and tapping it opens the audit screen, which reads the uploaded POI data back from cloud
 * storage and shows the place's state and the collector's comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiAuditResultJobTest {

    @Test
    public void rejectedOrderOpensItsAuditWithTheUploadedData() throws Exception {
        PoiNormalAuditActivity audit = openRejectedAudit("望京书店", "poi-audit-tester", "", new ArrayList<>());
        TextView place = audit.findViewById(R.id.isHereTv);
        Waits.waitUntil(() -> "正常营业中".contentEquals(place.getText()));
        assertEquals("二楼入口", ((TextView) audit.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void auditWhosePhotoStorageGivesNoCredentialsStillShowsThePhoto() throws Exception {
        // The photo lies under the "ishare" prefix, for which the server answers the storage credential request
        // with a non-success status.
        ArrayList<ralsaRix.poiPicture> pictures = new ArrayList<>();
        pictures.add(new ralsaRix.poiPicture());
        pictures.get(0).pic_id = "door.jpg";
        PoiNormalAuditActivity audit = openRejectedAudit("望京花店", "poi-audit-ishare", "https://ishare.example/", pictures);
        Waits.waitUntil(() -> audit.findViewById(R.id.checkTraceBtn).hasOnClickListeners());
        assertEquals("正常营业中", ((TextView) audit.findViewById(R.id.isHereTv)).getText().toString());
    }

    @Test
    public void trafficAuditWhoseDataNeverReachedStorageDoesNotCrash() throws Exception {
        // A traffic-sign order turned down whose POI data is in neither storage.
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京西路限高牌", 54);
        ServerState.Order order = state.accept(MainScreenSupport.signedIn(state, "poi-audit-no-data"), poi.id);
        order.state = ServerState.COMMITTED;
        state.review(order, ServerState.REJECTED);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        tapRejectedRow(poi);
        PoiCommonAuditActivity audit = Robolectric.buildActivity(PoiCommonAuditActivity.class,
                MainScreenSupport.started(PoiCommonAuditActivity.class)).setup().get();
        // (the screen's load runs in its view model's scope; it is over once that scope has no work left)
        Job loads = (Job) ViewModelKt.getViewModelScope(new ViewModelProvider(audit).get(AuditViewModel.class))
                .getCoroutineContext().get(Job.Key);
        Waits.waitUntil(() -> SequencesKt.none(loads.getChildren()));
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private static PoiNormalAuditActivity openRejectedAudit(String name, String account, String urlPrefix,
                                                            ArrayList<ralsaRix.poiPicture> pictures) throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, name, PoiJobSupport.NORMAL);
        ServerState.User user = MainScreenSupport.signedIn(state, account);
        // Uploaded and committed, as the server holds it: the POI data (open as usual, with a comment) in the user's
        // storage, then the audit turns the order down.
        ServerState.Order order = state.accept(user, poi.id);
        JsonObject data = new Gson().toJsonTree(new ralsaRix.ridePoiSubmitReq(new ralsaRix.reqUserLocation(), poi.id,
                pictures, 0, "", "", "", 3, "", "", "", "", 0, "", "二楼入口", null)).getAsJsonObject();
        data.addProperty("url_prefix", urlPrefix);
        order.cosUrl = "easyearn/poi/" + user.openid + "/" + poi.id + "/poi_json.json";
        LocalObjectStore.put("easyearn-poi", order.cosUrl, data.toString().getBytes(StandardCharsets.UTF_8), null);
        order.state = ServerState.COMMITTED;
        state.review(order, ServerState.REJECTED);
        tapRejectedRow(poi);
        return Robolectric.buildActivity(PoiNormalAuditActivity.class,
                MainScreenSupport.started(PoiNormalAuditActivity.class)).setup().get();
    }

    /** The order's row under the walking tasks' "不合格", tapped. */
    private static void tapRejectedRow(ServerState.Region poi) {
        MainEntry main = MainScreenSupport.start();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(com.tencent.easyearn.R.id.content_pager)).setCurrentItem(1);
        ModuleListFragment myTasks = Waits.waitFor(() -> main.getMyTaskFragment() != null
                && main.getMyTaskFragment().getView() != null ? main.getMyTaskFragment() : null);
        myTasks.showWalkTab();
        TabListFragment walkTasks = Waits.waitFor(() -> MainScreenSupport.shownPage(myTasks, TabListFragment.class));
        ((TabLayout) walkTasks.requireView().findViewById(com.tencent.easyearn.R.id.tabLayout)).getTabAt(3).select();
        CommitedFragment failed = Waits.waitFor(() -> MainScreenSupport.shownPage(walkTasks, CommitedFragment.class));
        ListView list = Waits.waitFor(() -> failed.getView() == null ? null
                : failed.getView().<ListView>findViewById(com.tencent.easyearn.R.id.myTaskList));
        int at = Waits.waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                ? list.getHeaderViewsCount() : null);
        View row = list.getAdapter().getView(at, null, list);
        assertEquals(poi.name, ((TextView) row.findViewById(com.tencent.easyearn.R.id.title)).getText().toString());
        assertEquals(main.getString(com.tencent.easyearn.R.string.task_status_check_fail),
                ((TextView) row.findViewById(com.tencent.easyearn.R.id.tv_status)).getText().toString());

        // (a tap within half a second of the last is dropped; the last may be the other case's, on a clock that restarted)
        Waits.waitUntil(() -> !com.tencent.easyearn.common.util.Utils.isFastDoubleClick());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }
}
