/*
 * Builds a request packet for the user server from a numeric task type and sends it over HTTP in
 * the background, then hands the decoded reply to a CBOfNetworkOperation callback. fetchData runs
 * on the caller's thread: it loads the cached tokens and the current location, fills a UniPacket
 * by task type, encodes it and starts a DataFetching task. DataFetching posts the bytes through
 * postRequest with up to three tries and decodes the reply off the main thread, where it also
 * calls parseResult. It then reports on the main thread through onDone or onFailed. The tokens are
 * shared through static Constants fields, and the stored context serves both preference reads and
 * toasts.
 */
package com.tencent.easyearn.route.network;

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
import com.tencent.easyearn.route.logic.task.FilterCondition;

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
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Retrieve data from network.
 * 
 */
public class RetrieveDataUserServer {
    /**
     * Used to read saved tokens in fetchData and to show server messages as toasts in onResult, so
     * it must stay valid while requests are in flight.
     */
    private Context context;

    public RetrieveDataUserServer(Context context) {
        this.context = context;
    }

    /**
     * Post request content to the server and
     * return the response data.
     * 
     * @param url Url of the server
     * @param buffer Request content.
     */
    private byte[] postRequest(String url, byte[] buffer) {
        InputStream in = null;
        byte[] bufferResult = null;
        try {
            // Set request timeout, 5 seconds.
            HttpParams httpParameters = new BasicHttpParams();
            // Both the connect timeout and the read timeout are 5000 ms, so one attempt can wait
            // about 5 s to connect and up to 5 s between reads.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5 * 1000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);

            HttpClient client = new DefaultHttpClient(httpParameters);
            ByteArrayEntity myEntity = new ByteArrayEntity(buffer);

            HttpPost request = new HttpPost();
            request.setURI(new URI(url));
            request.setEntity(myEntity);

            // Any failure here or above, such as a bad URI, a timeout or no network, goes to the
            // catch blocks and leaves bufferResult null; callers treat null as "no response".
            HttpResponse response = client.execute(request);
            in = response.getEntity().getContent();

            // Reads the whole response body into memory; the finally block closes the stream
            // whether or not reading succeeded.
            bufferResult = Utils.readBytes(in);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return bufferResult;
    }

    /**
     * Construct request according to task type.
     * 
     * @param taskType The task type of the current request.
     * @param bundle Params in bundle.
     */
    public void fetchData(int taskType, CBOfNetworkOperation callback, Bundle bundle) {
        // Stays null if building or encoding the packet throws; the null body is still handed to
        // DataFetching.
        byte[] bufferRequest = null;
        UniPacket packet = new UniPacket();

        // The request id, servant name and encoding are set for every task type; only the function
        // name and the "request" entry depend on taskType.
        packet.setRequestId(9000);
        packet.setServantName("ishareuserserver");
        packet.setEncodeName("UTF-8");

        // The tokens live in static fields, so preferences are read only while a token is empty;
        // after one load every later call in the process reuses it.
        if (Utils.isEmpty(Constants.accessToken)) {
            Constants.accessToken = PreferenceData.getString(context, "accessToken", "");
        }
        
        if (Utils.isEmpty(Constants.refreshToken)) {
            Constants.refreshToken = PreferenceData.getString(context, "refreshToken", "");
        }
        // Every request body below carries this user id and access token, alone or inside a
        // location wrapper.
        reqUser mReqUser = new reqUser(AccountInfo.getUserId(), Constants.accessToken);
        
        //user location
        Point tmpPoint = new Point();
        reqUserLocation mUserLocation = new reqUserLocation();
        
        // A missing fix and a latitude of exactly 0 are handled alike: both send Point(0, 0).
        // Otherwise the point is built longitude first, then latitude.
        if(EasyEarnLocationManager.getInstance().getCurrentLocation() == null||EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude()==0){
            tmpPoint = new Point(0, 0);
            mUserLocation = new reqUserLocation(mReqUser, tmpPoint);
        }else{
        tmpPoint = new Point(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
        mUserLocation = new reqUserLocation(mReqUser, tmpPoint);
        }
        
        try {
            switch (taskType) {

                // Get taskList.
                case 2: {
                    packet.setFuncName("taskGetListByDistance");
                    // The task-list request ignores the device location and uses the "lng" and
                    // "lat" passed in the bundle instead.
                    tmpPoint = new Point(bundle.getDouble("lng"), bundle.getDouble("lat"));
                    mUserLocation = new reqUserLocation(mReqUser, tmpPoint);
                
                    FilterItemPrice filterPrice;
                    FilterItemDis filterDis;
                    FilterItems filterItems;
                    // The bundle must hold a FilterCondition under "condition"; if it is absent,
                    // condition is null, the next line throws, and the catch block leaves the
                    // request body null.
                    FilterCondition condition =(FilterCondition) bundle.getSerializable("condition");
                    boolean priceisOpen;
                    int minPrice;
                    int maxPrice;
                    boolean disisOpen;
                    int minDis;
                    int maxDis;
                    int sortType=condition.getSortType();
                  //筛选条件 0 不限 1 0～50 2 50～100 3 100以上
                    switch (condition.getPrice()){
                    case 0:
                        priceisOpen=false;
                        minPrice=0;
                        maxPrice=0;
                        break;
                    case 1:
                        priceisOpen=true;
                        minPrice=0;
                        maxPrice=50;
                        break;
                    case 2:
                        priceisOpen=true;
                        minPrice=50;
                        maxPrice=100;
                        break;
                    case 3:
                        priceisOpen=true;
                        minPrice=100;
                        // Price choice 3 sends a minimum of 100 and a maximum of -1.
                        maxPrice=-1;
                        break;
                        // Any value other than 0 to 3 keeps the filter on but sends 0 for both
                        // bounds.
                        default:
                            priceisOpen=true;
                            minPrice=0;
                            maxPrice=0;
                    }
                  //筛选条件 0 不限 1 0~20 2 20~50 3 50~80
                    switch(condition.getDistance()){
                      case 0:
                          disisOpen=false;
                          minDis=0;
                          maxDis=0;
                          break;
                      case 1:
                          disisOpen=true;
                          minDis=0;
                          maxDis=20;
                          break;
                      case 2:
                          disisOpen=true;
                          minDis=20;
                          maxDis=50;
                          break; 
                      case 3:
                          disisOpen=true;
                          minDis=50;
                          maxDis=80;
                          break;
                          default:
                              disisOpen=true;
                              minDis=0;
                              maxDis=0;
                              break;
                         
                      }
                    
                    filterPrice=new FilterItemPrice(priceisOpen,minPrice,maxPrice);  
                    filterDis=new FilterItemDis(disisOpen,minDis,maxDis);
                  
                    // FilterItems takes the distance filter first and the price filter second.
                    filterItems=new FilterItems(filterDis,filterPrice);
                    // Page and count come from the bundle's "page" and "num" keys; getInt returns
                    // 0 for a missing key, so absent paging values are sent as 0.
                    packet.put(
                            "request",
                            new taskGetListByDistance_Req(mUserLocation, bundle.getInt("page"), bundle.getInt("num"), 0, 1,filterItems,sortType,1));
                }
                    break;

                // userLocationError
                case 53: {
                    // Reports a location error using the bundle's error code, coordinates and
                    // "imei" string, not the location computed above.
                    packet.setFuncName("userLocationError");

                    packet.put(
                            "request",
                            new reqUserLocationError(mReqUser, bundle.getInt("location_errorcode"),
                                    bundle.getDouble("location_x"), bundle.getDouble("location_y"), bundle
                                            .getString("imei")));
                }
                    break;

                // user全部活动接口
                case 61: {

                    packet.setFuncName("getActivities");

                    packet.put("request",
                            new getActivities_Req(mReqUser, bundle.getInt("page_num"), bundle.getInt("item_in_a_page")));
                }
                    break;
                // 消息体
                case 62: {
                    packet.setFuncName("getMessages");

                    packet.put("request",
                            new getMessages_Req(mReqUser, bundle.getInt("page_num"), bundle.getInt("item_in_a_page")));
                }
                    break;
                case 63: {
                    packet.setFuncName("getBanners");

                    // The banner position is read as a short; a missing "pos" key sends 0.
                    packet.put("request", new getBanners_Req(mReqUser, bundle.getShort("pos")));
                }
                    break;
                case 64: {
                    packet.setFuncName("getUpdates");

                    // "red_points" must hold a serializable ArrayList; a different type fails the
                    // cast and ends in the catch block.
                    packet.put("request",
                            new getUpdates_Req(mReqUser, (ArrayList) bundle.getSerializable("red_points")));
                }
                    break;
            }
            // A taskType not listed above falls through the switch, so the packet is encoded with
            // only the header fields set at the top.
            bufferRequest = packet.encode();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the buffer makes sure a half-built packet is never sent.
            bufferRequest = null;
        }

        // Send request.
        new DataFetching(taskType, callback, bufferRequest).execute("https://taskserver.example/");
    }

    /**
     * Sends the request in the background and hands the response to the callback.
     */
    private class DataFetching extends AsyncTask<String, Void, Boolean> {

        /**
         * Filled only when the decoded reply contains "rspMsg"; onResult reads it on the main
         * thread after doInBackground has finished.
         */
        private rspInfo rspInfo;
        int taskType;
        CBOfNetworkOperation callback;
        byte[] requestBody;
        /**
         * Set when no response arrives after all tries or when decoding or parsing throws; it
         * selects onFailed over onDone.
         */
        boolean failed = false;

        public DataFetching(int taskType , CBOfNetworkOperation callBack , byte[] body) {
            this.taskType = taskType;
            callback = callBack;
            requestBody = body;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... ss) {
            // Runs on the AsyncTask worker thread, so the network calls and the callback's
            // parseResult never run on the main thread.
            return doRequest(ss);
        }

        protected Boolean doRequest(String... ss) {
            Boolean result = false;
            byte[] bufferResult = null;

            try {

                // 3 request chances.
                for (int i = 0; i < 3; i++) {
                    // Tries at most three times and stops at the first non-null body; each try can
                    // take up to the 5 s timeouts of postRequest.
                    bufferResult = postRequest(ss[0], requestBody);
                    Log.v("RetrieveDataUserServer","第几次发送请求："+(i+1)+"  任务类型："+taskType);
                    if (bufferResult != null) {
                        break;
                    }
                }

                // After three null results the task fails without decoding, and the result stays
                // false.
                if (bufferResult == null) {
                    failed = true;
                    return result;
                }

                if (callback != null) {
                    UniPacket packet = new UniPacket();
                    // The reply is decoded as GBK, while fetchData encodes requests as UTF-8.
                    packet.setEncodeName("GBK");
                    packet.decode(bufferResult);
                    if (packet.containsKey("rspMsg"))
                        rspInfo = (rspInfo) packet.get("rspMsg");
                    // The callback's own parsing decides the Boolean passed later to onDone.
                    // Without a callback nothing is decoded and false is returned.
                    result = callback.parseResult(packet, taskType);
                }
            }catch(Exception e){
                // The exception is not logged; it only marks the task as failed, so the callback
                // gets onFailed.
                failed = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, which lets onResult show toasts and run the
            // callback's UI work.
            onResult(result);
        }

        protected void onResult(Boolean result) {
            try {
            if (callback != null) {
                if (failed == false) {
                    // 有服务器返回请况提示
                    if (rspInfo != null && rspInfo.getCode() != 0) {
                        // A nonzero code is logged with its debug text and task type, and the
                        // message is toasted only when it is not empty. onDone is still called
                        // afterwards with the parsed result.
                        String msg = rspInfo.getDebug_msg() + "," + taskType;
                        LogUtils.error(msg);
                        if(!Utils.isEmpty(rspInfo.getMsg())){
                        Toast.makeText(context, rspInfo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    callback.onDone(result, taskType);
                } else {
                    // onFailed gets only the task type; the cause of the failure is not passed on.
                    callback.onFailed(taskType);
                }
            }
            }catch(Exception e){
                // Errors thrown by the callback or the toast are caught and logged with the task
                // type, so they do not escape the main-thread handler.
                String msg = e.toString() + "taskType" + taskType;
                LogUtils.error(msg);
            }

        }
    }
}
