/*
 * Fills a grid or list of audit pictures. Each row shows an image, a video icon, a door plate tag
 * and an invalid marker. Rows are recycled through a ViewHolder stored as the view tag. Pictures
 * load through Glide. Items of video type get a placeholder first, then a frame grabbed from the
 * video URL on the io scheduler, which is applied on the main thread only if videoTargets still
 * maps that image view to the same URL. A helper can also fetch a video's length with MediaPlayer
 * and format it as mm:ss.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.scanstreetV2.R;

import java.io.IOException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PictureAuditAdapter extends BaseAdapter {
    private static final String TAG = "PictureVerifyAdapter";
    private Context ctx;
    /**
     * Held by reference, not copied; getCount and getView read its current size and contents.
     */
    private List<PicInfoItem> dataList;
    /**
     * Set only by the three-argument constructor. It controls the video icon and hides both
     * labels, while the per-item isVideoType check decides how the image is loaded.
     */
    private boolean isVideo = false;
    /**
     * The video url each image view currently shows, so a frame for an earlier item is dropped.
     */
    private final WeakHashMap<ImageView, String> videoTargets = new WeakHashMap<>();

    public PictureAuditAdapter(Context mCtx, List<PicInfoItem> mDataList) {
        ctx = mCtx;
        dataList = mDataList;
    }

    public PictureAuditAdapter(Context mCtx, List<PicInfoItem> mDataList, boolean isVideo) {
        ctx = mCtx;
        dataList = mDataList;
        this.isVideo = isVideo;
    }

    public int getCount() {
        return dataList.size();
    }

    public PicInfoItem getItem(int index) {
        return dataList.get(index);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // Views are inflated only for new rows; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(ctx).inflate(R.layout.street_pic_audit_item, parent, false);
            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.videoIcon = (ImageView) v.findViewById(R.id.video_icon);
            holder.doorPlate = (TextView) v.findViewById(R.id.doorplate);
            holder.invalidPic = (TextView) v.findViewById(R.id.invalid_pic);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        holder.videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        PicInfoItem item = dataList.get(position);
        String picUrl = item.getPicUrl();
        // Collapses a doubled suffix, so a.poi.poi becomes a.poi; other URLs pass through
        // unchanged.
        picUrl = picUrl.replace(".poi.poi", ".poi");

        LogUtil.d(TAG, picUrl);

        if (AuditModelKt.isVideoType(item)) {
            // Clearing first cancels any Glide load still pending on this recycled view, so an
            // earlier image cannot land over the video frame.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.street_ic_pic_place_holder);
            // The URL is recorded before the load starts; the frame is applied only if the view
            // still maps to this URL.
            videoTargets.put(holder.img, picUrl);
            loadNetVideoBitmap(holder.img, picUrl);
        } else {
            // Removing the entry makes any frame still pending for this view be dropped, because
            // the lookup then returns null.
            videoTargets.remove(holder.img);
            // A half-size thumbnail shows first, then the full image, with no fade.
            Glide.with(ctx).load(picUrl)
                    .thumbnail(0.5f)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(R.drawable.street_ic_pic_place_holder)
                    .into(holder.img);
        }

        if (!isVideo) {
            holder.doorPlate.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
            // An empty invalid reason hides the marker, and any non-empty reason shows it; the
            // reason text itself is not shown.
            if (item.getInValidReason().isEmpty()) {
                holder.invalidPic.setVisibility(View.GONE);
            } else {
                holder.invalidPic.setVisibility(View.VISIBLE);
            }
        } else {
            holder.invalidPic.setVisibility(View.GONE);
            holder.doorPlate.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Blocking network read that runs on the io scheduler through loadNetVideoBitmap. It returns
     * null when setDataSource rejects the URL with IllegalArgumentException, and the retriever is
     * released in every case. Any other throwable is rethrown unchecked.
     */
    private Bitmap getNetVideoBitmap(String videoUrl) {
        // release() 声明了受检异常，这里不做处理直接抛出
        try {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
                // 取视频中的一帧作为封面
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                retriever.release();
            }
            return bitmap;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }


    /**
     * Nothing cancels this load. A frame that arrives late is dropped if the row now shows a
     * different item.
     */
    private void loadNetVideoBitmap(final ImageView img, final String videoUrl) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Emits one bitmap, possibly null, then completes; a throwable from the grab skips
                // both calls.
                subscriber.onNext(getNetVideoBitmap(videoUrl));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A null frame, or a view that has moved on to another URL or to a plain
                        // picture, leaves the image as it is.
                        if (bitmap != null && img != null && img.getContext() != null
                                && videoUrl.equals(videoTargets.get(img))) {
                            img.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Hides the duration layout first and shows it only once a non-empty text arrives. The
     * duration is converted from milliseconds with truncation: 125000 ms gives 125 s, which is 2
     * min 5 s and shows as 02:05. Minutes are not capped, so 3700 s shows as 61:40.
     */
    private void loadNetVideoDuration(final ViewGroup durationLayout,
                                      final TextView durationTv, final String videoUrl) {
        durationLayout.setVisibility(View.GONE);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String durationStr;
            /*
             * 创建媒体播放器对象
			 */
                MediaPlayer mediaplayer = new MediaPlayer();
                Uri uri = Uri.parse(videoUrl);

                try {
                /*
                 * 设置数据源
                 */
                    mediaplayer.setDataSource(ctx, uri);
                /*
                 * 同步准备，立即进入prepared状态
                 */
                    mediaplayer.prepare();

                /*
                 * 获得视频时间 一般都是以毫秒为单位
                 */
                    int duration_playing = mediaplayer.getDuration();
                    int mins = (duration_playing / 1000) / 60;
                    int seconds = (duration_playing / 1000) % 60;

                    Formatter fm = new Formatter();
                    durationStr = fm.format("%02d:%02d", mins, seconds).toString();

                    subscriber.onNext(durationStr);
                } catch (IOException e) {
                    e.printStackTrace();

                    // On IOException it emits 00:00, which is non-empty, so the layout is still
                    // shown.
                    subscriber.onNext("00:00");

                }
                subscriber.onCompleted();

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
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s) && durationTv != null && durationTv.getContext() != null) {
                            durationTv.setText(s);
                            durationLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Caches one row's four child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView img;
        public ImageView videoIcon;
        public TextView doorPlate;
        public TextView invalidPic;
    }


}
