/*
 * Shows a titled four-column grid of the photos and videos stored for one orderId, subId and
 * picType key, with buttons that capture or preview media. updateDatas applies the PicCollectParam
 * to the title, comment and padding, then queries PictureItemRepository and fills the shared datas
 * list that the adapter reads. Adapter events launch capture or preview activities with the
 * request codes below. The host activity must forward results to onActivityResult, which writes
 * new or changed items to the repository, reloads through updateDatas and then notifies the
 * PicCollectCallback. init or the three-argument constructor must run before updateDatas, because
 * updateDatas and the adapter events need activity and picCollectParam.
 */
package com.tencent.easyearn.subway.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.SubwayConstant;
import com.tencent.easyearn.subway.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.subway.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.subway.camera.activity.ShowVideoActivity;
import com.tencent.easyearn.subway.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.camera.view.RecyclerViewClickListener;
import com.tencent.easyearn.subway.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.subway.model.PicCollectParam;
import com.tencent.easyearn.subway.persistence.data.PictureItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.ui.adapter.SubwayCollectPicAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SubwayPicColloectView extends LinearLayout {
    /**
     * Number of columns in the grid; the item decoration below uses the same count, four, as a
     * literal.
     */
    private static final int SPAN_COUNT = 4;

    /**
     * Request codes passed to the capture and preview activities; onActivityResult uses them to
     * pick the handler for a returned result.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 100;
    public static final int REQUEST_CODE_RE_TAKE_PHOTO = 101;
    public static final int REQUEST_CODE_PIC_SCAN = 102;
    public static final int REQUEST_CODE_TAKE_VIDEO = 103;
    public static final int REQUEST_CODE_VIDEO_SCAN = 104;

    private TextView tvTitle;
    private TextView tvComment;
    private RecyclerView recyclerView;
    private PicCollectParam picCollectParam;

    private PicCollectCallback callback;
    private Activity activity;
    /**
     * The adapter receives this same list instance, so refilling it in place with clear and addAll
     * is enough before notifyDataSetChanged; getCollectPics hands out the same live list.
     */
    private List<PictureItem> datas = new ArrayList<>();
    /**
     * Created on the first query result and reused afterwards, so the listener is only attached
     * once.
     */
    private SubwayCollectPicAdapter adapter;


    public SubwayPicColloectView(Context context) {
        this(context,null);
    }

    public SubwayPicColloectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SubwayPicColloectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stays null until init supplies a callback; every notify site checks for null first.
        callback = null;
        initView();
    }

    /**
     * 用于外部使用的View
     */
    public SubwayPicColloectView(Activity activity, PicCollectParam picCollectParam, PicCollectCallback callback) {
        // The chained constructors inflate the layout first, so the child views exist before init
        // stores the activity, param and callback.
        this(activity,null);
        init(activity,picCollectParam,callback);
    }

    /**
     * Must be called before updateDatas when the view is inflated from XML, since the no-argument
     * updateDatas and all adapter events read these fields.
     */
    public void init(Activity activity, PicCollectParam picCollectParam, PicCollectCallback callback){
        this.activity = activity;
        this.picCollectParam = picCollectParam;
        this.callback = callback;
    }

    private void initView(){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the findViewById calls below can find them.
        mInflater.inflate(R.layout.subway_collect_pic_view,this);
        tvTitle = findViewById(R.id.tv_title);
        tvComment = findViewById(R.id.tv_pic_comment);
        recyclerView = findViewById(R.id.pic_recycleview);

        GridLayoutManager gridLayoutManager =  new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        final int spaceH = getContext().getResources().getDimensionPixelSize(R.dimen.subway_bus_pic_item_gap_h);
        final int spaceV = getContext().getResources().getDimensionPixelSize(R.dimen.subway_bus_pic_item_gap_v);
        // Spreads the horizontal gap across the four columns, with integer division applied first:
        // with spaceH 40, column 0 gets left 0 and right 30, column 1 gets 10 and 20, and column 3
        // gets 30 and 0. Every item gets 30 in total, so all cells stay equal in width.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public synchronized void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the layout position, so offsets follow the grid order rather than the child
                // index inside the RecyclerView.
                int position = parent.getChildLayoutPosition(view);
                //左间隔
                outRect.left = spaceH / 4 * (position % 4);
                //右间隔
                outRect.right = spaceH / 4 * (4 - (position % 4) - 1);
                //行间隔
                if (position < 4) {
                    outRect.top = 0;
                } else {
                    outRect.top = spaceV;
                }
            }
        });

        // Lets the grid scroll together with a scrolling parent instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener l) {
        super.setOnLongClickListener(l);

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this.getContext(),
                new RecyclerViewClickListener.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        l.onLongClick(view);
                        return true;
                    }
                }));
    }

    /**
     * Reloads using the param already stored; the result handlers call this after changing the
     * repository.
     */
    public void updateDatas(){
        updateDatas(picCollectParam);
    }
    /**
     * Shows the view, applies the header text and padding straight away, then loads items
     * asynchronously. The grid changes only when onNext delivers a list.
     */
    public synchronized void updateDatas(PicCollectParam picCollectParam) {
        this.picCollectParam = picCollectParam;
        this.setVisibility(VISIBLE);
        tvComment.setText(this.picCollectParam.comment);
        if(StringUtil.isEmpty(this.picCollectParam.title)){
            tvTitle.setVisibility(GONE);
        }else{
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(this.picCollectParam.title);
            // Bold is only set when the flag is true; nothing here sets the typeface back to
            // normal.
            if(this.picCollectParam.isTitleBold) {
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        if(StringUtil.isEmpty(this.picCollectParam.comment)){
            tvComment.setVisibility(GONE);
        }else{
            tvComment.setVisibility(VISIBLE);
            tvComment.setText(this.picCollectParam.comment);
        }

        setPadding(this.picCollectParam.leftPadding,this.picCollectParam.topPadding,this.picCollectParam.rightPadding,this.picCollectParam.bottomPadding);


        // The three key fields select the rows; the same key is written into each new item in
        // handleTakePhoto and handleTakeVideo, so new items show up in this query.
        PictureItemRepository.instance().queryByOrderIdIndexType(
                this.picCollectParam.orderId,
                this.picCollectParam.subId,
                this.picCollectParam.picType).subscribe(new Subscriber<List<PictureItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PictureItem> pictureItems ) {
                // A null result is treated as an empty list, so the grid is cleared instead of
                // keeping stale items.
                if(pictureItems == null){
                    pictureItems = new ArrayList<>();
                }
                datas.clear();
                datas.addAll(pictureItems);
                boolean locateFail = isLocateFailed();
                // The first result builds the adapter and its event listener; later results only
                // pass the new locate flag and param and refresh.
                if(adapter == null){
                    adapter = new SubwayCollectPicAdapter(activity, datas, picCollectParam);
                    adapter.setOnEventListener(new SubwayCollectPicAdapter.OnEventListener() {
                        @Override
                        public void onTakePhoto() {
                            // Without camera permission this only asks for it and returns; the
                            // user has to tap again after granting it.
                            if(!PermissionObject.hasCameraPermissions()){
                                PermissionObject.applyCameraPermission(activity);
                                return;
                            }

                            // Falls back to three when maxCount is not positive. For example, with
                            // maxCount 0 and one stored item, the camera is asked for 3 - 1 = 2
                            // pictures.
                            int maxCount = picCollectParam.maxCount > 0 ? picCollectParam.maxCount : 3;
                            int needCount = maxCount - datas.size();
                            PictureRecordActivity.launch(activity,
                                    SubwayConstant.getTaskPicDir(picCollectParam.orderId),
                                    needCount,
                                    picCollectParam.viewIndex,
                                    REQUEST_CODE_TAKE_PHOTO,
                                    picCollectParam.picName
                                    );
                        }

                        @Override
                        public void onReTakePhoto() {
                            if(!PermissionObject.hasCameraPermissions()){
                                PermissionObject.applyCameraPermission(activity);
                                return;
                            }
                            // A retake always asks for exactly one picture; handleReTakePhoto then
                            // writes it into the first item.
                            PictureRecordActivity.launch(activity,
                                    SubwayConstant.getTaskPicDir(picCollectParam.orderId),
                                    1,
                                    picCollectParam.viewIndex,
                                    REQUEST_CODE_RE_TAKE_PHOTO,
                                    picCollectParam.picName);
                        }

                        @Override
                        public void onTakeVideo() {
                            if(!PermissionObject.hasCameraPermissions()){
                                PermissionObject.applyCameraPermission(activity);
                                return;
                            }
                            VideoRecordActivity.launch(
                                    activity,
                                    SubwayConstant.getTaskPicDir(picCollectParam.orderId),
                                    picCollectParam.viewIndex,
                                    REQUEST_CODE_TAKE_VIDEO,
                                    false);
                        }

                        @Override
                        public void onPicDelete() {
                            // Refreshes the grid and notifies the callback; no repository call is
                            // made here.
                            ToastUtil.toastStr("已删除");
                            adapter.notifyDataSetChanged();
                            if(callback!=null){
                                callback.onDataChange(SubwayPicColloectView.this);
                            }
                        }

                        @Override
                        public void onScanPic(int pos) {
                            // Converts the whole list and passes pos - 1 as the start index, so
                            // adapter position 1 opens image index 0.
                            ArrayList<PictureBean> images = PictureItem2BeanUtil.pictureItems2Beans((ArrayList)datas);
                            ShowPictureActivity.launch(activity,images,pos-1, picCollectParam.viewIndex, REQUEST_CODE_PIC_SCAN,!picCollectParam.isPreviewState,picCollectParam.picName);
                        }

                        @Override
                        public void onScanVideo(int position) {
                            // Unlike onScanPic, the position indexes datas directly with no
                            // offset.
                            PictureItem pictureItem = datas.get(position);
                            ShowVideoActivity.launch(activity,pictureItem.geLocalUrl(),false,picCollectParam.viewIndex,!picCollectParam.isPreviewState,REQUEST_CODE_VIDEO_SCAN);
                        }
                    });
                    adapter.setLocateFail(locateFail);
                    recyclerView.setAdapter(adapter);
                }else{
                    // The param may have changed since the adapter was built, so it is handed over
                    // again before the refresh.
                    adapter.setLocateFail(locateFail);
                    adapter.setCollectParam(picCollectParam);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns null when the list is empty; handleReTakePhoto relies on this method to pick the
     * item to replace.
     */
    public PictureItem getFirstItem(){
        if(datas!=null && datas.size()>0){
            return datas.get(0);
        }
        return null;
    }

    private boolean isLocateFailed() {
        return false;
    }

    /**
     * Returns the live list backing the adapter, so its contents change on the next reload.
     */
    public List<PictureItem> getCollectPics(){
        return datas;
    }

    public PicCollectParam getPicCollectParam(){return picCollectParam;}

    /**
     * The host activity must call this from its own onActivityResult. Results that are not
     * RESULT_OK are dropped for the capture and picture-preview codes. The video preview acts only
     * on result code 201.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_TAKE_PHOTO){
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            handleTakePhoto(data);
        }else if(requestCode == REQUEST_CODE_TAKE_VIDEO){
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            handleTakeVideo(data);
        }else if(requestCode == REQUEST_CODE_RE_TAKE_PHOTO){
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            handleReTakePhoto(data);
        }else if(requestCode == REQUEST_CODE_PIC_SCAN){
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            handlePicScan();
        }else if(requestCode == REQUEST_CODE_VIDEO_SCAN){
            if(resultCode == 201 ){
                handleVideoScan();
            }
        }
    }

    private void handleTakePhoto(Intent data){
        // A missing or empty extra stores nothing and does not notify the callback.
        List<PictureBean> positivePaths = (List<PictureBean>) data.getSerializableExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG);
        List<PictureItem> insertItems = new ArrayList<>();
        if (positivePaths != null && positivePaths.size() > 0) {
            for (PictureBean path : positivePaths) {
                // Each captured bean becomes one item with media type 0. Its cloud name is the
                // bean timestamp plus ".jpg", so timestamp 123 gives "123.jpg".
                PictureItem pictureItem = new PictureItem.Builder()
                        .setLocalUrl(path.getLocalUrl())
                        .setCloudFileName(path.getTimestamp() + ".jpg")
                        .setOrderId(picCollectParam.orderId)
                        .setSubId(picCollectParam.subId)
                        .setType(picCollectParam.picType)
                        .setEncrypt(path.isEncrypted())
                        .setMediaType(0)
                        .setPicLat(path.getPicLat())
                        .setPicLng(path.getPicLng())
                        .setDirection(path.getDirection())
                        .setAccuracy(path.getAccuracy())
                        .setGpsProvider(path.getGpsProvider())
                        .setTimestamp(path.getTimestamp())
                        .setFileSize(path.getPicFileSize())
                        .build();
                insertItems.add(pictureItem);
            }
            // The synchronous insert finishes before updateDatas runs its query, so the reload
            // sees the new rows.
            PictureItemRepository.instance().batchInsertSync(insertItems);
            updateDatas();
            if(callback!=null){
                callback.onDataChange(this);
            }
        }
    }

    private void handleTakeVideo(Intent data){
        VideoBean videoBean = (VideoBean) data.getSerializableExtra(VideoRecordActivity.INTENT_VIDEO_RESULT);
        // A null bean or a zero file size counts as a failed recording and only shows a toast.
        if(videoBean!=null && videoBean.getVideoFileSize()>0) {
            // Videos use media type 1 and are named from the local start time plus ".mp4". They
            // also carry start and end system times and GPS times instead of a direction and
            // accuracy.
            PictureItem pictureItem = new PictureItem.Builder()
                    .setLocalUrl(videoBean.getVideoUrl())
                    .setCloudFileName(videoBean.getLocalStartTime() + ".mp4")
                    .setOrderId(picCollectParam.orderId)
                    .setSubId(picCollectParam.subId)
                    .setType(picCollectParam.picType)
                    .setEncrypt(false)
                    .setMediaType(1)
                    .setPicLat(videoBean.getLat())
                    .setPicLng(videoBean.getLng())
                    .setStartSystemTime(videoBean.getLocalStartTime())
                    .setEndSystemTime(videoBean.getLocalEndTime())
                    .setStartGpsTime(videoBean.getGpsStartTime())
                    .setEndGpsTime(videoBean.getGpsEndTime())
                    .setFileSize(videoBean.getVideoFileSize())
                    .build();
            PictureItemRepository.instance().insertSync(pictureItem);
            updateDatas();
            if(callback!=null){
                callback.onDataChange(this);
            }
        }else{
            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
        }
    }


    private void handleReTakePhoto(Intent data) {
        List<PictureBean> positivePaths = (List<PictureBean>) data.getSerializableExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG);
        if (positivePaths != null && positivePaths.size() > 0) {
            // Only the first returned picture is used, and only if its location was obtained;
            // otherwise a toast asks the user to enable location and shoot again.
            PictureBean picBean = positivePaths.get(0);
            boolean isLocateDataOk = picBean.isLocateSuccces();

            if (isLocateDataOk) {
                // Overwrites the first item's file, coordinates and timestamp in place, keeping
                // its other fields, and then persists it.
                PictureItem firstItem = getFirstItem();
                if (firstItem != null) {
                    firstItem.setLocalUrl(picBean.getLocalUrl());
                    firstItem.setPicLat(picBean.getPicLat());
                    firstItem.setPicLng(picBean.getPicLng());
                    firstItem.setTimestamp(picBean.getTimestamp());
                }
                PictureItemRepository.instance().update(firstItem);
                updateDatas();
                if (callback != null) {
                    callback.onDataChange(this);
                }
            } else {
                ToastUtil.toastStr("图片定位失败，请开启定位后重新拍摄");
            }
        }
    }


    /**
     * Rereads the rows synchronously and deletes any row whose local file no longer exists, for
     * example after deletion in the preview. The grid is reloaded and the callback notified only
     * if a row was removed.
     */
    private void handlePicScan(){
        List<PictureItem> itemList = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(picCollectParam.orderId,picCollectParam.subId,picCollectParam.picType);
        if(itemList!=null && itemList.size()>0){
            boolean hasDel = false;
            for(PictureItem item:itemList){
                File file = new File(item.geLocalUrl());
                if(!file.exists()){
                    PictureItemRepository.instance().deleteByPicId(item.getPid());
                    hasDel = true;
                }
            }
            if(hasDel){
                updateDatas();
                if(callback!=null){
                    callback.onDataChange(this);
                }
            }
        }
    }

    /**
     * Same cleanup as handlePicScan, run only after the video preview returns code 201.
     */
    private void handleVideoScan(){
        List<PictureItem> itemList = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(picCollectParam.orderId,picCollectParam.subId,picCollectParam.picType);
        if(itemList!=null && itemList.size()>0){
            boolean hasDel = false;
            for(PictureItem item:itemList){
                File file = new File(item.geLocalUrl());
                if(!file.exists()){
                    PictureItemRepository.instance().deleteByPicId(item.getPid());
                    hasDel = true;
                }
            }
            if(hasDel){
                updateDatas();
                if(callback!=null){
                    callback.onDataChange(this);
                }
            }
        }
    }
    /**
     * Receives this view after each change to its stored items, so the host can read
     * getCollectPics or getPicCollectParam.
     */
    public interface  PicCollectCallback {
        void onDataChange(SubwayPicColloectView colloectView);
    }


}
