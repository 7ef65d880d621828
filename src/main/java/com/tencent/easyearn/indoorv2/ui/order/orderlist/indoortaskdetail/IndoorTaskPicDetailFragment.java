/*
 * Shows the uploaded photos of one indoor POI on a read-only page and opens a gallery when a photo
 * is tapped. onCreateView binds the views first, then fills them from the IndoorTaskDetailData
 * held in the inherited mUIData, whose mCurrentPoi supplies the title and five photo categories.
 * The five categories are spread over only two photo views. The back button hands control to the
 * host activity's backToFragment.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input.IndoorPhotoView;
import com.tencent.easyearn.indoorv2.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.indoorv2.ui.photo.GalleryUrlActivity;
import com.tencent.easyearn.indoorv2.ui.widge.PicCollectEntityFactory;

import ralsaRix.shineiOrderDetailPoiType;

import java.util.ArrayList;

public class IndoorTaskPicDetailFragment extends BaseFragment implements PoiOrderDetailConstant {
    private CommonTitleView mTitleView;
    private IndoorPhotoView mPictureView1;
    private IndoorPhotoView mPictureView2;
    /**
     * Typed view of the inherited mUIData; when it is null, initData returns before any title,
     * listener or photo is set.
     */
    private IndoorTaskDetailData mSafeUiData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.indoor_poi_fragment_indoor_task_pic_detail, null);
        // initView must run before initData, because initData writes into mTitleView and both
        // photo views.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View view) {
        mTitleView = (CommonTitleView) view.findViewById(R.id.view_title);
        mPictureView1 = (IndoorPhotoView) view.findViewById(R.id.mPictureView1);
        mPictureView1.initUI(1);
        mPictureView2 = (IndoorPhotoView) view.findViewById(R.id.mPictureView2);
        mPictureView2.initUI(1);
    }

    private void initData() {
        mSafeUiData = (IndoorTaskDetailData) mUIData;
        if (mSafeUiData == null) return;
        mTitleView.setTitle(mSafeUiData.mCurrentPoi.getName());
        // The cast requires the host to be IndoorTaskUploadedDetailActivity; any other host throws
        // ClassCastException on the back click.
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndoorTaskUploadedDetailActivity) getActivity()).backToFragment();
            }
        });

        // Categories alternate between the two views: face, guide and marker (positions 0, 2, 4)
        // go to mPictureView1, shop number and fire (1, 3) to mPictureView2. Each qualifying call
        // runs updateUI again on its view, so with face and marker both present, marker's entity
        // is the last one given to view 1.
        initPicView(0, mSafeUiData.mCurrentPoi.getFace(), mPictureView1);
        initPicView(1, mSafeUiData.mCurrentPoi.getShop_no(), mPictureView2);
        initPicView(2, mSafeUiData.mCurrentPoi.getGuide(), mPictureView1);
        initPicView(3, mSafeUiData.mCurrentPoi.getFire(), mPictureView2);
        initPicView(4, mSafeUiData.mCurrentPoi.getMarker(), mPictureView1);
    }

    /**
     * One listener shared by every photo view; the gallery gets a one-element list under
     * "piclist", so it shows only the tapped picture, at index 0.
     */
    private InputPictureView.OnCustomEventListener eventListener = new InputPictureView.OnCustomEventListener() {

        @Override
        public void onPictureClick(PoiPictureDTO poiPictureDTO, InputPictureView picture) {
            //处理看大图
            Intent intent = new Intent();
            intent.setClass(getActivity(), GalleryUrlActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<PoiPictureDTO> picList = new ArrayList<PoiPictureDTO>();
            picList.add(poiPictureDTO);
            bundle.putSerializable("piclist", picList);
            bundle.putInt("currentItemIndex", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * A null category or one with no URLs leaves the view as it was; otherwise the view is made
     * visible and gets an entity built from the position and the category data.
     */
    private void initPicView(int position, shineiOrderDetailPoiType typeInfo, IndoorPhotoView view) {
        // 添加图显示
        if (typeInfo != null && !ListUtil.isEmpty(typeInfo.getUrls())) {
            view.setVisibility(View.VISIBLE);
            view.setCustomEventListener(eventListener);
            view.updateUI(PicCollectEntityFactory.createUploadedEntity(position, typeInfo));
        }
    }

}
