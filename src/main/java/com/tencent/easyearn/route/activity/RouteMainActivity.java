/*
 * Hosts three tabbed fragments (map, special list and user center) in one container, with a
 * sliding task panel over them. onClick updates the tab text colours, calls switchFragment, and
 * only then stores the new currentTab, so switchFragment still sees the outgoing tab when it hides
 * fragments. Each fragment is created on its first visit and afterwards is only hidden and shown;
 * the map and special fragments reload when they are shown again. showTaskInfo and hideTaskInfo
 * open and close the panel, and the back key and results from started activities also close or
 * update it.
 */
package com.tencent.easyearn.route.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.analytics.AnalyticsTracker;
import com.component.stat.StatEvent;
import com.component.taskinfoview.DisplayMode;
import com.component.taskinfoview.SourcePage;
import com.component.taskinfoview.TaskInfoView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.main.task.BackgroundStarter;
import com.tencent.easyearn.model.TaskInfo2;
import com.tencent.easyearn.route.activity.personalcenter.UserCenterFragment;
import com.tencent.easyearn.route.fragment.FragmentAction;
import com.tencent.easyearn.route.fragment.MapFragment;
import com.tencent.easyearn.route.fragment.SpecialFragment;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.stat.StatService;

public class RouteMainActivity extends FragmentActivity implements View.OnClickListener
{
	Context									context;

	private RouteRetrieveData				levelLoader;
	private BackgroundStarter				backgroundStarter;

	TaskInfoView							taskInfoView;
	LinearLayout							taskLayout;

	MapFragment						mapFragment;
	private SpecialFragment					specialFragment;
	private UserCenterFragment				userCenterFragment;

	/**
	 * Holds only the route and user-center tab views, which onCreate wires in a loop; the special
	 * tab gets its listener directly. tabTexts, by contrast, is indexed by tab number 0 to 2.
	 */
	private LinearLayout []					tabLayouts	= new LinearLayout[2];
	private TextView []						tabTexts	= new TextView[3];

	/**
	 * Visible tab: 0 is the map, 1 the special list, 2 the user center. A new instance starts at
	 * 0.
	 */
	private int								currentTab	= 0;

	/**
	 * Hides the fragment of currentTab and shows or adds the one for toTab in a single
	 * transaction, so only one is visible. The caller must update currentTab after this call,
	 * because the hide step reads it.
	 */
	private void switchFragment ( int toTab )
	{
		// hide fragment
		FragmentManager fm = getSupportFragmentManager ( );
		FragmentTransaction transaction = fm.beginTransaction ( );

		// A null fragment here means that tab was never opened, so there is nothing to hide.
		switch ( currentTab )
		{
		case 0:
			if ( mapFragment != null )
				transaction.hide ( mapFragment );
			break;
		case 1:
			if ( specialFragment != null )
				transaction.hide ( specialFragment );
			break;
		case 2:
			if ( userCenterFragment != null )
				transaction.hide ( userCenterFragment );
			break;

		default:
			break;
		}

		switch ( toTab )
		{
		case 0:
			if ( mapFragment == null )
			{
				mapFragment = MapFragment.newInstance ( context, null );
				transaction.add ( R.id.layout_fragment, mapFragment );
			}
			else
			{
				transaction.show ( mapFragment );
				// 返回地图时刷新可见任务
				mapFragment.requestVisibleTasks ( );
			}
			break;
		case 1:
			if ( specialFragment == null )
			{
				specialFragment = SpecialFragment.newInstance ( context, null );
				transaction.add ( R.id.layout_fragment, specialFragment );
			}
			else
			{
				transaction.show ( specialFragment );
				// Unlike the user center, the special list reloads its tasks every time the tab is
				// shown again.
				specialFragment.loadSpecialTasks ( );
			}
			break;
		case 2:
			if ( userCenterFragment == null )
			{
				userCenterFragment = UserCenterFragment.newInstance ( context, null );
				transaction.add ( R.id.layout_fragment, userCenterFragment );
			}
			else
			{
				transaction.show ( userCenterFragment );
			}
			break;
		default:
			break;
		}

		// Lets the switch go through even after the activity state has been saved; that change is
		// then simply absent from the saved state.
		transaction.commitAllowingStateLoss ( );
	}

	/**
	 * All three cases do the same thing; any tab number outside 0 to 2 is ignored rather than
	 * indexing past tabTexts.
	 */
	private void setTabSelectedColor ( int tab )
	{
		switch ( tab )
		{
		case 0:
			tabTexts[tab].setTextColor ( getResources ( ).getColor ( R.color.tab_selected ) );
			break;
		case 1:
			tabTexts[tab].setTextColor ( getResources ( ).getColor ( R.color.tab_selected ) );
			break;
		case 2:
			tabTexts[tab].setTextColor ( getResources ( ).getColor ( R.color.tab_selected ) );
			break;

		default:
			break;
		}
	}

