/*
 * Sample screen for the picture collection views. One PicColloectView is taken from the layout and
 * two are built in code and added to a container, all for the same fixed order and sub IDs with
 * view indexes 1 to 3. All three share one PicCollectController, which reads and writes pictures
 * on a single PoiCollectInfoDTO. That record is loaded for the order, or created, and saved
 * through PoiTaskDAL. Results from capture screens are routed back to the right view by the view
 * index carried in the result Intent.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.easyearn.camera.model.PicCollectParam;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.view.PicColloectView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PicInfoDTO2BeanUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 照片采集UI库使用样例
 */
public class DemoPicCollectActivity extends BaseActivity {

    private LinearLayout mCollectPicLayout;
    private PicColloectView picCollectView;
    private PicColloectView picCollectView2;
    private PicColloectView picCollectView3;

    /**
     * Shared state for the controller: every query, insert and delete works on this in-memory
     * record. onCreate assigns it before any view is created, so controller callbacks find it
     * non-null.
     */
    private PoiCollectInfoDTO poiCollectInfoDTO;

    /**
     * Fixed IDs shared by all three views, so they read and write the same order's pictures.
     */
    private int subID = 1;
    private int orderID = 8786;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, since starting an
     * activity from a non-Activity context needs a new task.
     */
    public static void startDemoPicCollectActivity(Context context) {
        Intent intent = new Intent(context, DemoPicCollectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.poi_activity_demo_collect_pic);

        // Reuse the stored record for the order, or else build one with fixed sample values. A new
        // record reaches the database only when insertPics, or a matching deletePic, saves it.
        poiCollectInfoDTO = PoiTaskDAL.searchCollectPoiByOrderId(orderID);
        if (poiCollectInfoDTO == null) {
            poiCollectInfoDTO = new PoiCollectInfoDTO();
            poiCollectInfoDTO.isNotHere = false;
            poiCollectInfoDTO.sourceId = "111";
            poiCollectInfoDTO.taskId = 111L;
            poiCollectInfoDTO.orderId = orderID;
            poiCollectInfoDTO.name = "1111";
        }

        // View 1 comes from the layout and is set up with init; views 2 and 3 are constructed
        // directly with their params.
        picCollectView = findViewById(R.id.collect_pic_view);
        PicCollectParam param =
            new PicCollectParam().setOrderId(orderID).setViewIndex(1).setSubId(subID).setPicType(1)
                .setComment("站在出入口出拍照片，请拍的清晰一些").setTitle("1.通道面").setPicName("道路面").setVideo(false)
                .setForceCollect(true);
        picCollectView.init(this, param, picCollectContoller);
        picCollectView.updateDatas();

        mCollectPicLayout = findViewById(R.id.collect_pic_container);
        // View 2 is the only one with video enabled, and it has no title set.
        PicCollectParam param2 = new PicCollectParam().setOrderId(orderID).setSubId(subID).setViewIndex(2)
            .setPicType(2).setComment("站在票价指示牌前拍照片，请拍的清晰一些").setPicName("票价").setVideo(true)
            .setForceCollect(true);
        picCollectView2 = new PicColloectView(DemoPicCollectActivity.this, param2, picCollectContoller);
        mCollectPicLayout.addView(picCollectView2, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        picCollectView2.updateDatas();

        PicCollectParam param3 = new PicCollectParam().setOrderId(orderID).setSubId(subID).setViewIndex(3)
            .setPicType(3).setTitle("3.出入口图片").setPicName("票价").setVideo(false).setForceCollect(true);

        picCollectView3 = new PicColloectView(DemoPicCollectActivity.this, param3, picCollectContoller);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 40 px top margin (LayoutParams margins are in pixels) separates view 3 from view 2.
        params.setMargins(0, 40, 0, 0);
        mCollectPicLayout.addView(picCollectView3, params);
        picCollectView3.updateDatas();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bridges the views to the record: photo and video capture are always allowed, picture
     * directories come from PoiConstants per task, and updatePic and onDataChange do nothing.
     */
    private PicColloectView.PicCollectController picCollectContoller = new PicColloectView.PicCollectController() {

        @Override public boolean onPhotoTakePre() {
            return true;
        }

        @Override public boolean onVideoTakePre() {
            return true;
        }

        @Override public String getTaskPicDir(long taskId) {
            return PoiConstants.getTaskPicDir(taskId);
        }

        // orderId and taskId are ignored here. Pictures are filtered from the one record by
        // picType and viewIndex and converted to PictureBean.
        @Override public List<PictureBean> queryPics(long orderId, long taskId, int viewIndex, int picType) {
            return PicInfoDTO2BeanUtil.pictureItems2Beans(
                poiCollectInfoDTO.getFacePictureByType(picType, viewIndex));
        }

        @Override public boolean insertPics(List<PictureBean> resultBeans) {
            List<PoiPictureDTO> dataList = PicInfoDTO2BeanUtil.pictureBeans2Items(resultBeans);

            // 插入必须要保证传进接口的path是存在的！！
            for (PoiPictureDTO poiPictureDTO : dataList) {
                // Entries whose file is missing are skipped without notice. The record is still
                // saved once after the loop, even if nothing was added.
                File file = new File(poiPictureDTO.url);
                if (file.exists()) {
                    poiCollectInfoDTO.picList.add(poiPictureDTO);
                }
            }
            PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiCollectInfoDTO);
            return false;
        }

        @Override public void onDataChange(PicColloectView view) {
        }

        @Override public boolean updatePic(PictureBean bean) {
            return false;
        }

        // Removes every picture whose picId equals the bean's ID and saves the record after each
        // removal; with no match nothing is saved.
        @Override public boolean deletePic(PictureBean bean) {

            for (Iterator<PoiPictureDTO> it = poiCollectInfoDTO.picList.iterator(); it.hasNext(); ) {
                PoiPictureDTO picBean = it.next();
                if (picBean.picId == bean.getPictureId()) {
                    it.remove();
                    PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiCollectInfoDTO);
                }
            }
            return false;
        }
    };

    /**
     * Maps the view index set in the params (1, 2 or 3) back to its view; any other index yields
     * null.
     */
    private PicColloectView getPicColloectView(int viewIndex) {
        if (viewIndex == 1) {
            return picCollectView;
        } else if (viewIndex == 2) {
            return picCollectView2;
        } else if (viewIndex == 3) {
            return picCollectView3;
        }
        return null;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The capture result carries the index of the view that started it. A missing index
            // defaults to -1, which maps to null, so the result is dropped. For example, index 2
            // forwards the result to picCollectView2.
            int index = data.getIntExtra("collect_view_index", -1);
            PicColloectView collectView = getPicColloectView(index);
            if (collectView != null) {
                collectView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
