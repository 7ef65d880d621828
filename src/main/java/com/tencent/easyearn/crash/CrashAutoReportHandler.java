/*
 * Installs itself as the process-wide uncaught-exception handler and blocks the crashing thread
 * while a private HandlerThread reports the crash. That thread builds a CrashInfo, copies it to
 * the clipboard, and either asks the user through a dialog or saves it at once. The crashing
 * thread polls isReportFinish once a second; MSG_REPORT_FINISH sets it, sent by a dialog button, a
 * send callback or a 5-second timeout. Control then passes to the previously installed handler, or
 * the process is killed. init must run first, since it supplies the context and the handler to
 * chain to.
 */
package com.tencent.easyearn.crash;

import com.tencent.easyearn.framework.network.ApiConfig;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.AppInfoUtil;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 自动上报通知crash信息
 */
public class CrashAutoReportHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashAutoReportHandler.class.getSimpleName();

    /**
     * Created eagerly with the class, so getInstance never returns null and all callers share one
     * handler.
     */
    private static CrashAutoReportHandler instance = new CrashAutoReportHandler();

    private Context mContext;
    // 系统默认的异常处理器
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    /**
     * Message codes for mReportHandler: 101 ends the wait in uncaughtException, and 102 starts the
     * report on the handler thread.
     */
    public static final int MSG_REPORT_FINISH = 101;
    public static final int MSG_START_REPORT = 102;

    /**
     * Base of the webhook URL; init appends the WEBHOOK meta-data value as the key.
     */
    private String webhook = ApiConfig.server() + "/cgi-bin/webhook/send?key=";

    public static final String CLOUD_URL_DOAMIN = ApiConfig.server() + "/dev/api";
    public static final String CLOUD_URL_PATH = "/easyearn/crash";

    private CrashAutoReportHandler() {
        //私有构造，防止外部实用
    }

    public static CrashAutoReportHandler getInstance() {
        return instance;
    }

    public static boolean isMonkeyRunning() {
        // True while the platform's monkey stress tool is running; uncaughtException then skips
        // reporting entirely.
        return ActivityManager.isUserAMonkey();
    }

    public void init(Context ctx) {
        // The application context is stored rather than ctx, so the long-lived singleton holds no
        // Activity; handleException later uses it for CrashInfo, the clipboard and the cache path.
        mContext = ctx.getApplicationContext();
        webhook += AppInfoUtil.getMetaDataString(ctx, "WEBHOOK");

        // The current default handler is saved before this one replaces it, so onSendFinished can
        // chain to it; if it is null, the process is killed instead.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private HandlerThread mHandlerThread;
    private Handler mReportHandler;

    /**
     * A new HandlerThread and Handler are created for each crash; the report runs here, off the
     * crashing thread, which stays blocked in its polling loop.
     */
    private void initHandler() {
        mHandlerThread = new HandlerThread("reporthandler");
        mHandlerThread.start();

        mReportHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_REPORT_FINISH:
                        // Clearing queued copies drops the pending 5-second timeout once a button
                        // or callback has already finished the report.
                        mReportHandler.removeMessages(MSG_REPORT_FINISH);
                        isReportFinish = true;
                        break;
                    case MSG_START_REPORT:
                        mReportHandler.removeMessages(MSG_START_REPORT);
                        // Reads the fields stored by uncaughtException, which are assigned before
                        // MSG_START_REPORT is sent.
                        handleException(mThread, mThrowable);
                        break;
                }
            }
        };

    }

    /**
     * Set from outside through setTopActivityVisible; handleException shows the dialog only when
     * this is true.
     */
    private boolean isTopActivityVisible = false;

    public void setTopActivityVisible(boolean activityVisible) {
        this.isTopActivityVisible = activityVisible;
    }

    private Throwable mThrowable;
    private boolean isReportFinish = false;
    private Thread mThread;

    /**
     * 捕获到crash后，首先把crash信息复制到剪切板，然后选择是否发给自己或者所在模块的owner
     */
    @Override
    public void uncaughtException(final Thread thread, Throwable throwable) {
        // The handler must exist before the message below is sent, and mThread and mThrowable are
        // stored first so the handler can read them.
        initHandler();

        mThread = thread;
        mThrowable = throwable;

        if (!isMonkeyRunning()) {
            mReportHandler.sendEmptyMessage(MSG_START_REPORT);
            // Polls in one-second steps until MSG_REPORT_FINISH sets isReportFinish. Once sending
            // starts, the delayed finish message limits this to about five seconds; the dialog
            // path waits for a button press.
            while (!isReportFinish) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            onSendFinished();
        } else {
            onSendFinished();
        }
    }

    private void onSendFinished() {
        // The report thread is quit first; the saved default handler then receives the original
        // thread and throwable.
        mHandlerThread.quit();
        if (mDefaultCrashHandler != null) {
            // 交给系统处理
            mDefaultCrashHandler.uncaughtException(mThread, mThrowable);
        } else {
            // 让程序自己杀死
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void handleException(Thread thread, Throwable throwable) {
        // The full text goes to the clipboard before any UI, so it is kept even if the dialog is
        // never answered.
        final CrashInfo crashInfo = new CrashInfo(mContext, throwable);
        final String msg = crashInfo.toString();
        copyToClipboard(mContext, msg);

        Activity currentActivity = ActivityHelper.getCurrentActivity();
        // Both a current Activity and the visible flag are needed for the dialog; otherwise a
        // toast is shown and sending starts at once.
        if (currentActivity != null && isTopActivityVisible) {
            String abstractIncident = getExceptionSummary(crashInfo.exception);
            AlertDialog.Builder negative = new AlertDialog.Builder(currentActivity);
            // The dialog cannot be cancelled, so on this path the wait ends only through the Send
            // or Cancel buttons.
            negative.setCancelable(false);

            DialogInterface.OnClickListener sendCrashLog = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    sendCrashInfo(crashInfo, new HttpHandler.HttpBackListener() {
                        @Override
                        public void onSuccess(byte[] response) {
                            showToast("Crash信息已复制到剪切板并发送成功，应用即将关闭");
                            mReportHandler.sendEmptyMessage(MSG_REPORT_FINISH);
                        }

                        @Override
                        public void onError(int erroCode) {
                            showToast("Crash信息已复制到剪切板但发送失败，应用即将关闭");
                            mReportHandler.sendEmptyMessage(MSG_REPORT_FINISH);
                        }
                    });
                    // 发送之后5秒，应用自动退出
                    mReportHandler.sendEmptyMessageDelayed(MSG_REPORT_FINISH, 5 * 1000);
                }
            };
            negative.setPositiveButton("发送", sendCrashLog);
            DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel skips sendCrashInfo, so no file is written, and it ends the wait at
                    // once; the clipboard copy is already done.
                    mReportHandler.sendEmptyMessage(MSG_REPORT_FINISH);
                }
            };
            negative.setNegativeButton("取消", cancel);
            negative.setTitle("崩溃了！");
            String showMsg = "Crash信息已经复制到剪切板，是否将信息已发送到企业微信群\"企鹅汇图研发测试群\"？\n信息摘要：" + abstractIncident;
            negative.setMessage(showMsg);
            negative.create().show();
        } else {
            showToast("亲爱的RD&QA，应用Crash，Crash信息正在发送到企业微信\"企鹅汇图研发测试群\",并已复制到剪切板");
            sendCrashInfo(crashInfo, new HttpHandler.HttpBackListener() {
                @Override
                public void onSuccess(byte[] response) {
                    showToast("Crash信息已复制到剪切板并发送成功，应用即将关闭");
                    mReportHandler.sendEmptyMessage(MSG_REPORT_FINISH);
                }

                @Override
                public void onError(int erroCode) {
                    showToast("Crash信息已复制到剪切板但发送失败，应用即将关闭");
                    mReportHandler.sendEmptyMessage(MSG_REPORT_FINISH);
                }
            });
            mReportHandler.sendEmptyMessageDelayed(MSG_REPORT_FINISH, 5 * 1000);
        }
    }

    // 截取异常信息的前两行作为摘要
    private String getExceptionSummary(String exceptionInfo) {
        // \r\n is listed first in the alternation, so a CRLF pair counts as one break rather than
        // two.
        String newline = "\r\n|\r|\n";
        Pattern pattern = Pattern.compile(newline);
        Matcher matcher = pattern.matcher(exceptionInfo);
        int findNum = 0;
        while (matcher.find()) {
            findNum++;
            if (findNum >= 2) {
                // Cuts after the end of the second break: "A\nB\nC" has breaks ending at 2 and 4,
                // giving "A\nB\n". Text with fewer than two breaks is returned whole.
                exceptionInfo = exceptionInfo.substring(0, matcher.end());
                break;
            }
        }
        return exceptionInfo;
    }

    /**
     * Looks up the module from the stack text, using 未知 when none matches, and writes the report
     * with that module prefix to the crash cache file.
     */
    public void sendCrashInfo(CrashInfo crashInfo, HttpHandler.HttpBackListener listener) {
        Module crashModule = getCrashModule(crashInfo.exception);
        String moduleName = crashModule == null ? "未知" : crashModule.name;
        // 写本地文件
        saveCrashInfoToFile(moduleName + "模块出现崩溃\n" + crashInfo.toString());
        String fileName = "/" + crashInfo.versionName + "/" + DateUtils.getCurrentTime("yyyy-MM-dd-HH-mm-ss") + "_" + moduleName +
                "_crash.log";
        String filePath = CLOUD_URL_PATH + fileName;
    }

    //发送到企业微信群组
    private void sendToWeixin(Module crashModule, String crashInfo, HttpHandler.HttpBackListener listener) {
        String moduleName = crashModule != null ? crashModule.name : "未知";
        WeixinMsg weixinMsg = new WeixinMsg();
        weixinMsg.text = new WeixinMsg.Text();
        weixinMsg.text.content = moduleName + "模块出现崩溃，具体请查看:\n" + crashInfo;
        weixinMsg.text.mobiles = getAtOwners(crashModule);

        HttpHandler.HttpParam httpParam = new HttpHandler.HttpParam();
        httpParam.url = webhook;
        httpParam.isPost = true;
        httpParam.isJson = true;
        httpParam.msg = JsonUtil.objectToJson(weixinMsg);

        httpParam.executeThread = 0;
        httpParam.callbackThread = 0;
        HttpHandler.sendHttpRequest(httpParam, listener);
    }

    //"{com.tencent.easyearn/com.tencent.easyearn.common.logic.pb.PBHandler}: java.io.IOException: Sending message to a Handler on a dead thread\n
    // Caused by: java.lang.ArithmeticException: divide by zero\n
    // at com.tencent.easyearn.order.adapter.GotOrderAdapter.setPickupMileageSpeed(GotOrderAdapter.java:460)\n
    // at com.tencent.easyearn.order.adapter.OrderAdapter.ownerBindViewHolder(OrderAdapter.java:80)\n" +

    private Module getCrashModule(String exception) {
        if (TextUtils.isEmpty(exception)) {
            return null;
        }
        // Removes the "{com.tencent.easyearn/" prefix found in component strings, like the sample
        // above, before searching.
        exception = exception.replace("{com.tencent.easyearn/", "");
        String catchPoint = exception;

        try {//尝试获取捕获点
            // The last "Caused by:" part is the innermost cause; from its first "at " on, the text
            // starts at its top frame, which in the sample above is the GotOrderAdapter line.
            String[] split = exception.split("Caused by:");
            catchPoint = split[split.length - 1];

            if (catchPoint.indexOf("at ") >= 0)
                catchPoint = catchPoint.substring(catchPoint.indexOf("at "));
        } catch (Exception e) {
            e.printStackTrace();
            catchPoint = exception;
        }

        // The catch point is searched first so the innermost frame's module wins; the whole text
        // is only a fallback.
        Module crashModule = findCrashModule(catchPoint);//尝试获取捕获点的模块
        if (crashModule == null)
            crashModule = findCrashModule(exception);

        return crashModule;
    }

    //获取被@人
    private List<String> getAtOwners(Module crashModule) {
        List<String> phones = new ArrayList<>();
        phones.add(Owner.liukun().phone);
        phones.add(Owner.xiaojing().phone);
        phones.add(Owner.mengmeng().phone);
        phones.add(Owner.xinyu().phone);

        List<String> developersPhones = new ArrayList<>();
        developersPhones.add(Owner.zhangyangyang().phone);

        List<String> atList = new ArrayList<>();
        String phoneNumber = AccountInfo.getInstance().getPhoneNumber();
        for (String phone : developersPhones) {
            if (phone.equals(phoneNumber)) {
                atList.add(phoneNumber);
                break;
            }
        }

        boolean rdOrQa = false;
        for (String phone : phones) {
            if (phone.equals(phoneNumber)) {
                atList.add(phoneNumber);
                rdOrQa = true;
                break;
            }
        }
        if (!rdOrQa) {//若不是研发或者测试发
            if (crashModule != null && crashModule.owner != null) {
                atList.add(crashModule.owner.phone);//添加相关owner
            }
        }
        return atList;
    }

    private Module findCrashModule(String exception) {
        // Picks the registered module whose key appears earliest in the text; for example, keys
        // found at 40 and 12 give the one at 12. On a tie the first entry in map order is kept,
        // since the test is strict.
        int minIndex = Integer.MAX_VALUE;

        Map<String, Module> registerModules = Module.getModules();
        Module crashModule = null;
        for (Map.Entry<String, Module> entry : registerModules.entrySet()) {
            int tempMinIndex = exception.indexOf(entry.getKey());
            if (tempMinIndex != -1 && tempMinIndex < minIndex) {
                minIndex = tempMinIndex;
                crashModule = entry.getValue();
            }
        }
        if (crashModule != null) {
            return crashModule;
        } else {
            return null;
        }
    }

    // 通过Toast输出反馈信息
    private void showToast(String msg) {
        ToastUtil.toastStr(msg, Toast.LENGTH_LONG);
    }

    private void copyToClipboard(Context context, String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    private File saveCrashInfoToFile(String crashInfo) {
        // Each report gets its own file under the crash folder of the cache dir, named by the
        // current milliseconds; write errors are only printed, and the File is returned either
        // way.
        File file = new File(SDcardUtil.getCacheDir(mContext) + "/crash/" + System.currentTimeMillis() + ".log");
        try {
            // Encoding with the default charset and decoding as UTF-8 leaves the text unchanged
            // when the default is UTF-8, as it is on Android.
            FileUtil.writeStringToFile(file, new String(crashInfo.getBytes(), "utf-8"), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
