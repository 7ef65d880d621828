/*
 * Looks up place suggestions near a coordinate and runs text recognition on a shop photo.
 * searchSuggestion formats a suggestion query ordered by distance from the given point and sends
 * it through OKHttpUtils. Only results within 500 of that point, as DistanceUtils measures it,
 * reach the SuggestionCallBack. recognizeImage finds the task collection named by the image's
 * parent folder and uploads the image to COS tagged with that task id. It then passes the uploaded
 * URL and the coordinates to SuggestService for OCR and reports through RecognizeCallBack. The
 * context, HTTP client and service are created once in the constructor and shared by later calls.
 */
package com.tencent.easyearn.indoorbase.net.model;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.log.FileUploader;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.net.service.SuggestService;
import com.tencent.easyearn.indoorbase.ui.picedit.DataBean;
import com.tencent.easyearn.indoorbase.ui.picedit.PoiSuggestion;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.StringResultCallBack;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.picrspOCR;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ShopInfoModel
{
    /**
     * The three %s slots are filled in order with latitude, longitude and keyword, so the distance
     * ordering takes latitude first.
     */
    private static final String QEUREST_URL = "http://apis.map.qq"
            + ".com/ws/place/v1/suggestion/?key"
            + "=YOUR_MAP_API_KEY&orderby=" +
            "distance(%s,%s)&keyword=%s";
    private List<DataBean> mResultValue;
    protected Context mContext;
    private FileUploader        mUploader;
    private OKHttpUtils         mOkHttp;
    private SuggestService      mServiceWrapper;

    /**
     * The context is stored and handed to FileUploader, SuggestService and each response callback,
     * and it later supplies the localized upload-failure text.
     */
    public ShopInfoModel(Context context) {
        mContext = context;
        mUploader = new FileUploader(mContext);
        mOkHttp = new OKHttpUtils();
        mServiceWrapper = new SuggestService(mContext);
    }

    public void searchSuggestion(final double p_latitude,
                                 final double p_longitude,
                                 String keyWord, final SuggestionCallBack
                                         callback
    ) {
        // The doubles become strings by concatenation, so 22.5 and 113.9 fill the first two slots
        // as "22.5" and "113.9"; the keyword is inserted exactly as given.
        String requestCommand = String.format(QEUREST_URL, p_latitude +
                "", p_longitude + "", keyWord);
        mOkHttp.getAsync(requestCommand, new StringResultCallBack<String>(mContext)
        {
            @Override
            public boolean onStart() {
                // The network check shows a toast when offline, and onStart then reports false to
                // OKHttpUtils.
                if (NetworkUtil.isNetworkAvailableShowToast()) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(String response) {
                PoiSuggestion result = (PoiSuggestion) JsonUtil.jsonToObject
                        (response, PoiSuggestion.class);
                // The callback is called only here, so a null parse, a non-zero status or an empty
                // data list leaves the caller with no call at all.
                if (result != null && result.getStatus() == 0 &&
                        !ListUtil.isEmpty(result.getData())) { // success
                    callback.onFinished(filterSuggestion(p_latitude, p_longitude,
                            result.getData()));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    /**
     * Walks from the last index down so that removing element p never shifts an index still to be
     * visited; with 3 items, dropping index 2 leaves 0 and 1 in place. The list passed in is
     * itself modified and returned.
     */
    private List<DataBean> filterSuggestion(double latitude, double longitude,
                                            List<DataBean> result) {
        int p = result.size() - 1;
        while (p >= 0) {
            DataBean dataBean = result.get(p);
            // Both points are passed longitude first, then latitude; keep that order if the call
            // changes.
            double distance = DistanceUtils.getDistance(longitude,
                    latitude, dataBean.getLocation().getLng(), dataBean.getLocation().getLat()
            );
            // A distance of exactly 500 is kept; only a strictly greater distance is removed.
            if (distance > 500) { // more than 500, then remove
                result.remove(p);
            }
            p--;
        }
        return result;
    }

    public void recognizeImage(String imagePath, double latitude, double longitude, RecognizeCallBack
            mCallback
    ) {
        // the parent directory name identifies the task collection
        File fileSelf = new File(imagePath);
        String cmdLine = fileSelf.getAbsolutePath();
        // Splitting the absolute path on "/" makes the second-to-last token the parent folder. For
        // /x/tasks/abc/shop.jpg the tokens end with "abc" and "shop.jpg", so "abc" is looked up.
        String[] cmdTokens = cmdLine.split("/");
        IndoorTaskCollectionDTO collectionDTO = IndoorTaskDAL.searchCollection(
                cmdTokens[cmdTokens.length - 2]);
        // An unknown folder reports failure with a null message, and nothing is uploaded.
        if (collectionDTO == null) {
            mCallback.onFailed(null);
            return;
        }
        Log.d("shopinfo", "getCloudPath: taskId[" + collectionDTO.taskId + "]");
        HashMap<String, String> cosExtraMap = new HashMap<String, String>();
        // The task id travels under key "id" with the "indoor" upload scene.
        cosExtraMap.put("id", collectionDTO.taskId);

        File tmpCropPic = new File(imagePath);
        // The upload result is returned directly, so OCR starts only after this call has finished.
        PutObjectResult putObjectResult = CosV5Factory.uploadFileByScene(
                "indoor", cosExtraMap, tmpCropPic, "");
        // A non-null eTag counts as success, and accessUrl is then the address the OCR service
        // receives.
        if (putObjectResult.eTag != null) { // success
            recognize(putObjectResult.accessUrl, latitude, longitude, mCallback);
        } else { // upload failed
            // The localized network-failure text is followed directly by the HTTP message, with no
            // separator.
            mCallback.onFailed(mContext.getString(R.string
                    .picture_ocr_failed_network) + putObjectResult.httpMessage);
        }
    }

    /**
     * Wraps SuggestService.cropImgOCR and forwards each outcome to the caller: onFailed(null) when
     * offline, the service message on failure, and the parsed result on success.
     */
    private void recognize(String url, double lat, double lon,
                           RecognizeCallBack callback) {
        mServiceWrapper.cropImgOCR(url, lat, lon, new NetHandler<picrspOCR>()
        {
            @Override
            public boolean onStart() {
                if (NetworkUtil.isNetworkAvailableShowToast()) {
                    return true;
                } else {
                    callback.onFailed(null);
                    return false;
                }
            }

            @Override
            public void onSuccess(picrspOCR response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public interface SuggestionCallBack
    {
        void onFinished(List<DataBean> data);
    }

    /**
     * onFailed may get null, when the task collection is not found or the device is offline, or a
     * text message from the upload or the service.
     */
    public interface RecognizeCallBack
    {
        void onSuccess(picrspOCR result);

        void onFailed(String msg);
    }
}
