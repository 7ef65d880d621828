/*
 * Shows a bottom popup of share targets and sends the current share content to the one the user
 * taps. The constructor sets up the WeChat and QQ SDK clients, builds the popup, then bindViews
 * shows only the target frames listed in shareTypes and attaches click handlers. WeChat taps need
 * a JPEG thumbnail in shareContent.thumbData; if it is missing, it is downloaded with Volley, the
 * popup's targets are disabled meanwhile, and the share resumes in the download callback using the
 * stored shareType. QQ taps go straight to QQShareUtil with shareListener, and the SMS tap opens
 * the messaging app, checking the runtime permission first on Android 6.0 and later.
 * setShareContent must be called before preloadImage or any tap, because every handler reads
 * shareContent.
 */
package com.tencent.easyearn.common.logic.share.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.share.share.qq.QQShareUtil;
import com.tencent.easyearn.common.logic.share.share.wx.WXShareUtil;
import com.tencent.easyearn.common.util.BitmapCompressor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PopShareHelper {

    public IWXAPI wxApi;
    public Tencent tencent;

    private Activity activity;
    private View popView;
    private PopupWindow popupWindow;

    Button cancelButton;
    LinearLayout wxLayout, wxFriendsLayout, qqLayout, qqZoneLayout, messageLayout;

    public enum ShareType {
        WX, WX_circle, QQ, QQ_circle, TEL;
    }

    /**
     * Decides which target frames bindViews makes visible; the constructor replaces this empty
     * list with its argument.
     */
    public ArrayList<ShareType> shareTypes = new ArrayList<>();

    /**
     * Last target the user picked; the image download callback reads it to know which WeChat share
     * to resume.
     */
    private ShareType shareType;

    public ShareContent shareContent;

    public PopShareHelper(Activity activity, ArrayList<ShareType> shareTypes) {
        this.activity = activity;
        this.shareTypes = shareTypes;
        // The WeChat API is created and registered with the same app id before any share call uses
        // wxApi.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());

        // The popup is full width, as tall as its content, and focusable; setupPopup and bindViews
        // both need popView and popupWindow to exist first.
        popView = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_pop_share, null);
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        setupPopup();
        bindViews();
    }

    /**
     * Only the two WeChat targets are handled here. With incomplete content the popup stays open
     * and only a toast is shown, so the user can retry.
     */
    private void shareVia(ShareType sharetype) {
        if (!shareContent.isComplete()) {
            Toast.makeText(activity, "分享内容获取不完整", Toast.LENGTH_SHORT).show();
        } else {
            popupWindow.dismiss();
            if (sharetype == ShareType.WX_circle) {
                WXShareUtil.shareToWXCircle(activity, wxApi, shareContent);
            } else if (sharetype == ShareType.WX) {
                WXShareUtil.shareToWX(activity, wxApi, shareContent);
            }
        }
    }

    // preloadOnly为false时，图片加载完成后立即分享
    private void loadImageAndShare(String url, final boolean preloadOnly) {
        // Disabling the targets stops a second tap from starting another download while one is
        // pending; each listener and the catch block turn them back on.
        try {
            if (!preloadOnly) {
                setLayoutsClickable(false);
            }
            // A new request queue is created per call; max width and height of 0 keep the image at
            // its decoded size, in RGB_565 at two bytes per pixel.
            Volley.newRequestQueue(activity).add(new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    setLayoutsClickable(true);
                    // The threshold compares the bitmap's in-memory size: a 128x128 RGB_565 image
                    // is 128*128*2 = 32768 bytes, so it goes through BitmapCompressor first.
                    if (bitmap.getByteCount() >= 32768) {
                        bitmap = BitmapCompressor.compress(bitmap);
                        // bitmapToBytes recycles the bitmap, so it must not be drawn or reused
                        // afterwards.
                        shareContent.thumbData = bitmapToBytes(bitmap, true);
                    } else {
                        shareContent.thumbData = bitmapToBytes(bitmap, true);
                    }
                    Log.d("WxShare", "size of bitmap:" + shareContent.thumbData.length);
                    // On a preload only thumbData is filled; a later WeChat tap then finds it
                    // non-null and shares at once.
                    if (!preloadOnly) {
                        shareVia(shareType);
                    }
                }
            }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // thumbData stays null on failure, so the next WeChat tap tries the download
                    // again.
                    setLayoutsClickable(true);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            setLayoutsClickable(true);
        }
    }

    /**
     * Encodes as JPEG at quality 100; recycling is safe before toByteArray because the encoded
     * bytes are already in the stream.
     */
    private static byte[] bitmapToBytes(final Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(CompressFormat.JPEG, 100, baos);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void setupPopup() {
        // 动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

        // 点击弹出框外部消失
        popupWindow.setFocusable(true);
        // Taps outside close the popup only when a background drawable is set, which the next step
        // does.
        popupWindow.setOutsideTouchable(true);

        // 设置弹出框背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 软键盘出现时调整弹出窗大小
        popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews() {
        cancelButton = (Button) popView.findViewById(R.id.btn_cancel);
        LinearLayout weChatFrame = (LinearLayout) popView.findViewById(R.id.wx);
        LinearLayout friendFrame = (LinearLayout) popView.findViewById(R.id.wx_friends);
        LinearLayout qqFrame = (LinearLayout) popView.findViewById(R.id.qq);
        LinearLayout qqZoneFrame = (LinearLayout) popView.findViewById(R.id.qq_zone);
        LinearLayout messageFrame = (LinearLayout) popView.findViewById(R.id.message);
        // Taps are handled by messageLayout, not by this outer frame.
        messageFrame.setClickable(false);
        wxLayout = (LinearLayout) popView.findViewById(R.id.wx_click);
        wxFriendsLayout = (LinearLayout) popView.findViewById(R.id.wx_friends_click);
        qqLayout = (LinearLayout) popView.findViewById(R.id.qq_click);
        qqZoneLayout = (LinearLayout) popView.findViewById(R.id.qq_zone_click);
        messageLayout = (LinearLayout) popView.findViewById(R.id.message_click);
        // Only frames for listed types are made visible; the rest keep the visibility set in the
        // layout, and a repeated type has no extra effect.
        for (ShareType e : shareTypes) {
            switch (e) {
                case WX:
                    weChatFrame.setVisibility(View.VISIBLE);
                    break;
                case WX_circle:
                    friendFrame.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    qqFrame.setVisibility(View.VISIBLE);
                    break;
                case QQ_circle:
                    qqZoneFrame.setVisibility(View.VISIBLE);
                    break;
                case TEL:
                    messageFrame.setVisibility(View.VISIBLE);
                    break;
            }
        }

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = ShareType.WX;
                // A missing WeChat app only shows a warning; the share is still attempted.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(activity, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
                }
                // A cached thumbnail lets the share go out now; otherwise the image is fetched and
                // the share continues in its callback.
                if (shareContent.thumbData != null) {
                    shareVia(shareType);
                } else {
                    loadImageAndShare(shareContent.getImageUrl(), false);
                }
            }
        });
        wxFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = ShareType.WX_circle;
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(activity, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
                }
                if (shareContent.thumbData != null) {
                    shareVia(shareType);
                } else {
                    loadImageAndShare(shareContent.getImageUrl(), false);
                }
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = ShareType.QQ;
                // QQ shares skip the thumbnail check and report their outcome through
                // shareListener.
                popupWindow.dismiss();
                QQShareUtil.shareToQQ(activity, tencent, shareContent, shareListener);
            }
        });

        qqZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType = ShareType.QQ_circle;
                popupWindow.dismiss();
                QQShareUtil.shareToQQZone(activity, tencent, shareContent, shareListener);
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android 6.0 the SMS permission is granted at install, so no runtime check
                // is needed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    sendSms();
                } else {
                    requestSmsPermission();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void requestSmsPermission() {
        // The user's answer is delivered to the activity's permission callback with request code
        // 1.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) != PackageManager
                .PERMISSION_GRANTED) {
            // 权限还没有授予，申请权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS},
                    1);
        } else {
            sendSms();
        }
    }

    /**
     * Fetches the thumbnail ahead of time without sharing and without disabling the targets.
     */
    public void preloadImage() {
        loadImageAndShare(shareContent.getImageUrl(), true);
    }

    /**
     * Anchors the popup to the bottom of the window that holds parent, with no offset.
     */
    public void showAt(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Covers the five target click areas; the cancel button stays usable.
     */
    public void setLayoutsClickable(boolean flag) {
        wxLayout.setClickable(flag);
        wxFriendsLayout.setClickable(flag);
        qqLayout.setClickable(flag);
        qqZoneLayout.setClickable(flag);
        messageLayout.setClickable(flag);
    }

    /**
     * Shared by both QQ targets; a cancelled share shows nothing.
     */
    public IUiListener shareListener = new IUiListener() {
        @Override
        public void onError(UiError error) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel() {

        }
    };

    public void sendSms() {
        shareType = ShareType.TEL;
        // smsto with no number opens the messaging app with no recipient and the body filled from
        // shareContent.getContent().
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", shareContent.getContent());
        activity.startActivity(intent);
    }
}
