/*
 * Shows one-time onboarding guides for the route screens, chosen by the type passed to the
 * constructor. showGuide maps 1 to a step-by-step overlay on the record screen, 4 to a single-tap
 * overlay on the upload screen and 6 to a map task dialog. Each guide reads a boolean preference
 * that defaults to true and writes false once the guide is completed, so it does not reappear. The
 * record and upload guides look up views through the context cast to Activity, and both drop the
 * context reference when they finish.
 */
package com.tencent.easyearn.route.logic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.ui.component.RouteMapGuideDialog;

/**
 * 自采业务模块的引导页面
 */
public class RouteGuideController {

    /**
     * clearContext sets this to null when the record or upload guide finishes or is skipped. After
     * that, a second showGuide call for those types would fail on the view lookup.
     */
    private Context context;
    private View maskView;
    private int guideType = -1;
    /**
     * Counts taps on the record-guide mask: 0 and 1 advance the hints and 2 finishes the guide.
     * Later values match no case.
     */
    private int step = 0;

    /**
     * 构造引导页面
     * @param context 界面实例
     * @param type 页面类型
     */
    public RouteGuideController(Context context, int type) {
        this.context = context;
        this.guideType = type;
    }

    private void showTaskGuideDialog() {
        boolean shouldShowTaskGuide = PreferenceData.getBoolean(
                context, "show_route_map_left_right_task_guide", true);
        if (shouldShowTaskGuide){
            RouteMapGuideDialog dialog = new RouteMapGuideDialog(context);
            // The flag is cleared before show(), so the dialog appears only once, even if it is
            // dismissed right away.
            PreferenceData.putBoolean(context, "show_route_map_left_right_task_guide", false);
            dialog.show();
        }
    }

    private void showRecordGuide() {
        // The context must be an Activity whose layout holds all these ids. A missing id gives
        // null, which fails on the first setVisibility.
        final LinearLayout fullScreenSwitch = (LinearLayout)((Activity)context).findViewById(R.id.full_screen_switch);
        final LinearLayout errorReportHint = (LinearLayout)((Activity)context).findViewById(R.id.error_report_hint);
        final LinearLayout manualHint = (LinearLayout)((Activity)context).findViewById(R.id.manual_hint);
        final LinearLayout stopHint = (LinearLayout)((Activity)context).findViewById(R.id.stop_hint);
        final View arrow1 = ((Activity)context).findViewById(R.id.arrow1);
        final View arrow2 = ((Activity)context).findViewById(R.id.arrow2);
        final View arrow3 = ((Activity)context).findViewById(R.id.arrow3);
        final View arrow4 = ((Activity)context).findViewById(R.id.arrow4);
        final TextView text1 = (TextView)((Activity)context).findViewById(R.id.text1);
        final TextView text2 = (TextView)((Activity)context).findViewById(R.id.text2);
        final TextView text3 = (TextView)((Activity)context).findViewById(R.id.text3);
        final TextView text4 = (TextView)((Activity)context).findViewById(R.id.text4);
        final LinearLayout maskView = (LinearLayout)((Activity)context).findViewById(R.id.mask_view);

        this.maskView = maskView;
        boolean shouldShow = PreferenceData.getBoolean(context, "show_guide_route_record_activity", true);
        if (!shouldShow) {
            // When the guide was already seen, only the mask is hidden; the hint views stay as the
            // layout sets them.
            maskView.setVisibility(View.GONE);
            clearContext();
        } else {
            // The first step shows only the full-screen switch hint, with arrow1 and text1.
            fullScreenSwitch.setVisibility(View.VISIBLE);
            errorReportHint.setVisibility(View.GONE);
            manualHint.setVisibility(View.GONE);
            stopHint.setVisibility(View.GONE);
            arrow1.setVisibility(View.VISIBLE);
            arrow2.setVisibility(View.GONE);
            arrow3.setVisibility(View.GONE);
            arrow4.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
            /*
             * 每次点击显示下一步引导，最后一步后隐藏
             */
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (step) {
                        case 0:
                            // The first tap replaces hint 1 with hints 2 and 3 together.
                            fullScreenSwitch.setVisibility(View.GONE);
                            arrow1.setVisibility(View.GONE);
                            text1.setVisibility(View.GONE);
                            errorReportHint.setVisibility(View.VISIBLE);
                            arrow2.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            manualHint.setVisibility(View.VISIBLE);
                            arrow3.setVisibility(View.VISIBLE);
                            text3.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            // The second tap replaces hints 2 and 3 with the stop hint.
                            errorReportHint.setVisibility(View.GONE);
                            arrow2.setVisibility(View.GONE);
                            text2.setVisibility(View.GONE);
                            manualHint.setVisibility(View.GONE);
                            arrow3.setVisibility(View.GONE);
                            text3.setVisibility(View.GONE);
                            stopHint.setVisibility(View.VISIBLE);
                            arrow4.setVisibility(View.VISIBLE);
                            text4.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            maskView.setVisibility(View.GONE);
                            // The preference is written before clearContext because the write
                            // needs the context.
                            PreferenceData.putBoolean(context, "show_guide_route_record_activity", false);
                            clearContext();
                            break;
                    }
                    // Runs after every tap, so step reaches 3 after the final case.
                    step++;
                }
            });
        }
    }

    private void showUploadGuide() {
        // Casts mask_view to RelativeLayout, while the record guide casts it to LinearLayout, so
        // each screen's layout must declare mask_view with the matching type.
        final RelativeLayout maskView = (RelativeLayout) ((Activity) context).findViewById(R.id.mask_view);
        this.maskView = maskView;
        boolean shouldShow = PreferenceData.getBoolean(context, "show_guide_route_upload_fragment", true);
        if(!shouldShow){
            maskView.setVisibility(View.GONE);
            clearContext();
        }else{
            maskView.setVisibility(View.VISIBLE);
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any tap on the mask ends this guide for good.
                    PreferenceData.putBoolean(context, "show_guide_route_upload_fragment", false);
                    maskView.setVisibility(View.GONE);
                    clearContext();
                }
            });
        }
    }

    private void clearContext() {
        context = null;
    }

    /**
     * 显示不同的引导页面
     */
    public void showGuide() {
        // Any other type value, including the default of -1, shows nothing.
        switch (guideType){
            case 1: // 采集页面引导
                showRecordGuide();
                break;
            case 4: // 上传页面引导
                showUploadGuide();
                break;
            case 6: // 道路地图任务引导弹窗
                showTaskGuideDialog();
                break;
            default:
                break;
        }
    }
}
