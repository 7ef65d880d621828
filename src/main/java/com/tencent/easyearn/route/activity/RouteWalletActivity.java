/*
 * Shows a pull-to-refresh wallet list, with an empty-state view, behind a title bar whose back
 * icon has its own listener. onCreate builds the title, the two total text views, the list and the
 * empty view, then calls requestWallet. Both network requests go through AppRetrieveData to the
 * same WalletRequestCallback, held in dataListener. The refresh and empty-view listeners each
 * receive this activity.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.NodataView;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.logic.adapter.RouteRecordDetailAdapter;
import com.tencent.easyearn.personalcenter.model.RouteBriefOrderInfo;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

public class RouteWalletActivity extends Activity
{
	Context						context;
	private AppRetrieveData	levelLoader;
	RefreshListView				listView;
	TextView					totalText, balanceText;
	NodataView					emptyView;
	/**
	 * Item count sent with every page request.
	 */
	private int					pageSize		= Constants.LIST_ITEM_IN_PAGE;

	/**
	 * Tracks list paging; requestWallet asks it for the page number that a REFRESH should load.
	 */
	ListPageManager < RouteBriefOrderInfo >	dataStore		= new ListPageManager < RouteBriefOrderInfo > ( );
	RouteRecordDetailAdapter			adapter;

	private void initTitleBar ( )
	{
		TextView textView1 = (TextView) findViewById ( R.id.text_title_1 );
		TextView textView2 = (TextView) findViewById ( R.id.text_title_2 );
		TextView textView3 = (TextView) findViewById ( R.id.text_title_3 );
		ImageView imageView = (ImageView) findViewById ( R.id.icon_title_1 );

		textView1.setVisibility ( View.GONE );
		textView2.setVisibility ( View.GONE );
		textView3.setText ( R.string.title_route_wallet );
		imageView.setVisibility ( View.VISIBLE );
		imageView.setOnClickListener ( new WalletBackClickListener ( this ) );
	}

	private void initTextViews ( )
	{
		totalText = (TextView) findViewById ( R.id.wallet_detail_tea_bo_not_withdrawn );
		balanceText = (TextView) findViewById ( R.id.wallet_detail_tea_bo_total );
	}

	private void initListView ( )
	{
		listView = (RefreshListView) findViewById ( R.id.wallet_detail_listView_wallet );
		adapter = new RouteRecordDetailAdapter ( this );
		listView.setAdapter ( adapter );
		adapter.notifyDataSetChanged ( );

		listView.setPullLoadEnable ( true );
		listView.setPullRefreshEnable ( true );
		listView.setXListViewListener ( new WalletRefreshListener ( this ) );
	}

	private void initEmptyView ( )
	{
		emptyView = (NodataView) findViewById ( R.id.nodata_view );
		emptyView.setOnClickListener ( new WalletNodataClickListener ( this ) );
	}

	/**
	 * Builds a new AppRetrieveData on each call, sends operation 40 with wallet_type, then
	 * requests the refresh page. Both replies reach dataListener. requestPage depends on
	 * levelLoader, which is created here, so it cannot run before the first requestWallet.
	 */
	final void requestWallet ( )
	{
		levelLoader = new AppRetrieveData ( context );
		Bundle bundle = new Bundle ( );
		bundle.putInt ( "wallet_type", 10000 );
		levelLoader.initTask ( 40, dataListener, bundle );
		requestPage ( dataStore.getRequestPageNum ( ListPageManager.ListOperateType.REFRESH ) );
	}

	/**
	 * The parameter is a page number, sent as page_num together with pageSize under operation 47.
	 */
	final void requestPage ( int requestType )
	{
		Bundle bundle = new Bundle ( );
		bundle.putInt ( "page_num", requestType );
		bundle.putInt ( "item_in_a_page", pageSize );
		levelLoader.initTask ( 47, dataListener, bundle );
	}

	/**
	 * A field initializer, so this callback exists before onCreate runs and holds a reference to
	 * this activity.
	 */
	private CBOfNetworkOperation	dataListener	= new WalletRequestCallback ( this );

	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_wallet_detail );

		context = this;
		initTitleBar ( );
		initTextViews ( );
		initListView ( );
		initEmptyView ( );
		requestWallet ( );
	}
}
