package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.SubwayBasicInfoCollectActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The station's basic-info screen: the outline and service-time photo grids open the camera; the
 * pictures it returns are stored for the order, and saving marks the basic info collected with
 * the comment typed in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayBasicInfoJobTest {

    @Test
    public void photosAndCommentMarkBasicInfoCollected() throws Exception {
        SubwayTestSupport.app();
        shadowOf(Constants.APP).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long orderId = 7301;
        StationItemRepository.instance().insertSync(new StationItem.Builder().setTaskId("st-basic")
                .setOrderId(orderId).setStationName("知春里站").build());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubwayBasicInfoCollectActivity.launch(from, orderId);
        SubwayBasicInfoCollectActivity screen = Robolectric.buildActivity(SubwayBasicInfoCollectActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        IndoorTestSupport.idle(200);

        takePhoto(screen, R.id.subway_pcv_outline, "outline");
        takePhoto(screen, R.id.subway_pcv_service_time, "time");
        ((EditText) screen.findViewById(R.id.tv_comment)).setText("B1层站厅");
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        screen.findViewById(R.id.btn_save).performClick();

        StationItem saved = StationItemRepository.instance().queryByOrderId(orderId);
        assertTrue(saved.isBasicInfoCollected());
        assertEquals("B1层站厅", saved.getStationComment());
        assertEquals(2, PictureItemRepository.instance().queryByOrderIdIndexSync(orderId, 10000L).size());
        assertTrue(screen.isFinishing());
    }

    /** Taps the grid's camera cell and answers the camera screen with one picture file. */
    private static void takePhoto(Activity screen, int gridId, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        RecyclerView grid = screen.findViewById(gridId).findViewById(R.id.pic_recycleview);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        IndoorTestSupport.idle(600);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PictureRecordActivity.class.getName(), camera.getComponent().getClassName());

        File pic = new File(camera.getStringExtra(PictureRecordActivity.PICTURE_DIR_TAG), name + ".jpg");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        PictureBean bean = new PictureBean();
        bean.setLocalUrl(pic.getAbsolutePath());
        bean.setPicLat(IndoorTestSupport.LAT);
        bean.setPicLng(IndoorTestSupport.LNG);
        bean.setTimestamp(System.currentTimeMillis() + name.hashCode());
        bean.setPicFileSize(pic.length());
        ArrayList<PictureBean> result = new ArrayList<>();
        result.add(bean);
        Intent data = new Intent()
                .putExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG, result)
                .putExtra(PictureRecordActivity.PICTURE_VIEW_INDEX,
                        camera.getIntExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, -1));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, data);
        IndoorTestSupport.idle(300);
    }
}
