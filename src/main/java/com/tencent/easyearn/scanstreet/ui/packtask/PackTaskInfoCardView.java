/*
 * Shows a bottom card for either a whole task pack or one street inside it, and runs the matching
 * action when its button is tapped. setPackTask fills the card from a pack and clears any street;
 * setStreetTask then switches it to one street's name, prices and state. The click listener reads
 * these two fields. For a pack, it either locks the pack through PackTaskAcceptModel and then
 * opens street selection, or opens selection directly. For a street, it opens collection or
 * picture editing by submit state. Those two screens are started for result with request code 1,
 * so the context must be an Activity.
 */
package com.tencent.easyearn.scanstreet.ui.packtask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.controller.runtime.RunningContext;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.model.packtask.PackTaskAcceptModel;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.ContShotsActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureEditActivity;

import ralsaRix.packetrsqTaskLock;
import ralsaRix.roadrsqTaskByLocation;
import ralsaRix.streetOrderInPacket;

public class PackTaskInfoCardView extends LinearLayout {
    private Context context;
    /**
     * Created in initViews for each card; used only to send the lock request.
     */
    private PackTaskAcceptModel acceptModel;
    /**
     * Set by setPackTask; when a street is also set, the street decides the click action.
     */
    private roadrsqTaskByLocation packTask;
    /**
     * Cleared by setPackTask, so showing a new pack always returns the card to pack mode.
     */
    private streetOrderInPacket streetTask;

    private Button actionButton;
    private TextView idText;
    private TextView priceText;
    private TextView basePriceText;
    private TextView infoText;
    private TextView durationText;
    private View noNeedEditLayout;
    private TextView tagText;

    public PackTaskInfoCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PackTaskInfoCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PackTaskInfoCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Called from every constructor. It inflates the card layout into this LinearLayout and caches
     * the child views, which every setter writes to.
     */
    private void initViews() {
        acceptModel = new PackTaskAcceptModel(context);

        LayoutInflater.from(context).inflate(R.layout.pack_task_bottom_card, this);
        idText = this.findViewById(R.id.packtaskid);
        priceText = this.findViewById(R.id.total_price);
        basePriceText = this.findViewById(R.id.textView1);
        infoText = this.findViewById(R.id.textView2);
        durationText = this.findViewById(R.id.textView3);
        noNeedEditLayout = this.findViewById(R.id.layout_no_need_edit);
        tagText = this.findViewById(R.id.pack_tag);

        actionButton = (Button) this.findViewById(R.id.btn);
        // actionClickListener is a field initializer and runs before the constructor body, so it
        // is already assigned when this line runs.
        actionButton.setOnClickListener(actionClickListener);
    }

