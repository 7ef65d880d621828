/*
 * Builds a WUP request packet for one of several user-server calls, chosen by an integer task
 * type, and sends it on a background AsyncTask. That task posts the bytes over OkHttp and hands
 * the decoded reply to a CBOfNetworkOperation callback. retrieveData runs on the caller's thread:
 * it fills the token fields in Constants from preferences when they are empty, builds a reqUser
 * and a location, encodes the packet, then starts DataFetching. DataFetching.doInBackground calls
 * sendRequest up to three times and runs handleResponse off the main thread. onPostExecute then
 * reports onFinish or onError on the main thread and may show the server's message as a toast.
 */
package com.tencent.easyearn.confirm.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.logic.task.FilterCondition;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;
import iShare.Point;
import iShare.getActivities_Req;
import iShare.getBanners_Req;
import iShare.getMessages_Req;
import iShare.getUpdates_Req;
import iShare.reqUser;
import iShare.reqUserLocation;
import iShare.reqUserLocationError;
import iShare.rspInfo;
import iShare.taskGetListByDistance_Req;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 访问wup的hub获取数据
 */
public class RetrieveDataUserServer {

    /**
     * Kept for reading preferences in retrieveData and for showing toasts from onPostExecute.
     */
    private Context context;

    public RetrieveDataUserServer(Context context) {
        this.context = context;
    }

