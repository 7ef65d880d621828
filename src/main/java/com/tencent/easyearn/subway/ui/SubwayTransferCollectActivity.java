/*
 * Drives the screen where a collector records how transfers work at one subway station: either an
 * in-station transfer, which needs nothing more, or an out-of-station transfer, where each chosen
 * path between two stations gets its own forced video capture view. The controller holds the
 * current transfer type (0 before either is picked, 1 inside, 2 outside) and the counts of paths
 * per collect state, and the activity asks it before each decision. Path items move through
 * collect states 0 (not added), 1 (added, no video) and 2 (video taken). Each change is written to
 * TransferPathItemRepository so that the list and the save button stay in step. Saving, or
 * confirming on back, calls updateStation and closes the screen.
 */
package com.tencent.easyearn.subway.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.param.SelectItem;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonSelectDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.SubwayTransferCollectController;
import com.tencent.easyearn.subway.model.PicCollectParam;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;
import com.tencent.easyearn.subway.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.subway.persistence.repo.TransferPathItemRepository;
import com.tencent.easyearn.subway.ui.adapter.TransferPathAdapter;
import com.tencent.easyearn.subway.ui.view.SubwayPicColloectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubwayTransferCollectActivity extends BaseActivity{
    private static final String TAG = "SubwayTransferCollect";
    private SubwayTransferCollectController collectController;


    private RelativeLayout rlInnerTransfer, rlOuterTransfer;
    private ImageView ivInner, ivOuter;
    private TextView tvAddTransfer;
    private Button btnSave;
    private LinearLayout llVideo;

    private ListView lvPath;
    private TransferPathAdapter adapter;
    private View mask;

    private CommonDialog stopDialog;

    /**
     * Capture views keyed by the path's generated id cast to int, the same number given as the
     * view index, so result routing and removal can find them; recreated in initTransferViews.
     */
    private Map<Integer, SubwayPicColloectView> picCollectViews;

    private CommonDialog changeTypeDialog;

    /**
     * One listener for both type rows, the add text, the mask and the save button, dispatched on
     * view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_inner_transfer) {
                // Going from no type to inner needs no cleanup, and tapping the already chosen
                // type does nothing.
                if (collectController.getCurrentTransferType() == 0) {
                    collectController.setCurrentTransferType(1);
                    checkInner();
                } else if (collectController.getCurrentTransferType() == 1) {
                    return;
                } else if (collectController.getCurrentTransferType() == 2) {
                    // A count of not-added paths below the path size means some path was added
                    // under outer; e.g. 3 paths with 1 still in state 0 gives 1 < 3, so the switch
                    // would discard work and asks first, while 3 of 3 in state 0 switches at once
                    // and resets the outer icon.
                    if (collectController.getStateCount(0) < collectController.getPathSize()) {
                        showChangeTypeDialog();
                    } else {
                        ivOuter.setImageResource(R.drawable.circle_up);
                        collectController.setCurrentTransferType(1);
                        checkInner();
                    }
                }
            } else if (id == R.id.rl_outer_transfer) {
                if (collectController.getCurrentTransferType() == 0) {
                    collectController.setCurrentTransferType(2);
                    checkOuter();
                } else if (collectController.getCurrentTransferType() == 2) {
                    return;
                } else if (collectController.getCurrentTransferType() == 1) {
                    // Inner to outer loses nothing, so it switches straight away after resetting
                    // the inner icon.
                    ivInner.setImageResource(R.drawable.circle_up);
                    collectController.setCurrentTransferType(2);
                    checkOuter();
                }
                // Reached only when the type actually changed to outer; save stays off until
                // changeButtonState sees a path with a video.
                disableSaveBtn();
            } else if (id == R.id.tv_add) {
                // The path list opens as an overlay over the mask; tapping the mask hides both
                // again.
                lvPath.setVisibility(View.VISIBLE);
                mask.setVisibility(View.VISIBLE);
            } else if (id == R.id.mask) {
                lvPath.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
            } else if (id == R.id.btn_save) {
                // The station is persisted before the screen closes.
                collectController.updateStation();
                SubwayTransferCollectActivity.this.finish();
            }
        }
    };

    /**
     * The controller is built first, and initView runs before collectController.onCreate so the
     * list, adapter and buttons exist when the activity's public view methods are called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_collect_transfer);

        collectController = new SubwayTransferCollectController(this);

        initView();
        collectController.onCreate();
    }

    /**
     * The back arrow asks before leaving when the given station's local transfer state is nonzero;
     * it checks the station passed in here, while onBackPressed checks the controller's current
     * type.
     */
    public void initTitle(final StationItem stationItem){
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitle("换乘");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stationItem.getLocalTransferState() != 0){
                    showBackSaveDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Built once and reused; its confirm button saves the station and finishes, the same as the
     * save button.
     */
    private void showBackSaveDialog(){
        if (stopDialog == null){
            stopDialog = new CommonDialog(this, "返回后拍摄内容将保存到本地");
            stopDialog.setBtnString("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopDialog.dismiss();
                    collectController.updateStation();
                    SubwayTransferCollectActivity.this.finish();
                }
            });
        }
        stopDialog.show();
    }


    private void initView() {
        rlInnerTransfer = (RelativeLayout) findViewById(R.id.rl_inner_transfer);
        rlOuterTransfer = (RelativeLayout) findViewById(R.id.rl_outer_transfer);
        ivInner = (ImageView) findViewById(R.id.iv_inner);
        ivOuter = (ImageView) findViewById(R.id.iv_outer);
        tvAddTransfer = (TextView) findViewById(R.id.tv_add);
        btnSave = (Button) findViewById(R.id.btn_save);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);

        lvPath = (ListView) findViewById(R.id.lv_path_container);
        adapter = new TransferPathAdapter(this);
        lvPath.setAdapter(adapter);
        // Only a path still in state 0 reacts: it becomes 1 and is persisted, it gets a capture
        // view, the button and list refresh, and the overlay closes; tapping a path that is
        // already added does nothing.
        lvPath.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TransferPathItem item = adapter.getItem(position);
                if (item.getCollectState()==0){
                    item.setCollectState(1);
                    collectController.updateStation();
                    TransferPathItemRepository.instance().update(item);
                    initTransferPathView(item);
                    changeButtonState();
                    adapter.notifyDataSetChanged();
                    lvPath.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
                }
            }
        });

        mask = findViewById(R.id.mask);

        rlInnerTransfer.setOnClickListener(onClickListener);
        rlOuterTransfer.setOnClickListener(onClickListener);
        tvAddTransfer.setOnClickListener(onClickListener);
        btnSave.setOnClickListener(onClickListener);
        mask.setOnClickListener(onClickListener);
    }

    /**
     * Restores the screen from the station's stored state: 1 shows inner checked with save on, 2
     * shows outer with save off until initTransferViews re-evaluates it, and any other value
     * leaves both radios unselected.
     */
    public void updateTransferView(List<TransferPathItem> paths, final StationItem station) {
        adapter.update(paths);
        if (station.getLocalTransferState() == 1) {
            checkInner();
            enableSaveBtn();
        } else if (station.getLocalTransferState() == 2) {
            checkOuter();
            disableSaveBtn();
        }
        initTransferViews(paths, station);
    }

    private void initTransferViews(List<TransferPathItem> paths, final StationItem station) {
        // The map is replaced before the early return, so it exists even when the stored type is
        // not outer.
        picCollectViews = new HashMap<Integer, SubwayPicColloectView>();
        int currentTranfser = station.getLocalTransferState();
        if (currentTranfser != 2) {
            return;
        }
        // Only paths already added, in state 1 or 2, get a capture view.
        for (final TransferPathItem item : paths) {
            if (item.getCollectState()==0)
                continue;
            initTransferPathView(item);
        }
        changeButtonState();
    }

    private void initTransferPathView(final TransferPathItem item ){
        // The generated id serves as both sub id and view index; the picture type is 12, and video
        // capture is forced.
        PicCollectParam transferCollectParam = new PicCollectParam()
                .setOrderId(item.getOrderId())
                .setSubId(item.getGeneratedId())
                .setViewIndex((int)item.getGeneratedId())
                .setPicType(12)
                .setTitle(item.getFromName()+" — "+item.getToName())
                .setComment("拍摄" + item.getFromName() + "站台和" + item.getToName() + "站台的换乘过程视频")
                .setPicName("换乘视频")
                .setVideo(true)
                .setForceCollect(true);
        SubwayPicColloectView picColloectView = new SubwayPicColloectView(SubwayTransferCollectActivity.this, transferCollectParam,
                new SubwayPicColloectView.PicCollectCallback() {
                    @Override
                    public void onDataChange(SubwayPicColloectView view) {
                        // Any captured file marks the path 2, and removing every file drops it
                        // back to 1, not 0, so the path stays added.
                        if (view.getCollectPics().size() > 0){
                            item.setCollectState(2);
                        } else {
                            item.setCollectState(1);
                        }
                        TransferPathItemRepository.instance().update(item);
                        changeButtonState();
                        adapter.notifyDataSetChanged();
                    }
                });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the spacing changes with screen density.
        params.setMargins(60, 36, 0, 72);
        llVideo.addView(picColloectView, params);

        //update require collects
        picColloectView.updateDatas();
        // Keyed by the same int used as the view index, which onActivityResult looks up through
        // the collect_view_index extra.
        picCollectViews.put((int)item.getGeneratedId(), picColloectView);
        picColloectView.setLongClickable(true);
        picColloectView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupWindow(v, item);
                // Returning false leaves the long click reported as not consumed.
                return false;
            }
        });
    }

    /**
     * Runs only for outer transfer. Example with 4 paths: states 0,1,2,2 show the add text and
     * disable save because one path waits for video; states 0,0,2,2 enable save; four paths in
     * state 0 disable it.
     */
    private void changeButtonState() {
        if (collectController.getCurrentTransferType() != 2){
            return;
        }
        // paths added but without a video yet
        int pendingCount = collectController.getStateCount(1);
        int noCollectCount = collectController.getStateCount(0);
        if (noCollectCount > 0) {
            tvAddTransfer.setVisibility(View.VISIBLE);
        } else {
            tvAddTransfer.setVisibility(View.GONE);
        }
        if (pendingCount > 0) {
            disableSaveBtn();
        } else if (noCollectCount == collectController.getPathSize()) {
            disableSaveBtn();
        } else {
            enableSaveBtn();
        }
    }


    /**
     * Clickability changes with the background, so a disabled button ignores taps and does not
     * only look grey.
     */
    private void enableSaveBtn() {
        btnSave.setBackgroundResource(R.drawable.btn_bg_collect_300);
        btnSave.setClickable(true);
    }

    private void disableSaveBtn() {
        btnSave.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
        btnSave.setClickable(false);
    }

    /**
     * Only marks inner selected; callers reset the outer icon themselves.
     */
    private void checkInner() {
        ivInner.setImageResource(R.drawable.circle_radio_selected);
        enableSaveBtn();
        tvAddTransfer.setVisibility(View.GONE);
    }

    private void checkOuter() {
        ivOuter.setImageResource(R.drawable.circle_radio_selected);
        tvAddTransfer.setVisibility(View.VISIBLE);
    }

    private void showChangeTypeDialog() {
        if (changeTypeDialog == null) {
            changeTypeDialog = new CommonDialog(SubwayTransferCollectActivity.this, "确认更改换乘情况？已采集内容将删除");
            changeTypeDialog.setBtnString("取消", "确认");
        }
        // Listeners are set again on every show, so confirm acts on the current map of capture
        // views.
        changeTypeDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTypeDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture view's stored video is deleted before the views and map are
                // cleared, so no orphaned files remain.
                for (Map.Entry<Integer, SubwayPicColloectView> collectView : picCollectViews.entrySet()){
                    PictureItemRepository.instance().deleteTransferVideo(collectView.getValue().getPicCollectParam().orderId,
                            collectView.getValue().getPicCollectParam().subId);
                }
                llVideo.removeAllViews();
                picCollectViews.clear();
                tvAddTransfer.setVisibility(View.GONE);
                ivOuter.setImageResource(R.drawable.circle_up);
                ivInner.setImageResource(R.drawable.circle_radio_selected);
                enableSaveBtn();
                // The activity does not set the type to inner here; resetting the transfer data is
                // left to the controller.
                collectController.clearTransferData();
                changeTypeDialog.dismiss();
            }
        });
        changeTypeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored; a missing index reads as -1, which finds no view.
        if (data!=null) {
            SubwayPicColloectView tmpView = getPicCollectView(data.getIntExtra("collect_view_index", -1));
            if (tmpView!=null) {
                tmpView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns null when no capture view is registered under the index.
     */
    private SubwayPicColloectView getPicCollectView(int index){
        if (picCollectViews.get(index)!=null){
            return picCollectViews.get(index);
        }
        return null;
    }

    /**
     * A one-option menu, where option 0 removes an added path.
     */
    private void showPopupWindow(final View anchor, final TransferPathItem item){
        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        selectItems.add(new SelectItem(R.drawable.ic_delete_task, "删除站外换乘"));
        final CommonSelectDialog dialog = new CommonSelectDialog(SubwayTransferCollectActivity.this, selectItems);
        dialog.setOnItemSelectListener(new CommonSelectDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if (position == 0){
                    // Deletes the video, returns the path to state 0 so it shows as addable again,
                    // then removes its view and map entry before refreshing.
                    PictureItemRepository.instance().deleteTransferVideo(((SubwayPicColloectView) anchor).getPicCollectParam().orderId,
                            ((SubwayPicColloectView) anchor).getPicCollectParam().subId);
                    item.setCollectState(0);
                    TransferPathItemRepository.instance().update(item);
                    llVideo.removeView(anchor);
                    // Removed by the view index, matching the key put in initTransferPathView.
                    picCollectViews.remove(Integer.valueOf(((SubwayPicColloectView) anchor).getPicCollectParam().viewIndex));
                    changeButtonState();
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Once any type is chosen, leaving asks to keep the work locally; with no type chosen the
        // screen just closes.
        if (collectController.getCurrentTransferType() != 0){
            showBackSaveDialog();
        } else {
            finish();
        }
    }
}
