/*
 * Turns a task code and its Bundle arguments into one encoded JCE request, posts it over HTTP on a
 * background worker, and returns the decoded reply through a CBOfNetworkOperation. initTask picks
 * the remote function and request struct, encodes the packet, and gives the bytes to a
 * DataFetching. That object's run step calls httppost up to three times and lets the callback
 * parse the reply. Its postRun step then reports success, a server error or a network failure. The
 * session and refresh tokens come from the process-wide Constants cache, which initTask fills from
 * AccountInfo only while the cache is blank.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.IOThreader;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.framework.network.ApiConfig;

import iShare.ActiveInfoRequest;
import iShare.CommonInfo;
import iShare.getUpdates_Req;
import iShare.reqMsg;
import iShare.reqRefreshToken;
import iShare.reqToken;
import iShare.reqUser;
import iShare.reqUserFeedBack;
import iShare.reqUserGetOrderInfo;
import iShare.reqUserGetRoadUpdateOrderInfo;
import iShare.reqUserMsg;
import iShare.reqUserPhone;
import iShare.reqUserScore;
import iShare.reqUserShare;
import iShare.reqUserWallet;
import iShare.reqUserWithdraw;
import iShare.reqUserWithdrawInfo;
import iShare.rspInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 对外的请求接口，返回jce结构
 */

/**
 * <p>使用说明：
 * <p>1. 参数：
 * <p>    参数通过Bundle传递，根据协议需要传递一些参数。
 * <p>    此处仅统一添加了user字段，其他需要的字段通过Bundle传递。
 * <p>    若不需要参数，在initTask中第三个参数输入null即可。
 * <p>2. 异步：
 * <p>初始化task，后台抓取，成功或失败后都会回调
 * <p>通过判断parseJCEStruct返回boolean判断收包是否异常。
 * <p>parseJCEStruct:收包的数据解析
 * <p>execute(boolean, int) 网络回包解析后，UI线程执行的回调
 * <p>onNetworkFailure 网络失败，回调
 */

public class AppRetrieveData {
    private static final String TAG = "AppRetrieveData";

    private Context context;

    public AppRetrieveData(Context context) {
        this.context = context;
    }

    /**
     * These are update-kind codes placed in getUpdates_Req lists: the message-center check uses
     * CHECK_MSG_UPDATE and the red-point check uses CHECK_ACTIVITY_UPDATE. GET_RED_POINTS is a
     * task code for initTask, not an update kind.
     */
    public static final int CHECK_MSG_UPDATE = 2;
    public static final int CHECK_ACTIVITY_UPDATE = 3;
    public static final int GET_RED_POINTS = 64;

