/*
 * Builds one card for a single POI photo category (poiType 10 to 16) as a vertical LinearLayout,
 * with every child view created in code by setView. The card has a title row with name, status
 * label and price, a rule or tip line, a three-column photo grid, and a sample thumbnail that
 * opens the camera. The pictures list is shared with the grid's click handler. Outside upload mode
 * it holds the taken photos followed by one trailing null placeholder cell. For types 11 and 12,
 * an address or phone input row takes the rule line's place once a photo exists. setPriceInfo,
 * setEditable, setReason, seturlList, hideExample and taskByLocation are read while setView
 * builds, so they must be set first; syncPictures and buildTaskType later copy photos and typed
 * text out.
 */
package com.tencent.easyearn.poi.ui.infocollect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.poi.common.glide.LoadImageCallBack;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.ui.infocollect.click.PhotoItemClick;
import com.tencent.easyearn.poi.ui.infocollect.click.PhotoUploadItemClick;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
public class PoiDetailConfirmView extends LinearLayout {
	/**
	 * Backs the photo grid and is handed to the click handlers in setView. Outside upload mode a
	 * null entry is the add-photo placeholder, so a size of 1 means no real photo has been taken.
	 */
	private ArrayList<poiPicture> pictures = new ArrayList<poiPicture>();
	/**
	 * setView points this at the POIDetail list for the current type, so syncPictures clearing and
	 * refilling it changes that detail list itself. For any other type it stays this empty list.
	 */
	private ArrayList<poiPicture> detailPictures = new ArrayList<poiPicture>();
	private String priceText;
	private double price;
	private int count;
	/**
	 * Read only for type 10, where an appearance type of 3 picks the award rule text instead of
	 * the normal rule, so it must be assigned before setView.
	 */
	public poirsqTaskByLocation taskByLocation;
	private int padding;
	private Context context;
	private TextView ruleText;
	private String reasonText = "原因：无";
	public boolean hasReason;
	/**
	 * Created in setView and reused by addInputRow and removeInputRow, so the input row and the
	 * rule text get the same full width and top margin.
	 */
	private LinearLayout.LayoutParams ruleParams;
	private POIDetail detail;
	/**
	 * Read in setView to hide the sample thumbnail and its label, and passed on to the grid
	 * adapter and item click handler.
	 */
	public boolean hideExample;
	private boolean hasDetail;
	private boolean hasUpload;
	private LinearLayout.LayoutParams gridParams;
	private LinearLayout.LayoutParams rowParams;
	private RelativeLayout.LayoutParams priceParams;
	private RelativeLayout.LayoutParams thumbParams;
	private RelativeLayout.LayoutParams sampleParams;
	/**
	 * Read only while setView and addInputRow build views; INVISIBLE is used when false so the
	 * hidden rows still keep their space.
	 */
	private boolean editable = true;

	/**
	 * 100dp converted to pixels; used as the Glide target size for every grid bitmap.
	 */
	private int photoSize;
	/**
	 * Only created when hasUpload is false; onPictureResult and the Glide callbacks append and
	 * remove bitmaps through it.
	 */
	private PhotoGridAdapter photoAdapter;
	private TextView valueText;
	private TextView actionText;
	private EditText inputEdit;
	private RelativeLayout inputRow;
	private TextView hintText;
	/**
	 * Records that addInputRow has swapped the rule text for the input row, so the row is added at
	 * most once and removeInputRow acts only after it was added.
	 */
	private boolean inputShown;
	private int iconRes = -1;
	/**
	 * Assigned partway through setView; buildTaskType, syncPictures, onPictureResult and the
	 * input-row methods all branch on it.
	 */
	private int poiType;
	private boolean forOrder;
	/**
	 * Prefilled address or phone from the detail for types 11 and 12. It seeds the EditText in the
	 * input row and is shown as plain text by addReasonViews in upload mode.
	 */
	private String savedInput;

