/*
 * Shows the photos and videos submitted for one POI order. launch packs the order id and name into
 * the intent, and onCreate reads them back. It then binds the nine InputPictureView slots into
 * four lists and requests the order on an IO thread, handling the reply on the main thread. Every
 * media URL needs the static PreSignManager signature appended, so drawing the views and opening
 * any item first load that signature when it is empty. The order's taskType picks the labels and
 * which media types fill the extra picture slots. Taps open a video player or a picture preview,
 * using the raw URL kept in each view's tag.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.singlepoi.PoiTaskPlayVideoActivity;
import com.tencent.easyearn.upload.sign.PreSignManager;

import ralsaRix.poiPicture;
import ralsaRix.ridePoiRsqOrderInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements PoiOrderDetailConstant so the intent keys and task type codes can be used
 * unqualified.
 */
public class PoiOrderDetailActivity extends BaseActivity implements PoiOrderDetailConstant {


    /**
     * Holds the same string as POI_ORDER_ID_KEY from the constant interface, so either name reads
     * the same extra.
     */
    public static final String POI_ORDER_ID = "poi_order_id";
    public static final String POI_ORDER_APPEAL_STATUS = "poi_order_appeal_status";
    private CommonTitleView mTitleView;
    private long mOrderid;
    private String mOrderName;
    /**
     * Slot lists: the index order set in initView decides which view gets the i-th media item from
     * the server.
     */
    private List<InputPictureView> mPicMainViews = new ArrayList<>();
    private List<InputPictureView> mVideoMainViews = new ArrayList<>();
    private List<InputPictureView> mVideoExtraViews = new ArrayList<>();
    private List<InputPictureView> mPicExtraViews = new ArrayList<>();
    private Context mContext;
    /**
     * Defaults to the normal task until the server reply overwrites it in onNext; updateViews
     * branches on this field.
     */
    private int mTaskType = TASK_TYPE_NORMAL;
    private TextView mTvPicMainTitle;
    private TextView mTvPicMainDes;
    private TextView mTvPicExtraTitle;
    private TextView mTvPicExtraDes;
    private InputPictureView mPicView1;
    private InputPictureView mPicView2;
    private InputPictureView mPicView3;
    private InputPictureView mVideoView1;
    private InputPictureView mVideoView2;
    private InputPictureView mPicPhoneView;
    private InputPictureView mPicAdressView;
    private InputPictureView mVideoView3;
    private InputPictureView mVideoView4;
    private LinearLayout mLlPicExtra;
    private LinearLayout mLlVideoExtra;
    private LinearLayout mLlComent;
    private TextView mTvComment;

    /**
     * Packs the four values into the intent extras under the constant keys; initData reads back
     * only the id and name.
     */
    public static void launch(Context context, long orderId, String orderName, int orderType, int appealStatus) {
        Bundle bundle = new Bundle();
        bundle.putLong(POI_ORDER_ID_KEY, orderId);
        bundle.putString(POI_ORDER_NAME_KEY, orderName);
        bundle.putInt(POI_ORDER_TYPE_KEY, orderType);
        bundle.putInt(POI_ORDER_APPEAL_STATUS, appealStatus);
        Intent intent = new Intent(context, PoiOrderDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.indoor_poi_layout_detail);
        // Order matters: initData must run first because initView puts mOrderName in the title,
        // and getData must come after initView since its callbacks write into the views found
        // there.
        initData();
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing id falls back to 0, which is then sent unchanged to the order request.
        mOrderid = bundle.getLong(POI_ORDER_ID_KEY, 0);
        mOrderName = bundle.getString(POI_ORDER_NAME_KEY);
    }

