/*
 * Shows a bottom popup of share targets and routes a tap to WeChat, WeChat timeline, QQ, QZone or
 * the SMS app. The constructor sets up the WeChat and QQ SDK clients, inflates the popup and makes
 * visible only the target rows in the given type list. WeChat shares need JPEG thumbnail bytes in
 * shareContent.thumbData: a tap uses them if present, otherwise they are downloaded first and the
 * share resumes in the download callback, which reads currentShareType. setShareContent must be
 * called before share() or any tap on a share target, since each of these reads shareContent.
 */
package com.tencent.easyearn.logic.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.BitmapCompressor;
import com.tencent.easyearn.logic.share.qq.QQShareUtil;
import com.tencent.easyearn.logic.share.wx.WXShareUtil;
import com.tencent.easyearn.ui.main.personal.AppInvitaionActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 供分享使用得弹窗类
 */
public class PopShareHelper {


    //当前的分享方式
    private ShareType currentShareType;
    /**
     * Used for toasts, SDK setup, inflating the layout and starting the SMS intent.
     */
    private Activity activity;

    private View contentView;
    private PopupWindow popupWindow;

    //显示的分享方式
    public ArrayList<ShareType> shareTypes = new ArrayList<>();
    /**
     * Null until setShareContent is called; its thumbData is filled by fetchThumbnail and then
     * reused by later WeChat taps.
     */
    public ShareContent shareContent;

