/*
 * Edits one shop name on the picture at pictureData.mDisplayIndex: it replaces the shop at
 * mCurrentShopIndex, or adds a new one when that index is -1. onCreateView runs loadData to take
 * the shared PictureData from mUIData and prepare mEditingShopInfo, then initViews, then
 * refreshShopInfo, which fills in the name, loads the cropped image and may start OCR. Typing
 * sends suggestion queries through ShopInfoModel, gated by the suppressChange and firstChange
 * flags. Choosing an ID'd suggestion or pressing done calls saveShop, which writes the picture and
 * task progress through the DAL classes, sets mNeedRefreshAfterEditShop and goes back via
 * backToFragment.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview.TouchImageView;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.BaseFragment;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.streetbasev2.controller.statistics.PerfStatistics;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskEditDAL;
import com.tencent.easyearn.indoorbase.ui.picedit.DataBean;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.model.streettask.pictureedit.ShopInfoModel;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureData;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.detail.PictureCropTouchImageView;

import ralsaRix.Point;
import ralsaRix.picrspOCR;
import ralsaRix.poiid_name;
import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 图片编辑界面的店铺编辑fragment，提供从单选店铺或者无店到手工编辑店铺、编辑推荐店铺、框选OCR录入店铺等场景下的文字编辑
 */
public class PictureShopEditFragment extends BaseFragment
{
	/**
	 * Taken from mUIData in loadData; its editing shop, crop info and display list are read and
	 * changed throughout this fragment.
	 */
	private PictureData pictureData;

	private LinearLayout singleLayout;
	private TouchImageView cropImage;
	private EditText searchEdit;
	/** 为false时下一次文字变化不触发查询 */
	private boolean suppressChange = true;
	/** 第一次文字变化时保留原有的店铺ID */
	private boolean firstChange = true;
	private ListView suggestionList;
	private ShopSuggestionAdapter suggestionAdapter;
	private View toastLayout;
	private TextView finishButton;
	private ImageView clearImage;

	/**
	 * Entity of currentDto; saveShop changes its namelist and isfront in place before saving
	 * currentDto.
	 */
	private roadPicture currentPicture = null;

	/**
	 * Holds the suggestions currently listed, so itemClickListener can map a clicked position to
	 * the same entry the adapter shows.
	 */
	private List<DataBean> suggestions = null;

	private ShopInfoModel shopInfoModel;

	private StreetTaskCollectPicDTO currentDto = null;

	private StreetCollectModel collectModel;

	private TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			String text = searchEdit.getText().toString();
			// This runs before the flag checks, so any change, including one caused by a
			// suggestion, sets the finish button's tag: true for non-empty text, false for empty.
			updateButtons(!TextUtils.isEmpty(text));

