/*
 * Shows the stations of a collection task as an expandable list: each group row is one
 * FanStationItem, and its single child row is a picture panel for the same item. updateData copies
 * the given list into mDatas. The list then calls getGroupView and getChildView, which bind the
 * index badge, an icon-decorated title, the locate and rename actions, and a vertical line. That
 * line's height is matched to the row content after a short delay. Actions edit the FanStationItem
 * in place, mark it isContentChanged, and ask the hosting BusFanCollectActivity's controller to
 * refresh that station, so the adapter must be built with that activity.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.ui.BusFanCollectActivity;
import com.tencent.easyearn.bus.ui.view.BusFanPicItemView;
import com.tencent.easyearn.bus.ui.view.BusRenameDialog;
import com.tencent.easyearn.subway.ui.widget.ImageSpanCenter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BusFanCollectAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater mInflater;
    private Activity mContext;

    /**
     * Adapter-owned station list; updateData replaces its contents rather than the reference, so a
     * list returned by getDatas stays the same object across updates.
     */
    private List<FanStationItem> mDatas = new ArrayList<>();

    public BusFanCollectAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * A null argument leaves the list empty; entries are added by reference, so later edits to a
     * FanStationItem are seen through both lists.
     */
    public void updateData(List<FanStationItem> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }

        notifyDataSetChanged();
    }

    public List<FanStationItem> getDatas() {
        return mDatas;
    }

    /**
     * Bounds-checked lookup that returns null for any index outside 0..size-1, whereas getGroup
     * throws for such an index.
     */
    public FanStationItem getStationItem(int index) {
        if (index >= 0 && index < mDatas.size()) {
            return mDatas.get(index);
        }

        return null;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every station has exactly one child, the picture panel, which is why getChild returns
        // the group's own item.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;

        // View recycling: the holder is stored as the view's tag so a reused row skips
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bus_fan_item_group, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        FanStationItem stationItem = mDatas.get(groupPosition);

        // Both the action views and the title depend on isExpanded and are set on every call, so a
        // recycled row is fully reset.
        updateActionView(viewHolder, stationItem, isExpanded);

        updateTitleView(viewHolder, stationItem, isExpanded);

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bus_fan_item_child, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        FanStationItem stationItem = mDatas.get(groupPosition);


        RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvLine.getLayoutParams();
        // Starts the line at a fixed 170dp so it has a height before the picture panel has been
        // measured.
        lineLayoutParams.height = DensityUtil.dip2px(170);

        viewHolder.picItemView.init(mContext, stationItem);
        // Opening or closing the comment area changes the panel height, so the whole list is
        // rebound, which reruns the delayed line resize below.
        viewHolder.picItemView.setOnCommentOpenCloseListener(new BusFanPicItemView.CommentLayoutOpenCloseListener() {
            @Override
            public void onLayoutClick() {
                notifyDataSetChanged();
            }
        });

        // After 10ms the panel is expected to be measured, so the line is stretched to its
        // measured height; requestLayout is needed because only the layout params object was
        // changed.
        viewHolder.picItemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvLine.getLayoutParams();
                lineLayoutParams.height = viewHolder.picItemView.getMeasuredHeight();
                viewHolder.tvLine.requestLayout();
            }
        }, 10);


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void updateTitleView(GroupViewHolder viewHolder, FanStationItem stationItem, boolean isExpand) {
        // Shows the one-based position padded to two digits, e.g. index 0 gives "01" and index 9
        // gives "10".
        viewHolder.tvStationIndex.setText(((stationItem.getStationIndex() + 1) < 10 ? "0" : "") + "" + (stationItem.getStationIndex() + 1));

        // Expanded rows use white text on the activated badge; collapsed rows use grey on the
        // delete badge for deleted stations and blue on the normal badge otherwise.
        if(isExpand) {
            viewHolder.tvStationIndex.setTextColor(Color.WHITE);
            viewHolder.tvStationIndex.setBackgroundResource(R.drawable.bus_fan_ic_index_activated);
        } else {
            viewHolder.tvStationIndex.setTextColor(stationItem.isDeleted() ? 0xFF7F7F7F : 0xFF4278EF);
            viewHolder.tvStationIndex.setBackgroundResource(stationItem.isDeleted() ? R.drawable.bus_fan_ic_index_delete : R.drawable.bus_fan_ic_index_normal);
        }

        viewHolder.tvStationName.setText(getSpannableTitle(stationItem, isExpand));

        invalidateLine(viewHolder);
    }

    /**
     * Shrinks the line to 1dp, then after 10ms sets it to the name area's measured height, so the
     * line follows the title block when the title changes length or wraps.
     */
    private void invalidateLine(final GroupViewHolder viewHolder) {
        RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvLine.getLayoutParams();
        lineLayoutParams.height = DensityUtil.dip2px(1);

        viewHolder.tvStationName.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tvLine.getLayoutParams();
                lineLayoutParams.height = viewHolder.llNameArea.getMeasuredHeight();
                viewHolder.tvLine.requestLayout();
            }
        }, 10);
    }

    /**
     * Builds the title as name, optional deleted marker, and placeholder characters that are later
     * covered by icon spans, filled from the end backwards.
     */
    public SpannableString getSpannableTitle(FanStationItem stationItem, boolean isExpand) {
        int maxLength;
        // Names are capped at 15 characters when expanded and 28 when collapsed, 5 fewer when the
        // station is deleted.
        if(isExpand) {
            maxLength = 15;
        } else {
            maxLength = 28;
        }
        if (stationItem.isDeleted()) {
            maxLength -= 5;
        }

        String title = stationItem.getStationName();
        // A name over the cap keeps maxLength-2 characters plus three dots, e.g. a 30-character
        // name, collapsed and not deleted, becomes its first 26 characters plus "...".
        if (title.length() > maxLength) {
            title = title.substring(0, maxLength - 2) + "...";
        }


        // The base "sss" holds a spacer, the arrow and a trailing padding character; each optional
        // "ss" adds a spacer and an icon slot, one for the accepted mark and one for the position
        // mark.
        StringBuilder builder = new StringBuilder();
        builder.append(title);
        builder.append(stationItem.isDeleted() ? "(已删除)sss" : "sss");

        if (stationItem.isCollectAccepted()) {
            builder.append("ss");
        }
        if (stationItem.getPosState() != 0) {
            builder.append("ss");
        }

        SpannableString spSpannableString = new SpannableString(builder.toString());

        // Span indexes run from the end. With title-plus-marker length t and both flags set, the
        // text has t+7 characters: the last, at t+6, is painted white, the position icon goes at
        // t+5, the arrow at t+3 and the check at t+1. Each icon has a white half-size spacer just
        // before it.
        int ssIndex = spSpannableString.length() - 1;
        spSpannableString.setSpan(new ForegroundColorSpan(0xFFFFFFFF), ssIndex, ssIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssIndex = ssIndex - 1;

        // posState 2 draws the failure icon and any other non-zero state the success icon; the
        // step of 2 skips past the icon and the spacer that spanImage used.
        if (stationItem.getPosState() != 0) {
            spanImage(spSpannableString, ssIndex, stationItem.getPosState() == 2 ? R.drawable.bus_fan_pos_fail : R.drawable.bus_fan_pos_ok);
            ssIndex = ssIndex - 2;
        }

        spanImage(spSpannableString, ssIndex, isExpand ? R.drawable.bus_fan_ic_arrow_up : R.drawable.bus_fan_ic_arrow_down);

        // The index moves past the arrow and its spacer only here, so when the item is not
        // accepted nothing is drawn left of the arrow's spacer.
        if (stationItem.isCollectAccepted()) {
            ssIndex = ssIndex - 2;
            spanImage(spSpannableString, ssIndex, R.drawable.bus_fan_ic_checked);
        }

        return spSpannableString;
    }

    /**
     * Replaces the character at ssIndex with the drawable and turns the character before it into a
     * white half-size spacer; the index change inside is local, so callers step back by 2
     * themselves.
     */
    private void spanImage(SpannableString spSpannableString, int ssIndex, int imageRes) {
        Drawable drawable = ContextCompat.getDrawable(mContext, imageRes);
        // Position icons are drawn at 80% of their intrinsic size, all other icons at full size.
        if(imageRes == R.drawable.bus_fan_pos_ok || imageRes == R.drawable.bus_fan_pos_fail) {
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // 2: vertically centered alignment
        spSpannableString.setSpan(new ImageSpanCenter(drawable, 2), ssIndex, ssIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssIndex = ssIndex - 1;
        spSpannableString.setSpan(new ForegroundColorSpan(0xFFFFFFFF), ssIndex, ssIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spSpannableString.setSpan(new RelativeSizeSpan(0.5f), ssIndex, ssIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows the locate button and rename label only on expanded rows. Deleted stations get a
     * disabled button, a half-transparent rename label and null listeners, which also clears
     * listeners left on a recycled row.
     */
    private void updateActionView(final GroupViewHolder viewHolder, final FanStationItem stationItem, final boolean isExpand) {

        if (isExpand) {
            viewHolder.btPosition.setVisibility(View.VISIBLE);
            viewHolder.tvChangeName.setVisibility(View.VISIBLE);

            viewHolder.btPosition.setEnabled(!stationItem.isDeleted());
            viewHolder.tvChangeName.setTextColor(stationItem.isDeleted() ? 0x804278EF : 0xFF4278EF);

            if (stationItem.isDeleted()) {
                viewHolder.btPosition.setOnClickListener(null);
                viewHolder.tvChangeName.setOnClickListener(null);
            } else {
                viewHolder.btPosition.setOnClickListener(new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        // A preference flag keyed by task id and station index records whether
                        // this station was located before. The first press locates at once and
                        // sets the flag; later presses ask for confirmation first. The flag is set
                        // whatever the location outcome.
                        boolean checkedInStation = PreferenceData.getBoolean(mContext, "local_" + stationItem.getTaskId() + "_" + stationItem.getStationIndex(), false);
                        if (!checkedInStation) {
                            confirmInStation(stationItem);
                            PreferenceData.putBoolean(mContext, "local_" + stationItem.getTaskId() + "_" + stationItem.getStationIndex(), true);
                        } else {
                            final CommonDialog dialog = new CommonDialog(mContext, "确认车辆已进站", "当前定位将记录为站点位置");
                            dialog.setBtnString("取消", "确定");

                            dialog.setBtnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    confirmInStation(stationItem);
                                }
                            }).show();
                        }
                    }
                });

                viewHolder.tvChangeName.setOnClickListener(new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        BusRenameDialog dialog = new BusRenameDialog(mContext);

                        // A new name marks the item changed, redraws this row's title and line in
                        // place without rebinding the list, then asks the controller to refresh
                        // that station.
                        dialog.setDefaultName(stationItem.getStationName()).setOnNameChangeListener(new BusRenameDialog.OnNameChangeListener() {
                            @Override
                            public void onNameChange(String name) {
                                stationItem.isContentChanged = true;
                                stationItem.setStationName(name);
                                viewHolder.tvStationName.setText(getSpannableTitle(stationItem, isExpand));
                                invalidateLine(viewHolder);

                                ToastUtil.toastStr("站点名称已更改");

                                ((BusFanCollectActivity) mContext).getController().updateStationView(stationItem.getStationIndex());
                            }
                        });

                        dialog.show();
                    }
                });

            }
        } else {
            viewHolder.btPosition.setVisibility(View.GONE);
            viewHolder.tvChangeName.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the current position as the station location when both latitude and longitude are
     * positive, otherwise marks the position as failed; the success toast differs for a station
     * that already had a position state and one that did not.
     */
    private void confirmInStation(FanStationItem stationItem) {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();

        if(location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            if(stationItem.getPosState() != 0) {
                ToastUtil.toastStr("站点位置已更新");
            } else {
                ToastUtil.toastStr("站点位置获取成功");
            }
            stationItem.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            stationItem.setPosFail();
            ToastUtil.toastStr("获取站点位置失败");
        }
        // The item is marked changed in both outcomes, so a failure state is kept too; the cast
        // requires the adapter's activity to be a BusFanCollectActivity.
        stationItem.isContentChanged = true;
        ((BusFanCollectActivity) mContext).getController().updateStationView(stationItem.getStationIndex());
    }



    /**
     * Group row views; tvLine is the vertical line resized by invalidateLine.
     */
    public static class GroupViewHolder {
        public final View llNameArea;
        public final TextView tvStationIndex;
        public final AppCompatTextView tvStationName;
        public final TextView tvChangeName;
        public final Button btPosition;
        public final View mRootView;
        public final TextView tvLine;

        public GroupViewHolder(View rootView) {
            mRootView = rootView;
            llNameArea = rootView.findViewById(R.id.ll_name_area);
            tvStationIndex = (TextView) rootView.findViewById(R.id.tv_station_index);
            tvStationName = (AppCompatTextView) rootView.findViewById(R.id.tv_station_name);
            tvChangeName = (TextView) rootView.findViewById(R.id.tv_rename);
            btPosition = (Button) rootView.findViewById(R.id.bt_position);
            tvLine = (TextView) rootView.findViewById(R.id.tv_line);
        }
    }

    /**
     * Child row views; tvLine here is sized to picItemView in getChildView.
     */
    public static class ChildViewHolder {
        public final TextView tvLine;
        public final View mRootView;
        public final BusFanPicItemView picItemView;

        public ChildViewHolder(View rootView) {
            mRootView = rootView;
            tvLine = (TextView) rootView.findViewById(R.id.tv_line);
            picItemView = (BusFanPicItemView) rootView.findViewById(R.id.pic_item_view);
        }
    }

}
