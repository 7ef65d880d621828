/*
 * Shows a confirmation screen for an ID card. Tapping the front or back placeholder opens a
 * capture activity for a result. The returned card result is merged into resultData, its images
 * are decoded and shown, and the idcardReturn view is enabled once the required sides exist.
 * onIDCardSave hands resultData to the SDK's scan result listener with code "0". The back key, a
 * root-layout click and the dialog close icon instead report "200101" with null data. When the SDK
 * need-auth setting is "1", a bottom permission dialog appears at creation; isExiting, shared with
 * onStop and onRestart, keeps self-started navigation out of background and foreground events.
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
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;
import com.tencent.cloud.huiyansdkocr.tools.LinkClickMovement;
import com.tencent.cloud.huiyansdkocr.ui.component.HomeKeyWatcher;
import com.tencent.cloud.huiyansdkocr.ui.component.RadiuImageView;

import java.io.FileInputStream;

/**
 * 二次确认页面
 */

public class IDCardEditActivity extends Activity implements View.OnClickListener {
    private static final String TAG = IDCardEditActivity.class.getSimpleName();
    private ImageView frontTakePhoneBtn;
    private ImageView backTakePhoneBtn;
    private RadiuImageView frontImageView;
    private RadiuImageView backImageView;
    private ImageView frontMask;
    private ImageView backMask;
    private TextView frontWaterMask;
    private TextView backWaterMask;

    /**
     * Accumulates fields from every capture result, so a front result and a later back result end
     * up in the same object; it is created in onCreate and must exist before applyCardResult runs.
     */
    private EXIDCardResult resultData;

    private TextView returnButton;

    /**
     * Starts false, and it keeps its previous value when onClickScan receives a view id other than
     * the two take-photo buttons.
     */
    private boolean isFrontSide;

    // 为true时不上报前后台切换事件
    private volatile boolean isExiting = false;   // 是否正在退出
    private HomeKeyWatcher homeKeyWatcher;

    private WbCloudOcrSDK sdk;

    private RelativeLayout rootLayout;
    private TextView titleBarText;
    private RelativeLayout titleBarBg;

    /**
     * Holds the parcel from the most recent capture only; each new result replaces it before it is
     * merged into resultData.
     */
    private EXIDCardResult cardResult;
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    /**
     * Once set to true these flags are never reset, so a later back-only result still counts a
     * front image captured earlier.
     */
    private boolean frontLoaded = false;
    private boolean backLoaded = false;

    private Dialog permissionDialog;

    /**
     * The cast is unchecked, so assigning the result to the wrong view type fails with a
     * ClassCastException at the assignment, not here.
     */
    private <T> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Created in setupPermissionView to reveal the close icon later, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Must run after setContentView, because findViewById looks up ids in the inflated content
     * layout.
     */
    private void initViews() {
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                WLogger.e(TAG, "onHomePressed");
                // A home press is only reported here; it does not finish the screen, and the null
                // context differs from the other report calls.
                EventReporter.getInstance().report(null, "HomePageBack", "点击home键", null);

            }