			// A false flag swallows exactly one change: it is reset here, and that change neither
			// queries nor clears rawid.
			if (!suppressChange) {
				//选择建议触发的文字变化不进行查询
				suppressChange = true;
			} else {
				// When refreshShopInfo puts an existing name in the box, that setText is the first
				// change, so the saved rawid and isexist survive; each later edit unbinds the shop
				// from its known ID.
				if (firstChange) {
					firstChange = false;
				} else {
					pictureData.mEditingShopInfo.rawid = "";
					pictureData.mEditingShopInfo.isexist = -1;
				}

				if (TextUtils.isEmpty(text)) {
					//如果用户没有输入或者清空了输入框，则清空列表
					suggestionAdapter.setSuggestions((ArrayList<DataBean>) null);
					suggestionList.setVisibility(View.GONE);
					suggestionAdapter.notifyDataSetChanged();
				} else {
					//输入文字后查询建议
					shopInfoModel.querySuggestions(currentPicture.getLatitude(), currentPicture.getLongitude(), text, suggestionCallback);
				}
			}
		}
	};

	private ShopInfoModel.SuggestionCallBack suggestionCallback = new ShopInfoModel.SuggestionCallBack()
	{
		@Override
		public void onSuggestions(List<DataBean> sugs)
		{
			if (ListUtil.isEmpty(sugs))
			{
				suggestionList.setVisibility(View.GONE);
				suggestionAdapter.setSuggestions((ArrayList<DataBean>) null);
			}
			else
			{
				suggestionList.setVisibility(View.VISIBLE);
				// The adapter gets a copy, while suggestions keeps the list as received; both hold
				// the same entries in the same order.
				suggestionAdapter.setSuggestions(new ArrayList<>(sugs));
			}

			suggestions = sugs;

			// Height is set before notifyDataSetChanged so the list relayouts once with the new
			// size.
			adjustListHeight();
			suggestionAdapter.notifyDataSetChanged();
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();

			if (id == R.id.layout_back)//关闭本页面
			{
				closePage();
			}
			else if (id == R.id.btn_finished)
			{
				//保存本次操作
				saveShop();
			}
			else if (id == R.id.image_clear)
			{   //清空按钮
				// Setting null empties the box, so the watcher hides the suggestions and turns the
				// finish button into cancel.
				searchEdit.setText(null);
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Positions past the stored list are ignored, for example a click arriving after the
			// list was replaced with fewer entries.
			if (!ListUtil.isEmpty(suggestions) && position < suggestions.size())
			{
				DataBean suggestion = suggestions.get(position);

				if (suggestion != null)
				{
					// An entry without an ID, such as an OCR title, only fills the box and still
					// triggers a query. An entry with an ID binds rawid with isexist 1, and
					// suppressChange false keeps the watcher from querying or clearing them. The
					// watcher has already set the finish tag to true, so saveShop saves.
					if (TextUtils.isEmpty(suggestion.getId())) {
						suppressChange = true;
						searchEdit.setText(suggestion.getTitle());
						searchEdit.setSelection(searchEdit.getText().toString().length());
					} else {
						pictureData.mEditingShopInfo.rawid = suggestion.getId();
						pictureData.mEditingShopInfo.isexist = 1;
						suppressChange = false;
						searchEdit.setText(suggestion.getTitle());
						searchEdit.setSelection(searchEdit.getText().toString().length());
						saveShop();
					}
				}
			}
		}
	};

	/**
	 * Copies each crop-view point into the ralsaRix Point type, keeping order; an empty input
	 * gives an empty list.
	 */
	private ArrayList<Point> convertPoints(ArrayList<PictureCropTouchImageView.Point> pPoints){
		ArrayList<Point> iPoints=new ArrayList<Point>();
		for(PictureCropTouchImageView.Point p:pPoints){
			iPoints.add(new Point(p.X,p.Y));
		}
		return iPoints;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.scanstreet_picture_shop_fragment, container, false);

		// loadData must run first because the listeners set up in initViews, and refreshShopInfo,
		// read pictureData.mEditingShopInfo.
		loadData();
		initViews(view);
		refreshShopInfo();

		return view;
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view)
	{
		singleLayout = (LinearLayout) view.findViewById(R.id.layout_single);
		toastLayout = view.findViewById(R.id.layout_toast);

		//1.返回逻辑
		view.findViewById(R.id.layout_back).setOnClickListener(clickListener);

		//2.完成按钮
		finishButton = (TextView)view.findViewById(R.id.btn_finished);
		finishButton.setOnClickListener(clickListener);

		//3.建议适配器
		suggestionAdapter = new ShopSuggestionAdapter(getActivity());
		// Binds the shop the same way as clicking an ID'd suggestion, but does not save, so the
		// user can keep editing.
		suggestionAdapter.setValueAdder(new ShopSuggestionAdapter.SuggestionValueAdder() {
			@Override
			public void addSuggestion(DataBean suggestion) {
				suppressChange = false;
				searchEdit.setText(suggestion.getTitle());
				pictureData.mEditingShopInfo.rawid = suggestion.getId();
				pictureData.mEditingShopInfo.isexist = 1;
				searchEdit.setSelection(searchEdit.getText().toString().length());
			}
		});

		//4.建议列表
		suggestionList = (ListView)view.findViewById(R.id.list_suggestion);
		suggestionList.setOnItemClickListener(itemClickListener);
		suggestionList.setAdapter(suggestionAdapter);

		//5.搜索框
		searchEdit = (EditText)view.findViewById(R.id.edit_text);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					saveShop();
				}
				// Returning false leaves the IME's default handling of the action in place.
				return false;
			}
		});
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggling the soft input after requesting focus brings up the keyboard for the search
		// box.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


		//初始化裁剪图片
		cropImage = (TouchImageView)view.findViewById(R.id.img_crop);

		clearImage = (ImageView)view.findViewById(R.id.image_clear);
		clearImage.setOnClickListener(clickListener);
	}

	private void updateButtons(boolean isEdit)
	{
		// getString needs an attached fragment, so text changes that arrive while detached do
		// nothing here.
		if (isAdded())
		{
			if (isEdit) {
				finishButton.setText(getString(R.string.scanstree_picture_detail_finished));
				clearImage.setVisibility(View.VISIBLE);
				// saveShop reads this Boolean tag to choose between closing and saving.
				finishButton.setTag(true);
			} else {
				finishButton.setText(getString(R.string.scanstree_picture_detail_cancel));
				finishButton.setTag(false);
				clearImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData()
	{
		shopInfoModel = new ShopInfoModel(getActivity());
		collectModel = new StreetCollectModel(getActivity());

		pictureData = (PictureData) mUIData;

		currentDto = pictureData.mDisplayList.get(pictureData.mDisplayIndex);

		currentPicture = currentDto.getEntity();
        // An existing mEditingShopInfo is reused. Only a null one is cloned from namelist at
        // mCurrentShopIndex, or created fresh when adding.
        if (pictureData.mCurrentShopIndex != -1) {
            //单一店铺选中时
            if (pictureData.mEditingShopInfo == null) {
                pictureData.mEditingShopInfo = pictureData.cloneShopInfo(currentPicture.namelist.get(pictureData.mCurrentShopIndex));
            }
        } else {
            //添加店铺时
            if (pictureData.mEditingShopInfo == null) {
                pictureData.mEditingShopInfo = new poiid_name();
                //每次新增都会生成新ID
                pictureData.mEditingShopInfo.id = UUID.randomUUID().toString();
            }
        }
	}

	private void refreshShopInfo()
	{
		// 判断是否有店铺信息
		if (TextUtils.isEmpty(pictureData.mEditingShopInfo.getName())) {
			// With no name, the finish button starts as cancel (tag false).
			finishButton.setText(getString(R.string.scanstree_picture_detail_cancel));
			finishButton.setTag(false);
		} else {
			searchEdit.setText(pictureData.mEditingShopInfo.getName());
			searchEdit.setSelection(searchEdit.getText().toString().length());
			finishButton.setText(getString(R.string.scanstree_picture_detail_finished));
			finishButton.setTag(true);
		}

		//显示裁剪图片
		String oldOrcUrl = pictureData.mEditingShopInfo.getOrc_url();
		// If the shop has no saved orc_url, the file of the current crop is shown instead.
		if (TextUtils.isEmpty(oldOrcUrl) && null != pictureData.mCurrentCropInfo) {
		    oldOrcUrl = pictureData.mCurrentCropInfo.croppedImageFile;
        }
		if (!TextUtils.isEmpty(oldOrcUrl)) {
			GlideOptions.Builder builderOption = new GlideOptions.Builder(cropImage, oldOrcUrl);
			builderOption.setCallBack(new LoadImageCallBack() {
				@Override
				public void loadImage(Bitmap bitmap) {
					if (bitmap != null) {
						cropImage.setImageBitmap(bitmap);
					}
				}
			});
			GlideUtil.loadImage(builderOption.build());
		}

		// On first use the tips dialog is shown, and recognition waits until the user confirms it.
		if (PreferenceData.getBoolean(getActivity(), "SPKEY_NEED_SHOW_CROP_TIPS", true)) {
			showCropTips();
		} else {
			recognizeShop();
		}
	}

	private void showCropTips() {
		final CommonCheckDialog dialog = new CommonCheckDialog(getActivity(), getString(R.string.scanstree_picture_ocr_info_dialog));
		dialog.setConfirmButton(getString(R.string.scanstree_picture_ocr_info_dialog_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recognizeShop();
				// Stores the inverse of the checkbox: ticking it writes false, so the tips are
				// skipped from then on.
				PreferenceData.putBoolean(getActivity(), "SPKEY_NEED_SHOW_CROP_TIPS", !dialog.isChecked());
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void recognizeShop() {
		if (isOcrEnabled() && pictureData.mCurrentCropInfo != null) {
			toastLayout.setVisibility(View.VISIBLE);
			// Recognition needs mCurrentCropInfo, so it runs only when one exists.
			shopInfoModel.uploadAndRecognize(currentDto.orderId, pictureData.mCurrentCropInfo.croppedImageFile, currentPicture, new ShopInfoModel.RecognizeCallBack() {
                @Override
                public void onSuccess(picrspOCR resp) {
                    ArrayList<DataBean> result = new ArrayList<DataBean>();
                    // Each OCR candidate becomes a DataBean without an ID, so clicking one only
                    // fills the box.
                    for (String title : resp.getContestList()) {
                        DataBean sug = new DataBean();
                        sug.setTitle(title);
                        result.add(sug);
                    }
                    suggestionList.setVisibility(View.VISIBLE);
                    // Replacing suggestions keeps item clicks pointing at this OCR list; the list
                    // height is not adjusted on this path.
                    suggestions = result;
                    suggestionAdapter.setSuggestions(result);
                    suggestionAdapter.notifyDataSetChanged();

                    toastLayout.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(String ocrMessage) {
                    ToastUtil.show(ocrMessage);
                    toastLayout.setVisibility(View.GONE);
                }
            });
		}
	}

	private boolean isOcrEnabled() {
		// Both preference flags default to true, and the editing shop must not yet have an
		// orc_url.
		return PreferenceData.getBoolean(getActivity(), "SCAN_STREET_OCR_ENABLE", true) && PreferenceData.getBoolean(getActivity(), "SCAN_STREET_OCR_OPEN", true) && TextUtils.isEmpty(pictureData.mEditingShopInfo.getOrc_url());
	}

	/**
	 * 关闭页面
	 */
	private void closePage()
	{
		hideKeyboard();

		((StreetBaseActivity) getActivity()).backToFragment();
	}

	/**
	 * 保存编辑内容
	 */
	private void saveShop()
	{
		//如果是取消
		if (!(boolean) (finishButton.getTag())) {
			closePage();
		} else if (isShopExist()) {
			//如果店铺信息重复
			ToastUtil.show(getString(R.string.scanstree_picture_shop_info_isexist));
		} else if (TextUtils.isEmpty(searchEdit.getText().toString())) {
			ToastUtil.show("请输入店铺名称");
		} else {
			// A null or empty namelist is replaced with a new list before shops are added to it.
			if (ListUtil.isEmpty(currentPicture.namelist)) {
				currentPicture.namelist = new ArrayList<>();
			}

			pictureData.mEditingShopInfo.name = searchEdit.getText().toString();
			pictureData.mEditingShopInfo.edit_time = DateUtils.getCurrentTime();

			// -1 means a new shop: it takes its crop file, corner points and outline from
			// mCurrentCropInfo.
			if (pictureData.mCurrentShopIndex == -1) {
				//添加一个店铺
				if (!TextUtils.isEmpty(pictureData.mEditingShopInfo.getName())) {

					if (!TextUtils.isEmpty(pictureData.mCurrentCropInfo.croppedImageFile)) {
						pictureData.mEditingShopInfo.orc_url = pictureData.mCurrentCropInfo.croppedImageFile;
					}
					pictureData.mEditingShopInfo.top_left = new Point(pictureData.mCurrentCropInfo.leftTopPosition.x, pictureData.mCurrentCropInfo.leftTopPosition.y);
					pictureData.mEditingShopInfo.bottom_right = new Point(pictureData.mCurrentCropInfo.rightBottomPosition.x, pictureData.mCurrentCropInfo.rightBottomPosition.y);
					pictureData.mEditingShopInfo.micro_pic_path=convertPoints(pictureData.mCurrentCropInfo.mPoints);


					//分任务编辑时修改编辑进度
					if(pictureData.mIsDivideTask) {
						if (currentPicture.isfront == 0) {
							//待编辑状态，已编辑数+1
							pictureData.mStreetTaskEditDTO.editCount++;
						} else if(currentPicture.isfront == -1 && currentDto.editMode == 100) {
							//在无店但进入了新建店铺的，进行计数
							pictureData.mStreetTaskEditDTO.editCount++;
							pictureData.mStreetTaskEditDTO.totalCount++;
						}

						StreetTaskEditDAL.save(pictureData.mStreetTaskEditDTO);
					}

					// The picture becomes edited (isfront 1) and is saved with editMode 101.
					currentPicture.isfront = 1;
					currentPicture.namelist.add(pictureData.mEditingShopInfo);
					currentDto.setEntity(currentPicture);
					currentDto.editMode = 101;
					StreetPictureDAL.saveOrUpdate(currentDto);

					// Non-divided tasks record the new shop's ID in the collection's editedShopIds
					// instead of counting.
					if(!pictureData.mIsDivideTask) {
						StreetTaskCollectionDTO taskCollectionDTO = pictureData.getCurrentTaskCollection(currentDto.orderId);
						taskCollectionDTO.editedShopIds.add(pictureData.mEditingShopInfo.getId());
						StreetTaskDAL.save(taskCollectionDTO);
					}

					pictureData.mNeedRefreshAfterEditShop = true;
				}

				// 添加一个店铺的日志
				PerfStatistics.action("User_Edit")
						.end(pictureData.mTaskId).extra("TaskId", pictureData.mTaskId)
						// 添加的店铺ID
						.extra("SugId", pictureData.mEditingShopInfo.getRawid()).send();
			} else {
				//修改一个店铺
				currentPicture.namelist.remove(pictureData.mCurrentShopIndex);
				if (!TextUtils.isEmpty(pictureData.mEditingShopInfo.getName())) {
					//修改店铺名
					currentPicture.namelist.add(pictureData.mCurrentShopIndex, pictureData.mEditingShopInfo);
					currentDto.editMode = 101;
				} else if (currentPicture.namelist.size() == 0) {
					//删除了所有店铺则变回待编辑状态
					currentPicture.isfront = 0;
					StreetTaskCollectionDTO taskCollectionDTO = pictureData.getCurrentTaskCollection(currentDto.orderId);
					taskCollectionDTO.editedShopIds.remove(pictureData.mEditingShopInfo.getId());
					StreetTaskDAL.save(taskCollectionDTO);

					currentDto.editMode = 102;
				}
				currentDto.setEntity(currentPicture);
				StreetPictureDAL.saveOrUpdate(currentDto);

				pictureData.mNeedRefreshAfterEditShop = true;
			}

			//返回上级页面
			closePage();
		}
	}

	/**
	 * 根据当前编辑店铺名和已保存店铺列表判断是否重复
	 */
	private boolean isShopExist() {
		// Names are compared ignoring case, so "cafe" clashes with a saved "Cafe".
		String shopName = searchEdit.getText().toString();
		if (!ListUtil.isEmpty(currentPicture.namelist)) {
			if (pictureData.mCurrentShopIndex!=-1) {
				//切换店铺状态
				if (!shopName.equalsIgnoreCase(pictureData.mEditingShopInfo.getName())) {
					for (poiid_name shopInfo:currentPicture.namelist) {
						if (shopName.equalsIgnoreCase( shopInfo.getName())) {
							return true;
						}
					}
				}
			} else {
				//创建店铺状态
				for (poiid_name shopInfo:currentPicture.namelist) {
					if (shopName.equalsIgnoreCase( shopInfo.getName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void adjustListHeight() {
		//单个建议高度默认等于单店铺区域高度
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)suggestionList.getLayoutParams();
		// More than three suggestions cap the list at three times singleLayout's height; with a
		// 60px row, five suggestions give 180px.
		if (ListUtil.isNotEmpty(suggestions) && suggestions.size()>3) {
			params.height = 3 * singleLayout.getLayoutParams().height;
		} else {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		suggestionList.setLayoutParams(params);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only while the input method is active, using the search box's
		// window token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