	/**
	 * Keeps hasInput equal to whether the EditText holds any text; clickListener uses that flag
	 * when editing ends to pick the hint or the value display.
	 */
	private TextWatcher inputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
				hasInput = true;
			} else {
				hasInput = false;
			}
		}
	};
	private boolean hasInput = false;
	private boolean editing = false;
	/**
	 * Set on the whole input row and toggles between two states. First tap: edit mode with the
	 * EditText, the 完成 label and the soft keyboard shown. Second tap: leaves edit mode. An empty
	 * entry restores the hint and 录入; otherwise the text is copied into valueText and the label
	 * becomes 编辑.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!editing) {
				editing = true;
				actionText.setText("完成");
				inputEdit.setVisibility(View.VISIBLE);
				valueText.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				inputEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// With HIDE_NOT_ALWAYS this toggle brings the keyboard up when it is hidden, right
				// after the EditText takes focus.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				editing = false;
				if (!hasInput) {
					inputEdit.setVisibility(View.GONE);
					actionText.setText("录入");
					valueText.setVisibility(View.GONE);
					hintText.setVisibility(View.VISIBLE);
				} else {
					inputEdit.setVisibility(View.GONE);
					actionText.setText("编辑");
					valueText.setText(inputEdit.getText().toString());
					valueText.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.GONE);
				}
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
			}
		}
	};

	public PoiDetailConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	public PoiDetailConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Main constructor. detail must be non-null with non-null address and face lists, because the
	 * log line reads their sizes before anything else.
	 */
	public PoiDetailConfirmView(Context context, POIDetail detail, boolean hasDetail, boolean hasUpload, boolean forOrder) {
		super(context);
		this.context = context;
		this.detail = detail;
		LogUtils.log("dsx99", "detail.name is:"+detail.name+" detail.taskno is:"+detail.taskno+" detail.address.size()"+detail.address.size()+"detail.face.size()"+detail.face.size());
		this.hasDetail = hasDetail;
		this.hasUpload = hasUpload;
		this.forOrder = forOrder;
		LogUtils.log("dsx99", "PoiDetailConfirmView  hasdetail is:"+hasDetail+" hasupload is:"+hasUpload+" formorder is:"+forOrder);
		init();
	}

	/**
	 * Shared by all constructors: 10dp padding on every side, a white background and the 100dp
	 * photo size.
	 */
	private void init() {
		setOrientation(VERTICAL);
		padding = ScreenUtil.dpToPx(context, 10);
		setBackgroundColor(context.getResources().getColor(android.R.color.white));
		setPadding(padding, padding, padding, padding);
		photoSize = ScreenUtil.dpToPx(context, 100);
	}

	/**
	 * Called by setView only in upload mode, after the grid row, so the saved input text (if any)
	 * and the red reason line appear below the photos.
	 */
	private void addReasonViews() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, padding, 0, 0);
		if (!Utils.isEmpty(savedInput)) {
			TextView inputText = new TextView(context);
			inputText.setText(savedInput);
			addView(inputText, params);
		}
		TextView reason = new TextView(context);
		reason.setText(reasonText);
		reason.setTextColor(context.getResources().getColor(R.color.font_red_select));
        addView(reason, params);
	}

	/**
	 * Needs more than one entry in pictures, i.e. at least one photo besides the placeholder, and
	 * only types 11 and 12 get a row. It removes the rule text and appends the row at the end of
	 * the card.
	 */
	private void addInputRow() {
		if (pictures.size() > 1) {
			if (poiType == 12 || poiType == 11) {
				inputShown = true;
				removeView(ruleText);
				inputRow = new RelativeLayout(context);
				addView(inputRow, ruleParams);
				hintText = new TextView(context);
				actionText = new TextView(context);
				inputEdit = new EditText(context);
				inputEdit.setSingleLine();
				inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
				valueText = new TextView(context);
				valueText.setSingleLine();
				valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_small));
				hintText.setTextColor(context.getResources().getColor(R.color.font_orange));
				actionText.setTextColor(context.getResources().getColor(R.color.font_blue));
				inputRow.setOnClickListener(clickListener);
				actionText.setText("录入");
				// Id 1 lets the EditText and value text sit LEFT_OF the action label so long text
				// does not run under it.
				actionText.setId(1);
				if (poiType == 12) {
					hintText.setText("录入电话，有额外的0.1元收入");
					inputEdit.setHint("多条用逗号或空格隔开");
					// Restricts phone input to digits, hyphen, ASCII and full-width commas and
					// semicolons, and space, matching the hint that several numbers may be
					// separated.
					inputEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789-;,，； "));
				} else {
					hintText.setText("录入地址，审核更容易通过");

				}
				// The watcher is attached before the prefill below, so setText(savedInput) already
				// sets hasInput to true.
				inputEdit.addTextChangedListener(inputWatcher);
				RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				hintParams.addRule(RelativeLayout.LEFT_OF, 1);
				hintParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				inputRow.addView(hintText);
				// The EditText and value text share one set of params and overlap; the click
				// listener keeps at most one of them visible.
				inputRow.addView(inputEdit, hintParams);
				inputRow.addView(valueText, hintParams);
				inputEdit.setVisibility(View.GONE);
				valueText.setVisibility(View.GONE);
				RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				editParams.addRule(RelativeLayout.CENTER_VERTICAL);
				inputRow.addView(actionText, editParams);
				if (!Utils.isEmpty(savedInput)) {
					inputEdit.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.GONE);
					inputEdit.setText(savedInput);
					actionText.setText("编辑");
				}
				if (editable) {
					inputRow.setVisibility(View.VISIBLE);
				} else {
					inputRow.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Undoes addInputRow for types 11 and 12 when the last photo is deleted, re-appending the rule
	 * text with its original params.
	 */
	private void removeInputRow() {
		if (inputShown) {
			if (poiType == 12 || poiType == 11) {
				inputShown = false;
				removeView(inputRow);
				addView(ruleText, ruleParams);
			}
		}
	}

	/**
	 * Reads the default display's metrics through WindowManager and returns the width in pixels.
	 */
	private int getWindowWidth() {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		LogUtils.log("dsx0122","metrics.widthPixels is:"+outMetrics.widthPixels);
		return outMetrics.widthPixels;
	}
	/**
	 * Maps poiType 10 to 16 onto taskType.type 0 to 6 and picks the picture list from detail: the
	 * plain list when zbRes is true, the up-prefixed list otherwise. For example, type 12 with
	 * zbRes false uses detail.upphone with type 2. For types 10 to 12, non-empty input text is
	 * also written into req as zb_name, zb_address or zb_phone. An unknown type leaves the list
	 * empty and type unset.
	 */
	public poiTaskType buildTaskType(poireqOrderSaveOrSubmit req, final boolean zbRes) {
		poiTaskType taskType = new poiTaskType();
		final ArrayList<poiPicture> detailPicture = new ArrayList<poiPicture>();
		ArrayList<poiPicture> PicList = new ArrayList<poiPicture>();
		switch (poiType) {
			case 10:
				if (inputEdit != null) {
					String inputText = inputEdit.getEditableText().toString();
					if (!Utils.isEmpty(inputText)) {
						req.zb_name = inputText;
					}
				}
				PicList = zbRes ? detail.face : detail.upface;
				taskType.type = 0;
				break;
			case 11:
				if (inputEdit != null) {
					String address = inputEdit.getEditableText().toString();
					if (!Utils.isEmpty(address)) {
						req.zb_address = address;
					}
				}
				taskType.type = 1;
				if (zbRes) {
					PicList = detail.address;
					for (int i = 0; i < PicList.size(); i++) {
						LogUtils.log("dsx99", "address url is:"+PicList.get(i).getUrl());
					}
				} else {
					PicList = detail.upaddress;
				}
				break;
			case 12:
				if (inputEdit != null) {
					String phone = inputEdit.getEditableText().toString();
					if (!Utils.isEmpty(phone)) {
						req.zb_phone = phone;
						LogUtils.log("dsx66", "phone content is:"+phone);
					}
				}
				PicList = zbRes ? detail.phone : detail.upphone;
				taskType.type = 2;
				break;
			case 13:
				PicList = zbRes ? detail.navi : detail.upnavi;
				taskType.type = 3;
				break;
			case 14:
				PicList = zbRes ? detail.scenavi : detail.upscenavi;
				taskType.type = 4;
				break;
			case 15:
				PicList = zbRes ? detail.entry : detail.upentry;
				taskType.type = 5;
				break;
			case 16:
				PicList = zbRes ? detail.fee : detail.upfee;
				taskType.type = 6;
				break;
			default:
				break;
		}

		// Copies into a new list and drops null entries, so no placeholder cell reaches the
		// request.
		for (poiPicture item : PicList) {
			if (item != null) {
				LogUtils.log("dsx99 pic url:" + item.url);
				detailPicture.add(item);
			}
		}
		taskType.vpicture = detailPicture;
		return taskType;
	}
	/**
	 * Clears the aliased detail list and refills it with the non-null entries of pictures, in
	 * order. Non-empty input text is copied into detail.zbaddress or detail.zbphone inside the
	 * loop, so that happens only when pictures has at least one entry, placeholder included.
	 */
	public void syncPictures() {
		if (detailPictures != null) {
			for (int i = 0; i < detailPictures.size(); i++) {
				LogUtils.log("dsx99", "dblist url is:"+detailPictures.get(i).getUrl());
			}
			detailPictures.clear();
		}
		for (poiPicture item : pictures) {
			if (poiType == 11) {
				if (inputEdit != null) {
					String inputText = inputEdit.getEditableText().toString();
					if (!Utils.isEmpty(inputText)) {
						detail.zbaddress = inputText;
					}
				}
			} else if (poiType == 12) {
				if (inputEdit != null) {
					String inputText = inputEdit.getEditableText().toString();
					if (!Utils.isEmpty(inputText)) {
						detail.zbphone = inputText;
					}
				}
			}
			if (item != null) {
				LogUtils.log("dsx99", "face url is:"+item.getUrl());
			}
			if (item != null) {
				detailPictures.add(item);
			}
		}
	}

	/**
	 * Handles a camera or preview result. type 0 adds picUrl as a new photo, type 1 deletes the
	 * photo at the stored check_poi_position index. Results are ignored unless the stored
	 * check_poi_type equals this card's poiType, so only the card that started the action reacts.
	 */
	public void onPictureResult(int type, String picUrl) {
		// 如果点击的控件不是现在需要重新处理的地标类型就跳过
		if (PreferenceData.getInt(context, "check_poi_type", 0) == poiType) {

			LogUtils.log("dsx99", "type is:"+type+"CHECK_POI_TYPE:"+PreferenceData.getInt(context, "check_poi_type", 0)+" this.type is:"+poiType+" picUrl is:"+picUrl);
			final int pos = PreferenceData.getInt(context, "check_poi_position", 0);
			switch (type) {

				case 0:
					// 去掉末尾的占位项，追加新图片后再补回占位
					pictures.remove(pictures.size() - 1);
					LogUtils.log("dsx88", "PoiDetailConfirmView.java respondActivity picUrl is:"+picUrl);
					poiPicture picture = new poiPicture();
					picture.setUrl(picUrl);
					picture.setLatitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude());
					picture.setLongitude(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
					picture.setTime(DateUtils.getCurrentTime());
					pictures.add(picture);
					pictures.add(null);
					final GlideOptions.Builder option = new GlideOptions.Builder(this, picUrl);
					option.setSize(photoSize, photoSize).setCallback(new LoadImageCallBack() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							photoAdapter.addBitmap(bitmap);
						}
					});
					GlideUtil.load(option.build());
					// A size of 2 after the append means the first real photo plus the
					// placeholder, the point at which the input row first appears.
					if (pictures.size() == 2 && !inputShown) {
						addInputRow();
					}
					break;
				case 1:
					// Example with a full grid: [p1, p2, p3] at pos 1 becomes [p1, p3] and then
					// [p1, p3, null]. The bitmap at the same index is removed so the adapter stays
					// aligned with the list.
					pictures.remove(pos);
					if (!pictures.contains(null)) {
						pictures.add(null);
					}
					photoAdapter.removeBitmap(pos);
					// Only the placeholder remains, so the input row gives way to the rule text
					// again.
					if (pictures.size() == 1) {
						removeInputRow();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Must be called before setView. priceText fills the amount label, and a price of 0 triggers
	 * the 已被抢拍 label unless forOrder.
	 */
	public void setPriceInfo(String priceText, double price, int count) {
		this.priceText = priceText;
		this.price = price;
		this.count = count;
	}

	/**
	 * In the non-upload layout this is true when only the null placeholder is present, i.e. no
	 * photo taken yet.
	 */
	public boolean hasOnlyPlaceholder() {
		return pictures.size() == 1;
	}

	/**
	 * Takes effect only for views built afterwards by setView or addInputRow; existing rows keep
	 * their visibility.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Prefixes the text with 原因：. addReasonViews shows the result in upload mode.
	 */
	public void setReason(String reason) {
		hasReason = true;
		reasonText = "原因："+reason;
	}
	/**
	 * Builds the whole card for the given type in order: title row, rule text, grid row, then
	 * reason views or the photo list and input row. Any exception is printed and leaves the card
	 * partly built.
	 */
	public void setView(final int type) {
		try {
			TextView name = new TextView(context);
			TextView amount = new TextView(context);
			TextView indicator = new TextView(context);
			ruleText = new TextView(context);
			RelativeLayout row = new RelativeLayout(context);
			rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(row, rowParams);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_large));
			row.addView(name);
			// Id 2 is the anchor for the indicator's RIGHT_OF rule.
			name.setId(2);
			RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			indicatorParams.addRule(RelativeLayout.CENTER_VERTICAL);
			indicatorParams.addRule(RelativeLayout.RIGHT_OF, 2);
			indicatorParams.setMargins(padding, 0, 0, 0);
			row.addView(indicator, indicatorParams);

			indicator.setTextColor(context.getResources().getColor(R.color.font_orange));
			if (price == 0 && !forOrder) {
				indicator.setText("已被抢拍");
			} else {
				indicator.setText("");
			}
			amount.setText(priceText);
			LogUtils.log("dsx66", "price.setText(amount_string):"+priceText);
			amount.setTextColor(context.getResources().getColor(R.color.info_collect_money));

			priceParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			priceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			priceParams.addRule(RelativeLayout.CENTER_VERTICAL);

			row.addView(amount, priceParams);
			ruleParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ruleParams.setMargins(0, padding, 0, 0);
			ruleText.setTextColor(context.getResources().getColor(R.color.info_collect_bottom_text));
			// Per type this chooses the sample icon, the title, the aliased detail list and the
			// rule text. Types 13 and 14 never add the rule view; types 11 and 12 also load
			// savedInput from the detail.
			switch (type) {
				case 10:
					iconRes = R.drawable.door;
					detailPictures = detail.face;
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_bfront));
					if (taskByLocation != null && taskByLocation.getAppearance_type() == 3) {
						ruleText.setText(context.getString(R.string.poi_award_rule));
					} else {
						ruleText.setText(context.getString(R.string.poi_normal_rule));
					}
					if (!hasUpload) {
						addView(ruleText, ruleParams);
					}
					break;
				case 11:
					iconRes = R.drawable.address;
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_baddress));
					if (detail.address.size() > 0) {
						LogUtils.log("dsx66", "name is "+"拍地址"+" detail.address"+detail.address.get(0).getUrl());
					}
					detailPictures = detail.address;
					ruleText.setText(context.getString(R.string.poi_baddress_tip));
					if (!hasUpload) {
						addView(ruleText, ruleParams);
					}
					if (!Utils.isEmpty(detail.zbaddress)) {
						savedInput = detail.zbaddress;
					}
					break;
				case 12:
					iconRes = R.drawable.tel;
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_bphone));
					detailPictures = detail.phone;
					ruleText.setText(context.getString(R.string.poi_bphone_tip));
					if (!hasUpload) {
						addView(ruleText, ruleParams);
					}
					if (!Utils.isEmpty(detail.zbphone)) {
						savedInput = detail.zbphone;
					}
					break;
				case 13:
					iconRes = R.drawable.watery;
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_bnavi));
					detailPictures = detail.navi;
					break;
				case 14:
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_bscenavi));
					detailPictures = detail.scenavi;
					break;
				case 15:
					iconRes = R.drawable.parking_entrance;
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_bentry));
					detailPictures = detail.entry;
					if (!hasUpload) {
						addView(ruleText, ruleParams);
					}
					break;
				case 16:
					iconRes = R.drawable.parking_charge_board;
					name.setText(context.getString(R.string.poi_camera)
							+ context.getString(R.string.poi_bfee));
					detailPictures = detail.fee;
					if (!hasUpload) {
						addView(ruleText, ruleParams);
					}
					break;
				default:
					break;
			}

			RelativeLayout lowerRow = new RelativeLayout(context);
			rowParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rowParams.setMargins(0, padding, 0, 0);
			addView(lowerRow, rowParams);

			// Fixed 264dp grid: three 80dp columns plus 5dp spacing, leaving room for the 80dp
			// sample image on the right.
			gridParams = new LinearLayout.LayoutParams(
					ScreenUtil.dpToPx(context, 264),
					ViewGroup.LayoutParams.WRAP_CONTENT);

			gridParams.setMargins(0, padding, 0, 0);
			GridView gridView = new GridView(context);
			// poiType is set only here, after the switch, so addInputRow and the click handlers
			// later see the new type.
			poiType = type;
			gridView.setColumnWidth(ScreenUtil.dpToPx(context, 80));
			gridView.setNumColumns(3);
			gridView.setHorizontalSpacing(ScreenUtil.dpToPx(context, 5));
			gridView.setId(5);
			lowerRow.addView(gridView, gridParams);

			ImageView img = new ImageView(context);
			// Id 6 lets the 参考示例 label be placed BELOW the thumbnail.
			img.setId(6);
			img.setBackgroundResource(this.iconRes);
			img.setScaleType(ImageView.ScaleType.CENTER);
			thumbParams = new RelativeLayout.LayoutParams(
					ScreenUtil.dpToPx(context, 80), ScreenUtil.dpToPx(context, 60));
			thumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			thumbParams.setMargins(padding, 0, 0, 0);

			// Opens PoiCameraActivity in preview mode with this type as the reference and request
			// code 1, after resetting the stored position to 0. The context must be an Activity
			// for the cast to hold.
			img.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					BeaconReporter.report(PoiBury.TaskMap.verifyPendingShootSample);
					Intent intent = new Intent();
					intent.setClass(context, PoiCameraActivity.class);
					intent.putExtra("from", "preview");
					intent.putExtra("file", "");
					intent.putExtra("reference_type", type);
					intent.putExtra("fromwaitsend", true);
					PreferenceData.putInt(context, "check_poi_position",
							0);
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
			lowerRow.addView(img, thumbParams);
			TextView balloon = new TextView(context);
			balloon.setBackgroundColor(0xff409cff);
			balloon.setTextColor(0xffffffff);
			balloon.setText("参考示例");
			balloon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			balloon.setGravity(Gravity.CENTER);
			sampleParams = new RelativeLayout.LayoutParams(
					ScreenUtil.dpToPx(context, 80), ScreenUtil.dpToPx(context, 20));
			sampleParams.addRule(RelativeLayout.BELOW, 6);
			sampleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			lowerRow.addView(balloon, sampleParams);

			if (hideExample) {
				img.setVisibility(View.INVISIBLE);
				balloon.setVisibility(View.INVISIBLE);
			} else {
				img.setVisibility(View.VISIBLE);
				balloon.setVisibility(View.VISIBLE);
			}

			// Upload mode shows pictures as given, e.g. through seturlList, with no placeholder
			// and no photoAdapter, plus the saved input and reason lines.
			if (hasUpload) {
				LogUtils.log("dsx66", "hasupload is:"+hasUpload);
				addReasonViews();
				gridView.setAdapter(new PhotoGridUploadAdapter(context, pictures));
				gridView.setOnItemClickListener(new PhotoUploadItemClick(context,
						pictures, type, true));
			}
			else {
				photoAdapter = new PhotoGridAdapter(context, hideExample);
				gridView.setAdapter(photoAdapter);
				gridView.setOnItemClickListener(new PhotoItemClick(context,
						pictures, type, hideExample));

				// Saved photos are copied in first; the placeholder is added only below three
				// entries. Example: 2 saved photos give [p1, p2, null]; 3 give [p1, p2, p3] with
				// no add cell.
				if (hasDetail) {
					int size = detailPictures != null && detailPictures.size() > 0 ? detailPictures.size() : 0;
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							pictures.add(detailPictures.get(i));
						}
					}
					if (pictures.size() < 3) {
						pictures.add(null);
					}
				} else {
					pictures.add(null);
				}

				// Each real photo is loaded at photoSize and its bitmap handed to photoAdapter in
				// the callback; the null placeholder is skipped.
				for (poiPicture picUrl : pictures) {
					if (picUrl != null) {
						final GlideOptions.Builder option = new GlideOptions.Builder(this, picUrl.url);
						option.setSize(photoSize, photoSize).setCallback(new LoadImageCallBack() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap) {
								photoAdapter.addBitmap(bitmap);
							}
						});
						GlideUtil.load(option.build());
					}
				}
				// Runs after the list is filled, so a detail that already has photos shows the
				// input row at once.
				addInputRow();

				if (editable) {
					ruleText.setVisibility(View.VISIBLE);
				} else {
					ruleText.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the list reference. Call it before setView, which hands the current list to the
	 * adapter and click handler.
	 */
	public void seturlList(ArrayList<poiPicture> picUrls) {
		pictures = picUrls;
	}
}