	/**
	 * Counterpart of setTabSelectedColor; onClick calls it on the outgoing tab before colouring
	 * the new one.
	 */
	private void setTabNormalColor ( int tab )
	{
		switch ( tab )
		{
		case 0:
			tabTexts[tab].setTextColor ( getResources ( ).getColor ( R.color.tab_normal ) );
			break;
		case 1:
			tabTexts[tab].setTextColor ( getResources ( ).getColor ( R.color.tab_normal ) );
			break;
		case 2:
			tabTexts[tab].setTextColor ( getResources ( ).getColor ( R.color.tab_normal ) );
			break;

		default:
			break;
		}
	}

	/**
	 * Sets up the panel in brief mode for the map page; task operations in it are reported to a
	 * RouteMainTaskOperateListener bound to this activity.
	 */
	private void initTaskView ( )
	{
		RouteMainTaskOperateListener listener = new RouteMainTaskOperateListener ( this );

		taskLayout = (LinearLayout) findViewById ( R.id.layout_task );
		taskInfoView = (TaskInfoView) findViewById( R.id.task_info_view );
		taskInfoView.setType ( DisplayMode.BRIEF );
		taskInfoView.setSourcePage ( SourcePage.MAPFRAGMENT );

		taskInfoView.setOnTaskOperateListener ( listener );
	}

	private void initGuideTool ( )
	{
		// initGuideTool2 replaces this starter with one built from 5 instead of 3;
		// dispatchKeyEvent stops whichever starter is current when back closes the panel.
		backgroundStarter = new BackgroundStarter ( context, 3 );
		backgroundStarter.start ( );
	}

	/**
	 * Forwards to the user-center fragment, which exists only after that tab has been opened once.
	 */
	public void userClick ( View view )
	{
		userCenterFragment.userClick ( view );
	}

	public void initGuideTool2 ( )
	{
		backgroundStarter = new BackgroundStarter ( context, 5 );
		backgroundStarter.start ( );
	}

	/**
	 * Fills the panel with taskInfo and slides it in only if it is not already visible, so
	 * repeated calls just swap the content. The guide runnable is posted only while the preference
	 * flag, which defaults to true, is set.
	 */
	public void showTaskInfo ( TaskInfo2 taskInfo )
	{
		if ( taskInfoView != null )
		{
			taskInfoView.setTaskInfo ( taskInfo );
			if ( taskLayout.getVisibility ( ) != View.VISIBLE )
			{
				taskLayout.setVisibility ( View.VISIBLE );
				Animation anim = AnimationUtils.loadAnimation ( this, R.anim.slide_bottom_in );
				taskLayout.startAnimation ( anim );
			}
			boolean guideTag = PreferenceData.getBoolean ( context, "show_guide_route_task_detail_view", true );
			if ( guideTag )
			{
				// Posted on the main looper 500 ms later, after the slide-in animation has
				// started.
				new Handler ( Looper.getMainLooper ( ) ).postDelayed ( new RouteMainGuideRunnable ( this ), 500 );
			}
		}
	}

	/**
	 * Does nothing when the panel is already hidden; otherwise it slides the panel out and tells
	 * the map fragment, by task number, that the shown task disappeared. It relies on showTaskInfo
	 * having set a task.
	 */
	public void hideTaskInfo ( )
	{
		if ( taskLayout.getVisibility ( ) == View.VISIBLE )
		{
			taskLayout.setVisibility ( View.GONE );

			Animation anim = AnimationUtils.loadAnimation ( this, R.anim.slide_bottom_out );
			taskLayout.startAnimation ( anim );

			mapFragment.onTaskAction ( taskInfoView.getTaskInfo ( ).getTaskNum ( ), FragmentAction.VIEW_DISAPPEAR );
		}
	}

	@Override
	public boolean dispatchKeyEvent ( KeyEvent event )
	{
		// Back is consumed only while the panel is visible; other keys, and back with the panel
		// hidden, take the default dispatch.
		if ( event.getKeyCode ( ) == KeyEvent.KEYCODE_BACK && taskLayout.getVisibility ( ) == View.VISIBLE )
		{
			hideTaskInfo ( );
			if ( backgroundStarter != null )
				backgroundStarter.stop ( );
			return true;
		}
		else
			return super.dispatchKeyEvent ( event );
	}

	/**
	 * Hides the panel with no animation and no VIEW_DISAPPEAR notice, and has the map drop its
	 * selected track; this runs after a TASK_EXECUTE_OK result.
	 */
	private void hideTaskLayout ( )
	{
		taskLayout.setVisibility ( View.GONE );
		mapFragment.removeSelectedTrack ( );
	}

	@Override
	protected void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult ( requestCode, resultCode, data );

