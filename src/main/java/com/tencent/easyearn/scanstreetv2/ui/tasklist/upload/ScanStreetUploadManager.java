/*
 * Process-wide entry point for starting street-task uploads. It builds one UploadClient whose
 * interceptors run as pre-check, file upload, submit, finish and post steps, then wraps it in an
 * UploadRequestManager. A new request is ignored when its order id is already being tracked. The
 * numbers handed to the interceptors are passed to them as their finish states.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import android.content.Context;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.service.upload.interceptor.UploadClient;
import com.tencent.easyearn.service.upload.interceptor.UploadRequestManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class ScanStreetUploadManager {

    private static final String TAG = "ScanStreetUploadManager";
    private Logger logger = LoggerFactory.getLogger(TAG);

    private static ScanStreetUploadManager sInstance;
    /**
     * Order ids of started requests. The copy-on-write list lets contains, add and remove be
     * called from different threads without locking.
     */
    private CopyOnWriteArrayList<String> requestList = new CopyOnWriteArrayList<>();
    private UploadRequestManager mUploadRequestManager;
    private Context mCtx = ContextHolder.getAppContext();

    private ScanStreetUploadManager() {
        UploadClient uploadClient = getUploadClient();
        mUploadRequestManager = new UploadRequestManager(mCtx, uploadClient);
    }

    /**
     * Double-checked lazy creation; the first call builds the upload client and the request
     * manager.
     */
    public static ScanStreetUploadManager getInstance() {
        if (sInstance == null) {
            synchronized (ScanStreetUploadManager.class) {
                if (sInstance == null) {
                    sInstance = new ScanStreetUploadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * An order id stays in requestList until removeOrderId is called, so a second start for the
     * same order is only logged and dropped. Example: calling startRequest twice for order "A"
     * starts one upload.
     */
    public void startRequest(UploadRequest uploadRequest) {
        String orderId = uploadRequest.getData().getOrderId();
        if (!requestList.contains(orderId)) {
            requestList.add(orderId);
            logger.debug("request add: " + uploadRequest.getData().getOrderId());
            LogUtils.d("UploadRetryInterceptor","request add: " + uploadRequest.getData().getOrderId());
            mUploadRequestManager.start(uploadRequest);
        } else {
            String msg = "the orderId: " + orderId + " has added abandon";
            logger.debug(msg);
        }
    }

    public void removeOrderId(String orderId) {
        requestList.remove(orderId);
    }

    /**
     * Registration order sets the order in which the interceptors run. The pre-interceptor is
     * registered through its own builder method, apart from the others.
     */
    private UploadClient getUploadClient() {
        UploadClient.Builder builder = new UploadClient.Builder();
        builder.addPreInterceptor(new PreUploadInterceptor(mCtx, 1));
        builder.addInterceptor(new UploadFileInterceptor(4));
        builder.addInterceptor(new UploadSubmitInterceptor(mCtx, 5));
        builder.addInterceptor(new UploadFinishInterceptor(6));
        builder.addInterceptor(new PostUploadInterceptor(6));
        return new UploadClient(builder);
    }
}
