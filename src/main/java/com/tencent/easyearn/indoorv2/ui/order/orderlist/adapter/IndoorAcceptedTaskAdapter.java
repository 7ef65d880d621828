/*
 * Backs a list of accepted indoor tasks and picks one of three row layouts per item from its
 * expire value: normal rows, expired rows and a divider row. Normal rows also read the task's
 * local collection record to show progress, and fill in a missing server total from the item's
 * building count as they bind. The divider's clear button opens a confirm dialog that asks the
 * server to clear timed-out tasks. On success it trims the list from the divider's position to the
 * end and refreshes. Each layout caches its views in its own holder kept in the view tag.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows are bound in list order, and the clear action assumes the divider and all expired tasks sit
 * at the tail of the list.
 */
public class IndoorAcceptedTaskAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * This live list is handed out by getTasks and replaced by setTasks, so outside changes to it
	 * show up in the adapter.
	 */
	private ArrayList<IndoorTaskListItem> mGuideList = new ArrayList<>();

	public IndoorAcceptedTaskAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getCount() {
		return mGuideList.size();
	}

	@Override
	public IndoorTaskListItem getItem(int position) {
		return mGuideList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The view type is the item's expire flag as is: 1 selects the expired layout, -1 the divider,
	 * and any other value the normal layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).getExpire();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final IndoorTaskListItem item = mGuideList.get(position);
		// -1: divider, 1: expired task, anything else: normal task
		switch (type) {
		case 1:
			convertView = getTimeOutView(convertView, item);
			break;
		case -1:
			convertView = getDividerView(position, convertView);
			break;
		default:
			convertView = getNormalView(convertView, item);
			break;
		}
		return convertView;
	}

	/**
	 * On first use this inflates the layout and stores the views in a ViewHolder tag. A recycled
	 * view reuses that holder, so every field must be set again on each bind.
	 */
	private View getNormalView(View convertView, IndoorTaskListItem item) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.indoor_task_normal_item, null);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.distance = (TextView) view.findViewById(R.id.tv_distance);
			holder.deadline = (TextView) view.findViewById(R.id.tv_deadline);
			holder.tvExclusive = (TextView) view.findViewById(R.id.tv_exclusive);
			holder.pricePerKmTv = (TextView) view.findViewById(R.id.tv_price_per_km);
			holder.typeTv = (TextView) view.findViewById(R.id.tv_type);
			holder.minPriceTv = (TextView) view.findViewById(R.id.tv_min_price);
			holder.tvProgress = (TextView) view.findViewById(R.id.tv_progress);
			holder.tvUnCompleteTip = (TextView) view.findViewById(R.id.tv_uncomplete_tip);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(item.getBlockName());
		holder.distance.setText("距我" + RouteUtil.getRouteStr(item.getDistance()));
		// The exclusive label shows only when exclusive is exactly 1.
		holder.tvExclusive.setVisibility(item.exclusive == 1 ? View.VISIBLE : View.GONE);

		// Only a non-empty deadline is formatted and coloured; the deadline type from DateUtils
		// picks the suffix.
		String time = item.getBlockDeadtime();
		if (!time.equals("")) {
			time = DateUtils.formatDate("yyyy-MM-dd HH:mm", time);
			int day = DateUtils.getDeadlineType(item.getBlockDeadtime());
			switch (day) {
			case 1:
				holder.deadline.setText("到期时间:" + time + "(明天到期)");
				holder.deadline.setTextColor(0xffff4f0b);
				break;
			case 2:
				holder.deadline.setText("到期时间:" + time + "(今天到期)");
				holder.deadline.setTextColor(0xffff4f0b);
				break;
			default:
				holder.deadline.setText("到期时间:" + time);
				// Masking Color.BLACK with 0x80ffffff keeps the alpha at 0x80, which gives
				// half-transparent black for deadlines that are not near.
				holder.deadline.setTextColor(Color.BLACK & 0x80ffffff);
				break;

			}
		}
		// The collection record is looked up by order id each time the row binds, so progress
		// reflects the latest local saves.
		IndoorTaskCollectionDTO collectionDTO = IndoorTaskDAL
				.searchCollection(item.getOrderId());
		// A zero server total is taken as unset. It is replaced by the item's building count and
		// saved, so binding a row can write to the local store.
		if (collectionDTO.mServerTotalPoiCount == 0) {
			collectionDTO.mServerTotalPoiCount = item.getBuildingNum();
			IndoorTaskDAL.saveOrUpdateCollection(collectionDTO);
		}
		// Shown total = server total + diff count, e.g. 3 collected, total 10 and diff 2 give
		// "3/12".
		holder.tvProgress.setText("完成进度: " + collectionDTO.getCollectedPoiCount()
				+ "/" + (collectionDTO.mServerTotalPoiCount + collectionDTO.getDiffPoiCount()));
		if (collectionDTO.getUnEditPoiCount() > 0) {
			holder.tvUnCompleteTip.setVisibility(View.VISIBLE);
			holder.tvUnCompleteTip.setText("未编辑店铺: " + collectionDTO.getUnEditPoiCount());
		} else {
			holder.tvUnCompleteTip.setVisibility(View.GONE);
		}

		// The bonus part appears only for a bonus of 1 or more, so a bonus of 0.5 shows the base
		// price alone.
		if (item.getBonusPrice() >= 1) {
			holder.price.setText("预估" + RouteUtil.getString(item.getBlockPrice())
					+ "元+奖励" + RouteUtil.getString(item.getBonusPrice()) + "元");
		} else {
			holder.price.setText("预估" + RouteUtil.getString(item.getBlockPrice()) + "元");
		}

		holder.typeTv.setText("类型:" + WalkFilterParams.getTypeName(item.getType()) + " "
				+ WalkFilterParams.getSubTypeName(item.getType(), item.getSubType()));

		// A distance price of exactly 0 hides the per-kilometre label; any other value shows it.
		if (Double.valueOf(item.getDistancePrice()).equals(0d)) {
			holder.pricePerKmTv.setVisibility(View.GONE);
		} else {
			holder.pricePerKmTv.setVisibility(View.VISIBLE);
			holder.pricePerKmTv.setText(RouteUtil.getString(item.getDistancePrice()) + "元/公里");
		}

		if (Double.valueOf(item.getMinPrice()).equals(0d)) {
			holder.minPriceTv.setVisibility(View.GONE);
		} else {
			holder.minPriceTv.setVisibility(View.VISIBLE);
			holder.minPriceTv.setText("保底价：" + RouteUtil.getString(item.getMinPrice()) + "元");
		}

		return view;
	}

	/**
	 * The listener is set again on every bind so a recycled divider passes its current position to
	 * the dialog.
	 */
	private View getDividerView(final int position, View convertView) {
		DividerViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new DividerViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.indoor_task_divider, null);
			holder.tvClear = (TextView) view.findViewById(R.id.tv_clear);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DividerViewHolder) convertView.getTag();
		}
		holder.tvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearDialog(position);
			}
		});

		return view;
	}

	/**
	 * Expired rows show only the name, order number, a date-only deadline and the cancel marker.
	 */
	private View getTimeOutView(View convertView, IndoorTaskListItem item) {
		ExpireViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ExpireViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.indoor_task_expire_item, null);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.tvOrderNo = (TextView) view.findViewById(R.id.tv_orderNo);
			holder.tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
			holder.deadline = (TextView) view.findViewById(R.id.tv_deadline);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ExpireViewHolder) convertView.getTag();
		}
		// expire type 2: the task was cancelled
		if ((item).getBlockExpireType() == 2) {
			holder.tvCancel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the cancel label's space, so the row layout does
			// not shift.
			holder.tvCancel.setVisibility(View.INVISIBLE);
		}
		holder.name.setText(item.getBlockName());
		holder.tvOrderNo.setText("单号:" + item.getZid());
		holder.deadline.setText(DateUtils.formatDate("yyyy.MM.dd",
				item.getBlockDeadtime()) + "到期");

		return view;
	}

	class ExpireViewHolder {
		private TextView name;
		private TextView tvOrderNo, tvCancel;
		private TextView deadline;
	}

	class DividerViewHolder {
		TextView tvClear;
	}

	class ViewHolder {
		private TextView name;
		private TextView deadline;
		private TextView distance;
		private TextView price;
		private TextView tvExclusive;
		private TextView pricePerKmTv;
		private TextView typeTv;
		private TextView minPriceTv;
		private TextView tvProgress, tvUnCompleteTip;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public ArrayList<IndoorTaskListItem> getTasks() {
		return mGuideList;
	}

	/**
	 * Replaces the list without notifying, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setTasks(ArrayList<IndoorTaskListItem> guideList) {
		mGuideList = guideList;
	}

	/**
	 * The first button only dismisses. The second sends the clear request with argument 1 on an IO
	 * thread and handles the reply on the main thread.
	 */
	private void showClearDialog(final int position) {
		final CommonDialog clearDialog = new CommonDialog(mContext, "确定清空所有已过期的任务？");
		clearDialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndoorTaskNetwork.instance().clearTimeoutTask(1)
				        .subscribeOn(Schedulers.io())
				        .observeOn(AndroidSchedulers.mainThread())
				        .subscribe(new Subscriber<UniPacket>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.toastStr("清除过期任务请求异常");
                            }
                            @Override
                            public void onNext(UniPacket uniPacket) {
                                // A non-zero return code from the reply means the server refused,
                                // and the list is left unchanged.
                                int retCode = uniPacket.get("", 1);
                                if (retCode != 0) {
                                    ToastUtil.toastStr("清除失败");
                                    return;
                                }
                                LogUtils.v("清除过期任务成功");
                                // drop the divider and every expired task after it
                                for (int i = mGuideList.size() - 1; i >= position ; --i) {
                                    mGuideList.remove(i);
                                }
                                notifyDataSetChanged();
                            }
                        });
				// The dialog closes right after subscribing; the result arrives later through a
				// toast or a list refresh.
				clearDialog.dismiss();
			}
		});
		clearDialog.show();
	}

	/**
	 * Removes the first item equal to the task, then refreshes the list.
	 */
	public void removeItem(IndoorTaskListItem task) {
		mGuideList.remove(task);
		notifyDataSetChanged();
	}
}
