/*
 * Binds one face-collection task to its collection screen. The constructor fills the title, main
 * photos, main videos, extra photos, extra videos, and then the remark box and complete button, in
 * that order. It restores stored media into InputPictureView slots and hides empty slots once the
 * task is marked complete. Subtype 29 uses a growing InputPictureContainerView instead of three
 * fixed main-photo slots, and subtype 20 changes the labels and extra-photo types. On submit the
 * host calls getTaskSubmitToast, then getCollectedPics, getCollectedVideos and getComments; remark
 * edits are written straight back into the shared task data.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.widget.ScrollEditTextView;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.widget.InputPictureContainerView;
import com.tencent.easyearn.poibasev2.widget.InputPictureView;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PoiFaceTaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a View itself; it holds references to views found under the parent passed to the
 * constructor.
 */
public class PoiFaceInputView {
    /**
     * Shared task data: read by every init method and written by the remark watcher (comment and
     * isEdited).
     */
    private PoiFaceTaskData mData;

    /**
     * Assigned only for subtype 29 and stays null otherwise, which is why notifyPicAdd and
     * notifyPicChanged test it for null.
     */
    private InputPictureContainerView mPicBusViewContainer;
    private TextView mTvPicMainTitle;
    private TextView mTvPicMainDes;

    /**
     * The three main-photo slots are assigned only for subtypes other than 29, from the inflated
     * normal-photo stub.
     */
    private InputPictureView mPicView1;
    private InputPictureView mPicView2;
    private InputPictureView mPicView3;
    private InputPictureView mPicPhoneView;
    private InputPictureView mPicAddressView;

    private InputPictureView mVideoView1;
    private InputPictureView mVideoView2;
    private InputPictureView mVideoView3;
    private InputPictureView mVideoView4;

    /**
     * These lists hold the same views as the fields above, in slot order, so stored pictures can
     * be placed by index.
     */
    private List<InputPictureView> mPicMainViews = new ArrayList<>();
    private List<InputPictureView> mPicExtraViews = new ArrayList<>();
    private List<InputPictureView> mVideoMainViews = new ArrayList<>();
    private List<InputPictureView> mVideoExtraViews = new ArrayList<>();

    private ScrollEditTextView mEtRemark;
    private Button mBtnComplete;

    /**
     * Latch for the remark watcher: once true, later equal non-empty comparisons no longer reset
     * isEdited to false.
     */
    private boolean isCommentChange = false;

    /**
     * Passed to every photo and video slot so that the host receives their events.
     */
    private InputPictureView.OnCustomEventListener mOnCustomEventListener;
    private OnPoiFaceInputViewListener mGlobalViewListener;

    public interface OnPoiFaceInputViewListener {
        void onClickBack();

        void onClickHelp();

        void onCollectComplete();
    }

    /**
     * 拍摄工单的view
     *
     * @param parent                parentView
     * @param poiFaceVDto           采集信息
     * @param globalViewListener    聚合事件监听器
     * @param customEventListener   自定义事件监听器 图片View的事件的回调
     */
    public PoiFaceInputView(View parent, PoiFaceTaskData poiFaceVDto,
                            OnPoiFaceInputViewListener globalViewListener,
                            InputPictureView.OnCustomEventListener customEventListener) {
        // Both listeners must be stored before the init calls, because the init methods hand
        // mOnCustomEventListener to each slot as it is created.
        mData = poiFaceVDto;
        mGlobalViewListener = globalViewListener;
        mOnCustomEventListener = customEventListener;

        // Order matters: initMainPic must run before updateMainDesc can be used, and initOtherView
        // runs last.
        initTitle(parent);
        initMainPic(parent);
        initMainVideo(parent);
        initExtraPic(parent);
        initExtraVideo(parent);
        initOtherView(parent);
    }

    // 提交时验证
    // 站牌(子类型29)：第一张站牌照和360°视频必拍
    // 其他：需选择地点信息 门脸照和360°视频必拍
    public String getTaskSubmitToast() {
        // The checks run in a fixed order and return the first missing item's message; null means
        // nothing required is missing. For example, with subtype 29, no first bus photo and no
        // video, only the bus-photo message is returned.
        if (mData.mTaskData.getSubType() == 29) {
            if (mPicBusViewContainer.getPicByViewIndex(0) == null) {
                return "请拍摄必拍站牌照";
            } else if (mVideoView1.getPoiPicture() == null) {
                return "请拍摄360°视频";
            }
        } else {
            // A posType of -1 is treated as no location chosen, so it is checked before the
            // photos.
            if (mData.mPoiCollectInfoDTO.posType == -1) {
                return "请选择地点信息";
            } else if (mPicView1.getPoiPicture() == null) {
                return "请拍摄店铺门脸";
            } else if (mVideoView1.getPoiPicture() == null) {
                return "请拍摄360°视频";
            }
        }
        return null;
    }

