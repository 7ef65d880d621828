/*
 * Marks traffic-facility photos on the editing screens, without going through the camera. Three
 * pictures are written straight into the order's folder. The collect page is started through
 * `PoiDetailObject` with a hand-built item, and its 进行标记 link opens the grid of pictures. The
 * second picture is opened full screen and deleted; the view steps back to the first, which is
 * then marked as the road-middle photo. The folder listing and the local DB are checked after each
 * step.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poibasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.ui.collect.traffic.PoiTrafficCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.traffic.TrafficUtil;
import com.tencent.easyearn.poiv2.ui.collect.traffic.photo.CollectionEditActivity;
import com.tencent.easyearn.poiv2.ui.collect.traffic.photo.CollectionEditDetail;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailObject;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Editing a traffic facility's shots: with pictures taken, "进行标记" opens them; one picture opened full
 * screen is deleted, and the one before it is marked there as the road-middle photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class PoiTrafficEditJobTest {
    // The sub type under which the detail object opens `PoiTrafficCollectActivity`.
    private static final int TRAFFIC = 54;

    @Test
    public void shotDeletedAndAnotherMarkedInTheFullScreenView() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region sign = PoiJobSupport.addPoi(state, "禁止左转标志", TRAFFIC);
        MainEntry main = PoiJobSupport.takenAt(state, sign, "poi-traffic-editor");
        // What continuous shooting left: three pictures in the order's folder, none marked yet.
        String dir = PoiObject.getPoiCollectDataPath() + sign.orderId;
        new File(dir).mkdirs();
        for (int i = 1; i <= 3; i++) {
            // `ImageIO` writes complete 16 by 16 JPEG images, and the file names differ only in
            // their last digit.
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg",
                    new File(dir, "traffic_2026121304000000" + i + ".jpg"));
        }
        // The listing is captured before any edit, so later listings can be compared against it by
        // index.
        List<String> shots = TrafficUtil.getAllPhotoList(dir);

        // The taken task as the detail page hands it on (its brief: collected by continuous shooting).
        PoiDetailItem item = new PoiDetailItem();
        item.setSourceId(sign.id);
        item.setOrderId(sign.orderId);
        item.setName(sign.name);
        item.setType(PoiJobSupport.POI_TYPE);
        item.setSubType(TRAFFIC);
        item.setCollectMethod(1);
        item.setVectorPos(new LatLng(PoiJobSupport.LAT, PoiJobSupport.LNG));
        PoiDetailObject.startPoiCollectPage(main, item);
        PoiTrafficCollectActivity page = Robolectric.buildActivity(PoiTrafficCollectActivity.class,
                MainScreenSupport.started(PoiTrafficCollectActivity.class)).setup().get();
        // The is-here choice appears after the page loads; once it is chosen, the mark link is
        // expected to read 进行标记.
        Waits.waitUntil(() -> page.findViewById(R.id.isHereRBtn).isShown());
        page.findViewById(R.id.isHereRBtn).performClick();
        TextView reMark = page.findViewById(R.id.re_mark_tv);
        Waits.waitUntil(() -> reMark.isShown() && "进行标记".contentEquals(reMark.getText()));

        // The pictures, then the second one full screen.
        reMark.performClick();
        Intent toEdit = shadowOf(page).getNextStartedActivity();
        assertEquals(CollectionEditActivity.class.getName(), toEdit.getComponent().getClassName());
        CollectionEditActivity edit = Robolectric.buildActivity(CollectionEditActivity.class, toEdit).setup().get();
        // The select button's label is awaited as a sign that the editor has loaded its pictures.
        Waits.waitUntil(() -> "标记".contentEquals(((TextView) edit.findViewById(R.id.select_unselect_op)).getText()));
        GridView grid = edit.findViewById(R.id.picGridView);
        Waits.waitUntil(() -> grid.getAdapter().getCount() == 3);
        // Index 1 is the second of the three pictures, so the full-screen title must read 2/3.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent toDetail = shadowOf(edit).getNextStartedActivity();
        assertEquals(CollectionEditDetail.class.getName(), toDetail.getComponent().getClassName());
        CollectionEditDetail full = Robolectric.buildActivity(CollectionEditDetail.class, toDetail).setup().get();
        TextView title = full.findViewById(R.id.titleTv);
        Waits.waitUntil(() -> "照片详情(2/3)".contentEquals(title.getText()));

        // Delete it: the file goes, the view steps back to the picture before it.
        full.findViewById(R.id.deleteBtn).performClick();
        // Deleting asks first; the right button confirms the removal.
        MainScreenSupport.dialogSaying("确认删除已选照片").findViewById(R.id.common_dialog_right).performClick();
        // With one of three removed, the view steps back to the picture before it, showing 1/2.
        Waits.waitUntil(() -> "照片详情(1/2)".contentEquals(title.getText()));
        // Only the second file is gone, and the first and third remain in their original order.
        assertEquals(Arrays.asList(shots.get(0), shots.get(2)), TrafficUtil.getAllPhotoList(dir));

        // Mark the picture on screen (the first) as the road-middle photo.
        GalleryViewPager pager = full.findViewById(R.id.picViewpager);
        // The pager exposes the view it shows once it has settled on item 0.
        Waits.waitUntil(() -> pager.getCurrentItem() == 0 && pager.mCurrentView != null);
        View shown = pager.mCurrentView;
        // The mark button sits in the page around the shown picture, so the climb goes up until a
        // subtree holds it.
        while (shown.findViewById(R.id.signBtn) == null) {
            shown = (View) shown.getParent();
        }
        shown.findViewById(R.id.signBtn).performClick();
        // The DB's road-middle record for the order must point at the first picture's path.
        assertEquals(shots.get(0), PoiTaskDAL.isTrafficRoadMiddleExists(sign.orderId).url);
        full.findViewById(R.id.backBtn).performClick();
        assertTrue(full.isFinishing());
    }
}
