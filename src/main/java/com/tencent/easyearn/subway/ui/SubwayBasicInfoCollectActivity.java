/*
 * Screen where the collector records a station's basic information: outline pictures, service-time
 * pictures, optional price pictures and a free-text comment. It loads the StationItem for the
 * order id passed to launch and sets up three SubwayPicColloectView instances. The save button
 * stays enabled only while both required picture groups are non-empty. Picture changes arrive
 * through the callback, which marks the page as changed. Saving writes the comment and the
 * completion flag back through StationItemRepository. isCollectDone is called from several places,
 * and each call also sets the station's completion flag.
 */
package com.tencent.easyearn.subway.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.PicCollectParam;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.view.SubwayPicColloectView;

public class SubwayBasicInfoCollectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SubwayBasicInfoCollectActivity.class.getSimpleName();
    /**
     * Intent extra key written by launch and read in onCreate.
     */
    private static final String KEY_ORDER_ID = "subway_order_id";

    /**
     * View indexes given to each PicCollectParam; getPicCollectView maps results back using the
     * same values.
     */
    private static final int PCV_INDEX_OUTLINE = 1;
    private static final int PCV_INDEX_SERVICE_TIME = 2;
    private static final int PCV_INDEX_PRICE = 3;

    public static void launch(Context context, long orderId) {
        Intent intent = new Intent(context, SubwayBasicInfoCollectActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    private StationItem stationItem = null;
    private TitleBar titleBar;
    private SubwayPicColloectView pcvOutline;
    private SubwayPicColloectView pcvServiceTime;
    private SubwayPicColloectView pcvPrice;
    private EditText tvComment;
    /**
     * Set by any picture change and never reset, so once true the page counts as changed until it
     * closes.
     */
    private boolean isPicsDataChanged = false;
    private Button btnSave;

    protected CommonDialog dialog;

    private SubwayPicColloectView.PicCollectCallback picCollectCallback = new SubwayPicColloectView.PicCollectCallback() {
        @Override
        public void onDataChange(SubwayPicColloectView picColloectView) {
            isPicsDataChanged = true;
            updateSaveBtnState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_activity_collect_basic_info);
        // If the extra is missing the id is -1. If no station is found, a toast is shown and the
        // activity finishes before any view is set up, so the other methods can assume stationItem
        // is not null.
        long orderId = getIntent().getLongExtra(KEY_ORDER_ID, -1);

        stationItem = StationItemRepository.instance().queryByOrderId(orderId);
        if (stationItem == null) {
            ToastUtil.toastStr("站点信息无效");
            finish();
            return;
        }

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The result Intent carries the index of the view that made the request; a missing or
            // unknown index (default -1) matches no view and is ignored.
            int viewIndex = data.getIntExtra("collect_view_index", -1);
            SubwayPicColloectView picColloectView = getPicCollectView(viewIndex);
            if (picColloectView != null) {
                picColloectView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Three outcomes: incomplete and unchanged leaves at once; incomplete and changed asks in a
     * dialog first; complete saves only if something changed, then leaves.
     */
    @Override
    public void onBackPressed() {
        if (!isCollectDone()) {
            // 未采集完成，此时离开页面
            boolean changed = isDataChanged();
            if (!changed) {
                super.onBackPressed();
            } else {
                dialog = new CommonDialog(SubwayBasicInfoCollectActivity.this, "此项内容未采集完成，返回后拍摄内容将保存至本地");
                dialog.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                        save();
                        // Calls the superclass handler directly, because calling onBackPressed
                        // here would run this override again, find the page still incomplete and
                        // changed, and show the dialog a second time.
                        SubwayBasicInfoCollectActivity.super.onBackPressed();
                    }
                });
                dialog.show();
            }
        } else {
            // 已采集完成，此时返回可能留有信息或保持原样
            if (isDataChanged()) {
                // 保存可能的修订
                save();
            }

            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // finish does not go through onBackPressed, so saving here shows no confirmation dialog.
        if (id == R.id.btn_save) {
            save();
            finish();
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        pcvOutline = (SubwayPicColloectView) findViewById(R.id.subway_pcv_outline);
        pcvServiceTime = (SubwayPicColloectView) findViewById(R.id.subway_pcv_service_time);
        pcvPrice = (SubwayPicColloectView) findViewById(R.id.subway_pcv_price);
        tvComment = (EditText) findViewById(R.id.tv_comment);
        btnSave = (Button) findViewById(R.id.btn_save);

        titleBar
                .setTitle("站点基础信息")
                .setTitleColor(getResources().getColor(R.color.subway_text_color_main))
                .setTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        // The title bar back arrow follows the same logic as the system back key.
                        onBackPressed();
                    }

                    @Override
                    public void onAction1Click(View v) {

                    }

                    @Override
                    public void onAction2Click(View v) {

                    }
                })
        ;

        // Outline and service time are forced groups; the price group is not forced, has
        // setMaxCount(10), and is not part of the completion check.
        PicCollectParam param = new PicCollectParam()
                .setOrderId(stationItem.getOrderId())
                .setViewIndex(PCV_INDEX_OUTLINE)
                .setSubId(10000)
                .setPicType(0) //0 通道面，1 营业时间，2 票价图
                .setTitle("1.通道面")
                .setPicName("道路面").setVideo(false).setForceCollect(true)
                .addSamplePicList(R.drawable.subway_sample_ouline);
        pcvOutline.init(SubwayBasicInfoCollectActivity.this, param, picCollectCallback);
        pcvOutline.updateDatas();


        param = new PicCollectParam()
                .setOrderId(stationItem.getOrderId())
                .setViewIndex(PCV_INDEX_SERVICE_TIME)
                .setSubId(10000)
                .setPicType(1) //0 通道面，1 营业时间，2 票价图,3出入口
                .setTitle("2.运营时间和发车间隔")
                .setPicName("运营时间图").setVideo(false).setForceCollect(true)
                .addSamplePicList(R.drawable.subway_sample_service_time)
                .addSamplePicList(R.drawable.subway_sample_time_interval)
        ;
        pcvServiceTime.init(SubwayBasicInfoCollectActivity.this, param, picCollectCallback);
        pcvServiceTime.updateDatas();


        param = new PicCollectParam()
                .setOrderId(stationItem.getOrderId())
                .setViewIndex(PCV_INDEX_PRICE)
                .setSubId(10000)
                .setPicType(2) //0 通道面，1 营业时间，2 票价图，3 出入口
                .setTitle("3.票价图")
                .setPicName("票价图").setMaxCount(10).setVideo(false).setForceCollect(false)
                .addSamplePicList(R.drawable.subway_sample_price)
        ;
        pcvPrice.init(SubwayBasicInfoCollectActivity.this, param, picCollectCallback);
        pcvPrice.updateDatas();


        // If the stored comment is null, the field stays empty.
        String comment = stationItem.getStationComment();
        if (comment != null) {
            tvComment.setText(comment);
        }

        btnSave.setOnClickListener(this);
        // Sets the first button state from pictures already stored for the order.
        updateSaveBtnState();
    }

    private SubwayPicColloectView getPicCollectView(int index) {
        SubwayPicColloectView picColloectView = null;
        switch (index) {
            case PCV_INDEX_OUTLINE:
                picColloectView = pcvOutline;
                break;
            case PCV_INDEX_PRICE:
                picColloectView = pcvPrice;
                break;
            case PCV_INDEX_SERVICE_TIME:
                picColloectView = pcvServiceTime;
                break;
            default:
                break;
        }
        return picColloectView;
    }

    private void updateSaveBtnState() {
        boolean done = isCollectDone();
        btnSave.setEnabled(done);
    }

    private boolean isDataChanged() {
        boolean checked;

        // Compares the trimmed text with the stored comment; if the stored comment is null, even
        // an empty field counts as changed, because "".equals(null) is false.
        boolean commentChanged = !tvComment.getText().toString().trim().equals(stationItem.getStationComment());
        boolean picsChanged = isPicsDataChanged;
        checked = commentChanged || picsChanged;

        return checked;
    }

    /**
     * Done means at least one outline picture and at least one service-time picture. The result is
     * written into stationItem, but it is saved at once only when a station that was done is now
     * incomplete, for example after its last outline picture is removed; a change to done is
     * stored only by save.
     */
    private boolean isCollectDone() {
        boolean done;
        boolean oldDone = stationItem.isBasicInfoCollected();
        boolean outlineCollected = !pcvOutline.getCollectPics().isEmpty();
        // 票价图不是必采项
        boolean serviceTimeCollected = !pcvServiceTime.getCollectPics().isEmpty();
        done = outlineCollected && serviceTimeCollected;
        stationItem.setBasicInfoCollected(done);

        // 原先是已采集状态，现在采集状态不符
        if (oldDone && !done) {
            StationItemRepository.instance().update(stationItem);
        }

        return done;
    }

    /**
     * Always writes the row, complete or not, so partial work is kept; the confirmation toast
     * appears only when the station is complete.
     */
    private void save() {
        boolean done = isCollectDone();
        String comment = tvComment.getText().toString().trim();
        stationItem.setComment(comment);
        stationItem.setBasicInfoCollected(done);
        StationItemRepository.instance().update(stationItem);
        if (done) {
            ToastUtil.toastStr("站点基础信息已保存");
        }
    }
}
