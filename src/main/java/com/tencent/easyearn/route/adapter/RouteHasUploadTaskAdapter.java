/*
 * Drives a ListView of uploaded route tasks from a list given at construction, binding each row's
 * name, upload date, total price, order number and review status. The status text comes from
 * mapping the task's numeric state to an index into statusTextIds. Rows whose review failed get an
 * orange status, a help icon and click handlers that open a TipsView with the task's review
 * remark.
 */
package com.tencent.easyearn.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.ui.component.TipsView;

import java.util.ArrayList;

public class RouteHasUploadTaskAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RouteMyTaskItem> tasks = new ArrayList<RouteMyTaskItem>();

	// 上传完成，审核中，审核不通过，审核通过，待支付，已支付
	private int[] statusTextIds = { R.string.task_status_upload_finish, R.string.task_status_checking,
			R.string.task_status_check_fail, R.string.task_status_check_suc, R.string.task_status_unpaid,
			R.string.task_status_paid };

	public RouteHasUploadTaskAdapter(Context context, ArrayList<RouteMyTaskItem> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	public RouteMyTaskItem getTaskAt(int position) {
		return tasks.get(position);
	}

	public ArrayList<RouteMyTaskItem> getTasks() {
		return tasks;
	}

	public void setTasks(ArrayList<RouteMyTaskItem> tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty instead of failing.
		return tasks == null ? 0	: tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTaskAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		if (convertView == null) {
			v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.route_item_task_done, null);
			holder = new ViewHolder();

			holder.nameView = (TextView) v.findViewById(R.id.tv_name);
			holder.uploadTimeView = (TextView) v.findViewById(R.id.tv_upload_time);
			holder.orderNoView = (TextView) v.findViewById(R.id.tv_orderNo);
			holder.priceView = (TextView) v.findViewById(R.id.tv_price);
			holder.statusView = (TextView) v.findViewById(R.id.tv_status);
			holder.exclusiveView = (TextView) v.findViewById(R.id.tv_exclusive);
			holder.pkgView = (TextView) v.findViewById(R.id.tv_pkg);
			holder.helpView = (ImageView) v.findViewById(R.id.iv_help); // 该图标只在审核未通过时才显示

			// 绑定holder
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		
		// Declared final so the click listeners below read this row's item when tapped.
		final RouteMyTaskItem item = tasks.get(position);
		// name
		holder.nameView.setText(item.getTaskName());
		// upload time
		holder.uploadTimeView.setText(context.getString(R.string.upload_time) + item.getUploadTime().substring(0, 10));
		// price
		// 取小数点后两位
		String priceStr = String.format("%.2f", item.getPrice() + item.getExtraPrice());
		// The total is base plus extra price to two decimals; for example, 12.5 + 3 gives "15.50".
		// String.format uses the default locale, so the decimal separator follows it.
		holder.priceView.setText(priceStr + context.getString(R.string.yuan));
		// orderNo
		holder.orderNoView.setText("单号:" + item.getTaskId());
		// status
		int statusPos = 0;
		// States map to statusTextIds indexes: 8 and 9 to checking, 10 to check failed, 11 and 12
		// to check passed, 13 to paid. Any other state keeps index 0, upload finished.
		switch (item.getState()) {
		case 8:
			statusPos = 1;
			break;
		case 9:
			statusPos = 1;
			break;
		case 10:
			statusPos = 2;
			break;
		case 11:
			statusPos = 3;
			break;
		case 12:
			statusPos = 3;
			break;
		case 13:
			statusPos = 5;
			break;
		default:
			break;
		}
		
		holder.statusView.setText(context.getString(statusTextIds[statusPos]));
		// Index 2 is the failed review, the only status shown as clickable with the help icon.
		if (statusPos == 2) {
			holder.statusView.setTextColor(0xffff4801);
			holder.helpView.setVisibility(View.VISIBLE);
			holder.statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TipsView tips = new TipsView(context);
					tips.setReason(item.getCheckDesc());
					tips.show();
				}
			});
		} else {
			holder.statusView.setTextColor(0xff858585);
			holder.helpView.setVisibility(View.GONE);
			// The listener is cleared because a recycled row may still carry the handler from a
			// failed task.
			holder.statusView.setOnClickListener(null);
		}
		// exclusive
		if (item.getType() == 0) {
			holder.exclusiveView.setVisibility(View.GONE);
		} else {
			holder.exclusiveView.setVisibility(View.VISIBLE);
		}
		// pkg
		if (item.getLinkNum() > 1) {
			holder.pkgView.setVisibility(View.VISIBLE);
		} else {
			holder.pkgView.setVisibility(View.GONE);
		}

		// The help icon always gets a listener, but it is visible only for failed reviews, so it
		// can be tapped only then.
		holder.helpView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TipsView tips = new TipsView(context);
				tips.setReason(item.getCheckDesc());
				tips.show();
			}
		});

		return v;
	}

	class ViewHolder {
		private TextView nameView;
		private TextView uploadTimeView;
		private TextView orderNoView;
		private TextView priceView;
		private TextView statusView;
		private ImageView helpView;
		private TextView exclusiveView;
		private TextView pkgView;
	}

	public interface ReasonClickListener {

	}
}
