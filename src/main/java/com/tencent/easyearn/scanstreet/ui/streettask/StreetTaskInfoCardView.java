/*
 * A card for one street task that shows its name, amount, price, time text and count of pictures
 * taken, and moves the task through receiving, collecting, editing and giving up. bindTask sets
 * the current task and picks the button texts and clickability from islock and isCanSubmit; the
 * action button then receives, collects or edits by the same two fields. Receiving and giving up
 * both go through StreetTaskReceiveModel.lockTask, with true or false, and their results reach the
 * owner through TaskStatusChangeListener. Collecting and editing start activities for a result
 * with request code 1, so the context must be an Activity.
 */
package com.tencent.easyearn.scanstreet.ui.streettask;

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

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.model.streettask.StreetTaskReceiveModel;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.ContShotsActivity;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreet.ui.streettask.edit.PictureEditActivity;
import com.tencent.easyearn.streetbasev2.controller.runtime.RunningContext;

import ralsaRix.roadrsqTaskByLocation;
import ralsaRix.roadrsqTaskLock;

import java.util.List;

/**
 * Card of a single street task (on the task map and on the receive screen): shows the street, its
 * amount and price, receives the task (lock), gives it up (unlock) and opens collecting or the
 * picture editor, the same way PackTaskInfoCardView does for a pack and its streets.
 * Written from its callers (StreetTaskReceiveActivity, RefreshScanStreetDataOnMap).
 */
public class StreetTaskInfoCardView extends LinearLayout {
    private Context context;
    private StreetTaskReceiveModel receiveModel;
    /**
     * The task currently shown; it is null until the first bindTask, and the action and cancel
     * handlers check for that.
     */
    private roadrsqTaskByLocation task;
    /**
     * Passed to collecting as isFromMap; only markFromMap sets it, and nothing resets it.
     */
    private boolean fromMap = false;
    private TaskStatusChangeListener statusListener;

    private TextView nameText;
    private TextView amountText;
    private TextView priceText;
    private TextView durationText;
    private TextView pictureCountText;
    private View noNeedEditLayout;
    private Button cancelButton;
    private Button actionButton;

    public interface TaskStatusChangeListener {
        /**
         * Receives the task after the server accepted the lock, with its order id set, islock set
         * to 1 and isCanSubmit set to 0.
         */
        void onTaskReceived(roadrsqTaskByLocation task, String orderID);

        /**
         * Called after the server agreed to the unlock and the order's local pictures were
         * removed.
         */
        void onTaskCancelled();
    }

    public StreetTaskInfoCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public StreetTaskInfoCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        receiveModel = new StreetTaskReceiveModel(context);

