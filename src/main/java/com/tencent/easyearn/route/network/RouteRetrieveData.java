/*
 * Builds every route-task request this module sends to its one server endpoint and delivers the
 * decoded replies to a caller's callback. sendRequest loads the cached tokens and the current
 * location, chooses a remote function name and request body from an integer taskType and a Bundle,
 * and encodes them into a UniPacket. A new DataFetching AsyncTask then posts the bytes through
 * postRequest on a background thread, up to three times. It decodes the reply, hands it to
 * CBOfNetworkOperation.parseResponse, and finally calls onResult or onNetworkError on the main
 * thread. Tokens are shared through static fields of Constants.
 */
package com.tencent.easyearn.route.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.DeviceUtil;
import com.tencent.easyearn.route.logic.task.FilterCondition;
import com.tencent.easyearn.confirm.ui.record.ErrorReportBean;

import iShare.CommonInfo;
import iShare.DeviceInfo;
import iShare.FilterItems;
import iShare.GetExpiringTaskNumReq;
import iShare.Point;
import iShare.TASKTYPE;
import iShare.TaskOrder;
import iShare.clearExpiredTasksReq;
import iShare.data_protocol;
import iShare.getTaskNumByStateReq;
import iShare.polyline;
import iShare.reportRoadTaskError_Req;
import iShare.report_error;
import iShare.reqTask;
import iShare.reqTaskGetAesKey;
import iShare.reqTaskRecovState;
import iShare.reqTaskandOrder;
import iShare.reqUser;
import iShare.reqUserGetOrderInfo;
import iShare.reqUserLocation;
import iShare.reqUserLocationError;
import iShare.rspInfo;
import iShare.taskAccept_Req;
import iShare.taskGetInfoByTaskNo_Req;
import iShare.taskGetListByDistance_Req;
import iShare.taskGetListByLocation_Req;
import iShare.taskGetListByUser_Req;
import iShare.taskUploadCloud_Req;
import iShare.taskUpload_Req;
import iShare.track;
import iShare.track_point;
import iShare.track_point_info;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 处理与服务器的一切请求
 */
public class RouteRetrieveData {

    /**
     * Used to read preferences, show Toasts and collect device info; for the shared instance it is
     * whatever ContextHolder held when the holder class was first loaded.
     */
    private Context context;

    public RouteRetrieveData(Context context) {
        super();
        this.context = context;
    }

