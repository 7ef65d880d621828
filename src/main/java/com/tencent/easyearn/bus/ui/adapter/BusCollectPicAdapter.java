/*
 * Lays out the photo or video slots for one collection item type in a RecyclerView. Rows are an
 * optional sample image first, then up to five pictures or three videos from the shared
 * PictureItem list, then an add slot while there is room. mPicType decides both the mode
 * (isPicture) and whether the sample slot exists (types up to 12), so getItemCount,
 * getItemViewType and the bind methods must agree on that one-row offset. Deleting an entry
 * removes its database record, its list element and its file, then calls
 * OnEventListener.onPicDelete. Taps on slots are forwarded to the same listener.
 */
package com.tencent.easyearn.bus.ui.adapter;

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
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.bus.camera.util.FileBitmapUtil;
import com.tencent.easyearn.bus.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class BusCollectPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned directly from the constructor argument, so removals done here also change the
     * caller's list.
     */
    private List<PictureItem> mDatas;
    /**
     * Selects the sample image and the slot name. Values 1, 5, 6, 10 and 12 or above put slots in
     * picture mode; every other value puts them in video mode.
     */
    private int mPicType;
    /**
     * Display names indexed directly by mPicType, so the array needs an entry at every type value
     * that is used.
     */
    private String[] mPicTypeNames;
    /**
     * Only one delete confirmation is tracked. Each delete tap replaces it, and both of its
     * buttons dismiss it and clear this field.
     */
    private CommonDialog mDeletePicDialog;
    private Context mContext;
    /**
     * When set, the first picture of type 1 shows a locate-failure overlay in place of its delete
     * button.
     */
    private boolean isLocateFail = false;
    private OnEventListener mOnEventListener;

    private final static int VIEW_TYPE_SAMPLE = 0;
    private final static int VIEW_TYPE_PIC = 1;
    private final static int VIEW_TYPE_VIDEO = 2;
    private final static int VIEW_TYPE_TAKE_PHOTO = 3;

    /**
     * Reads the type-name array once here. The context must be an Activity, because the sample
     * click handler casts it.
     */
    public BusCollectPicAdapter(Context context, List<PictureItem> datas, int picType) {
        mDatas = datas;
        mPicType = picType;
        mContext = context;
        mPicTypeNames = mContext.getResources().getStringArray(R.array.bus_array_pic_item_name);
    }

    /**
     * Only stores the type and issues no notify call, so the caller must refresh the list before
     * the new layout appears.
     */
    public void setPicType(int picType) {
        this.mPicType = picType;
    }

    @Override
    public int getItemCount() {
        // Picture types up to 12 show an extra sample item in front
        if (isPicture()) {
            // With five pictures every slot is filled and the take-photo slot disappears; items
            // beyond five are not shown. Example: type 1 with 5 items gives 6 rows, the sample
            // plus five pictures.
            if (mDatas.size() >= 5) {
                return mPicType <= 12 ? 6 : 5;
            } else {
                // Example: type 1 with 2 pictures gives 4 rows (sample, two pictures, take-photo);
                // type 13 with 2 pictures gives 3 rows.
                return mPicType <= 12 ? (mDatas.size() + 2) : (mDatas.size() + 1);
            }
        } else {
            // Videos are capped at three rows. Below that, one add-video slot follows the items,
            // e.g. 1 video gives 2 rows.
            if (mDatas.size() >= 3) {
                return 3;
            } else {
                return mDatas.size() + 1;
            }
        }
    }

    /**
     * Must mirror getItemCount: the last row is the add slot only while the list is below its cap,
     * otherwise it is a normal item.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPicture()) {
            if (position == 0 && mPicType <= 12) {
                return VIEW_TYPE_SAMPLE;
            } else if (position == getItemCount() - 1 && mDatas.size() < 5) {
                return VIEW_TYPE_TAKE_PHOTO;
            } else {
                return VIEW_TYPE_PIC;
            }
        } else {
            if (position == getItemCount() - 1 && mDatas.size() < 3) {
                return VIEW_TYPE_TAKE_PHOTO;
            } else {
                return VIEW_TYPE_VIDEO;
            }
        }
    }

    /**
     * Inflates one layout per view type. getItemViewType only returns the four constants handled
     * here, so the final null is not reached from it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_SAMPLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collect_pic_item_sample, parent, false);
            return new SampleViewHolder(view);
        } else if (viewType == VIEW_TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collect_item_pic, parent, false);
            return new PicViewHolder(view);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collect_item_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == VIEW_TYPE_TAKE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collect_pic_item_take_photo, parent, false);
            return new TakePhotoViewHolder(view);
        }

        return null;
    }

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
     * The sample slot shows the type's example image. Tapping opens the full-screen viewer, with
     * drawable resource ids passed as local URLs and marked unencrypted.
     */
    private void bindSampleView(final SampleViewHolder holder) {
        holder.ivPic.setImageResource(getSamplePic(mPicType));
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                List<PictureItem> list = new ArrayList<>();
                list.add(new PictureItem.Builder().setLocalUrl(
                        getSamplePic(mPicType) + "").setEncrypt(false).build());

                // Type 10 shows three sample images in the viewer rather than one.
                if (mPicType == 10) {
                    list.add(new PictureItem.Builder()
                            .setLocalUrl(R.drawable.bus_pic_sample_price_1 + "")
                            .setEncrypt(false).build());
                    list.add(new PictureItem.Builder()
                            .setLocalUrl(R.drawable.bus_pic_sample_price_2 + "")
                            .setEncrypt(false).build());
                }
                // Casts the context, so the adapter must be built with an Activity.
                ShowPictureActivity.launch((Activity) mContext, PictureItem2BeanUtil.pictureItems2Beans(list));
            }
        });
    }

    /**
     * Binds one stored picture. position is the adapter position, which is shifted by one when a
     * sample slot comes before it.
     */
    private void bindPicView(final PicViewHolder viewHolder, final int position) {

        // Example: type 1 at adapter position 1 maps to mDatas index 0, while type 13 at position
        // 1 maps to index 1.
        int realPosition = mPicType <= 12 ? (position - 1) : position;
        final PictureItem pictureItem = mDatas.get(realPosition);

        viewHolder.tvPicName.setText(mPicTypeNames[mPicType]);
        FileBitmapUtil.loadEncryptBitmapIntoIv(pictureItem.geLocalUrl(), viewHolder.ivPic);

        // The red point marks the first picture of a required type. Type 10 is a picture type but
        // never gets it.
        if (realPosition == 0 && isPicMustNeed()) {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.bus_shape_red_point, 0);
        } else {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The overlay takes the place of the delete button, so the failed first type 1 photo can
        // only be retaken from here.
        if (isLocateFail && realPosition == 0 && mPicType == 1) {
            viewHolder.rlLocateFail.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setVisibility(View.GONE);
        } else {
            viewHolder.rlLocateFail.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        }

        // Captured at bind time; the delete handler removes this index from mDatas.
        final int finalRealPosition = realPosition;
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a second tap within 500 ms so that only one dialog is built.
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }
                mDeletePicDialog = new CommonDialog(mContext,
                        mContext.getString(R.string.bus_delete_pic_confirm));
                mDeletePicDialog.setBtnClickListener(new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View view) {
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;
                    }
                }, new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View view) {
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;

                        // Removes the database row, then the list element, then the file. The
                        // adapter issues no notify call itself, so the onPicDelete handler has to
                        // refresh the view.
                        PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                        mDatas.remove(finalRealPosition);
                        FileUtil.deleteRecursively(pictureItem.geLocalUrl());

                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete();
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });

        // The tap reads the overlay visibility set above to choose between retake and preview.
        // onScanPic receives the adapter position, which still includes the sample offset.
        viewHolder.rlPicContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                if (mOnEventListener != null) {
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
     * Video slots have no sample row, so the adapter position equals the mDatas index.
     */
    private void bindVideoView(final VideoViewHolder holder, final int position) {
        final PictureItem pictureItem = mDatas.get(position);

        holder.tvVideoName.setText(mPicTypeNames[mPicType]);
        holder.tvDuration.setText(pictureItem.getDuration());

        // Glide loads the thumbnail from the local path, caches the transformed result on disk,
        // and fades it in center-cropped.
        Glide.with(mContext)
                .load(pictureItem.geLocalUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .centerCrop()
                .into(new GlideDrawableImageViewTarget(holder.ivPic));

        // The red point goes on the first video only; no video type is exempt the way type 10 is
        // for pictures.
        if (position == 0) {
            holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.bus_shape_red_point, 0);
        } else {
            holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.ivDelete.setVisibility(View.VISIBLE);

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }
                mDeletePicDialog = new CommonDialog(mContext,
                        mContext.getString(R.string.bus_delete_video_confirm));
                // Unlike the picture dialog, these buttons use plain listeners, each with its own
                // 500 ms double-tap guard.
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

                        // Same removal order as for pictures, indexed by adapter position.
                        PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                        mDatas.remove(position);
                        FileUtil.deleteRecursively(pictureItem.geLocalUrl());

                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete();
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });

        // Preview requests pass the position, which is also the mDatas index in video mode.
        holder.rlVideoContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                if (mOnEventListener != null) {
                    mOnEventListener.onScanVideo(position);
                }
            }
        });
    }

    /**
     * The add slot gets a red point when it is the first row (no items and no sample). It also
     * gets one for required types with a sample when it directly follows the sample, meaning no
     * picture has been taken yet.
     */
    private void bindTakePhotoView(final TakePhotoViewHolder holder, int position) {
        if ((isPicMustNeed() && position == 1 && mPicType <= 12)
                || position == 0) {
            holder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.bus_shape_red_point, 0);
        } else {
            holder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // For videos, the add slot keeps the type name only when no video exists; later add slots
        // carry a fixed supplementary label.
        if (isPicture()) {
            holder.tvPicName.setText(mPicTypeNames[mPicType]);
        } else {
            holder.tvPicName.setText(position == 0 ? mPicTypeNames[mPicType] : "补充视频");
        }

        // Which capture event fires depends on the mode at tap time, taken from the current
        // mPicType.
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                if (mOnEventListener != null) {
                    if (isPicture()) {
                        mOnEventListener.onTakePhoto();
                    } else {
                        mOnEventListener.onTakeVideo();
                    }
                }
            }
        });
    }

    /**
     * Types 1, 10, 5, 12 and 6 map to sample drawables; any other type returns -1. The sample slot
     * only appears for picture types up to 12, and each of those has an entry.
     */
    public int getSamplePic(int picType) {
        if (picType == 1) {
            return R.drawable.bus_pic_sample_board;
        } else if (picType == 10) {
            return R.drawable.bus_pic_sample_price;
        } else if (picType == 5
                || picType == 12) {
            return R.drawable.bus_pic_sample_offline;
        } else if (picType == 6) {
            return R.drawable.bus_pic_sample_change_name;
        } else {
            return -1;
        }
    }

    /**
     * Types that need at least one picture. 10 is a picture type but is left out, so its first
     * slot never gets a red point.
     */
    public boolean isPicMustNeed() {
        return mPicType == 1
                || mPicType == 6
                || mPicType == 5
                || mPicType >= 12;
    }

    /**
     * Picture mode covers 1, 5, 6, 10 and any value of 12 or above; every other value is video
     * mode.
     */
    private boolean isPicture() {
        return mPicType == 1
                || mPicType == 10
                || mPicType == 5
                || mPicType == 6
                || mPicType >= 12;
    }

    /**
     * Like setPicType, this stores the flag without refreshing any rows.
     */
    public void setLocateFail(boolean isLocateFail) {
        this.isLocateFail = isLocateFail;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.mOnEventListener = listener;
    }

    public static class SampleViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView tvPicName;
        public final ImageView ivPic;

        public SampleViewHolder(View root) {
            super(root);
            this.rootView = root;
            this.tvPicName = (TextView) root.findViewById(R.id.tv_pic_name);
            this.ivPic = (ImageView) root.findViewById(R.id.iv_pic);
        }
    }

    /**
     * rlLocateFail is the overlay toggled in bindPicView; its visibility also decides where
     * container taps are routed.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout rlPicContainer;
        public final TextView tvPicName;
        public final ImageView ivPic;
        public final ImageView ivDelete;

        public final RelativeLayout rlLocateFail;
        public final TextView tvRetake;

        public PicViewHolder(View root) {
            super(root);
            this.rlPicContainer = (RelativeLayout) root.findViewById(R.id.iv_pic_container);
            this.tvPicName = (TextView) root.findViewById(R.id.tv_pic_name);
            this.ivPic = (ImageView) root.findViewById(R.id.iv_pic);
            this.ivDelete = (ImageView) root.findViewById(R.id.iv_delete);

            this.rlLocateFail = (RelativeLayout) root.findViewById(R.id.rl_locate_fail);
            this.tvRetake = (TextView) root.findViewById(R.id.tv_retry);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvVideoName;
        public final RelativeLayout rlVideoContainer;
        public final ImageView ivPic;
        public final ImageView ivPlay;
        public final ImageView ivDelete;
        public final TextView tvDuration;

        public VideoViewHolder(View root) {
            super(root);
            rlVideoContainer = (RelativeLayout) root.findViewById(R.id.iv_video_container);
            tvVideoName = (TextView) root.findViewById(R.id.tv_video_name);
            ivPic = (ImageView) root.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) root.findViewById(R.id.iv_delete);
            ivPlay = (ImageView) root.findViewById(R.id.iv_play);
            tvDuration = (TextView) root.findViewById(R.id.tv_duration);
        }
    }

    public static class TakePhotoViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView tvPicName;

        public TakePhotoViewHolder(View root) {
            super(root);
            this.rootView = root;
            this.tvPicName = (TextView) root.findViewById(R.id.tv_pic_name);
        }
    }

    /**
     * Callbacks to the host screen. Each call site skips the call when no listener is set.
     */
    public interface OnEventListener {

        /**
         * Fired after a picture or video has been removed from the database, the list and the
         * disk.
         */
        void onPicDelete();

        /**
         * Fired by a tap on the first type 1 picture while the locate-failure overlay shows.
         */
        void onReTakePhoto();

        void onTakePhoto();

        void onTakeVideo();

        /**
         * Receives the adapter position, including the sample offset when a sample slot is
         * present.
         */
        void onScanPic(int position);

        /**
         * Receives the position, which equals the mDatas index.
         */
        void onScanVideo(int position);
    }
}
