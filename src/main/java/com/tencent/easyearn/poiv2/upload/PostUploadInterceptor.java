/*
 * Final step of the POI upload chain. It takes the PoiTaskListItem from an UploadRequest and runs
 * onUploadPost for the order, using the upload-data object that matches the item's subType. It
 * then answers with success. It never calls chain.proceed, so this interceptor ends the chain and
 * builds the response itself.
 */
package com.tencent.easyearn.poiv2.upload;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadInterceptor;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;
import com.tencent.easyearn.service.upload.interceptor.IUploadResponse;

import java.io.IOException;

/**
 * 上传完成后的收尾处理, 调用对应上传对象的onUploadPost
 */
public class PostUploadInterceptor extends AbsUploadInterceptor {
    private static final String TAG = "PostUploadInterceptor";


    @Override
    public IUploadResponse intercept(IUploadInterceptor.Chain chain) throws IOException {
        IUploadRequest request = chain.request();
        IUploadResponse response = new IUploadResponse(request);
        LogUtil.d(TAG, "start UploadFinishInterceptor..........");
        // Any other request type gets a failed response carrying an explanatory message, and no
        // post-processing runs.
        if (request instanceof UploadRequest) {
            PoiTaskListItem curPoiTaskListItem = ((UploadRequest) request).getData();
            // subType picks the handler and the order id identifies the task. An exception thrown
            // here propagates to the caller instead of becoming a failed response.
            PoiInfoObject.getUploadDataObject(curPoiTaskListItem.subType).onUploadPost(curPoiTaskListItem.getOrderId());
            response.type = IUploadResponse.ResponseType.REQUEST_SUCCESS;
        } else {
            mFailedType.setMsg("the request type must be UploadRequest!");
            response.type = mFailedType;
        }
        return response;
    }
}
