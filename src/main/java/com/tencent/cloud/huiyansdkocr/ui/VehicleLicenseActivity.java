/*
 * Runs the vehicle-license capture screen: the user taps a front or back slot, `onClickScan`
 * starts `CaptureActivity` with request code 1102, and `onActivityResult` hands the returned
 * `VehicleLicenseResult` to `fillResult`. `fillResult` merges it into the one `result` object kept
 * for the screen, shows the captured image, and enables the finish view once enough sides are
 * captured. The outcome goes to the SDK's `IDCardScanResultListener`: code "0" with `result` on
 * finish, and code "200101" with no result on any cancel path. When the SDK's need-auth value is
 * "1", a bottom permission dialog is shown first. The `isNavigatingAway` flag lets `onStop` and
 * `onRestart` tell a deliberate screen change from leaving the app, so only the latter is reported
 * as a background or foreground event.
 */
package com.tencent.cloud.huiyansdkocr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.R;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResult;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;
import com.tencent.cloud.huiyansdkocr.tools.LinkClickMovement;
import com.tencent.cloud.huiyansdkocr.ui.component.HomeKeyWatcher;
import com.tencent.cloud.huiyansdkocr.ui.component.RadiuImageView;

import java.io.FileInputStream;

public class VehicleLicenseActivity extends Activity implements View.OnClickListener {

    private static final String TAG = VehicleLicenseActivity.class.getSimpleName();

    private TextView titleBarTitleView;
    private RelativeLayout titleBarBgView;

    private RadiuImageView frontFullImageView;
    private RadiuImageView backFullImageView;

    private ImageView takePhoneUpView, takePhoneDownView;
    private TextView returnView;

    private ImageView backMaskView;
    private ImageView frontMaskView;
    private TextView frontWaterMaskView;
    private TextView backWaterMaskView;

    private RelativeLayout rootLayout;

    private HomeKeyWatcher homeKeyWatcher;
    //权限弹框
    private Dialog permissionDialog;
    /**
     * Created by `bindPermissionView` each time the dialog is built. It is cancelled in
     * `onDestroy` so its `onFinish` does not touch the dialog's close icon after the activity is
     * gone.
     */
    private CountDownTimer countDownTimer;
    // 标识是否为主动离开当前页面
    private volatile boolean isNavigatingAway = false;
    /**
     * Assigned in `initData`; `fillResult` reads the OCR flag through it, so results must not be
     * filled before `initData` has run.
     */
    private WbCloudOcrSDK sdk;

    /**
     * Created empty in `initData` and filled side by side by `fillResult`. This same instance is
     * what `onIDCardSave` passes to the listener.
     */
    private VehicleLicenseResult result;
    /**
     * Decoded from the captured image files in `fillResult` and recycled in `onDestroy`.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    /**
     * Set by `onClickScan` from the tapped slot and sent to the capture screen as the
     * "ShouldFront" extra.
     */
    private boolean isFrontSide;

