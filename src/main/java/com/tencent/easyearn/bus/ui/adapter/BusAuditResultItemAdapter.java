/*
 * Adapter for a RecyclerView that lists audited media as either photo or video cards, chosen once
 * for the whole list by the type code given at construction. Item views are created by view type,
 * and binding goes to the picture or the video bind method. Every media URL gets a signature query
 * before it is loaded or opened. Pictures load through Glide. A video's first frame is fetched on
 * a background thread and posted back to the main thread, and the item's URL tag drops results
 * that arrive for an earlier item. Tapping a card opens a full-screen picture or video activity.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import com.tencent.easyearn.bus.camera.activity.ShowVideoActivity;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.model.BusMediaInfo;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.dependency.SignMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusAuditResultItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates a layout only for
     * these two values.
     */
    private static final int VIEW_TYPE_PIC = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private Context mContext;
    /**
     * Captions loaded from a string array resource and indexed by mPicType, so mPicType must be a
     * valid index into that array.
     */
    private String[] mPicTypeNames;
    /**
     * The adapter's own list; items are copied in, so later changes to the caller's list do not
     * alter what is shown.
     */
    private List<BusMediaInfo> mDatas = new ArrayList<>();
    private int mPicType;

    /**
     * The context must be an Activity, because both click handlers cast it to Activity to launch
     * the viewers.
     */
    public BusAuditResultItemAdapter(Context context, List<BusMediaInfo> mediaInfos, int picType) {
        if (mediaInfos != null) {
            mDatas.addAll(mediaInfos);
        }
        mPicType = picType;
        mContext = context;
        mPicTypeNames = mContext.getResources().getStringArray(R.array.bus_array_pic_item_name);
    }

    /**
     * Replaces the contents with the new items, and a null argument leaves the list empty; the
     * adapter is not told to redraw here.
     */
    public void updateData(List<BusMediaInfo> mediaInfos) {
        mDatas.clear();
        if (mediaInfos != null) {
            mDatas.addAll(mediaInfos);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The position is ignored: every row has the same type, decided only by mPicType.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPicture()) {
            return VIEW_TYPE_PIC;
        } else {
            return VIEW_TYPE_VIDEO;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PIC) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collect_item_pic, parent, false);
            return new PicViewHolder(inflate);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collect_item_video, parent, false);
            return new VideoViewHolder(inflate);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PicViewHolder) {
            bindPicView((PicViewHolder) holder, position);
        } else if (holder instanceof VideoViewHolder) {
            bindVideoView((VideoViewHolder) holder, position);
        }
    }

    /**
     * Every card shows the same caption, taken from the adapter's type code, while the image comes
     * from the item's signed URL; DiskCacheStrategy.RESULT makes Glide cache the center-cropped
     * result rather than the source.
     */
    private void bindPicView(PicViewHolder holder, final int position) {
        final BusMediaInfo pictureItem = mDatas.get(position);
        holder.tvPicName.setText(mPicTypeNames[mPicType]);
        Glide.with(mContext)
                .load(getSignUrl(pictureItem.url))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .centerCrop()
                .into(new GlideDrawableImageViewTarget(holder.ivPic));
        // Clears the caption's compound drawables and hides the delete icon and locate-fail
        // overlay on every bind, so recycled views never keep them.
        holder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.ivDelete.setVisibility(View.GONE);
        holder.rlLocateFail.setVisibility(View.GONE);
        // The anti-fast-click listener swallows rapid repeat taps. The viewer gets a single
        // unencrypted picture whose local URL is the freshly signed remote URL.
        holder.rlPicContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                ArrayList<PictureBean> pictures = new ArrayList<>();
                pictures.add(new PictureBean.Builder()
                        .encrypted(false)
                        .localUrl(getSignUrl(pictureItem.url))
                        .build());
                ShowPictureActivity.launch((Activity) mContext, pictures);
            }
        });
    }

    private void bindVideoView(VideoViewHolder holder, int position) {
        final BusMediaInfo pictureItem = mDatas.get(position);
        holder.tvVideoName.setText(mPicTypeNames[mPicType]);
        // The duration is shown as given by the item, followed by the seconds suffix.
        holder.tvDuration.setText(pictureItem.duration + "秒");
        // The first-frame load completes asynchronously and is not cancelled when the holder is
        // recycled. The view is cleared and tagged with the URL so a late result for another item
        // is dropped.
        final String videoUrl = getSignUrl(pictureItem.url);
        holder.ivPic.setImageDrawable(null);
        holder.ivPic.setTag(videoUrl);
        getNetVideoBitmap(holder.ivPic, videoUrl);
        holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.ivDelete.setVisibility(View.GONE);
        holder.rlVideoContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // The URL is signed again at tap time instead of reusing the one computed during
                // bind.
                ShowVideoActivity.launch((Activity) mContext, getSignUrl(pictureItem.url), false, false);
            }
        });
    }

    /**
     * Holds the views of the picture card layout, looked up once when the holder is created.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlPicContainer;
        public final TextView tvPicName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final RelativeLayout rlLocateFail;
        public final TextView tvRetake;

        public PicViewHolder(View itemView) {
            super(itemView);
            rlPicContainer = (RelativeLayout) itemView.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rlLocateFail = (RelativeLayout) itemView.findViewById(R.id.rl_locate_fail);
            tvRetake = (TextView) itemView.findViewById(R.id.tv_retry);
        }
    }

    /**
     * Holds the views of the video card layout; ivPic shows the first frame produced by
     * getNetVideoBitmap.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rlVideoContainer;
        public final TextView tvVideoName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final ImageView ivPlay;
        public final TextView tvDuration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rlVideoContainer = (RelativeLayout) itemView.findViewById(R.id.iv_video_container);
            tvVideoName = (TextView) itemView.findViewById(R.id.tv_video_name);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }

    // Picture types are shown as images; all other types are videos
    private boolean isPicture() {
        // For example, types 1, 5, 6, 10, 12 and 20 give picture cards, while 0, 2, 7 and 11 give
        // video cards.
        return mPicType == 1 ||
                mPicType == 10 ||
                mPicType == 5 ||
                mPicType == 6 ||
                mPicType >= 12;
    }

    /**
     * 加载网络视频第一帧
     */
    public static void getNetVideoBitmap(final ImageView imgView, final String videoUrl) {
        // The frame is read on the io scheduler because MediaMetadataRetriever fetches the remote
        // video synchronously; results are observed on the main thread so the ImageView can be
        // updated.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bitmap = null;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // An empty header map is passed, so only the signature query in the URL
                        // goes with the request.
                        retriever.setDataSource(videoUrl, new HashMap<String, String>());
                        bitmap = retriever.getFrameAtTime();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } finally {
                        // The retriever is released in every case, including when setDataSource
                        // throws.
                        retriever.release();
                    }
                    subscriber.onNext(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        Object tag = imgView.getTag();
                        // A null frame is never set. If the view carries a String tag, the frame
                        // is applied only when the tag still equals this URL; a view with no
                        // String tag always takes it.
                        if (bitmap != null && (!(tag instanceof String) || videoUrl.equals(tag))) {
                            imgView.setImageBitmap(bitmap);
                        }
                    }
                });
    }


    /**
     * Appends a sign query parameter computed from the bare URL, assuming the URL has no query of
     * its own.
     */
    private String getSignUrl(String url) {
        return url + "?sign=" + SignMgr.getSignatureNow(url);
    }
}
