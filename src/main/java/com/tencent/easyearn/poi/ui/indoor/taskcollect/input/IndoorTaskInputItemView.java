/*
 * One picture-input row of an indoor POI task for picture type 0 (storefront), 1 (shop number) or
 * 2 (guide map), showing a title, a price, up to two hint lines, a sample image and a picture
 * container. bindOrderDetail fills it for viewing from an order result: the price or an invalid
 * mark with its reason, the picture URLs, and the edit area hidden. bindTaskItem fills it from the
 * task's stored pictures, with type-specific hints from string resources. Every constructor
 * inflates the layout first, so the bind and setter methods can be called right after
 * construction.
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

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.poi.ui.widge.InputPictureContainerView;
import com.tencent.easyearn.poi.ui.widge.InputPictureView;

import ralsaRix.shineiOrderDetailPoiType;
import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;

/**
 * 室内任务---订单详情--输入图片控件类
 */
public class IndoorTaskInputItemView extends LinearLayout {
    private Context context;
    private TextView typeText;
    private TextView priceText;
    private TextView descText1;
    private TextView descText2;
    private FrameLayout editLayout;
    private ImageView previewImage;
    /**
     * Exposed publicly; both bind methods set its picture type before handing it pictures.
     */
    public InputPictureContainerView pictureContainer;

    public IndoorTaskInputItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public IndoorTaskInputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public IndoorTaskInputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.poi_indoortask_input_item_view, this);
        typeText = (TextView) findViewById(R.id.txt_picture_type);
        priceText = (TextView) findViewById(R.id.txt_price);
        descText1 = (TextView) findViewById(R.id.txt_desc_1);
        descText2 = (TextView) findViewById(R.id.txt_desc_2);
        pictureContainer =
                (InputPictureContainerView) findViewById(R.id.layout_picture_container);
        previewImage = (ImageView) findViewById(R.id.img_preview);
        editLayout = (FrameLayout) findViewById(R.id.layout_edit);
    }

    public void bindOrderDetail(int pictureType, shineiOrderDetailPoiType poiType) {
        pictureContainer.setPictureType(pictureType);
        // Any other picture type leaves the title text unchanged.
        if (pictureType == 0) {
            typeText.setText("门脸");
        } else if (pictureType == 1) {
            typeText.setText("铺号");
        } else if (pictureType == 2) {
            typeText.setText("导览图");
        }
        // Status 1 and 3 show the price string; 2 and any other value show 无效 (invalid), plus the
        // reason in the first hint line when the reason is not empty.
        if (poiType.getStatus() == 1) {
            priceText.setText(poiType.getPrice_string());
        } else if (poiType.getStatus() == 2) {
            priceText.setText("无效");
            if (!TextUtils.isEmpty(poiType.getReason())) {
                descText1.setVisibility(View.VISIBLE);
                descText1.setText(poiType.getReason());
            }
        } else if (poiType.getStatus() == 3) {
            priceText.setText(poiType.getPrice_string());
        } else {
            priceText.setText("无效");
            if (!TextUtils.isEmpty(poiType.getReason())) {
                descText1.setVisibility(View.VISIBLE);
                descText1.setText(poiType.getReason());
            }
        }
        pictureContainer.addPicturesByUrl(poiType.getUrls());
        // The edit area is hidden here, and this class never shows it again.
        editLayout.setVisibility(GONE);
    }

    /**
     * Fills the row from task data: poiType supplies the price string for the chosen type and
     * taskType supplies the pictures already taken for it. Picture types other than 0 to 2 change
     * only the container's picture type.
     */
    public void bindTaskItem(int pictureType, shineiPOIList poiType, shineiPoiTask taskType) {
        pictureContainer.setPictureType(pictureType);
        if (pictureType == 0) {
            typeText.setText(context.getString(R.string.poi_indoor_task_input_face));
            priceText.setText(poiType.getShinei_name_price_string());
            descText1.setText(context.getString(R.string.poi_indoor_task_input_face_desc_1));
            descText1.setVisibility(View.VISIBLE);
            // For the storefront, the second hint depends on task status: 0 and 1 share one text,
            // 2 and 3 each have their own, and other statuses leave the line as it was.
            if (taskType.getStatus() == 0 || taskType.getStatus() == 1) {
                descText2.setText(context.getString(R.string.poi_indoor_task_input_face_samediff_desc_2));
                descText2.setVisibility(View.VISIBLE);
            } else if (taskType.getStatus() == 2) {
                descText2.setText(context.getString(R.string.poi_indoor_task_input_face_none_desc_2));
                descText2.setVisibility(View.VISIBLE);
            } else if (taskType.getStatus() == 3) {
                descText2.setText(context.getString(R.string.poi_indoor_task_input_face_add_desc2));
                descText2.setVisibility(View.VISIBLE);
            }
            pictureContainer.setPictures(taskType.getFace_pics());
        } else if (pictureType == 1) {
            typeText.setText(context.getString(R.string.poi_indoor_task_input_shopnumber));
            priceText.setText(poiType.getShinei_shop_no_price_string());
            descText1.setText(context.getString(R.string.poi_indoor_task_input_shopnumber_desc));
            descText1.setVisibility(View.VISIBLE);
            pictureContainer.setPictures(taskType.getShop_no_pics());
        } else if (pictureType == 2) {
            typeText.setText(context.getString(R.string.poi_indoor_task_input_guide));
            priceText.setText(poiType.getDaohang_price_string());
            descText1.setText(context.getString(R.string.poi_indoor_task_input_guide_desc1));
            descText1.setVisibility(View.VISIBLE);
            descText2.setText(context.getString(R.string.poi_indoor_task_input_guide_desc2));
            descText2.setVisibility(View.VISIBLE);
            // Only the guide type sets a picture cap, 10, and it does so before the pictures are
            // passed in.
            pictureContainer.setPicMaxSize(10);
            pictureContainer.setPictures(taskType.getGuide_pics());
        }
    }

    public void setCustomEventListener(InputPictureView.onCustomEventListener listener) {
        pictureContainer.setPictureClickListener(listener);
    }

    /**
     * Shows a sample image that, when tapped, opens PoiCameraActivity in preview mode for the same
     * resource; resource is final so the listener can capture it.
     */
    public void setImgDemo(final int resource) {
        previewImage.setImageResource(resource);
        previewImage.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The intent carries from = "preview", url as the
                                                // boolean false, the resource id, and fromwaitsend =
                                                // true.
                                                Intent intent = new Intent();
                                                intent.setClass(context, PoiCameraActivity.class);
                                                intent.putExtra("from", "preview");
                                                intent.putExtra("url", false);
                                                intent.putExtra("resource", resource);
                                                intent.putExtra("fromwaitsend", true);
                                                context.startActivity(intent);
                                            }
                                        });
    }
}
