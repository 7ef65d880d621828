/*
 * Feeds a RecyclerView with media slots for one collection task: an optional sample row first,
 * then picture or video rows drawn from a list of URLs. setBrowseParam fixes the row count: the
 * size of the param's picList, or else 1 for video and 3 for pictures. One more row is added when
 * the sample is shown, and that extra row shifts every data index down by one. Video rows load a
 * thumbnail frame and a duration text on RxJava io threads and post the results back on the main
 * thread. Taps are reported through OnMediaItemClick, and take-photo rows report through
 * OnEventListener.
 */
package com.tencent.easyearn.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.camera.model.PicBrowseParam;
import com.tencent.easyearn.camera.model.PictureItem;
import com.tencent.easyearn.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicBrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_SAMPLE = 0;
    private static final int VIEW_TYPE_PIC = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_TAKE_PHOTO = 3;
    /**
     * Copy of the constructor's URL list; rows past its end show no media.
     */
    private List<String> mDatas = new ArrayList<>();
    private OnMediaItemClick mItemClick;
    /**
     * Number of media rows, not counting the sample row; set by setBrowseParam.
     */
    private int maxMediaCount = -1;
    private PicBrowseParam picBrowseParam;
    private Context mContext;

    public PicBrowserAdapter(Context context, List<String> picDatas, PicBrowseParam browseParam) {
        mDatas.addAll(picDatas);
        // The caller's param must be non-null with a non-null picList, since setBrowseParam reads
        // its size.
        setBrowseParam(browseParam);
        mContext = context;
    }

    public void setBrowseParam(PicBrowseParam browseParam) {
        this.picBrowseParam = browseParam;
        // For example, an empty picList for pictures gives 3 rows, and 4 with the sample shown
        // (row 0 sample, rows 1 to 3 map to mDatas 0 to 2).
        if (browseParam.picList.size() > 0) {
            maxMediaCount = browseParam.picList.size();
        } else
            maxMediaCount = (browseParam.isVideo ? 1 : 3);
    }

    public void setOnItemClick(OnMediaItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    @Override
    public int getItemCount() {
        // Row count does not depend on mDatas size, so it can exceed the URLs available.
        return maxMediaCount + (picBrowseParam.isShowSample() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (picBrowseParam.isShowSample() && position == 0) {
            return VIEW_TYPE_SAMPLE;
        } else {
            // All non-sample rows share one type, picked by the param's isVideo flag.
            return picBrowseParam.isVideo ? VIEW_TYPE_VIDEO : VIEW_TYPE_PIC;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SAMPLE) {
            View sampleView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cm_collect_pic_item_sample, parent, false);
            return new SampleViewHolder(sampleView);
        } else if (viewType == VIEW_TYPE_PIC) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cm_collect_item_pic, parent, false);
            return new PicViewHolder(itemView, false);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cm_collect_browser_item_video, parent, false);
            return new VideoViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_TAKE_PHOTO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cm_collect_pic_item_take_photo, parent, false);
            return new TakePhotoViewHolder(itemView);
        }
        // Reached only for a viewType none of the branches above handle.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on position, so a holder's type decides which
        // binder runs.
        if (holder instanceof SampleViewHolder) {
            bindSampleView((SampleViewHolder) holder);
            return;
        }

        if (holder instanceof PicViewHolder) {
            bindPicView((PicViewHolder) holder, position);
            return;
        }

        if (holder instanceof VideoViewHolder) {
            bindVideoView((VideoViewHolder) holder, position);
            return;
        }

        if (holder instanceof TakePhotoViewHolder) {
            bindTakePhotoView((TakePhotoViewHolder) holder, position);
            return;
        }
    }

    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final ImageView ivPic;

        public SampleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    private void bindSampleView(SampleViewHolder sampleViewHolder) {
        // The thumbnail is the first sample resource id, so samplePicList must be non-empty.
        sampleViewHolder.ivPic.setImageResource(picBrowseParam.samplePicList.get(0));
        sampleViewHolder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // Resource ids are passed as numeric strings, the form ImagePagerAdapter shows
                // with setImageResource.
                List<PictureItem> pictureItems = new ArrayList<>();
                for (Integer integer : picBrowseParam.samplePicList) {
                    pictureItems.add(new PictureItem.Builder().setLocalUrl(integer + "")
                            .setEncrypt(false)
                            .build());
                }
                // mContext must be an Activity for this cast.
                ShowPictureActivity.launch((Activity) mContext, PictureItem2BeanUtil.pictureItems2Beans(pictureItems));
            }
        });
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlPicContainer;
        public final TextView tvPicName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final RelativeLayout rlLocateFail;
        public final TextView tvRetake;

        /**
         * withCenterMark is not read.
         */
        public PicViewHolder(View itemView, boolean withCenterMark) {
            super(itemView);
            rlPicContainer = (RelativeLayout) itemView.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rlLocateFail = (RelativeLayout) itemView.findViewById(R.id.rl_locate_fail);
            tvRetake = (TextView) itemView.findViewById(R.id.tv_retry);
        }
    }

    private void bindPicView(PicViewHolder picViewHolder, int position) {
        if (picBrowseParam.isShowSample()) {
            // Converts the adapter position to a mDatas index when row 0 is the sample.
            position = position - 1;
        }
        // With no URL for this slot, the name, image and click listener are left untouched.
        if (mDatas.size() > position) {
            String picUrl = mDatas.get(position);
            picViewHolder.tvPicName.setText(picBrowseParam.picName);
            Glide.with(mContext)
                    .load(picUrl)
                    .into(picViewHolder.ivPic);

            picViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClick) {
                        // Reports the slot's URL with isVideo false.
                        mItemClick.onItemClick(picUrl, false);
                    }
                }
            });
        }
        // These overlays are hidden on every bind, whether or not the slot has data.
        picViewHolder.rlLocateFail.setVisibility(View.GONE);
        picViewHolder.ivDelete.setVisibility(View.GONE);
        picViewHolder.tvRetake.setVisibility(View.GONE);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlVideoContainer;
        public final TextView tvVideoName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final ImageView ivPlay;
        public final TextView tvDuration;
        public final ViewGroup durationLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rlVideoContainer = (RelativeLayout) itemView.findViewById(R.id.iv_video_container);
            tvVideoName = (TextView) itemView.findViewById(R.id.tv_video_name);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            durationLayout = (ViewGroup) itemView.findViewById(R.id.duration_layout);
        }
    }

    private void bindVideoView(VideoViewHolder viewHolder, int position) {
        // Same sample offset as in bindPicView. Slots past the end of mDatas are left without data.
        int dataPosition = picBrowseParam.isShowSample() ? position - 1 : position;
        if (dataPosition >= mDatas.size()) {
            viewHolder.durationLayout.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.GONE);
            return;
        }
        final String picUrl = mDatas.get(dataPosition);
        viewHolder.tvVideoName.setText(picBrowseParam.picName);
        loadNetVideoBitmap(viewHolder.ivPic, picUrl);
        loadNetVideoDuration(viewHolder.durationLayout, viewHolder.tvDuration, picUrl);

        viewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClick) {
                    mItemClick.onItemClick(picUrl, true);
                }
            }
        });

        // Only the first media row gets the red dot; isReddotNeedShow takes the raw adapter
        // position.
        if (isReddotNeedShow(position)) {
            viewHolder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cm_shape_red_point, 0);
        } else {
            viewHolder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Delete stays hidden here just as on empty slots.
        viewHolder.ivDelete.setVisibility(View.GONE);
    }

    @SneakyThrows
    private Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            //获取一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    private void loadNetVideoBitmap(final ImageView img, final String videoUrl) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on the io scheduler; a null frame is still emitted and then filtered out in
                // onNext.
                subscriber.onNext(getNetVideoBitmap(videoUrl));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A null frame keeps whatever image the view already had.
                        if (bitmap != null && img != null && img.getContext() != null) {
                            img.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Hides the duration first so a recycled row does not show a stale time while the new one
     * loads.
     */
    private void loadNetVideoDuration(final ViewGroup durationLayout, final TextView durationTv, final String videoUrl) {
        durationLayout.setVisibility(View.GONE);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Preparing the player reads the media synchronously, which is why this runs on
                // the io scheduler.
                MediaPlayer mp = new MediaPlayer();
                Uri mUri = Uri.parse(videoUrl);
                try {
                    mp.setDataSource(mContext, mUri);
                    mp.prepare();
                    // Milliseconds truncated to whole seconds, then minutes and seconds
                    // zero-padded. For example 125400 ms gives 125 s, which is "02:05". Hours are
                    // not split out, so 3700 s shows as "61:40".
                    int duration = mp.getDuration() / 1000;
                    int minute = duration / 60;
                    int second = duration % 60;
                    Formatter formatter = new Formatter();
                    String durationStr = formatter.format("%02d:%02d", minute, second).toString();
                    subscriber.onNext(durationStr);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On IOException the row still shows, with "00:00". Other exceptions reach
                    // onError, which does nothing, so the layout stays hidden.
                    subscriber.onNext("00:00");
                    subscriber.onCompleted();
                } finally {
                    // Released after success or failure alike.
                    mp.release();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String durationStr) {
                        // The layout is made visible only once a non-empty text arrives.
                        if (!TextUtils.isEmpty(durationStr) && null != durationTv && durationTv.getContext() != null) {
                            durationTv.setText(durationStr);
                            durationLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private boolean isReddotNeedShow(int adapterPosition) {
        // True for the first row after the optional sample: position 1 with sample, 0 without.
        return picBrowseParam.isShowSample() ? adapterPosition == 1 : adapterPosition == 0;
    }

    public static class TakePhotoViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final ImageView ivTakeIcon;

        public TakePhotoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            ivTakeIcon = (ImageView) itemView.findViewById(R.id.iv_take_icon);
        }
    }

    private OnEventListener mOnEventListener;

    /**
     * Icon, red dot and label are set from the param. For video, position 0 takes picName and
     * other positions take a fixed label.
     */
    private void bindTakePhotoView(TakePhotoViewHolder takevViewHolder, int position) {
        if (picBrowseParam.isVideo) {
            takevViewHolder.ivTakeIcon.setImageResource(picBrowseParam.isVideo ?
                    R.drawable.ic_take_video : R.drawable.ic_take_pic);
        }
        if (isReddotNeedShow(position)) {
            takevViewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cm_shape_red_point, 0);
        } else {
            takevViewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (!picBrowseParam.isVideo) {
            takevViewHolder.tvPicName.setText(picBrowseParam.picName);
        } else {
            takevViewHolder.tvPicName.setText(position == 0 ? picBrowseParam.picName : "补充视频");
        }
        takevViewHolder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // Taps are dropped until setOnEventListener has been called; then the isVideo flag
                // picks which callback runs.
                if (null == mOnEventListener) return;
                if (!picBrowseParam.isVideo) {
                    mOnEventListener.onTakePhoto();
                } else {
                    mOnEventListener.onTakeVideo();
                }
            }
        });
    }

    public interface OnMediaItemClick {
        /**
         * fileUrl is the mDatas entry of the tapped row, and isVideo tells which row kind reported
         * it.
         */
        void onItemClick(String fileUrl, boolean isVideo);
    }

    public interface OnEventListener {
        void onTakePhoto();

        void onTakeVideo();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }
}