    /**
     * Makes a blocking POST with no media type, so it may only run off the main thread, as it does
     * from doInBackground. It returns null only after catching an IOException. Any body that is
     * read counts as a result whatever the HTTP status, which is why the caller treats null alone
     * as a failed attempt.
     */
    private byte[] sendRequest(String url, byte[] body) {
        byte[] result = null;
        OkHttpClient       client      = HttpHelper.httpClient;
        RequestBody        requestBody = RequestBody.create(null, body);
        Request            request     = new Request.Builder().url(url).post(requestBody).build();
        Response           response;
        try {
            response = client.newCall(request).execute();
            result = Utils.toByteArray(response.body().byteStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encodes the request for taskType from keys read in Bundle b and starts the fetch; the
     * outcome arrives later through callback. Only task types 2, 53, 61, 62, 63 and 64 put a
     * request into the packet. Any other value leaves the function name and request unset, but the
     * packet is still encoded and sent.
     */
    public void retrieveData(int taskType, CBOfNetworkOperation callback, Bundle b) {
        UniPacket reqPacket = new UniPacket();
        reqPacket.setRequestId(9000);
        reqPacket.setServantName("ishareuserserver");
        reqPacket.setEncodeName("UTF-8");

        // Tokens are cached in the static Constants fields, so preferences are read only while
        // those fields are empty; the access token goes into the reqUser built below.
        if (Utils.isEmpty(Constants.accessToken)) {
            Constants.accessToken = PreferenceData.getString(context, "accessToken", "");
        }
        if (Utils.isEmpty(Constants.refreshToken)) {
            Constants.refreshToken = PreferenceData.getString(context, "refreshToken", "");
        }
        reqUser user = new reqUser (AccountInfo.getUserId(), Constants.accessToken);
        Point coor = new Point ();
        reqUserLocation location = new reqUserLocation();
        // A current location whose latitude is exactly 0 is treated the same as no location, and
        // the point becomes (0, 0). Point takes longitude first, then latitude.
        if (EasyEarnLocationManager.getInstance().getCurrentLocation() != null && EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() != 0) {
            coor = new Point ( EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
            location = new reqUserLocation (user, coor);
        } else {
            coor = new Point ( 0, 0);
            location = new reqUserLocation (user, coor);
        }

        // Stays null if building or encoding throws. The exception is only printed, and the task
        // still starts with that null body.
        byte[] buffer = null;

        try {
            switch (taskType) {
                case 2:
                    reqPacket.setFuncName("taskGetListByDistance");
                    // This task does not use the device location from above; it takes lng and lat
                    // from the bundle.
                    coor = new Point(b.getDouble("lng"), b.getDouble("lat"));
                    location = new reqUserLocation(user, coor);
                    // The bundle must hold a FilterCondition under "condition". If it is absent,
                    // getPrice throws, the catch below prints the exception, and buffer stays
                    // null.
                    FilterCondition condition = (FilterCondition)b.getSerializable("condition");
                    int maxPrice = 0, minPrice = 0, maxDis = 0, minDis = 0;
                    boolean priceFilter = true, disFilter = true;
                    int price = condition.getPrice();
                    // Price level maps to bounds as follows. Level 0 turns the price filter off, 1
                    // gives 0..50, 2 gives 50..100, and 3 gives a minimum of 100 with -1 passed as
                    // the maximum. Any other level keeps the filter on with both bounds 0.
                    switch (price) {
                        case 0:
                            priceFilter = false;
                            break;
                        case 1:
                            maxPrice = 50;
                            minPrice = 0;
                            break;
                        case 2:
                            maxPrice = 100;
                            minPrice = 50;
                            break;
                        case 3:
                            maxPrice = -1;
                            minPrice = 100;
                            break;
                        default:
                            break;
                    }

                    int distance = condition.getDistance();
                    // Distance level follows the same pattern: 0 turns it off, 1 gives 0..20, 2
                    // gives 20..50, 3 gives 50..80, and any other value keeps it on with bounds 0
                    // and 0. For example, price 2 with distance 3 sends price 50..100 and distance
                    // 50..80.
                    switch (distance) {
                        case 0:
                            disFilter = false;
                            break;
                        case 1:
                            maxDis = 20;
                            minDis = 0;
                            break;
                        case 2:
                            maxDis = 50;
                            minDis = 20;
                            break;
                        case 3:
                            maxDis = 80;
                            minDis = 50;
                            break;
                        default:
                            break;
                    }

                    FilterItemPrice filterPrice = new FilterItemPrice(priceFilter, minPrice, maxPrice);
                    FilterItemDis filterDis = new FilterItemDis(disFilter, minDis, maxDis);
                    FilterItems filterItems = new FilterItems(filterDis, filterPrice);
                    int sortType = condition.getSortType();
                    // Page number and page size come from the bundle keys "page" and "num";
                    // sortType and the remaining literal arguments are passed through unchanged.
                    taskGetListByDistance_Req req = new taskGetListByDistance_Req(location, b.getInt("page"),
                            b.getInt("num"), 0, 1, filterItems, sortType, 1);
                    reqPacket.put("request", req);
                    break;

                case 53:
                    reqPacket.setFuncName("userLocationError");
                    // Reports a location failure using the error code, the x and y coordinates and
                    // the IMEI, all taken from the bundle.
                    reqPacket.put("request", new reqUserLocationError(user,
                            b.getInt("location_errorcode"), b.getDouble("location_x"), b.getDouble("location_y"),
                            b.getString("imei")));
                    break;

                case 61:
                    // Both paged list calls read the page from "page_num" and the page size from
                    // "item_in_a_page".
                    reqPacket.setFuncName("getActivities");
                    reqPacket.put("request", new getActivities_Req(user, b.getInt("page_num"), b.getInt("item_in_a_page")));
                    break;

                case 62:
                    reqPacket.setFuncName("getMessages");
                    reqPacket.put("request", new getMessages_Req(user, b.getInt("page_num"), b.getInt("item_in_a_page")));
                    break;

                case 63:
                    reqPacket.setFuncName("getBanners");
                    reqPacket.put("request", new getBanners_Req(user, b.getShort("pos")));
                    break;

                case 64:
                    reqPacket.setFuncName("getUpdates");
                    // The "red_points" value is cast to a raw ArrayList. A different Serializable
                    // type there throws ClassCastException, which the catch below turns into a
                    // null buffer.
                    reqPacket.put("request", new getUpdates_Req(user, (ArrayList) b.getSerializable("red_points")));
                    break;

                default:
                    break;
            }
            buffer = reqPacket.encode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // execute queues the task on AsyncTask's default executor and returns at once; every task
        // type posts to the same fixed endpoint.
        new DataFetching(taskType, callback, buffer).execute("https://service.example/");
    }

    /**
     * 异步任务：从服务器获取数据，并通过callback处理
     */
    private class DataFetching extends AsyncTask<String, Void, Boolean> {
        /**
         * Carried with the task so the callback and the log lines can tell replies apart.
         */
        int taskType;
        CBOfNetworkOperation callback;
        byte[] requestBody;
        /**
         * Set in the background when the reply carries "rspMsg", then read in onPostExecute to
         * decide on the error log and the toast.
         */
        private rspInfo response;
        /**
         * True when all three attempts return null or when decoding or handleResponse throws; it
         * makes onPostExecute choose onError over onFinish.
         */
        boolean failed;

        public DataFetching(int taskType, CBOfNetworkOperation callback, byte[] body) {
            super();
            this.taskType = taskType;
            this.callback = callback;
            requestBody = body;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean     result        = false;
            byte[]      rawPacket     = null;
            UniPacket   responsePacket;
            try {
                for (int i=0 ; i<3 ; i++) {
                    rawPacket = sendRequest(params[0], requestBody);
                    Log.v("RetrieveDataUserServer", "第几次发送请求：" + (i+1) + "  任务类型：" + taskType);
                    if (rawPacket != null) {
                        break;
                    }
                }
                if (rawPacket == null) {
                    failed = true;
                    return result;
                }

                if (callback != null) {
                    responsePacket = new UniPacket();
                    // Strings in the reply are decoded with GBK.
                    responsePacket.setEncodeName("GBK");
                    responsePacket.decode(rawPacket);
                    if (responsePacket.containsKey("rspMsg")) {
                        response = (rspInfo) responsePacket.get("rspMsg");
                    }
                    // handleResponse runs here on the worker thread, and its return value becomes
                    // the result passed to onPostExecute.
                    result = callback.handleResponse(responsePacket, taskType);
                }
            } catch (Exception e) {
                failed = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (callback != null) {
                    if (!failed) {
                        if (response != null && response.getCode() != 0) {
                            LogUtils.error(response.getDebug_msg() + "," + taskType);
                            if (!Utils.isEmpty(response.getMsg())) {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        callback.onFinish(result, taskType);
                    } else {
                        callback.onError(taskType);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e.toString() + "taskType" + taskType);
            }
        }
    }
}
