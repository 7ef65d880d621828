/*
 * Card view that shows a task package's name, price, id, length and distance, and lets the user
 * accept it or open its detail screen. refreshTaskInfo stores an IPackageDataSource and derives
 * the accept button, empty-run price label and level tip from the package's accept flag and
 * canAccept. A tap on accept sends a request on an IO thread and handles the reply on the main
 * thread: it notifies the OnTaskOperateListener, marks the package accepted on success and opens
 * PackTaskDetailActivity. The click handlers read the data field, so refreshTaskInfo must receive
 * non-null data before any button is tapped.
 */
package com.tencent.easyearn.newlyroute.ui.component.cardview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.level.LevelTipDialog;
import com.tencent.easyearn.common.ui.level.LevelTipView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IBasicPackage;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.ui.detail.PackTaskDetailActivity;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import telbelio.Common;
import telbelio.Pkg;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PackDetailView extends RelativeLayout {
    protected LevelTipView levelTipView;

    private TextView tvPackName;
    private TextView tvPrice;
    private TextView tvEmpty;
    private TextView tvPackId;
    private TextView tvExclusive;
    private TextView tvTotalLength;
    private TextView tvDistance;
    private RelativeLayout btnDetail;
    private RelativeLayout btnAccept;
    private Space space;

    /**
     * Null until refreshTaskInfo gets non-null data; the empty-price, accept and detail handlers
     * all dereference it.
     */
    private IPackageDataSource data;
    /**
     * Optional; every call site checks it for null first.
     */
    private OnTaskOperateListener operateListener;

    public PackDetailView(Context context) {
        this(context, null);
    }

    public PackDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // the findViewById calls in initInfoViews and initClickButtons find them, so it must run
        // first.
        LayoutInflater.from(context).inflate(R.layout.route_layout_newlyroute_pack_task_detail, this);
        initInfoViews();
        initClickButtons();
    }

    private void initInfoViews() {
        levelTipView = (LevelTipView) findViewById(R.id.level_tip);

        tvPackName = (TextView) findViewById(R.id.tvPackName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvPackId = (TextView) findViewById(R.id.tvPackId);
        tvExclusive = (TextView) findViewById(R.id.tvExclusive);
        tvTotalLength = (TextView) findViewById(R.id.tvTotalLength);
        tvDistance = (TextView) findViewById(R.id.tvDistance);

        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    operateListener.onCardClose();
                }
            }
        });

        tvEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip reuses the card's price format string, applied to the package's
                // empty-run price.
                showTipDialog("该任务包空驶价格为"
                        + String.format(getResources().getString(R.string.newlyroute_price),
                        data.getBasicPackage().getPackageEmptyPrice()));
            }
        });
    }

    private void initClickButtons() {
        btnDetail = (RelativeLayout) findViewById(R.id.btnShowDetail);
        btnAccept = (RelativeLayout) findViewById(R.id.btnAccept);
        space = (Space) findViewById(R.id.space);

        btnDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPackDetailActivity();
            }
        });
        btnAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // canAccept of 0 means the accept conditions are not met. The tap is then ignored,
                // and refreshTaskInfo has already given the button the greyed background and shown
                // the level tip.
                if (data.getBasicPackage().canAccept() == 0) {
                    return;
                }
                // Disabling the button stops repeated taps from sending more requests while one is
                // pending. Both onError and onNext enable it again.
                btnAccept.setClickable(false);

                // The network call runs on the IO scheduler, and results are delivered on the
                // Android main thread so the callbacks can touch views and show dialogs.
                NewlyRouteTaskLifeCycleRepository.instance().acceptPkg("", data.getBasicPackage().getPackagePackId(),data.getBasicPackage().getPackageCategory())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Pkg.AcceptPkgRsp>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // There is no response on this path, so the listener gets -1 as
                                // the order id, and passing null to showCantAcceptReason selects
                                // the generic network-failure toast.
                                btnAccept.setClickable(true);

                                if (operateListener != null) {
                                    operateListener.onTaskAccept(false, -1);
                                }

                                showCantAcceptReason(null);
                                FeedBack.INSTANCE.report(e, Module.ROUTE, "accept_task");
                            }

                            @Override
                            public void onNext(Pkg.AcceptPkgRsp acceptPkgRsp) {
                                btnAccept.setClickable(true);

                                // Any code other than SUCCESS counts as a refusal. The listener
                                // still gets the order id from the response, and the message shown
                                // depends on the code.
                                if (acceptPkgRsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                    if (operateListener != null) {
                                        operateListener.onTaskAccept(false, acceptPkgRsp.getPkgOrderid());
                                    }

                                    showCantAcceptReason(acceptPkgRsp);
                                    FeedBack.INSTANCE.report(acceptPkgRsp.getRspMsg(), Module.ROUTE, "accept_task");
                                } else {
                                    // The package is marked accepted and locked in the shared
                                    // data, so a later refreshTaskInfo with this data hides the
                                    // accept button and the level tip.
                                    data.getBasicPackage().setPackageAccept(1);
                                    data.getBasicPackage().setPackageLock(1);

                                    if (operateListener != null) {
                                        operateListener.onTaskAccept(true, acceptPkgRsp.getPkgOrderid());
                                    }

                                    startPackDetailActivity();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param data
     */
    public void refreshTaskInfo(IPackageDataSource data) {
        // A null argument is ignored and the previously bound data stays in place.
        if (data == null) return;

        this.data = data;

        IBasicPackage packageInfo = this.data.getBasicPackage();

        // The exclusive label appears for any non-zero exclusive type.
        tvExclusive.setVisibility(packageInfo.getPackageExclusiveType() == 0 ? GONE : VISIBLE);
        tvPackName.setText(String.format(getResources().getString(R.string.pack_name), packageInfo.getPackageName()));
        tvPrice.setText(String.format(getResources().getString(R.string.newlyroute_price), packageInfo.getPackagePrice()));
        tvPackId.setText(String.format(getResources().getString(R.string.newlyroute_task_pkg_id), packageInfo.getPackagePackId()));
        tvTotalLength.setText(String.format(getResources().getString(R.string.pack_distance), packageInfo.getPackageLength()));
        tvDistance.setText(String.format(getResources().getString(R.string.pack_length), packageInfo.getPackageDistance()));

        // Accepted: the accept button and spacer are hidden and the detail button is stretched to
        // full width. The cast requires btnDetail's parent in the layout to be a LinearLayout.
        if (packageInfo.getPackageAccept() == 1) {
            btnAccept.setVisibility(GONE);
            space.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnDetail.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            btnDetail.setLayoutParams(layoutParams);

            tvEmpty.setVisibility(GONE);
        } else {
            // Not accepted: the background shows whether accepting is possible, and the price text
            // set above is replaced by both prices. For example, a price of 12 and an empty-run
            // price of 3 give the formatted 12, a "+", then the formatted 3.
            if (this.data.getBasicPackage().canAccept() == 0) {
                //接单条件不满足
                btnAccept.setBackgroundResource(R.drawable.btn_bg_uploaded_300);
            } else {
                btnAccept.setBackgroundResource(R.drawable.btn_bg_collect_300_big);
            }
            btnAccept.setVisibility(VISIBLE);
            btnDetail.setVisibility(VISIBLE);
            space.setVisibility(VISIBLE);

            tvEmpty.setVisibility(VISIBLE);

            tvPrice.setText(
                    String.format(getResources().getString(R.string.newlyroute_price), packageInfo.getPackagePrice()) +
                            "+" +
                            String.format(getResources().getString(R.string.newlyroute_price), packageInfo.getPackageEmptyPrice())
            );
        }

        // The level tip is shown only when the package is not accepted and canAccept is 0. Accept
        // 1 hides it whatever canAccept says, and accept 0 with canAccept 1 also hides it.
        if (packageInfo.getPackageAccept() == 1 || this.data.getBasicPackage().canAccept() != 0) {
            levelTipView.setVisibility(GONE);
        } else {
            levelTipView.setVisibility(VISIBLE);
            levelTipView.setTips(this.data.getBasicPackage().getLevel());
        }
    }

    public void setOperateListener(OnTaskOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * 显示单机接口返回的接单失败原因
     *
     * @param rsp
     */
    private void showCantAcceptReason(Pkg.AcceptPkgRsp rsp) {
        // Null means the request itself failed and there is no server message to show.
        if (rsp == null) {
            ToastUtil.toastStr("网络请求失败");
            return;
        }

        // Codes ERR_TASK_ACCEPT_2 and ERR_TASK_ACCEPT_3 show the server message in a dialog the
        // user must dismiss, ERR_ACCEPT_RIGHT_CODE opens the level dialog, and ERR_SYS toasts it.
        // Any other code falls back to the generic toast.
        switch (rsp.getRspMsg().getCode()) {
            case ERR_SYS:
                ToastUtil.toastStr(rsp.getRspMsg().getMsg());
                break;
            case ERR_TASK_ACCEPT_2:
            case ERR_TASK_ACCEPT_3:
                showTipDialog(rsp.getRspMsg().getMsg());
                break;
            case ERR_ACCEPT_RIGHT_CODE:
                showLevelDialog(rsp.getRspMsg().getMsg());
                break;
            default:
                ToastUtil.toastStr("网络请求失败");
                break;
        }
    }

    private void showTipDialog(String errMsg) {
        // Declared final so the button listener below can dismiss this same dialog.
        final CommonDialog dialog = new CommonDialog(getContext(), errMsg);
        dialog.setBtnString("我知道了",
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void showLevelDialog(String errMsg) {
        LevelTipDialog dialog = new LevelTipDialog(getContext());
        dialog.setTips(errMsg);
        dialog.show();
    }

    /**
     * Reached from the detail button and after a successful accept; the detail screen gets the
     * package id under the "pack_task_id" extra.
     */
    private void startPackDetailActivity() {
        Intent intent = new Intent(getContext(), PackTaskDetailActivity.class);
        intent.putExtra("pack_task_id", data.getBasicPackage().getPackagePackId());
        getContext().startActivity(intent);
    }
}
