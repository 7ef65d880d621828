/*
 * Displays the user's earnings and handles withdrawals. onCreate binds the title bar, income rows
 * and no-data view. initData then creates the data helpers and requests the app wallet (type 40)
 * and the POI wallet (type 10012), both through one shared networkCallback. parseResponse stores
 * each payload into userWallet or poiUserWallet by request type, and onFinished sends a successful
 * type to the matching view update. A withdrawal goes from the withdraw button through
 * requestVerifyStatus, handleVerifyInfo and checkWithdrawCondition to request type 42, whose
 * success shows a dialog and reloads the app wallet.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.ui.identity.IdentityConfirmActivity;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.model.IdentityModel;
import com.tencent.easyearn.poi.ui.widge.CommonTextDialog;

import iShare.rsqUserWallet;

import ralsaRix.poiRsqUserWallet;
import ralsaRix.userVerifiedInfo;
import ralsaRix.userVerifiedSatusResp;

import java.text.DecimalFormat;

public class WalletActivity extends BaseActivity {
    private Context context;
    private TextView allIncomingNum;
    private TextView remainingNum;
    private TextView getWithdrawNum;
    private TextView routeEarnNum;
    private TextView confirmEarnNum;
    private TextView areaEarnNum;
    private TextView positionEarnNum;
    private TextView scanstreetEarnNum;
    private AppRetrieveData appRetrieveData;
    private POIRetrieveData poiRetrieveData;
    private rsqUserWallet userWallet;
    private poiRsqUserWallet poiUserWallet;
    private NodataView noDataView;
    private IdentityModel identityModel;
    private NotificationDialog notificationDialog;

    /**
     * Every request type shares this one callback, so the type argument is the only thing that
     * tells calls apart. A new request type needs a case in both parseResponse and onFinished, or
     * its payload is neither stored nor shown.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {

        @Override
        public void onError(int type) {
            // An error of any type makes the no-data view visible; tapping that view reruns
            // initData (see initNoDataView).
            noDataView.setVisibility(noDataView.VISIBLE);
            noDataView.showNodataView();
        }


        @Override
        public void onFinished(boolean success, int type) {
            // A finish without success does nothing here, so the no-data view keeps whatever state
            // it already had.
            if (success) {
                noDataView.setVisibility(noDataView.GONE);
                switch (type) {
                    case 40:
                        updateIncomeViews();
                        break;
                    case 10012:
                        updatePoiIncomeViews();
                        break;
                    case 42:
                        showWithdrawSuccessDialog();
                        // Reloads the app wallet so the balance fields reflect the withdrawal;
                        // that reload in turn refetches the POI wallet through updateIncomeViews.
                        requestAppWallet();
                        break;
                }
            }

        }

        @Override
        public Boolean parseResponse(UniPacket pkt, int type) {
            // A response counts as valid only when the packet exists and its value under the empty
            // key is 0. Type 42 passes this check without storing anything, because it has no case
            // below.
            if (pkt != null && (Integer) pkt.get("") == 0) {
                switch (type) {
                    case 40:
                        // Kept in a field because updateIncomeViews and checkWithdrawCondition
                        // both read it later. checkWithdrawCondition treats a wallet that is still
                        // null as not withdrawable.
                        userWallet = pkt.get("respond");
                        break;
                    case 10012:
                        poiUserWallet = pkt.get("respond");
                        break;
                }
                return true;
            } else {
                return false;
            }
        }
    };

    private void initTitleBar() {
        TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        rightBtn.setText(R.string.personal_detail);
        title.setText(R.string.get_withdraw);
        backBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GetwithdrawDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * First step of a withdrawal: asks for the user's identity verification state and passes a
     * usable answer on to handleVerifyInfo.
     */
    private void requestVerifyStatus() {
        identityModel.getVerifyStatus(new NetHandler<userVerifiedSatusResp>() {
            @Override
            public void onSuccess(userVerifiedSatusResp result) {
                // A non-empty message in the response is treated as a refusal: it is shown as a
                // toast and the verification info is not examined.
                if (result.getRspMsg() != null
                        && !TextUtils.isEmpty(result.getRspMsg().getMsg())) {
                    ToastUtil.show(result.getRspMsg().getMsg());
                    return;
                }
                handleVerifyInfo(result.getV_info());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public boolean isCancelled() {
                // Returns the lack of network availability as the cancel flag, so how NetHandler
                // reads it decides whether the result is used.
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * Decides whether the withdrawal may go on. A deadline_status of 0 skips the verification
     * check. Otherwise verify_status picks the path: 0 or 2 asks the user to verify, 1 shows a
     * still-checking toast, 3 goes on to the balance check, and any other value does nothing.
     */
    private void handleVerifyInfo(userVerifiedInfo info) {
        if (info.getDeadline_status() == 0) {
            checkWithdrawCondition();
        } else {
            final int verifyStatus = info.getVerify_status();
            if (verifyStatus == 0 || verifyStatus == 2) {
                final CommonTextDialog dialog = new CommonTextDialog(context);
                dialog.setTitleAndContent(getString(R.string.identity_confirm),
                        getString(R.string.identity_dialog_not_pass_text));
                dialog.setButtonTexts("取消", "去认证");
                dialog.setButtonListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(WalletActivity.this,
                                IdentityConfirmActivity.class);
                        // The status (0 or 2 on this path) is forwarded so IdentityConfirmActivity
                        // can tell which of the two cases led to it.
                        intent.putExtra("key_identity_status", verifyStatus);
                        startActivity(intent);
                    }
                });
                dialog.show();
            } else if (verifyStatus == 1) {
                ToastUtil.show(getString(R.string.identity_chekcing_toast));
            } else if (verifyStatus == 3) {
                checkWithdrawCondition();
            }
        }
    }


    /**
     * Binds the income rows and the withdraw button, and caches the TextViews that the update
     * methods fill later. It has to run before any network result arrives, or those fields are
     * still null when they are written.
     */
    private void initIncomingViews() {
        LinearLayout roadIncomingViews = (LinearLayout) findViewById(R.id.road_incoming_view);
        LinearLayout confirmIncomingView = (LinearLayout) findViewById(R.id.confirm_incoming_view);
        LinearLayout positionIncomingView = (LinearLayout) findViewById(R.id.position_incoming_view);
        LinearLayout areaIncomingView = (LinearLayout) findViewById(R.id.area_incoming_view);
        View scanstreetIncomingView = (View) findViewById(R.id.scanstreet_incoming_view);
        // Only the road, position and street-scan rows are made visible here; the confirm and area
        // rows keep the visibility set in the layout.
        roadIncomingViews.setVisibility(View.VISIBLE);
        positionIncomingView.setVisibility(View.VISIBLE);
        scanstreetIncomingView.setVisibility(View.VISIBLE);
        TextView getWithdrawView = (TextView) findViewById(R.id.get_withdraw);

        allIncomingNum = (TextView) findViewById(R.id.all_incoming_num);
        remainingNum = (TextView) findViewById(R.id.remaining_num);
        getWithdrawNum = (TextView) findViewById(R.id.get_withdraw_num);

        routeEarnNum = (TextView) findViewById(R.id.route_record_earn_num);

        positionEarnNum = (TextView) findViewById(R.id.position_record_earn_num);

        scanstreetEarnNum = (TextView) findViewById(R.id.scanstreet_record_earn_num);

        confirmEarnNum = (TextView) findViewById(R.id.confirm_record_earn_num);

        areaEarnNum = (TextView) findViewById(R.id.area_record_earn_num);

        roadIncomingViews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WalletActivity.this, RouteIncomingActivity.class);
                // Passes 20000 under RouteIncomingActivity's record-type key. The confirm row
                // below reuses the same key and value for ConfirmIncomingActivity.
                intent.putExtra(RouteIncomingActivity.RECORD_DETAIL_TYPE_KEY,
                        20000);
                startActivity(intent);
            }
        });

        positionIncomingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The position and street-scan rows open the same POIWalletActivity and differ
                // only in this string extra.
                intent.putExtra("EXTRA_KEY_IMCOMING_TYPE", "POIINCOMING");
                intent.setClass(context, POIWalletActivity.class);
                startActivity(intent);
            }
        });

        scanstreetIncomingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_KEY_IMCOMING_TYPE", "SCANSTREETCOMING");
                intent.setClass(context, POIWalletActivity.class);
                startActivity(intent);
            }
        });
        // The tap only queries verification status; the withdrawal request itself is sent later by
        // checkWithdrawCondition.
        getWithdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyStatus();
            }
        });

        confirmIncomingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WalletActivity.this, ConfirmIncomingActivity.class);
                intent.putExtra(RouteIncomingActivity.RECORD_DETAIL_TYPE_KEY,
                        20000);
                startActivity(intent);
            }
        });

        areaIncomingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this,
                        AreaIncomingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only from handleVerifyInfo. It relies on userWallet from the last type-40 response: a
     * balance of 4.99 is refused with a toast, while 5.00 sends the type-42 request with an empty
     * bundle.
     */
    private void checkWithdrawCondition() {
        if (userWallet == null || userWallet.getWallet() < 5) { //余额小于5元不允许提现
            ToastUtil.show(getResources().getString(R.string.get_withdraw_condition));
            return;
        } else {
            Bundle data = new Bundle();
            appRetrieveData.initTask(42,
                    networkCallback, data);
        }
    }

    /**
     * Also the retry path from the no-data view, so every retry tap builds fresh helpers before
     * firing both wallet requests.
     */
    private void initData() {
        poiRetrieveData = new POIRetrieveData(context);
        appRetrieveData = new AppRetrieveData(context);
        identityModel = new IdentityModel(context);
        requestAppWallet();
        requestPoiWallet();
    }

    /**
     * Sends the type-10012 request with no parameters. It runs at startup and again after each
     * successful app-wallet update.
     */
    private void requestPoiWallet() {
        Bundle data = new Bundle();
        poiRetrieveData.fetchData(10012,
                networkCallback,
                data);
    }

    /**
     * Sends the type-40 request. Its successful result drives updateIncomeViews, and it is sent
     * again after each successful withdrawal.
     */
    private void requestAppWallet() {
        /**拉取APP钱包相关信息*/
        Bundle data = new Bundle();
        data.putInt("wallet_type", 10000);
        appRetrieveData.initTask(40,
                networkCallback,
                data);
    }

    /**
     * The no-data view doubles as a retry button: tapping it reruns initData, which sends both
     * wallet requests again.
     */
    private void initNoDataView() {
        noDataView = (NodataView) findViewById(R.id.app_wallet_no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * The dialog is built once and reused, so repeated withdrawals show the same instance. Back
     * presses and outside touches are disabled, so only its buttons can close it.
     */
    private void showWithdrawSuccessDialog() {
        if (notificationDialog == null) {
            notificationDialog = new NotificationDialog(context);
            notificationDialog.setText(R.string.get_withdraw_success_hint, R.string.i_know);
            notificationDialog.setCancelable(false);
            notificationDialog.setCanceledOnTouchOutside(false);
            notificationDialog.setOnBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.confirm || id == R.id.cancel) {
                        notificationDialog.dismiss();
                    }
                }
            });
        }
        notificationDialog.show();
    }

    /**
     * Fills the app-wallet fields from userWallet. Each amount falls back to 0.00 when the server
     * value is negative, so a total of 12.5 and a wallet of -1 show as 12.50 and 0.00. The
     * withdrawn figure is derived rather than fetched: a total of 12.5 minus a remaining 7.3 shows
     * 5.20.
     */
    private void updateIncomeViews() {
        // Starts the POI wallet reload first, so each app-wallet refresh also refreshes the
        // position and street-scan figures.
        requestPoiWallet();
        /**设置默认值*/
        double totalAllIncome = 0.00 ;
        if (userWallet.getTotal_income() >= 0.00) {
            totalAllIncome = userWallet.getTotal_income();
        }

        double totalRemainingIncome = 0.00;
        if (userWallet.getWallet() >= 0.00) {
            totalRemainingIncome = userWallet.getWallet();
        }

        double dataRoadIncome = 0.00;
        if (userWallet.getRoad_income() >= 0.00) {
            dataRoadIncome = userWallet.getRoad_income();
        }

        double dataRoadUpdateIncome = 0.00;
        if (userWallet.getRoad_update_income() >= 0.00) {
            dataRoadUpdateIncome = userWallet.getRoad_update_income();
        }

        //区域收益从  userWallet 中获取
        double dataAreaIncome = 0.00;
        if (userWallet.getRegion_income() >= 0.00) {
            dataAreaIncome = userWallet.getRegion_income();
        }

        // The pattern keeps at least one integer digit and exactly two decimals, so 0.5 becomes
        // 0.50 and 1234.567 becomes 1234.57.
        DecimalFormat formatMoney = new DecimalFormat("#0.00");
        allIncomingNum.setText(formatMoney.format(totalAllIncome)
                + getResources().getString(R.string.yuan));
        // The remaining balance is shown without the currency suffix, unlike the other amounts.
        remainingNum.setText(String.valueOf(formatMoney.format(totalRemainingIncome)));
        getWithdrawNum.setText(formatMoney.format(totalAllIncome - totalRemainingIncome)
                + getResources().getString(R.string.yuan));

        routeEarnNum.setText(formatMoney.format(dataRoadIncome)
                + getResources().getString(R.string.yuan));

        confirmEarnNum.setText(formatMoney.format(dataRoadUpdateIncome)
                + getResources().getString(R.string.yuan));

        // The area amount appends a literal 元 rather than the R.string.yuan resource used above.
        areaEarnNum.setText(formatMoney.format(dataAreaIncome)
                        + "元"
        );

    }

    /**
     * Fills the two POI-based rows from poiUserWallet. These server values are in hundredths of
     * the displayed unit, so a poi_income of 1234 shows as 12.34.
     */
    private void updatePoiIncomeViews() {
        //以元为单位显示
        DecimalFormat formatMoney = new DecimalFormat("#0.00");
        scanstreetEarnNum.setText(formatMoney.format(poiUserWallet.getScanstreet_income() / 100.0)
                + getResources().getString(R.string.yuan));
        positionEarnNum.setText(formatMoney.format(poiUserWallet.getPoi_income() / 100.0)
                + getResources().getString(R.string.yuan));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_wallet);
        // Set before the init calls, because the click handlers and initData pass it to intents,
        // dialogs and the data helpers.
        context = this;

        // initNoDataView runs before initData, so noDataView exists by the time a request error
        // tries to show it.
        initTitleBar();
        initIncomingViews();
        initNoDataView();
        initData();
    }
}
