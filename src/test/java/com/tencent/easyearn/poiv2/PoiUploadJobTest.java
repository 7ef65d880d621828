package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskUtil;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import iShare.regions_by_state_info;

/**
 * Uploading a committed POI from My tasks: the module's task controller sends the stored photo and
 * the POI data to cloud storage, submits the data's address and finishes the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiUploadJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0);
        ShadowSecretLib.publicKey = server.tokenPublicKey();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void committedPoiUploadsAndTheOrderIsFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京花店");
        ServerState.User user = PoiJobSupport.signIn(state, "poi-upload-tester");
        ServerState.Order order = state.accept(user, poi.id);
        PoiJobSupport.fixAtPoi(app);

        // What collecting left behind: a shopfront photo in the task's folder, the record, the commit.
        File photo = new File(PoiConstants.getTaskPicDir(order.id), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        PoiCollectInfoDTO dto = new PoiCollectInfoDTO();
        dto.sourceId = poi.id;
        dto.orderId = order.id;
        dto.name = poi.name;
        dto.foundState = 1;
        dto.openState = 1;
        dto.posType = 3;
        dto.isCollectComplete = true;
        PoiPictureDTO pic = PoiTaskUtil.createPoiPicture(photo.getAbsolutePath());
        pic.picType = PoiPictureDTO.TYPE_PIC_MAIN;
        dto.picList.add(pic);
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(dto);
        assertEquals(Integer.valueOf(0),
                new PoiTaskOperator(0, poi.id, order.id).complete().toBlocking().first());

        // The row My tasks shows for the order (getRegionByState).
        regions_by_state_info row = new regions_by_state_info();
        row.region_id = poi.id;
        row.orderid = order.id;
        row.region_name = poi.name;
        row.main_type = PoiJobSupport.POI_TYPE;
        row.sub_type = PoiJobSupport.NORMAL;
        AtomicReference<Boolean> committed = new AtomicReference<>();
        POIModuleV2 module = new POIModuleV2();
        module.getTaskController().setTaskListCallback(new Callback() {
            @Override
            public void onCommitFinish(long taskId, boolean success) {
                committed.set(success);
            }
        });
        module.getTaskController().startUpload(new TaskListItem(row));

        PoiJobSupport.waitFor(() -> committed.get() != null);
        assertTrue(committed.get());
        assertEquals(ServerState.COMMITTED, state.order(order.id).state);
        assertTrue(state.order(order.id).cosUrl.endsWith(".json"));
    }

    private abstract static class Callback implements IMyTaskCallback {
        @Override public void notifyDataSetChanged(long taskId) { }
        @Override public void onUploadStart(long taskId) { }
        @Override public void onUploadProgress(long taskId, long current, long total) { }
        @Override public void onUploadFinish(long taskId, boolean success) { }
        @Override public void onTaskCancled(long taskId) { }
        @Override public void onUploadPause(long taskId) { }
        @Override public void onRequestOfflineTaskResult(List<TaskListItem> list) { }
    }
}
