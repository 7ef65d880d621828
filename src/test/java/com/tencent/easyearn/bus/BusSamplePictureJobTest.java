/*
 * Checks that tapping the first sample tile on a bus collect screen opens the picture viewer
 * holding just that sample. A sub-type-17 line is taken and the collect screen is started from a
 * bare host. The whole window is then measured and laid out by hand so the tile views exist before
 * the tap.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.bus.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.schedulers.Schedulers;

/**
 * The sample of a media row on the collect screen: tapping it opens the picture viewer with the sample picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusSamplePictureJobTest {
    @Test
    public void sampleTileShowsTheSampleInTheViewer() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "sample-rider");
        ServerState.Region line = BusTestSupport.addLine("公交样例5路", 17);
        ServerState.Order order = state.accept(u, line.id);
        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusCollectActivity.startCollectTask(host, item);
        Intent toCollect = shadowOf(host).getNextStartedActivity();
        BusCollectActivity screen = Robolectric.buildActivity(BusCollectActivity.class, toCollect).setup().get();

        // The first row's sample tile (the board photo's sample picture).
        BusTestSupport.idle(1000);
        // Measuring and laying out the decor view at an exact 1080 by 6000 gives the tall collect
        // layout room, so the first row's grid has a laid-out tile to click.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        // The path runs from the picture container's first child, which is the first media row,
        // down to that row's grid.
        RecyclerView grid = ((ViewGroup) screen.findViewById(R.id.ll_pic_container)).getChildAt(0).findViewById(R.id.pic_recycleview);
        grid.getChildAt(0).performClick();
        // The started intent is polled for, since the click may start the viewer only after posted
        // work has run.
        Intent viewer = Waits.waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(ShowPictureActivity.class, viewer).setup().get();
        // A page count of one shows the viewer was handed exactly one picture.
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.picture_viewpager)).getAdapter().getCount());
    }
}
