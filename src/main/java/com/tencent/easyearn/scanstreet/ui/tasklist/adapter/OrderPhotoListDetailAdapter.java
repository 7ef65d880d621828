/*
 * Binds a road order's photo records to rows showing a thumbnail, name and price, plus a help area
 * on rows whose status is 4 or 2. setPics replaces the list wholesale, and getView reads it by
 * position. getView reuses row views through a ViewHolder kept in each view's tag. Tapping a
 * thumbnail opens ScanStreetGalleryUrlActivity with the whole photo record as a serializable
 * extra. If the record or its full-size URL is missing, it shows a toast instead.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.streetbasev2.widget.CommonImageView;
import com.tencent.easyearn.upload.sign.SignManager;
import com.tencent.easyearn.poi.ui.order.OrderConstant;
import com.tencent.easyearn.streetbasev2.widget.ReasonView;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ui.tasklist.ScanStreetGalleryUrlActivity;

import ralsaRix.roadOrderDetailPic;

import java.util.ArrayList;

public class OrderPhotoListDetailAdapter extends BaseAdapter implements OrderConstant {
	
	/**
	 * Public and replaced by reference in setPics, while getCount and getItem read it directly, so
	 * the list handed in must be non-null and must not change without notifying the adapter.
	 */
	public ArrayList<roadOrderDetailPic> pics = new ArrayList<roadOrderDetailPic>();
	private Context context;
	/**
	 * Kept only for the log line in the constructor; no binding step reads it.
	 */
	private int type;
	public OrderPhotoListDetailAdapter(Context context , int type) {
		super();
		this.context = context;
		this.type = type;
		LogUtils.log("dsx", "poiDetailAdapter type is:" + this.type);
	}
	
	public void setPics(ArrayList<roadOrderDetailPic> pics) {
		this.pics = pics;
	}
	
	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder caches the four looked-up views so that binds of a recycled row skip
		// findViewById; inflating with parent and false sizes the row against the list without
		// attaching it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_list_detail_item, parent,false);
			holder.picView = (CommonImageView) convertView.findViewById(R.id.image1);
			holder.priceView = (TextView) convertView.findViewById(R.id.money);
			holder.nameView = (TextView) convertView.findViewById(R.id.poi_name);
			holder.helpLayout = (RelativeLayout) convertView.findViewById(R.id.not_pass_help_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final roadOrderDetailPic pic = pics.get(position);
		if (pic != null) {
			String url = pic.getThumburl();
			// The signature is appended only when the thumbnail URL has no query string yet: a
			// bare URL gains one sign parameter, while a URL already holding a '?' is used
			// unchanged.
			if(!url.contains("?")){
				url += "?sign="+SignManager.sSignature;
			}
			holder.picView.setImageUrl(url,R.drawable.ic_stub);
			holder.nameView.setText(pic.getName());
			holder.priceView.setText(pic.getPrice_string());
			// Hidden by default and for every other status, so a recycled row that showed the help
			// area for an earlier photo does not keep it.
			holder.helpLayout.setVisibility(View.GONE);
			// Here the price text is replaced by the status label, and each of the two branches
			// attaches a listener that shows the photo's reason in a ReasonView.
			if(pic.getStatus() == 4){//申诉中
				holder.priceView.setText("申诉中");
				holder.helpLayout.setVisibility(View.VISIBLE);
				holder.helpLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReasonView reasonView = new ReasonView(context);
						reasonView.setReason(pic.getReason());
						reasonView.show();
					}
				});
			}else if(pic.getStatus() == 2){//无效
				holder.priceView.setText("无效");
				holder.helpLayout.setVisibility(View.VISIBLE);
				holder.helpLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReasonView reasonView = new ReasonView(context);
						reasonView.setReason(pic.getReason());
						reasonView.show();
					}
				});
			}
		}
		// Set on every bind, even when pic is null, so the listener captured for this position
		// replaces whatever a recycled view held; the null check on pic and its URL runs only at
		// click time.
		holder.picView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent();
					intent.setClass(context, ScanStreetGalleryUrlActivity.class);
					Bundle bundle = new Bundle();
					
					bundle.putSerializable("piclist", pic);
					if(pic != null && pic.getUrl() != null){
						intent.putExtras(bundle);
						context.startActivity(intent);
					}else{
						Toast.makeText(context, R.string.do_not_have_pic, Toast.LENGTH_SHORT).show();
					}

			}
		});
		return convertView;
	}
	private class ViewHolder{
		private CommonImageView picView;
		private TextView priceView;
		private TextView nameView;
		private RelativeLayout helpLayout;
	}
}