    private void initView() {
        mTitleView = (CommonTitleView) findViewById(R.id.view_title);
        mTitleView.setTitle(mOrderName);
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLlVideoExtra = (LinearLayout) findViewById(R.id.ll_video_extra);
        mLlPicExtra = (LinearLayout) findViewById(R.id.ll_pic_extra);
        mLlComent = (LinearLayout) findViewById(R.id.ll_comment);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvPicMainTitle = (TextView) findViewById(R.id.tv_pic_main_title);
        mTvPicMainDes = (TextView) findViewById(R.id.tv_pic_main_des);
        mTvPicExtraTitle = (TextView) findViewById(R.id.tv_pic_extra_title);
        mTvPicExtraDes = (TextView) findViewById(R.id.tv_pic_extra_des);
        mPicView1 = (InputPictureView) findViewById(R.id.iv_pic_1);
        // The setType codes match the codes later passed to getFacePictureByType: 0 for main
        // pictures, 1 for main videos, 5 for extra videos. The phone and address types are set in
        // updateViews because they depend on the task type.
        mPicView1.setType(0);
        mPicView2 = (InputPictureView) findViewById(R.id.iv_pic_2);
        mPicView2.setType(0);
        mPicView3 = (InputPictureView) findViewById(R.id.iv_pic_3);
        mPicView3.setType(0);
        mVideoView1 = (InputPictureView) findViewById(R.id.iv_video_1);
        // setIsVideo is what the click listener checks to choose the player instead of the picture
        // preview.
        mVideoView1.setIsVideo();
        mVideoView1.set360Video(true);
        mVideoView1.setType(1);
        mVideoView2 = (InputPictureView) findViewById(R.id.iv_video_2);
        mVideoView2.setType(1);
        mVideoView2.setIsVideo();
        mPicPhoneView = (InputPictureView) findViewById(R.id.iv_pic_phone);
        mPicAdressView = (InputPictureView) findViewById(R.id.iv_pic_adress);
        mVideoView3 = (InputPictureView) findViewById(R.id.iv_video_3);
        mVideoView3.setIsVideo();
        mVideoView3.setType(5);
        mVideoView4 = (InputPictureView) findViewById(R.id.iv_video_4);
        mVideoView4.setType(5);
        mVideoView4.setIsVideo();
        mPicMainViews.add(mPicView1);
        mPicMainViews.add(mPicView2);
        mPicMainViews.add(mPicView3);
        mVideoMainViews.add(mVideoView1);
        mVideoMainViews.add(mVideoView2);
        mPicExtraViews.add(mPicPhoneView);
        mPicExtraViews.add(mPicAdressView);
        mVideoExtraViews.add(mVideoView3);
        mVideoExtraViews.add(mVideoView4);
        // These names are placeholders; updateViews and the update methods overwrite them, the
        // latter with each item's name_nearby.
        mPicView2.setPicName("补充照1");
        mPicView3.setPicName("补充照2");
        mVideoView1.setPicName("360°视频(必拍)");
        mVideoView2.setPicName("15S视频");
        mPicPhoneView.setPicName("电话照片");
        mPicAdressView.setPicName("地址照片");
        mVideoView3.setPicName("15S视频");
        mVideoView4.setPicName("15S视频");
        // One shared listener serves all nine slots; it reads the raw URL from the view's tag, so
        // a slot only works after an update method has set that tag.
        mPicView1.setOnClickListener(mPoiFaceTaskViewListener);
        mPicView2.setOnClickListener(mPoiFaceTaskViewListener);
        mPicView3.setOnClickListener(mPoiFaceTaskViewListener);
        mVideoView1.setOnClickListener(mPoiFaceTaskViewListener);
        mVideoView2.setOnClickListener(mPoiFaceTaskViewListener);
        mPicPhoneView.setOnClickListener(mPoiFaceTaskViewListener);
        mPicAdressView.setOnClickListener(mPoiFaceTaskViewListener);
        mVideoView3.setOnClickListener(mPoiFaceTaskViewListener);
        mVideoView4.setOnClickListener(mPoiFaceTaskViewListener);
    }