    // 站牌照数量达到3张及以上时 添加新的站牌照按钮
    public void notifyPicAdd() {
        // The button label uses the current view count plus one, so with 3 views the new button
        // reads 站牌照4.
        if (mData.mTaskData.getSubType() == 29
                && mPicBusViewContainer != null
                && mPicBusViewContainer.getPictureCount() >= 3) {
            mPicBusViewContainer.addAddBtnView("站牌照" + (mPicBusViewContainer.getPicViewCount() + 1));
        }
    }

    public void notifyPicChanged() {
        if (mPicBusViewContainer != null) {
            mPicBusViewContainer.notifyPicsChanged();
        }
    }

    /**
     * Builds the photo list in slot order and stamps each picture with its index i, its type from
     * the slot, and a display name.
     */
    public ArrayList<PoiPictureDTO> getCollectedPics() {
        ArrayList<PoiPictureDTO> pics = new ArrayList<>();
        int pos = 0;
        // For subtype 29, the container pictures are all named 补充照 first, and the first one is
        // renamed 门脸照 only when view 0 holds a picture. A list that later starts with 补充照
        // therefore means the required slot was empty. These pictures keep their existing i, and
        // pos starts after them.
        if (mData.mTaskData.getSubType() == 29) {
            ArrayList<PoiPictureDTO> picList = mPicBusViewContainer.getPoiPictures();
            for (PoiPictureDTO p : picList) {
                p.name = "补充照";
            }
            if (mPicBusViewContainer.getPicByViewIndex(0) != null) {
                picList.get(0).name = "门脸照";
            }
            pics.addAll(picList);
            pos = picList.size();
        } else {
            // Indexes count only the pictures that are present: if only slots 1 and 3 are filled,
            // they get i 0 and 1, and a phone photo would get 2.
            PoiPictureDTO p1 = mPicView1.getPoiPicture();
            if (p1 != null) {
                p1.i = pos++;
                p1.picType = mPicView1.getType();
                p1.name = "门脸照";
                pics.add(p1);
            }
            PoiPictureDTO p2 = mPicView2.getPoiPicture();
            if (p2 != null) {
                p2.i = pos++;
                p2.picType = mPicView2.getType();
                p2.name = "补充照";
                pics.add(p2);
            }
            PoiPictureDTO p3 = mPicView3.getPoiPicture();
            if (p3 != null) {
                p3.i = pos++;
                p3.picType = mPicView3.getType();
                p3.name = "补充照";
                pics.add(p3);
            }
        }

        PoiPictureDTO p4 = mPicPhoneView.getPoiPicture();
        if (p4 != null) {
            p4.i = pos++;
            p4.picType = mPicPhoneView.getType();
            // Subtype 20 names the two extra photos separately; every other subtype calls both
            // 任意照片.
            if (mData.mTaskData.getSubType() == 20) {
                p4.name = "电话照片";
            } else {
                p4.name = "任意照片";
            }
            pics.add(p4);
        }
        PoiPictureDTO p5 = mPicAddressView.getPoiPicture();
        if (p5 != null) {
            // No increment here because this is the last picture given an index.
            p5.i = pos;
            p5.picType = mPicAddressView.getType();
            if (mData.mTaskData.getSubType() == 20) {
                p5.name = "地址照片";
            } else {
                p5.name = "任意照片";
            }
            pics.add(p5);
        }
        return pics;
    }

