package com.tencent.easyearn.service.upload.interceptor;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.tencent.easyearn.common.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uploading collected data through the common upload chain, the way the modules join it: an
 * UploadClient with a pre-interceptor and stage interceptors, started by UploadRequestManager on
 * its executor; the result comes back to the request's callback on the main thread. A stage that
 * throws ends the upload as REQUEST_FAILED.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadChainJobTest {

    @Test
    public void collectedItemGoesThroughChainAndFailureIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Constants.APP = app;
        final File outDir = new File(app.getFilesDir(), "uploaded");
        final List<String> stages = new CopyOnWriteArrayList<>();

        UploadClient client = new UploadClient(new UploadClient.Builder()
                .addPreInterceptor(new IUploadInterceptor() {
                    @Override
                    public IUploadResponse intercept(Chain chain) {
                        stages.add("pre");
                        return chain.proceed(chain.request());
                    }
                })
                .addInterceptor(new PostUploadInterceptor())
                .addInterceptor(new IUploadInterceptor() {
                    @Override
                    public IUploadResponse intercept(Chain chain) throws IOException {
                        UploadItem item = (UploadItem) chain.request().getData();
                        stages.add("submit:" + item.getOrderId());
                        if (item.getPid() < 0) {
                            throw new IOException("server refused package " + item.getPid());
                        }
                        outDir.mkdirs();
                        try (FileWriter w = new FileWriter(new File(outDir, item.getOrderId()))) {
                            w.write(item.getTaskId() + "," + item.getPid());
                        }
                        IUploadResponse response = new IUploadResponse(chain.request());
                        response.type = IUploadResponse.ResponseType.REQUEST_SUCCESS;
                        return response;
                    }
                }));
        UploadRequestManager manager = new UploadRequestManager(app, client);

        final List<IUploadResponse> ok = new CopyOnWriteArrayList<>();
        final List<IUploadResponse> failed = new CopyOnWriteArrayList<>();
        final List<Boolean> onMain = new CopyOnWriteArrayList<>();
        IUploadRequest.OnResponseCallback callback = new IUploadRequest.OnResponseCallback() {
            @Override public void onSuccess(IUploadResponse r) { onMain.add(Looper.myLooper() == Looper.getMainLooper()); ok.add(r); }
            @Override public void onFailed(IUploadResponse r) { onMain.add(Looper.myLooper() == Looper.getMainLooper()); failed.add(r); }
            @Override public void onProcess(Object... objects) { }
        };

        UploadItem good = new UploadItem();
        good.setTaskId("T42");
        good.setOrderId("9001");
        good.setPid(7L);
        IUploadRequest<UploadItem> goodReq = new IUploadRequest<>(good);
        goodReq.setCallback(callback);
        UploadItem bad = new UploadItem();
        bad.setTaskId("T43");
        bad.setOrderId("9002");
        bad.setPid(-1L);
        IUploadRequest<UploadItem> badReq = new IUploadRequest<>(bad);
        badReq.setCallback(callback);

        manager.start(goodReq);
        manager.start(badReq);
        waitUntil(() -> ok.size() + failed.size() >= 2);

        assertEquals(1, ok.size());
        assertSame(goodReq, ok.get(0).request);
        assertEquals("T42,7", new String(java.nio.file.Files.readAllBytes(new File(outDir, "9001").toPath())));
        assertEquals(1, failed.size());
        assertSame(badReq, failed.get(0).request);
        assertEquals(IUploadResponse.ResponseType.REQUEST_FAILED, failed.get(0).type);
        assertTrue(!new File(outDir, "9002").exists());
        assertEquals(List.of("pre", "submit:9001", "pre", "submit:9002"), stages);
        assertEquals(List.of(true, true), onMain);
    }
}