    @SuppressWarnings("unchecked")
    private <T> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Wires the permission dialog so that the close icon stays hidden until a timeout passes. The
     * confirm button starts disabled and is enabled only while the agreement checkbox is checked.
     * Item rows, title and bottom text all come from `WbCloudOcrSDK`.
     */
    private void bindPermissionView(View view) {
        final ImageView imageView = view.findViewById(R.id.wb_ocr_edit_close_iv);
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.GONE);
        // The ticks do nothing and only `onFinish` matters. For example, a close timeout of 3000
        // ms makes the close icon appear about three seconds after the dialog is built.
        countDownTimer = new CountDownTimer(WbCloudOcrSDK.getInstance().getClosePermissionTimeout(), 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                imageView.setVisibility(View.VISIBLE);
            }
        }.start();

        final TextView textView = view.findViewById(R.id.wb_ocr_edit_protocal_btn);
        textView.setOnClickListener(this);
        final CheckBox checkBox = view.findViewById(R.id.wb_ocr_edit_protocal_cb);
        TextView bottomTipsTV = (TextView) view.findViewById(R.id.wb_ocr_edit_permission_bottom_tips);
        RelativeLayout bottomTipsRL = (RelativeLayout) view.findViewById(R.id.wb_ocr_edit_permission_bottom_rl);

        TextView tvTitle = (TextView) view.findViewById(R.id.wb_ocr_edit_permission_title);
        tvTitle.setText(WbCloudOcrSDK.getInstance().getPermission_title());


        TextView tvItem1 = (TextView) view.findViewById(R.id.wb_ocr_edit_permission_item1);
        LinearLayout llItem1 = (LinearLayout) view.findViewById(R.id.ll_wb_ocr_edit_permission_item1);
        llItem1.setVisibility(View.GONE);

        TextView tvItem2 = (TextView) view.findViewById(R.id.wb_ocr_edit_permission_item2);
        LinearLayout llItem2 = (LinearLayout) view.findViewById(R.id.ll_wb_ocr_edit_permission_item2);
        llItem2.setVisibility(View.GONE);

        TextView tvItem3 = (TextView) view.findViewById(R.id.wb_ocr_edit_permission_item3);
        LinearLayout llItem3 = (LinearLayout) view.findViewById(R.id.ll_wb_ocr_edit_permission_item3);
        llItem3.setVisibility(View.GONE);

        // Shows as many item rows as there are items, capped at three. For example, two items show
        // rows 1 and 2 and keep row 3 gone, while five items show only the first three.
        switch (WbCloudOcrSDK.getInstance().getPermission_items().length) {
            case 0:
                break;
            case 1:
                llItem1.setVisibility(View.VISIBLE);
                tvItem1.setText(WbCloudOcrSDK.getInstance().getPermission_items()[0]);
                break;
            case 2:
                llItem1.setVisibility(View.VISIBLE);
                tvItem1.setText(WbCloudOcrSDK.getInstance().getPermission_items()[0]);

                llItem2.setVisibility(View.VISIBLE);
                tvItem2.setText(WbCloudOcrSDK.getInstance().getPermission_items()[1]);
                break;
            default:
                llItem1.setVisibility(View.VISIBLE);
                tvItem1.setText(WbCloudOcrSDK.getInstance().getPermission_items()[0]);

                llItem2.setVisibility(View.VISIBLE);
                tvItem2.setText(WbCloudOcrSDK.getInstance().getPermission_items()[1]);

                llItem3.setVisibility(View.VISIBLE);
                tvItem3.setText(WbCloudOcrSDK.getInstance().getPermission_items()[2]);
                break;
        }


        // Tapping anywhere on the bottom-tips row flips the checkbox, which runs the
        // checked-change listener below and so also updates the confirm button.
        bottomTipsRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // The bottom text is s1+s2+s3 and only s2 is clickable. For example, s1 of length 4 and s2
        // of length 6 give a span covering characters 4 to 10. The SDK array must hold at least
        // three entries or the reads below throw.
        SpannableStringBuilder protocolText = new SpannableStringBuilder();

        String s1 = WbCloudOcrSDK.getInstance().getPermission_bottom_texts()[0];
        String s2 = WbCloudOcrSDK.getInstance().getPermission_bottom_texts()[1];
        String s3 = WbCloudOcrSDK.getInstance().getPermission_bottom_texts()[2];

        protocolText.append(s1);
        protocolText.append(s2);
        protocolText.append(s3);

        protocolText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Marks the move to the protocol page as deliberate, so `onStop` does not report a
                // background event and `onRestart` does not report a foreground one when the user
                // comes back.
                isNavigatingAway = true;
                Intent intent = new Intent();
                intent.setClass(VehicleLicenseActivity.this, OcrProtocalActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF56BBF4"));
                ds.setUnderlineText(false);
            }
        }, s1.length(), s1.length() + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        bottomTipsTV.setText(protocolText);
        // A `TextView` needs a movement method before a `ClickableSpan` in its text can respond to
        // taps.
        bottomTipsTV.setMovementMethod(LinkClickMovement.getInstance());

        // This runs before the checked-change listener is registered, so it does not fire that
        // listener. The button's starting look is therefore set explicitly at the end of this
        // method.
        checkBox.setChecked(false);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    textView.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_checked);
                    textView.setEnabled(true);
                } else {
                    textView.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
                    textView.setEnabled(false);
                }
            }
        });

        // Matches the checkbox's unchecked start, so the dialog cannot be confirmed until the user
        // ticks the box.
        textView.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
        textView.setEnabled(false);
    }

    /**
     * Handles the front (`originalImageSrc`) and back (`transcriptImageSrc`) parts independently,
     * so one returned result may fill either side or both. Fields are copied into the long-lived
     * `result` so that the side captured earlier keeps its data.
     */
    private void fillResult(VehicleLicenseResult result) {
        if (result != null && result.originalImageSrc != null) {
            try {
                // If the file is missing or cannot be decoded, the exception is only printed and
                // `frontBitmap` may end up null. The image view is then given null, but the slot
                // is still marked as captured.
                frontBitmap = BitmapFactory.decodeStream(new FileInputStream(result.originalImageSrc));
            } catch (Exception e) {
                e.printStackTrace();
            }
            WLogger.d(TAG, frontBitmap == null ? "frontFullImage--null" : "frontFullImage--not null");
            frontFullImageView.setImageBitmap(frontBitmap);

            takePhoneUpView.setVisibility(View.GONE);
            frontMaskView.setVisibility(View.VISIBLE);
            frontWaterMaskView.setVisibility(View.VISIBLE);

            // The shared fields (code, msg, orderNo, ocrId, sign) are overwritten by every
            // capture, so they always reflect the most recent side returned.
            this.result.code = result.code;
            this.result.msg = result.msg;
            this.result.orderNo = result.orderNo;
            this.result.ocrId = result.ocrId;
            this.result.sign = result.sign;
            this.result.originalImageSrc = result.originalImageSrc;

            this.result.plateNo = result.plateNo;
            this.result.vehicleType = result.vehicleType;
            this.result.owner = result.owner;
            this.result.address = result.address;
            this.result.useCharacter = result.useCharacter;
            this.result.model = result.model;
            this.result.vin = result.vin;
            this.result.engineNo = result.engineNo;
            this.result.registeDate = result.registeDate;
            this.result.issueDate = result.issueDate;
            this.result.licenseStamp = result.licenseStamp;
        }

        if (result != null && result.transcriptImageSrc != null) {
            try {
                // Same decode-and-show path as the front side, for the back image.
                backBitmap = BitmapFactory.decodeStream(new FileInputStream(result.transcriptImageSrc));
            } catch (Exception e) {
                e.printStackTrace();
            }
            backFullImageView.setImageBitmap(backBitmap);

            takePhoneDownView.setVisibility(View.GONE);
            backMaskView.setVisibility(View.VISIBLE);
            backWaterMaskView.setVisibility(View.VISIBLE);

            this.result.code = result.code;
            this.result.msg = result.msg;
            this.result.orderNo = result.orderNo;
            this.result.ocrId = result.ocrId;
            this.result.sign = result.sign;
            this.result.transcriptImageSrc = result.transcriptImageSrc;

            this.result.authorizedCarryCapacity = result.authorizedCarryCapacity;
            this.result.authorizedLoadQuality = result.authorizedLoadQuality;
            this.result.fileNumber = result.fileNumber;
            this.result.total = result.total;
            this.result.inspectionRecord = result.inspectionRecord;
            this.result.externalDimensions = result.externalDimensions;
            this.result.totalQuasiTractionMass = result.totalQuasiTractionMass;
            this.result.curbWeright = result.curbWeright;
            this.result.licensePlateNum = result.licensePlateNum;
        }

        // 正面已识别，且（非双面模式或背面也已识别）时才允许完成
        if (this.result != null && this.result.originalImageSrc != null
                && (!"2".equals(sdk.getOcrFlag()) || !TextUtils.isEmpty(this.result.transcriptImageSrc))) {
            // For example, with OCR flag "1" a front capture alone enables the finish view. With
            // flag "2", the finish view stays disabled until a back capture also sets
            // `transcriptImageSrc`.
            returnView.setEnabled(true);
        } else {
            returnView.setEnabled(false);
        }
    }

    /**
     * Must run after `setContentView` so the lookups find the layout's views, and before
     * `initData`, which writes into these views.
     */
    private void initViews() {
        // Started in `onResume` and stopped in `onDestroy`. A Home press is only logged and
        // reported here; it does not finish the screen.
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {

            @Override
            public void onHomePressed() {
                WLogger.e(TAG, "onHomePressed");
                EventReporter.getInstance().reportEvent(null, "HomePageBack", "点击home键", null);
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        titleBarTitleView = findView(R.id.bar_title);
        titleBarBgView = findView(R.id.title_bar_bg);

        frontFullImageView = findView(R.id.vehicle_frontFullRoundImageView);
        backFullImageView = findView(R.id.vehicle_backFullRoundImageView);
        takePhoneUpView = findView(R.id.take_phone_up);
        takePhoneDownView = findView(R.id.take_phone_down);
        returnView = findView(R.id.idcardReturn);

        frontMaskView = findView(R.id.front_mask);
        backMaskView = findView(R.id.back_mask);
        frontWaterMaskView = findView(R.id.water_mask_front);
        backWaterMaskView = findView(R.id.water_mask_back);
        rootLayout = findView(R.id.rl);
    }

    /**
     * Applies the SDK's custom title, bar colour and watermark text. An empty title or text, or a
     * colour of 0, keeps the layout's defaults.
     */
    private void initData() {
        sdk = WbCloudOcrSDK.getInstance();
        result = new VehicleLicenseResult();

        if (!TextUtils.isEmpty(sdk.getTitleBar_title())) {
            titleBarTitleView.setText(sdk.getTitleBar_title());
        }
        if (sdk.getTitleBar_bgColor() != 0) {
            titleBarBgView.setBackgroundColor(sdk.getTitleBar_bgColor());
        }

        if (!TextUtils.isEmpty(sdk.getWater_mask_content())) {
            frontWaterMaskView.setText(sdk.getWater_mask_content());
            backWaterMaskView.setText(sdk.getWater_mask_content());
        }

        // Any click on the root layout is treated as a cancel: the listener gets "200101" with no
        // result, and the screen finishes.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WbCloudOcrSDK.getInstance().getIDCardScanResultListener() != null) {
                    WbCloudOcrSDK.getInstance().getIDCardScanResultListener().onFinish("200101", "用户取消操作(左上角返回按钮)", null);
                }
                EventReporter.getInstance().reportEvent(VehicleLicenseActivity.this, "HomePageBack", "clickReturn", null);
                finish();
            }
        });
    }

    /**
     * Builds the dialog only when none exists; a call while it is already showing does nothing.
     * Because `onClick` and `onKeyDown` set the field to null after dismissing, a later call
     * inflates a new view and starts a new close timer.
     */
    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new Dialog(this, R.style.WbCloudActionSheetDialogStyle);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            final View permissionView = layoutInflater.inflate(R.layout.wb_ocr_permission_dialog_layout, null);
            bindPermissionView(permissionView);
            permissionDialog.setContentView(permissionView);
            permissionDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by outside touches or by the dialog's own back
            // handling. It closes only through the confirm button, the close icon, or the
            // activity's `onKeyDown`.
            permissionDialog.setCancelable(false);
            Window window = permissionDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Makes the bottom-anchored dialog span the full screen width and only as tall as its
            // content.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {
            if (permissionDialog.isShowing()) {
                return;
            }
        }
        permissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WLogger.d(TAG, "onActivityResult onActivityResult=" + resultCode);
        // 1102 is the request code used by `onClickScan`. Only results sent with result code 0 are
        // read, and the parcelable is taken from the "cardresult" extra.
        if (requestCode == 1102 && resultCode == 0) {
            VehicleLicenseResult result = data.getParcelableExtra("cardresult");
            fillResult(result);
        }

    }

    @Override
    public void onClick(View v) {
        // Confirming only closes the dialog and leaves the user on this screen. The close icon
        // also reports a cancel and finishes the activity.
        if (v.getId() == R.id.wb_ocr_edit_protocal_btn) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Clearing the field makes a later `showPermissionDialog` call build a fresh dialog
            // instead of reusing this one.
            permissionDialog = null;
        } else if (v.getId() == R.id.wb_ocr_edit_close_iv) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = null;
            if (WbCloudOcrSDK.getInstance().getIDCardScanResultListener() != null) {
                WbCloudOcrSDK.getInstance().getIDCardScanResultListener().onFinish("200101", "用户取消操作(右上角关闭按钮)", null);
            }
            finish();
        }
    }

    /**
     * A view other than the two slots leaves `isFrontSide` at its previous value, but the capture
     * screen is still started with that value.
     */
    public void onClickScan(View view) {
        if (view.getId() == R.id.take_phone_up) {
            isFrontSide = true;
            EventReporter.getInstance().reportEvent(this, "HomePageFrontSideClicked", null, null);
        } else if (view.getId() == R.id.take_phone_down) {
            isFrontSide = false;
            EventReporter.getInstance().reportEvent(this, "HomePageBackSideClicked", null, null);
        }
        // Set before leaving so that covering this screen with the capture screen is not reported
        // as going to the background.
        isNavigatingAway = true;
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("ShouldFront", isFrontSide);
        startActivityForResult(intent, 1102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_ocr_vehicle_license_edit);
        initViews();
        initData();
        EventReporter.getInstance().reportEvent(this, "HomePageDidLoad", null, null);
        if ("1".equals(WbCloudOcrSDK.getInstance().getNeedAuth())) {
            showPermissionDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatch();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
            backBitmap = null;
        }
    }

    /**
     * Delivers the accumulated `result` with code "0" and message "识别成功", whatever sides it holds
     * at that moment, then finishes the screen.
     */
    public void onIDCardSave(View view) {
        EventReporter.getInstance().reportEvent(this, "HomePageFinishButtonClicked", null, null);
        if (WbCloudOcrSDK.getInstance().getIDCardScanResultListener() != null) {
            WbCloudOcrSDK.getInstance().getIDCardScanResultListener().onFinish("0", "识别成功", result);
        }
        isNavigatingAway = true;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            if (WbCloudOcrSDK.getInstance().getIDCardScanResultListener() != null) {
                WbCloudOcrSDK.getInstance().getIDCardScanResultListener().onFinish("200101", "用户取消操作(物理返回键)", null);
            }
            EventReporter.getInstance().reportEvent(this, "HomePageBack", "点击了物理返回键", null);
            isNavigatingAway = true;
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WLogger.d(TAG, "lifecycle onRestart");
        if (!isNavigatingAway) {
            EventReporter.getInstance()
                    .reportEvent(this.getApplicationContext(), "EnterForeground",
                            "Home", null);
        }
        isNavigatingAway = false;
    }

    @Override
    protected void onResume() {
        // Resumes Home-key watching each time the screen returns to the front; it is stopped only
        // in `onDestroy`.
        super.onResume();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.startWatch();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isNavigatingAway) {
            EventReporter.getInstance().reportEvent(this.getApplicationContext(), "EnterBackground", "Home", null);
        }
    }
}
