/*
 * Binds each poiTaskType of an order to a list row showing its name, amount, an optional note line
 * and up to three pictures. Status picks the row style: 2 shows the invalid badge, a zero amount
 * and the check reason in red; 1 marks the name as passed; any other status shows the plain name.
 * For rows with any status other than 2, the task type picks which hint, set through the two
 * setters, fills the note line. Tapping a picture opens GalleryUrlActivity on the whole task at
 * that picture's index. Hints and the list are read at bind time, so changes show only in rows
 * bound afterwards.
 */
package com.tencent.easyearn.poi.ui.order.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.image.ImageManager;
import com.tencent.easyearn.poi.ui.order.OrderConstant;
import com.tencent.easyearn.poi.ui.photo.GalleryUrlActivity;

import ralsaRix.poiTaskType;

import java.util.ArrayList;

public class PoiDetailAdapter extends BaseAdapter implements OrderConstant{
	
	/**
	 * Replaced as a whole by setTaskTypes, which keeps the caller's list without copying and does
	 * not refresh the view; getCount and getView read it directly.
	 */
	public ArrayList<poiTaskType> taskTypes = new ArrayList<poiTaskType>();

	/**
	 * Note text for rows whose type is 2 (typeTwoHint) or 1 (typeOneHint); null or empty hides the
	 * note line.
	 */
	private String typeTwoHint;
	private String typeOneHint;

	/**
	 * Used to inflate rows, load images and start GalleryUrlActivity.
	 */
	private Context context;
	private int type;
	
	public PoiDetailAdapter(Context context, int type) {
		this.context = context;
		this.type=type;
		LogUtils.log("dsx", "poiDetailAdapter type is:" + this.type);
	}
	
	public void setTypeTwoHint(String typeTwoHint) {
		this.typeTwoHint = typeTwoHint;
	}

	public void setTaskTypes(ArrayList<poiTaskType> taskTypes) {
		this.taskTypes = taskTypes;
	}


	public void setTypeOneHint(String typeOneHint) {
		this.typeOneHint = typeOneHint;
	}

	
	@Override
	public int getCount() {
		return taskTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return taskTypes.get(position);
	}