    /**
     * Same scheme as getCollectedPics: present videos are indexed consecutively in slot order,
     * with the 360° slot first and named 360°视频.
     */
    public ArrayList<PoiPictureDTO> getCollectedVideos() {
        ArrayList<PoiPictureDTO> videos = new ArrayList<>();
        int pos = 0;
        PoiPictureDTO v1 = mVideoView1.getPoiPicture();
        if (v1 != null) {
            v1.i = pos++;
            v1.picType = mVideoView1.getType();
            v1.name = "360°视频";
            videos.add(v1);
        }
        PoiPictureDTO v2 = mVideoView2.getPoiPicture();
        if (v2 != null) {
            v2.i = pos++;
            v2.picType = mVideoView2.getType();
            v2.name = "补充视频";
            videos.add(v2);
        }
        PoiPictureDTO v3 = mVideoView3.getPoiPicture();
        if (v3 != null) {
            v3.i = pos++;
            v3.picType = mVideoView3.getType();
            v3.name = "补充视频";
            videos.add(v3);
        }
        PoiPictureDTO v4 = mVideoView4.getPoiPicture();
        if (v4 != null) {
            v4.i = pos++;
            v4.picType = mVideoView4.getType();
            v4.name = "补充视频";
            videos.add(v4);
        }
        return videos;
    }

    /**
     * Returns the raw text, whereas the watcher stores a trimmed copy in the task data.
     */
    public String getComments() {
        return mEtRemark.getText().toString();
    }

    public Button getBtnComplete() {
        return mBtnComplete;
    }