        // The layout is inflated into this LinearLayout, so the card's views are its children and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.scan_street_task_info_card, this);
        nameText = (TextView) findViewById(R.id.street_task_name);
        amountText = (TextView) findViewById(R.id.street_task_amount);
        priceText = (TextView) findViewById(R.id.street_task_price);
        durationText = (TextView) findViewById(R.id.street_task_duration);
        pictureCountText = (TextView) findViewById(R.id.street_task_picture_count);
        noNeedEditLayout = findViewById(R.id.layout_no_need_edit);
        cancelButton = (Button) findViewById(R.id.street_task_cancel_btn);
        actionButton = (Button) findViewById(R.id.street_task_action_btn);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancelTask();
            }
        });
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task == null) {
                    return;
                }
                int state = task.getIsCanSubmit();
                // Not yet received: receive it; 0 and 1 collect, 2 and 3 edit the pictures; 4 (uploading)
                // does nothing.
                if (task.getIslock() == 0) {
                    receiveTask();
                } else if (state == 0 || state == 1) {
                    openCollect();
                } else if (state == 2 || state == 3) {
                    openPictureEdit();
                }
            }
        });
    }

    /**
     * The card was opened from the task map: collecting closes the map card when it ends.
     */
    public void markFromMap() {
        fromMap = true;
    }

    public void setTaskStatusChangeListener(TaskStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Shows the task; pictures may be null (none taken, or not looked up).
     */
    public void bindTask(roadrsqTaskByLocation task, List<StreetTaskCollectPicDTO> pictures) {
        this.task = task;
        nameText.setText(task.getName());
        amountText.setText(task.getAmount_string());
        priceText.setText(task.getPrice_string());
        // The no-need-edit marker follows the task's flag. The same flag also turns the edit
        // button into a view button below and is passed on to collecting and editing.
        noNeedEditLayout.setVisibility(task.getNoNeedEdit() ? View.VISIBLE : View.GONE);

        // A null list counts as no pictures, and the count line is hidden at zero; with three
        // pictures, for example, the taken-picture string is filled with 3.
        int pictureCount = pictures == null ? 0 : pictures.size();
        pictureCountText.setText(context.getString(R.string.scanstreet_taken_picture_num, pictureCount));
        pictureCountText.setVisibility(pictureCount > 0 ? View.VISIBLE : View.GONE);

        // A task that has not been received shows its duration and only the receive button; a
        // received task shows its valid time and can be given up.
        if (task.getIslock() == 0) {
            durationText.setText(task.getDuration());
            cancelButton.setVisibility(View.GONE);
            actionButton.setText(R.string.scanstreet_receive_task);
        } else {
            durationText.setText(task.getValid_time());
            cancelButton.setVisibility(View.VISIBLE);
            int state = task.getIsCanSubmit();
            // States 2 and 3 offer the pictures, as editing or as viewing when no editing is
            // needed. State 1 offers to continue collecting, and 0 or any other value offers to
            // start.
            if (state == 2 || state == 3) {
                actionButton.setText(task.getNoNeedEdit() ? R.string.scanstreet_view_photo : R.string.scanstreet_edit_photo);
            } else if (state == 1) {
                actionButton.setText(R.string.packtask_continue_collect);
            } else {
                actionButton.setText(R.string.scanstreet_begin_collect);
            }
        }

        /* 正在提交的任务不能操作 */
        if (task.getIsCanSubmit() == 4) {
            // Clickability is set in both branches, so a card bound again to another task does not
            // keep the previous task's disabled state.
            actionButton.setClickable(false);
            cancelButton.setClickable(false);
            actionButton.setBackgroundResource(R.drawable.btn_gray_delete_selector);
        } else {
            actionButton.setClickable(true);
            cancelButton.setClickable(true);
            actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
        }
    }

    private void receiveTask() {
        if (!RunningContext.checkEnvironment(context)) {
            return;
        }
        // The task is captured now because bindTask may show another task before the answer
        // arrives, and the answer must be applied to the task that was received.
        final roadrsqTaskByLocation receiving = task;
        receiveModel.lockTask(receiving.getRoadid(), receiving.getName(), receiving.getCitycode(), true,
                new NetHandler<roadrsqTaskLock>() {
                    @Override
                    public boolean onStart() {
                        return NetworkUtil.isNetworkAvailable();
                    }

                    @Override
                    public void onSuccess(roadrsqTaskLock resp) {
                        // A response message or a toast is shown instead of changing the task;
                        // only an answer with neither marks the task received.
                        if (resp.getRspMsg() != null && !TextUtils.isEmpty(resp.getRspMsg().getMsg())) {
                            ToastUtil.show(resp.getRspMsg().getMsg());
                        } else if (!TextUtils.isEmpty(resp.getToast())) {
                            ToastUtil.show(resp.getToast());
                        } else {
                            // The local copy is put into the received state before the listener
                            // sees it, so the listener and the card show the same state.
                            receiving.setOrderid(resp.getOrderid());
                            receiving.setIslock(1);
                            receiving.setIsCanSubmit(0);
                            if (statusListener != null) {
                                statusListener.onTaskReceived(receiving, resp.getOrderid());
                            }
                            // The card is redrawn only if it still shows the received task.
                            // Pictures are passed as null, so the count line is hidden.
                            if (receiving == task) {
                                bindTask(task, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }

    private void confirmCancelTask() {
        // Asks before giving the task up. Only the second listener, the confirm button, goes on to
        // cancelTask, and both buttons close the dialog first.
        final CommonDialog dialog = new CommonDialog(context,
                context.getString(R.string.common_task_cancel_tips_no_limit));
        dialog.setButtonTexts(context.getString(R.string.scanstreet_cancel), context.getString(R.string.scanstreet_confirm));
        dialog.setButtonListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelTask();
            }
        });
        dialog.show();
    }

    private void cancelTask() {
        if (task == null) {
            return;
        }
        // The order id is read before the request, so the pictures of the given-up order can still
        // be found when the answer comes, even if the card shows another task by then.
        final String orderId = task.getOrderid();
        receiveModel.lockTask(task.getRoadid(), task.getName(), task.getCitycode(), false,
                new NetHandler<roadrsqTaskLock>() {
                    @Override
                    public boolean onStart() {
                        return NetworkUtil.isNetworkAvailable();
                    }

                    @Override
                    public void onSuccess(roadrsqTaskLock resp) {
                        // A response message stops the cancel: it is shown, and neither the
                        // pictures nor the listener are touched.
                        if (resp.getRspMsg() != null && !TextUtils.isEmpty(resp.getRspMsg().getMsg())) {
                            ToastUtil.show(resp.getRspMsg().getMsg());
                        } else {
                            // The pictures of a task given up are removed once the server agrees.
                            if (!TextUtils.isEmpty(orderId)) {
                                StreetPictureOperator.removeOrderPictures(orderId);
                            }
                            if (statusListener != null) {
                                // The card itself is not bound again here; the listener decides
                                // what to show after a cancel.
                                statusListener.onTaskCancelled();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }

    private void openCollect() {
        Intent intent = new Intent(context, ContShotsActivity.class);
        ContShotsBundle bundle = new ContShotsBundle();
        // The bundle carries the street's route, direction and no-check point lists with its name,
        // and the order id as the task id. isPackTask false marks it as a single street task.
        bundle.isNoNeedEdit = task.getNoNeedEdit();
        bundle.taskId = task.getOrderid();
        bundle.streetName = task.getName();
        bundle.streetTracks = task.getVpointlist();
        bundle.directionTracks = task.getVdirection_pointlist();
        bundle.noCheckTracks = task.getNo_judge_point_list();
        bundle.isPackTask = false;
        bundle.isFromMap = fromMap;
        intent.putExtra("EXTRA_KEY_DATA", bundle);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    private void openPictureEdit() {
        Intent intent = new Intent(context, PictureEditActivity.class);
        // EXTRA_KEY_COLLECT_FINISHED is always true here, because editing is opened only for
        // states 2 and 3. The no-need-edit flag is passed as the auto-edit switch.
        intent.putExtra("EXTRA_KEY_TASK_ID", task.getOrderid());
        intent.putExtra("EXTRA_KEY_COLLECT_FINISHED", true);
        intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT", task.getNoNeedEdit());
        ((Activity) context).startActivityForResult(intent, 1);
    }
}
