/*
 * Feeds a RecyclerView with the media captured for one collection step: an optional sample tile,
 * then one tile per stored photo or video, then a capture tile while room remains and the screen
 * is not in preview. Every count, type and bind decision reads the shared PicCollectParam and the
 * cap derived from it in setCollectParam, and each media binder maps an adapter position back into
 * mDatas by subtracting the sample slot. Capture, retake, delete and enlarge actions are handed to
 * the registered OnEventListener. A delete removes the repository row, the list entry and the
 * local file before notifying it. The adapter makes no notify call of its own, so changes made
 * through setCollectParam, setLocateFail or a delete show up only once it is refreshed from
 * outside.
 */
package com.tencent.easyearn.subway.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.subway.camera.util.FileBitmapUtil;
import com.tencent.easyearn.subway.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.subway.model.PicCollectParam;
import com.tencent.easyearn.subway.persistence.data.PictureItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:公交采集拍照adapter
 */
public class SubwayCollectPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks through which the host screen does the actual capture and viewing; each one is
     * invoked only when a listener has been set, and onPicDelete fires after the item is already
     * gone from the list, the repository and disk.
     */
    public interface OnEventListener {

        /**
         * 拍照
         */
        void onTakePhoto();

        /**
         * 重拍
         */
        void onReTakePhoto();

        /**
         * 拍视频
         */
        void onTakeVideo();

        /**
         * 放大查看图片
         */
        void onScanPic(int position);

        /**
         * 删除图片
         */
        void onPicDelete();


        /**
         * 放大查看视频
         */
        void onScanVideo(int position);

    }

    /**
     * View types produced by getItemViewType and dispatched in onCreateViewHolder;
     * onBindViewHolder then picks the binder by holder class, not by this number.
     */
    private static final int VIEW_TYPE_SAMPLE = 0;
    private static final int VIEW_TYPE_PIC = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_TAKE_PHOTO = 3;

    /**
     * Shared settings read on every count, type and bind call: sample visibility, video mode,
     * preview state, forced capture and the label text.
     */
    private PicCollectParam picCollectParam;
    private Context mContext;
    /**
     * Holds the open confirm dialog so its own button listeners can dismiss it; it is replaced on
     * each delete tap and set back to null by either button.
     */
    private CommonDialog mDeletePicDialog;
    /**
     * 是否定位失败，只在拍照照片情况下有效
     */
    private boolean isLocateFail = false;
    private OnEventListener mOnEventListener;
    /**
     * Backing list owned by the caller and edited in place on delete; the data index is the
     * adapter position minus one when a sample tile is shown.
     */
    private List<PictureItem> mDatas;
    /**
     * 最大上传照片照片数量
     */
    private int maxMediaCount = -1;

    /**
     * setCollectParam runs before mContext is assigned, which works because it reads only the
     * param; the param must not be null since its maxCount is read at once.
     */
    public SubwayCollectPicAdapter(Context context, List<PictureItem> pictureItems,
                                   PicCollectParam picCollectParam) {
        this.mDatas = pictureItems;
        setCollectParam(picCollectParam);
        this.mContext = context;
    }


    /**
     * Derives the item cap: a positive maxCount wins, otherwise videos allow 1 and photos 3. For
     * example maxCount 0 with isVideo false gives 3, and maxCount 5 gives 5 in either mode.
     */
    public void setCollectParam(PicCollectParam picCollectParam) {
        this.picCollectParam = picCollectParam;
        if (picCollectParam.maxCount > 0) {
            maxMediaCount = picCollectParam.maxCount;
        } else {
            maxMediaCount = picCollectParam.isVideo ? 1 : 3;
        }
    }

    /**
     * Once the list holds the cap or more, exactly the cap is counted and no capture tile, so
     * entries beyond the cap are not shown. Below the cap the capture tile adds one unless in
     * preview. Example: sample shown, cap 3, two photos, not previewing gives 1 + 2 + 1 = 4; with
     * three photos it gives 1 + 3 = 4 and no capture tile.
     */
    @Override
    public int getItemCount() {
        int sampleCount = picCollectParam.isShowSample() ? 1 : 0;
        //已拍摄照片达到最大拍照数量，最后一项不加拍照item
        if (mDatas.size() >= maxMediaCount) {
            return sampleCount + maxMediaCount;
        }
        int extralCount = 0;
        //预览状态不显示拍照item
        extralCount = picCollectParam.isPreviewState ? extralCount : extralCount + 1;
        return sampleCount + mDatas.size() + extralCount;
    }

    /**
     * The capture tile is the last position only under the same condition getItemCount used to add
     * it, so the two methods must change together; every other non-sample position is a media
     * tile. In the four-item example above, position 0 is the sample, 1 and 2 are photos and 3 is
     * the capture tile.
     */
    @Override
    public int getItemViewType(int position) {
        if (picCollectParam.isShowSample() && position == 0) {
            return VIEW_TYPE_SAMPLE;
        }
        if (position == getItemCount() - 1 && mDatas.size() < maxMediaCount && !picCollectParam.isPreviewState) {
            return VIEW_TYPE_TAKE_PHOTO;
        }
        return picCollectParam.isVideo ? VIEW_TYPE_VIDEO : VIEW_TYPE_PIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SAMPLE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subway_collect_pic_item_sample, parent, false);
            return new SampleViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_PIC) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subway_collect_item_pic, parent, false);
            return new PicViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subway_collect_item_video, parent, false);
            return new VideoViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_TAKE_PHOTO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subway_collect_pic_item_take_photo, parent, false);
            return new TakePhotoViewHolder(itemView);
        }
        // Reached only for a type that getItemViewType never returns.
        return null;
    }


    /**
     * Dispatches on the holder class created in onCreateViewHolder; only the sample binder ignores
     * the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SampleViewHolder) {
            bindSampleView((SampleViewHolder) holder);
        } else if (holder instanceof PicViewHolder) {
            bindPicView((PicViewHolder) holder, position);
        } else if (holder instanceof VideoViewHolder) {
            bindVideoView((VideoViewHolder) holder, position);
        } else if (holder instanceof TakePhotoViewHolder) {
            bindTakePhotoView((TakePhotoViewHolder) holder, position);
        }
    }

    /**
     * Shows the first sample drawable, so samplePicList must be non-empty, and opens all samples
     * full screen on tap.
     */
    private void bindSampleView(SampleViewHolder holder) {
        holder.ivPic.setImageResource(picCollectParam.samplePicList.get(0));
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                List<PictureItem> pictureItems = new ArrayList<>();
                for (Integer integer : picCollectParam.samplePicList) {
                    // Each sample resource id is passed as the local URL string and marked
                    // unencrypted, so ShowPictureActivity receives resource ids rather than file
                    // paths.
                    pictureItems.add(new PictureItem.Builder().setLocalUrl("" + integer).setEncrypt(false).build());
                }
                // The cast requires the adapter to have been built with an Activity context.
                ShowPictureActivity.launch((Activity) mContext, PictureItem2BeanUtil.pictureItems2Beans(pictureItems));
            }
        });
    }

    private void bindPicView(final PicViewHolder viewHolder, final int position) {
        // realPos and pictureItem are captured at bind time, so the holder must be rebound after
        // mDatas changes or its click handlers act on a different entry than the one shown.
        final int realPos = picCollectParam.isShowSample() ? position - 1 : position;
        final PictureItem pictureItem = mDatas.get(realPos);
        viewHolder.tvPicName.setText(picCollectParam.picName);
        FileBitmapUtil.loadEncryptBitmapIntoIv(pictureItem.geLocalUrl(), viewHolder.ivPic);
        //设置是否显示必拍图标
        if (isReddotNeedShow(position)) {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_shape_red_point, 0);
        } else {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //是否定位失败
        if (isLocateFail && realPos == 0) {
            viewHolder.rlLocateFail.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setVisibility(View.GONE);
        } else {
            viewHolder.rlLocateFail.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        }
        //如果是预览状态则不显示重拍和删除
        viewHolder.ivDelete.setVisibility(picCollectParam.isPreviewState ? View.GONE : View.VISIBLE);
        viewHolder.tvRetake.setVisibility(picCollectParam.isPreviewState ? View.GONE : View.VISIBLE);

        //删除
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when Utils.isFastDoubleClick(500) reports a rapid repeat tap, so a
                // quick double tap opens a single dialog.
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }
                mDeletePicDialog = new CommonDialog(mContext, mContext.getString(R.string.subway_bus_delete_pic_confirm));
                // The first listener only closes the dialog; the second one performs the delete.
                mDeletePicDialog.setBtnClickListener(new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;
                    }
                }, new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;
                        // Order of the delete: repository row first, then the list entry at the
                        // captured realPos, then the local file, and the listener is told last,
                        // when the list already holds one item fewer.
                        PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                        mDatas.remove(realPos);
                        //删除本地产生的文件
                        FileUtil.deleteRecursively(pictureItem.geLocalUrl());
                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete();
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });
        //定位失败时重拍，否则图片预览
        viewHolder.rlPicContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (mOnEventListener != null) {
                    // The overlay visibility set during this bind chooses retake over enlarge;
                    // onScanPic receives the adapter position, which includes the sample slot when
                    // one is shown, whereas the video path passes the data index.
                    if (viewHolder.rlLocateFail.getVisibility() == View.VISIBLE) {
                        mOnEventListener.onReTakePhoto();
                    } else {
                        mOnEventListener.onScanPic(position);
                    }
                }
            }
        });
    }

    /**
     * 设置视频view
     */
    private void bindVideoView(final VideoViewHolder holder, final int position) {
        // Same position-to-index mapping and bind-time capture as bindPicView.
        final int realPos = picCollectParam.isShowSample() ? position - 1 : position;
        final PictureItem pictureItem = mDatas.get(realPos);
        holder.tvVideoName.setText(picCollectParam.picName);
        holder.tvDuration.setText(pictureItem.getDuration());
        // Video thumbnails load straight from the local path through Glide, caching the
        // transformed result on disk and center-cropping, while photos go through FileBitmapUtil.
        Glide.with(mContext).load(pictureItem.geLocalUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade()
                .centerCrop().into(new GlideDrawableImageViewTarget(holder.ivPic));
        //设置是否显示必拍标志
        if (isReddotNeedShow(position)) {
            holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_shape_red_point, 0);
        } else {
            holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //如果是预览状态则不显示删除
        holder.ivDelete.setVisibility(picCollectParam.isPreviewState ? View.GONE : View.VISIBLE);
        //删除
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }
                mDeletePicDialog = new CommonDialog(mContext, mContext.getString(R.string.subway_bus_delete_video_confirm));
                // Unlike the photo dialog, these buttons use plain listeners with their own
                // fast-click check, so each one ignores a repeat tap the same way.
                mDeletePicDialog.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isFastDoubleClick(500)) {
                            return;
                        }
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isFastDoubleClick(500)) {
                            return;
                        }
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;
                        // Same delete order as for photos: repository, list entry at realPos,
                        // local file, then the listener.
                        PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                        mDatas.remove(realPos);
                        //删除本地产生的文件
                        FileUtil.deleteRecursively(pictureItem.geLocalUrl());
                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete();
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });

        //视频预览
        holder.rlVideoContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (mOnEventListener != null) {
                    // Passes realPos, the data index, not the adapter position.
                    mOnEventListener.onScanVideo(realPos);
                }
            }
        });
    }

    /**
     * Marks the first media slot after the sample, whatever its type, and only when capture is
     * forced. Example: forced, sample shown, empty list gives the red dot to position 1, which is
     * then the capture tile; without a sample it goes to position 0.
     */
    private boolean isReddotNeedShow(int position) {
        if (!picCollectParam.isForceCollect) {
            return false;
        }
        if (picCollectParam.isShowSample()) {
            return position == 1;
        }
        return position == 0;
    }

    private void bindTakePhotoView(TakePhotoViewHolder holder, final int position) {
        // Only video mode changes the icon; in photo mode the icon from the layout is kept.
        if (picCollectParam.isVideo) {
            holder.ivTakeIcon.setImageResource(picCollectParam.isVideo ? R.drawable.subway_ic_take_video : R.drawable.subway_ic_take_pic);
        }
        if (isReddotNeedShow(position)) {
            holder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_shape_red_point, 0);
        } else {
            holder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!picCollectParam.isVideo) {
            holder.tvPicName.setText(picCollectParam.picName);
        } else {
            // In video mode the configured name appears only at position 0, which happens only
            // with no sample and no videos yet; any other position gets the fixed supplementary
            // label. Example: cap 2, no sample, one video puts the capture tile at position 1 with
            // the fixed label.
            holder.tvPicName.setText(position == 0 ? picCollectParam.picName : "补充视频");
        }
        //拍摄
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // Routes the tap by mode; nothing happens without a listener.
                if (mOnEventListener != null) {
                    if (!picCollectParam.isVideo) {
                        mOnEventListener.onTakePhoto();
                    } else {
                        mOnEventListener.onTakeVideo();
                    }
                }
            }
        });

    }


    /**
     * Read only while binding, so tiles already on screen keep the old state until they are
     * rebound.
     */
    public void setLocateFail(boolean locateFail) {
        isLocateFail = locateFail;
    }

    /**
     * May be null; every callback site checks for null before calling.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    /**
     * Caches the views bindSampleView touches; rootView receives the click that opens the samples.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final ImageView ivPic;

        public SampleViewHolder(View view) {
            super(view);
            rootView = view;
            tvPicName = (TextView) view.findViewById(R.id.tv_pic_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Holds the photo tile's views; rlLocateFail and tvRetake are toggled on each bind from locate
     * and preview state.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlPicContainer;
        public final TextView tvPicName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final RelativeLayout rlLocateFail;
        public final TextView tvRetake;

        public PicViewHolder(View view, boolean isShowSample) {
            super(view);
            rlPicContainer = (RelativeLayout) view.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) view.findViewById(R.id.tv_pic_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            rlLocateFail = (RelativeLayout) view.findViewById(R.id.rl_locate_fail);
            tvRetake = (TextView) view.findViewById(R.id.tv_retry);
        }
    }

    /**
     * Holds the video tile's views; the delete icon follows preview state and tvDuration shows the
     * item's duration.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlVideoContainer;
        public final TextView tvVideoName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final ImageView ivPlay;
        public final TextView tvDuration;

        public VideoViewHolder(View view) {
            super(view);
            rlVideoContainer = (RelativeLayout) view.findViewById(R.id.iv_video_container);
            tvVideoName = (TextView) view.findViewById(R.id.tv_video_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            tvDuration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Holds the capture tile's views; rootView takes the tap and ivTakeIcon is swapped in video
     * mode.
     */
    public static class TakePhotoViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final ImageView ivTakeIcon;

        public TakePhotoViewHolder(View view) {
            super(view);
            rootView = view;
            tvPicName = (TextView) view.findViewById(R.id.tv_pic_name);
            ivTakeIcon = (ImageView) view.findViewById(R.id.iv_take_icon);
        }
    }
}