		// Results update the map's task panel, so they are ignored while the special or
		// user-center tab is showing.
		if( currentTab ==1 || currentTab ==2)
		{
			return;
		}
		switch ( resultCode )
		{
		case Constants.TASK_EXECUTE_OK:
			hideTaskLayout ( );
			break;
		case Constants.TASK_ACCEPT_OR_CANCEL:
			// Copies the accept and lock extras into the panel's task and redraws it. accept equal
			// to 1 is reported to the map as ACCEPT_TASK; any other value, including 0 when the
			// extra is missing, is reported as CANCEL_TASK.
			if ( data != null )
			{
				taskInfoView.getTaskInfo ( ).setAccept ( data.getIntExtra ( "accept", 0 ) );
				taskInfoView.getTaskInfo ( ).setLock ( data.getIntExtra ( "lock", 0 ) );
				taskInfoView.refresh ( );
				if ( data.getIntExtra ( "accept", 0 ) == 1 )
					mapFragment.onTaskAction ( taskInfoView.getTaskInfo ( ).getTaskNum ( ), FragmentAction.ACCEPT_TASK );
				else
					mapFragment.onTaskAction ( taskInfoView.getTaskInfo ( ).getTaskNum ( ), FragmentAction.CANCEL_TASK );
			}
		default:
			break;
		}
	}

	@Override
	public void onClick ( View v )
	{
		// Each tab case is skipped when that tab is already current, so a repeated tap neither
		// tracks the event nor reloads the fragment.
		switch ( v.getId ( ) )
		{
		case R.id.tab_route:
			if ( currentTab != 0 )
			{
				AnalyticsTracker.track ( StatEvent.TAB_ROUTE );

				setTabNormalColor ( currentTab );
				setTabSelectedColor ( 0 );
				switchFragment ( 0 );
				currentTab = 0;
			}
			break;
		case R.id.tab_special:
			if ( currentTab != 1 )
			{
				AnalyticsTracker.track ( StatEvent.TAB_SPECIAL );

				setTabNormalColor ( currentTab );
				setTabSelectedColor ( 1 );
				switchFragment ( 1 );
				currentTab = 1;
			}
			break;
		case R.id.tab_user_center:
			if ( currentTab != 2 )
			{
				AnalyticsTracker.track ( StatEvent.TAB_USER_CENTER );

				setTabNormalColor ( currentTab );
				setTabSelectedColor ( 2 );
				switchFragment ( 2 );
				currentTab = 2;
			}
			break;
		case R.id.task_info_layout_close:
			hideTaskInfo ( );
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );

		getWindow ( ).setFlags ( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, // 常亮
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		setContentView ( R.layout.activity_main );

		context = this;
		// Resets the startTask preference to 0 each time this activity is created.
		PreferenceData.putInt ( context, "startTask", 0 );

		tabLayouts[0] = (LinearLayout) findViewById ( R.id.tab_route );
		findViewById ( R.id.tab_special ).setOnClickListener ( this );
		findViewById ( R.id.task_info_layout_close ).setOnClickListener ( this );
		findViewById ( R.id.task_info_layout_close ).setVisibility ( View.VISIBLE );
		tabLayouts[1] = (LinearLayout) findViewById ( R.id.tab_user_center );
		tabTexts[0] = (TextView) findViewById ( R.id.textview_tab_route );
		tabTexts[1] = (TextView) findViewById ( R.id.textview_tab_special );
		tabTexts[2] = (TextView) findViewById ( R.id.textview_tab_user_center );
		for ( int i = 0; i < tabLayouts.length; i++ )
			tabLayouts[i].setOnClickListener ( this );

		// Fragments restored from saved state are dropped, since switchFragment adds fresh ones.
		if ( savedInstanceState != null )
		{
			FragmentManager fm = getSupportFragmentManager ( );
			Fragment restored;
			// executePendingTransactions applies each removal at once, so the next
			// findFragmentById returns the next remaining fragment and the loop ends when the
			// container is empty.
			while ( ( restored = fm.findFragmentById ( R.id.layout_fragment ) ) != null )
			{
				fm.beginTransaction ( ).remove ( restored ).commit ( );
				fm.executePendingTransactions ( );
			}
		}

		// currentTab is still 0 here, so the map fragment is always the first one added.
		switchFragment ( currentTab );

		levelLoader = new RouteRetrieveData ( context );

		initTaskView ( );
		initGuideTool ( );
	}

	@Override
	public boolean onCreateOptionsMenu ( Menu menu )
	{
		// Returns true without inflating any menu.
		return true;
	}

	@Override
	protected void onPause ( )
	{
		super.onPause ( );
		// Uses the same page-name string as trackBeginPage in onResume, so each visible period is
		// timed as one page visit.
		StatService.trackEndPage ( this, "\u9053\u8def\u6c47\u56fe" );
	}

	@Override
	protected void onResume ( )
	{
		super.onResume ( );
		StatService.trackBeginPage ( this, "\u9053\u8def\u6c47\u56fe" );
	}
}
