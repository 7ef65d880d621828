/*
 * Shows the user's wallet. onCreate binds the title bar, income rows, withdraw button and empty
 * view, then starts an AppRetrieveData task whose result is delivered to walletCallback. Every
 * listener is built with this activity. The package-private methods re-request data, show the
 * loading dialog, open an income detail screen and redraw the totals; the redraw reads the wallet
 * field, which must be set before it is called.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.NodataView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.main.task.BackgroundStarter;
import com.tencent.easyearn.route.activity.personalcenter.IncomingDetailActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;

import iShare.rsqUserWallet;

public class MyWalletActivity extends Activity{
	
	private TextView totalIncomeView, roadIncomeView, poiIncomeView, walletView;
	Context context;
	rsqUserWallet wallet;
	NodataView emptyView;
	ConfirmDialog loadingDialog;
	AppRetrieveData requestTask;
	
	CBOfNetworkOperation walletCallback = new WalletRequestCallback(this);
	
	private void bindViews(){
		// Hides the title bar view with this id, and turns the right-hand title text into a
		// modify-password action handled by ActionListener.
		TextView hiddenView = (TextView) this.findViewById(2131362221);
		TextView rightTextView = (TextView) this.findViewById(R.id.kk_title_right_text);
		TextView titleView = (TextView) this.findViewById(R.id.kk_title_text);
		ImageView GoBack = (ImageView) this.findViewById(R.id.kk_title_back);
		
		hiddenView.setVisibility(View.GONE);
		rightTextView.setText(R.string.modify_password);
		titleView.setText(R.string.my_wallet);
		
		GoBack.setVisibility(View.VISIBLE);
		
		GoBack.setOnClickListener(new BackListener(this));
		rightTextView.setOnClickListener(new ActionListener(this));
	}
	
	/**
	 * Passes detailType unchanged as the IncomingDetailActivity.EXTRA_DETAIL_TYPE extra.
	 */
	final void openIncomingDetail(int detailType) {
		Intent intent = new Intent();
		intent.setClass(MyWalletActivity.this, IncomingDetailActivity.class);
		intent.putExtra(IncomingDetailActivity.EXTRA_DETAIL_TYPE, detailType);
		startActivity(intent);
	}
	
	private void initButtons(){
		LinearLayout totalIncomeBtn = (LinearLayout) this.findViewById(R.id.all_income_layout);
		LinearLayout poiIncomeBtn = (LinearLayout) this.findViewById(R.id.poi_income_layout);
		// The POI income row appears only when AppConfig.poiEnabled is true; the road row has no
		// such check.
		poiIncomeBtn.setVisibility(AppConfig.poiEnabled ? View.VISIBLE : View.GONE);
		Button withdrawBtn = (Button) this.findViewById(R.id.apply_withdraw_btn);
		
		totalIncomeView = (TextView) this.findViewById(R.id.my_wallet_total);
		roadIncomeView = (TextView) this.findViewById(R.id.road_income_btn);
		poiIncomeView = (TextView) this.findViewById(R.id.poi_income_btn);
		walletView = (TextView) this.findViewById(R.id.wallet_total);
		
		totalIncomeBtn.setOnClickListener(new TotalClickListener(this));
		poiIncomeBtn.setOnClickListener(new PoiClickListener(this));
		withdrawBtn.setOnClickListener(new WithdrawClickListener(this));
	}
	
	private void logWalletPage() {
		// Starts a new BackgroundStarter with argument 2 each time the totals are redrawn.
		new BackgroundStarter(context, 2).start();
	}
	
	final void requestWalletData() {	
		// Each call builds a new AppRetrieveData and replaces the one held in requestTask.
		requestTask = new AppRetrieveData(context);
		Bundle params = new Bundle();
		// The bundle carries wallet_type 10000 along with task 40.
		params.putInt("wallet_type", 10000);
		requestTask.initTask(40,walletCallback, params);
	}
	
	private void initEmptyView() {
		emptyView = (NodataView) findViewById(R.id.empty_view);
		emptyView.setOnClickListener(new EmptyRetryListener(this));
	}
	
	final void showProgressDialog() {
		// Built once on first use and reused afterwards, so later calls only show it again.
		// Because it is not cancelable, the back key and outside touches do not dismiss it.
		if (loadingDialog == null) {
			loadingDialog = new ConfirmDialog(context);
			loadingDialog.setButtons(R.string.request_loading_wallet, R.string.request_loading_cancel);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnConfirmListener(new LoadingDialogListener(this));
		}
		loadingDialog.show();
	}
	
	final void refreshWalletInfo() {
		double total = 0.00;
		double roadIncome = 0.00;
		double poiIncome = 0.00;
		double walletTotal = 0.00;
		// A negative value is treated as missing and shown as 0.0. For example, a road income of
		// -1 shows "0.0  " plus the points label, and 12.5 shows "12.5  " plus the label.
		if (wallet.getTotal_income() >= 0) {
			total = wallet.getTotal_income();
		}
		if (wallet.getRoad_income() >= 0) {
			roadIncome = wallet.getRoad_income();
		}
		if (wallet.getPoi_income() >= 0) {
			poiIncome = wallet.getPoi_income();
		}
		if (wallet.getWallet() >= 0) {
			walletTotal = wallet.getWallet();
		}
		totalIncomeView.setText(total + "  " + getResources().getString(R.string.points));
		roadIncomeView.setText(roadIncome + "  " + getResources().getString(R.string.points));
		poiIncomeView.setText(poiIncome + "  " + getResources().getString(R.string.points));
		// The balance is shown as a bare number, with no points label.
		walletView.setText(walletTotal+"");
		logWalletPage();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet_activity);
		context = this;
		bindViews();
		initButtons();
		initEmptyView();
		// The request starts only after all views and the empty view have been bound.
		requestWalletData();
	}
}