    /**
     * Lazy-holder singleton: the instance is built the first time this is called, and JVM class
     * initialisation makes that happen once. ContextHolder must already have a context by then.
     */
    public static final RouteRetrieveData getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * Created only when SingletonHolder is first touched, which only getInstance does.
         */
        private static final RouteRetrieveData instance = new RouteRetrieveData(
                ContextHolder.getInstance().getContext());
    }

    /*
     * 向服务器发请求
     */
    private byte[] postRequest(String i_strURL, byte[] i_strData) {

        // Returns the whole response body, or null when anything fails along the way. DataFetching
        // treats null as a failed attempt and retries. Every call builds a new DefaultHttpClient
        // with its own timeouts.
        InputStream l_istream = null;
        HttpEntity l_entity = null;
        HttpClient l_httpClient = null;
        ByteArrayEntity l_bae = null;

        HttpPost l_httpPost = null;
        byte[] respData = null;

        try {
            // Connection setup waits at most 5000 ms and each blocking socket read at most 5000
            // ms. A dead server therefore costs roughly 5 to 10 seconds per attempt.
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            l_httpClient = new DefaultHttpClient(httpParameters);

            l_bae = new ByteArrayEntity(i_strData);
            l_httpPost = new HttpPost();

            l_httpPost.setURI(new URI(i_strURL));
            l_httpPost.setEntity(l_bae);

            // execute throws on refused connections and timeouts. The catches below turn that into
            // a null return.
            l_entity = l_httpClient.execute(l_httpPost).getEntity();
            l_istream = l_entity.getContent();

            respData = Utils.readBytes(l_istream);
        } catch (RuntimeException re) {
            // Both catches only print the trace and leave respData null, so callers see failure as
            // null and never as an exception.
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream exists only if the request got as far as getContent; earlier failures
            // leave it null.
            if (l_istream != null) {
                try {
                    l_istream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return respData;
    }

    /**
     * 封装请求任务相关的信息，不包含经纬度
     */
    public reqTaskandOrder buildTaskOrder(reqUser user, long task_id,
                                          String task_num, long Order_id) {
        // Same as buildTaskOrderAt with a null point, so the request carries no location.
        return buildTaskOrderAt(user, task_id, task_num, Order_id, null);
    }

    /**
     * 封装请求任务并带经纬度的信息
     */
    public reqTaskandOrder buildTaskOrderAt(reqUser user, long task_id,
                                            String task_num, long Order_id, Point lng_lat) {
        // The four trailing -1 values occupy the slots that taskRecordEnd fills with task length,
        // battery cost, photo size and record time.
        return new reqTaskandOrder(user, task_id, task_num, Order_id, lng_lat,
                -1, -1, -1, -1);

    }

    /**
     * Maps taskType to a server function and reads that case's Bundle keys. A missing key yields
     * the Bundle default: 0, 0.0 or null. A taskType with no case still encodes and sends a packet
     * with no function set. Call it on a thread that can show a Toast and start an AsyncTask,
     * normally the main thread.
     */
    public void sendRequest(int taskType,
                            final CBOfNetworkOperation operation, Bundle bundle) {

        UniPacket req = new UniPacket();
        // The request id and servant name are the same for every call; only the function name and
        // the "request" body vary.
        req.setRequestId(9000);
        req.setServantName("isharelogicserver");
        req.setEncodeName("UTF-8");
        // The static token is loaded from preferences only while it is empty. A token stored later
        // is not seen until the field is cleared.
        if (Utils.isEmpty(com.tencent.easyearn.common.util.Constants.accessToken)) {
            com.tencent.easyearn.common.util.Constants.accessToken = PreferenceData.getString(context,
                    "accessToken",
                    "");
        }
        if (Utils.isEmpty(com.tencent.easyearn.common.util.Constants.refreshToken)) {
            com.tencent.easyearn.common.util.Constants.refreshToken = PreferenceData.getString(context,
                    "refreshToken",
                    "");
        }

        // This user id and access token pair is reused by almost every case below.
        reqUser user = new reqUser(AccountInfo.getUserId(),
                com.tencent.easyearn.common.util.Constants.accessToken);

        // Stays a default Point when there is no fix. Cases that pass userLng_Lat (6, 8, 10, 11,
        // 23) then send that default instead of a real position.
        Point userLng_Lat = new Point();
        reqUserLocation userLocation = new reqUserLocation();

        // A latitude of exactly 0 counts as "no fix". For types 1 and 2 the method returns early
        // after the Toast. The callback then gets neither onResult nor onNetworkError.
        if (com.tencent.easyearn.common.logic.location.EasyEarnLocationManager.getInstance().getCurrentLocation() == null
                || com.tencent.easyearn.common.logic.location.EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() == 0) {
            // 没有定位数据时，按位置拉取任务列表的请求无法发出

            if (taskType == 2
                    || taskType == 1) {
                Toast.makeText(context, R.string.no_loction_error,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // All other types still go out with the user placed at (0, 0).
            userLocation = new reqUserLocation(user, new Point(0, 0));
        } else {
            userLng_Lat = new Point(
                    com.tencent.easyearn.common.logic.location.EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(),
                    com.tencent.easyearn.common.logic.location.EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
            userLocation = new reqUserLocation(user, userLng_Lat);
        }

        byte[] packbuff = null;

        try {
            switch (taskType) {
                case 1: {
                    req.setFuncName("taskGetListByLocation");

                    TASKTYPE getTASKTYPE = TASKTYPE.ALL;
                    // Expands the visible map window before querying. With minla=30, maxla=31,
                    // minlg=120, maxlg=121: wjName=-1 and Window_W_=1, so A=(119.5, 29.5) and
                    // B=(123, 31.5). That adds half a height below and above, half a width on the
                    // west and two widths on the east. Points are (longitude, latitude), as in the
                    // device location below.
                    double wjName = bundle.getDouble("minla")
                            - bundle.getDouble("maxla");
                    double Window_W_ = bundle.getDouble("maxlg")
                            - bundle.getDouble("minlg");
                    Point A = new Point(bundle.getDouble("minlg") - Window_W_
                            / 2, bundle.getDouble("minla") + wjName / 2);
                    Point B = new Point(bundle.getDouble("maxlg")
                            + 2 * Window_W_, bundle.getDouble("maxla")
                            - wjName / 2);
                    // Passed through as is; null if the caller stored no "filter_condition".
                    FilterItems filter_items = (FilterItems) bundle
                            .getSerializable("filter_condition");

                    req.put("request", new taskGetListByLocation_Req(
                            userLocation, getTASKTYPE.value(),
                            A, B, 0, 5, filter_items, 1));

                }
                    break;

                case 2: {
                    req.setFuncName("taskGetListByDistance");

                    // Replaces the device location with the caller's point. The early no-fix check
                    // above still applies to this type.
                    Point point = new Point(bundle.getDouble("lng"),
                            bundle.getDouble("lat"));
                    userLocation = new reqUserLocation(user, point);
                    // "condition" must be present. Otherwise getFilterItems throws, the outer
                    // catch fires, and packbuff stays null.
                    FilterCondition condition = (FilterCondition) bundle.getSerializable("condition");
                    FilterItems filter_items = condition.getFilterItems();

                    req.put("request", new taskGetListByDistance_Req(
                            userLocation, bundle.getInt("page"),
                            bundle.getInt("num"), 0, 5, filter_items, condition.getSortType(), 1));
                }
                    break;

                case 3: {
                    req.setFuncName("taskGetListByUser");
                    // Page size falls back to Constants.LIST_ITEM_IN_PAGE; task_state and page_num
                    // fall back to 0.
                    req.put("request", new taskGetListByUser_Req(
                            userLocation, bundle.getInt("task_state"),
                            bundle.getInt("page_num"), bundle.getInt(
                            "item_in_a_page", Constants.LIST_ITEM_IN_PAGE), 2, 5));
                }
                    break;

                case 5: {
                    req.setFuncName("taskGetInfoByTaskNo");
                    req.put("request", new taskGetInfoByTaskNo_Req(
                            user, bundle.getLong("task_id"),
                            bundle.getString("task_num")));
                }
                    break;

                case 6: {
                    req.setFuncName("taskAcceptNew");

                    // Accepting a task sends the device position together with the identifiers and
                    // model data that DeviceUtil gathers.
                    reqTask requstTask = new reqTask(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"), userLng_Lat);

                    DeviceUtil.DeviceInfo info = new DeviceUtil()
                            .getDeviceInfo(context);
                    DeviceInfo deviceInfo = new DeviceInfo(
                            info.getDeviceIds(),
                            info.getSubscriberIds(),
                            info.isComplete(),
                            info.getModel(),
                            info.getRelease()
                    );

                    req.put("request", new taskAccept_Req(
                            requstTask, deviceInfo
                    ));
                }
                    break;

                case 8: {
                    req.setFuncName("taskCancel");
                    // Cancel, record-begin and upload-begin carry the device position. Cases 12,
                    // 13, 24, 25 and 27 use buildTaskOrder and send none.
                    req.put("request", buildTaskOrderAt(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"), userLng_Lat));
                }
                    break;

                case 10: {
                    req.setFuncName("taskRecordBegin");
                    req.put("request", buildTaskOrderAt(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"), userLng_Lat));
                }
                    break;

                case 11: {
                    req.setFuncName("taskRecordEnd");
                    // Record end is the only call that fills the four metric slots, which
                    // buildTaskOrderAt leaves at -1.
                    req.put("request", new reqTaskandOrder(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"),
                            userLng_Lat,
                            bundle.getDouble("tasklength"),
                            bundle.getDouble("batterycost"),
                            bundle.getLong("photosize"),
                            bundle.getInt("recordtime")));
                }
                    break;

                case 12: {
                    req.setFuncName("taskUpload");

                    reqTaskandOrder Order = buildTaskOrder(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"));

                    // "error" and "track" must both be in the Bundle. A null list makes the loops
                    // throw, which ends in the outer catch.
                    ArrayList<ErrorReportBean> error = (ArrayList<ErrorReportBean>) bundle
                            .getSerializable("error");

                    ArrayList<report_error> temperrorList = new ArrayList<report_error>();
                    //遍历errorList转化Info赋值
                    for (ErrorReportBean errorReportBean : error) {
                        temperrorList.add(errorReportBean.getInfo());
                    }

                    ArrayList<track_point_info> list = new ArrayList<track_point_info>();

                    iShare.track track = (track) bundle
                            .getSerializable("track");
                    Iterator<track_point> it_team_info = track.getPoints()
                            .iterator();
                    while (it_team_info.hasNext()) {
                        track_point track_point = it_team_info
                                .next();
                        String imgName = "";
                        // 如果image为空则传"",不传额外的值
                        if (!StringUtil.isEmpty(track_point.image)) {
                            // Keeps the text from the last slash on, slash included: "/x/y/p1.jpg"
                            // becomes "/p1.jpg". An image with no slash makes substring(-1) throw,
                            // which aborts the whole request in the outer catch.
                            int index = track_point.image.lastIndexOf("/");
                            imgName = track_point.image.substring(index);
                        }

                        track_point_info track_point_info = new track_point_info(
                                track_point.lng, track_point.lat, imgName,
                                track_point.flag, track_point.time_stamp,
                                track_point.accuracy, track_point.manual);
                        list.add(track_point_info);
                    }

                    // The upload path is built from the user id and task number.
                    String cosUrl = "http://storage.example/road/upload/" +
                            AccountInfo.getUserId() + "/" + bundle.getString("task_num");

                    ArrayList<polyline> polylinelist = new ArrayList<polyline>();
                    // All track points and all error reports go into one polyline, so each upload
                    // carries exactly one.
                    polyline polyline = new polyline(list, cosUrl, temperrorList);
                    polylinelist.add(polyline);

                    data_protocol data_protocol = new data_protocol(polylinelist);

                    req.put("request", new taskUpload_Req(
                            Order, data_protocol, 1));
                }
                    break;

                case 13: {
                    req.setFuncName("taskGetCosSign");
                    req.put("request", buildTaskOrder(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id")));
                }
                    break;

                case 23: {
                    req.setFuncName("taskUploadBegin");
                    req.put("request", buildTaskOrderAt(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"), userLng_Lat));
                }
                    break;

                case 24: {
                    req.setFuncName("taskUploadFailed");
                    req.put("request", buildTaskOrder(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id")));
                }
                    break;

                case 70: {
                    req.setFuncName("taskUploadCloud");
                    // The cloud location comes from the caller's "COS_URL" rather than the path
                    // built in case 12.
                    req.put("request", new taskUploadCloud_Req(
                            user, bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"),
                            bundle.getString("COS_URL")));
                }
                    break;

                case 53: {
                    req.setFuncName("userLocationError");
                    // Coordinates and imei come from the Bundle, not from the device location read
                    // above.
                    req.put("request", new reqUserLocationError(user,
                            bundle.getInt("location_errorcode"),
                            bundle.getDouble("location_x"),
                            bundle.getDouble("location_y"),
                            bundle.getString("imei")));
                }
                    break;

                case 25: {
                    req.setFuncName("taskRecovState");
                    reqTaskandOrder Order = buildTaskOrder(user,
                            bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"));

                    req.put("request", new reqTaskRecovState(Order, 0));
                }
                    break;

                case 52: {
                    req.setFuncName("reportRoadTaskError");

                    TaskOrder taskOrder = new TaskOrder(
                            bundle.getLong("task_id"), bundle.getString("task_num"), bundle.getLong("order_id"));

                    // Uses userLocation, which is (0, 0) when there was no fix.
                    req.put("request", new reportRoadTaskError_Req(userLocation, taskOrder, bundle.getString("ERROR_MESSAGE")));
                }
                    break;

                case 47: {
                    req.setFuncName("userGetOrderInfo");

                    req.put("request", new reqUserGetOrderInfo(user,
                            bundle.getInt("page_num"),
                            bundle.getInt("item_in_a_page"),
                            bundle.getInt("TASK_TYPE")));
                }
                    break;

                case 45: {
                    req.setFuncName("roadFirstOpen");
                    // The body is just the user plus location, with no task fields.
                    req.put("request", userLocation);
                }
                    break;

                case 27: {
                    req.setFuncName("taskGetAesKey");
                    reqTaskandOrder taskInfo = buildTaskOrder(
                            user, bundle.getLong("task_id"),
                            bundle.getString("task_num"),
                            bundle.getLong("order_id"));
                    // "type" defaults to 0 when absent.
                    req.put("request", new reqTaskGetAesKey(taskInfo, bundle.getInt("type")));
                }
                    break;

                case 51: {
                    req.setFuncName("getExpiringTaskNum");
                    req.put("request", new GetExpiringTaskNumReq(user, bundle.getInt("task_state")));
                }
                    break;

                case 55: {
                    req.setFuncName("clearExpiredTasks");
                    req.put("request", new clearExpiredTasksReq(user, bundle.getInt("clear_task_type"), bundle.getInt("server_type")));
                }
                    break;

                case 56: {
                    req.setFuncName("getOnlyRoadNumByState");
                    // Only this case skips the token; it sends the user id and app version, with
                    // the remaining CommonInfo fields zeroed or empty.
                    req.put("request", new getTaskNumByStateReq(new CommonInfo(AccountInfo.getUserId(),
                            AppInfo.getInstance().getVersionName(), String.valueOf(AppInfo.getInstance().getVersion()), 0, 0.0D, 0.0D, "", "")));
                }
                    break;

                default:
                    break;
            }

            // Logs the function name only after a successful encode.
            packbuff = req.encode();
            Log.v("message", req.getFuncName());
        } catch (Exception e) {
            // A failed encode, or an exception from a missing Bundle value, leaves packbuff null,
            // and the request below is still started with it.
            e.printStackTrace();

        }

        // Each call gets its own single-use AsyncTask; every type posts to the same URL.
        new DataFetching(taskType, operation, packbuff).execute("https://server.example/");
    }

    /**
     * One instance per request. failed and errorInfo are written in doInBackground and read in
     * onPostExecute, and AsyncTask runs those two in that order on different threads.
     */
    private class DataFetching extends AsyncTask<String, Void, Boolean> {

        int taskType;
        CBOfNetworkOperation operation;
        byte[] requestBytes;
        boolean failed;
        private rspInfo errorInfo;

        public DataFetching(int taskType,
                            CBOfNetworkOperation operation, byte[] requestBytes) {
            super();
            this.taskType = taskType;
            this.operation = operation;
            this.requestBytes = requestBytes;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Stays false when there is no callback or when parsing throws.
            Boolean ret = false;
            byte[] respData = null;
            try {
                // The three attempts run back to back with no delay and stop at the first non-null
                // body.
                for (int i = 0; i < 3; i++) {
                    // 发起连接，最多尝试3次
                    respData = postRequest(params[0], requestBytes);

                    Log.v("RouteRetrieveData", "第几次发送请求：" + (i + 1) + "  任务类型：" + taskType);

                    if (respData != null) {
                        break;
                    }
                }

                // All attempts returned nothing, so onPostExecute will report a network error.
                if (respData == null) {
                    failed = true;
                    return ret;
                }

                // Without a callback the reply is never decoded, and onPostExecute does nothing.
                if (operation != null) {
                    UniPacket rsp = new UniPacket();
                    // Replies are decoded as GBK, while requests were encoded as UTF-8.
                    rsp.setEncodeName("GBK");
                    rsp.decode(respData);

                    // 如果获得了rspMsg
                    if (rsp.containsKey("rspMsg")) {
                        // Extracted before parsing so onPostExecute can show the server's message;
                        // parseResponse still receives the full packet.
                        errorInfo = (rspInfo) rsp.get("rspMsg");
                        LogUtils.debug("ERROR_INFO", "error:" + errorInfo.toString());
                    }

                    // 交给回调解析应答
                    ret = operation.parseResponse(rsp, taskType);
                }
            } catch (Exception e) {
                // 视为连接错误
                failed = true;
                // A body that arrived but failed to decode or parse is reported as a network
                // error, not passed to onResult.
                return ret;
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. A failure calls only onNetworkError. Otherwise a non-zero
            // server code shows its message when one exists, and onResult is still called either
            // way.
            try {
                if (operation != null) {
                    if (!failed) {
                        // 服务器返回错误时提示用户
                        if (errorInfo != null && errorInfo.getCode() != 0) {
                            LogUtils.error(errorInfo.getDebug_msg() + "," + taskType);
                            // Code 0 is treated as success. An error with an empty message is only
                            // logged.
                            if (!Utils.isEmpty(errorInfo.getMsg()))
                                Toast.makeText(context, errorInfo.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                        }
                        operation.onResult(result, taskType);
                    } else {
                        operation.onNetworkError(taskType);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown by the callbacks are logged with the taskType and not
                // rethrown.
                LogUtils.error(e.toString() + "taskType" + taskType);
            }
        }
    }
}
