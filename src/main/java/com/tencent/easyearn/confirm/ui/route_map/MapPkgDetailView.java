/*
 * Shows one task package's details with accept, operate and cancel buttons, and reads and writes
 * the package's state through the bound IPackageDataSource. bindData must be called before any
 * button is used, because every click handler reads the data source. bindData fills the text views
 * and then calls updateButtonState, which picks the buttons from the package's sequence (lock),
 * rank (accept) and level values. Accept and cancel send their requests on the io scheduler and
 * handle the reply on the main thread. They write the new lock and accept values back through
 * setTaskState and notify the OnTaskOperateListener. The operate button hands the data source to
 * RouteAdjustActivity through PackageDataSourceHolder.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.tencent.easyearn.confirm.ui.component.task_info_view.OnTaskOperateListener;

import iShare.accept_pkg_rsp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MapPkgDetailView extends RelativeLayout {

    private TextView orderNoText;
    private TextView nameText;
    private TextView priceText;
    private TextView mileText;
    private TextView deadlineText;
    private TextView distanceText;
    private TextView exclusiveText;

    private LinearLayout detailLayout;

    private ImageView shadowImage;

    private Button acceptButton;
    private Button operateButton;
    private Button cancelButton;

    /**
     * Only bindData sets this, and only with a non-null source. The click handlers and
     * updateButtonState dereference it without a check.
     */
    IPackageDataSource dataSource;//关联的工单数据源

    private boolean operated = false;//接受或取消成功后置为true

    private OnTaskOperateListener operateListener;

    /**
     * Unlike the attribute constructor, this one registers no loading-finish callback. The accept
     * dialog is then closed only by a failure path or by dismissLoading.
     */
    public MapPkgDetailView(Context context){
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_confirm_task_detail,this);

        setLongClickable(true);

        findTextViews();

        initButtons();
    }

    /**
     * The context must be a ConfirmTaskDetailActivity, or the cast throws. The activity's
     * loading-finish callback closes the accept dialog, which a successful accept leaves open.
     */
    public MapPkgDetailView(Context context,AttributeSet attrs) {
        super(context,attrs);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_confirm_task_detail,this);

        setLongClickable(true);

        ((ConfirmTaskDetailActivity)context).setLoadingFinishListener(new ConfirmTaskDetailActivity.LoadingFinishListener() {
            @Override
            public void onFinished() {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });

        findTextViews();

        initButtons();
    }

    /**
     * The lock value is stored in the package's sequence and the accept value in its rank.
     * updateButtonState and bindData read them back from there, so both must follow the same
     * mapping.
     */
    private void setTaskState(int lockState,int acceptState){
        dataSource.getBasicPackage().setSequence(lockState);
        dataSource.getBasicPackage().setRank(acceptState);
    }

    /**
     * A new dialog is created on each accept click. It is dismissed by the accept failure paths,
     * by dismissLoading, or by the activity callback registered in the attribute constructor.
     */
    TransparentLoadingDialog loadingDialog;

    /**
     * The feedback depends on the response alone. A null response (transport error) gives a
     * generic failure toast. Code -1 toasts the server's own message, 1019 and 1020 show that
     * message in a dialog the user must confirm, and any other code gives the generic toast.
     */
    private void handleAcceptError(int errCode,accept_pkg_rsp response) {
        if(response == null) {
            ToastUtil.show("网络请求失败");
        } else {
            switch(response.getRspMsg().getCode()) {
                case -1:
                    ToastUtil.show(response.getRspMsg().getMsg());
                    break;
                case 1019:
                    showMessageDialog(response.getRspMsg().getMsg());
                    break;
                case 1020:
                    showMessageDialog(response.getRspMsg().getMsg());
                    break;
                default:
                    ToastUtil.show("网络请求失败");
                    break;
            }
        }
    }

    private void showMessageDialog(String msg){
        final ConfirmDialog dialog = new ConfirmDialog(getContext(),msg);
        dialog.setOnConfirmClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * This must run after the layout is inflated into this view, as both constructors do. The
     * detail block and the shadow start hidden, and no method of this class shows them again.
     */
    private void findTextViews(){
        orderNoText = (TextView)findViewById(R.id.tv_orderNo);
        exclusiveText = (TextView)findViewById(R.id.tv_exclusive);
        nameText = (TextView) findViewById(R.id.tv_name);
        priceText = (TextView) findViewById(R.id.tv_price);
        mileText = (TextView) findViewById(R.id.tv_mile);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        detailLayout.setVisibility(GONE);

        shadowImage = (ImageView) findViewById(R.id.iv_shadow);
        shadowImage.setVisibility(GONE);
    }

    /**
     * Each handler reads dataSource at click time, so it uses the current binding, not the one
     * present at construction.
     */
    private void initButtons(){
        acceptButton = (Button)findViewById(R.id.btn_accept);
        operateButton = (Button)findViewById(R.id.btn_operate);
        cancelButton = (Button)findViewById(R.id.btn_cancel);

        acceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the reply or error arrives, so repeated taps
                // cannot send parallel accept requests.
                acceptButton.setClickable(false);
                loadingDialog = new TransparentLoadingDialog(getContext(), R.style.transparentDialog);
                loadingDialog.show();

                Bundle params = new Bundle();
                // The package name is sent as the task id; the cancel request sends the same
                // value.
                params.putString("task_id", dataSource.getBasicPackage().getName());
                Observable.just(params).map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle bundle) {
                        return ConfirmNetworkHelper.getInstance().acceptPkg(bundle);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket packet) {
                        // The button is re-enabled on every reply. On success the loading dialog
                        // stays up until the activity callback or dismissLoading closes it.
                        acceptButton.setClickable(true);
                        accept_pkg_rsp response = (accept_pkg_rsp)packet.get("respond");
                        // A result code of 0 means the server accepted. The comparison uses equals
                        // against a boxed zero, so the code must come back as an Integer to match.
                        if(packet.get("",1).equals(0)) {
                            //success
                            dataSource.getBasicPackage().setTimestamp(response.getPkg_orderid());
                            // The returned order id was just stored in the package's timestamp,
                            // where cancel and startRouteAdjust read it as the order id. The state
                            // becomes locked and accepted (1, 1).
                            setTaskState(1,1);

                            operated = true;

                            if(operateListener != null){
                                operateListener.onTaskAccepted(response.getPkg_orderid());
                            }
                        }else{
                            if(loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            Log.d("network","acceptPkg packet errCode:" + packet.get(""));
                            handleAcceptError(packet.get("",1),response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This handles a failure in the request or its mapping. It re-enables the
                        // button, closes the dialog, and passes a null response so the generic
                        // failure toast shows.
                        acceptButton.setClickable(true);
                        if(loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Log.d("network","acceptPkg failed: " + throwable);
                        handleAcceptError(-1,null);
                    }
                });

            }
        });

        operateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRouteAdjust();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                //是否是已确认未采集任务
                String notifyText;
                // Level 1 marks a confirmed task that has not been collected yet, and it gets its
                // own warning text. All other levels share the execution-cancel text.
                if(dataSource.getBasicPackage().getLevel() == 1){
                    notifyText = getResources().getString(R.string.cancel_task_notify_confirm);
                }else{
                    notifyText = getResources().getString(R.string.cancel_execute_task_notify);
                }

                // The first listener only closes the dialog; the second sends the cancel request.
                final CommonDialog dialog = new CommonDialog(getContext(),notifyText);
                dialog.setOnClickListeners(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        params.putString("task_id", dataSource.getBasicPackage().getName());
                        // The order id stored by a successful accept is sent along with the task
                        // id.
                        params.putLong("order_id", dataSource.getBasicPackage().getTimestamp());
                        Observable.just(params).map(new Func1<Bundle, UniPacket>() {
                            @Override
                            public UniPacket call(Bundle bundle) {
                                return ConfirmNetworkHelper.getInstance().cancelPkg(bundle);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UniPacket>() {
                            @Override
                            public void call(UniPacket packet) {
                                cancelButton.setClickable(true);
                                // On code 0 the state resets to unlocked and not accepted (0, 0).
                                // The view rebinds so updateButtonState shows only the accept
                                // button, the listener is told, and then the package's local data
                                // is removed.
                                if(packet.get("",1).equals(0)) {
                                    //success
                                    setTaskState(0,0);

                                    operated = true;

                                    bindData(dataSource);
                                    if(operateListener != null)
                                        operateListener.onTaskCancelled();
                                    // The cleaner uses the order id still held in the timestamp;
                                    // setTaskState does not clear it.
                                    PackageCleaner.getInstance().cleanPackage(dataSource.getBasicPackage().getTimestamp(),dataSource.getBasicPackage().getName());
                                } else {
                                    //faild
                                    Log.d("network","cancelPkg packet errCode:" + packet.get(""));
                                    // Any non-zero code shows the same cannot-cancel toast, and
                                    // the state is left unchanged.
                                    Toast.makeText(getContext(),R.string.cant_cancel_task,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // This runs after subscribing. The reply is delivered on the main thread
                        // after this click handler returns, and it re-enables the button.
                        cancelButton.setClickable(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sequence 0 shows only an enabled accept button. A non-zero sequence with rank 0 shows accept
     * on route_btn_full_black. Rank 1 hides accept and shows cancel and operate, with the operate
     * text and enablement set by level. A non-zero sequence with any other rank changes nothing.
     * Each branch writes the state back through setTaskState, so sequence 5 with rank 0 is stored
     * as 1 and 0.
     */
    private void updateButtonState(){
        if(dataSource.getBasicPackage().getSequence() == 0) {
            //无锁
            acceptButton.setVisibility(VISIBLE);
            acceptButton.setClickable(true);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            setTaskState(0,0);
        }else if(dataSource.getBasicPackage().getRank() == 0){
            //默认锁
            acceptButton.setVisibility(VISIBLE);
            cancelButton.setVisibility(GONE);
            operateButton.setVisibility(GONE);
            acceptButton.setBackgroundResource(R.drawable.route_btn_full_black);
            setTaskState(1,0);
        }else if(dataSource.getBasicPackage().getRank() == 1) {
            //已确认
            setTaskState(1,1);

            boolean isHandled = false;//工单状态特殊处理过?

            // Levels 1, 3 and 5 set only visibility and text, so the operate button keeps whatever
            // background and clickability an earlier binding left. Level 6 shows it disabled on
            // route_btn_full_black.
            switch(dataSource.getBasicPackage().getLevel()){
                case 1:
                    //已确认未采集
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);

                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("准备采集");
                    isHandled = true;
                    break;
                case 3:
                case 5:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);

                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");

                    isHandled = true;
                    break;
                case 6:
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);

                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");

                    operateButton.setBackgroundResource(R.drawable.route_btn_full_black);
                    operateButton.setClickable(false);

                    isHandled = true;
                    break;
            }

            // Levels other than 1, 3, 5 and 6 depend on isReady. A package that is not ready gets
            // an enabled operate button on bg_btn_task_operate; a ready one gets a disabled button
            // on route_btn_full_black.
            if(!isHandled){
                if(!dataSource.getBasicPackage().isReady()){
                    acceptButton.setVisibility(GONE);
                    cancelButton.setVisibility(VISIBLE);

                    operateButton.setVisibility(VISIBLE);
                    operateButton.setText("继续采集");

                    operateButton.setBackgroundResource(R.drawable.bg_btn_task_operate);
                    operateButton.setClickable(true);
                }else{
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

    /**
     * This proceeds only when RouteSDcardUtil.checkStorageEnough returns false; otherwise nothing
     * happens. It also needs queryLinks(1) to return at least one link, or it shows a toast and
     * stops.
     */
    private void startRouteAdjust() {
        if(RouteSDcardUtil.checkStorageEnough(getContext()) == false){
            if(dataSource.getReadablePackage().queryLinks(1).isEmpty()) {//无目标执行轨迹
                ToastUtil.show("当前无目标执行轨迹，请稍候");
            }else{
                if(operateListener != null){
                    operateListener.onRouteStart();
                }
                // The data source is registered under the package name, the same value sent as
                // KEY_PACKAGE_ID. The order id is sent as KEY_ORDER_ID.
                PackageDataSourceHolder.getInstance().putSource(dataSource.getBasicPackage().getName(),dataSource);
                // The context must be an Activity, and the result comes back to it under
                // TASK_EXECUTE_REQUEST.
                Intent intent = new Intent(getContext(),RouteAdjustActivity.class);
                intent.putExtra("KEY_PACKAGE_ID",dataSource.getBasicPackage().getName());
                intent.putExtra("KEY_ORDER_ID",dataSource.getBasicPackage().getTimestamp());
                ((Activity) getContext()).startActivityForResult(intent,Constants.TASK_EXECUTE_REQUEST);
            }
        }
    }

    /**
     * This lets the host close the dialog that a successful accept leaves open. It does nothing
     * when no dialog exists or the dialog is already closed.
     */
    public void dismissLoading(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * A null source is ignored and the previous binding stays. The package name fills both the
     * name and the order-number text. The price text is getLength to two decimals plus the
     * currency string, and the mileage is the same value to one decimal, so 3.456 shows as 3.46
     * and 3.5. The distance is getHeight cast to int, so 7.9 shows as 7.
     */
    public void bindData(IPackageDataSource dataSource){
        if(dataSource!=null){
            this.dataSource = dataSource;
            nameText.setText(dataSource.getBasicPackage().getName());
            orderNoText.setText("单号:"+ dataSource.getBasicPackage().getName());
            priceText.setText(String.format("%.2f",dataSource.getBasicPackage().getLength())+getContext().getString(R.string.yuan));
            mileText.setText("长度:"+String.format("%.1f",dataSource.getBasicPackage().getLength())+"公里");
            distanceText.setText("距离:"+(int) dataSource.getBasicPackage().getHeight()+"公里");

            // For accepted packages the deadline comes from getCode. Type 1 adds a due-tomorrow
            // note and type 2 a due-today note, both in color 0xFFFF4F0B; an empty code leaves the
            // previous deadline text. Other packages show the completion period in days from
            // getCount, in half-transparent black.
            if(dataSource.getBasicPackage().getRank() == 1) {
                if (! dataSource.getBasicPackage().getCode().equals("")) {
                    String deadTime = DateUtils.formatDate("yyyy.MM.dd", dataSource.getBasicPackage().getCode());

                    switch (DateUtils.getDeadlineType(dataSource.getBasicPackage().getCode())) {
                        case 1:
                            deadlineText.setText("到期时间:" + deadTime + "(明天到期)");
                            deadlineText.setTextColor(0xFFFF4F0B);
                            break;
                        case 2:
                            deadlineText.setText("到期时间:" + deadTime + "(今天到期)");
                            deadlineText.setTextColor(0xFFFF4F0B);
                            break;
                        default:
                            deadlineText.setText("到期时间:" + deadTime);
                            deadlineText.setTextColor(0x80000000);
                            break;
                    }
                }
            }else{
                deadlineText.setText("完成周期:" + dataSource.getBasicPackage().getCount() + "天");
                deadlineText.setTextColor(0x80000000);
            }

            // getCount also drives the exclusive tag: zero hides it and any other value shows it.
            if(dataSource.getBasicPackage().getCount() == 0) {
                exclusiveText.setVisibility(GONE);
            } else {
                exclusiveText.setVisibility(VISIBLE);
            }

            // This runs last so the buttons follow the state of the source that was just bound.
            updateButtonState();
        }
    }

    /**
     * Only one listener is held, and a later call replaces it. Passing null turns notifications
     * off, since every call site checks for null.
     */
    public void setOnTaskOperateListener(OnTaskOperateListener listener){
        this.operateListener = listener;
    }

}
