/*
 * Shows one task in detail mode, read from the taskInfo intent extra, and reports back through
 * finish. If an activity started with TASK_EXECUTE_REQUEST returns TASK_EXECUTE_OK, resultChanged
 * is set and finish returns TASK_EXECUTE_OK. Otherwise, when the view is operable, finish returns
 * TASK_ACCEPT_OR_CANCEL with the accept and lock values that RouteMainActivity and
 * RoutelistActivity read.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.component.taskinfoview.DisplayMode;
import com.component.taskinfoview.SourcePage;
import com.component.taskinfoview.TaskInfoView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.model.TaskInfo2;
import com.tencent.stat.StatService;
import com.tencent.easyearn.common.util.Constants;

public class TaskDetailActivity extends Activity
{
	private static Context	context;
	private TaskInfo2		taskInfo;
	private TaskInfoView	taskInfoView;

	private boolean resultChanged;

	/**
	 * A missing extra or a failed cast leaves taskInfo null, which shows a toast and calls finish.
	 * finish only schedules the close, so onCreate still goes on to build the views.
	 */
	private void loadTaskInfo ( )
	{
		try
		{
			Intent intent = getIntent ( );
			taskInfo = (TaskInfo2) intent.getSerializableExtra ( "taskInfo" );
		}
		catch ( Exception e )
		{
			e.printStackTrace ( );
		}
		if ( taskInfo == null )
		{
			Toast.makeText ( context, getString ( R.string.tips_task_info_loading_error ), Toast.LENGTH_SHORT ).show ( );
			finish ( );
		}
	}

	private void initBackButton ( )
	{
		ImageView backButton = (ImageView) findViewById ( R.id.icon_title_1 );
		backButton.setOnClickListener ( new TaskDetailBackClickListener ( this ) );
	}

	private void initTaskView ( )
	{
		taskInfoView = (TaskInfoView) findViewById ( R.id.task_info_view_detail );
		taskInfoView.setType ( DisplayMode.DETAIL );
		taskInfoView.setSourcePage ( SourcePage.TASK_DETAIL_ACTIVITY );
		taskInfoView.setTaskInfo ( taskInfo );
	}

	/**
	 * An execute-OK result takes precedence and carries an empty intent. If the view is not
	 * operable or a part is null, no result is set and the caller gets the default result code.
	 */
	@Override
	public void finish ( )
	{
		if ( resultChanged )
		{
			setResult ( Constants.TASK_EXECUTE_OK, new Intent ( ) );
			super.finish ( );
			return;
		}
		// 多页切换，仅记录接单/取消接单与锁定/解锁状态
		if ( taskInfoView != null && taskInfoView.isOperable ( ) && taskInfo != null )
		{
			Intent data = new Intent ( );
			data.putExtra ( "accept", taskInfo.getAccept ( ) );
			data.putExtra ( "lock", taskInfo.getLock ( ) );
			setResult ( Constants.TASK_ACCEPT_OR_CANCEL, data );
		}
		super.finish ( );
	}

	@Override
	protected void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult ( requestCode, resultCode, data );
		// Only results for TASK_EXECUTE_REQUEST count, and only TASK_EXECUTE_OK among them ends
		// this screen.
		if ( requestCode == Constants.TASK_EXECUTE_REQUEST )
		{
			switch ( resultCode )
			{
			case Constants.TASK_EXECUTE_OK:
				resultChanged = true;
				finish ( );
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_task_detail );
		context = this;

		loadTaskInfo ( );
		initBackButton ( );
		initTaskView ( );
	}

	@Override
	protected void onPause ( )
	{
		super.onPause ( );
		// Paired with trackBeginPage in onResume, using the same page-name string.
		StatService.trackEndPage ( this, "\u4efb\u52a1\u8be6\u60c5" );
	}

	@Override
	protected void onResume ( )
	{
		super.onResume ( );
		StatService.trackBeginPage ( this, "\u4efb\u52a1\u8be6\u60c5" );
	}
}
