/*
 * Backs a RecyclerView grid of photo and video slots for one bus station. Entries come from
 * PictureItemRepository queries, plus empty placeholder items for required item types that have no
 * stored row. updateData fills and sorts mDatas, and getItemCount and getItemViewType then map
 * adapter positions onto that list, with a leading sample tile for station types 0 and 1 and none
 * for type 2. Each view type picks one of five holder classes, and the bind methods route taps to
 * the OnEventListener or open a delete dialog that removes the entry from the repository, the list
 * and disk. The list, station type, adapter type and locate-failure flag are shared by all of
 * these, so updateData must run before any count or type query; the constructor runs it once.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusFanCollectPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Changes what updateData loads and how positions map, but only when the station type is 1;
     * other station types never read it, except getSamplePic, which compares it with the literal
     * 1.
     */
    public static final int ADAPTER_TYPE_NORMAL = 1;
    public static final int ADAPTER_TYPE_TICKET = 2;

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder groups them into sample, photo,
     * take-photo, video and take-video holders, and the BOARD, ENV and INSIDE variants differ only
     * in their label and red point.
     */
    private static final int VIEW_TYPE_SAMPLE = 0;
    private static final int VIEW_TYPE_PIC = 1;
    private static final int VIEW_TYPE_TAKE_PHOTO = 2;
    private static final int VIEW_TYPE_TAKE_PHOTO_BOARD = 3;
    private static final int VIEW_TYPE_TAKE_PHOTO_ENV = 4;
    private static final int VIEW_TYPE_TAKE_PHOTO_INSIDE = 5;
    private static final int VIEW_TYPE_PIC_BOARD = 6;
    private static final int VIEW_TYPE_PIC_ENV = 7;
    private static final int VIEW_TYPE_PIC_INSIDE = 8;

    /**
     * Ticket variants are used only in ticket mode of station type 1; the two MID video kinds are
     * used only for station type 2.
     */
    private static final int VIEW_TYPE_TAKE_PHOTO_TICKET = 9;
    private static final int VIEW_TYPE_PIC_TICKET = 10;
    private static final int VIEW_TYPE_TICKET_SAMPLE = 11;
    private static final int VIEW_TYPE_MID_TAKE_VIDEO = 12;
    private static final int VIEW_TYPE_MID_VIDEO = 13;

    private Context mContext;
    /**
     * Holds whichever delete dialog bindPicView or bindVideoView has open, and is reset to null by
     * either of its buttons so the next tap builds a fresh dialog.
     */
    private CommonDialog mDeletePicDialog;
    private OnEventListener mOnEventListener;
    private FanStationItem mFanStation;//站点数据
    /**
     * Copied from the station on every updateData; the sort, getItemCount, getItemViewType and
     * bindPicView all branch on it, and a value outside 0 to 2 takes the mid-station path in
     * updateData but gets a count of 1.
     */
    private int mStationType;//0出发站 1始发站 2中转站
    /**
     * Stored rows plus placeholders in sorted order; grid positions index into it directly for
     * type 2 and are shifted by one where a sample tile leads.
     */
    private List<PictureItem> mDatas;
    private int mAdapterType;
    /**
     * True when no entry reports a successful locate, an empty list included; recomputed after
     * each load and each photo delete.
     */
    private boolean isLocateFail = false;

    /**
     * Every position argument is the adapter position captured at bind time, which for station
     * types 0 and 1 is one past the mDatas index.
     */
    public interface OnEventListener {
        void onPicDelete(FanStationItem fanStation);

        void onScanPic(FanStationItem fanStation, int position);

        void onTakePhoto(FanStationItem fanStation, int position);

        void onScanVideo(int position);

        void onTakeVideo(FanStationItem fanStation, int position);

        void onReTakePhoto(FanStationItem fanStation, int position);

    }

    /**
     * The station must be non-null because updateData reads its type at once, and mDatas is
     * created first because updateData clears it.
     */
    public BusFanCollectPicAdapter(Context context, FanStationItem fanStation, int adapterType) {
        mDatas = new ArrayList<>();
        mContext = context;
        mAdapterType = adapterType;
        updateData(fanStation);
    }

    /**
     * Each branch queries the repository, then adds one empty item for each required type that is
     * missing, or for a supplementary type while fewer than 5 are stored, so the grid always
     * offers a slot to capture it. Example, departure station with only type 21 stored:
     * placeholders 20 and 22 plus the stored row give size 3, sorted as 20, 21, 22.
     */
    public void updateData(FanStationItem stationItem) {
        mFanStation = stationItem;
        mStationType = stationItem.getStationType();
        mDatas.clear();
        List<PictureItem> dbh;
        // Departure station: three single-photo types 20, 21 and 22, each given a placeholder when
        // absent.
        if (mStationType == 0) {//扇形的出发站
            //数据库读取
            dbh = PictureItemRepository.instance().queryByOrderIdIndexSync(stationItem.getOrderId(), stationItem.getStationId());
            PictureItem oneRide = getPictureItemByType(dbh, 20);
            if (oneRide == null) {
                mDatas.add(createEmptyPictureItem(20));
            }
            PictureItem board = getPictureItemByType(dbh, 21);
            if (board == null) {
                mDatas.add(createEmptyPictureItem(21));
            }
            PictureItem boardPhoto = getPictureItemByType(dbh, 22);
            if (boardPhoto == null) {
                mDatas.add(createEmptyPictureItem(22));
            }
        } else if (mStationType == 1) { //扇形的始发站
            // Normal arrival mode uses the board query with two single types and one capped
            // supplementary type; ticket mode adds no placeholders, because getItemCount reserves
            // the add slot itself.
            if (mAdapterType == BusFanCollectPicAdapter.ADAPTER_TYPE_NORMAL) {
                //数据库读取
                dbh = PictureItemRepository.instance().queryBoardByEndStation(stationItem.getOrderId(), stationItem.getStationId());

                //判断下是否需要创建空行
                PictureItem board = getPictureItemByType(dbh, 25);
                if (board == null) {
                    mDatas.add(createEmptyPictureItem(25));
                }
                PictureItem boardPhoto = getPictureItemByType(dbh, 26);
                if (boardPhoto == null) {
                    mDatas.add(createEmptyPictureItem(26));
                }
                List<PictureItem> supPhoto = getPictureItemListByType(dbh, 34);
                // Only one placeholder is added whatever the shortfall; once 5 type-34 rows are
                // stored, the add slot disappears.
                if (supPhoto.size() < 5) {
                    mDatas.add(createEmptyPictureItem(34));
                }
            } else {
                //数据库读取
                dbh = PictureItemRepository.instance().queryTicketByEndStation(stationItem.getOrderId(), stationItem.getStationId());
            }

        } else {//中转站
            //数据库读取
            dbh = PictureItemRepository.instance().queryByOrderIdIndexSync(stationItem.getOrderId(), stationItem.getStationId());
            // Mid station: supplementary photos of type 24, capped at 5 as above, plus a single
            // type-33 video slot.
            List<PictureItem> supPhoto = getPictureItemListByType(dbh, 24);
            if (supPhoto.size() < 5) {
                mDatas.add(createEmptyPictureItem(24));
            }
            PictureItem supVideo = getPictureItemByType(dbh, 33);
            if (supVideo == null) {
                mDatas.add(createEmptyPictureItem(33));
            }
        }

        // Stored rows are appended after the placeholders; the sort below fixes the final order.
        mDatas.addAll(dbh);
        // Orders by type ascending. For station types 1 and 2, ties put an item with an empty
        // local URL after one with a URL, so each type's capture slot trails its taken photos. For
        // other station types, ties compare equal and keep insertion order, since Collections.sort
        // is stable.
        Collections.sort(mDatas, (o1, o2) -> {
            if (mStationType == 0) {
                return o1.getType() - o2.getType();
            } else if (mStationType == 2 || mStationType == 1) {
                if (o1.getType() > o2.getType()) {
                    return 1;
                } else if (o1.getType() == o2.getType()) {
                    //没有本地地址的放后面
                    if (TextUtils.isEmpty(o1.geLocalUrl())) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }

            }
            return 0;
        });
        // Recomputes isLocateFail from the freshly loaded entries; bindPicView puts the
        // locate-fail overlay on list index 0 only while it is set.
        updateLocateState();
    }

    /**
     * Starts from failure and clears it at the first entry whose isLocateSuccces is true, so an
     * empty or null list counts as failed.
     */
    private void updateLocateState() {
        isLocateFail = true;
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isLocateSuccces()) {
                    isLocateFail = false;
                    break;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes shift the adapter's positions.
     */
    public List<PictureItem> getPicList() {
        return mDatas;
    }

    /**
     * Departure: sample tile plus entries plus one trailing add tile, capped at 9; for example, 3
     * entries give 5 positions, position 4 being the add tile. Mid: one tile per entry, at most 6,
     * no sample. Arrival normal: sample plus entries, since placeholders already supply add tiles.
     * Arrival ticket: sample plus entries plus an add tile, capped at 6 once 5 entries exist.
     */
    @Override
    public int getItemCount() {
        if (mStationType == 0) {
            // Size 7 also yields 9 through size + 2 and keeps the add tile; from size 8 the add
            // tile is dropped and entries past the eighth are not shown.
            if (mDatas.size() >= 8) {
                return 9;
            }
            return mDatas.size() + 2;
        }
        if (mStationType == 2) {
            if (mDatas.size() >= 6) {
                return 6;
            }
            return mDatas.size();
        } else if (mStationType == 1) {
            if (mAdapterType == BusFanCollectPicAdapter.ADAPTER_TYPE_NORMAL) {
                //一个示例图，所有照片
                return 1 + mDatas.size();
            } else {
                //一个示例图，所有照片，一个添加图
                if (mDatas.size() >= 5) {
                    return 6; //不用展示添加图
                }
                // 留一个添加图位置
                return 1 + mDatas.size() + 1;
            }
        }
        // Station types other than 0, 1 and 2 get one tile, which getItemViewType maps to a sample
        // view in normal or ticket mode.
        return 1;
    }

    /**
     * An entry without a local URL renders as a take-photo tile labelled for its slot; otherwise
     * it renders as a photo.
     */
    @Override
    public int getItemViewType(int position) {
        LogUtils.d("ljx", "mDatas:" + mDatas.size() + "--getitem:" + getItemCount() + "--pos:" + position);
        if (mStationType == 0) {
            // Departure: position 0 is the sample, and positions 1 to 3 read mDatas[position - 1],
            // the three lowest types after sorting.
            if (position == 0) {//示例图
                return VIEW_TYPE_SAMPLE;
            } else if (position == 1) {//第一张
                //本地没有图则展示拍照项
                if (TextUtils.isEmpty(mDatas.get(position - 1).geLocalUrl())) {
                    return VIEW_TYPE_TAKE_PHOTO_BOARD;
                }
                return VIEW_TYPE_PIC_BOARD;
            } else if (position == 2) {//第2张
                //本地没有图则展示拍照项
                if (TextUtils.isEmpty(mDatas.get(position - 1).geLocalUrl())) {
                    return VIEW_TYPE_TAKE_PHOTO_ENV;
                }
                return VIEW_TYPE_PIC_ENV;
            } else if (position == 3) {//第3张
                //本地没有图则展示拍照项
                if (TextUtils.isEmpty(mDatas.get(position - 1).geLocalUrl())) {
                    return VIEW_TYPE_TAKE_PHOTO_INSIDE;
                }
                return VIEW_TYPE_PIC_INSIDE;
            } else {
                // The trailing position past the list is a generic take-photo tile; at 8 entries
                // the count is 9 and position 8 maps to mDatas[7], so it shows as a photo instead.
                if (position == getItemCount() - 1 && mDatas.size() < 8) {//最后一张为前端补充，集齐则都不要添加大图
                    return VIEW_TYPE_TAKE_PHOTO;
                }
                return VIEW_TYPE_PIC;
            }
        } else if (mStationType == 2) {
            //中转视频
            if (position == getItemCount() - 1 && mDatas.size() <= 6) {
                if (TextUtils.isEmpty(mDatas.get(position).geLocalUrl())) {
                    return VIEW_TYPE_MID_TAKE_VIDEO;
                }
                return VIEW_TYPE_MID_VIDEO;
            } else if (position == getItemCount() - 2 && mDatas.size() <= 6 && TextUtils.isEmpty(mDatas.get(position).geLocalUrl())) {
                return VIEW_TYPE_TAKE_PHOTO;
            } else {
                return VIEW_TYPE_PIC;
            }
        } else {
            // Arrival normal: positions 1 and 2 are the board and environment slots read from
            // mDatas[position - 1]; later positions are supplementary photos, or a take-photo tile
            // when the entry has no URL.
            if (mAdapterType == ADAPTER_TYPE_NORMAL) {
                if (position == 0) {//示例图
                    return VIEW_TYPE_SAMPLE;
                } else if (position == 1) {//第一张
                    //本地没有图则展示拍照项
                    if (TextUtils.isEmpty(mDatas.get(position - 1).geLocalUrl())) {
                        return VIEW_TYPE_TAKE_PHOTO_BOARD;
                    }
                    return VIEW_TYPE_PIC_BOARD;
                } else if (position == 2) {//第2张
                    //本地没有图则展示拍照项
                    if (TextUtils.isEmpty(mDatas.get(position - 1).geLocalUrl())) {
                        return VIEW_TYPE_TAKE_PHOTO_ENV;
                    }
                    return VIEW_TYPE_PIC_ENV;
                } else if (TextUtils.isEmpty(mDatas.get(position - 1).geLocalUrl())) {
                    return VIEW_TYPE_TAKE_PHOTO;
                } else {
                    return VIEW_TYPE_PIC;//常规图
                }
            } else if (mAdapterType == ADAPTER_TYPE_TICKET) {
                // Arrival ticket: the sample leads, the last position is an add tile while fewer
                // than 5 tickets exist, and every other position is a stored ticket at
                // mDatas[position - 1].
                if (position == 0) {//示例图
                    return VIEW_TYPE_TICKET_SAMPLE;
                } else if (position == getItemCount() - 1 && mDatas.size() < 5) {//最后一张为前端补充，集齐则都不要添加大图
                    return VIEW_TYPE_TAKE_PHOTO_TICKET;
                }
                return VIEW_TYPE_PIC_TICKET;
            }

        }
        // Reached only for a station type other than 0 and 2 whose adapter type is neither normal
        // nor ticket.
        return VIEW_TYPE_PIC;

    }

    /**
     * Inflates one of four layouts for each view-type group. The take-video tile reuses the
     * take-photo layout with its own holder class, so onBindViewHolder can tell the two apart.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SAMPLE || viewType == VIEW_TYPE_TICKET_SAMPLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_collect_pic_item_sample, parent, false);
            SampleViewHolder vh = new SampleViewHolder(itemView);
            return vh;
        } else if (viewType == VIEW_TYPE_PIC ||
                viewType == VIEW_TYPE_PIC_BOARD ||
                viewType == VIEW_TYPE_PIC_ENV ||
                viewType == VIEW_TYPE_PIC_INSIDE ||
                viewType == VIEW_TYPE_PIC_TICKET
                ) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_collect_item_pic, parent, false);
            PicViewHolder vh = new PicViewHolder(itemView);
            // Board, environment and inside slots get a red point to the right of the label;
            // ticket and supplementary labels do not.
            if (viewType == VIEW_TYPE_PIC_BOARD) {
                vh.setTvPicName("站牌照");
                vh.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.tencent.easyearn.common.R.drawable.cm_shape_red_point, 0);
            } else if (viewType == VIEW_TYPE_PIC_ENV) {
                vh.setTvPicName("站台环境照");
                vh.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.tencent.easyearn.common.R.drawable.cm_shape_red_point, 0);
            } else if (viewType == VIEW_TYPE_PIC_INSIDE) {
                vh.setTvPicName("车内照");
                vh.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.tencent.easyearn.common.R.drawable.cm_shape_red_point, 0);
            } else if (viewType == VIEW_TYPE_PIC_TICKET) {
                vh.setTvPicName("票价凭证");
            } else {
                vh.setTvPicName("补充照");
            }
            return vh;
        } else if (viewType == VIEW_TYPE_TAKE_PHOTO ||
                viewType == VIEW_TYPE_TAKE_PHOTO_BOARD ||
                viewType == VIEW_TYPE_TAKE_PHOTO_ENV ||
                viewType == VIEW_TYPE_TAKE_PHOTO_INSIDE ||
                viewType == VIEW_TYPE_TAKE_PHOTO_TICKET
                ) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_collect_pic_item_take_photo, parent, false);
            TakePhotoViewHolder vh = new TakePhotoViewHolder(itemView);
            if (viewType == VIEW_TYPE_TAKE_PHOTO_BOARD) {
                vh.setTvPicName("站牌照");
                vh.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.tencent.easyearn.common.R.drawable.cm_shape_red_point, 0);
            } else if (viewType == VIEW_TYPE_TAKE_PHOTO_ENV) {
                vh.setTvPicName("站台环境照");
                vh.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.tencent.easyearn.common.R.drawable.cm_shape_red_point, 0);
            } else if (viewType == VIEW_TYPE_TAKE_PHOTO_INSIDE) {
                vh.setTvPicName("车内照");
                vh.tvPicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.tencent.easyearn.common.R.drawable.cm_shape_red_point, 0);
            } else if (viewType == VIEW_TYPE_TAKE_PHOTO_TICKET) {
                vh.setTvPicName("票价凭证");
            } else {
                vh.setTvPicName("补充照");
            }
            return vh;
        } else if (viewType == VIEW_TYPE_MID_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_collect_item_video, parent, false);
            VideoViewHolder vh = new VideoViewHolder(itemView);
            return vh;

        } else if (viewType == VIEW_TYPE_MID_TAKE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_collect_pic_item_take_photo, parent, false);
            TakeVideoViewHolder vh = new TakeVideoViewHolder(itemView);
            vh.setTvPicName("补充视频");
            return vh;
        }
        return null;
    }

    /**
     * Dispatches on holder class rather than view type, so every labelled variant in a group
     * shares one bind method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SampleViewHolder) {
            bindSampleView((SampleViewHolder) holder);
        } else if (holder instanceof PicViewHolder) {
            bindPicView((PicViewHolder) holder, position);
        } else if (holder instanceof TakePhotoViewHolder) {
            bindTakePhotoView((TakePhotoViewHolder) holder, position);
        } else if (holder instanceof VideoViewHolder) {
            bindVideoView((VideoViewHolder) holder, position);
        } else if (holder instanceof TakeVideoViewHolder) {
            bindTakeVideoView((TakeVideoViewHolder) holder, position);
        }

    }

    /**
     * Tapping opens the viewer with one unencrypted item whose local URL is the sample drawable's
     * resource id as a string; the cast requires the adapter's context to be an Activity.
     */
    private void bindSampleView(SampleViewHolder holder) {
        holder.ivPic.setImageResource(getSamplePic(mStationType));
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                ArrayList<PictureItem> list = new ArrayList<>();
                list.add(new PictureItem.Builder().setLocalUrl("" + getSamplePic(mStationType)).setEncrypt(false).build());
                ShowPictureActivity.launch((Activity) mContext,
                        PictureItem2BeanUtil.pictureItems2Beans(list));
            }
        });
    }

    /**
     * Maps the adapter position to an mDatas index, one less where a sample tile leads, loads the
     * photo through the encrypted-bitmap loader, then wires delete and tap. Example: departure
     * position 2 reads mDatas[1].
     */
    private void bindPicView(PicViewHolder viewHolder, int position) {
        int realPosition;
        if (mStationType == 0 || mStationType == 1) {
            realPosition = position - 1;
        } else if (mStationType == 2) {//mid没有实例图占位 无需减1
            realPosition = position;
        } else {
            // Any other station type reads the first entry.
            realPosition = 0;
        }
        PictureItem pictureItem = mDatas.get(realPosition);
        FileBitmapUtil.loadEncryptBitmapIntoIv(pictureItem.geLocalUrl(), viewHolder.ivPic);
        // The overlay only ever sits on list index 0, and while it shows, the delete icon is
        // hidden, so that photo can be retaken but not deleted from here.
        if (isLocateFail && realPosition == 0) { //定位失败增加定位补拍
            viewHolder.rlLocateFail.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setVisibility(View.GONE);
        } else {
            viewHolder.rlLocateFail.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        }

        // Copied into a final local so the confirm handler removes the same index the holder was
        // bound with.
        int finalRealPosition = realPosition;

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap within 500 ms, so a double tap cannot build two dialogs.
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }
                //触发删除按钮，弹出删除询问框
                mDeletePicDialog = new CommonDialog(mContext, mContext.getString(R.string.bus_delete_pic_confirm));
                // The first handler only dismisses; the second dismisses and then deletes.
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
                        //主动删除，做数据库删除和图片删除的操作
                        PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                        mDatas.remove(finalRealPosition);
                        updateLocateState();
                        //图片删除
                        FileUtil.deleteRecursively(pictureItem.geLocalUrl());
                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete(mFanStation);
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });
        // Retakes when the locate-fail overlay is visible and opens the viewer otherwise; both
        // pass the adapter position, not the list index.
        viewHolder.rlPicContainer.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                if (mOnEventListener != null) {
                    //定位失败时重拍，否则查看大图
                    if (viewHolder.rlLocateFail.getVisibility() == View.VISIBLE) {
                        mOnEventListener.onReTakePhoto(mFanStation, position);
                    } else {
                        mOnEventListener.onScanPic(mFanStation, position);
                    }
                }
            }
        });

    }


    /**
     * Forwards the adapter position, which for mid stations equals the list index.
     */
    private void bindTakeVideoView(TakeVideoViewHolder holder, int position) {
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                if (mOnEventListener != null) {
                    mOnEventListener.onTakeVideo(mFanStation, position);
                }
            }
        });
    }

    /**
     * Position is used directly as the list index because mid lists have no sample tile; the
     * thumbnail is Glide loading the local path with result caching, cross-fade and center-crop.
     */
    private void bindVideoView(VideoViewHolder holder, int position) {
        PictureItem pictureItem = mDatas.get(position);
        holder.tvVideoName.setText("补充视频");
        holder.tvDuration.setText(pictureItem.getDuration());
        Glide.with(mContext)
                .load(pictureItem.geLocalUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT) //设置缓存
                .crossFade()
                .centerCrop()
                .into(new GlideDrawableImageViewTarget(holder.ivPic));

        // Any other position clears the drawable explicitly, since a recycled holder may still
        // carry the red point.
        if (position == 0) { //补充视频必传
            holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bus_shape_red_point, 0);

        } else {
            holder.tvVideoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.ivDelete.setVisibility(View.VISIBLE);
        // Same confirm flow as for photos, but each dialog button has its own 500 ms double-tap
        // guard, and the locate flag is left unchanged after removal.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick(500)) {
                    return;
                }
                //触发删除按钮，弹出删除询问框
                mDeletePicDialog = new CommonDialog(mContext, mContext.getString(R.string.bus_delete_video_confirm));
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
                        //主动删除，做数据库删除和视频删除的操作
                        PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                        // remove(int) drops by index; the adapter position matches the list index
                        // here because mid has no sample tile.
                        mDatas.remove(position);
                        //视频删除
                        FileUtil.deleteRecursively(pictureItem.geLocalUrl());
                        if (mOnEventListener != null) {
                            mOnEventListener.onPicDelete(mFanStation);
                        }
                    }
                });
                mDeletePicDialog.show();
            }
        });
        // Reports only the position, without the station.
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
     * Trailing add tiles of departure and ticket lists sit one past the end of mDatas, so the
     * position reported here may have no list entry.
     */
    private void bindTakePhotoView(TakePhotoViewHolder holder, int position) {
        holder.rootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                if (mOnEventListener != null) {
                    mOnEventListener.onTakePhoto(mFanStation, position);
                }
            }
        });
    }


    /**
     * Station type 2 gets the mid sample; every other type gets the first-station sample,
     * whichever adapter type is set.
     */
    public int getSamplePic(int type) {
        if (type == 2) {
            return R.drawable.bus_fan_sample_mid;
        }
        if (mAdapterType == 1) {
            return R.drawable.bus_fan_sample_first;
        } else {
            return R.drawable.bus_fan_sample_first;
        }
    }

    /**
     * Every callback site checks for null, so taps and deletes report nothing until a listener is
     * set.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    /**
     * Returns the first entry of the type, or null for a null or empty list or no match, so
     * callers treat null as missing.
     */
    private PictureItem getPictureItemByType(List<PictureItem> pictureItemList, int type) {
        if (pictureItemList == null || pictureItemList.size() == 0) {
            return null;
        }
        for (PictureItem pictureItem : pictureItemList) {
            if (pictureItem.getType() == type) {
                return pictureItem;
            }
        }
        return null;
    }

    /**
     * Collects every entry of the type into a new list that is never null, so callers can call
     * size() directly.
     */
    private List<PictureItem> getPictureItemListByType(List<PictureItem> pictureItemList, int type) {
        List<PictureItem> list = new ArrayList<>();
        if (pictureItemList == null || pictureItemList.size() == 0) {
            return list;
        }
        for (PictureItem pictureItem : pictureItemList) {
            if (pictureItem.getType() == type) {
                list.add(pictureItem);
            }
        }
        return list;
    }

    /**
     * Carries only a type; getItemViewType renders it as a take-photo tile when its local URL is
     * empty.
     */
    private PictureItem createEmptyPictureItem(int type) {
        PictureItem item = new PictureItem();
        item.setType(type);
        return item;
    }


    /**
     * The label is made visible at construction; bindSampleView only sets the image and the tap.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final ImageView ivPic;
        public final RelativeLayout rlPicContainer;

        public SampleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            rlPicContainer = (RelativeLayout) itemView.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            tvPicName.setVisibility(View.VISIBLE);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * The label starts hidden and becomes visible through setTvPicName, which onCreateViewHolder
     * calls for every photo view type.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rootView;
        public final RelativeLayout rlPicContainer;
        public final TextView tvPicName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final RelativeLayout rlLocateFail;
        public final TextView tvRetake;

        public PicViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_rootview);
            rlPicContainer = (RelativeLayout) itemView.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            tvPicName.setVisibility(View.GONE);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            rlLocateFail = (RelativeLayout) itemView.findViewById(R.id.rl_locate_fail);
            tvRetake = (TextView) itemView.findViewById(R.id.tv_retry);
        }

        public void setTvPicName(String picName) {
            tvPicName.setVisibility(View.VISIBLE);
            tvPicName.setText(picName);
        }
    }

    /**
     * bindVideoView wires taps on the container and on the delete icon.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvVideoName;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final ImageView ivPlay;
        public final TextView tvDuration;
        public final RelativeLayout rlVideoContainer;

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


    /**
     * The label is visible from construction, so setTvPicName only changes its text.
     */
    public static class TakePhotoViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final RelativeLayout rlPicContainer;

        public TakePhotoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            rlPicContainer = (RelativeLayout) itemView.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            tvPicName.setVisibility(View.VISIBLE);
        }

        public void setTvPicName(String picName) {
            tvPicName.setText(picName);
        }
    }

    /**
     * Same views and layout as TakePhotoViewHolder, kept as a separate class so onBindViewHolder
     * routes it to bindTakeVideoView.
     */
    public static class TakeVideoViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView tvPicName;
        public final RelativeLayout rlPicContainer;

        public TakeVideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_rootview);
            rlPicContainer = (RelativeLayout) itemView.findViewById(R.id.iv_pic_container);
            tvPicName = (TextView) itemView.findViewById(R.id.tv_pic_name);
            tvPicName.setVisibility(View.VISIBLE);
        }

        public void setTvPicName(String picName) {
            tvPicName.setText(picName);
        }
    }
}
