/*
 * Lets the user collect photos or videos for one task entry and shows them in a four-column grid
 * under a title, comment and price. The owner supplies an Activity, a PicCollectParam and a
 * PicCollectController through init or the three-argument constructor before calling updateDatas.
 * updateDatas reloads the stored items through the controller into a list shared with the adapter.
 * Adapter events start the capture or preview activities with the request codes below, and the
 * host Activity must forward its results to onActivityResult. There each result is wrapped with
 * the param's order, sub, type and group ids and written through the controller, then the grid is
 * reloaded and the controller is told of the change.
 */
package com.tencent.easyearn.camera.view;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.camera.activity.ShowVideoActivity;
import com.tencent.easyearn.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.camera.adapter.PicCollectAdapter;
import com.tencent.easyearn.camera.model.PicCollectParam;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:图片采集
 */

public class PicColloectView extends LinearLayout {
    private static final int SPAN_COUNT = 4;

    /**
     * Request codes for the activities launched from the grid. onActivityResult picks its branch
     * by matching them, so each must stay distinct.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 100;

    public static final int REQUEST_CODE_RE_TAKE_PHOTO = 101;

    public static final int REQUEST_CODE_PIC_SCAN = 102;

    public static final int REQUEST_CODE_TAKE_VIDEO = 103;

    public static final int REQUEST_CODE_VIDEO_SCAN = 104;

    private RecyclerView recyclerView;
    private TextView tvTitle;
    private TextView tvComment;
    private TextView tvPrice;
    private PicCollectAdapter adapter;
    /**
     * Holds the items from the last query. The same list object goes to the adapter, to the
     * picture preview and to getCollectPics callers, and updateDatas refills it in place instead
     * of replacing it.
     */
    private ArrayList<PictureBean> datas = new ArrayList<>();
    private PicCollectParam picCollectParam;
    private Activity activity;
    /**
     * Supplies storage, the capture folder and the gates checked before capture. It must be set
     * before updateDatas runs or any result is handled.
     */
    private PicCollectController controller = null;

    public PicColloectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PicColloectView(Context context) {
        this(context, null);
    }

    public PicColloectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Goes through the two-argument constructor, which inflates the layout, and only then stores
     * the activity, param and controller.
     */
    public PicColloectView(Activity activity, PicCollectParam collectParam, PicCollectController controller) {
        this(activity, null);
        init(activity, collectParam, controller);
    }

    public void init(Activity activity, PicCollectParam collectParam, PicCollectController controller) {
        this.activity = activity;
        this.picCollectParam = collectParam;
        this.controller = controller;
    }

    /**
     * Inflates the collect layout and caches the title, comment, price and grid views that
     * updateDatas fills.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cm_collect_pic_view, this);
        tvTitle = findViewById(R.id.tv_title);
        tvComment = findViewById(R.id.tv_pic_comment);
        tvPrice = findViewById(R.id.price_collect);
        recyclerView = findViewById(R.id.pic_recycleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(gridLayoutManager);
        final int spaceH = (int) getContext().getResources().getDimensionPixelSize(R.dimen.cm_pic_item_gap_h);
        final int spaceV = (int) getContext().getResources().getDimensionPixelSize(R.dimen.cm_pic_item_gap_v);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public synchronized void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                // Splits spaceH so adjacent columns end up spaceH apart with no outer margin. With
                // spaceH 20 the step is 5, giving left/right 0/15, 5/10, 10/5 and 15/0 across the
                // four columns, so every cell loses the same 15 and widths stay equal.
                int frameWidth = spaceH / SPAN_COUNT * (pos % SPAN_COUNT);
                outRect.left = frameWidth;
                frameWidth = spaceH / SPAN_COUNT * (SPAN_COUNT - pos % SPAN_COUNT - 1);
                outRect.right = frameWidth;
                // Positions 0 to 3 form the first row and get no top gap; all later rows get
                // spaceV.
                if (pos < 4) {
                    outRect.top = 0;
                } else {
                    outRect.top = spaceV;
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        // Item long presses in the grid are forwarded to the same listener with the pressed item's
        // view, while short taps return false.
        super.setOnLongClickListener(listener);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                listener.onLongClick(view);
                return true;
            }

            @Override
            public boolean onItemClick(View view, int position) {
                return false;
            }
        }));
    }

    /**
     * Reloads using the stored param, so init or an earlier update must have supplied one.
     */
    public void updateDatas() {
        updateDatas(this.picCollectParam);
    }

