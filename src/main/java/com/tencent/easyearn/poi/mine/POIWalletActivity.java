/*
 * Shows the user's wallet balances and links to the task list and the withdrawal screen. onCreate
 * wires the title bar and six amount TextViews, then requests the wallet data. The callback stores
 * the "respond" payload in parseResponse; when the status is 0, onResult reads six integer fields
 * from it, divides each by 100 and writes it into the matching view. showLoadingDialog creates a
 * non-cancelable ConfirmDialog once and reuses it; its confirm button dismisses it and sends the
 * wallet request again.
 */
package com.tencent.easyearn.poi.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.R;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.personalcenter.ui.WalletActivity;

import iShare.poiRsqUserWallet;
import iShare.uRspgetUserWallet;

public class POIWalletActivity extends Activity {
    Context context;
    /**
     * Bound in initViews and written by the response callback; onCreate calls initViews before
     * requestWallet so they exist when data arrives.
     */
    TextView availableView, totalView, frozenView, withdrawnView, pendingView, rewardView;
    poiRsqUserWallet wallet;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    ConfirmDialog loadingDialog;

    private void initTitleBar() {
        TextView leftText = (TextView) findViewById(R.id.tv_title_left);
        TextView rightText = (TextView) findViewById(R.id.tv_title_right);
        ImageView backImage = (ImageView) findViewById(R.id.iv_back);
        rightText.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        // The left title text becomes a link to POITaskActivity, and the back arrow finishes this
        // screen.
        leftText.setText(getResources().getString(R.string.bottom_task));
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jumpTask = new Intent(context, POITaskActivity.class);
                startActivity(jumpTask);
            }
        });
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                POIWalletActivity.this.finish();
            }
        });
    }

    private void initViews() {
        totalView = (TextView) findViewById(R.id.total);
        frozenView = (TextView) findViewById(R.id.frozen);
        availableView = (TextView) findViewById(R.id.available);
        withdrawnView = (TextView) findViewById(R.id.withdrawn);
        pendingView = (TextView) findViewById(R.id.pending);
        rewardView = (TextView) findViewById(R.id.reward);
        // The withdraw button is looked up locally because only its click handler, which opens
        // WalletActivity, is needed.
        Button withdrawButton = (Button) findViewById(R.id.withdraw);
        withdrawButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jumpWithdraw = new Intent(context, WalletActivity.class);
                startActivity(jumpWithdraw);
            }
        });
    }

    private void requestWallet() {
        // Each call builds a fresh request object; nothing is kept between requests.
        POIRetrieveData request = new POIRetrieveData(context);
        request.fetchData(119, requestCallback, null);
    }

    /**
     * parseResponse runs before onResult and leaves the payload in answer for it to read.
     */
    CBOfNetworkOperation requestCallback = new CBOfNetworkOperation() {
        Object answer;

        @Override
        public Boolean parseResponse(UniPacket packet, int requestType) {
            answer = packet.get("respond");
            // Only a status of exactly 0 leads onResult on to success.
            return (Integer) packet.get("") == 0;
        }

        @Override
        public void onResult(boolean ok, int requestType) {
            if (ok) {
                success(answer);
            }
        }

        public void success(Object result) {
            try {
                // A payload of another type throws here before any view is set, and the empty
                // catch then leaves every amount showing its old text.
                uRspgetUserWallet uWallet = (uRspgetUserWallet) result;
                int available = uWallet.wallet.available;
                // Integer amounts are divided by 100 as floats for display, e.g. 1234 shows as
                // "12.34", 5 as "0.05" and 100 as "1.0", since String.valueOf keeps one decimal
                // place.
                float availableDollars = (float)available/100;
                availableView.setText(String.valueOf(availableDollars));

                int total = uWallet.wallet.total;
                float totalDollars = (float)total/100;
                totalView.setText(String.valueOf(totalDollars));

                int frozen = uWallet.wallet.frozen;
                float frozenDollars = (float)frozen/100;
                frozenView.setText(String.valueOf(frozenDollars));

                int withdrawn = uWallet.wallet.withdrawn;
                float withdrawnDollars = (float)withdrawn/100;
                withdrawnView.setText(String.valueOf(withdrawnDollars));

                int pending = uWallet.wallet.pending;
                float pendingDollars = (float)pending/100;
                pendingView.setText(String.valueOf(pendingDollars));

                int reward = uWallet.wallet.reward;
                float rewardDollars = (float)reward/100;
                rewardView.setText(String.valueOf(rewardDollars));
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int errType) {
        }
    };

    final void showLoadingDialog() {
        // Built only on the first call, so later calls reuse the same dialog and its confirm
        // listener.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog(context);
            loadingDialog.setButtons(R.string.enter_task_selector, R.string.enter_task_date);
            // Back presses and taps outside the dialog do not close it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before retrying, so a repeated failure can show it
                    // again through a fresh call.
                    loadingDialog.dismiss();
                    requestWallet();
                }
            });
        }
        loadingDialog.show();
        // A short toast accompanies each time the dialog is shown.
        Toast.makeText(context, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_wallet_main);
        // Assigned before the init calls because the click handlers and requestWallet use context.
        context = this;
        initTitleBar();
        initViews();
        requestWallet();
    }
}
