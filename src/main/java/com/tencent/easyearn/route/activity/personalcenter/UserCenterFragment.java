/*
 * Personal-center fragment that shows the saved nickname and a head image loaded with Volley, and
 * routes taps on its entries to other screens. userClick switches on the clicked view's id. The
 * back id finishes the host activity. Each other handled id logs an AnalyticsTracker audit event
 * and a user_center StatService event, then starts its screen. onResume and onPause bracket a
 * page_process event with matching properties.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.component.analytics.AnalyticsTracker;
import com.component.analytics.AuditEvent;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.route.activity.RouteWalletActivity;
import com.tencent.easyearn.route.activity.personalcenter.help_center.RouteHelpCenterActivity;
import com.tencent.easyearn.route.activity.personalcenter.mytask.RouteTaskActivity;
import com.tencent.stat.StatService;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.Properties;

/**
 * <p>
 * 道路版个人中心
 * </p>
 */
public class UserCenterFragment extends Fragment {
    /**
     * 创建新实例
     * 
     * @param b
     * 
     * @return 片段
     */
    public static UserCenterFragment newInstance(Context context, Bundle b) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(b);
        // Static field: the last newInstance call overwrites the context for every instance.
        // Intents below are built with the host activity instead.
        appContext = context;

        return fragment;
    }

    /**
     * Context
     */
    private static Context appContext;

    /**
     * 根视图
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated and filled only on the first call; later calls return the same
        // view, so the nickname and head image are not re-read.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(2130903098,
                    container, false);

            final TextView userNameText = (TextView) rootView
                    .findViewById(2131361852);
            // Shows an empty string when no nickname is saved. The head image request after this
            // builds a new Volley queue, asks for at most 100x100 in RGB_565, and reports to
            // HeadImageListener or HeadImageErrorListener.
            userNameText.setText(PreferenceData.getString(getActivity(),
                    "nickName", ""));

            // 头像
            Volley
                    .newRequestQueue(getActivity())
                    .add(new ImageRequest(PreferenceData.getString(getActivity(),
                            "headUrl", ""),
                            new HeadImageListener(this),
                            100, 100, Bitmap.Config.RGB_565, new HeadImageErrorListener(this)));

        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // 统计
        Properties properties = new Properties();
        // Must match the value put in onResume so the end event pairs with its begin.
        properties.put("route_user", 0);
        StatService.trackCustomEndKVEvent(getActivity(),
                "page_process", properties);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 统计
        Properties properties = new Properties();
        properties.put("route_user", 0);
        StatService.trackCustomBeginKVEvent(getActivity(),
                "page_process", properties);
    }

    public void userClick(View view) {
        // A fresh Properties object on each click; only usertype is set, and only in the branches
        // that log statistics.
        Properties properties = new Properties();

        Intent v;
        // Ids not listed here fall through the switch and do nothing.
        switch (view.getId()) {
        // The back id finishes the host activity without logging any statistics.
        case 2131361812:
            getActivity().finish();
            break;

        // 我的积分
        case 2131362058:

            // 统计--用户审计
            AnalyticsTracker.track(AuditEvent.LEVEL);

            // Both events are sent before startActivity, so they are recorded even if the screen
            // fails to open.
            properties.setProperty("usertype", "道路-我的积分");
            StatService.trackCustomKVEvent(getActivity(), "user_center",
                    properties);

            v = new Intent(getActivity(), LevelActivity.class);
            // 20000 sends LevelActivity to its original 21-level table, since only 30000 selects
            // the alternate one.
            v.putExtra("activity_from", 20000);
            startActivity(v);
            break;

        // 我的任务
        case 2131362059:

            // 统计--用户审计
            AnalyticsTracker.track(AuditEvent.TASK);

            properties.setProperty("usertype", "道路-我的任务");
            StatService.trackCustomKVEvent(getActivity(), "user_center",
                    properties);

            v = new Intent(getActivity(), RouteTaskActivity.class);
            startActivity(v);
            break;

        // 我的钱包
        case 2131362060:

            // 统计--用户审计
            AnalyticsTracker.track(AuditEvent.WALLET);

            properties.setProperty("usertype", "道路-我的钱包");
            StatService.trackCustomKVEvent(getActivity(), "user_center",
                    properties);

            v = new Intent(getActivity(), RouteWalletActivity.class);
            startActivity(v);
            break;

        // 意见反馈
        case 2131362062:

            // 统计--用户审计
            AnalyticsTracker.track(AuditEvent.FEEDBACK);

            properties.setProperty("usertype", "道路-意见反馈");
            StatService.trackCustomKVEvent(getActivity(), "user_center",
                    properties);

            v = new Intent(getActivity(), FeedbackActivity.class);
            // FROM_ROUTE is not FROM_APPEAL, so FeedbackActivity shows its four category tabs and
            // reads no order id or name.
            v.putExtra("page_type", FeedbackPageType.FROM_ROUTE);
            startActivity(v);
            break;

        // 帮助中心
        case 2131362063:

            // 统计--用户审计
            AnalyticsTracker.track(AuditEvent.HELP_CENTER);

            properties.setProperty("usertype", "道路-帮助中心");
            StatService.trackCustomKVEvent(getActivity(), "user_center",
                    properties);

            v = new Intent(getActivity(), RouteHelpCenterActivity.class);
            startActivity(v);

            break;

        // 设置
        case 2131362064:

            // 统计--用户审计
            AnalyticsTracker.track(AuditEvent.SETTING);

            properties.setProperty("usertype", "道路-设置");
            StatService.trackCustomKVEvent(getActivity(), "user_center",
                    properties);

            v = new Intent(getActivity(), RouteSettingActivity.class);
            startActivity(v);
            break;
        }
    }
}
