/*
 * Records a 360-degree video at a POI's start or end point and sends it to
 * ScanStreetPlayVideoActivity for review. A record tap runs startVideo, which builds a timestamped
 * path in the POI's folder and starts the camera; a stop tap after the minimum length, or the
 * camera's own timeout, ends it. onVideoRecorded fills duration and ratio into ScanStreetVideoData
 * and opens the preview. onActivityResult then returns the data with RESULT_OK, resets for a
 * re-take, or closes. isRecording and needDelete are shared by click handlers, lifecycle methods
 * and camera callbacks.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetTaskVerifyer;
import com.tencent.easyearn.streetbasev2.controller.sensor.SensorCore;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.ui.poicamera.ScanStreetVideoCamera;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.VideoOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScanStreetTakeRoundVideoActivity extends StreetBaseActivity
{
	/**
	 * Passed to the camera as maxVideoDuration; reaching it makes onVideoRecorded report
	 * isTimeout.
	 */
	private static final int MAX_VIDEO_DURATION = 30 * 1000;//最长拍摄30秒
	/**
	 * A stop tap earlier than this is refused with a toast, e.g. at 1.5 s the recording continues.
	 */
	private static final int MIN_VIDEO_DURATION = 2 * 1000;//最短拍摄2秒
	private TimerView timerView;
	private Button btnRecord;
	private ScanStreetVideoData videoData;
	private boolean isRecording = false;
	private SensorCore sensor;
	/**
	 * Set when leaving mid-recording so the finished callback deletes the partial file instead of
	 * opening the preview.
	 */
	private boolean needDelete = false;
	private ScanStreetVideoCamera camera;

	@Override
	protected UIData initUIData()
	{
		// onCreate reads this object back from mUIData as videoData; a missing extra yields an
		// empty record with an empty id.
		ScanStreetVideoData uiData = (ScanStreetVideoData) getIntent().getSerializableExtra(ScanStreetVideoData.KEY_VIDEO_DATA);
		return uiData == null ? new ScanStreetVideoData() : uiData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.street_take_video_activity);
		videoData = (ScanStreetVideoData) mUIData;
		initView();
		initSensor();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sensor events are listened to only while the screen is resumed; onPause unregisters
		// them.
		sensor.registerEventListener();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		sensor.unRegisterEventListener();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Leaving the screen while recording ends the recording so the camera can finish the file.
		if (isRecording)
		{
			stopVideo();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		camera.release();
	}

	@Override
	public void onBackPressed()
	{
		processBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results come from the preview: RESULT_OK returns videoData to this screen's caller, the
		// re-take code keeps this screen open with reset buttons, and anything else closes without
		// a result.
		if (resultCode == RESULT_OK)
		{
			Intent intent = new Intent();
			intent.putExtra(ScanStreetVideoData.KEY_VIDEO_DATA, videoData);
			setResult(RESULT_OK, intent);
			finish();
		}
		else if (resultCode == ScanStreetPlayVideoActivity.RESULT_CODE_RE_TAKE_VIDEO)
		{
			resetViewStatus();
		}
		else
		{
			finish();
		}
	}

	private void initSensor()
	{
		sensor = new SensorCore(getApplicationContext());
	}

	private void initView()
	{
		timerView = findViewById(R.id.timer_view);
		btnRecord = findViewById(R.id.btnRecord);
		AutoFitTextureView textureView = findViewById(R.id.camera_root_view);
		textureView.setEnableAutoFit(true);
		textureView.setEnableZoom(true);
		((TextView)findViewById(R.id.title)).setText("站在" + (videoData.isBeginningVideo ? "起点" : "终点") + "拍摄周围360°视频");
		btnRecord.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isRecording)
				{
					startVideo();
				}
				else
				{
					// The timer measures from onVideoRecording, when the camera actually began
					// recording.
					if (timerView.notReachDeadline(MIN_VIDEO_DURATION))
					{
						ToastUtil.toastStr("请至少拍摄" + MIN_VIDEO_DURATION / 1000 + "秒视频");
					}
					else
					{
						stopVideo();
					}
				}
			}
		});
		findViewById(R.id.ivBack).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				processBack();
			}
		});
		camera = new ScanStreetVideoCamera(this,textureView);
		camera.setVideoListener(videoListener);
	}

	private CameraApi.OnVideoRecordLifecycleListener  videoListener = new CameraApi.OnVideoRecordLifecycleListener()
	{
		@Override
		public void onVideoRecordPrepared()
		{

		}

		@Override
		public void onVideoRecording()
		{
			// Reset and restarted here, not on the tap, so the timer ignores camera startup time.
			timerView.reset();
			timerView.start();
		}

		@Override
		public void onVideoRecorded(boolean isTimeout, String thumbImage)
		{
			isRecording = false;
			resetViewStatus();
			// Guards against a recording finishing with no data object.
			if (videoData == null)
			{
				return;
			}
			updateVideoData();
			if (isTimeout)
			{
				ToastUtil.toastStr("拍摄时间过长，自动结束拍摄");
			}

			// When the user left mid-recording, the file is deleted and the flag cleared;
			// otherwise the preview opens.
			if (needDelete)
			{
				FileUtils.delete(videoData.videoPath);
				needDelete = false;
			}
			else
			{
				startPreview();
			}

		}

		@Override
		public void onVideoRecordError()
		{
			ToastUtil.toastStr("录制出错");
			isRecording = false;
			resetViewStatus();
		}
	};


	/**
	 * 更新视频的时长和宽高比
	 */
	private void updateVideoData()
	{
		// The metadata duration is preferred; this timer value, elapsed time over 1000, is used
		// only when getDuration returns a negative result.
		int refDuration = (int) (timerView.getElapseTime() / 1000);
		if (null == videoData.videoPath)
		{
			return;
		}

		videoData.duration = ScanStreetVideoData.getDuration(videoData.videoPath);
		if (videoData.duration < 0)
		{
			videoData.duration = refDuration;
		}

		videoData.ratio = ScanStreetVideoData.getRatio(videoData.videoPath);
		if (videoData.ratio < 0.0)
		{
			// Falls back to 16:9, about 1.78, when width or height can't be read.
			videoData.ratio = 16.0 / 9.0;
		}
	}

	private void startVideo()
	{
		// Free space is checked before any folder or path is created.
		if (!FileUtils.isAvaiableSpace())
		{
			ToastUtil.toastStr(getString(R.string.street_task_video_no_space) );
			return;
		}
		// getVideoPath also sets videoData.timeStamp and returns null when the folder can't be
		// made.
		videoData.videoPath = getVideoPath();
		if (TextUtils.isEmpty(videoData.videoPath))
		{
			ToastUtil.toastStr(getString(R.string.street_task_video_create_folder_failed));
			return;
		}

		try
		{
			// The flag is set before startRecord so a stop or back press during startup sees
			// recording in progress. A failure clears the flag and resets the views.
			isRecording = true;
			camera.startRecord(new VideoOptions()
					.maxVideoDuration(MAX_VIDEO_DURATION)
					.videoPath(videoData.videoPath)
					.enableAudio(false)
					.suggestedFps(10));
			// The sensor value is sampled right after recording starts and saved with the video.
			videoData.optimizeValue = sensor.getOptimizeValue();
			btnRecord.setText("结束");
		}
		catch (Exception e)
		{
			ToastUtil.toastStr(getString(R.string.street_task_video_failed) + e.getMessage() );
			isRecording = false;
			resetViewStatus();
		}
	}

	private void stopVideo()
	{
		// The flag is cleared first so a later onStop or back press doesn't stop the camera a
		// second time.
		isRecording = false;
		camera.stopRecord();
	}

	private void startPreview()
	{
		Intent intent = new Intent(this, ScanStreetPlayVideoActivity.class);
		// Passing true marks the video as freshly recorded, so the preview offers re-take or save
		// and replies with the result codes handled in onActivityResult.
		intent.putExtra(ScanStreetPlayVideoActivity.Parameter.KEY_PARAMETER,
				new ScanStreetPlayVideoActivity.Parameter(true, videoData.videoPath, (videoData.isBeginningVideo?"起点视频" : "终点视频") ));
		startActivityForResult(intent, 0);
	}

	private void processBack()
	{
		// Leaving mid-recording stops the camera, marks the file for deletion, shows the failure
		// tip, and closes the screen either way.
		if (isRecording)
		{
			stopVideo();
			needDelete = true;
			StreetTaskVerifyer.showErrorTip(videoData.isBeginningVideo ? "起点视频拍摄失败，请重新拍摄" : "终点视频拍摄失败，请重新拍摄");
		}
		finish();
	}

	private void resetViewStatus()
	{
		// Wrapped in runOnUiThread so it can be called from camera callbacks as well as from click
		// handlers.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				timerView.reset();
				timerView.stop();
				btnRecord.setText("开始");
			}
		});
	}

	private String getVideoPath()
	{
		final File path = new File(PoiObject.getPoiCollectDataPath(videoData.id));
		if (!path.exists())
		{
			if (!path.mkdirs())
			{
				return null;
			}
		}
		// A 17-digit timestamp down to milliseconds becomes the file name, e.g. <timeStamp>.mp4
		// inside the POI folder.
		videoData.timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
		return path.getPath() + File.separator + videoData.timeStamp + ".mp4";

	}
}