    private void initTitle(View parent) {
        CommonTitleView mTitleBar = (CommonTitleView) parent.findViewById(R.id.view_title);
        mTitleBar.setTitle(mData.mTaskData.getName());
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobalViewListener.onClickBack();
            }
        });
        mTitleBar.setTitleRight(R.drawable.common_ic_help,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGlobalViewListener.onClickHelp();
                    }
                });
    }

    // 拍门脸、拍站牌、拍主体
    private void initMainPic(View parent) {
        // These two TextViews are fetched before the branch because both branches, and
        // updateMainDesc, write to them.
        mTvPicMainTitle = (TextView) parent.findViewById(R.id.tv_pic_main_title);
        mTvPicMainDes = (TextView) parent.findViewById(R.id.tv_pic_main_des);

        // Only one of the two ViewStubs is inflated, so the views of the other layout never exist
        // for this task.
        if (mData.mTaskData.getSubType() == 29) {
            // 多个站牌照 样式不同
            ViewStub vb = (ViewStub) parent.findViewById(R.id.vb_pic_view_container);
            View container = vb.inflate();
            if (container != null) {
                initMainPicBus(container);
            }
        } else {
            // 普通门脸照或其他 一个必拍两个选拍
            ViewStub vb = (ViewStub) parent.findViewById(R.id.vb_pic_views);
            View container = vb.inflate();
            if (container != null) {
                initMainPicNormalAndOther(container);
            }
        }
    }

    // 解决站牌照 可以显示多个
    private void initMainPicBus(View busPicContainer) {
        mTvPicMainTitle.setText("拍站牌");
        mTvPicMainDes.setText("保证站牌内容清晰、完整");

        mPicBusViewContainer = (InputPictureContainerView) busPicContainer.findViewById(R.id.busPicContainerView);
        mPicBusViewContainer.setVisibility(View.VISIBLE);
        mPicBusViewContainer.setPicMaxSize(30);
        mPicBusViewContainer.setPictureType(0);
        mPicBusViewContainer.setPictureClickListener(mOnCustomEventListener);

        // The stored name tells whether the required first bus photo was missing at save time; in
        // that case 1 is passed instead of 0. The last argument keeps slots editable only while
        // collection is incomplete.
        ArrayList<PoiPictureDTO> busPics = mData.mPoiCollectInfoDTO.getFacePictureByType(0, 0);
        if (busPics != null && busPics.size() > 0
                && busPics.get(0).name.equals("补充照")) {
            mPicBusViewContainer.addBusFacePicture(busPics, 1, "站牌照", !mData.mPoiCollectInfoDTO.isCollectComplete);
        } else {
            mPicBusViewContainer.addBusFacePicture(busPics, 0, "站牌照", !mData.mPoiCollectInfoDTO.isCollectComplete);
        }
        // Overrides the label of the first view so that it is marked as required.
        mPicBusViewContainer.getViewByIndex(0).setPicName("站牌照" + "1(必拍)");

        // 如果采集完成 只展示采集了的内容
        if (mData.mPoiCollectInfoDTO.isCollectComplete) {
            mPicBusViewContainer.hideAllEmptyView();
        }
    }

    // 解决普通：门脸必拍 补充照选拍 补充照选拍
    // 解决主体：主体必拍 补充照1选拍 补充照2选拍
    private void initMainPicNormalAndOther(View normalPicContainer) {
        mPicView1 = (InputPictureView) normalPicContainer.findViewById(R.id.iv_pic_1);
        mPicView1.setType(0);
        mPicView2 = (InputPictureView) normalPicContainer.findViewById(R.id.iv_pic_2);
        mPicView2.setType(0);
        mPicView3 = (InputPictureView) normalPicContainer.findViewById(R.id.iv_pic_3);
        mPicView3.setType(0);

        mPicMainViews.add(mPicView1);
        mPicMainViews.add(mPicView2);
        mPicMainViews.add(mPicView3);

        mPicView2.setPicName("补充照1");
        mPicView3.setPicName("补充照2");

        // Called after mPicView1 is assigned so that the required slot's label is set too.
        updateMainDesc(true);

        mPicView1.setOnCustomEventListener(mOnCustomEventListener);
        mPicView2.setOnCustomEventListener(mOnCustomEventListener);
        mPicView3.setOnCustomEventListener(mOnCustomEventListener);

        // When complete, every slot is hidden first and only filled slots are shown again. A first
        // stored picture named 补充照 means the main photo was absent, so the list is shifted by one
        // slot: two stored supplements land in slots 2 and 3.
        ArrayList<PoiPictureDTO> list = mData.mPoiCollectInfoDTO.getFacePictureByType(0, 0);
        if (list != null && list.size() > 0) {
            // 如果采集完成 只展示采集了的内容
            if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                for (View v : mPicMainViews) {
                    v.setVisibility(View.GONE);
                }
            }
            if (list.get(0) != null && "补充照".equals(list.get(0).name)) {
                for (int i = 0; i < list.size(); i++) {
                    mPicMainViews.get(i + 1).setVisibility(View.VISIBLE);
                    mPicMainViews.get(i + 1).setPicture(list.get(i));
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    mPicMainViews.get(i).setVisibility(View.VISIBLE);
                    mPicMainViews.get(i).setPicture(list.get(i));
                }
            }
        }
    }

    /**
     * Public so the host can switch the subtype-20 description. Passing true gives the short text;
     * passing false adds the requirement that the shop's position relative to its surroundings be
     * visible. mPicView1 is null-checked because it is unset for subtype 29.
     */
    public void updateMainDesc(boolean normalAll) {
        if (mData.mTaskData.getSubType() == 20) {
            mTvPicMainTitle.setText("拍门脸");
            if (normalAll) {
                mTvPicMainDes.setText("拍照片  保证店铺门脸完整、清晰、居中、正面");
            } else {
                mTvPicMainDes.setText("拍照片  保证店铺门脸完整、清晰、居中、正面，并且要能看到任务店铺和周边店铺或环境的位置关系");
            }
            if (mPicView1 != null) {
                mPicView1.setPicName("门脸照(必拍)");
            }
        } else {
            mTvPicMainTitle.setText("拍主体");
            mTvPicMainDes.setText("拍照片  保证主体完整、清晰、居中、正面");
            if (mPicView1 != null) {
                mPicView1.setPicName("主体照(必拍)");
            }
        }
    }
    // 拍门脸、拍站牌、拍主体


    // 拍主体 360视频、补充视频
    private void initMainVideo(View parent) {
        TextView tv_video_main_title = (TextView) parent.findViewById(R.id.tv_video_main_title);
        TextView tv_video_main_des = (TextView) parent.findViewById(R.id.tv_video_main_des);
        // Only subtype 29 overrides the video headings; other subtypes keep the layout's text.
        if (mData.mTaskData.getSubType() == 29) {
            tv_video_main_title.setText("拍站桩");
            tv_video_main_des.setText("在站台上拍摄周边环境视频");
        }

        mVideoView1 = (InputPictureView) parent.findViewById(R.id.iv_video_1);
        // Only the first video slot is a 360° video. Both main video slots use type 1, which
        // getFacePictureByType(1, 0) later restores.
        mVideoView1.setIsVideo();
        mVideoView1.set360Video(true);
        mVideoView1.setType(1);
        mVideoView2 = (InputPictureView) parent.findViewById(R.id.iv_video_2);
        mVideoView2.setType(1);
        mVideoView2.setIsVideo();

        mVideoMainViews.add(mVideoView1);
        mVideoMainViews.add(mVideoView2);

        mVideoView1.setOnCustomEventListener(mOnCustomEventListener);
        mVideoView2.setOnCustomEventListener(mOnCustomEventListener);

        mVideoView1.setPicName("360°视频(必拍)");
        mVideoView2.setPicName("15S视频");

        // A single stored video named 补充视频 means the 360° video was missing, so that video goes
        // into the second slot; otherwise videos fill slots in order.
        ArrayList<PoiPictureDTO> list = mData.mPoiCollectInfoDTO.getFacePictureByType(1, 0);
        if (list != null && list.size() > 0) {
            // 如果采集完成 只展示采集了的内容
            if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                for (View v : mVideoMainViews) {
                    v.setVisibility(View.GONE);
                }
            }
            if (list.size() == 1 && list.get(0).name.equals("补充视频")) {
                mVideoMainViews.get(1).setVisibility(View.VISIBLE);
                mVideoMainViews.get(1).setPicture(list.get(0));
            } else {
                for (int i = 0; i < list.size(); i++) {
                    mVideoMainViews.get(i).setVisibility(View.VISIBLE);
                    mVideoMainViews.get(i).setPicture(list.get(i));
                }
            }
        }
    }
    // 拍主体 360视频、补充视频


    // 其他 保证电话照片、地址照片
    private void initExtraPic(View parent) {
        LinearLayout ll_pic_extra = parent.findViewById(R.id.ll_pic_extra);
        TextView tv_pic_extra_title = parent.findViewById(R.id.tv_pic_extra_title);
        TextView tv_pic_extra_des = parent.findViewById(R.id.tv_pic_extra_des);

        mPicPhoneView = (InputPictureView) parent.findViewById(R.id.iv_pic_phone);
        mPicAddressView = (InputPictureView) parent.findViewById(R.id.iv_pic_adress);

        mPicExtraViews.add(mPicPhoneView);
        mPicExtraViews.add(mPicAddressView);

        mPicPhoneView.setOnCustomEventListener(mOnCustomEventListener);
        mPicAddressView.setOnCustomEventListener(mOnCustomEventListener);

        // Subtype 20 gives the two slots distinct types, 2 and 3, each restored from its own list.
        // Other subtypes give both slots type 4, and both are filled in order from one list.
        if (mData.mTaskData.getSubType() == 20) {
            tv_pic_extra_title.setText("电话、地址");
            tv_pic_extra_des.setText("招牌、广告宣传单、名片均可");
            mPicPhoneView.setPicName("电话照片");
            mPicAddressView.setPicName("地址照片");
            mPicPhoneView.setType(2);
            mPicAddressView.setType(3);
        } else {
            tv_pic_extra_title.setText("补充照片");
            tv_pic_extra_des.setText("补充信息");
            mPicPhoneView.setPicName("任意照片");
            mPicAddressView.setPicName("任意照片");
            mPicPhoneView.setType(4);
            mPicAddressView.setType(4);
        }

        if (mData.mTaskData.getSubType() == 20) {
            ArrayList<PoiPictureDTO> picPhone = mData.mPoiCollectInfoDTO.getFacePictureByType(2, 0);
            // After completion, a slot with nothing stored is hidden.
            if (picPhone != null && picPhone.size() > 0) {
                mPicPhoneView.setPicture(picPhone.get(0));
            } else if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                mPicPhoneView.setVisibility(View.GONE);
            }

            ArrayList<PoiPictureDTO> picAddress = mData.mPoiCollectInfoDTO.getFacePictureByType(3, 0);
            if (picAddress != null && picAddress.size() > 0) {
                mPicAddressView.setPicture(picAddress.get(0));
            } else if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                mPicAddressView.setVisibility(View.GONE);
            }
        } else {
            ArrayList<PoiPictureDTO> list = mData.mPoiCollectInfoDTO.getFacePictureByType(4, 0);
            if (list != null && list.size() > 0) {
                // 如果采集完成 只展示采集了的内容
                if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                    for (View v : mPicExtraViews) {
                        v.setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    mPicExtraViews.get(i).setVisibility(View.VISIBLE);
                    mPicExtraViews.get(i).setPicture(list.get(i));
                }
            } else if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                ll_pic_extra.setVisibility(View.GONE);
            }
        }

        // 两个照片View都不可见时 整个区域消失
        if(mPicAddressView.getVisibility() != View.VISIBLE && mPicPhoneView.getVisibility() != View.VISIBLE){
            ll_pic_extra.setVisibility(View.GONE);
        }
    }
    // 其他 保证电话照片、地址照片


    // 其他 补充视频
    private void initExtraVideo(View parent) {
        LinearLayout ll_video_extra = parent.findViewById(R.id.ll_video_extra);
        mVideoView3 = (InputPictureView) parent.findViewById(R.id.iv_video_3);
        // Both extra video slots use type 5 and are restored from getFacePictureByType(5, 0) in
        // order.
        mVideoView3.setType(5);
        mVideoView3.setIsVideo();
        mVideoView3.setPicName("15S视频");
        mVideoView4 = (InputPictureView) parent.findViewById(R.id.iv_video_4);
        mVideoView4.setType(5);
        mVideoView4.setIsVideo();
        mVideoView4.setPicName("15S视频");

        mVideoExtraViews.add(mVideoView3);
        mVideoExtraViews.add(mVideoView4);

        mVideoView3.setOnCustomEventListener(mOnCustomEventListener);
        mVideoView4.setOnCustomEventListener(mOnCustomEventListener);

        ArrayList<PoiPictureDTO> list = mData.mPoiCollectInfoDTO.getFacePictureByType(5, 0);
        // Same completion rule as the other sections: hide all slots, then show only filled ones.
        // If nothing is stored after completion, the whole section is hidden.
        if (list != null && list.size() > 0) {
            // 如果采集完成 只展示采集了的内容
            if (mData.mPoiCollectInfoDTO.isCollectComplete) {
                for (View v : mVideoExtraViews) {
                    v.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                mVideoExtraViews.get(i).setVisibility(View.VISIBLE);
                mVideoExtraViews.get(i).setPicture(list.get(i));
            }
        } else if (mData.mPoiCollectInfoDTO.isCollectComplete) {
            ll_video_extra.setVisibility(View.GONE);
        }
    }
    // 其他 补充视频

    // 其他view：备注、采集完成
    private void initOtherView(View parent) {
        LinearLayout ll_comment = (LinearLayout) parent.findViewById(R.id.ll_comment);
        TextView tv_comment = (TextView) parent.findViewById(R.id.tv_comment);

        mEtRemark = (ScrollEditTextView) parent.findViewById(R.id.et_remark);
        mEtRemark.setNeedScroll(true);
        // Limits the remark to 200 characters.
        mEtRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The stored comment is overwritten on every change, so oldComment is the previous
                // value, not the value loaded at startup.
                String oldComment = mData.mPoiCollectInfoDTO.comment;
                mData.mPoiCollectInfoDTO.comment = s.toString().trim();
                // When exactly one of the old and new trimmed remarks is empty, the change counts
                // as an edit, including clearing a stored remark or the first text typed into an
                // empty one.
                if (!StringUtil.isEmpty(oldComment) && !StringUtil.isEmpty(s.toString().trim())) {
                    // When both values are non-empty and nothing is latched yet, isEdited records
                    // whether the text differs. A difference latches it: changing abc to abcd sets
                    // it true, and deleting back to abc keeps it true.
                    if (!isCommentChange) {
                        mData.isEdited = !oldComment.equals(s.toString().trim());
                        isCommentChange = mData.isEdited;
                    }
                } else if (!StringUtil.isEmpty(oldComment) || !StringUtil.isEmpty(s.toString().trim())) {
                    mData.isEdited = true;
                    isCommentChange = true;
                }
            }
        });
        mBtnComplete = (Button) parent.findViewById(R.id.btn_collect_complete);
        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGlobalViewListener.onCollectComplete();
            }
        });

        //如果已完成采集
        if (mData.mPoiCollectInfoDTO.isCollectComplete) {
            mBtnComplete.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(mData.mPoiCollectInfoDTO.comment)) {
                mEtRemark.setVisibility(View.GONE);
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(mData.mPoiCollectInfoDTO.comment);
            } else {
                ll_comment.setVisibility(View.GONE);
            }
        } else {
            // The watcher is already attached, so this call fires it. If the stored remark is
            // non-empty and already trimmed, the watcher sees equal old and new values and sets
            // isEdited to false.
            mEtRemark.setText(mData.mPoiCollectInfoDTO.comment);
        }
    }
}
