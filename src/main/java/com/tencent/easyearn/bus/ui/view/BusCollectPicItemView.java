/*
 * Shows one picture category of a bus-collection task as a titled four-column grid of stored
 * pictures or videos, and routes grid actions to camera, album, viewer and video screens. The host
 * must supply the activity and order id, through the three-argument constructor or init(), before
 * updateDatas() runs, because the adapter and every launch use them. Each updateDatas() call sets
 * the title, the comment and the fare option panel from the type and station, then queries
 * PictureItemRepository and fills mDatas in its callback. The adapter and its listener are built
 * on the first result only; later results just refresh it.
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.bus.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.bus.camera.activity.ShowVideoActivity;
import com.tencent.easyearn.bus.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.bus.controller.IBusCollectEventListener;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusReportDetailActivity;
import com.tencent.easyearn.bus.ui.adapter.BusCollectPicAdapter;
import com.tencent.easyearn.common.ui.BottomSheetSelectDialog;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.ui.album.AlbumSelector;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BusCollectPicItemView extends LinearLayout {


    /**
     * Column count of the grid; the spacing maths in initView divides by it too.
     */
    private static final int SPAN_COUNT = 4;

    private Context mContext;
    private TextView mTitleView;
    private TextView mCommentView;
    private RecyclerView mRecyclerView;
    private BusCommentOptionView mOptionView;
    private BusCollectPicAdapter mAdapter;

    private String[] mPicTypeNames;
    private String[] mPicTypeComments;
    private String[] errorPicTitles;
    /**
     * Number passed to every launched screen; init() resets it to 0.
     */
    private int mViewIndex;
    private Activity mActivity;
    private int mPicType;
    private long mStationId;
    private BottomSheetSelectDialog selectDialog;
    private String[] selectArray = {"拍照", "从相片选择"};
    private long mOrderId;

    /**
     * Refilled in place by each query result and handed to the adapter when it is built; it is
     * never reassigned, which is what lets onScanPic cast it to ArrayList.
     */
    private List<PictureItem> mDatas = new ArrayList<>();


    public BusCollectPicItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();

    }

    public BusCollectPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Calls this(activity) first, so the layout is inflated before these fields are set.
     */
    public BusCollectPicItemView(int index, Activity activity, long orderId) {
        this(activity);
        this.mActivity = activity;
        this.mViewIndex = index;
        this.mOrderId = orderId;
    }

    public void init(Activity activity, long orderId) {
        this.mActivity = activity;
        this.mViewIndex = 0;
        this.mOrderId = orderId;
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.bus_collect_pic_view, this);
        mTitleView = findViewById(R.id.tv_title);
        mCommentView = findViewById(R.id.tv_pic_comment);
        mOptionView = findViewById(R.id.fare_option_view);
        mRecyclerView = findViewById(R.id.pic_recycleview);
        GridLayoutManager manager = new GridLayoutManager(mContext, SPAN_COUNT);
        mRecyclerView.setLayoutManager(manager);


        final int spaceH = mContext.getResources().getDimensionPixelSize(R.dimen.bus_pic_item_gap_h);
        final int spaceV = mContext.getResources().getDimensionPixelSize(R.dimen.bus_pic_item_gap_v);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public synchronized void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int column = parent.getChildLayoutPosition(view);
                // Spreads spaceH over the row: integer division happens first, so with spaceH 40
                // each step is 10, and position 1 gets left 10 and right 20 while position 3 gets
                // left 30 and right 0.
                outRect.left = spaceH / SPAN_COUNT * (column % SPAN_COUNT);
                outRect.right = spaceH / SPAN_COUNT * (SPAN_COUNT - column % SPAN_COUNT - 1);
                // The value is the adapter position, so positions 0 to 3 form the first row and
                // get no top gap.
                if (column < SPAN_COUNT) {
                    outRect.top = 0;
                } else {
                    outRect.top = spaceV;
                }
            }
        });

        mPicTypeNames = mContext.getResources().getStringArray(R.array.bus_array_pic_title);
        mPicTypeComments = mContext.getResources().getStringArray(R.array.bus_array_pic_comment);
        errorPicTitles=getResources().getStringArray(R.array.bus_error_pic_title);
    }


    /**
     * Reruns in full on each call, including a fresh repository query, so it can be called again
     * to switch the same view to another station or type.
     */
    public synchronized void updateDatas(final long stationId, final int type) {
        mPicType = type;
        this.mStationId = stationId;
        setVisibility(VISIBLE);
        // Ids from 1000000000 upward index the error title array by their offset, for example
        // 1000000002 uses errorPicTitles[2]; an offset past the array leaves the previous title in
        // place.
        if (stationId>=1000000000){
            int i= (int) stationId-1000000000;
            if (i<errorPicTitles.length){
                mTitleView.setText(errorPicTitles[i]);
                mCommentView.setVisibility(GONE);
            }
        }else {
            mTitleView.setText(mPicTypeNames[type]);
            mCommentView.setText(mPicTypeComments[type]);
            mCommentView.setVisibility(VISIBLE);
        }
        // Only type 10 shows the option panel, filled with the fare list and with the station's
        // saved comment option already checked.
        if (type == 10) {
            StationItem stationItem = StationItemRepository.instance().queryByStationId(stationId);

            mOptionView.setVisibility(VISIBLE);
            mOptionView.updateView(stationItem.getCommentOption(), BusCommentOptionView.FARE_SUBSIDE_OPTION_LIST);
        } else {
            mOptionView.setVisibility(GONE);
        }

        PictureItemRepository.instance().queryByOrderIdIndexType(this.mOrderId, mStationId, type)
                .subscribe(new Subscriber<List<PictureItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PictureItem> pictureItems) {
                        // A null result becomes an empty list, so the grid is cleared rather than
                        // kept.
                        if (pictureItems == null) {
                            pictureItems = new ArrayList<>();
                        }
                        mDatas.clear();
                        mDatas.addAll(pictureItems);

                        boolean isLocateFailed = isLocateFailed();

                        // The listener is attached only here, and its methods read mPicType and
                        // mStationId at click time, so they follow later updateDatas() calls.
                        if (mAdapter == null) {
                            mAdapter = new BusCollectPicAdapter(mActivity, mDatas, type);
                            mAdapter.setOnEventListener(new BusCollectPicAdapter.OnEventListener() {
                                @Override
                                public void onTakePhoto() {
                                    // Without camera permission it only asks for it and returns;
                                    // the user has to tap again once it is granted.
                                    if (!PermissionObject.hasCameraPermissions()) {
                                        PermissionObject.applyCameraPermission(mActivity);
                                        return;
                                    }
                                    // Types 15 and 16 let the user choose between the camera and
                                    // the album; every other type goes straight to the camera.
                                    if (mPicType>=15&&mPicType<=16){
                                        showSelectDialog();

                                    }else {
                                        // The count argument is 5 minus the pictures already held,
                                        // for example 3 stored gives 2.
                                        PictureRecordActivity.launch(mActivity, BusConstant.getTaskPicDir(mOrderId),
                                                5 - mDatas.size(),
                                                mViewIndex, 100, mPicTypeNames[mPicType],-1);
                                    }
                                }

                                @Override
                                public void onReTakePhoto() {
                                    if (!PermissionObject.hasCameraPermissions()) {
                                        PermissionObject.applyCameraPermission(mActivity);
                                        return;
                                    }
                                    PictureRecordActivity.launch(mActivity,
                                            BusConstant.getTaskPicDir(mOrderId), 1, mViewIndex,
                                            101, mPicTypeNames[mPicType],-1);
                                }

                                @Override
                                public void onTakeVideo() {
                                    if (!PermissionObject.hasCameraPermissions()) {
                                        PermissionObject.applyCameraPermission(mActivity);
                                        return;
                                    }
                                    // The final argument is true only for type 9.
                                    VideoRecordActivity.launch(mActivity,mOrderId, BusConstant.getTaskPicDir(mOrderId), mViewIndex, 105,mPicType==9);


                                }

                                @Override
                                public void onPicDelete() {
                                    ToastUtil.toastStr("已删除");
                                    // Only the collect activity has its locate-failed flag
                                    // recomputed after a delete; the report detail screen just
                                    // rechecks its task state and redraws.
                                    if (mActivity instanceof BusCollectActivity) {
                                        ((BusCollectActivity) mActivity).getController().checkTaskState(false);
                                        mAdapter.setLocateFail(isLocateFailed());
                                        mAdapter.notifyDataSetChanged();
                                    } else if (mActivity instanceof BusReportDetailActivity) {
                                        ((BusReportDetailActivity) mActivity).checkTaskState(false);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    try {
                                        UploadLog.d(mOrderId,"BusCollectView", "delete pic or video  Current Station----->" + mStationId + ", PicType: " + mPicType);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onScanPic(int position) {
                                    ArrayList<PictureBean> pictureBeans = PictureItem2BeanUtil.
                                            pictureItems2Beans((ArrayList<PictureItem>) mDatas);

                                    int p = position;
                                    // Types 17 and 18 use the adapter position as the picture
                                    // index; other types subtract one, so position 3 opens picture
                                    // 2.
                                    if (mPicType == 17 || mPicType == 18) {
                                        p = position;
                                    } else {
                                        p = position - 1;
                                    }

                                    ShowPictureActivity.launch(mActivity, pictureBeans, p, mViewIndex, 102,true,mPicTypeNames[mPicType]);
                                }

                                @Override
                                public void onScanVideo(int position) {
                                    String url=mDatas.get(position).geLocalUrl();
                                    ShowVideoActivity.launch(mActivity,url,false,mViewIndex,true,106);
                                }
                            });
                            mAdapter.setLocateFail(isLocateFailed);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            mAdapter.setLocateFail(isLocateFailed);
                            mAdapter.setPicType(type);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Option 0 opens the camera with the same remaining count as onTakePhoto; any other option
     * opens the album for this order's picture folder. The dialog is dismissed and dropped after
     * one choice.
     */
    private void showSelectDialog() {
        selectDialog= new BottomSheetSelectDialog(mActivity, selectArray, -1);
        selectDialog.setOnItemSelectListener(new BottomSheetSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int pos, String text) {
                if (pos==0){
                    PictureRecordActivity.launch(mActivity, BusConstant.getTaskPicDir(mOrderId),
                            5 - mDatas.size(), mViewIndex, 100, mPicTypeNames[mPicType],-1);
                }else {
                    new AlbumSelector(mActivity,mOrderId,BusConstant.getTaskPicDir(mOrderId)).openAlbum(mActivity,mPicTypeNames[mPicType]);
                }
                selectDialog.dismiss();
                selectDialog=null;
            }
        });
        selectDialog.show();
    }

    /**
     * True only for type 1 when the repository counts no successfully located picture for this
     * order, station and type.
     */
    private boolean isLocateFailed() {
        return mPicType == 1 && PictureItemRepository.instance().queryCountByOrderIdIndexTypeLocateSuc(
                this.mOrderId, mStationId,
                mPicType) <= 0;
    }


    public int getPicType() {
        return mPicType;
    }

    /**
     * Returns null until a query result has arrived or when that result was empty.
     */
    public PictureItem getFirstItem() {
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.get(0);
        }
        return null;
    }

    public int getCount(){
        if (mDatas != null){
            return mDatas.size();
        }
        return 0;
    }

    /**
     * Forwards to the option panel, which reports checkbox changes to this listener.
     */
    public void setEventListener(IBusCollectEventListener listener) {
        mOptionView.setEventListener(listener);
    }
}