    //qq 分享相关
    public Tencent tencent;
    /**
     * Receives the outcome of QQ and QZone shares and reports success or failure with a toast on
     * the activity.
     */
    public IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        // A cancelled QQ share shows no toast.
        @Override
        public void onCancel() {

        }
    };

    //微信 分享相关
    public IWXAPI wxApi;

    /**
     * Each value maps to one target row in the popup; WX_circle sends to the WeChat timeline and
     * QQ_circle to QZone.
     */
    public enum ShareType {
        WX,
        WX_circle,
        QQ,
        QQ_circle,
        TEL
    }

    /**
     * The list must be non-null and assigned before bindClickListeners, which loops over it. The
     * popup must be built before setupPopupWindow and bindClickListeners, which both use it.
     */
    public PopShareHelper(Activity activity, ArrayList<ShareType> shareTypeList) {
        this.activity = activity;
        this.shareTypes = shareTypeList;

        //初始化微信分享
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");

        //初始化QQ分享
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.app_pop_share, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        setupPopupWindow();
        bindClickListeners();
    }

    /**
     * Only WX and WX_circle lead to a send here; with incomplete content the popup stays open and
     * nothing is sent.
     */
    private void shareWithType(ShareType shareType) {

        if(!shareContent.isComplete()){
            Toast.makeText(activity, "分享内容获取不完整", Toast.LENGTH_SHORT).show();
        }else {
            popupWindow.dismiss();
            if (shareType == ShareType.WX_circle) {
              WXShareUtil.shareToTimeline(activity,wxApi, shareContent);
            }else if(shareType == ShareType.WX){
                WXShareUtil.shareToSession(activity,wxApi,shareContent);
            }
        }

    }

    /**
     * Downloads the image asynchronously and stores it as JPEG bytes in shareContent.thumbData.
     * When shouldJustFetchThumb is false, the callback then sends to currentShareType, so that
     * field must be set before the call.
     */
    private void fetchThumbnail(String url, final boolean shouldJustFetchThumb){
        try{
            // Max width and height of 0 make Volley decode at full size; RGB_565 uses 2 bytes per
            // pixel.
            ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // With 2 bytes per pixel, a 200x100 image takes 40,000 bytes, which reaches
                    // the 32,768-byte limit, so it is compressed first. A 100x100 image takes
                    // 20,000 bytes and goes straight to JPEG.
                    Bitmap compressBitmap = null;
                    //图片达到 32KB 时先压缩
                    if (response.getByteCount() >= 1024 * 32) {
                        compressBitmap = BitmapCompressor.compress(response);
                        shareContent.thumbData = toJpegBytes(compressBitmap, true);
                    } else {
                        shareContent.thumbData = toJpegBytes(response, true);
                    }
                    Log.d("WxShare", "size of bitmap:" + shareContent.thumbData.length);
                    // share() passes true, so the bytes are only cached for a later tap.
                    if(!shouldJustFetchThumb) {
                        shareWithType(currentShareType);
                    }
                }
            }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                // On failure thumbData stays null, so the next WeChat tap starts a new download.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            requestQueue.add(imageRequest);
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Encodes at JPEG quality 100. Recycling happens only after compress has read the pixels, and
     * after it the bitmap must not be used again. Both callers pass true.
     */
    private static byte[] toJpegBytes(Bitmap img, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if(recycle) {
            img.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Outside touches dismiss the popup, and the empty BitmapDrawable gives it the background that
     * outside-touch handling works with.
     */
    private void setupPopupWindow() {
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        //设置可以点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Each target has an outer row, whose visibility is set from shareTypes, and an inner view
     * that receives the click. Rows not in the list keep the visibility the layout gives them.
     */
    private void bindClickListeners() {
        Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);

        LinearLayout wxLayout = (LinearLayout) contentView.findViewById(R.id.wx);
        LinearLayout wxFriendsLayout = (LinearLayout) contentView.findViewById(R.id.wx_friends);
        LinearLayout qqLayout = (LinearLayout) contentView.findViewById(R.id.qq);
        LinearLayout qqZoneLayout = (LinearLayout) contentView.findViewById(R.id.qq_zone);
        LinearLayout messageLayout = (LinearLayout) contentView.findViewById(R.id.message);

        //显示出来的说明和按钮
        LinearLayout wxLayoutClick = (LinearLayout) contentView.findViewById(R.id.wx_click);
        LinearLayout wxFriendsLayoutClick = (LinearLayout) contentView.findViewById(R.id.wx_friends_click);
        LinearLayout qqLayoutClick = (LinearLayout) contentView.findViewById(R.id.qq_click);
        LinearLayout qqZoneLayoutClick = (LinearLayout) contentView.findViewById(R.id.qq_zone_click);
        LinearLayout messageLayoutClick = (LinearLayout) contentView.findViewById(R.id.message_click);


        // Duplicate types just set the same row visible twice.
        for(ShareType shareType: shareTypes){
            switch (shareType){
                case WX:
                    wxLayout.setVisibility(View.VISIBLE);
                    break;
                case QQ:
                    qqLayout.setVisibility(View.VISIBLE);
                    break;
                case WX_circle:
                    wxFriendsLayout.setVisibility(View.VISIBLE);
                    break;
                case TEL:
                    messageLayout.setVisibility(View.VISIBLE);
                    break;
                case QQ_circle:
                    qqZoneLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }


        wxLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is set before any download, because the async callback shares to
                // whatever type is current when the image arrives.
                currentShareType = ShareType.WX;
                if(!wxApi.isWXAppInstalled()){
                    Toast.makeText(activity, "请检查是否安装微信" ,Toast.LENGTH_SHORT).show();
                }
                // After share() has cached the thumbnail, a tap sends immediately with no network
                // wait.
                if(shareContent.thumbData != null){
                    shareWithType(currentShareType);
                }else{
                    fetchThumbnail(shareContent.getThumbUrl(), false);
                }

            }
        });

        wxFriendsLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the WeChat row, but sent to the timeline.
                currentShareType = ShareType.WX_circle;
                if(!wxApi.isWXAppInstalled()){
                    Toast.makeText(activity, "请检查是否安装微信" ,Toast.LENGTH_SHORT).show();
                }
                if(shareContent.thumbData != null){
                    shareWithType(currentShareType);
                }else{
                    fetchThumbnail(shareContent.getThumbUrl(), false);
                }

            }
        });

        qqLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentShareType = ShareType.QQ;
                // QQ and QZone take the image by URL, so no thumbnail is needed and the popup
                // closes right away.
                popupWindow.dismiss();
                QQShareUtil.shareToQQ(activity,tencent,shareContent,uiListener);
            }
        });

        qqZoneLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentShareType = ShareType.QQ_circle;
                popupWindow.dismiss();
                QQShareUtil.shareToQZone(activity,tencent,shareContent,uiListener);
            }
        });

        messageLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23 the permission is granted at install time, so the SMS screen opens
                // at once. From 23 on, it opens at once if already granted, else the permission is asked for.
                if (Build.VERSION.SDK_INT < 23) {
                    sendSms();
                } else {
                   requestSmsPermission();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * If SEND_SMS is already granted, the SMS screen opens at once; otherwise permission is
     * requested with request code 1.
     */
    private void requestSmsPermission() {
        //检查是否有发送短信的权限

        int hasSmsPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.SEND_SMS);
        if (hasSmsPermission != PackageManager.PERMISSION_GRANTED) {
            // The activity is cast, so on this path it must be an AppInvitaionActivity; the grant
            // result is delivered to its onRequestPermissionsResult.
            ActivityCompat.requestPermissions((AppInvitaionActivity)activity,
                    new String[]{Manifest.permission.SEND_SMS},
                    1);
        } else {
            sendSms();
        }

    }

    /**
     * Prefetches the thumbnail without sharing, so later WeChat taps can skip the download.
     */
    public void share(){
        this.fetchThumbnail(shareContent.getThumbUrl(),true);
    }

    /**
     * Anchors the popup to the bottom of the given view's window with no offset; the view must
     * already be attached to a window.
     */
    public void showAt(View codinateLayout){
        popupWindow.showAtLocation(codinateLayout, Gravity.BOTTOM, 0, 0);
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * The "smsto:" URI has no recipient, so the user picks one; the body comes from the content's
     * SMS text.
     */
    public void sendSms(){
        currentShareType = ShareType.TEL;
        //app invite action for all mobile device
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", shareContent.getSmsText());
        activity.startActivity(intent);
    }

}
