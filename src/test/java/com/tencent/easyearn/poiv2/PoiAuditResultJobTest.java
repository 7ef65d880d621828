package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.ModuleProxyV2;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator;
import com.tencent.easyearn.poiv2.ui.audit.PoiNormalAuditActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import iShare.regions_by_state_info;

/**
 * The audit result of an uploaded POI, from My tasks: once the audit has turned the order down,
 * tapping it opens the audit screen, which reads the uploaded POI data back from cloud storage and
 * shows the reason, the collector's answer and comment, and the photo.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiAuditResultJobTest {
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
    public void rejectedOrderShowsReasonAndUploadedData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京书店");
        ServerState.User user = PoiJobSupport.signIn(state, "poi-audit-tester");
        ServerState.Order order = state.accept(user, poi.id);
        PoiJobSupport.fixAtPoi(app);

        // A collected, committed and uploaded POI.
        File photo = new File(PoiConstants.getTaskPicDir(order.id), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, (byte) 0xFF, (byte) 0xD9});
        }
        PoiCollectInfoDTO dto = new PoiCollectInfoDTO();
        dto.sourceId = poi.id;
        dto.orderId = order.id;
        dto.name = poi.name;
        dto.posType = 3;
        dto.comment = "二楼入口";
        dto.isCollectComplete = true;
        PoiPictureDTO pic = PoiTaskUtil.createPoiPicture(photo.getAbsolutePath());
        pic.picType = PoiPictureDTO.TYPE_PIC_MAIN;
        dto.picList.add(pic);
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(dto);
        assertEquals(Integer.valueOf(0), new PoiTaskOperator(0, poi.id, order.id).complete().toBlocking().first());
        regions_by_state_info row = new regions_by_state_info();
        row.region_id = poi.id;
        row.orderid = order.id;
        row.region_name = poi.name;
        row.main_type = PoiJobSupport.POI_TYPE;
        row.sub_type = PoiJobSupport.NORMAL;
        POIModuleV2 module = new POIModuleV2();
        module.init(new ModuleProxyV2(module));
        AtomicReference<Boolean> committed = new AtomicReference<>();
        module.getTaskController().setTaskListCallback((IMyTaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IMyTaskCallback.class}, (p, m, a) -> {
                    if ("onCommitFinish".equals(m.getName())) {
                        committed.set((Boolean) a[1]);
                    }
                    return null;
                }));
        module.getTaskController().startUpload(new TaskListItem(row));
        PoiJobSupport.waitFor(() -> committed.get() != null);
        assertTrue(committed.get());

        // My tasks, after the audit turned the order down (state 11, with the reason).
        Activity myTasks = Robolectric.buildActivity(BaseActivity.class).setup().get();
        row.state = 11;
        row.receipt = "门脸照不清晰";
        module.getTaskController().onTaskListItemClick(new TaskListItem(row));
        Intent open = shadowOf(myTasks).getNextStartedActivity();
        assertEquals(PoiNormalAuditActivity.class.getName(), open.getComponent().getClassName());
        Activity audit = Robolectric.buildActivity(PoiNormalAuditActivity.class, open).setup().get();
        PoiJobSupport.waitFor(() -> ((ViewGroup) audit.findViewById(R.id.auditViewGroup)).getChildCount() > 0);

        assertEquals("门脸照不清晰", ((TextView) audit.findViewById(R.id.fail_reason_tv)).getText().toString());
        assertEquals("正常营业中", ((TextView) audit.findViewById(R.id.isHereTv)).getText().toString());
        assertEquals("二楼入口", ((TextView) audit.findViewById(R.id.tv_comment)).getText().toString());
    }
}
