/*
 * Shows one picture category of an indoor POI task as a label, a price, up to two description
 * lines, a picture container and a tappable preview image. It has two binding paths.
 * bindOrderDetail fills the view read-only from an order-detail record, loading pictures by URL
 * and hiding the edit area. bindTask prepares it for capture from a task and its POI list, setting
 * a per-category picture limit and the pictures already taken. setHelpImage and setImgDemo both
 * replace the preview image's click listener, so the one called last decides where a tap leads.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.poi.ui.widge.InputPictureContainerView;
import com.tencent.easyearn.poi.ui.widge.InputPictureView;

import ralsaRix.shineiOrderDetailPoiType;
import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;

public class IndoorTaskInputPictureView extends LinearLayout {

	private TextView pictureTypeText, priceText, descText1, descText2;
	/**
	 * Public so callers can reach the container directly; it holds the pictures, the per-category
	 * limit and the click listener set below.
	 */
	public InputPictureContainerView pictureContainer;
	private ImageView previewImage;
	private FrameLayout editLayout;
	/**
	 * Kept from the constructor and used for string resources and for starting the help and camera
	 * screens.
	 */
	private Context context;

	public IndoorTaskInputPictureView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public IndoorTaskInputPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public IndoorTaskInputPictureView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Inflates the layout into this view, which must happen before the child lookups; each of the
	 * three constructors calls it, so all fields are set once construction finishes.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.poi_indoortask_input_picture_view, this);

		pictureTypeText = (TextView) findViewById(R.id.txt_picture_type);
		priceText = (TextView) findViewById(R.id.txt_price);
		descText1 = (TextView) findViewById(R.id.txt_desc_1);
		descText2 = (TextView) findViewById(R.id.txt_desc_2);
		pictureContainer = (InputPictureContainerView) findViewById(R.id.layout_picture_container);
		previewImage = (ImageView) findViewById(R.id.img_preview);
		editLayout = (FrameLayout) findViewById(R.id.layout_edit);
	}

	public void bindOrderDetail(int pictureType,
			shineiOrderDetailPoiType data) {
		pictureContainer.setPictureType(pictureType);

		// Types 0 to 4 map to fixed labels; any other value has no case, so the label keeps
		// whatever text it had before.
		switch (pictureType) {
		case 0:
			pictureTypeText
					.setText("门脸");
			break;
		case 1:
			pictureTypeText
					.setText("铺号");
			break;
		case 2:
			pictureTypeText
					.setText("导览图");
			break;
		case 3:
			pictureTypeText
					.setText("消防图");
			break;
		case 4:
			pictureTypeText.setText("商场更名图");
			break;
		}
		
		// Statuses 1 and 3 show the record's price string, while status 2 and every other value
		// show the invalid label. The reason line is made visible only when the reason is
		// non-empty.
		if(data.getStatus()==1){
			priceText.setText(data.getPrice_string());
		} else if(data.getStatus()==2){
			priceText.setText("无效");
			if(!TextUtils.isEmpty(data.getReason())){
				descText1.setVisibility(View.VISIBLE);
				descText1.setText(data.getReason());
			}
		}else if(data.getStatus()==3){
			priceText.setText(data.getPrice_string());
		}else{
			priceText.setText("无效");
			if(!TextUtils.isEmpty(data.getReason())){
				descText1.setVisibility(View.VISIBLE);
				descText1.setText(data.getReason());
			}
		}
		
		// The limit equals the URL count and is set before adding, so exactly the delivered
		// pictures fit; for example, 2 URLs give a limit of 2.
		pictureContainer.setPicMaxSize(data.getUrls().size());
		pictureContainer.addPicturesByUrl(data.getUrls());
		// Hiding the edit area leaves this path display-only.
		editLayout.setVisibility(View.GONE);
	}

	/**
	 * Each type reads its own price getter from the POI and its own picture list from the task. It
	 * also sets a picture limit: 3 for types 0, 1 and 4, and 10 for types 2 and 3.
	 */
	public void bindTask(int pictureType, shineiPOIList poi,
			shineiPoiTask data) {
		pictureContainer.setPictureType(pictureType);

		switch (pictureType) {
		case 0:
			pictureTypeText
					.setText(context.getString(R.string.poi_indoor_task_input_face));
			priceText.setText(poi.getShinei_name_price_string());
			descText1
					.setText(context.getString(R.string.poi_indoor_task_input_face_desc_1));
			descText1.setVisibility(View.VISIBLE);

			// status
			if(data.getStatus()==0||data.getStatus()==1){
				descText2.setText(context.getString(R.string.poi_indoor_task_input_face_samediff_desc_2));
				descText2.setVisibility(View.VISIBLE);
			} else if(data.getStatus()==2)
			{
				descText2.setText(context.getString(R.string.poi_indoor_task_input_face_none_desc_2));
				descText2.setVisibility(View.VISIBLE);
			} else if(data.getStatus()==3)
			{
				descText2.setText(context.getString(R.string.poi_indoor_task_input_face_add_desc2));
				descText2.setVisibility(View.VISIBLE);
			}

			// The limit is applied before the existing face pictures are set.
			pictureContainer.setPicMaxSize(3);
			pictureContainer.setPictures(data.getFace_pics());
			break;
			
		case 1:
			pictureTypeText
					.setText(context.getString(R.string.poi_indoor_task_input_shopnumber));
			priceText.setText(poi.getShinei_shop_no_price_string());
			descText1
					.setText(context.getString(R.string.poi_indoor_task_input_shopnumber_desc));
			descText1.setVisibility(View.VISIBLE);

			pictureContainer.setPicMaxSize(3);
			pictureContainer.setPictures(data.getShop_no_pics());
			break;
		case 2:
			pictureTypeText
					.setText(context.getString(R.string.poi_indoor_task_input_guide));
			priceText.setText(poi.getDaohang_price_string());
			descText1
					.setText(context.getString(R.string.poi_indoor_task_input_guide_desc1));
			descText1.setVisibility(View.VISIBLE);
			descText2
					.setText(context.getString(R.string.poi_indoor_task_input_guide_desc2));
			descText2.setVisibility(View.VISIBLE);

			pictureContainer.setPicMaxSize(10);
			pictureContainer.setPictures(data.getGuide_pics());
			break;
		case 3:
			pictureTypeText
					.setText(context.getString(R.string.poi_indoor_task_input_fire_control));
			priceText.setText(poi.getFire_price_string());
			descText1
					.setText(context.getString(R.string.poi_indoor_task_input_fire_control_desc1));
			descText1.setVisibility(View.VISIBLE);
			descText2
					.setText(context.getString(R.string.poi_indoor_task_input_fire_control_desc2));
			descText2.setVisibility(View.VISIBLE);

			pictureContainer.setPicMaxSize(10);
			pictureContainer.setPictures(data.getFire_pics());
			break;
		case 4:
			pictureTypeText
					.setText(context.getString(R.string.poi_indoor_task_input_market));
			priceText.setText(poi.getMarkername_price_string());
			descText1
					.setText(context.getString(R.string.poi_indoor_task_input_market_desc1));
			descText1.setVisibility(View.VISIBLE);
			descText2
					.setText(context.getString(R.string.poi_indoor_task_input_market_desc2));
			descText2.setVisibility(View.VISIBLE);

			pictureContainer.setPicMaxSize(3);
			pictureContainer.setPictures(data.getMarker_pics());
			break;
		}
	}

	/**
	 * A tap opens the web help screen at the given URL, with the flag extra passed as false.
	 */
	public void setHelpImage(int resId, final String url) {

		previewImage.setImageResource(resId);

		previewImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WebHelpCenterActivity.class);
				intent.putExtra(WebHelpCenterActivity.EXTRA_URL, url);
				intent.putExtra(WebHelpCenterActivity.EXTRA_FLAG, false);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Completion is decided entirely by the container's own check of its pictures.
	 */
	public boolean isPictureComplete() {
		return pictureContainer.hasValidPictures();
	}

	/**
	 * The listener goes to the container, so picture taps are reported there and not on this view.
	 */
	public void setCustomEventListener(final InputPictureView.onCustomEventListener listener) {
		pictureContainer.setPictureClickListener(listener);
	};

	/**
	 * A tap opens the camera screen in preview mode, passing the same resource id that is shown
	 * here.
	 */
	public void setImgDemo(final int resId) {
		previewImage.setImageResource(resId);
		previewImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, PoiCameraActivity.class);
				i.putExtra("from", "preview");
				i.putExtra("url", false);
				i.putExtra("resource", resId);
				i.putExtra("fromwaitsend", true);
				context.startActivity(i);
			}
		});
	}
}
