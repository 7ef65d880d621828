/*
 * Shows one task package from an IPackageDataSource and drives its accept, cancel and
 * start-collecting actions. bindData fills the text views, then picks which buttons show from the
 * package's sequence, rank and level fields. It must run before any button is clicked, because
 * every handler reads dataSource. Accept and cancel send a request on the io scheduler and handle
 * the reply on the main thread. They then write the new status back into the package through
 * setTaskStatus and notify the OnTaskOperateListener. The operate button records a TaskItem and
 * launches RouteAdjustActivity for a result, and the operated flag records that one of these
 * actions went through.
 */
package com.tencent.easyearn.confirm.ui.component.task_info_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ConfirmDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.confirm.logic.PackageCleaner;
import com.tencent.easyearn.confirm.logic.RouteSDcardUtil;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.confirm.ui.RouteAdjustActivity;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.TaskItemRepository;

import iShare.accept_pkg_rsp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用于根所提供信息展示任务信息
 */
public class RouteTaskInfoView extends RelativeLayout {
    private TextView nameView, distanceView, priceView, deadlineView;
    private TextView mileView;
    private Button acceptButton, cancelButton, operateButton;
    /**
     * Set only by bindData with a non-null source; every click handler and updateButtonStates
     * dereference it, so a click before bindData would throw.
     */
    IPackageDataSource dataSource;
    private TextView orderNoView, exclusiveView;
    private LinearLayout detailLayout;
    /**
     * A new dialog is created on every accept click. It is closed by the accept failure paths, or
     * by the activity's loading-finish callback registered in the constructor, which is the only
     * thing that closes it after a successful accept.
     */
    TransparentLoadingDialog loadingDialog;
    /**
     * Starts false and becomes true after a successful accept, a successful cancel or a route
     * launch; nothing here resets it, and isOperated exposes it.
     */
    private boolean operated;
    private OnTaskOperateListener operateListener;

    public RouteTaskInfoView(Context context) {
        super(context);
        setLongClickable(true);
    }