            @Override
            public void onHomeLongPressed() {
            }
        });


        titleBarText = findView(R.id.bar_title);
        titleBarBg = findView(R.id.title_bar_bg);

        frontImageView = findView(R.id.frontFullRoundImageView);
        backImageView = findView(R.id.backFullRoundImageView);
        frontTakePhoneBtn = findView(R.id.take_phone_up);
        backTakePhoneBtn = findView(R.id.take_phone_down);
        returnButton = findView(R.id.idcardReturn);
        frontMask = findView(R.id.front_mask);
        backMask = findView(R.id.back_mask);
        frontWaterMask = findView(R.id.water_mask_front);
        backWaterMask = findView(R.id.water_mask_back);
        rootLayout = findView(R.id.rl);
    }

    /**
     * Caches the SDK singleton in sdk, which applyCardResult and onKeyDown read later, so this
     * must run before either can be reached.
     */
    private void setupTitleBar() {

        sdk = WbCloudOcrSDK.getInstance();

        if (!TextUtils.isEmpty(sdk.getTitleBar_title())) titleBarText.setText(sdk.getTitleBar_title());
        // A color of 0 is treated as "not configured", so a fully transparent value can never be
        // applied through this setting.
        if (0 != sdk.getTitleBar_bgColor()) titleBarBg.setBackgroundColor(sdk.getTitleBar_bgColor());

        if (!TextUtils.isEmpty(sdk.getWater_mask_content())) {
            frontWaterMask.setText(sdk.getWater_mask_content());
            backWaterMask.setText(sdk.getWater_mask_content());
        }

        // Any click that reaches the root layout without being consumed by a child view cancels
        // the whole flow with the "200101" code.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != WbCloudOcrSDK.getInstance().getIDCardScanResultListener()) {
                    WbCloudOcrSDK.getInstance().getIDCardScanResultListener()
                            .onFinish("200101", "用户取消操作(左上角返回按钮)", null);
                }
                EventReporter.getInstance().report(IDCardEditActivity.this, "HomePageBack", "clickReturn", null);
                IDCardEditActivity.this.finish();
            }
        });
    }

    /**
     * 将扫描结果合并到返回数据并展示图片
     */
    private void applyCardResult() {

        // Each side is merged only when its full image path is non-null. office, orderNo and ocrId
        // are copied by both blocks, so after a front scan followed by a back scan, resultData
        // keeps the back result's orderNo.
        if (cardResult != null && cardResult.frontFullImageSrc != null) {
            resultData.name = cardResult.name;
            resultData.cardNum = cardResult.cardNum;
            resultData.nation = cardResult.nation;
            resultData.office = cardResult.office;
            resultData.sex = cardResult.sex;
            resultData.address = cardResult.address;
            resultData.birth = cardResult.birth;
            resultData.frontFullImageSrc = cardResult.frontFullImageSrc;
            resultData.frontMultiWarning = cardResult.frontMultiWarning;
            resultData.frontWarning = cardResult.frontWarning;
            resultData.frontCropSrc = cardResult.frontCropSrc;
            resultData.frontClarity = cardResult.frontClarity;
            resultData.orderNo = cardResult.orderNo;
            resultData.ocrId = cardResult.ocrId;

            try {
                // If decoding throws, the exception is printed and frontBitmap keeps whatever it
                // held before, and that value is still set on the view.
                frontBitmap = BitmapFactory.decodeStream(new FileInputStream(cardResult.frontFullImageSrc));
            } catch (Exception e) {
                e.printStackTrace();
            }
            frontImageView.setImageBitmap(frontBitmap);
            frontTakePhoneBtn.setVisibility(View.GONE);
            frontMask.setVisibility(View.VISIBLE);
            frontWaterMask.setVisibility(View.VISIBLE);
            frontLoaded = true;// 正面扫描得到图片


        }

        if (cardResult != null && cardResult.backFullImageSrc != null) {
            resultData.office = cardResult.office;
            resultData.validDate = cardResult.validDate;
            resultData.backFullImageSrc = cardResult.backFullImageSrc;
            resultData.backMultiWarning = cardResult.backMultiWarning;
            resultData.backWarning = cardResult.backWarning;
            resultData.backCropSrc = cardResult.backCropSrc;
            resultData.backClarity = cardResult.backClarity;
            resultData.orderNo = cardResult.orderNo;
            resultData.ocrId = cardResult.ocrId;

            try {
                backBitmap = BitmapFactory.decodeStream(new FileInputStream(cardResult.backFullImageSrc));
            } catch (Exception e) {
                e.printStackTrace();
            }
            backImageView.setImageBitmap(backBitmap);
            backTakePhoneBtn.setVisibility(View.GONE);
            backMask.setVisibility(View.VISIBLE);
            backWaterMask.setVisibility(View.VISIBLE);
            backLoaded = true;// 反面扫描得到图片
        }

        // ocrFlag "2" needs both sides; any other value, including null, needs only the front.
        // Example: ocrFlag "2" with only the front loaded leaves the view disabled, while ocrFlag
        // "1" with only the front loaded enables it.
        if (frontLoaded && ("2".equals(sdk.getOcrFlag()) && backLoaded || !"2".equals(sdk.getOcrFlag()))) {// 已有正面，且不要求反面或反面也已扫描
            // 可以返回
            returnButton.setEnabled(true);
        } else {
            // 不可返回
            returnButton.setEnabled(false);
        }

    }


    /**
     * Builds the dialog once and reuses it, returning early if it is already showing. It is
     * anchored to the bottom and spans the full screen width. It cannot be cancelled by a touch
     * outside, so only the confirm button, the close icon or the back key removes it.
     */
    public void showPermissionDialog() {

        if (permissionDialog == null) {
            permissionDialog = new Dialog(IDCardEditActivity.this,
                    R.style.WbCloudActionSheetDialogStyle);
            View contentView = LayoutInflater.from(IDCardEditActivity.this).inflate(
                    R.layout.wb_ocr_permission_dialog_layout, null);
            setupPermissionView(contentView);
            permissionDialog.setContentView(contentView);

            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setCancelable(false);

            Window dialogWindow = permissionDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        } else {
            if (permissionDialog.isShowing()) {
                return;
            }
        }

        permissionDialog.show();

    }

    /**
     * 权限提示语
     */
    private void setupPermissionView(View v) {

        ImageView permissionCloseIv = (ImageView) v.findViewById(R.id.wb_ocr_edit_close_iv);
        permissionCloseIv.setOnClickListener(this);
        permissionCloseIv.setVisibility(View.GONE);

        // The close icon stays hidden until the SDK timeout, in milliseconds, runs out; for
        // example, a timeout of 3000 shows it after about three seconds. The one-second ticks do
        // nothing.
        countDownTimer = new CountDownTimer(WbCloudOcrSDK.getInstance().getClosePermissionTimeout(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                WLogger.d(TAG, "CountDownTimer ");
                permissionCloseIv.setVisibility(View.VISIBLE);
            }
        }.start();


        // The confirm button stays disabled until the consent checkbox is checked, through the
        // listener set below.
        final TextView confirm_btn = (TextView) v.findViewById(R.id.wb_ocr_edit_protocal_btn);
        confirm_btn.setOnClickListener(this);
        final CheckBox protocal_iv = (CheckBox) v.findViewById(R.id.wb_ocr_edit_protocal_cb);
        final TextView tips_bottom = (TextView) v.findViewById(R.id.wb_ocr_edit_permission_bottom_tips);
        final RelativeLayout checkbox_rl = (RelativeLayout) v.findViewById(R.id.wb_ocr_edit_permission_bottom_rl);

        TextView permission_title = (TextView) v.findViewById(R.id.wb_ocr_edit_permission_title);
        permission_title.setText(WbCloudOcrSDK.getInstance().getPermission_title());

        TextView permission_item1 = (TextView) v.findViewById(R.id.wb_ocr_edit_permission_item1);
        LinearLayout permission_opt_item1_ll = (LinearLayout) v.findViewById(R.id.ll_wb_ocr_edit_permission_item1);
        permission_opt_item1_ll.setVisibility(View.GONE);

        TextView permission_item2 = (TextView) v.findViewById(R.id.wb_ocr_edit_permission_item2);
        LinearLayout permission_opt_item2_ll = (LinearLayout) v.findViewById(R.id.ll_wb_ocr_edit_permission_item2);
        permission_opt_item2_ll.setVisibility(View.GONE);

        TextView permission_item3 = (TextView) v.findViewById(R.id.wb_ocr_edit_permission_item3);
        LinearLayout permission_opt_item3_ll = (LinearLayout) v.findViewById(R.id.ll_wb_ocr_edit_permission_item3);
        permission_opt_item3_ll.setVisibility(View.GONE);

        // At most three items are shown. For example, five items show only the first three, and
        // zero items hide all three rows. The items array itself must not be null, or reading its
        // length throws.
        int permissionOpt_length = WbCloudOcrSDK.getInstance().getPermission_items().length;
        if (0 != permissionOpt_length) {
            permission_opt_item1_ll.setVisibility(View.VISIBLE);
            switch (permissionOpt_length) {
                case 1:
                    permission_item1.setText(WbCloudOcrSDK.getInstance().getPermission_items()[0]);
                    break;
                case 2:
                    permission_item1.setText(WbCloudOcrSDK.getInstance().getPermission_items()[0]);
                    permission_opt_item2_ll.setVisibility(View.VISIBLE);
                    permission_item2.setText(WbCloudOcrSDK.getInstance().getPermission_items()[1]);
                    break;
                default:
                    permission_item1.setText(WbCloudOcrSDK.getInstance().getPermission_items()[0]);
                    permission_opt_item2_ll.setVisibility(View.VISIBLE);
                    permission_item2.setText(WbCloudOcrSDK.getInstance().getPermission_items()[1]);
                    permission_opt_item3_ll.setVisibility(View.VISIBLE);
                    permission_item3.setText(WbCloudOcrSDK.getInstance().getPermission_items()[2]);
                    break;
            }
        }


        // Tapping the row around the checkbox toggles it, which fires the same onCheckedChanged
        // listener as tapping the box itself.
        checkbox_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                protocal_iv.setChecked(!protocal_iv.isChecked());
            }
        });


        // The three bottom texts are joined, and only the middle one is made clickable. Example:
        // with lengths 4, 6 and 3, the span covers characters 4 to 10. The array must hold at
        // least three entries.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        final String pdm_step4_permission_content_hyprotocols = WbCloudOcrSDK.getInstance().getPermission_bottom_texts()[0];
        final String pdm_step4_permission_content_huiyan = WbCloudOcrSDK.getInstance().getPermission_bottom_texts()[1];
        final String pdm_step4_permission_content_superman = WbCloudOcrSDK.getInstance().getPermission_bottom_texts()[2];

        ssb.append(pdm_step4_permission_content_hyprotocols);
        ssb.append(pdm_step4_permission_content_huiyan);
        ssb.append(pdm_step4_permission_content_superman);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Marks the navigation as self-started, so the onStop caused by opening the
                // protocol page is not reported as going to the background.
                isExiting = true;
                Intent intent = new Intent();
                intent.setClass(IDCardEditActivity.this, OcrProtocalActivity.class);
                startActivity(intent);
                // Disables the transition animation when the protocol page opens.
                overridePendingTransition(0, 0);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF56BBF4"));
                ds.setUnderlineText(false);
            }
        }, pdm_step4_permission_content_hyprotocols.length(), pdm_step4_permission_content_hyprotocols.length()
                + pdm_step4_permission_content_huiyan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips_bottom.setText(ssb);
        // A TextView only passes touches to a ClickableSpan when a movement method is set.
        tips_bottom.setMovementMethod(LinkClickMovement.getInstance()); //  可点击
        // The box is unchecked before the change listener is attached, so this call does not fire
        // it; the disabled button state is applied explicitly below instead.
        protocal_iv.setChecked(false);
        protocal_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        protocal_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirm_btn.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_checked);
                    confirm_btn.setEnabled(true);
                } else {
                    confirm_btn.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
                    confirm_btn.setEnabled(false);
                }
            }
        });
        // Sets the initial disabled look and state to match the unchecked box.
        confirm_btn.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
        confirm_btn.setEnabled(false);


    }

    /**
     * Only request code 1101, the code used in onClickScan, with result code 0 is processed; any
     * other combination leaves the screen unchanged. The card result is read from the "cardresult"
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent ddata) {
        super.onActivityResult(requestCode, resultCode, ddata);
        WLogger.d(TAG, "onActivityResult onActivityResult=" + resultCode);

        if (requestCode == 1101) {
            if (resultCode == 0) {

                if (ddata != null) {
                    cardResult = ddata.getParcelableExtra("cardresult");
                    applyCardResult();

                } else {
                    WLogger.d(TAG, "intentdata is null");
                }
            }
        }

    }

    /**
     * Handles the two dialog views registered in setupPermissionView. Confirm only dismisses the
     * dialog and clears the reference, so a later showPermissionDialog call builds a new one with
     * a new timer.
     */
    @Override
    public void onClick(View v) {
        // 点击更下一步button
        if (v.getId() == R.id.wb_ocr_edit_protocal_btn) {
            if (null != permissionDialog && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = null;

        } else if (v.getId() == R.id.wb_ocr_edit_close_iv) {
            // Set before finish, so the onStop that follows does not report a background event.
            isExiting = true;
            if (null != permissionDialog && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = null;
            if (null != WbCloudOcrSDK.getInstance().getIDCardScanResultListener()) {
                WbCloudOcrSDK.getInstance().getIDCardScanResultListener().onFinish("200101", "用户取消操作(右上角关闭按钮)", null);
            }
            finish();
        }

    }

    // 开始扫描
    public void onClickScan(View v) {
        // Launches the capture screen for the side chosen by the tapped view; "ShouldFront"
        // carries that choice, and 1101 ties the answer back to onActivityResult.
        WLogger.d(TAG, "onClickScan");
        if (v.getId() == R.id.take_phone_up) {
            isFrontSide = true;
            EventReporter.getInstance().report(this, "HomePageFrontSideClicked", null, null);

        } else if (v.getId() == R.id.take_phone_down) {
            isFrontSide = false;
            EventReporter.getInstance().report(this, "HomePageBackSideClicked", null, null);

        }

        // Marks the launch as self-started so onStop skips the background event; onRestart clears
        // the flag when this screen comes back.
        isExiting = true;
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("ShouldFront", isFrontSide);
        startActivityForResult(intent, 1101);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout is set before views are looked up, and setupTitleBar
        // caches sdk before anything else reads it. The dialog is shown only when need-auth is
        // exactly "1"; null or any other value skips it.
        super.onCreate(savedInstanceState);
        WLogger.d(TAG, "onCreate()---");
        setContentView(R.layout.wb_ocr_idcard_edit);

        initViews();
        // 标题栏初始化
        setupTitleBar();

        resultData = new EXIDCardResult();
        EventReporter.getInstance().report(this, "HomePageDidLoad", null, null);

        if (WbCloudOcrSDK.getInstance().getNeedAuth() != null && WbCloudOcrSDK.getInstance().getNeedAuth().equals("1")) {
            showPermissionDialog();
        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps its onFinish from touching the close icon after destruction,
        // and the decoded bitmaps are recycled because nothing uses them after this point.
        super.onDestroy();

        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatch();
        }

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (null != frontBitmap && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
            frontBitmap = null;
        }

        if (null != backBitmap && !backBitmap.isRecycled()) {
            backBitmap.recycle();
            backBitmap = null;
        }
    }

    /**
     * 完成按钮，回调识别结果并退出
     */
    public void onIDCardSave(View v) {
        // Passes resultData to the listener as it stands, with code "0", so any side that was
        // never captured leaves its fields unset.
        EventReporter.getInstance().report(this, "HomePageFinishButtonClicked", null, null);

        if (null != WbCloudOcrSDK.getInstance().getIDCardScanResultListener()) {
            WbCloudOcrSDK.getInstance().getIDCardScanResultListener().onFinish(
                    "0", "识别成功", resultData);
        }

        isExiting = true;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, any open dialog is dismissed, the cancel is reported and the screen
        // finishes. Every key, the back key included, is still passed on to the superclass.
        WLogger.d(TAG, "11左上角返回键，无上一页，退出授权sdk" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (null != permissionDialog && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }

            EventReporter.getInstance().report(this, "HomePageBack", "点击了物理返回键", null);
            if (sdk.getIDCardScanResultListener() != null) {
                WLogger.d(TAG, "回调，退出授权sdk");
                sdk.getIDCardScanResultListener().onFinish("200101", "用户取消操作(物理返回键)", null);
            }
            isExiting = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Reports a return to the foreground only when the preceding stop was not self-started,
        // then clears the flag so the next stop from leaving the app counts again.
        super.onRestart();
        WLogger.d(TAG, "lifecycle onRestart");
        if (!isExiting) {
            EventReporter.getInstance().report(this.getApplicationContext(), "EnterForeground", "Home", null);
        }
        isExiting = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The watcher starts on every resume but is stopped only in onDestroy.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.startWatch();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop caused by this screen's own navigation or finish is skipped, because every such
        // path sets isExiting first.
        WLogger.d(TAG, "onStop");
        if (!isExiting) {
            EventReporter.getInstance().report(this.getApplicationContext(), "EnterBackground", "Home", null);
        }
    }
}
