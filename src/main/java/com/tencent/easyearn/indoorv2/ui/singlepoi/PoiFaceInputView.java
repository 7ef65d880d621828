/*
 * Drives a screen for collecting photos, videos and a remark for one task. The constructor looks
 * up the title bar, nine picture and video slots, the remark field and the completion button from
 * a root view, and routes their clicks to OnPoiFaceInputViewListener. updateUI stores a
 * PoiFaceTaskData, relabels slots by the task's sub type and fills them from the pictures in its
 * PoiCollectInfoDTO, hiding empty slots and the editing controls once collection is complete. The
 * remark watcher writes trimmed text back into that DTO and sets the shared isEdited flag, so
 * updateUI must run before the user types. getCollectedPics and getCollectedVideos read the slots
 * back into ordered, named lists for submission.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.widget.ScrollEditTextView;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;
import java.util.List;

public class PoiFaceInputView {

	private Context mContext;

	private CommonTitleView mTitleView;

	private LinearLayout mLlVideoExtra;
	
	private LinearLayout mLlPicExtra;
	
	private LinearLayout mLlComent;
	
	private TextView mTvComment;

	/**
	 * Slot groups that updateUI fills by position, so the order of the add calls in the
	 * constructor decides which slot shows which stored picture.
	 */
	private List<InputPictureView> mPicMainViews = new ArrayList<InputPictureView>();
	private List<InputPictureView> mVideoMainViews = new ArrayList<InputPictureView>();
	private List<InputPictureView> mVideoExtraViews = new ArrayList<InputPictureView>();
	private List<InputPictureView> mPicExtraViews = new ArrayList<InputPictureView>();

	private TextView mTvPicMainTitle;

	private TextView mTvPicMainDes;
	
	private TextView mTvPicExtraTitle;
	
	private TextView mTvPicExtraDes;

	private InputPictureView mPicView1;

	private InputPictureView mPicView2;

	private InputPictureView mPicView3;

	private InputPictureView mVideoView1;

	private InputPictureView mVideoView2;
	
	private InputPictureView mPicPhoneView;
	
	private InputPictureView mPicAdressView;
	
	private InputPictureView mVideoView3;
	
	private InputPictureView mVideoView4;

	private ScrollEditTextView mEtRemark;

	private Button mBtnComplete;

	private OnPoiFaceInputViewListener mListener;

	/**
	 * The constructor wires the title bar's back button, its help button and the completion button
	 * to these three callbacks.
	 */
	public interface OnPoiFaceInputViewListener {
		void onClickBack();

		void onCollectComplete();

		void onClickHelp();
	}

	/**
	 * Assigned only in updateUI; the remark watcher and getCollectedPics both dereference it, so
	 * they depend on updateUI having run first.
	 */
	private PoiFaceTaskData mData;

	public PoiFaceInputView(View v, OnPoiFaceInputViewListener listener) {
		mContext = v.getContext();
		mTitleView = (CommonTitleView) v.findViewById(R.id.view_title);
		mTitleView.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onClickBack();
			}
		});

		mTitleView.setTitleRight(R.drawable.common_ic_help,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mListener.onClickHelp();
					}
				});
		
		mLlVideoExtra = (LinearLayout) v.findViewById(R.id.ll_video_extra);
		mLlPicExtra = (LinearLayout) v.findViewById(R.id.ll_pic_extra);
		mLlComent = (LinearLayout) v.findViewById(R.id.ll_comment);
		mTvComment = (TextView) v.findViewById(R.id.tv_comment);

		mTvPicMainTitle = (TextView) v.findViewById(R.id.tv_pic_main_title);
		mTvPicMainDes = (TextView) v.findViewById(R.id.tv_pic_main_des);
		mTvPicExtraTitle = (TextView) v.findViewById(R.id.tv_pic_extra_title);
		mTvPicExtraDes = (TextView) v.findViewById(R.id.tv_pic_extra_des);
		mPicView1 = (InputPictureView) v.findViewById(R.id.iv_pic_1);
		// The type numbers set here are copied into picType by getCollectedPics and
		// getCollectedVideos, and they are the same keys updateUI passes to getFacePictureByType
		// (0 main pictures, 1 main videos, 5 extra videos).
		mPicView1.setType(0);
		mPicView2 = (InputPictureView) v.findViewById(R.id.iv_pic_2);
		mPicView2.setType(0);
		mPicView3 = (InputPictureView) v.findViewById(R.id.iv_pic_3);
		mPicView3.setType(0);
		mVideoView1 = (InputPictureView) v.findViewById(R.id.iv_video_1);
		mVideoView1.setIsVideo();
		mVideoView1.set360Video(true);
		mVideoView1.setType(1);
		mVideoView2 = (InputPictureView) v.findViewById(R.id.iv_video_2);
		mVideoView2.setType(1);
		mVideoView2.setIsVideo();
		// The phone and address slots get no type here; updateUI sets it from the sub type.
		mPicPhoneView = (InputPictureView) v.findViewById(R.id.iv_pic_phone);
		mPicAdressView = (InputPictureView) v.findViewById(R.id.iv_pic_adress);
		mVideoView3 = (InputPictureView) v.findViewById(R.id.iv_video_3);
		mVideoView3.setIsVideo();
		mVideoView3.setType(5);
		mVideoView4 = (InputPictureView) v.findViewById(R.id.iv_video_4);
		mVideoView4.setType(5);
		mVideoView4.setIsVideo();

		mPicMainViews.add(mPicView1);
		mPicMainViews.add(mPicView2);
		mPicMainViews.add(mPicView3);
		mVideoMainViews.add(mVideoView1);
		mVideoMainViews.add(mVideoView2);
		mPicExtraViews.add(mPicPhoneView);
		mPicExtraViews.add(mPicAdressView);
		mVideoExtraViews.add(mVideoView3);
		mVideoExtraViews.add(mVideoView4);
		
		mEtRemark = (ScrollEditTextView) v.findViewById(R.id.et_remark);
		mEtRemark.setNeedScroll(true);
		// The remark is capped at 200 characters.
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(200);
		mEtRemark.setFilters(filters);

		mEtRemark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every change stores the trimmed remark in the DTO. For example, changing "abc" to
			// "abd" while isCommentChange is false sets isEdited, while changing "abc" to "abc "
			// trims to the same text and marks nothing.
			@Override
			public void afterTextChanged(Editable s) {
				String lastComment = mData.mPoiCollectInfoDTO.comment;
				mData.mPoiCollectInfoDTO.comment = s.toString().trim();
				// Exactly one empty value, old or new, marks the task edited. Once isCommentChange is
				// true, later edits no longer re-evaluate it, so isEdited is not reset by typing
				// the old text back.
				if(StringUtil.isEmpty(lastComment) != StringUtil.isEmpty(s.toString().trim())){
					mData.isEdited = true;
					isCommentChange = true;
				}else if(!StringUtil.isEmpty(lastComment)){
					if(!isCommentChange){
						isCommentChange = mData.isEdited = !(lastComment.equals(s
								.toString().trim()));
					}
				}
			}
		});

		mBtnComplete = (Button) v.findViewById(R.id.btn_collect_complete);
		mBtnComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onCollectComplete();
			}
		});

		// The listener is stored last, but the click handlers read the field only at click time,
		// so they see it.
		mListener = listener;
	}

	/**
	 * Binds a task to the screen: labels first, then each slot group from the DTO's pictures of
	 * the matching type, then the remark area. When isCollectComplete is set, empty slots and
	 * sections are hidden instead of left open for capture.
	 */
	public void updateUI(PoiFaceTaskData data,
			InputPictureView.OnCustomEventListener listener) {
		mData = data;
		
		mTitleView.setTitle(mData.mTaskData.getName());
		
		// These labels are fixed; the phone and address labels are set again below according to
		// the sub type.
		mPicView2.setPicName("补充照1");
		mPicView3.setPicName("补充照2");
		mVideoView1.setPicName("360°视频(必拍)");
		mVideoView2.setPicName("15S视频");
		mPicPhoneView.setPicName("电话照片");
		mPicAdressView.setPicName("地址照片");
		mVideoView3.setPicName("15S视频");
		mVideoView4.setPicName("15S视频");
		
		// Sub type 21 gives the two extra picture slots the distinct types 2 and 3 and their own
		// labels, while any other sub type gives both slots type 4.
		if(mData.mTaskData.getSubType() == 21){
			mTvPicMainTitle.setText("拍门脸");
			mTvPicMainDes.setText("拍照片  保证店铺门脸完整、清晰、居中、正面");
			mTvPicExtraTitle.setText("电话、地址");
			mTvPicExtraDes.setText("招牌、广告宣传单、名片均可");
			mPicView1.setPicName("门脸照(必拍)");
			mPicPhoneView.setPicName("电话照片");
			mPicAdressView.setPicName("地址照片");
			
			mPicPhoneView.setType(2);
			mPicAdressView.setType(3);
		}else{
			mTvPicMainTitle.setText("拍主体");
			mTvPicMainDes.setText("拍照片  保证主体完整、清晰、居中、正面");
			mTvPicExtraTitle.setText("补充照片");
			mTvPicExtraDes.setText("补充信息");
			mPicView1.setPicName("主体照(必拍)");
			mPicPhoneView.setPicName("任意照片");
			mPicAdressView.setPicName("任意照片");
			
			mPicPhoneView.setType(4);
			mPicAdressView.setType(4);
		}
		
		mPicView1.setOnCustomEventListener(listener);
		mPicView2.setOnCustomEventListener(listener);
		mPicView3.setOnCustomEventListener(listener);
		mVideoView1.setOnCustomEventListener(listener);
		mVideoView2.setOnCustomEventListener(listener);
		mPicPhoneView.setOnCustomEventListener(listener);
		mPicAdressView.setOnCustomEventListener(listener);
		mVideoView3.setOnCustomEventListener(listener);
		mVideoView4.setOnCustomEventListener(listener);

		// Main pictures have type 0. When collection is complete, all three slots are hidden first
		// and only the ones that receive a picture are shown again.
		ArrayList<PoiPictureDTO> mainPics = mData.mPoiCollectInfoDTO
				.getFacePictureByType(0);
		if (mainPics != null && mainPics.size() > 0) {
			if (mData.mPoiCollectInfoDTO.isCollectComplete) {
				for (InputPictureView view : mPicMainViews) {
					view.setVisibility(View.GONE);
				}
			}

			// getCollectedPics gives the first slot's picture a different name, so a first stored
			// picture carrying the supplementary name means the first slot was empty, and filling
			// starts at the second slot. For example, two supplementary pictures land in slots 2
			// and 3.
			if(mainPics.get(0).name.equals("补充照")){
				for (int i = 0; i < mainPics.size(); i++) {
					mPicMainViews.get(i + 1).setVisibility(View.VISIBLE);
					mPicMainViews.get(i + 1).setPicture(mainPics.get(i));
				}
			}else{
				for (int i = 0; i < mainPics.size(); i++) {
					mPicMainViews.get(i).setVisibility(View.VISIBLE);
					mPicMainViews.get(i).setPicture(mainPics.get(i));
				}				
			}
		}
		 
		ArrayList<PoiPictureDTO> mainVideos = mData.mPoiCollectInfoDTO
				.getFacePictureByType(1);
		if (mainVideos != null && mainVideos.size() > 0) {
			if (mData.mPoiCollectInfoDTO.isCollectComplete) {
				for (InputPictureView view : mVideoMainViews) {
					view.setVisibility(View.GONE);
				}
			}

			// getCollectedVideos names only the first video slot differently, so a single video
			// with the supplementary name came from the second slot and is put back there.
			if (mainVideos.size() == 1 && mainVideos.get(0).name.equals("补充视频")) {
				mVideoMainViews.get(1).setVisibility(View.VISIBLE);
				mVideoMainViews.get(1).setPicture(mainVideos.get(0));
			} else {
				for (int i = 0; i < mainVideos.size(); i++) {
					mVideoMainViews.get(i).setVisibility(View.VISIBLE);
					mVideoMainViews.get(i).setPicture(mainVideos.get(i));
				}
			}
		}
		
		ArrayList<PoiPictureDTO> faceVideos = mData.mPoiCollectInfoDTO
				.getFacePictureByType(5);
		// Extra videos have type 5 and fill the two extra slots in order. Without any, the whole
		// extra video section is hidden once collection is complete.
		if(faceVideos != null && faceVideos.size() > 0){
			if (mData.mPoiCollectInfoDTO.isCollectComplete) {
				for (InputPictureView view : mVideoExtraViews) {
					view.setVisibility(View.GONE);
				}
			}
			
			for (int i = 0; i < faceVideos.size(); i++) {
				mVideoExtraViews.get(i).setVisibility(View.VISIBLE);
				mVideoExtraViews.get(i).setPicture(faceVideos.get(i));
			}
		}else{
			if (mData.mPoiCollectInfoDTO.isCollectComplete) {
				mLlVideoExtra.setVisibility(View.GONE);
			}
		}
		
		// For sub type 21, each of the phone and address slots shows the first picture of type 2
		// or type 3, and a slot with no picture is hidden once collection is complete.
		if(mData.mTaskData.getSubType() == 21){
			ArrayList<PoiPictureDTO> telPics = mData.mPoiCollectInfoDTO
					.getFacePictureByType(2);
			if(telPics != null && telPics.size() > 0){
				mPicPhoneView.setPicture(telPics.get(0));
			}else{
				if (mData.mPoiCollectInfoDTO.isCollectComplete) {
					mPicPhoneView.setVisibility(View.GONE);
				}
			}
			
			ArrayList<PoiPictureDTO> addressPics = mData.mPoiCollectInfoDTO
					.getFacePictureByType(3);
			if(addressPics != null && addressPics.size() > 0){
				mPicAdressView.setPicture(addressPics.get(0));
			}else{
				if (mData.mPoiCollectInfoDTO.isCollectComplete) {
					mPicAdressView.setVisibility(View.GONE);
				}
			}
		}else{
			// Other sub types fill both extra slots in order from the type 4 pictures.
			ArrayList<PoiPictureDTO> picsSuppliment = mData.mPoiCollectInfoDTO
					.getFacePictureByType(4);
			if (picsSuppliment != null && picsSuppliment.size() > 0) {
				if (mData.mPoiCollectInfoDTO.isCollectComplete) {
					for (InputPictureView view : mPicExtraViews) {
						view.setVisibility(View.GONE);
					}
				}

				for (int i = 0; i < picsSuppliment.size(); i++) {
					mPicExtraViews.get(i).setVisibility(View.VISIBLE);
					mPicExtraViews.get(i).setPicture(picsSuppliment.get(i));
				}
			} else {
				if (mData.mPoiCollectInfoDTO.isCollectComplete) {
					mLlPicExtra.setVisibility(View.GONE);
				}
			}
		}
		
		// This check runs after either branch and hides the extra picture section whenever neither
		// of its slots is visible.
		if(mPicAdressView.getVisibility() != View.VISIBLE && mPicPhoneView.getVisibility() != View.VISIBLE){
			mLlPicExtra.setVisibility(View.GONE);
		}
		
		// Once collection is complete, the button is hidden and a non-empty remark is shown as
		// read-only text; an empty remark hides the whole comment area.
		if (mData.mPoiCollectInfoDTO.isCollectComplete) {
			mBtnComplete.setVisibility(View.GONE);
			if(!StringUtil.isEmpty(mData.mPoiCollectInfoDTO.comment)){
				mEtRemark.setVisibility(View.GONE);
				mTvComment.setVisibility(View.VISIBLE);
				mTvComment.setText(mData.mPoiCollectInfoDTO.comment);
			}else{
				mLlComent.setVisibility(View.GONE);
			}
		} else {
			// Setting the text triggers afterTextChanged; an unchanged remark does not count as an edit.
			mEtRemark.setText(mData.mPoiCollectInfoDTO.comment);
		}
	}
	
	/**
	 * Set by the remark watcher on the first detected change and never reset in this class.
	 */
	private boolean isCommentChange = false;
	
	/**
	 * Returns a message for the first missing required item, checking the first picture slot and
	 * then the first video slot, or null when both are filled.
	 */
	public String getTaskSubmitToast(){
		if(mPicView1.getPoiPicture() == null){
			return "请拍摄店铺门脸";
		}else if(mVideoView1.getPoiPicture() == null){
			return "请拍摄360°视频";
		}else{
			return null;
		}
	}

	/**
	 * Reads the five picture slots in a fixed order and skips empty ones, so sortIndex counts only
	 * the pictures actually included. For example, if only slots 1 and 3 are filled, they get
	 * sortIndex 0 and 1. The names set here are what updateUI's name checks read back.
	 */
	public ArrayList<PoiPictureDTO> getCollectedPics() {
		ArrayList<PoiPictureDTO> mCollectedPics = new ArrayList<PoiPictureDTO>();
		int sortIndex = 0;
		PoiPictureDTO pic = mPicView1.getPoiPicture();
		if (pic != null) {
			pic.sortIndex = sortIndex;
			pic.picType = mPicView1.getType();
			pic.name = "门脸照";
			mCollectedPics.add(pic);
			sortIndex++;
		}

		pic = mPicView2.getPoiPicture();
		if (pic != null) {
			pic.sortIndex = sortIndex;
			pic.picType = mPicView2.getType();
			pic.name = "补充照";
			mCollectedPics.add(pic);
			sortIndex++;
		}

		pic = mPicView3.getPoiPicture();
		if (pic != null) {
			pic.sortIndex = sortIndex;
			pic.picType = mPicView3.getType();
			pic.name = "补充照";
			mCollectedPics.add(pic);
			sortIndex++;
		}

		pic = mPicPhoneView.getPoiPicture();
		if (pic != null) {
			pic.sortIndex = sortIndex;
			pic.picType = mPicPhoneView.getType();
			// The name follows the sub type, matching the labels updateUI gave these slots.
			if(mData.mTaskData.getSubType() == 21){
				pic.name = "电话照片";
			}else{
				pic.name = "任意照片";
			}
			mCollectedPics.add(pic);
			sortIndex++;
		}
		
		pic = mPicAdressView.getPoiPicture();
		if (pic != null) {
			pic.sortIndex = sortIndex;
			pic.picType = mPicAdressView.getType();
			if(mData.mTaskData.getSubType() == 21){
				pic.name = "地址照片";
			}else{
				pic.name = "任意照片";
			}
			mCollectedPics.add(pic);
		}
		return mCollectedPics;
	}

	/**
	 * Same scheme as getCollectedPics for the four video slots: fixed order, empty slots skipped,
	 * and sortIndex counted over included videos only.
	 */
	public ArrayList<PoiPictureDTO> getCollectedVideos() {
		ArrayList<PoiPictureDTO> mCollectedVideos = new ArrayList<PoiPictureDTO>();
		int sortIndex = 0;
		PoiPictureDTO video = mVideoView1.getPoiPicture();
		if (video != null) {
			video.sortIndex = sortIndex;
			video.picType = mVideoView1.getType();
			video.name = "360°视频";
			mCollectedVideos.add(video);
			sortIndex++;
		}

		video = mVideoView2.getPoiPicture();
		if (video != null) {
			video.sortIndex = sortIndex;
			video.picType = mVideoView2.getType();
			video.name = "补充视频";
			mCollectedVideos.add(video);
			sortIndex++;
		}
		
		video = mVideoView3.getPoiPicture();
		if (video != null) {
			video.sortIndex = sortIndex;
			video.picType = mVideoView3.getType();
			video.name = "补充视频";
			mCollectedVideos.add(video);
			sortIndex++;
		}

		video = mVideoView4.getPoiPicture();
		if (video != null) {
			video.sortIndex = sortIndex;
			video.picType = mVideoView4.getType();
			video.name = "补充视频";
			mCollectedVideos.add(video);
		}
		
		return mCollectedVideos;
	}

	/**
	 * Keeps the first five characters and appends "..."; for example, a seven-character name
	 * becomes its first five characters followed by "...".
	 */
	private String getCuttedString(String name) {
		if (name.length() > 5) {
			return name.substring(0, 5) + "...";
		}
		return name;
	}

	/**
	 * Returns the field text untrimmed, whereas the watcher stores the trimmed text in the DTO.
	 */
	public String getComments() {
		return mEtRemark.getText().toString();
	}

	public Button getBtnComplete() {
		return mBtnComplete;
	}
}