    /**
     * Inflates the task-detail layout into this view, then wires views and buttons; the context
     * must be a ConfirmTaskDetailActivity, since it is cast to one to register the loading-finish
     * callback.
     */
    public RouteTaskInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_confirm_task_detail, this);
        setLongClickable(true);
        ((ConfirmTaskDetailActivity) context).setLoadingFinishListener(
            new ConfirmTaskDetailActivity.LoadingFinishListener() {
                @Override
                public void onFinished() {
                    // Re-enables accept and hides the spinner when the activity reports loading
                    // finished, which covers the successful accept path where the click handler
                    // leaves both as they are.
                    acceptButton.setClickable(true);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        initViews();
        initButtons();
    }

    private void initViews() {
        orderNoView = (TextView) findViewById(R.id.tv_orderNo);
        exclusiveView = (TextView) findViewById(R.id.tv_exclusive);
        nameView = (TextView) findViewById(R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        mileView = (TextView) findViewById(R.id.tv_mile);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        // The detail block starts hidden, and nothing in this class shows it again.
        detailLayout.setVisibility(GONE);
    }

    private void initButtons() {
        acceptButton = (Button) findViewById(R.id.btn_accept);
        operateButton = (Button) findViewById(R.id.btn_operate);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second request while one is in
                // flight; the failure paths and the activity callback turn it back on.
                acceptButton.setClickable(false);
                loadingDialog = new TransparentLoadingDialog(getContext(), R.style.transparentDialog);
                loadingDialog.show();
                Bundle bundle = new Bundle();
                // The package name is sent to the server as the task id.
                bundle.putString("task_id", dataSource.getBasicPackage().getName());
                // The acceptPkg call runs on the io scheduler, and the reply is handled on the
                // main thread, where views may be touched.
                Observable.just(bundle)
                    .map(new Func1<Bundle, UniPacket>() {
                        @Override
                        public UniPacket call(Bundle bundle) {
                            return ConfirmNetworkHelper.getInstance().acceptPkg(bundle);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UniPacket>() {
                        @Override
                        public void call(UniPacket packet) {
                            accept_pkg_rsp response = (accept_pkg_rsp) packet.get("respond");
                            // A nonzero result code read under the empty key, or a missing
                            // response body, both take the failure path.
                            if ((int) packet.get("", 1) != 0 || response == null) {
                                acceptButton.setClickable(true);
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Log.d("network", "acceptPkg packet errCode:" + packet.get(""));
                                handleAcceptResponse((int) packet.get("", 1), response);

                            } else {
                                // On success the server's order id is written into the package's
                                // timestamp field, which cancel, the route launch and the TaskItem
                                // insert later read back as the order id.
                                dataSource.getBasicPackage().setTimestamp(response.getPkg_orderid());
                                // Marks the package accepted and executing: sequence 1, rank 1.
                                setTaskStatus(1, 1);
                                operated = true;
                                if (operateListener != null) {
                                    operateListener.onTaskAccepted(response.getPkg_orderid());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            acceptButton.setClickable(true);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // A thrown error is reported like a missing response, so the user sees
                            // the generic failure toast.
                            handleAcceptResponse(-1, null);
                        }
                    });
            }
        });
        /**
         * 继续采集
         */
        operateButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Records the task as type 3 with its order id before launching; the insert is
                // subscribed even when openRouteAdjust then stops early.
                TaskItemRepository.getInstance()
                    .insert(new TaskItem.Builder().setTaskId(dataSource.getBasicPackage().getName())
                        .setOrderId(String.valueOf(dataSource.getBasicPackage().getTimestamp()))
                        .setTaskType(3)
                        .build())
                    .subscribe();
                openRouteAdjust();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tips;
                // Level 1 picks one confirmation text, and every other level picks the other.
                if (dataSource.getBasicPackage().getLevel() == 1) {
                    tips = getResources().getString(R.string.cancel_task_notify_confirm);
                } else {
                    tips = getResources().getString(R.string.cancel_execute_task_notify);
                }
                final CommonDialog dialog = new CommonDialog(getContext(), tips);
                // The first listener only closes the dialog; the second sends the cancel request.
                dialog.setButtonListeners(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("task_id", dataSource.getBasicPackage().getName());
                        // The order id comes from the timestamp field, filled in either by a
                        // successful accept or by the bound data.
                        bundle.putLong("order_id", dataSource.getBasicPackage().getTimestamp());
                        Observable.just(bundle)
                            .map(new Func1<Bundle, UniPacket>() {
                                @Override
                                public UniPacket call(Bundle bundle) {
                                    return ConfirmNetworkHelper.getInstance().cancelPkg(bundle);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UniPacket>() {
                                @Override
                                public void call(UniPacket packet) {
                                    // Cancel is re-enabled whatever the outcome, undoing the
                                    // disable done when the request was sent.
                                    cancelButton.setClickable(true);

                                    if ((int) packet.get("", 1) != 0) {
                                        Log.d("network", "cancelPkg packet errCode:" + packet.get(""));
                                        Toast.makeText(getContext(), R.string.cant_cancel_task, Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Resets sequence and rank to 0, then bindData redraws the
                                        // view, so updateButtonStates shows only the accept button
                                        // again.
                                        setTaskStatus(0, 0);
                                        operated = true;
                                        bindData(dataSource);
                                        if (operateListener != null) {
                                            operateListener.onTaskCancelled();
                                        }
                                        // Local package data is cleaned by order id and name only
                                        // after the server reports success.
                                        PackageCleaner.getInstance().cleanPackage(dataSource.getBasicPackage().getTimestamp(),
                                            dataSource.getBasicPackage().getName());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    cancelButton.setClickable(true);
                                    Toast.makeText(getContext(), R.string.cant_cancel_task, Toast.LENGTH_SHORT).show();
                                }
                            });
                        // Runs on the main thread right after subscribing, before any reply can be
                        // delivered there, so the callbacks' re-enable always comes after this
                        // disable.
                        cancelButton.setClickable(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Shows a dialog for reply codes 1019 and 1020, and a toast of the server's own message for
     * -1. A null response or any other code gets a generic failure toast.
     */
    private void handleAcceptResponse(int resultCode, accept_pkg_rsp response) {
        if (response == null) {
            ToastUtil.show("网络请求失败");
            return;
        }
        switch (response.getRspMsg().getCode()) {
            case 1019:
                showErrorDialog(response.getRspMsg().getMsg());
                return;
            case 1020:
                showErrorDialog(response.getRspMsg().getMsg());
                return;
            case -1:
                ToastUtil.show(response.getRspMsg().getMsg());
                return;
            default:
                ToastUtil.show("网络请求失败");
                break;
        }
    }

    private void showErrorDialog(String errMsg) {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), errMsg);
        dialog.setConfirmListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 同步本地记录的接单状态与订单状态
    private void setTaskStatus(int initStatus, int execInitStatus) {
        // The accept state goes into sequence and the execute state into rank, the two fields
        // updateButtonStates branches on.
        dataSource.getBasicPackage().setSequence(initStatus);
        dataSource.getBasicPackage().setRank(execInitStatus);
    }

    /**
     * Chooses buttons from sequence, then rank, then level. For example, sequence 1, rank 1, level
     * 6 hides accept and shows cancel plus a black, unclickable continue button. When sequence is
     * not 0 and rank is neither 0 nor 1, no button is changed.
     */
    private void updateButtonStates() {
        if (dataSource.getBasicPackage().getSequence() == 0) {
            acceptButton.setVisibility(VISIBLE);
            acceptButton.setClickable(true);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);

            // A package that is not accepted is forced to rank 0 as well, keeping the two fields
            // consistent.
            setTaskStatus(0, 0);

        } else if (dataSource.getBasicPackage().getRank() == 0) {
            acceptButton.setVisibility(VISIBLE);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            // Accepted but not executing: accept stays visible with the black background, and its
            // clickable state is left as it was.
            acceptButton.setBackgroundResource(R.drawable.route_btn_full_black);

            setTaskStatus(1, 0);

        } else if (dataSource.getBasicPackage().getRank() == 1) {
            // Levels 1, 3, 5 and 6 each set the buttons directly; any other level falls through to
            // the isReady check below.
            setTaskStatus(1, 1);
            boolean handled = false;
            switch (dataSource.getBasicPackage().getLevel()) {
                case 1:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("准备采集");
                    operateButton.setClickable(true);
                    handled = true;
                    break;
                case 3:
                case 5:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    operateButton.setClickable(true);
                    handled = true;
                    break;
                case 6:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    operateButton.setBackgroundResource(R.drawable.route_btn_full_black);
                    operateButton.setClickable(false);
                    handled = true;
                    break;
            }
            if (!handled) {
                // For unlisted levels, a package that is not ready gets a clickable continue
                // button, and a ready one gets a black, unclickable one.
                if (!dataSource.getBasicPackage().isReady()) {
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    operateButton.setBackgroundResource(R.drawable.bg_btn_task_operate);
                    operateButton.setClickable(true);
                } else {
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);
                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");
                    operateButton.setBackgroundResource(R.drawable.route_btn_full_black);
                    operateButton.setClickable(false);
                }
            }
        }
    }

    private void openRouteAdjust() {
        // Stops without launching when the storage check returns true.
        if (RouteSDcardUtil.checkStorageEnough(getContext())) {
            return;
        }

        // Needs at least one link from queryLinks(1); with none, the user is told to wait and
        // nothing else happens.
        if (dataSource.getReadablePackage().queryLinks(1).size() < 1) {
            ToastUtil.show("当前无目标执行轨迹，请稍候");
            return;
        }

        if (operateListener != null) {
            operateListener.onRouteStart();
        }
        // The source is placed in the shared holder under the package name, the same value passed
        // as KEY_PACKAGE_ID, and kept alive for 60 * 1000 = 60000.
        PackageDataSourceHolder.getInstance().putSource(dataSource.getBasicPackage().getName(), dataSource);
        PackageDataSourceHolder.getInstance().keepSourceAlive(dataSource.getBasicPackage().getName(), 60 * 1000);
        operated = true;
        // Launched for a result with TASK_EXECUTE_REQUEST, so the outcome returns to the hosting
        // activity; the context must be an Activity for the cast below.
        Intent intent = new Intent(getContext(), RouteAdjustActivity.class);
        intent.putExtra("KEY_PACKAGE_ID", dataSource.getBasicPackage().getName());
        intent.putExtra("KEY_ORDER_ID", dataSource.getBasicPackage().getTimestamp());
        ((Activity) getContext()).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
    }

    public void bindData(IPackageDataSource dataSource) {
        // A null source is ignored, which leaves the previous binding and view contents in place.
        if (dataSource == null) {
            return;
        }
        this.dataSource = dataSource;

        nameView.setText(dataSource.getBasicPackage().getDescription());

        orderNoView.setText("单号:" + dataSource.getBasicPackage().getName());

        // Price comes from the length field with two decimals in the default locale; for example,
        // 12.5 shows as 12.50 followed by the yuan string.
        priceView.setText(String.format("%.2f", dataSource.getBasicPackage().getLength()) + getContext().getString(R.string.yuan));

        // The width field is shown as kilometres with one decimal; for example, 3.46 becomes 3.5.
        mileView.setText("长度:" + String.format("%.1f", dataSource.getBasicPackage().getWidth()) +"公里");

        // The height field is cast to int, which truncates, so 7.9 shows as 7.
        distanceView.setText("距离:" + (int)dataSource.getBasicPackage().getHeight() + "公里");

        // For executing packages the code field holds an end date; an empty code leaves the
        // deadline view as it was.
        if (dataSource.getBasicPackage().getRank() == 1) {
            if (!dataSource.getBasicPackage().getCode().equals("")) {
                String endDate = dataSource.getBasicPackage().getCode();
                String datePattern = "yyyy.MM.dd";
                String formatedDate = DateUtils.formatDate(datePattern, endDate);
                // Expire states 1 and 2 append an expires-tomorrow or expires-today note in
                // orange; any other state uses half-transparent black.
                switch (DateUtils.getExpireState(endDate)) {
                    case 1:
                        deadlineView.setText("到期时间:" + formatedDate + "(明天到期)");
                        deadlineView.setTextColor(0xFFFF4F0B);
                        break;
                    case 2:
                        deadlineView.setText("到期时间:" + formatedDate + "(今天到期)");
                        deadlineView.setTextColor(0xFFFF4F0B);
                        break;
                    default:
                        deadlineView.setText("到期时间:" + formatedDate);
                        deadlineView.setTextColor(Color.argb(0x80,0,0,0));
                        break;
                }
            }
        } else {
            // Any rank other than 1 shows the completion period, in days, from the count field.
            deadlineView.setText("完成周期:" + dataSource.getBasicPackage().getCount() + "天");
            deadlineView.setTextColor(Color.argb(0x80,0,0,0));
        }

        // The exclusive tag is shown whenever count is nonzero, the same field used for the period
        // above.
        if (dataSource.getBasicPackage().getCount() == 0){
            exclusiveView.setVisibility(GONE);
        } else{
            exclusiveView.setVisibility(VISIBLE);
        }

        // Buttons are refreshed last so they reflect the newly bound sequence, rank and level.
        updateButtonStates();
    }


    public boolean isOperated() {
        return operated;
    }


    /**
     * Only one listener is held, so a later call replaces it; passing null silences all callbacks,
     * since each use checks for null.
     */
    public void setOnTaskOperateListener(OnTaskOperateListener listener) {
        this.operateListener = listener;
    }
}
