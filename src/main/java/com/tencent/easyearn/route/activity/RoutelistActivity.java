/*
 * Lists route tasks near the last known location in a pull-to-refresh list, with an empty-state
 * view. Each request sends the location, a page number, the page size and a default
 * FilterCondition through RouteRetrieveData, and the reply goes to RoutelistRequestCallback. When
 * an activity started with request code 1 returns, the matching row is removed or its lock and
 * accept fields are updated in place instead of reloading the list.
 */
package com.tencent.easyearn.route.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.component.NodataView;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.route.ui.route_list.RouteTaskItemAdapter;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.route.logic.task.FilterCondition;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.stat.StatService;

public class RoutelistActivity extends FragmentActivity
{
	/**
	 * Static, so it holds the latest instance; onCreate sets it before the first request, and
	 * requestTasks uses it for its toast.
	 */
	static Context							context;

	RefreshListView							listView;
	NodataView								emptyView;

	RouteTaskItemAdapter							adapter;
	ListPageManager < RouteTaskListBriefItem >	dataStore	= new ListPageManager < RouteTaskListBriefItem > ( );

	private RouteRetrieveData				levelLoader;

	/**
	 * Scans linearly and removes only the first row whose id matches. If no row matches, for
	 * example an id of -1 from a missing extra, the list is unchanged but is still redrawn.
	 */
	private void removeTask ( long taskId )
	{
		for ( int i = 0; i < adapter.getCount ( ); i++ )
		{
			if ( adapter.getTaskAt ( i ).getTaskId ( ) == taskId )
			{
				adapter.getItems ( ).remove ( i );
				break;
			}
		}
		adapter.notifyDataSetChanged ( );
	}

	/**
	 * isFinished is stored as lock and state as accept, matching the lock and accept extras that
	 * onActivityResult passes in. Only the first matching row is updated.
	 */
	private void updateTask ( long taskId, int isFinished, int state )
	{
		for ( RouteTaskListBriefItem taskInfo : adapter.getItems ( ) )
		{
			if ( taskInfo.getTaskId ( ) == taskId )
			{
				taskInfo.setLock ( isFinished );
				taskInfo.setAccept ( state );
				break;
			}
		}
		adapter.notifyDataSetChanged ( );
	}

	private void initBackButton ( )
	{
		View backButton = findViewById ( R.id.routelist_icon_back );
		backButton.setOnClickListener ( new RoutelistBackClickListener ( this ) );
	}

	private void initListView ( )
	{
		listView = (RefreshListView) findViewById ( R.id.routelist_listview );

		listView.setPullLoadEnable ( true );
		listView.setPullRefreshEnable ( true );

		listView.setOnItemClickListener ( new RoutelistItemClickListener ( this ) );
		listView.setXListViewListener ( new RoutelistRefreshListener ( this ) );

		adapter = new RouteTaskItemAdapter ( this );
		listView.setAdapter ( adapter );
	}

	private void initEmptyView ( )
	{
		emptyView = (NodataView) findViewById ( R.id.routelist_nodata_view );
		emptyView.setOnClickListener ( new RoutelistNodataClickListener ( this ) );
	}

	/**
	 * Without a location fix, it stops both the refresh and load-more indicators so the list does
	 * not keep spinning, shows a toast, and sends nothing.
	 */
	public void requestTasks ( int page )
	{
		if ( EasyEarnLocationManager.getInstance ( ).getLastLocation ( ) == null )
		{
			listView.stopRefresh ( );
			listView.stopLoadMore ( );
			Toast.makeText ( context, R.string.tips_location_failed, Toast.LENGTH_SHORT ).show ( );
			return;
		}

		Bundle args = new Bundle ( );
		args.putInt ( "num", Constants.LIST_ITEM_IN_PAGE );
		args.putDouble ( "lng", EasyEarnLocationManager.getInstance ( ).getLastLocation ( ).getLongitude ( ) );
		args.putDouble ( "lat", EasyEarnLocationManager.getInstance ( ).getLastLocation ( ).getLatitude ( ) );
		args.putInt ( "page", page );
		args.putSerializable ( "condition", new FilterCondition ( ) );

		// Request type 2; the reply is delivered to dataListener.
		levelLoader.sendRequest ( 2, dataListener, args );
	}

	private CBOfNetworkOperation	dataListener	= new RoutelistRequestCallback ( this );

	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult ( requestCode, resultCode, data );
		// Only results for request code 1 are handled; a missing task_id extra gives -1, which
		// matches no row.
		if ( requestCode == 1 )
		{
			switch ( resultCode )
			{
			case Constants.TASK_EXECUTE_OK:
				removeTask ( data.getLongExtra ( "task_id", -1 ) );
				break;
			case Constants.TASK_ACCEPT_OR_CANCEL:
				updateTask ( data.getLongExtra ( "task_id", -1 ), data.getIntExtra ( "lock", 0 ), data.getIntExtra ( "accept", 0 ) );
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		context = this;

		setContentView ( R.layout.activity_routelist );

		levelLoader = new RouteRetrieveData ( context );

		initBackButton ( );
		initListView ( );
		initEmptyView ( );

		// The first load uses the page number that dataStore gives for a REFRESH.
		requestTasks ( dataStore.getRequestPageNum ( ListPageManager.ListOperateType.REFRESH ) );
	}

	@Override
	public void onPause ( )
	{
		super.onPause ( );
		// Paired with trackBeginPage in onResume, using the same page-name string.
		StatService.trackEndPage ( this, "\u9053\u8def\u4efb\u52a1\u5217\u8868" );
	}

	@Override
	public void onResume ( )
	{
		super.onResume ( );
		StatService.trackBeginPage ( this, "\u9053\u8def\u4efb\u52a1\u5217\u8868" );
	}
}
