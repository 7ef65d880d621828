/*
 * Supports editing shop pictures for a street task: uploading a picture then running text
 * recognition on it, and looking up nearby place suggestions for a keyword. Recognition results go
 * back through RecognizeCallBack. Suggestions come from an HTTP place-suggestion query, are cut
 * down to places near the given point, and go back through SuggestionCallBack. The context is kept
 * for the uploader, the service and string lookups.
 */
package com.tencent.easyearn.scanstreet.model.streettask.pictureedit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.poi.common.utils.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.StringResultCallBack;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.common.uploader.FileUploader;
import com.tencent.easyearn.poi.common.uploader.UploadInfo;
import com.tencent.easyearn.poi.common.uploader.resulthandle.UploadResultHandler;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.indoorbase.ui.picedit.DataBean;
import com.tencent.easyearn.scanstreet.entity.poisuggestion.PoiSuggestion;
import com.tencent.easyearn.scanstreet.service.StreetTaskService;

import ralsaRix.picrspOCR;
import ralsaRix.roadPicture;

import java.util.List;

public class ShopInfoModel {

    protected Context context;
    private FileUploader fileUploader;
    private OKHttpUtils httpClient;
    private StreetTaskService streetTaskService;

    public ShopInfoModel(Context context) {
        this.context = context;
        fileUploader = new FileUploader(this.context);
        httpClient = new OKHttpUtils();
        streetTaskService = new StreetTaskService(this.context);
    }

    /**
     * onStart decides whether the request is sent: with no network it reports a failure with a
     * null message and returns false.
     */
    private void recognizePicture(String prefix, roadPicture roadPicture, RecognizeCallBack callBack) {
        streetTaskService.recognizePicture(prefix, roadPicture, new NetHandler<picrspOCR>() {

            @Override
            public boolean onStart() {
                boolean isNetConnected = true;
                if (NetworkUtil.isNetworkAvailable()) {
                    isNetConnected = true;
                } else {
                    callBack.onFailure(null);
                    isNetConnected = false;
                }
                return isNetConnected;
            }

            @Override
            public void onSuccess(picrspOCR picrspOCR) {
                callBack.onSuccess(picrspOCR);
            }

            @Override
            public void onFailure(String message) {
                callBack.onFailure(message);
            }
        });
    }

    public void uploadAndRecognize(String picPath, @NonNull String rule, final roadPicture picture,
                                   @NonNull final RecognizeCallBack callBack) {
        UploadInfo uploadInfo = new UploadInfo(picPath, rule, new UploadResultHandler() {
            @Override
            public void onSuccess(String prefix) {
                callBack.onFailure(context.getString(R.string.scanstree_picture_ocr_failed_network));
            }

            @Override
            public void onError(int errorCode, String ruleJson) {
                recognizePicture(ruleJson, picture, callBack);
            }
        });
        fileUploader.upload(uploadInfo);
    }

    /**
     * The callback runs only when the reply parses, its status is 0 and it has data. Every other
     * case, including onFailure, ends without calling it, so callers get no signal then.
     */
    public void querySuggestions(final double latitude, final double longitude, String keyword,
                                 final SuggestionCallBack callBack) {
        // The latitude and longitude fill the distance ordering and the keyword fills the query,
        // all through %s formatting.
        String encodedUrl = String.format(
                "http://apis.map.qq.com/ws/place/v1/suggestion/?key=YOUR_MAP_API_KEY&orderby=distance(%s,%s)&keyword=%s",
                latitude, longitude, keyword);

        httpClient.getAsync(encodedUrl, new StringResultCallBack<String>(context) {
            @Override
            public void onSuccess(String response) {
                PoiSuggestion poiSuggestion = (PoiSuggestion) JsonUtil.fromJson(response, PoiSuggestion.class);
                if (poiSuggestion != null && poiSuggestion.getStatus() == 0) {
                    List<DataBean> data = poiSuggestion.getData();
                    if (!ListUtil.isEmpty(data)) {
                        // Filtering can leave an empty list, which is still passed to the
                        // callback.
                        data = filterNearbyShops(latitude, longitude,
                                data);
                        callBack.onSuggestions(data);
                    }
                }
            }

            @Override
            public boolean onStart() {
                boolean isNetConnected;
                if (NetworkUtil.isNetworkAvailable()) {
                    isNetConnected = true;
                } else {
                    isNetConnected = false;
                }
                return isNetConnected;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // no impl
            }
        });
    }

    /**
     * Walks from the end toward the start so removing an item never shifts an item not yet
     * checked. The list passed in is changed in place and the same list is returned.
     */
    private List<DataBean> filterNearbyShops(double latitude, double longitude,
                                             List<DataBean> data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            DataBean suggestion = data.get(i);
            // DistanceUtils.getDistance takes longitude before latitude for both points.
            double distance = DistanceUtils.getDistance(longitude,
                    latitude, suggestion.getLocation().getLng(), suggestion.getLocation().getLat());
            //筛选距离500m以外的remove掉
            if (distance > 500) {
                data.remove(i);
            }
        }
        return data;
    }

    public interface RecognizeCallBack {
        void onSuccess(picrspOCR picrspOCR);

        void onFailure(String noRecognizeMessage);
    }

    public interface SuggestionCallBack {
        void onSuggestions(List<DataBean> suggestions);
    }
}