    private void getData() {
        // The request and the map step run on an IO thread (subscribeOn) and results arrive on the
        // main thread (observeOn), so onNext and onError may touch views.
        IndoorTaskNetwork.instance()
                .getRideOrderInfo(mOrderid)
                .map(new Func1<UniPacket, ridePoiRsqOrderInfo>() {
                    @Override
                    public ridePoiRsqOrderInfo call(UniPacket uniPacket) {
                        // The return code is read under the empty key with 1 as the fallback, so a
                        // missing code counts as failure; any non-zero code maps to null, which
                        // RxJava 1 passes on to onNext.
                        int returnCode = uniPacket.get("", 1);
                        if (returnCode != 0) {
                            return null;
                        }
                        return (ridePoiRsqOrderInfo) uniPacket.get("respond");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ridePoiRsqOrderInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network errors and exceptions thrown inside map end here, with the same
                        // message as a null reply.
                        ToastUtil.toastStr("请求线路失败");
                    }

                    @Override
                    public void onNext(final ridePoiRsqOrderInfo data) {
                        // Null here means the server returned a non-zero code.
                        if (data == null) {
                            ToastUtil.toastStr("请求线路失败");
                            return;
                        }
                        // Stored before updateViews runs, because both of its branches read
                        // mTaskType rather than data.
                        mTaskType = data.taskType;
                        // With no cached signature, the views are filled only after loadSign
                        // succeeds; if it fails, nothing is drawn and a message is shown.
                        if (TextUtils.isEmpty(PreSignManager.sSignature)) {
                            PreSignManager preSignManager = new PreSignManager(mContext);
                            preSignManager.setCallBack(new PreSignManager.GetSignCallBack() {
                                @Override
                                public void onSuccess() {
                                    updateViews(data);
                                }

                                @Override
                                public void onFailed(String msg) {
                                    ToastUtil.toastStr("请求线路失败");
                                }
                            });
                            // The signature is static in PreSignManager, so once loaded it is
                            // reused by later updates and taps without another load.
                            preSignManager.loadSign();
                        } else {
                            updateViews(data);
                        }
                    }
                });
    }

    /**
     * Sets the labels first, then fills the slots. A normal task fills phone (type 2) and address
     * (type 3) separately. Any other task fills both views from type 4 items in list order, phone
     * first, then address.
     */
    private void updateViews(ridePoiRsqOrderInfo data) {
        if (mTaskType == TASK_TYPE_NORMAL) {
            mTvPicMainTitle.setText("拍门脸");
            mTvPicMainDes.setText("拍照片  保证店铺门脸完整、清晰、居中、正面");
            mTvPicExtraTitle.setText("电话、地址");
            mTvPicExtraDes.setText("招牌、广告宣传单、名片均可");
            mPicView1.setPicName("门脸照(必拍)");
            mPicPhoneView.setPicName("电话照片");
            mPicAdressView.setPicName("地址照片");
            mPicPhoneView.setType(2);
            mPicAdressView.setType(3);
        } else {
            mTvPicMainTitle.setText("拍主体");
            mTvPicMainDes.setText("拍照片  保证主体完整、清晰、居中、正面");
            mTvPicExtraTitle.setText("补充照片");
            mTvPicExtraDes.setText("补充信息");
            mPicView1.setPicName("主体照(必拍)");
            mPicPhoneView.setPicName("任意照片");
            mPicAdressView.setPicName("任意照片");
            mPicPhoneView.setType(4);
            mPicAdressView.setType(4);
        }
        // Each update method hides its slots before showing up to its cap, so a repeated call
        // leaves no stale item visible.
        PoiDetailManager poiDetailManager = new PoiDetailManager(data);
        updatePoiDoorfacePic(poiDetailManager.getFacePictureByType(0));
        updatePoiDoorfaceVideo(poiDetailManager.getFacePictureByType(1));
        updatePoiExtraVideo(poiDetailManager.getFacePictureByType(5));
        if (mTaskType == TASK_TYPE_NORMAL) {
            updatePoiAdress(poiDetailManager.getFacePictureByType(3));
            updatePoiPhone(poiDetailManager.getFacePictureByType(2));
        } else {
            updatePoiExtraPic(poiDetailManager.getFacePictureByType(4));
        }
        // Checked after the fills: the extra picture block is hidden when neither the phone slot
        // nor the address slot ended up visible, for example a normal task with no type 2 or 3
        // items.
        if (mPicAdressView.getVisibility() != View.VISIBLE && mPicPhoneView.getVisibility() != View.VISIBLE) {
            mLlPicExtra.setVisibility(View.GONE);
        }
        // An empty extra message removes the whole comment block; otherwise the text view is shown
        // with that message.
        if (StringUtil.isEmpty(poiDetailManager.getExtralMsg())) {
            mLlComent.setVisibility(View.GONE);
        } else {
            mTvComment.setVisibility(View.VISIBLE);
            mTvComment.setText(poiDetailManager.getExtralMsg());
        }
    }