    /**
     * Calls the four-argument form with toasting on, so server error messages are shown to the
     * user.
     */
    public void initTask(int taskType, CBOfNetworkOperation cb, Bundle bundle) {
        initTask(taskType, cb, bundle, true);
    }
    /**
     * Every task posts to the same base URL; only the servant and function names in the packet
     * differ. The bundle may be null only for tasks whose case reads nothing from it (16, 42, 28,
     * 52, 56, 64), because the other cases call bundle getters directly.
     */
    public void initTask(int taskType, CBOfNetworkOperation cb, Bundle bundle, boolean isToastErrMsg) {
        String url = ApiConfig.baseUrl();
        byte[] data = null;
        UniPacket packet = new UniPacket();
        // JCE的请求
        packet.setRequestId(9000);
        // Sets the default servant for every task. GET_RED_POINTS overrides it inside the switch,
        // so this line must run before the switch.
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("UTF-8");

        //添加公共参数
        if (Utils.isBlank(Constants.SKEY)) {
            // The cache is filled lazily and, once non-blank, kept. A later token change in
            // AccountInfo reaches requests only if something also writes Constants.SKEY.
            Constants.SKEY = AccountInfo.getInstance().getAccessToken();
        }
        if (Utils.isBlank(Constants.RefreshToken)) {
            Constants.RefreshToken = AccountInfo.getInstance()
                    .getRefreshToken();
        }
        // Most request structs carry this openId and token pair. The road-update task (125) and
        // the active-record and active-info tasks (200, 201) do not, and the token tasks (14, 28)
        // send client identity strings instead.
        String openId = AccountInfo.getUserOpenId();
        String token = Constants.SKEY;
        reqUser user = new reqUser(openId, token);

        // Any exception thrown before encode finishes, such as a null bundle for a task that reads
        // it, is only printed. data then stays null, and the request is still dispatched below.
        try {
            switch (taskType) {
                case 16: // 获取用户信息
                    packet.setFuncName("userGetInfo");
                    packet.put("request", user);
                    break;
                case 40: // 获取用户钱包
                    packet.setFuncName("userGetWallet");
                    // Bundle.getInt returns 0 for an absent key, so a missing wallet_type,
                    // page_num or similar key sends 0 rather than failing.
                    int walletType = bundle.getInt("wallet_type");
                    packet.put("request", new reqUserWallet(user, walletType));
                    break;
                case 42:// 用户提现
                    packet.setFuncName("userWithdraw");
                    packet.put("request", new reqUserWithdraw(user, 10000, 0));
                    break;
                case 17: // 用户任务流水
                    packet.setFuncName("userGetScore");
                    int pagenum = bundle.getInt("page_num");
                    int useLevel = bundle.getInt("activity_level_type");
                    int itemInApage = bundle.getInt("item_in_a_page");
                    packet.put("request", new reqUserScore(user, pagenum, itemInApage, useLevel));
                    break;
                case 48://用户的提现纪录
                    packet.setFuncName("userGetWithdraw");
                    pagenum = bundle.getInt("page_num");
                    itemInApage = bundle.getInt("item_in_a_page");
                    packet.put("request", new reqUserWithdrawInfo(user, pagenum, itemInApage));
                    break;
                case 47://活动抢单的信息
                    packet.setFuncName("userGetOrderInfo");
                    pagenum = bundle.getInt("page_num");
                    itemInApage = bundle.getInt("item_in_a_page");
                    int task_type = bundle.getInt("TASK_TYPE");
                    packet.put("request", new reqUserGetOrderInfo(user, pagenum, itemInApage, task_type));
                    break;
                case 22://意见反馈
                    packet.setFuncName("userFeedback");
                    String from = bundle.getString("from");
                    String type = bundle.getString("type");
                    String contact = bundle.getString("contact");
                    String question  = bundle.getString("question");
                    packet.put("request", new reqUserFeedBack(user, from, type, contact, question));
                    break;
                case 44://添加电话号id
                    packet.setFuncName("userAddPhoneNumber");
                    String phoneNumber = bundle.getString("phone_number");
                    String invitationNumber = bundle.getString("invitation_number");
                    packet.put("request", new reqUserPhone(user, phoneNumber, invitationNumber));
                    break;
                case AppConstants.TaskType.GET_TOKEN:
                	packet.setFuncName("getToken");
            		String code = bundle.getString("code");
                    packet.put("token_req", new reqToken("ishare", "ishareApp", code));
                	break;
                case 28: // 刷新Token
                	packet.setFuncName("refreshToken");
                	// Reads the refresh token straight from AccountInfo, not from the
                	// Constants.RefreshToken cache filled above.
                	String refreshToken = AccountInfo.getInstance().getRefreshToken();
                    packet.put("token_req", new reqRefreshToken("ishare", "ishareApp", refreshToken));
                	break;
                case AppConstants.TaskType.USER_GET_INVITATION_CODE://获得邀请好友的id
                    packet.setFuncName("userGetShareInfo");
                    packet.put("request", new reqUserShare(user, 2, ""));
                    break;
                case AppConstants.TaskType.USER_GET_NOTIFICATION:
                	packet.setFuncName("userGetMsgCenter");
                	pagenum = bundle.getInt("page_num");
                    itemInApage = bundle.getInt("item_in_a_page");
                	packet.put("request", new reqUserMsg(user, pagenum, itemInApage));
               	break;
                case 125:
                	packet.setFuncName("userGetRoadUpdateOrderInfo");
            		// Sends the shared CommonInfo from Constants in place of the reqUser openId
            		// and token pair.
            		CommonInfo com = Constants.newCommonInfo();
                	
                	pagenum = bundle.getInt("page_num");
                    itemInApage = bundle.getInt("item_in_a_page");
                    task_type = bundle.getInt("TASK_TYPE",0);
                    // Unlike the other paging tasks, this one passes empty strings when start_time
                    // or end_time is missing.
                    String start_time = bundle.getString("start_time", "");
                    String end_time = bundle.getString("end_time", "");
                    
                	packet.put("request", new reqUserGetRoadUpdateOrderInfo(com, pagenum, itemInApage, task_type,start_time,end_time));               	
               	break;
                case AppConstants.TaskType.USER_UPDATE_NOTI_READ_LIST:
                	packet.setFuncName("msgRead");
                	// msgRead and msgDelete both take the id list from the notification_id key.
                	// getStringArrayList returns null when that key is absent, and the null is
                	// passed into reqMsg as is.
                	packet.put("request",new reqMsg(user, bundle.getStringArrayList("notification_id")));
                	break;                	
                case AppConstants.TaskType.USER_DELETE_NOTI_LIST:
                	packet.setFuncName("msgDelete");
                	packet.put("request",new reqMsg(user, bundle.getStringArrayList("notification_id")));
                	break;
                case AppConstants.TaskType.USER_GET_NOTIFICATION_UPDATE:
                	packet.setFuncName("userGetMsgCenterUpdate");
                	// The message-center check asks for a single update kind, CHECK_MSG_UPDATE.
                	ArrayList<Integer> mArrayList = new ArrayList<Integer>();
                	mArrayList.add(CHECK_MSG_UPDATE);
                	packet.put("request",new getUpdates_Req(user, mArrayList));
                	break;
                case GET_RED_POINTS:
                	// Red points come from a different servant than the default set before the
                	// switch.
                	packet.setServantName("ishareuserserver");
                	packet.setFuncName("getUpdates");
                	mArrayList = new ArrayList<Integer>();
                	mArrayList.add(CHECK_ACTIVITY_UPDATE);
                	packet.put("request",new getUpdates_Req(user, mArrayList));
               	break;
                case 200:
                	packet.setFuncName("getActiveRecord");
                	// These two tasks send only the open id and a project number, without the
                	// session token.
                	String openid = AccountInfo.getUserOpenId();
    	            int proj = bundle.getInt("proj");
                	packet.put("request",new ActiveInfoRequest(openid, proj));
               	break;
                case 201:
                	packet.setFuncName("getActiveInfo");
                	openid = AccountInfo.getUserOpenId();
    	            proj = bundle.getInt("proj");
                	packet.put("request",new ActiveInfoRequest(openid, proj));
               	break;

            }

            // The packet is encoded once, and every retry in DataFetching reuses the same bytes.
            data = packet.encode();
            Log.v("message", packet.getFuncName());


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dispatch is asynchronous: initTask returns before any network work starts, and results
        // reach cb later.
        new DataFetching(taskType, cb, data, isToastErrMsg).execute(url);
    }

    /**
     * 使用httppost发送请求
     *
     * @param url  httppost的url地址
     * @param data 要发送的数据
     * @return 回包数据，失败时为null
     * @throws SocketTimeoutException
     * @throws ConnectTimeoutException
     */
    private byte[] httppost(String url, byte[] data)
            throws SocketTimeoutException, ConnectTimeoutException {
        InputStream input = null;
        byte[] result = null;
        // Builds a new client on each call. Every exception, including the declared timeouts, is
        // caught here and becomes a null result, which the retry loop counts as a failed attempt.
        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            // The connection limit and the per-read socket limit are separate, each 5 * 1000 ms.
            HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000); // 设置连接超时和
            HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000); // 请求超时