	@Override
	public long getItemId(int index) {
		// The row id is just its position.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled: a new row inflates the layout once and caches its views in a
		// ViewHolder tag, and a reused row takes them back. Because a reused row keeps its old
		// state, each branch below sets the note line's visibility itself.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_detail_item, null);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.type);
			viewHolder.validView = (TextView) convertView.findViewById(R.id.is_valid);
			viewHolder.reasonView = (TextView) convertView.findViewById(R.id.type_detail_or_invalid_reason);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.money);
			//占位TextView
			viewHolder.placeHolder = (TextView) convertView.findViewById(R.id.place_holder);
			viewHolder.bottomView = (RelativeLayout) convertView.findViewById(R.id.bottomView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final poiTaskType taskType = taskTypes.get(position);
		LogUtils.log("dsx", "type is:" + taskType.getType_name());
		LogUtils.d("js", "item status:"+taskType.status+" TYPE:"+taskType.getType_name());
		// With status 2 the amount is forced to 0.0 and the invalid badge is shown, whatever money
		// the task carries.
		if (taskType.status==2) {
			viewHolder.typeView.setText(taskType.getType_name());
			viewHolder.validView.setVisibility(View.VISIBLE);
			viewHolder.moneyView.setText("0.0元");
			// equals throws if the check reason is null. When the reason is empty the note line
			// is hidden.
			if (!taskType.getCheck_reason().equals("") ) {
				viewHolder.bottomView.setVisibility(View.VISIBLE);
				viewHolder.reasonView.setText("原因: " + taskType.getCheck_reason());
				viewHolder.reasonView.setTextColor(Color.RED);
			} else {
				viewHolder.bottomView.setVisibility(View.GONE);
			}
		}else if(taskType.status==1){
			// Status 1 appends the passed label to the name and shows the task's money string.
			viewHolder.typeView.setText(taskType.getType_name()+"(已通过)");

			viewHolder.moneyView.setText(taskType.getMoney_string());
			LogUtils.log("dsx1208","money is:"+taskType.getMoney_string());
			viewHolder.validView.setVisibility(View.INVISIBLE);
			// Type picks the note: 0 or an unknown type hides it, while 1 and 2 show their hint.
			// For example, type 1 with typeOneHint null gives TextUtils.isEmpty true, so the line
			// is GONE.
			switch (taskType.getType()) {
			case 0:
				viewHolder.bottomView.setVisibility(View.GONE);
				break;
			case 1:
				if (TextUtils.isEmpty(typeOneHint)){
					viewHolder.bottomView.setVisibility(View.GONE);
				}else {
					viewHolder.bottomView.setVisibility(View.VISIBLE);
					viewHolder.reasonView.setText(typeOneHint);
				}
				break;
			case 2:
				if (TextUtils.isEmpty(typeTwoHint)){
					viewHolder.bottomView.setVisibility(View.GONE);
				}else {
					viewHolder.bottomView.setVisibility(View.VISIBLE);
					viewHolder.reasonView.setText(typeTwoHint);
				}
				break;
			default:
				viewHolder.bottomView.setVisibility(View.GONE);
				break;
			}
		}
		else {
			// Any status other than 1 or 2 shows the name and amount without a suffix and without
			// the invalid badge.
			viewHolder.typeView.setText(taskType.getType_name());
			viewHolder.moneyView.setText(taskType.getMoney_string());
			viewHolder.validView.setVisibility(View.INVISIBLE);
			// As in the passed branch, an unknown type hides the note line.
			switch (taskType.getType()) {
			case 0:
				viewHolder.bottomView.setVisibility(View.GONE);
				break;
			case 1:
				if (TextUtils.isEmpty(typeOneHint)){
					viewHolder.bottomView.setVisibility(View.GONE);
				}else {
					viewHolder.bottomView.setVisibility(View.VISIBLE);
					viewHolder.reasonView.setText(typeOneHint);
				}
				break;
			case 2:
				if (TextUtils.isEmpty(typeTwoHint)){
					viewHolder.bottomView.setVisibility(View.GONE);
				}else {
					viewHolder.bottomView.setVisibility(View.VISIBLE);
					viewHolder.reasonView.setText(typeTwoHint);
				}
				break;
			default:
				viewHolder.bottomView.setVisibility(View.GONE);
				break;
			}
		
		}
		// The picture count picks how many of the three slots load: with 2 pictures, image1 and
		// image2 load and image3 goes invisible. A list of four or more matches no branch, so no
		// slot is loaded or hidden.
		if (taskType.getVpicture() != null && taskType.getVpicture().size() > 0) {
			LogUtils.log("dsx88","item url is:"+taskType.getVpicture().get(0).url);
			
			if (taskType.getVpicture().size() == 1) {
				ImageManager.getInstance(context).displayImage(
						taskType.getVpicture().get(0).url, viewHolder.image1);
				LogUtils.log("dsx88", "item url is:" + taskType.getVpicture().get(0).url);
				viewHolder.image2.setVisibility(View.INVISIBLE);
				viewHolder.image3.setVisibility(View.INVISIBLE);
			} else if (taskType.getVpicture().size() == 2) {
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.INVISIBLE);
				ImageManager.getInstance(context).displayImage(
						taskType.getVpicture().get(0).url, viewHolder.image1);
				ImageManager.getInstance(context).displayImage(
						taskType.getVpicture().get(1).url, viewHolder.image2);
			} else if (taskType.getVpicture().size() == 3) {
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				ImageManager.getInstance(context).displayImage(
						taskType.getVpicture().get(0).url, viewHolder.image1);
				ImageManager.getInstance(context).displayImage(
						taskType.getVpicture().get(1).url, viewHolder.image2);
				ImageManager.getInstance(context).displayImage(
						taskType.getVpicture().get(2).url, viewHolder.image3);
			}
		} else {
			//拉取任务详情时图片加载失败上报
			POIBeaconReporter.report(POIReportConstants.Basic.OrderSheetUploadedAnomaly.firstReport);
			LogUtils.log("dsx88", "出现 加载失败");
			// With no pictures, the first slot shows an error icon and the other two are hidden.
			viewHolder.image1.setImageResource(R.drawable.ic_error);
			viewHolder.image2.setVisibility(View.INVISIBLE);
			viewHolder.image3.setVisibility(View.INVISIBLE);
		}
		
		
		// Listeners are set on every bind so they capture this row's task, not one from a recycled
		// row. The task itself goes in as a Serializable under piclist with start index 0, and an
		// empty picture list toasts instead of opening the gallery.
		viewHolder.image1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(context, GalleryUrlActivity.class);
				Bundle bundle=new Bundle();
				
				bundle.putSerializable("piclist", taskType);
				if(taskType.getVpicture()==null||taskType.getVpicture().size()==0){
					Toast.makeText(context, R.string.do_not_have_pic, Toast.LENGTH_SHORT).show();
				}
				else {
					LogUtils.log("dsx88", "onClick index is:currentItemIndex");
					bundle.putInt("currentItemIndex", 0);
					mIntent.putExtras(bundle);
					context.startActivity(mIntent);
				}
				
			}
		});

		// Same as the first slot, but it opens at index 1 and toasts through ToastUtil.
		viewHolder.image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(context, GalleryUrlActivity.class);
				Bundle bundle=new Bundle();
				
				bundle.putSerializable("piclist", taskType);
				if(taskType.getVpicture()==null||taskType.getVpicture().size()==0){
					ToastUtil.show("您没有照片可以查看！");
				}
				else {
					bundle.putInt("currentItemIndex", 1);
					mIntent.putExtras(bundle);
					context.startActivity(mIntent);
				}
				
			}
		});

		// Opens the gallery at index 2, the third picture.
		viewHolder.image3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				mIntent.setClass(context, GalleryUrlActivity.class);
				Bundle bundle=new Bundle();
				
				bundle.putSerializable("piclist", taskType);
				if(taskType.getVpicture()==null||taskType.getVpicture().size()==0){
					ToastUtil.show("您没有照片可以查看！");
				}
				else {
					bundle.putInt("currentItemIndex", 2);
					mIntent.putExtras(bundle);
					context.startActivity(mIntent);
				}
				
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's views so getView doesn't look them up again when the row is reused.
	 */
	private class ViewHolder {
		private ImageView image1;
		private ImageView image2;
		private ImageView image3;


		private TextView typeView;
		private TextView validView;
		private TextView reasonView;
		private TextView moneyView;
		private TextView placeHolder;   //占位TextView
		private RelativeLayout bottomView;
	}

}
