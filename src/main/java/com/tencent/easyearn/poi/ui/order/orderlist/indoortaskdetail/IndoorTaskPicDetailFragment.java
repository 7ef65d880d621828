/*
 * Shows the photos of one POI from an uploaded indoor task. On creation it inflates the layout,
 * looks up the title and two picture views, then reads the shared IndoorTaskDetailData from uiData
 * and binds the current POI's name and photo categories. A category with no URLs is skipped, and
 * only views that receive a category are made visible. Tapping a picture opens GalleryUrlActivity
 * showing that one picture.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.input.IndoorTaskInputPictureView;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.poi.ui.photo.GalleryUrlActivity;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;
import com.tencent.easyearn.poi.ui.widge.InputPictureView;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;
import ralsaRix.shineiOrderDetailPoiType;

import java.util.ArrayList;

/********************************************************************************
 * 概 述: 已上传室内任务的POI照片详情页面
 ********************************************************************************/
public class IndoorTaskPicDetailFragment extends BaseFragment implements PoiOrderDetailConstant
{
    private IndoorTaskDetailData detailData;

    private CommonTitleView titleView;

    private IndoorTaskInputPictureView pictureView1;
    private IndoorTaskInputPictureView pictureView2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // against a container.
        View contentView = inflater.inflate(R.layout.poi_fragment_indoor_task_pic_detail, null);

        initViews(contentView);
        loadDetail();

        return contentView;
    }

    private void initViews(View view)
    {
        titleView = (CommonTitleView) view.findViewById(R.id.view_title);

        pictureView1 = (IndoorTaskInputPictureView) view.findViewById(R.id.mPictureView1);
        pictureView2 = (IndoorTaskInputPictureView) view.findViewById(R.id.mPictureView2);
    }

    private void loadDetail()
    {
        // uiData is the detail data shared with the host activity; with none, the title and
        // pictures are left unbound.
        detailData = (IndoorTaskDetailData) uiData;
        if (detailData == null) {
            return;
        }

        titleView.setTitle(detailData.mCurrentPoi.getName());
        // The back handler casts the host to IndoorTaskUploadedDetailActivity, so this fragment
        // must be hosted by that activity.
        titleView.setBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((IndoorTaskUploadedDetailActivity) getActivity()).goBack();
            }
        });

        // Categories alternate between the two views: indices 0, 2 and 4 go to pictureView1, and 1
        // and 3 go to pictureView2; the index tells the view which category it is showing.
        bindPictureView(0, detailData.mCurrentPoi.getFace(), pictureView1);
        bindPictureView(1, detailData.mCurrentPoi.getShop_no(), pictureView2);
        bindPictureView(2, detailData.mCurrentPoi.getGuide(), pictureView1);
        bindPictureView(3, detailData.mCurrentPoi.getFire(), pictureView2);
        bindPictureView(4, detailData.mCurrentPoi.getMarker(), pictureView1);
    }

    private void bindPictureView(int viewIndex, shineiOrderDetailPoiType info, IndoorTaskInputPictureView pictureView)
    {
        // Nothing is bound and the view's visibility is left unchanged when the category is
        // missing or has no picture URLs.
        if (info == null || ListUtil.isEmpty(info.getUrls())) {
            return;
        }

        pictureView.setVisibility(View.VISIBLE);
        pictureView.setCustomEventListener(pictureClickListener);
        pictureView.bindOrderDetail(viewIndex, info);
    }

    /**
     * 查看大图
     */
    private InputPictureView.onCustomEventListener pictureClickListener = new InputPictureView.onCustomEventListener()
    {
        @Override
        public void onPictureClick(poiPicture iPoiPictureDetail, InputPictureView inputPictureView)
        {
            Intent intent = new Intent();
            intent.setClass(getActivity(), GalleryUrlActivity.class);

            Bundle bundle = new Bundle();
            // The gallery gets a list holding only the tapped picture, so the start index is 0.
            poiTaskType pictureListType = new poiTaskType();
            ArrayList<poiPicture> picList = new ArrayList<poiPicture>();
            picList.add(iPoiPictureDetail);
            pictureListType.setVpicture(picList);

            bundle.putSerializable("piclist", pictureListType);
            bundle.putInt("currentItemIndex", 0);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    };

}
