/*
 * Hosts two task tabs, an accepted list and a waiting-for-upload list, with a sliding cursor image
 * under the selected tab label. onCreate reads an intent flag, binds the tab labels and cursor,
 * and may simulate a click on the upload tab so that opening with the flag lands there. Each tab
 * click reports a beacon event, recolours the labels, animates the cursor from lastTab to the new
 * position and only then updates currentTab. Back-key release and the home button both finish with
 * a slide transition, and on API 23 and above a denied storage permission also ends the activity.
 */
package com.tencent.easyearn.route.ui.has_accept_task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.RouteGuideController;
import com.tencent.easyearn.route.logic.RouteReportConstants;

public class RouteTaskActivity extends BaseFragmentActivty {

    /**
     * Read from the launching intent; 1 makes the activity open on the wait-upload tab, and any
     * other value leaves tab 0 selected.
     */
    private int taskListFunc = 0;
    private ImageView cursorView;
    private Context context;

    private TextView hasAcceptView;
    private TextView waitUploadView;

    private final int defaultTab = 1;
    /**
     * Tab indices follow the click listeners: 0 is the accepted tab, 1 the wait-upload tab.
     */
    private int currentTab = 0;
    /**
     * Left margin of the cursor inside its tab, set once by initCursor and used as the start point
     * when animating away from tab 0.
     */
    private int cursorOffset = 0;
    /**
     * Tab the cursor animation last ended on; moveCursor updates it and reads it as the
     * animation's start position.
     */
    private int lastTab = 0;
    private int tabWidth;

    public void openRouteGuide() {
        new RouteGuideController(context, 4).showGuide();
    }

    /**
     * Slides the cursor from lastTab's position to tab i's. It must run before setCurrentTab,
     * because the early return compares i with the tab that is still current.
     */
    public void moveCursor(int i) {
        if (currentTab == i) {
            return;
        }
        Animation animation = null;
        // With a 1080 px screen, tabWidth is 540 and cursorOffset 0, so tab 1 sits at 540 and tab
        // 2 at 1080; moving from tab 0 to 1 animates x from 0 to 540.
        int offsetTemp1 = 2 * cursorOffset;
        int offsetTemp2 = offsetTemp1 + tabWidth;
        int offsetTemp3 = 2 * offsetTemp2;
        int offsetTemp4 = 3 * offsetTemp2;
        switch (i) {
            case 0:
                switch (lastTab) {
                    case 1:
                        animation = new TranslateAnimation(offsetTemp2, 0, 0, 0);
                        break;
                    case 2:
                        animation = new TranslateAnimation(offsetTemp3, 0, 0, 0);
                        break;
                }
                break;
            case 1:
                switch (lastTab) {
                    case 0:
                        animation = new TranslateAnimation(cursorOffset, offsetTemp2, 0, 0);
                        break;
                    case 2:
                        animation = new TranslateAnimation(offsetTemp3, offsetTemp2, 0, 0);
                        break;
                }
                break;
            case 2:
                switch (lastTab) {
                    case 0:
                        animation = new TranslateAnimation(cursorOffset, offsetTemp3, 0, 0);
                        break;
                    case 1:
                        animation = new TranslateAnimation(offsetTemp2, offsetTemp3, 0, 0);
                        break;
                }
                break;
        }
        // Recorded before starting so the next call animates from where this one ends.
        lastTab = i;
        // A TranslateAnimation does not move the view itself; fill-after keeps the cursor drawn at
        // the end position once the 300 ms run finishes.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorView.startAnimation(animation);
        cursorView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acting only on ACTION_UP finishes once per press; the event is still passed to super
        // afterwards.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = RouteTaskActivity.this;
        this.setContentView(R.layout.route_activity_task);
        // Must run before triggerInitialTab, which reads taskListFunc.
        this.readTaskListFunc();
        this.initViews();

        findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Runs with currentTab still 0; a start on the upload tab is handled by the next call.
        setCurrentTab(currentTab);
        // performClick runs the upload tab's listener, which sets currentTab to 1 when
        // taskListFunc is 1.
        triggerInitialTab();
        // When the flag moved the activity to tab 1 this picks the upload label again, matching
        // what the click already set.
        setTabColor(currentTab == 1 ? waitUploadView : hasAcceptView);
        requestStoragePermission();
    }

    private void setCurrentTab(int newTab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int oldTab = currentTab;
        currentTab = newTab;

        // commitAllowingStateLoss does not throw if the state has already been saved, unlike
        // commit.
        transaction.commitAllowingStateLoss();
    }

    private void requestStoragePermission() {
        // Runtime permission checks exist only from API 23; older versions grant at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (permissionCheck != 0) {
                // Request code 1 is the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);
            }
        }
    }

    /**
     * Resets both labels to black before painting the chosen one blue, so exactly one label is
     * highlighted.
     */
    private void setTabColor(TextView tabView) {
        hasAcceptView.setTextColor(getResources().getColor(R.color.font_black));
        waitUploadView.setTextColor(getResources().getColor(R.color.font_black));
        tabView.setTextColor(getResources().getColor(R.color.font_blue));
    }

    private void initCursor() {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        // Because cursorOffset is (screenWidth / 2 - tabWidth) / 2 and tabWidth is screenWidth /
        // 2, the offset is 0; for 1080 px, tabWidth is 540 and the matrix translates by 0.
        tabWidth = screenWidth / 2;
        cursorOffset = (screenWidth / 2 - tabWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);
    }

    private void initViews() {
        hasAcceptView = (TextView) findViewById(R.id.has_accept);
        waitUploadView = (TextView) findViewById(R.id.wait_upload);

        cursorView = (ImageView) findViewById(R.id.cursor);
        initCursor();

        // Both listeners keep the same order: beacon report, colour, cursor move, then currentTab
        // update.
        hasAcceptView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask1);
                setTabColor(hasAcceptView);
                moveCursor(0);
                setCurrentTab(0);
            }
        });
        waitUploadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask2);
                setTabColor(waitUploadView);
                moveCursor(1);
                setCurrentTab(1);
            }
        });
    }

    private void triggerInitialTab() {
        // Only value 1 acts; 0 and any other value keep the default tab.
        if (taskListFunc == 0) {
            return;
        }

        if (taskListFunc == 1) {
            waitUploadView.performClick();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void readTaskListFunc() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        taskListFunc = intent.getIntExtra("route_task_list_func", 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission dialog is interrupted, so the result is
        // ignored then.
        if (grantResults.length >= 1) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {
                case 1:
                    // A denial shows a short toast and closes the activity, because storage access
                    // is required here.
                    if (!granted) {
                        Toast.makeText(context, "本应用无法获得存储权限，请授予权限后重新执行", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        }
    }
}
