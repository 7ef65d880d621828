/*
 * Builds one picture-collection block of a task input form: initUI inflates one of two layouts
 * depending on the task type and looks up its child views, and updateUI then fills them from a
 * PicCollectEntity. Pictures go to an InputPictureContainerView through an add method chosen from
 * the entity's eye flag and type. A demo area shows either two fixed eye demos or a single demo
 * taken from a resource, from a URL, or linked to a help page, and tapping a demo opens
 * PoiCameraActivity in preview mode or WebHelpCenterActivity. initUI must run before any other
 * method, because the constructors inflate nothing and every view field stays null until then.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorbase.widget.InputPictureContainerView;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.util.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class IndoorPhotoView extends LinearLayout {
	/** 室内任务 */
	public static final int TASK_TYPE_INDOOR = 1;
	/** 质检任务 */
	public static final int TASK_TYPE_POI = 0;

	@Retention(RetentionPolicy.SOURCE)
	public @interface TaskType {
	}

	private FrameLayout mBgDemo;
	private FrameLayout mBgEyeDemo1;
	private FrameLayout mBgEyeDemo2;
	private TextView mTxtPictureType;
	private TextView mTxtPrice;
	private TextView mTxtWarning;
	private LinearLayout mBgEyeDemos;
	private LinearLayout mTxtDescContainer;
	private ImageView mImgDemo;
	private Context mContext;
	private ImageView mEyeImgDemo1;
	private ImageView mEyeImgDemo2;
	public InputPictureContainerView mPictureContainer;
	/**
	 * Looked up only when initUI gets TASK_TYPE_POI; with the indoor layout it stays null, so code
	 * touching it must be on the POI path or check for null.
	 */
	public InputPictureView mInputVideoView;
	/**
	 * Set once by initUI; it picks the layout and, in updateUI, whether the video view is handled
	 * at all.
	 */
	private int mTaskType;
	/**
	 * Read only in updateUI, so it has to be set before that call to affect whether the video view
	 * is hidden.
	 */
	private boolean mFromWaitUploadList;// 是否来自待上传列表

	private OnTaskInputViewListener mListener;

	public IndoorPhotoView(Context context) {
		super(context);
		mContext = context;
	}

	public IndoorPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public IndoorPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Without an argument the view takes the POI (quality-check) layout, which also wires up the
	 * video input view.
	 */
	public void initUI() {
		initUI(TASK_TYPE_POI);
	}

	public void initUI(@TaskType int taskType) {
		mTaskType = taskType;
		if (mTaskType == TASK_TYPE_POI) {
			LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_evaluatetask_input_picture_view, this);
		} else {
			LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_indoortask_input_picture_view, this);
		}
		mTxtPictureType = (TextView) findViewById(R.id.txt_picture_type);
		mTxtWarning = (TextView) findViewById(R.id.txt_warning);
		mTxtPrice = (TextView) findViewById(R.id.txt_price);
		mTxtDescContainer = (LinearLayout) findViewById(R.id.txt_desc_container);
		mPictureContainer = (InputPictureContainerView) findViewById(R.id.layout_picture_container);
		mImgDemo = (ImageView) findViewById(R.id.img_preview);
		mBgDemo = (FrameLayout) findViewById(R.id.layout_edit);
		mBgEyeDemos = (LinearLayout) findViewById(R.id.bg_eye_demos);
		mEyeImgDemo1 = (ImageView) findViewById(R.id.img_preview_1);
		mEyeImgDemo2 = (ImageView) findViewById(R.id.img_preview_2);
		mBgEyeDemo1 = (FrameLayout) findViewById(R.id.layout_preview_1);
		mBgEyeDemo2 = (FrameLayout) findViewById(R.id.layout_preview_2);

		// Only the POI layout has the video input; setIsVideo switches that InputPictureView into
		// video mode.
		if (mTaskType == TASK_TYPE_POI) {
			mInputVideoView = (InputPictureView) findViewById(R.id.bg_add_video);
			mInputVideoView.setIsVideo();
		}
	}

	public void setFromWaitUploadList(boolean fromWaitUploadList) {
		mFromWaitUploadList = fromWaitUploadList;
	}

	/**
	 * This and setOnPicInputViewListener both install the container's picture click listener, so
	 * whichever is called last decides what picture taps do; only this method also reaches the
	 * video view.
	 */
	public void setCustomEventListener(InputPictureView.OnCustomEventListener customEventListener) {
		mPictureContainer.setPictureClickListener(customEventListener);
		if (mInputVideoView != null) {
			mInputVideoView.setOnCustomEventListener(customEventListener);
		}
	}

	/**
	 * 设置图片输入View的点击监听器
	 */
	public void setOnPicInputViewListener(OnTaskInputViewListener listener) {
		mListener = listener;
		// Container taps are routed through mPicViewListener, which adds this view as the first
		// argument so the receiver can tell which photo block was tapped.
		mPictureContainer.setPictureClickListener(mPicViewListener);
	}

	private InputPictureView.OnCustomEventListener mPicViewListener = new InputPictureView.OnCustomEventListener() {
		@Override
		public void onPictureClick(PoiPictureDTO poiPicture, InputPictureView picView) {
			mListener.onClickPicView(IndoorPhotoView.this, poiPicture, picView);
		}
	};

	public interface OnTaskInputViewListener {
		/** 点击图片事件 */
		void onClickPicView(IndoorPhotoView indoorPhotoView, PoiPictureDTO poiPicture, InputPictureView picView);
	}

	/** 设置拍照示例图片 */
	public void setImgDemoRes(final ImageView imgDemo, final int resId) {
		imgDemo.setImageResource(resId);
		imgDemo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, PoiCameraActivity.class);
				intent.putExtra("from", "preview");
				intent.putExtra("url", false);
				intent.putExtra("resource", resId);
				intent.putExtra("fromwaitsend", true);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Shows the drawable, but a tap opens the help page at the given URL instead of a picture
	 * preview; NEED_PREFIX false passes the URL as it is.
	 */
	public void setImgDemoHelp(final ImageView imgDemo, int resId, final String url) {
		imgDemo.setImageResource(resId);
		imgDemo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, WebHelpCenterActivity.class);
				intent.putExtra(WebHelpCenterActivity.URL, url);
				intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false);
				mContext.startActivity(intent);

			}
		});
	}

	/**
	 * No click listener is set by this method until the load callback fires. On success the loaded
	 * bitmap is shown and a tap previews the URL ("url" true). On failure it falls back to the
	 * resource, with the same preview intent as setImgDemoRes.
	 */
	public void setImgDemoUrl(final ImageView imgDemo, final String url, final int resId) {
		GlideUtil.loadImage(new GlideOptions.Builder(imgDemo, url).setErrorId(resId).setCallBack(new LoadImageCallBack() {

			@Override
			public void loadImage(Bitmap bitmap) {

				imgDemo.setImageBitmap(bitmap);
				imgDemo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(mContext, PoiCameraActivity.class);
						intent.putExtra("from", "preview");
						intent.putExtra("file", url);
						intent.putExtra("fromwaitsend", true);
						intent.putExtra("url", true);
						mContext.startActivity(intent);
					}
				});
			}

			@Override
			public void loadFailed() {
				imgDemo.setImageResource(resId);
				imgDemo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, PoiCameraActivity.class);
						intent.putExtra("from", "preview");
						intent.putExtra("url", false);
						intent.putExtra("resource", resId);
						intent.putExtra("fromwaitsend", true);
						mContext.startActivity(intent);
					}
				});
			}
		}).build());
	}

	public boolean hasPicture() {
		return mPictureContainer.hasPicture();
	}

	public boolean hasFinishPoiFacePicture() {
		return mPictureContainer.hasFinishPoiFacePicture();
	}

	public boolean hasPartPoiFacePicture() {
		return mPictureContainer.hasPartPoiFacePicture();
	}

	public static class PicCollectEntity {

		public int type;
		public int demoImgRes1;
		public int demoImgRes2;
		/** demo 图片 url 不为空时优先使用 url */
		public String demoImgUrl1;
		public String typeTxt;
		public String picPrice;
		public List<String> descTxts = new ArrayList<String>();
		public ArrayList<PoiPictureDTO> poiPictures;
		public ArrayList<String> urls;
		public PoiPictureDTO video;
		public boolean isEye;
		public boolean needShowAdd = false;
		public boolean isShopFace;
		/** 是否为质检采集任务 */
		public boolean mIsEvaluateTask;
		public int maxPicSize;
		public String demoHelpUrl1;// 帮助链接地址
	}

	/**
	 * Requires initUI first. Description lines are appended to mTxtDescContainer, and nothing here
	 * removes earlier children.
	 */
	public void updateUI(PicCollectEntity entity) {
		mPictureContainer.setPictureType(entity.type);
		mPictureContainer.setPicMaxSize(entity.maxPicSize);
		mTxtPictureType.setText(entity.typeTxt);
		mTxtPrice.setText(entity.picPrice);
		// The price text is filled in but the view is always hidden here.
		mTxtPrice.setVisibility(View.GONE);
		if (ListUtil.isNotEmpty(entity.descTxts)) {
			// One LayoutParams object with a 5 dp top margin is shared by every description
			// TextView added in the loop.
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			txtParams.setMargins(0, DensityUtil.dip2px(5), 0, 0);
			for (String string : entity.descTxts) {
				TextView txt = new TextView(mContext);
				txt.setTextSize(14);
				txt.setTextColor(mContext.getResources().getColor(R.color.new_gray));
				txt.setText(string);
				mTxtDescContainer.addView(txt, txtParams);
			}
		}

		// A non-null poiPictures wins even when empty; urls are used only when poiPictures is null
		// and urls has items.
		if (entity.poiPictures != null) {
			// The eye flag is tested before type, so an eye entity ignores its type. Otherwise,
			// for example, type 12 goes to addParkingPicture with the type passed on, and type 2
			// goes to addGuidePicture, which receives no needShowAdd.
			if (entity.isEye) {
				mPictureContainer.addEyePictures(entity.poiPictures, entity.needShowAdd);
			} else if (entity.type == 0 || entity.type == 10) {
				mPictureContainer.addShopFacePicture(entity.poiPictures, entity.needShowAdd);
			} else if (entity.type == 11 || entity.type == 12 || entity.type == 13) {
				mPictureContainer.addParkingPicture(entity.type, entity.poiPictures, entity.needShowAdd);
			} else if (entity.type == 2) {
				mPictureContainer.addGuidePicture(entity.poiPictures);
			} else {
				mPictureContainer.addPictureViewByPoi(entity.poiPictures, entity.needShowAdd);
			}
		} else if (ListUtil.isNotEmpty(entity.urls)) {
			mPictureContainer.addPictureViewByUrl(entity.urls);
		}

		// 眼睛地图
		if (entity.isEye) {
			mBgDemo.setVisibility(View.GONE);
			mBgEyeDemos.setVisibility(View.VISIBLE);
			setImgDemoRes(mEyeImgDemo1, entity.demoImgRes1);
			setImgDemoRes(mEyeImgDemo2, entity.demoImgRes2);
		} else {
			mBgEyeDemos.setVisibility(View.GONE);
			if (mTaskType == TASK_TYPE_POI) {
				// The video slot is hidden only for an entry opened from the wait-upload list that
				// has no video. For example, fromWaitUploadList true with a video set still shows
				// it, labelled and bound to entity.type.
				if (mFromWaitUploadList && entity.video == null) {
					mInputVideoView.setVisibility(View.GONE);
				} else {
					mInputVideoView.setVisibility(View.VISIBLE);
					mInputVideoView.setPicName(mContext.getResources().getString(R.string.poi_input_take_video));
					mInputVideoView.setPicture(entity.type, entity.video);
				}
			}


			// The demo area is hidden only when there is neither a resource nor a URL. Otherwise a
			// help URL takes precedence, then demoImgUrl1 with demoImgRes1 as the fallback, then
			// the plain resource.
			if (entity.demoImgRes1 == 0 && TextUtils.isEmpty(entity.demoImgUrl1)) {
				mBgDemo.setVisibility(View.GONE);
			} else {
				mBgDemo.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(entity.demoHelpUrl1)) {
					if (TextUtils.isEmpty(entity.demoImgUrl1)) {
						setImgDemoRes(mImgDemo, entity.demoImgRes1);
					} else {
						setImgDemoUrl(mImgDemo, entity.demoImgUrl1, entity.demoImgRes1);
					}
				} else {
					setImgDemoHelp(mImgDemo, entity.demoImgRes1, entity.demoHelpUrl1);
				}
			}
		}
	}
}
