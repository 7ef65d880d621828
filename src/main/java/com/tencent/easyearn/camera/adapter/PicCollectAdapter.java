/*
 * Feeds a RecyclerView on the collection screen: an optional reference-picture cell first, then
 * one cell per captured picture or video from the shared list, then a capture button cell while
 * there is room and the screen is not in preview. setCollectParam turns the PicCollectParam into a
 * cap and a required count. getItemCount, getItemViewType and the red-dot check all read these two
 * values. When the sample cell is shown, adapter positions are one ahead of list indexes, so the
 * bind methods subtract it before reading mDatas. User actions go to an OnEventListener; a
 * confirmed delete removes the entry from the caller's list, deletes its local file and then
 * reports the removed bean.
 */
package com.tencent.easyearn.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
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
import com.tencent.easyearn.camera.activity.ShowPictureActivity;
import com.tencent.easyearn.camera.model.PicCollectParam;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.model.PictureItem;
import com.tencent.easyearn.camera.util.FileBitmapUtil;
import com.tencent.easyearn.camera.util.PictureItem2BeanUtil;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 采集页面图片RecyclerViewAdapter
 */
public class PicCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cell kinds returned by getItemViewType; onCreateViewHolder inflates a layout and holder for
     * each one.
     */
    private static final int VIEW_TYPE_SAMPLE    = 0;
    private static final int VIEW_TYPE_PIC       = 1;
    private static final int VIEW_TYPE_VIDEO     = 2;
    private static final int VIEW_TYPE_TAKE_PHOTO = 3;

    /**
     * Read only by bindPicView, and only for the cell at data index 0, so at most one cell shows
     * the locate-fail overlay.
     */
    private boolean isLocateFail = false;       // 拍照的图像是否定位失败,是的话显示定位失败的背景
    /**
     * Both counts start at -1 and are replaced by setCollectParam, which the constructor calls, so
     * they are always at least 1 once the adapter exists.
     */
    private int maxMediaCount = -1;             // 最大限制数量
    private int mustMediaCount = -1;            // 必拍数量

    /**
     * The same list object the caller passed in, not a copy, so the removals done by the delete
     * handlers are visible to the caller.
     */
    private List<PictureBean> mDatas;
    private Context mContext;
    private OnEventListener mOnEventListener;
    /**
     * Holds the delete dialog currently on screen; every dismiss path also sets it back to null.
     */
    private CommonDialog mDeletePicDialog;
    private PicCollectParam picCollectParam;

    /**
     * param must be non-null, because setCollectParam reads its fields right away.
     */
    public PicCollectAdapter(Context context, List<PictureBean> datas, PicCollectParam param) {
        mDatas = datas;
        setCollectParam(param);
        mContext = context;
    }

    /**
     * 设置采集参数
     * @param param 采集参数
     */
    public void setCollectParam(PicCollectParam param) {
        // Example: maxCount 0 with isVideo false gives a cap of 3, and with isVideo true a cap of
        // 1; mustCount 0 or negative gives a required count of 1.
        picCollectParam = param;
        // 设置最大数量,未设置时视频1个、图片3个
        if (picCollectParam.maxCount > 0) {
            maxMediaCount = picCollectParam.maxCount;
        } else {
            maxMediaCount = picCollectParam.isVideo ? 1 : 3;
        }
        // 设置必拍数量
        if (picCollectParam.mustCount > 0) {
            mustMediaCount = picCollectParam.mustCount;
        } else {
            mustMediaCount = 1;
        }
    }

    @Override
    public int getItemCount() {
        // Example: sample shown, 2 items, cap 3, not preview gives 1 + 2 + 1 = 4 cells. With 4
        // items and cap 3, only 3 data cells are counted and there is no capture cell, so items
        // beyond the cap are never bound.
        int result = 0;
        // 参考图
        if (picCollectParam.isShowSample()) {
            result++;
        }
        // 数据列表
        result += mDatas.size() < maxMediaCount ? mDatas.size() : maxMediaCount;
        // Must use the same condition as the capture-cell check in getItemViewType, or the last
        // position would be bound as a data cell that has no list entry.
        if (mDatas.size() < maxMediaCount && !picCollectParam.isPreviewState) {
            // 需要显示最后的拍照按钮
            result++;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // 参考图
        if (picCollectParam.isShowSample() && position == 0) {
            // Only position 0 can be the sample, and only when isShowSample is true.
            return VIEW_TYPE_SAMPLE;
        }

        // 最后一个拍照按钮
        if (position == getItemCount() - 1 && mDatas.size() < maxMediaCount && !picCollectParam.isPreviewState) {
            // With the 4-cell example above, position 3 is the capture cell and positions 1 and 2
            // are data cells.
            return VIEW_TYPE_TAKE_PHOTO;
        }
        // Every remaining position is a data cell; isVideo alone picks the video or the picture
        // layout for the whole list.
        return picCollectParam.isVideo ? VIEW_TYPE_VIDEO : VIEW_TYPE_PIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType only comes from getItemViewType, which returns one of the four constants, so
        // one of these branches matches.
        if (viewType == VIEW_TYPE_SAMPLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cm_collect_pic_item_sample, parent, false);
            return new SampleViewHolder(view);
        } else if (viewType == VIEW_TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_collect_item_pic, parent, false);
            return new PicViewHolder(view, false);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_collect_item_video, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == VIEW_TYPE_TAKE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cm_collect_pic_item_take_photo, parent, false);
            return new TakePhotoViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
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
     * 绑定参考图
     */
    private void bindSampleView(final SampleViewHolder holder) {
        // 有带名称的参考图列表时,显示第一张及其名称
        if (!picCollectParam.samplePicPairList.isEmpty()) {
            // A pair's second is shown as a drawable resource when it is an Integer, or loaded by
            // Glide with a placeholder when it is a String; any other type sets no image.
            Object o = picCollectParam.samplePicPairList.get(0).second;
            if (o instanceof Integer) {
                holder.ivPic.setImageResource(((Integer) o).intValue());
            } else if (o instanceof String) {
                Glide.with(mContext).load(o).placeholder(R.drawable.ic_empty_icon).into(holder.ivPic);
            }
            // first is used as the label; it is the only place the sample cell gets its name text.
            holder.tvPicName.setText(picCollectParam.samplePicPairList.get(0).first);
            holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    ArrayList<PictureItem> items = new ArrayList<>();
                    // Each pair's second becomes a string through "" + value, so an Integer
                    // resource id is passed on as its decimal text; every item is built with
                    // encryption off.
                    for (Pair pair : picCollectParam.samplePicPairList) {
                        items.add(new PictureItem.Builder().setLocalUrl("" + pair.second).setEncrypt(false).build());
                    }
                    // mContext must be an Activity here, or the cast throws when the user taps the
                    // sample.
                    ShowPictureActivity.launch((Activity) mContext, PictureItem2BeanUtil.pictureItems2Beans(items));
                }
            });
        } else {    // 否则使用参考图列表,点击预览
            // This branch expects samplePicList to hold at least one entry whenever the sample
            // cell is shown.
            Object o = picCollectParam.samplePicList.get(0);
            if (o instanceof Integer) {
                holder.ivPic.setImageResource(((Integer) o).intValue());
            } else if (o instanceof String) {
                Glide.with(mContext).load(o).placeholder(R.drawable.ic_empty_icon).into(holder.ivPic);
            }
            holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    ArrayList<PictureItem> items = new ArrayList<>();
                    for (Object o : picCollectParam.samplePicList) {
                        items.add(new PictureItem.Builder().setLocalUrl("" + o).setEncrypt(false).build());
                    }
                    ShowPictureActivity.launch((Activity) mContext, PictureItem2BeanUtil.pictureItems2Beans(items));
                }
            });
        }
    }

    /**
     * 绑定图片
     */
    private void bindPicView(final PicViewHolder viewHolder, final int position) {
        // Converts the adapter position to a list index; with the sample shown, position 1 reads
        // mDatas[0].
        final int realPosition = picCollectParam.isShowSample() ? position - 1 : position;
        final PictureBean pictureItem = mDatas.get(realPosition);

        viewHolder.tvPicName.setText(picCollectParam.picName);
        // 加载图片
        FileBitmapUtil.loadEncryptBitmapIntoIv(pictureItem.getLocalUrl(), viewHolder.ivPic);
        // 红点
        boolean showReddot = isReddotNeedShow(position);
        // Passes the adapter position, not realPosition, because isReddotNeedShow applies the
        // sample offset itself.
        if (showReddot) {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cm_shape_red_point, 0);
        } else {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // 定位失败显示定位失败重拍
        if (isLocateFail && realPosition == 0) {
            viewHolder.rlLocateFail.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setVisibility(View.GONE);
        } else { // 不定位失败则显示正常图片
            viewHolder.rlLocateFail.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        }
        // 预览状态下隐藏删除和重拍
        viewHolder.ivDelete.setVisibility(picCollectParam.isPreviewState ? View.GONE : View.VISIBLE);
        // Preview state is applied after the locate-fail block, so it decides the final visibility
        // of the delete icon as well as the retake text.
        viewHolder.tvRetake.setVisibility(picCollectParam.isPreviewState ? View.GONE : View.VISIBLE);
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Passes 500 to Utils.isFastDoubleClick and ignores the tap when it returns true,
                // so rapid taps do not open more than one dialog.
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }

                // 呼出弹窗
                mDeletePicDialog = new CommonDialog(mContext,
                        mContext.getString(R.string.cm_delete_pic_confirm));
                // The first listener only closes the dialog; the second closes it and then
                // performs the delete.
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

                        // Removes by the index captured when the cell was bound, then deletes the
                        // file at the bean's local path, and only after both steps tells the
                        // listener. The adapter itself sends no change notice here.
                        mDatas.remove(realPosition);
                        // 最后删除图片本地文件
                        FileUtil.deleteRecursively(pictureItem.getLocalUrl());
                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete(pictureItem);
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });
        // 单张图片点击事件
        viewHolder.rlPicContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (mOnEventListener != null) {
                    // 重拍
                    if (viewHolder.rlLocateFail.getVisibility() == View.VISIBLE) {
                        mOnEventListener.onReTakePhoto();
                    } else {
                        // Receives the list index, not the adapter position.
                        mOnEventListener.onScanPic(realPosition);
                    }
                }
            }
        });
    }

    /**
     * 绑定视频
     */
    private void bindVideoView(VideoViewHolder viewHolder, final int position) {
        // Uses the same sample offset as bindPicView; with the sample shown, position 1 reads
        // mDatas[0].
        final int realPosition = picCollectParam.isShowSample() ? position - 1 : position;
        final PictureBean pictureItem = mDatas.get(realPosition);

        viewHolder.tvVideoName.setText(picCollectParam.picName);
        // The bean supplies the duration text ready for display.
        viewHolder.tvDuration.setText(pictureItem.getDurationShow());
        // 加载视频缩略图
        Glide.with(mContext)
                .load(pictureItem.getLocalUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .centerCrop()
                .into(new GlideDrawableImageViewTarget(viewHolder.ivPic));

        // 红点
        boolean showReddot = isReddotNeedShow(position);
        // Red-dot rule is the same as for picture cells, fed with the adapter position.
        if (showReddot) {
            viewHolder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cm_shape_red_point, 0);
        } else {
            viewHolder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // 预览状态下隐藏删除
        viewHolder.ivDelete.setVisibility(picCollectParam.isPreviewState ? View.GONE : View.VISIBLE);

        // 删除
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }

                // 呼出弹窗
                mDeletePicDialog = new CommonDialog(mContext,
                        mContext.getString(R.string.cm_delete_video_confirm));
                // Unlike the picture dialog, each button here is a plain click listener with its
                // own fast-click check, so a second tap within the interval is ignored.
                mDeletePicDialog.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isFastDoubleClick(500)) {
                            return;
                        }
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isFastDoubleClick(500)) {
                            return;
                        }
                        mDeletePicDialog.dismiss();
                        mDeletePicDialog = null;

                        // Same order as for pictures: remove from the list by the bound index,
                        // delete the local file, then notify.
                        mDatas.remove(realPosition);
                        // 最后删除图片本地文件
                        FileUtil.deleteRecursively(pictureItem.getLocalUrl());
                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete(pictureItem);
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });

        // 整体点击事件
        viewHolder.rlVideoContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (mOnEventListener != null) {
                    // Like onScanPic, this gets the list index with the sample offset already
                    // removed.
                    mOnEventListener.onScanVideo(realPosition);
                }
            }
        });
    }

    /**
     * 红点是否显示
     * @param position 位置
     */
    private boolean isReddotNeedShow(int position) {
        // 不强制采集不显示红点
        if (!picCollectParam.isForceCollect) {
            // The red dot marks the first mustMediaCount cells after the sample, and only when
            // collection is forced.
            return false;
        }
        // 有参考图和无参考图的处理策略
        if (picCollectParam.isShowSample()) {
            // Position 0 is the sample here, so the red cells are 1 through mustMediaCount; with a
            // required count of 2, positions 1 and 2 are red.
            return position <= mustMediaCount;
        } else {
            // With no sample, positions 0 through mustMediaCount - 1 are red; with a required
            // count of 2, positions 0 and 1. The capture cell is checked the same way, so with an
            // empty list and a required count of 1 it carries the dot.
            return position <= mustMediaCount - 1;
        }
    }

    /**
     * 绑定拍照
     */
    private void bindTakePhotoView(TakePhotoViewHolder viewHolder, int position) {
        // The icon is replaced only in video mode; in picture mode the layout's own icon stays.
        if (picCollectParam.isVideo) {
            viewHolder.ivTakeIcon.setImageResource(picCollectParam.isVideo ? R.drawable.ic_take_video
                    : R.drawable.ic_take_pic);
        }

        // 红点
        boolean showReddot = isReddotNeedShow(position);
        if (showReddot) {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cm_shape_red_point, 0);
        } else {
            viewHolder.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // In picture mode the capture cell always carries the main picture name.
        if (!picCollectParam.isVideo) {
            viewHolder.tvPicName.setText(picCollectParam.picName);
        } else {
            // When there is no video yet, this slot takes the first video, which gets the main
            // name. Later videos are labelled as supplementary.
            viewHolder.tvPicName.setText(mDatas.isEmpty() ? picCollectParam.picName : "补充视频");
        }
        // Forwards the tap as onTakePhoto or onTakeVideo according to isVideo; nothing happens
        // when no listener is set.
        viewHolder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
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
     * 设置第一张图片是否定位失败,失败时显示定位失败的背景
     * @param locateFail 是否定位失败
     */
    public void setLocateFail(boolean locateFail) {
        // Only stores the flag; it shows the next time the first picture cell is bound.
        isLocateFail = locateFail;
    }

    /**
     * rootView is the whole item view and is the click target for opening the reference pictures.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvPicName;
        public final ImageView ivPic;
        public final View rootView;

        public SampleViewHolder(View view) {
            super(view);
            rootView = view;
            tvPicName = (TextView) view.findViewById(R.id.tv_pic_name);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        }


    }

    /**
     * Looks up the views of the picture layout; tvRetake is read from the tv_retry id.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvPicName;
        public final RelativeLayout rlPicContainer;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final RelativeLayout rlLocateFail;
        public final TextView tvRetake;

        public PicViewHolder(View view, boolean isTakePhoto) {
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
     * Looks up the views of the video layout. bindVideoView fills the name, duration, thumbnail
     * and delete icon, and uses the container as the click target.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvVideoName;
        public final RelativeLayout rlVideoContainer;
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
     * rootView is the whole capture cell and takes the tap; ivTakeIcon is changed only in video
     * mode.
     */
    public static class TakePhotoViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvPicName;
        public final ImageView ivTakeIcon;
        public final View rootView;

        public TakePhotoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            ivTakeIcon = (ImageView) itemView.findViewById(R.id.iv_take_icon);
        }
    }

    /**
     * Positions passed to onScanPic and onScanVideo are indexes into the data list. onPicDelete
     * comes after the entry has been removed and its file deleted.
     */
    public interface OnEventListener {
        void onPicDelete(PictureBean item);

        void onScanPic(int position);

        void onScanVideo(int position);

        void onTakePhoto();

        void onTakeVideo();

        void onReTakePhoto();
    }

    /**
     * May be null or never set; every callback site checks for null before calling.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }
}