    private OnClickListener actionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing until one of the setters has run.
            if (packTask == null && streetTask == null) {
                return;
            }
            // A street task takes priority: while a street task is set, the pack-level
            // actions do not run, even if packTask is also set.
            if (streetTask == null) {
                // islock 0 sends a lock request first; any other value opens street selection
                // directly.
                if (packTask.getIslock() == 0) {
                    /* 锁定任务包 */
                    lockPackTask();
                } else {
                    /* 选择街道 */
                    openStreetSelection();
                }
            } else {
                /* 进入采集或图片照片 */
                int streetState = streetTask.getIsCanSubmit();
                // States 2 and 3 open picture editing and 0 and 1 open collection; any other value
                // does nothing.
                if (streetState == 2 || streetState == 3) {
                    openPictureEdit();
                } else if (streetState == 0 || streetState == 1) {
                    openCollect();
                }
            }
        }
    };

    /**
     * Called only after a lock succeeds and the response carries neither a message nor a toast.
     */
    public interface OnAcceptPackTaskListener{
        void onTaskAccepted(packetrsqTaskLock resp);
    }
    private OnAcceptPackTaskListener acceptListener;
    public void setOnAcceptPackTaskListener(OnAcceptPackTaskListener listener) {
        acceptListener = listener;
    }

    /**
     * Sends the lock request for the current pack's id. Success without a server message notifies
     * the listener, stores the returned order id and opens street selection.
     */
    private void lockPackTask() {
        // Returns silently when the environment check fails, so no request is sent.
        if(!RunningContext.checkEnvironment(context)){
            return;
        }
        acceptModel.lockTask(packTask.getPacketid(), new NetHandler<packetrsqTaskLock>() {
            @Override
            public void onSuccess(packetrsqTaskLock resp) {
                // A non-empty response message wins over the toast field. Either one is shown and
                // treated as a refusal, so the listener and navigation are skipped.
                if (resp.getRspMsg() != null && !TextUtils.isEmpty(resp.getRspMsg().getMsg())) {
                    ToastUtil.show(resp.getRspMsg().getMsg());
                } else if (!TextUtils.isEmpty(resp.getToast())) {
                    ToastUtil.show(resp.getToast());
                }
                else {
                    if (acceptListener != null) {
                        acceptListener.onTaskAccepted(resp);
                    }
                    // Must run before openStreetSelection, which reads the order id back from
                    // packTask.
                    packTask.setOrderid(resp.getPacket_orderid());
                    openStreetSelection();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    private void openStreetSelection() {
        Intent intent = new Intent(context, PackTaskSelectStreetActivity.class);
        // Only the pack's order id is passed to the selection screen.
        intent.putExtra("EXTRAKEY_PACKTASK_INFO", packTask.getOrderid());
        context.startActivity(intent);
    }

    private void openCollect() {
        Intent intent = new Intent(context, ContShotsActivity.class);
        // The bundle carries the street's id, name, point lists and edit flag, and marks the task
        // as a pack task not opened from the map.
        ContShotsBundle bundle = new ContShotsBundle();
        bundle.isNoNeedEdit = streetTask.getNoNeedEdit();
        bundle.taskId = streetTask.getOrderid();
        bundle.streetName = streetTask.getName();
        bundle.streetTracks = streetTask.getVpointlist();
        bundle.directionTracks = streetTask.getVdirection_pointlist();
        bundle.noCheckTracks = streetTask.getNo_judge_point_list();
        bundle.isPackTask = true;
        bundle.isFromMap = false;
        intent.putExtra("EXTRA_KEY_DATA", bundle);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    private void openPictureEdit() {
        Intent intent = new Intent(context, PictureEditActivity.class);
        intent.putExtra("EXTRA_KEY_TASK_ID", streetTask.getOrderid());
        intent.putExtra("EXTRA_KEY_IS_FROM_PACK_TASK", true);
        int streetState = streetTask.getIsCanSubmit();
        // openPictureEdit is only reached for states 2 and 3, so this is true on that path.
        intent.putExtra("EXTRA_KEY_COLLECT_FINISHED", streetState == 2 || streetState == 3);
        intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT", streetTask.getNoNeedEdit());
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Fills the card from a pack and drops any street. The task is dereferenced at once, so null
     * is not accepted.
     */
    public void setPackTask(roadrsqTaskByLocation task) {
        packTask = task;
        streetTask = null;
        idText.setText(packTask.getPacketid());
        priceText.setText(task.getAmount_string());
        basePriceText.setText(context.getString(R.string.base_price, task.getPacket_base_price_string()));
        tagText.setVisibility(View.VISIBLE);

        // Both branches show the same street count and length, with the length formatted to one
        // decimal. islock 0 shows the duration and a receive label; other values show the valid
        // time and a go-collect label.
        if (packTask.getIslock() == 0) {
            infoText.setText(context.getString(R.string.packtask_info, packTask.getPacket_street_count(), DigitUtils.formatDecimal(packTask.getPacket_string_length(),1)+""));
            durationText.setText(packTask.getDuration());
            actionButton.setText(R.string.scanstreet_receive_task);
        } else {
            infoText.setText(context.getString(R.string.packtask_info, packTask.getPacket_street_count(), DigitUtils.formatDecimal(packTask.getPacket_string_length(),1)+""));
            durationText.setText(packTask.getValid_time());
            actionButton.setText(R.string.packtask_go_collect);
        }

        noNeedEditLayout.setVisibility(packTask.getNoNeedEdit() ? View.VISIBLE : View.GONE);

        /* 判断任务是否正在提交 */
        if (TaskUploadRecordDAL.getProgress(task.getOrderid()) > 0) {
            // A positive upload progress for the pack's order id disables and greys the button.
            // Otherwise it is re-enabled, which undoes the grey state left by an earlier pack.
            actionButton.setClickable(false);
            actionButton.setBackgroundResource(R.drawable.btn_gray_delete_selector);
        } else {
            actionButton.setClickable(true);
            actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
        }
    }

    /**
     * 点击地图上某路段后，使用路段实体信息来显示
     */
    public void setStreetTask(streetOrderInPacket street) {
        // packTask is kept, so after this call both fields are set and the street decides the
        // click.
        streetTask = street;
        infoText.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        idText.setText(streetTask.getName());
        priceText.setText(streetTask.getStreet_estimated_amount_string());
        basePriceText.setText(context.getString(R.string.base_price, streetTask.getStreet_base_price_string()));
        tagText.setVisibility(View.GONE);

        int streetState = streetTask.getIsCanSubmit();
        // States 2 and 3 label the button view or edit photo by the no-need-edit flag. A state
        // outside 0 to 3 leaves the previous label.
        if (streetState == 2 || streetState == 3) {
            /* 编辑图片 */
            actionButton.setText(streetTask.getNoNeedEdit() ? R.string.scanstreet_view_photo : R.string.scanstreet_edit_photo);
        } else if (streetState == 0) {
            /* 开始采集 */
            actionButton.setText(R.string.scanstreet_begin_collect);
        } else if (streetState == 1) {
            actionButton.setText(R.string.packtask_continue_collect);
        }

        noNeedEditLayout.setVisibility(View.GONE);
    }
}
