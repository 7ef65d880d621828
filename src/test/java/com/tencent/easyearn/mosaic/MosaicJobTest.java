/*
 * Runs the mosaic engine's whole flow for one order through its public API, with the native
 * detector replaced by a shadow that copies the picture to the output path it is given. Mosaicking
 * is switched on in shared preferences and a real JPEG is written where collect pictures live. A
 * listener is registered for order 7001, and then the session is started, the picture handed in,
 * and the session ended. The assertions check the output file, the cleared work folder and photo
 * rows, and the finished state reported by both the listener and a direct query.
 */
package com.tencent.easyearn.mosaic;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.mosaic.db.repo.MosaicPhotoRepository;
import com.tencent.easyearn.mosaic.db.repo.MosaicOrderRepository;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The mosaic pass as the collect screens drive it: the application starts the mosaic engine, a collect
 * session opens for an order, a saved picture is handed in, the session ends; the picture is
 * replaced by its mosaicked copy, the work folder and rows are cleared and the order reports
 * finished. (The native detector is the test shadow: it writes the picture to the output path it is given.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class MosaicJobTest {

    @Test
    public void savedPictureIsMosaickedAndTheOrderFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the switch is already set when the engine reads it;
        // the file name and key must match what the config manager reads.
        app.getSharedPreferences("easyearn_common_config", Context.MODE_PRIVATE).edit()
                .putBoolean(CommonConfigManager.IS_ENABLE_MOSAIC, true).commit();

        // The 7001 in the path matches the order id below, and the file name face_1.jpg reappears
        // in the mosaic output path.
        File picture = new File(app.getExternalFilesDir(null), "collect/7001/face_1.jpg");
        picture.getParentFile().mkdirs();
        // A real 64x48 grey JPEG is written so the file is a decodable image rather than an empty
        // file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        final long orderId = 7001L;
        // -1 is the value before any report, so the later wait cannot pass until the listener has
        // actually heard the finish state.
        final AtomicInteger state = new AtomicInteger(-1);
        // The listener gets every order's reports, so it keeps only those for 7001.
        MosaicAPI.INSTANCE.registerMosaicProcessListener((id, s) -> {
            if (id == orderId) {
                state.set(s);
            }
        });
        // The engine's start (at the application's start) first clears what earlier runs left; a collect session
        // comes long after it, as on the phone.
        CompletableFuture.supplyAsync(() -> MosaicPhotoRepository.INSTANCE.getPhotoListByOrderId(orderId)).join();
        long settled = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        MosaicAPI.INSTANCE.startCollect(orderId);
        // (the database is read off the main thread, as the app does)
        waitUntil(() -> CompletableFuture.supplyAsync(() -> MosaicOrderRepository.INSTANCE.queryMaxIndex(orderId)).join() == 1);
        MosaicAPI.INSTANCE.mosaicPhoto(orderId, picture.getAbsolutePath());
        // Collecting ends after the photo is mosaicked, as on the phone, where shots come long before the end.
        waitUntil(() -> CompletableFuture.supplyAsync(() -> MosaicPhotoRepository.INSTANCE.getPhotoListByOrderId(orderId)).join()
                .stream().anyMatch(p -> p.getState() == 1));
        // The detector shadow wrote the copy under internal storage, at mosaic/<order id>/<same
        // file name>.
        File mosaicked = new File(app.getFilesDir(), "mosaic/7001/face_1.jpg");   // the step's output for the order
        assertTrue(mosaicked.isFile());
        MosaicAPI.INSTANCE.endCollect(orderId);
        // (the listener also hears the states on the way)
        waitUntil(() -> state.get() == MosaicAPI.MosaicState.MOSAIC_FINISH.getValue());
        // The picture still exists at its collect path after the session ends, now as the
        // mosaicked copy.
        assertTrue(picture.exists());
        // Ending the session removes the order's work folder, including the output copy itself.
        assertFalse(mosaicked.getParentFile().exists());
        assertTrue(CompletableFuture.supplyAsync(() -> MosaicPhotoRepository.INSTANCE.getPhotoListByOrderId(orderId)).join().isEmpty());
        // A direct query reports the same finished value as the listener, and it is run off the
        // main thread like the other reads.
        assertEquals(MosaicAPI.MosaicState.MOSAIC_FINISH.getValue(),
                (int) CompletableFuture.supplyAsync(() -> MosaicAPI.INSTANCE.isAllPhotoMosaic(orderId)).join());
    }
}
