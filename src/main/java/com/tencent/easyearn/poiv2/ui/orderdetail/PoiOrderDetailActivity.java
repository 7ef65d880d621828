/*
 * Shows a read-only detail screen for one POI collection order, with its photos, videos, a comment
 * and a button that opens the recorded track. `onCreate` reads the order id and name from the
 * launching intent, binds the views, then starts two background loads. One reads a JSON trace file
 * from COS storage and turns its coordinates into `LatLng`s for the track button. The other
 * fetches the order record over the network and makes sure a `PreSignManager` signature exists
 * before filling the media slots. Every media URL shown or opened gets the shared static
 * `PreSignManager.sSignature` appended as a `sign` query parameter, so each path that needs it
 * loads that signature first when it is empty.
 */
package com.tencent.easyearn.poiv2.ui.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poibasev2.widget.InputPictureView;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskPlayVideoActivity;
import com.tencent.easyearn.upload.sign.PreSignManager;
import com.tencent.routebase.ui.TrackerRenderActivity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.poiPicture;
import ralsaRix.ridePoiRsqOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class PoiOrderDetailActivity extends BaseActivity {

    /**
     * Same string value as `POI_ORDER_ID`, so the id that `launch` writes under `POI_ORDER_ID` is
     * the one `initData` reads through this key.
     */
    public static final String POI_ORDER_ID_KEY = "poi_order_id";
    public static final String POI_ORDER_NAME_KEY = "poi_order_name";
    public static final String POI_ORDER_TYPE_KEY = "poi_order_type";
    /**
     * Order id from the intent, defaulting to 0. It is used both as the network query key and as a
     * segment of the COS trace file path.
     */
    private long mOrderid;
    private String mOrderName;
    private CommonTitleView mTitleView;
    public static final String POI_ORDER_ID = "poi_order_id";
    public static final String POI_ORDER_APPEAL_STATUS = "poi_order_appeal_status";
    private LinearLayout mLlVideoExtra;
    private LinearLayout mLlPicExtra;
    private LinearLayout mLlComent;
    private TextView mTvComment;
    private TextView mTvPicMainTitle;
    private TextView mTvPicMainDes;
    private TextView mTvPicExtraTitle;
    private TextView mTvPicExtraDes;
    private InputPictureView mPicView1;
    private InputPictureView mPicView2;
    private InputPictureView mPicView3;
    private InputPictureView mVideoView1;
    private InputPictureView mVideoView2;
    private InputPictureView mVideoView3;
    private InputPictureView mVideoView4;
    private InputPictureView mPicPhoneView;
    private InputPictureView mPicAdressView;
    
    private Button mShowPosBtn;
    private Context mContext;
    /**
     * Fixed slot lists filled in `initView`: three main pictures, two main videos, two extra
     * videos, and two extra pictures (the phone and address views). The update methods cap their
     * counts at these sizes so that `get(i)` stays in range.
     */
    private List<InputPictureView> mPicMainViews = new ArrayList<InputPictureView>();
    private List<InputPictureView> mVideoMainViews = new ArrayList<InputPictureView>();
    private List<InputPictureView> mVideoExtraViews = new ArrayList<InputPictureView>();
    private List<InputPictureView> mPicExtraViews = new ArrayList<InputPictureView>();

    public static final int TASK_TYPE_NORMAL = 0;
    public static final int TASK_TYPE_OTHER = 2;
    /**
     * Starts as the normal layout and is overwritten with the server's `taskType` in `getData`
     * before `updateViews` runs. Any value other than 0, not only `TASK_TYPE_OTHER`, takes the
     * non-normal branch.
     */
    private int mTaskType = TASK_TYPE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.poi_layout_detail);
        // `initData` also starts the trace load, whose result touches `mShowPosBtn` from
        // `initView`. That is fine because `observeOn(mainThread)` posts the result to the main
        // looper, so it runs only after `onCreate` returns.
        initData();
        initView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Packs the order id, name, type and appeal status into the intent extras. Of these,
     * `initData` reads back only the id and the name.
     */
    public static void launch(Context context, long taskId, String taskName, int taskType,
            int appealStatus) {
        Bundle bundle = new Bundle();
        bundle.putLong(POI_ORDER_ID, taskId);
        bundle.putString(POI_ORDER_NAME_KEY, taskName);
        bundle.putInt(POI_ORDER_TYPE_KEY, taskType);
        bundle.putInt(POI_ORDER_APPEAL_STATUS, appealStatus);
        Intent intent = new Intent(context, PoiOrderDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initData() {
        // `getExtras()` is assumed non-null, which holds when the activity is started through
        // `launch`.
        Bundle bundle = getIntent().getExtras();
        mOrderid = bundle.getLong(POI_ORDER_ID_KEY, 0);
        mOrderName = bundle.getString(POI_ORDER_NAME_KEY);
        loadTraceFileContent();
    }
    
    private void loadTraceFileContent() {
        // Empty parameter map passed through to `CosV5Factory`, since this call adds no extra
        // parameters.
        final Map<String, String> params = new HashMap<String, String>();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs on the IO scheduler. It fetches the file at
                // `<openId>/<orderId>/poi_json.json` under the `"poi"` scene as a string and emits
                // it once.
                String scene = "poi";
                String result = CosV5Factory.getFileInfoByScene(scene, params,
                        AccountInfo.getUserOpenId() + "/" + mOrderid + "/poi_json.json");
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String fileInfo) {
                        LogUtils.d("TraceData", fileInfo);
                        try {
                            // Expects a root object with a `"pictures"` array whose entries each
                            // carry `longitude` and `latitude`. For example,
                            // `{"pictures":[{"longitude":113.9,"latitude":22.5}]}` yields one
                            // `LatLng(22.5, 113.9)`.
                            JSONObject root = new JSONObject(fileInfo);
                            JSONArray list = root.getJSONArray("pictures");
                            LogUtils.d("TraceData", list.toString());
                            // Declared final so the click listener below can capture it; the
                            // listener hands this exact list to the track screen.
                            final List<LatLng> latList = new ArrayList<LatLng>(list.length());
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject latlngOne = list.getJSONObject(i);
                                LogUtils.d("TraceData", latlngOne.toString());
                                double lng = (Double) latlngOne.get("longitude");
                                double lat = (Double) latlngOne.get("latitude");
                                LogUtils.d("TraceData","latitude: "+lat +" longitude: "+lng);
                                LatLng latLng = new LatLng();
                                latLng.latitude = lat;
                                latLng.longitude = lng;
                                LogUtils.d("TraceData", JsonUtil.objectToJson(latLng));
                                latList.add(latLng);
                            }
                            // The button is enabled only after the whole array has parsed. On a
                            // `JSONException` or a stream error it stays disabled, as set in
                            // `initView`.
                            mShowPosBtn.setEnabled(true);
                            mShowPosBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TrackerRenderActivity.launch(mContext,2, latList);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        // `mOrderName` was filled by `initData`, so the title shows the name passed to `launch`.
        mTitleView = (CommonTitleView) findViewById(R.id.view_title);
        mTitleView.setTitle(mOrderName);
        mTitleView.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PoiOrderDetailActivity.this.finish();
            }
        });

        mLlVideoExtra = (LinearLayout) findViewById(R.id.ll_video_extra);
        mLlPicExtra = (LinearLayout) findViewById(R.id.ll_pic_extra);
        mLlComent = (LinearLayout) findViewById(R.id.ll_comment);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mShowPosBtn = (Button) findViewById(R.id.showPosBtn);
        // Stays disabled until `loadTraceFileContent` has parsed a coordinate list to attach to
        // it.
        mShowPosBtn.setEnabled(false);
        mTvPicMainTitle = (TextView) findViewById(R.id.tv_pic_main_title);
        mTvPicMainDes = (TextView) findViewById(R.id.tv_pic_main_des);
        mTvPicExtraTitle = (TextView) findViewById(R.id.tv_pic_extra_title);
        mTvPicExtraDes = (TextView) findViewById(R.id.tv_pic_extra_des);

        // The `setType` codes given here (0, 1, 5, and later 2, 3, 4 in `updateViews`) are the
        // same codes `updateViews` passes to `getFacePictureByType` to pick that slot's media.
        mPicView1 = (InputPictureView) findViewById(R.id.iv_pic_1);
        mPicView1.setType(0);
        mPicView2 = (InputPictureView) findViewById(R.id.iv_pic_2);
        mPicView2.setType(0);
        mPicView3 = (InputPictureView) findViewById(R.id.iv_pic_3);
        mPicView3.setType(0);
        mVideoView1 = (InputPictureView) findViewById(R.id.iv_video_1);
        mVideoView1.setIsVideo();
        // Only the first main video slot is flagged as a 360° video; the other video slots are
        // plain videos.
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

        // Registers each view in its slot list in display order, so index 0 of the server list
        // lands in the first view of each group.
        mPicMainViews.add(mPicView1);
        mPicMainViews.add(mPicView2);
        mPicMainViews.add(mPicView3);

        mVideoMainViews.add(mVideoView1);
        mVideoMainViews.add(mVideoView2);

        mPicExtraViews.add(mPicPhoneView);
        mPicExtraViews.add(mPicAdressView);

        mVideoExtraViews.add(mVideoView3);
        mVideoExtraViews.add(mVideoView4);

        // Default captions. The update methods replace them with each item's `name_nearby` once
        // data arrives, and `updateViews` resets `mPicView1` and the phone and address captions
        // per task type.
        mPicView2.setPicName("\u8865\u5145\u71671");
        mPicView3.setPicName("\u8865\u5145\u71672");
        mVideoView1.setPicName("360\u00b0\u89c6\u9891(\u5fc5\u62cd)");
        mVideoView2.setPicName("15S\u89c6\u9891");
        mPicPhoneView.setPicName("\u7535\u8bdd\u7167\u7247");
        mPicAdressView.setPicName("\u5730\u5740\u7167\u7247");
        mVideoView3.setPicName("15S\u89c6\u9891");
        mVideoView4.setPicName("15S\u89c6\u9891");

        // All nine views share one listener, which routes by each view's `isVideo` flag and opens
        // the URL stored in its tag.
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
        // Requests the order record by `mOrderid`. The map step reads the return code stored under
        // the empty key, defaulting to 1, and turns any non-zero code into a null order so that
        // `onNext` can show a failure toast.
        POITaskNetwork.instance().getRideOrderInfo(mOrderid).map(new Func1<UniPacket, ridePoiRsqOrderInfo>() {

            @Override
            public ridePoiRsqOrderInfo call(UniPacket uniPack) {
                int iRet = uniPack.get("", Integer.valueOf(1));
                if (iRet != 0) {
                    return null;
                }
                return (ridePoiRsqOrderInfo) uniPack.get("respond");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ridePoiRsqOrderInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("\u8bf7\u6c42\u7ebf\u8def\u5931\u8d25");
                    }

                    @Override
                    public void onNext(ridePoiRsqOrderInfo orderInfo) {
                        // A null order means the server reported failure or the `"respond"` entry
                        // was missing; the views are left untouched.
                        if (orderInfo == null) {
                            ToastUtil.toastStr("\u8bf7\u6c42\u7ebf\u8def\u5931\u8d25");
                            return;
                        }
                        mTaskType = orderInfo.taskType;
                        // Every media URL needs the shared signature. If none is cached yet, it is
                        // loaded first and the views are filled from the success callback. If
                        // loading fails, only a toast is shown and the views keep their initial
                        // state.
                        if (TextUtils.isEmpty(PreSignManager.sSignature)) {
                            PreSignManager manager = new PreSignManager(mContext);
                            manager.setCallBack(new PreSignManager.GetSignCallBack() {
                                @Override
                                public void onSuccess() {
                                    updateViews(orderInfo);
                                }

                                @Override
                                public void onFailed(String msg) {
                                    ToastUtil.toastStr("\u8bf7\u6c42\u7ebf\u8def\u5931\u8d25");
                                }
                            });
                            manager.loadSign();
                        } else {
                            updateViews(orderInfo);
                        }
                    }
                });
    }

    private void updateViews(ridePoiRsqOrderInfo orderInfo) {
        // Normal tasks treat the two extra picture slots as phone (type 2) and address (type 3)
        // photos. Other tasks make both slots generic type 4 photos and swap in different titles
        // and captions.
        if (mTaskType == TASK_TYPE_NORMAL) {
            mTvPicMainTitle.setText("\u62cd\u95e8\u8138");
            mTvPicMainDes.setText("\u62cd\u7167\u7247  \u4fdd\u8bc1\u5e97\u94fa\u95e8\u8138\u5b8c\u6574\u3001\u6e05\u6670\u3001\u5c45\u4e2d\u3001\u6b63\u9762");
            mTvPicExtraTitle.setText("\u7535\u8bdd\u3001\u5730\u5740");
            mTvPicExtraDes.setText("\u62db\u724c\u3001\u5e7f\u544a\u5ba3\u4f20\u5355\u3001\u540d\u7247\u5747\u53ef");
            mPicView1.setPicName("\u95e8\u8138\u7167(\u5fc5\u62cd)");
            mPicPhoneView.setPicName("\u7535\u8bdd\u7167\u7247");
            mPicAdressView.setPicName("\u5730\u5740\u7167\u7247");
            mPicPhoneView.setType(2);
            mPicAdressView.setType(3);
        } else {
            mTvPicMainTitle.setText("\u62cd\u4e3b\u4f53");
            mTvPicMainDes.setText("\u62cd\u7167\u7247  \u4fdd\u8bc1\u4e3b\u4f53\u5b8c\u6574\u3001\u6e05\u6670\u3001\u5c45\u4e2d\u3001\u6b63\u9762");
            mTvPicExtraTitle.setText("\u8865\u5145\u7167\u7247");
            mTvPicExtraDes.setText("\u8865\u5145\u4fe1\u606f");
            mPicView1.setPicName("\u4e3b\u4f53\u7167(\u5fc5\u62cd)");
            mPicPhoneView.setPicName("\u4efb\u610f\u7167\u7247");
            mPicAdressView.setPicName("\u4efb\u610f\u7167\u7247");
            mPicPhoneView.setType(4);
            mPicAdressView.setType(4);
        }
        // Splits the order's pictures by type code. Main pictures (0), main videos (1) and extra
        // videos (5) are shown for every task type, while the extra pictures come from codes 2 and
        // 3 or from code 4 depending on the task type.
        PoiDetailManager manager = new PoiDetailManager(orderInfo);
        updatePoiDoorfacePic(manager.getFacePictureByType(0));
        updatePoiDoorfaceVideo(manager.getFacePictureByType(1));
        updatePoiExtraVideo(manager.getFacePictureByType(5));
        if (mTaskType == TASK_TYPE_NORMAL) {
            updatePoiAdress(manager.getFacePictureByType(3));
            updatePoiPhone(manager.getFacePictureByType(2));
        } else {
            updatePoiExtraPic(manager.getFacePictureByType(4));
        }
        // Collapses the whole extra-picture panel when neither extra slot ended up visible. In the
        // non-normal branch, `updatePoiExtraPic` may already have hidden it.
        if (mPicAdressView.getVisibility() != View.VISIBLE
                && mPicPhoneView.getVisibility() != View.VISIBLE) {
            mLlPicExtra.setVisibility(View.GONE);
        }
        // An empty comment hides the whole comment block. Otherwise only the text view is made
        // visible and filled, because the block itself is left at its layout visibility.
        if (StringUtil.isEmpty(manager.getExtralMsg())) {
            mLlComent.setVisibility(View.GONE);
        } else {
            mTvComment.setVisibility(View.VISIBLE);
            mTvComment.setText(manager.getExtralMsg());
        }
    }

    private void updatePoiDoorfacePic(ArrayList<poiPicture> poiPictures) {
        // Hides every slot first so that stale slots from any earlier fill do not stay visible
        // when fewer pictures arrive.
        for (InputPictureView view : mPicMainViews) {
            view.setVisibility(View.GONE);
        }
        if (poiPictures != null && poiPictures.size() > 0) {
            // Caps the count at the three main slots. For example, five pictures give `count = 3`
            // and show only the first three, while one picture shows only `mPicView1`.
            int count = poiPictures.size() > 3 ? 3 : poiPictures.size();
            for (int i = 0; i < count; i++) {
                mPicMainViews.get(i).setVisibility(View.VISIBLE);
                mPicMainViews.get(i)
                        .setUrl(poiPictures.get(i).url + "?sign=" + PreSignManager.sSignature);
                mPicMainViews.get(i).setTag(poiPictures.get(i).url);
                mPicMainViews.get(i).setPicName(poiPictures.get(i).name_nearby);
            }
        }
    }

    private void updatePoiDoorfaceVideo(ArrayList<poiPicture> poiPictures) {
        for (InputPictureView view : mVideoMainViews) {
            view.setVisibility(View.GONE);
        }
        if (poiPictures != null && poiPictures.size() > 0) {
            // At most two main videos fit. The display URL goes through
            // `PoiDetailManager.getPicUrl` before signing, while the tag keeps the raw video URL
            // that the player is given on click.
            int count = poiPictures.size() > 2 ? 2 : poiPictures.size();
            for (int i = 0; i < count; i++) {
                mVideoMainViews.get(i).setVisibility(View.VISIBLE);
                mVideoMainViews.get(i).setUrl(
                        PoiDetailManager.getPicUrl(poiPictures.get(i).url) + "?sign="
                                + PreSignManager.sSignature);
                mVideoMainViews.get(i).setTag(poiPictures.get(i).url);
                mVideoMainViews.get(i).setPicName(poiPictures.get(i).name_nearby);
            }
        }
    }

    /**
     * Same capping as the main videos, but when the list is null or empty the whole extra-video
     * container is hidden. The early return skips that, and nothing here makes the container
     * visible again.
     */
    private void updatePoiExtraVideo(ArrayList<poiPicture> poiPictures) {
        for (InputPictureView view : mVideoExtraViews) {
            view.setVisibility(View.GONE);
        }
        if (poiPictures != null && poiPictures.size() > 0) {
            int count = poiPictures.size() > 2 ? 2 : poiPictures.size();
            for (int i = 0; i < count; i++) {
                mVideoExtraViews.get(i).setVisibility(View.VISIBLE);
                mVideoExtraViews.get(i).setUrl(
                        PoiDetailManager.getPicUrl(poiPictures.get(i).url) + "?sign="
                                + PreSignManager.sSignature);
                mVideoExtraViews.get(i).setTag(poiPictures.get(i).url);
                mVideoExtraViews.get(i).setPicName(poiPictures.get(i).name_nearby);
            }
            return;
        }
        mLlVideoExtra.setVisibility(View.GONE);
    }

    private void updatePoiExtraPic(ArrayList<poiPicture> poiPictures) {
        for (InputPictureView view : mPicExtraViews) {
            view.setVisibility(View.GONE);
        }
        // Fills the phone and address slots in order from type-4 pictures, at most two. An empty
        // result hides the extra-picture panel instead.
        if (poiPictures != null && poiPictures.size() > 0) {
            int count = poiPictures.size() > 2 ? 2 : poiPictures.size();
            for (int i = 0; i < count; i++) {
                mPicExtraViews.get(i).setVisibility(View.VISIBLE);
                mPicExtraViews.get(i)
                        .setUrl(poiPictures.get(i).url + "?sign=" + PreSignManager.sSignature);
                mPicExtraViews.get(i).setTag(poiPictures.get(i).url);
                mPicExtraViews.get(i).setPicName(poiPictures.get(i).name_nearby);
            }
            return;
        }
        mLlPicExtra.setVisibility(View.GONE);
    }

    private void updatePoiAdress(ArrayList<poiPicture> poiPictures) {
        // Shows only the first address picture even if several are returned; `updatePoiPhone`
        // below follows the same single-slot rule.
        mPicAdressView.setVisibility(View.GONE);
        if (poiPictures != null && poiPictures.size() > 0) {
            mPicAdressView.setVisibility(View.VISIBLE);
            mPicAdressView
                    .setUrl(poiPictures.get(0).url + "?sign=" + PreSignManager.sSignature);
            mPicAdressView.setTag(poiPictures.get(0).url);
            mPicAdressView.setPicName(poiPictures.get(0).name_nearby);
        }
    }

    private void updatePoiPhone(ArrayList<poiPicture> poiPictures) {
        mPicPhoneView.setVisibility(View.GONE);
        if (poiPictures != null && poiPictures.size() > 0) {
            mPicPhoneView.setVisibility(View.VISIBLE);
            mPicPhoneView
                    .setUrl(poiPictures.get(0).url + "?sign=" + PreSignManager.sSignature);
            mPicPhoneView.setTag(poiPictures.get(0).url);
            mPicPhoneView.setPicName(poiPictures.get(0).name_nearby);
        }
    }

    private View.OnClickListener mPoiFaceTaskViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every view bearing this listener is an `InputPictureView`, so the cast holds. The
            // tag is the unsigned URL set by the update methods.
            InputPictureView pictureView = (InputPictureView) v;
            final String url = (String) v.getTag();
            if (pictureView.isVideo()) {
                goToPlayVideo(url);
            } else {
                showPicture(url);
            }
        }
    };

    private void goToPlayVideo(final String url) {
        // Loads the signature first if it is missing and launches the player from the callback; a
        // failed load does nothing. Only the path with an already cached signature also sets
        // `key_is_from_video_view`.
        if (TextUtils.isEmpty(PreSignManager.sSignature)) {
            PreSignManager manager = new PreSignManager(this);
            manager.setCallBack(new PreSignManager.GetSignCallBack() {
                @Override
                public void onSuccess() {
                    String realUrl = url + "?sign=" + PreSignManager.sSignature;
                    Intent intent = new Intent(PoiOrderDetailActivity.this, PoiTaskPlayVideoActivity.class);
                    intent.putExtra("key_video_path", realUrl);
                    intent.putExtra("EXTRA_KEY_IF_FROM_TASK_LIST", true);
                    startActivity(intent);
                }

                @Override
                public void onFailed(String msg) {
                }
            });
            manager.loadSign();
        } else {
            String realUrl = url + "?sign=" + PreSignManager.sSignature;
            Intent intent = new Intent(this, PoiTaskPlayVideoActivity.class);
            intent.putExtra("key_video_path", realUrl);
            intent.putExtra("key_is_from_video_view", true);
            intent.putExtra("EXTRA_KEY_IF_FROM_TASK_LIST", true);
            startActivity(intent);
        }
    }

    private void showPicture(final String url) {
        // Same signature-first pattern as `goToPlayVideo`, but it opens the picture viewer with a
        // one-item list built by `getPicDetail`.
        if (TextUtils.isEmpty(PreSignManager.sSignature)) {
            PreSignManager manager = new PreSignManager(this);
            manager.setCallBack(new PreSignManager.GetSignCallBack() {
                @Override
                public void onSuccess() {
                    String realUrl = url + "?sign=" + PreSignManager.sSignature;
                    ShowPictureActivity.launch(PoiOrderDetailActivity.this, getPicDetail(realUrl));
                }

                @Override
                public void onFailed(String msg) {
                }
            });
            manager.loadSign();
        } else {
            String realUrl = url + "?sign=" + PreSignManager.sSignature;
            ShowPictureActivity.launch(this, getPicDetail(realUrl));
        }
    }

    private ArrayList<PictureBean> getPicDetail(String realUrl) {
        // Wraps the signed remote URL as an unencrypted `PictureBean` in the `localUrl` field,
        // giving the single-element list that `ShowPictureActivity.launch` takes.
        PictureBean bean = new PictureBean.Builder().encrypted(false).localUrl(realUrl).build();
        ArrayList<PictureBean> list = new ArrayList<>(1);
        list.add(bean);
        return list;
    }
}