    /**
     * Shows at most three main pictures. With five items, slots 0 to 2 are filled and the rest are
     * dropped; with one item, only the first slot appears. The shown URL carries the current
     * signature as a sign query parameter, while the tag keeps the raw URL so a tap can append the
     * signature again.
     */
    private void updatePoiDoorfacePic(ArrayList<poiPicture> picList) {
        for (InputPictureView inputPictureView : mPicMainViews) {
            inputPictureView.setVisibility(View.GONE);
        }
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < ((picList.size() > 3) ? 3 : picList.size()); i++) {
                mPicMainViews.get(i).setVisibility(View.VISIBLE);
                mPicMainViews.get(i).setUrl(picList.get(i).url + "?sign=" + PreSignManager.sSignature);
                mPicMainViews.get(i).setTag(picList.get(i).url);
                mPicMainViews.get(i).setPicName(picList.get(i).name_nearby);
            }
        }
    }
    /**
     * Like the picture method but capped at two. The shown URL goes through
     * PoiDetailManager.getPicUrl first, while the tag keeps the raw video URL that is handed to
     * the player.
     */
    private void updatePoiDoorfaceVideo(ArrayList<poiPicture> picList) {
        for (InputPictureView inputPictureView : mVideoMainViews) {
            inputPictureView.setVisibility(View.GONE);
        }
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < ((picList.size() > 2) ? 2 : picList.size()); i++) {
                mVideoMainViews.get(i).setVisibility(View.VISIBLE);
                mVideoMainViews.get(i).setUrl(PoiDetailManager.getPicUrl(picList.get(i).url) + "?sign=" + PreSignManager.sSignature);
                mVideoMainViews.get(i).setTag(picList.get(i).url);
                mVideoMainViews.get(i).setPicName(picList.get(i).name_nearby);
            }
        }
    }

    /**
     * Same two-slot fill for type 5 videos; when there are none, the whole extra video block is
     * hidden, not just its slots.
     */
    private void updatePoiExtraVideo(ArrayList<poiPicture> picList) {
        for (InputPictureView inputPictureView : mVideoExtraViews) {
            inputPictureView.setVisibility(View.GONE);
        }
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < ((picList.size() > 2) ? 2 : picList.size()); i++) {
                mVideoExtraViews.get(i).setVisibility(View.VISIBLE);
                mVideoExtraViews.get(i).setUrl(PoiDetailManager.getPicUrl(picList.get(i).url) + "?sign=" + PreSignManager.sSignature);
                mVideoExtraViews.get(i).setTag(picList.get(i).url);
                mVideoExtraViews.get(i).setPicName(picList.get(i).name_nearby);
            }
        } else {
            mLlVideoExtra.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for non-normal tasks. It fills the phone slot, then the address slot, from at most
     * two type 4 items, and hides the extra picture block when the list is null or empty.
     */
    private void updatePoiExtraPic(ArrayList<poiPicture> picList) {
        for (InputPictureView inputPictureView : mPicExtraViews) {
            inputPictureView.setVisibility(View.GONE);
        }
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < ((picList.size() > 2) ? 2 : picList.size()); i++) {
                mPicExtraViews.get(i).setVisibility(View.VISIBLE);
                mPicExtraViews.get(i).setUrl(picList.get(i).url + "?sign=" + PreSignManager.sSignature);
                mPicExtraViews.get(i).setTag(picList.get(i).url);
                mPicExtraViews.get(i).setPicName(picList.get(i).name_nearby);
            }
        } else {
            mLlPicExtra.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first type 3 item is shown; the slot stays hidden for a null or empty list.
     */
    private void updatePoiAdress(ArrayList<poiPicture> picList){
        mPicAdressView.setVisibility(View.GONE);
        if(picList != null && picList.size()>0){
            mPicAdressView.setVisibility(View.VISIBLE);
            mPicAdressView.setUrl(picList.get(0).url + "?sign=" + PreSignManager.sSignature);
            mPicAdressView.setTag(picList.get(0).url);
            mPicAdressView.setPicName(picList.get(0).name_nearby);
        }
    }

    /**
     * Same as updatePoiAdress, for the first type 2 item.
     */
    private void updatePoiPhone(ArrayList<poiPicture> picList){
        mPicPhoneView.setVisibility(View.GONE);
        if(picList != null && picList.size()>0){
            mPicPhoneView.setVisibility(View.VISIBLE);
            mPicPhoneView.setUrl(picList.get(0).url + "?sign=" + PreSignManager.sSignature);
            mPicPhoneView.setTag(picList.get(0).url);
            mPicPhoneView.setPicName(picList.get(0).name_nearby);
        }
    }


    /**
     * Casts every clicked view to InputPictureView and takes its tag as the raw URL set by an
     * update method.
     */
    private View.OnClickListener mPoiFaceTaskViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputPictureView pictureView = (InputPictureView) view;
            String path = (String) view.getTag();
            if (pictureView.isVideo()) {
                goToPlayVideo(path);
            } else {
                showPicture(path);
            }
        }
    };

    /**
     * If no signature is cached yet, it is loaded first and the player opens in onSuccess; on
     * failure the tap does nothing. Both branches build the same intent: the signed path, adding
     * turned off, and the task-list flag set.
     */
    private void goToPlayVideo(final String path) {
        if (TextUtils.isEmpty(PreSignManager.sSignature)) {
            PreSignManager preSignManager = new PreSignManager(this);
            preSignManager.setCallBack(new PreSignManager.GetSignCallBack() {
                @Override
                public void onSuccess() {
                    String newPath = path + "?sign=" + PreSignManager.sSignature;
                    Intent intent = new Intent(PoiOrderDetailActivity.this, PoiTaskPlayVideoActivity.class);
                    intent.putExtra("key_add_video", false);
                    intent.putExtra("key_video_path", newPath);
                    intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST", true);
                    startActivity(intent);
                }

                @Override
                public void onFailed(String msg) {
                }
            });
            preSignManager.loadSign();
        } else {
            String newPath = path + "?sign=" + PreSignManager.sSignature;
            Intent intent = new Intent(this, PoiTaskPlayVideoActivity.class);
            intent.putExtra("key_add_video", false);
            intent.putExtra("key_video_path", newPath);
            intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST", true);
            startActivity(intent);
        }
    }


    /**
     * Opens PoiCameraActivity in preview mode for the signed URL with request code 1, loading the
     * signature first when none is cached. A failed load leaves the tap without effect.
     */
    private void showPicture(final String path) {
        if (TextUtils.isEmpty(PreSignManager.sSignature)) {
            PreSignManager preSignManager = new PreSignManager(this);
            preSignManager.setCallBack(new PreSignManager.GetSignCallBack() {
                @Override
                public void onSuccess() {
                    String url = path + "?sign=" + PreSignManager.sSignature;
                    Intent intent = new Intent();
                    intent.setClass(mContext, PoiCameraActivity.class);
                    intent.putExtra("fromwaitsend", true);
                    intent.putExtra("from", "preview");
                    intent.putExtra("file", url);
                    intent.putExtra("url", true);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onFailed(String msg) {
                }
            });
            preSignManager.loadSign();
        } else {
            String url = path + "?sign=" + PreSignManager.sSignature;
            Intent intent = new Intent();
            intent.setClass(this, PoiCameraActivity.class);
            intent.putExtra("fromwaitsend", true);
            intent.putExtra("from", "preview");
            intent.putExtra("file", url);
            intent.putExtra("url", true);
            startActivityForResult(intent, 1);
        }
    }
}
