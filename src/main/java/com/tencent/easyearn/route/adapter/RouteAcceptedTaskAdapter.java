/*
 * Drives a ListView of accepted route tasks, drawing each row in one of three layouts chosen by
 * the task's expired value: active task, expired task, or a divider whose clear link removes
 * expired tasks. getView records the divider's index in dividerPosition while binding. After the
 * server clear succeeds, showClearExpiredDialog reads that index and drops every item from the end
 * of the list back to it. The list is shared by reference through setTasks and getTasks, so
 * whoever changes it must call notifyDataSetChanged.
 */
package com.tencent.easyearn.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.network.ClearExpiredTask;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;

public class RouteAcceptedTaskAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RouteMyTaskItem> tasks = new ArrayList<RouteMyTaskItem>();
	
	/**
	 * Stays -1 until getView binds a divider row; the clear handler uses it as the lowest index to
	 * remove.
	 */
	private int dividerPosition = -1;
	
	public RouteAcceptedTaskAdapter(Context context) {
		this.context = context;
	}

	// 弹出清空已过期的任务的确认框
	private void showClearExpiredDialog() {
		final CommonDialog dialog = new CommonDialog(context, "确定清空所有已过期的任务？");
		// The first listener only closes the dialog. The second reports the click, starts the
		// server-side clear and closes the dialog at once, without waiting for the reply.
		dialog.setOnButtonClickListeners(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask5);
				// 执行接口删除
				OnNetworkCompleteListener listener = new OnNetworkCompleteListener() {
					@Override
					public void onComplete(int statusCode) {
						// Only -1 counts as failure; any other status code trims the local list.
						if (statusCode == -1) {
							ToastUtil.show("删除失败");
						} else {
							// 通知adapter刷新任务列表，提示，清除任务都是从最后一个开始的
							for (int i = tasks.size() - 1; i >= dividerPosition; i--) {
								// With 6 items and the divider at index 3, this removes indexes 5,
								// 4 and 3, so the divider goes too and 3 items remain. Walking
								// downward keeps the indexes not yet removed valid.
								tasks.remove(i);
							}
							notifyDataSetChanged();
						}
					}
				};
				// The listener fires when the task completes, after the dialog below has been
				// dismissed.
				ClearExpiredTask clearTask = new ClearExpiredTask(context, listener, 1, 5);
				clearTask.start();

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public RouteMyTaskItem getTaskAt(int position) {
		return tasks.get(position);
	}

	/**
	 * Returns the live list, not a copy; setTasks likewise keeps the caller's list and does not
	 * refresh the view.
	 */
	public ArrayList<RouteMyTaskItem> getTasks() {
		return tasks;
	}

	public void setTasks(ArrayList<RouteMyTaskItem> tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTaskAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回待送货列表中的item类型
	 */
	@Override
	public int getItemViewType(int position) {
		// The expired value doubles as the view type: -1 is the divider, 1 an expired task, and
		// any other value falls to the normal layout in getView.
		return tasks.get(position).getExpired();
	}

	/**
	 * 返回类型的种数（带参数，有隐藏的分割线）
	 */
	@Override
	public int getViewTypeCount() {
		// One type each for the divider, expired and normal layouts, so ListView recycles each
		// layout only into rows of the same kind.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		RouteMyTaskItem task = tasks.get(position);
		View v;

		// 根据类别加载布局、进行对布局控件的赋值
		switch (viewType) {
		// 隐藏的分割线
		case -1:
			DividerViewHolder dividerHolder;
			// Each layout is inflated once per row and its child views are cached in a tag holder,
			// so later binds skip findViewById.
			if (convertView == null) {
				dividerHolder = new DividerViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.route_divider_task, null);
				dividerHolder.clearView = (TextView) v.findViewById(R.id.tv_clear);
				// 绑定tag
				v.setTag(dividerHolder);
			} else {
				v = convertView;
				dividerHolder = (DividerViewHolder) v.getTag();
			}
			// 记录分割线的位置
			dividerPosition = position;

			// 给清空文字添加点击事件
			dividerHolder.clearView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 弹出清空已过期任务的确认框
					showClearExpiredDialog();
				}
			});
			break;

		// 已经过期的任务状态
		case 1:
			ExpireViewHolder expireHolder;
			if (convertView == null) {
				// 加载布局
				expireHolder = new ExpireViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.route_expire_task, null);
				expireHolder.nameView = (TextView) v.findViewById(R.id.tv_name);
				expireHolder.priceView = (TextView) v.findViewById(R.id.tv_price);
				expireHolder.orderNoView = (TextView) v.findViewById(R.id.tv_orderNo);
				// 给View绑定tag
				v.setTag(expireHolder);
			} else {
				v = convertView;
				expireHolder = (ExpireViewHolder) v.getTag();
			}

			// 设置布局控件的值
			// 任务名称
			expireHolder.nameView.setText(task.getTaskName());
			// 设置订单号
			expireHolder.orderNoView.setText("单号:" + task.getTaskId());

			// 有额外价格时显示总价格
			if (task.getExtraPrice() > 0.0) {
				// 显示总价格（加上额外价格）
				expireHolder.priceView.setText(RouteUtil.formatPrice(task.getPrice() + task.getExtraPrice()) + context.getString(R.string.yuan));
			} else {
				// A zero or negative extra price is ignored. For example, price 20 with extra 5
				// shows the formatted 25 plus the yuan string, while extra 0 shows 20.
				expireHolder.priceView.setText(RouteUtil.formatPrice(task.getPrice()) + context.getString(R.string.yuan));
			}

			break;

		// 非过期的正常状态
		default:
			ViewHolder holder;
			if (convertView == null) {
				// 加载布局	
				holder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.route_item_find_task, null);
				holder.nameView = (TextView) v.findViewById(R.id.tv_name);
				holder.priceView = (TextView) v.findViewById(R.id.tv_price);
				holder.distanceView = (TextView) v.findViewById(R.id.tv_distance);
				holder.mileView = (TextView) v.findViewById(R.id.tv_mile);
				holder.deadlineView = (TextView) v.findViewById(R.id.tv_deadline);
				holder.orderNoView = (TextView) v.findViewById(R.id.tv_orderNo);
				holder.exclusiveView = (TextView) v.findViewById(R.id.tv_exclusive);
				holder.pkgView = (TextView) v.findViewById(R.id.tv_pkg);
				// 绑定view
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			// 任务名称
			holder.nameView.setText(task.getTaskName());
			// 订单号(待送货将领取时间对应订单号)
			holder.orderNoView.setText("领取时间:" + task.getAcceptedTime().substring(0, 16));

			// 有额外价格时显示总价格
			if (task.getExtraPrice() > 0.0) {
				// 显示总价格（加上额外价格）
				holder.priceView.setText(RouteUtil.formatPrice(task.getPrice() + task.getExtraPrice()) + context.getString(R.string.yuan));
			} else {
				holder.priceView.setText(RouteUtil.formatPrice(task.getPrice()) + context.getString(R.string.yuan));
			}

			// 距离
			if (task.getDistance() < 1000) {
				// The cast happens before the division, so kilometres are truncated to whole
				// numbers: 999.9 shows 999 米, while 2750.9 becomes 2750 / 1000 = 2 公里.
				holder.distanceView.setText("距离:" + (int) task.getDistance() + "米");
			} else {
				holder.distanceView.setText("距离:" + (int) task.getDistance() / 1000 + "公里");
			}
			// 长度
			holder.mileView.setText("长度:" + RouteUtil.format(task.getMile()));

			// 到期时间
			holder.deadlineView.setText("到期时间:" + RouteUtil.format(task.getDeadlineTime()));

			// 专属标志
			if (task.getType() == 0) {
				// Visibility is set in both branches because a recycled row keeps whatever state
				// the previous task left on it.
				holder.exclusiveView.setVisibility(View.GONE);
			} else {
				holder.exclusiveView.setVisibility(View.VISIBLE);
			}
			// 多件标志
			if (task.getLinkNum() > 1) {
				holder.pkgView.setVisibility(View.VISIBLE);
			} else {
				holder.pkgView.setVisibility(View.GONE);
			}
			break;
		}
		return v;
	}

	// ***********************各个item的ViewHolder**************************************//
	
	// 分割线item
	class DividerViewHolder{
		/**
		 * The divider row shows no task data, only the clear link.
		 */
		TextView clearView;
	}
	
	// 普通样式
	class ViewHolder {
		private TextView nameView;
		private TextView priceView;
		private TextView distanceView;
		private TextView mileView;
		private TextView deadlineView;
		private TextView orderNoView;
		private TextView exclusiveView;
		private TextView pkgView;
	}

	// 过期样式
	class ExpireViewHolder {
		private TextView nameView;
		private TextView priceView;
		private TextView orderNoView;
	}
}
