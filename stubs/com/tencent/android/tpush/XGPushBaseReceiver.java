// Stand-in for the Tencent push SDK's XGPushBaseReceiver: the broadcast receiver the app subclasses
// (com.tencent.easyearn.tpush.PushReceiver) and declares in its manifest. Written from its callers (the
// callbacks PushReceiver overrides). This stand-in has no push server: whatever delivers a message sends
// a broadcast to the app's package with one of the ACTION_* actions below and the EXTRA_* extras, and
// onReceive hands it to the matching callback. XGPushManager sends ACTION_REGISTER_RESULT this way.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.tencent.android.tpush.standin.MESSAGE";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.standin.NOTIFICATION_SHOWED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.standin.NOTIFICATION_CLICKED";
    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.standin.REGISTER_RESULT";
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.standin.UNREGISTER_RESULT";
    public static final String ACTION_OPERATION_RESULT = "com.tencent.android.tpush.standin.OPERATION_RESULT";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TOKEN = "token";
    /** For ACTION_OPERATION_RESULT: set_tag, delete_tag, set_account, delete_account, set_attribute, delete_attribute, query_tags. */
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_DATA = "data";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String name = intent.getStringExtra(EXTRA_NAME);
        switch (intent.getAction()) {
            case ACTION_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(title, content, custom));
                break;
            case ACTION_NOTIFICATION_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult(title, content, custom));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(title, content, custom));
                break;
            case ACTION_REGISTER_RESULT:
                onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case ACTION_UNREGISTER_RESULT:
                onUnregisterResult(context, code);
                break;
            case ACTION_OPERATION_RESULT:
                dispatchOperation(context, intent.getStringExtra(EXTRA_OPERATION), code, name,
                        intent.getStringExtra(EXTRA_DATA));
                break;
            default:
                break;
        }
    }

    private void dispatchOperation(Context context, String operation, int code, String name, String data) {
        if (operation == null) {
            return;
        }
        switch (operation) {
            case "set_tag":
                onSetTagResult(context, code, name);
                break;
            case "delete_tag":
                onDeleteTagResult(context, code, name);
                break;
            case "set_account":
                onSetAccountResult(context, code, name);
                break;
            case "delete_account":
                onDeleteAccountResult(context, code, name);
                break;
            case "set_attribute":
                onSetAttributeResult(context, code, name);
                break;
            case "delete_attribute":
                onDeleteAttributeResult(context, code, name);
                break;
            case "query_tags":
                onQueryTagsResult(context, code, data, name);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