            HttpClient client = new DefaultHttpClient(httpParams);
            ByteArrayEntity entity = new ByteArrayEntity(data);

            HttpPost post = new HttpPost();
            post.setURI(new URI(url));
            post.setEntity(entity);

            input = client.execute(post).getEntity().getContent();

            result = Utils.toByteArray(input);

        } catch (RuntimeException ee) {
            result = null;
        } catch (Exception e) {
            result = null;
        } finally {
            // Closing in finally releases the stream after both success and failure.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Holds one request's bytes and callback, plus the outcome fields that run() writes on the
     * worker and postRun() reads afterwards. initTask makes a new instance for each request, so
     * these fields never carry over from an earlier one.
     */
    private class DataFetching {

        int taskType;
        CBOfNetworkOperation cb;
        byte[] data;
        /**
         * Set when no reply arrived after the retries, or when decoding or parsing threw. postRun
         * then calls onNetworkFailure instead of execute.
         */
        boolean isNetworkFail;
        /**
         * Holds the server's rspMsg status if the reply had one. It stays null otherwise, which
         * skips the error log and toast.
         */
        private rspInfo info;
        boolean isToastErrMsg = true;
        /**
         * The three-argument form turns error toasts on by default.
         */
        public DataFetching(int taskType, CBOfNetworkOperation cb, byte[] data) {
            this.taskType = taskType;
            this.cb = cb;
            this.data = data;
            isToastErrMsg = true;
        }
        public DataFetching(int taskType, CBOfNetworkOperation cb, byte[] data, boolean isToastErrMsg) {
            this.taskType = taskType;
            this.cb = cb;
            this.data = data;
            this.isToastErrMsg = isToastErrMsg;
        }

        public void execute(final String url) {

            IOThreader.IORunnable<Boolean> loadingThraed = new IOThreader.IORunnable<Boolean>() {

                @Override
                protected Boolean run() {
                    Boolean res = false;
                    byte[] input = null;
                    try {
                        int count = 0;
                        // Tries at most 3 times and stops at the first non-null reply, so one
                        // request waits about 30 seconds at worst (3 × 10 s of timeouts). A
                        // withdraw (42) is sent only once, so a lost reply cannot repeat it.
                        while ((count < 3) && (input == null) && (count == 0 || taskType != 42)) {
                            input = httppost(url, data);
                            count++;

                            Log.v(TAG, "第几次发送请求：" + count + "  任务类型：" + taskType);
                        }

                        // With a null reply the callback never sees a packet, and postRun reports
                        // a network failure.
                        if (input == null) {
                            isNetworkFail = true;
                            return false;
                        } else {
                            // Without a callback the reply is not decoded, and res stays false.
                            if (cb != null) {
                                UniPacket responsePacket = new UniPacket();
                                // Reply strings are decoded as GBK, separately from the UTF-8 used
                                // to encode requests.
                                responsePacket.setEncodeName("GBK");
                                responsePacket.decode(input);
                                if (responsePacket.containsKey("rspMsg")) {
                                    info = responsePacket.get("rspMsg");
                                }

                                // The callback's boolean becomes postRun's result and then the
                                // first argument of cb.execute.
                                res = cb.parseJCEStruct(responsePacket, taskType);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        // A decode or parse exception that escapes the callback is reported as a
                        // network failure, not as execute(false, ...).
                        isNetworkFail = true;
                        res = false;
                    }

                    return res;

                }

                /* (non-Javadoc)
                 * @see com.tencent.easyearn.common.util.IOThreader.IORunnable#postRun(java.lang.Object)
                 */
                @Override
                protected void postRun(Boolean result) {
                    try {
                        if (cb != null) {
                            if (!isNetworkFail) {
                                // A nonzero server code is logged with the task type. It is also
                                // toasted when toasting is on and the message is not blank.
                                // execute still runs afterwards with the parser's result.
                                if (info != null && info.getCode() != 0) {
                                    LogUtils.e(info.getDebug_msg() + "," + taskType);
                                    if (isToastErrMsg && !Utils.isBlank(info.getMsg())) {
                                        ToastUtil.toastStr(info.getMsg());
                                    }
                                }

                                cb.execute(result, taskType);
                            } else {
                                cb.onNetworkFailure(taskType);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown by the callbacks are logged here, so they do not
                        // propagate out of postRun.
                        LogUtils.e(e.toString() + "taskType" + taskType);
                    }
                }

            };

            IOThreader.post(loadingThraed);
        }
    }
}