    /**
     * Writes the param's texts and padding to the header, hiding the title, comment or price when
     * its text is empty, then reloads the items and refreshes the grid.
     */
    public synchronized void updateDatas(PicCollectParam picCollectParam) {
        this.picCollectParam = picCollectParam;
        this.setVisibility(VISIBLE);
        tvComment.setText(this.picCollectParam.comment);
        if (StringUtil.isEmpty(this.picCollectParam.title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(this.picCollectParam.title);
            if (this.picCollectParam.isTitleBold) {
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        if (StringUtil.isEmpty(this.picCollectParam.comment)) {
            tvComment.setVisibility(GONE);
        } else {
            tvComment.setVisibility(VISIBLE);
            tvComment.setText(this.picCollectParam.comment);
        }

        if (StringUtil.isEmpty(this.picCollectParam.collectPrice)) {
            tvPrice.setVisibility(GONE);
        } else {
            tvPrice.setVisibility(VISIBLE);
            tvPrice.setText(this.picCollectParam.collectPrice);
        }
        setPadding(this.picCollectParam.leftPadding,
                this.picCollectParam.topPadding,
                this.picCollectParam.rightPadding,
                this.picCollectParam.bottomPadding);
        // Items are looked up by the param's order id, sub id, group and picture type; a null
        // result is treated as an empty list.
        List<PictureBean> pictureBeans = controller.queryPics(this.picCollectParam.orderId,
                this.picCollectParam.subId, this.picCollectParam.group, this.picCollectParam.picType);
        if (pictureBeans == null) {
            pictureBeans = new ArrayList<>();
        }
        // Clearing and refilling the shared list, rather than assigning a new one, keeps the list
        // already handed to the adapter current.
        datas.clear();
        datas.addAll(pictureBeans);
        // isLocateFailed returns false here, so the adapter is always told location succeeded.
        boolean locateResult = isLocateFailed();
        // The adapter and its event listener are created on the first update only; later updates
        // give it the new param and redraw.
        if (adapter == null) {
            adapter = new PicCollectAdapter(activity, datas, this.picCollectParam);
            adapter.setOnEventListener(new PicCollectAdapter.OnEventListener() {
                @Override
                public void onTakeVideo() {
                    // Capture starts only when the controller allows it and camera permission is
                    // held. Without permission a request is made and nothing is launched, so the
                    // user has to tap again.
                    if (!controller.onVideoTakePre()) {
                        return;
                    }
                    if (!PermissionObject.hasCameraPermissions()) {//没有相机权限
                        PermissionObject.applyCameraPermission(getContext());
                        return;
                    }
                    // Records into the controller's folder for this order, passing viewIndex and
                    // the landscape flag along; the result comes back under
                    // REQUEST_CODE_TAKE_VIDEO.
                    VideoRecordActivity.launch(
                            activity,
                            controller.getTaskPicDir(picCollectParam.orderId),
                            picCollectParam.viewIndex,
                            REQUEST_CODE_TAKE_VIDEO,
                            false, picCollectParam.isLandScape);

                }

                @Override
                public void onTakePhoto() {
                    if (!controller.onPhotoTakePre()) {
                        return;
                    }
                    if (!PermissionObject.hasCameraPermissions()) {//没有相机权限
                        PermissionObject.applyCameraPermission(getContext());
                        return;
                    }
                    // The capture limit is maxCount when positive and 3 otherwise, and the camera
                    // is asked for what remains: with maxCount 0 and one stored item it may take 2
                    // more.
                    int totalPhotoCount  = picCollectParam.maxCount>0?picCollectParam.maxCount:3;

                    PictureRecordActivity.launch(
                            activity,
                            controller.getTaskPicDir(picCollectParam.orderId),
                            totalPhotoCount - datas.size(),
                            picCollectParam.viewIndex,
                            REQUEST_CODE_TAKE_PHOTO,
                            picCollectParam.picName,
                            picCollectParam.isLandScape,
                            picCollectParam.isSuffixEncrypt);
                }

                @Override
                public void onReTakePhoto() {
                    if (!controller.onPhotoTakePre()) {
                        return;
                    }

                    if (!PermissionObject.hasCameraPermissions()) {//没有相机权限
                        PermissionObject.applyCameraPermission(getContext());
                        return;
                    }
                    // A retake asks for exactly one photo under its own request code; the result
                    // replaces the first stored item.
                    PictureRecordActivity.launch(
                            activity,
                            controller.getTaskPicDir(picCollectParam.orderId),
                            1,
                            picCollectParam.viewIndex,
                            REQUEST_CODE_RE_TAKE_PHOTO,
                            picCollectParam.picName, picCollectParam.isLandScape, picCollectParam.isSuffixEncrypt);

                }

                @Override
                public void onPicDelete(PictureBean picture) {
                    // Removes the item through the controller, shows a deleted toast, redraws the
                    // grid and reports the change to the controller.
                    controller.deletePic(picture);
                    ToastUtil.toastStr("已删除");
                    adapter.notifyDataSetChanged();
                    if(controller != null){
                        controller.onDataChange(PicColloectView.this);
                    }
                }

                @Override
                public void onScanPic(int position) {
                    // Opens the preview on the whole shared list at the tapped position, passing
                    // the opposite of isPreviewState as its flag.
                    ShowPictureActivity.launch(activity, datas, position,
                            picCollectParam.viewIndex,
                            REQUEST_CODE_PIC_SCAN, !picCollectParam.isPreviewState, picCollectParam.picName, false);
                }

                @Override
                public void onScanVideo(int position) {
                    // Plays the local file of the tapped item, again passing the opposite of
                    // isPreviewState, and reports back under REQUEST_CODE_VIDEO_SCAN.
                    ShowVideoActivity.launch(activity, datas.get(position).getLocalUrl(),false,
                            picCollectParam.viewIndex,
                            !picCollectParam.isPreviewState, picCollectParam.isLandScape, REQUEST_CODE_VIDEO_SCAN);
                }
            });
            // The locate flag is set before the adapter is attached, so the first layout already
            // sees it.
            adapter.setLocateFail(locateResult);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setLocateFail(locateResult);
            adapter.setCollectParam(this.picCollectParam);
            adapter.notifyDataSetChanged();
        }
    }

    private boolean isLocateFailed() {
        return false;
    }

    /**
     * Returns the first loaded item, or null when nothing is loaded; the retake result is written
     * into this item.
     */
    public PictureBean getFirstItem() {
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

    /**
     * Returns the live list, so its contents change on the next updateDatas.
     */
    public List<PictureBean> getCollectPics(){
        return datas;
    }

    public PicCollectParam getPicCollectParam() {
        return picCollectParam;
    }

    /**
     * Must be called by the host Activity with every result; requests other than the five codes
     * are ignored. All branches except video preview return early unless the result is RESULT_OK.
     * Video preview acts only on ShowVideoActivity.RESULT_CODE_DELETE.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean needUpdate = false;
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // The camera returns its photos as a serialized list under PICTURE_PATHS_RESULT_TAG;
            // an empty or missing list stores nothing and leaves the view untouched.
            List<PictureBean> picturePaths = (List<PictureBean>) data.getSerializableExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG);
            List<PictureBean> wrapedPicBeans = new ArrayList<>();
            if (picturePaths != null && picturePaths.size() > 0) {
                for (PictureBean pictureBean : picturePaths) {
                    // Each photo is copied into a new bean that keeps its capture data and takes
                    // the param's ids and mediaType 0. It is named after its timestamp, so
                    // timestamp 1700 gives cloud file 1700.jpg.
                    wrapedPicBeans.add(new PictureBean.Builder()
                            .localUrl(pictureBean.getLocalUrl())
                            .cloudFileName(pictureBean.getTimestamp() + ".jpg")
                            .encrypted(pictureBean.isEncrypted())
                            .picLat(pictureBean.getPicLat())
                            .picLng(pictureBean.getPicLng())
                            .setDirection(pictureBean.getDirection())
                            .setAccuracy(pictureBean.getAccuracy())
                            .setGpsProvider(pictureBean.getGpsProvider())
                            .timeStamp(pictureBean.getTimestamp())
                            .fileSize(pictureBean.getPicFileSize())
                            .orderId(picCollectParam.orderId)
                            .subId(picCollectParam.subId)
                            .type(picCollectParam.picType)
                            .entryGroup(picCollectParam.group)
                            .mediaType(0)
                            .build());
                }

                // Stores the wrapped photos; the view then reloads and notifies the controller
                // below.
                controller.insertPics(wrapedPicBeans);
                needUpdate = true;
            } else {
                needUpdate = false;
            }
            if (needUpdate) {
                updateDatas();
                if(controller != null){
                    controller.onDataChange(this);
                }
            }

        } else if (requestCode == REQUEST_CODE_TAKE_VIDEO) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            VideoBean videoBean = (VideoBean) data.getSerializableExtra(VideoRecordActivity.INTENT_VIDEO_RESULT);
            // A missing result, or a file size of zero or less, shows a toast asking the user to
            // shoot again and stores nothing.
            if (videoBean == null || videoBean.getVideoFileSize() <= 0) {
                ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
            } else {
                List<PictureBean> wrapedPicBeans = new ArrayList<>();
                // Videos are stored as mediaType 1, unencrypted, and named after their local start
                // time plus .mp4. They carry start and end times from both the device clock and
                // GPS.
                wrapedPicBeans.add(new PictureBean.Builder()
                        .localUrl(videoBean.getVideoUrl())
                        .cloudFileName(videoBean.getLocalStartTime() + ".mp4")
                        .orderId(picCollectParam.orderId)
                        .subId(picCollectParam.subId)
                        .type(picCollectParam.picType)
                        .entryGroup(picCollectParam.group)
                        .encrypted(false)
                        .mediaType(1)
                        .picLat(videoBean.getLat())
                        .picLng(videoBean.getLng())
                        .startSystemTime(videoBean.getLocalStartTime())
                        .endSystemTime(videoBean.getLocalEndTime())
                        .startGpsTime(videoBean.getGpsStartTime())
                        .endGpsTime(videoBean.getGpsEndTime())
                        .fileSize(videoBean.getVideoFileSize())
                        .build());
                controller.insertPics(wrapedPicBeans);
                needUpdate = true;
                updateDatas();
                if(controller != null){
                    controller.onDataChange(this);
                }
            }
        } else if (requestCode == REQUEST_CODE_RE_TAKE_PHOTO) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            List<PictureBean> picturePaths = (List<PictureBean>) data.getSerializableExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG);

            if (picturePaths != null && picturePaths.size() > 0) {
                // Only the first returned photo is used, and only if it was located. Its path,
                // position and timestamp overwrite those of the first stored item, which is then
                // saved and reloaded; otherwise a toast asks the user to turn on location and
                // retake.
                PictureBean pictureBean = picturePaths.get(0);
                if (pictureBean.isLocateSuccces()) {
                    PictureBean oldPic = getFirstItem();
                    if (oldPic != null) {
                        oldPic.setLocalUrl(pictureBean.getLocalUrl());
                        oldPic.setPicLat(pictureBean.getPicLat());
                        oldPic.setPicLng(pictureBean.getPicLng());
                        oldPic.setTimestamp(pictureBean.getTimestamp());
                    }
                    controller.updatePic(oldPic);
                    updateDatas();
                    if(controller != null){
                        controller.onDataChange(this);
                    }
                } else {
                    ToastUtil.toastStr("图片定位失败，请开启定位后重新拍摄");
                }
            }
        } else if (requestCode == REQUEST_CODE_PIC_SCAN) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            boolean needDelete = false;
            // After the picture preview closes, every stored item whose local file no longer
            // exists is deleted through the controller. The grid is reloaded and the controller
            // notified only when something was removed.
            List<PictureBean> allPics = controller.queryPics(picCollectParam.orderId, picCollectParam.subId, picCollectParam.group, picCollectParam.picType);
            if (allPics != null && allPics.size() > 0) {
                for (PictureBean pic : allPics) {
                    if (!new File(pic.getLocalUrl()).exists()) {
                        controller.deletePic(pic);
                        needDelete = true;
                    }
                }
                if (needDelete) {
                    updateDatas();
                    if(controller != null){
                        controller.onDataChange(this);
                    }
                }
            }
        }else if (requestCode == REQUEST_CODE_VIDEO_SCAN) {
            if (resultCode != ShowVideoActivity.RESULT_CODE_DELETE) {
                return;
            }
            boolean needDelete = false;
            // Runs the same file-existence cleanup as the picture preview branch after a video is
            // deleted in the player.
            List<PictureBean> allPics = controller.queryPics(picCollectParam.orderId, picCollectParam.subId, picCollectParam.group, picCollectParam.picType);
            if (allPics != null && allPics.size() > 0) {
                for (PictureBean pic : allPics) {
                    if (!new File(pic.getLocalUrl()).exists()) {
                        controller.deletePic(pic);
                        needDelete = true;
                    }
                }
                if (needDelete) {
                    updateDatas();
                    if(controller != null){
                        controller.onDataChange(this);
                    }
                }
            }
        }
    }

    /**
     * Host-side contract the view depends on for storage and capture rules.
     */
    public interface PicCollectController {
        String getTaskPicDir(long orderId);

        boolean insertPics(List<PictureBean> pictures);

        boolean updatePic(PictureBean picture);

        boolean deletePic(PictureBean picture);

        /**
         * The result may be null; the view treats that as no items.
         */
        List<PictureBean> queryPics(long orderId, long subId, int groupId, int picType);

        /**
         * Returning false from either gate cancels the capture before permission is checked.
         */
        boolean onPhotoTakePre();

        boolean onVideoTakePre();

        /**
         * Called after items are added, changed or removed through this view.
         */
        void onDataChange(PicColloectView view);
    }
}
