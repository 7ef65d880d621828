/*
 * Runs the street-collection camera screen. It loads the task and its stored pictures, then sets
 * up a PhotoModule camera, a map preview, the sensor reader and the control view. A shot request
 * passes through takePicture, which checks canShoot on the UI thread and fires the shutter. The
 * camera callback stamps position, orientation and time when capture starts. When the picture
 * arrives it checks the angle, may stitch against lastBitmap, adds the picture to
 * data.mPictureList and saves it on a worker. canTakePhoto allows one capture at a time, and
 * scheduleAutoShot chains continuous shots.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.camerasdk.CameraExternalInterface;
import com.tencent.camerasdk.PhotoModule;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StorageUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.controller.runtime.RunningContext;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor.SensorCore;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.entity.Ref;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.streetbasev2.controller.statistics.PerfStatistics;
import com.tencent.easyearn.poi.ui.poicamera.utils.ImageUtility;
import com.tencent.easyearn.streetbasev2.widget.CommonGuideDialog;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.PictureStitcher;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetCollectModel;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetTaskVerifyer;
import com.tencent.easyearn.scanstreet.ui.map.RefreshScanStreetDataOnMap;

import ralsaRix.roadPicture;
import ralsaRix.roadrspFinish;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.opencv.android.OpenCVLoader;

public class ContShotsActivity extends StreetBaseActivity {

	private SensorCore sensorCore = null;
	private StreetCollectModel collectModel = null;
	private PhotoModule photoModule;
	/**
	 * Created with the constructing thread's looper and used only to post the delayed next
	 * automatic shot.
	 */
	private Handler handler = new Handler();
	private ContShotsData data;
	/**
	 * Allows one capture at a time. It is cleared when a request starts and set again when the
	 * picture arrives, when a request is refused, and on resume or stop.
	 */
	private boolean canTakePhoto = true;
	private ContShotsView view;
	private CameraRootView cameraRootView;
	private CameraMapView mapView;
	public StorageUtil storageUtil;
	/**
	 * The previous accepted frame, used as the left input for stitching. It is seeded from the
	 * newest stored picture on load and after returning from another screen, and is null when
	 * there are none.
	 */
	public Bitmap lastBitmap;

	private CameraExternalInterface cameraCallback = new CameraExternalInterface() {
		
		// Holds the metadata of the frame being captured. onStart fills it and onPictureTaken
		// reads it, so the two must pair up for each shot.
		private roadPicture currentPicture = new roadPicture();

		@Override
		public void onStart() {
			// In auto-shot mode, metadata is captured only while continuous shooting is on.
			// Otherwise currentPicture keeps the values it already had.
			if (!data.mShotParam.mIsAutoShot || data.mIsContinueShotting) {
				currentPicture = new roadPicture();
				currentPicture.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
				currentPicture.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
				float eulerAngle[] = sensorCore.getSensorValues();
				currentPicture.camera_azimuth_angle = eulerAngle[0];
				// Pitch is stored as a magnitude, so tilting up or down by the same angle gives
				// the same value.
				currentPicture.camera_pitch_angle = Math.abs(eulerAngle[1]);
				currentPicture.camera_roll_angle = eulerAngle[2];
				currentPicture.time = DateUtils.getCurrentTime();
				currentPicture.setFocusdistance(photoModule.focusDistance);
			}
		}

		@Override
		public void onPictureGenerate(byte[] jpegData, int takePictureSrc) {
			// Decodes the whole JPEG byte array into a Bitmap, which onPictureTaken both shows and
			// saves.
			onPictureTaken(BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length));
		}

		@Override
		public void onTakePictureFinish() {
		}

		public void onPictureTaken(final Bitmap bitmap) {
			// Re-enabled first, so a rejected frame, or one skipped by the mode check, still frees
			// the shutter.
			canTakePhoto = true;
			if (!data.mShotParam.mIsAutoShot || data.mIsContinueShotting) {
				// A non-empty message means the angle check against the road tracks failed. The
				// frame is dropped, but auto-shooting is re-armed so the next attempt still
				// happens.
				String msg = StreetTaskVerifyer.verifyShotAngle(
						LatlngUtil.toLatLngList(data.mRoadTrack),
						LatlngUtil.toLatLngList(data.mNoCheckRoadTrack),
						currentPicture);
				if(!TextUtils.isEmpty(msg)){
					ToastUtil.show(msg);
					scheduleAutoShot();
				} else {
					// Stitching runs only when the task rule allows it and a previous frame
					// exists, and it works on copies scaled to 0.7 of the original size.
					if (PoiConstants.sStreetTaskRule.getStitch_available() && lastBitmap != null) {
						PictureStitcher.StitchInfo stitchInfo = new PictureStitcher.StitchInfo();
						try {
							stitchInfo = PictureStitcher.stitch(
									ImageUtility.scaleBitmap(lastBitmap, 0.7f),
									ImageUtility.scaleBitmap(bitmap, 0.7f));
						} catch (Exception | Error e) {
							// stitching failed, keep the empty stitch info
						}
						currentPicture.setStitchInfo(stitchInfo.distances);
					}
					// Updated whether or not stitching ran, so the next shot is always compared
					// with this one.
					lastBitmap = bitmap;
					mapView.addPositionMarker(currentPicture.getLatitude(),
							currentPicture.getLongitude());
					final StreetTaskCollectPicDTO picDto = new StreetTaskCollectPicDTO(
							data.mOrderId, currentPicture);
					// The DTO joins the in-memory list at once. savePicture fills in its file
					// paths and persists it later, on a worker thread.
					data.mPictureList.add(picDto);
					view.setPreviewBitmap(bitmap);
					Task.createTask(new Runnable() {
						@Override
						public void run() {
							savePicture(bitmap, picDto);
						}
					}).start();
					
					PerfStatistics.action("User_TakePhoto")
					.end("User_TakePhoto")
					.extra("AutoShot", data.mShotParam.mAutoShotSpan)
					.extra("Preview", data.mShotParam.mPreviewSpan)
					.send();
					
					// Chains continuous shooting: each accepted frame posts the next request after
					// mAutoShotSpan.
					scheduleAutoShot();
				}
			}
		}

		@Override
		public void hideSetting() {
			view.hideSetting();
		}
	};

	/**
	 * Asks the collect model to create shotCount mock pictures for the current order on a worker
	 * thread. A progress dialog stays up until the UI-thread follow-up dismisses it.
	 */
	private void addShots(final int shotCount) {
		showProgress("创建中……");
		Task.createTask(new Runnable() {
			@Override
			public void run() {
				collectModel.createMockCollection(data.mOrderId, shotCount);
			}
		}).thenOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show("添加成功");
				dismissProgress();
			}
		}).start();
	}
	
	/**
	 * Runs off the UI thread. The full image and its shrunk copy share one timestamp name, and the
	 * copy adds a _thumb suffix. Their paths go into the picture entity, then the picture row and
	 * the order are saved.
	 */
	private void savePicture(final Bitmap bitmap, final StreetTaskCollectPicDTO pictureInfo) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String fileName = df.format(new Date());
		Uri bigFile = ImageUtility.saveBitmapToPoiCamera(data.mOrderId,
				fileName, bitmap);
		Bitmap thumb = ImageUtility.shrinkBitmap(bitmap);
		Uri thumbFile = ImageUtility.saveBitmapToPoiCamera(data.mOrderId,
				fileName+"_thumb", thumb);
		roadPicture entity = pictureInfo.getEntity();
		entity.setUrl(bigFile.getPath());
		entity.setThumburl(thumbFile.getPath());
		pictureInfo.setEntity(entity);
		StreetPictureDAL.saveOrUpdate(pictureInfo);
		// The order's picIds list links the task to this picture, and saving the order persists
		// that link.
		data.mOrder.picIds.add(pictureInfo.id);
		StreetTaskDAL.save(data.mOrder);
	}

	/**
	 * isAutoShot marks requests that come from the continuous-shooting loop rather than from the
	 * user.
	 */
	private void takePicture(final boolean isAutoShot) {
		if (photoModule != null && canTakePhoto) {
			photoModule.setPreviewSpan(data.mShotParam.mPreviewSpan);
			// Set before the asynchronous check, so repeated taps in between are ignored. The
			// UI-thread step resets it whenever it does not fire the shutter.
			canTakePhoto = false;
			final Ref<Boolean> enable = new Ref<>();
			Task.createTask(new Runnable() {
				@Override
				public void run() {
					// canShoot toasts and updates views, so it runs on the UI thread below.
				}
			}).thenOnUiThread(new Runnable() {
				@Override
				public void run() {
					// canShoot shows its own toasts and disables the shot button when it refuses.
					enable.data = canShoot();
					if (enable.data) {
						// Auto requests are dropped if continuous mode was switched off while
						// the request was pending.
						if (!isAutoShot || data.mIsContinueShotting) {
							PerfStatistics.action("User_TakePhoto").start("User_TakePhoto");
							// canTakePhoto stays false here, and the camera callback sets it back
							// to true when the picture arrives.
							photoModule.onShutterButtonClick();
							return;
						}
					}
					canTakePhoto = true;
				}
			}).start();
		}
	}

	/**
	 * When opened from the map, it hides the map card and closes without a result. Otherwise it
	 * returns the status code to the caller.
	 */
	private void exitWithStatus(int resultCode) {
		if (data.mFromMap) {
			RefreshScanStreetDataOnMap.getInstance().setCardVisibility(View.GONE);
			finish();
		} else {
			setResultAndFinish(resultCode);
		}
	}

	/**
	 * Result code 407 is shared with saveAndExit. The status extra carries 2 after finishing, 3
	 * after result 573, and 0 or 1 from saveAndExit.
	 */
	private void setResultAndFinish(int resultCode) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_KEY_TASK_ID", data.mOrderId);
		intent.putExtra("EXTRA_KEY_TASK_STATUS", resultCode);
		intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT",
				data.mIsNoNeedEdit);
		setResult(407, intent);
		finish();
	}

	/**
	 * Without the EXTRA_KEY_DATA bundle, every field keeps ContShotsData's defaults, including a
	 * null order id, which canShoot then rejects.
	 */
	private void loadBundleData() {
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("EXTRA_KEY_DATA")) {
			ContShotsBundle bd = (ContShotsBundle) b
					.getSerializable("EXTRA_KEY_DATA");
			if (bd != null) {
				data.mIsNoNeedEdit = bd.isNoNeedEdit;
				data.mFromMap = bd.isFromMap;
				data.mOrderId = bd.taskId;
				data.mRoadName = bd.streetName;
				data.mRoadTrack = bd.streetTracks;
				data.mDirection = bd.directionTracks;
				data.mNoCheckRoadTrack = bd.noCheckTracks;
				data.mIsPackTask = bd.isPackTask;
				data.mPictureList = StreetPictureDAL.listShotPicsByOrderId(data.mOrderId);
				data.mOrder = StreetTaskDAL.loadTask(data.mOrderId);
				// The newest stored picture is decoded so that the first new shot can be stitched
				// against it.
				if(data.mPictureList.size() > 0) {
					lastBitmap = BitmapFactory.decodeFile(data.mPictureList.get(data.mPictureList.size() - 1).getEntity().getUrl());
				}
			}
		}
	}
	
	/**
	 * Creates the map view only once, then redraws all pictures and the road track. It is called
	 * again after returning from another screen.
	 */
	private void refreshMapView() {
		if (mapView == null) {
			mapView = new CameraMapView(this);
		}
		mapView.showPicturesAndTrack(data.mPictureList,
				LatlngUtil.toRasterLatLngList(data.mRoadTrack));
	}

	/**
	 * Takes the flash mode from the saved shot parameters and registers cameraCallback, so capture
	 * events flow back into this activity.
	 */
	private void initCamera() {
		cameraRootView = (CameraRootView) findViewById(R.id.camera_root_view);
		photoModule = new PhotoModule();
		photoModule.mDefaultFlashMode = data.mShotParam.mFlashMode;
		photoModule.setCameraExternalInterface(cameraCallback);
		photoModule.init(this, cameraRootView);
		photoModule.mUI.initializeFirstTime();
	}

	/**
	 * Turning continuous shooting on fires a first shot at once, and scheduleAutoShot chains the
	 * rest. Settings, finish and back all clear the flag, so any pending delayed shot finds it off
	 * and does nothing.
	 */
	private void initViewListeners() {
		view = new ContShotsView(this, data);
		view.setViewClickListener(new ContShotsView.onViewClickListener() {
			
			@Override
			public void onShotRequested() {
				ContShotsActivity.this.takePicture(false);
			}
			
			@Override
			public void onAutoShotChanged(boolean isContinueShotting) {
				ContShotsActivity.this.data.mIsContinueShotting = isContinueShotting;
				if (isContinueShotting) {
					ContShotsActivity.this.takePicture(true);
				}
			}
			
			@Override
			public void onSettingToggled() {
				view.updateShotButton(false);
				data.mIsContinueShotting = false;
			}
			
			@Override
			public void onFinishRequested() {
				view.updateShotButton(false);
				data.mIsContinueShotting = false;
				ContShotsActivity.this.confirmFinish();
			}

			@Override
			public void onBackRequested() {
				view.updateShotButton(false);
				data.mIsContinueShotting = false;
				ContShotsActivity.this.onBackPressed();
			}
		});
		view.setFlashModeListener(new CameraSettingView.FlashModeChangeListener() {
			@Override
			public void onFlashModeChanged() {
				// Reads the mode from mShotParam, which the view shares through data, and applies
				// it to the camera.
				photoModule.mCameraSetting.setCurrentFlashMode(data.mShotParam.mFlashMode);
				photoModule.onCameraFlashChanged((String) null);
			}
		});
		cameraRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.hideSetting();
			}
		});
	}

	/**
	 * Submission is refused with a toast when the track check fails. Otherwise a confirm dialog,
	 * worded according to mIsNoNeedEdit, leads to finishTask.
	 */
	private void confirmFinish() {
		String msg = StreetTaskVerifyer.verifyTrackSubmit(data.mPictureList,
				LatlngUtil.toLatLngList(data.mRoadTrack));
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.show(msg);
		} else {
			final CommonDialog dialog = new CommonDialog(this,
					data.mIsNoNeedEdit ? getString(
							R.string.scanstree_picture_no_need_edit_finished_dialog)
							: getString(R.string.scanstree_picture_finished_dialog));
			dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
			dialog.setButtonListeners(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finishTask();
				}
			});
			dialog.show();
		}
	}

	/**
	 * A response carrying a non-empty message is only shown. Only a response without a message
	 * saves the order, records statistics from mStartTime and returns status 2.
	 */
	private void finishTask() {
		collectModel.closeCollect(data.mOrderId,
				new NetHandler<roadrspFinish>() {
					@Override
					public void onSuccess(roadrspFinish rsp) {
						if (rsp.getRspMsg() != null
								&& !TextUtils.isEmpty(rsp.getRspMsg().getMsg())) {
							ToastUtil.show(rsp.getRspMsg().getMsg());
						} else {
							ToastUtil.show(getString(R.string.scanstree_picture_finished_toast));
							StreetTaskDAL.save(data.mOrder);
							if (data.mFromMap) {
								RefreshScanStreetDataOnMap
										.getInstance()
										.setCardVisibility(View.GONE);
							}
							collectModel.recordCollectStatistics(data.mOrderId, data.mStartTime);
							// Reset after the statistics have used it; onResume sets it again.
							data.mStartTime = 0L;
							setResultAndFinish(2);
						}
					}

					@Override
					public void onFailure(String msg) {
						ToastUtil.show(msg);
					}

					@Override
					public boolean onStart() {
						return NetworkUtil.isNetworkAvailable();
					}
				});
	}

	private void initSensor() {
		sensorCore = new SensorCore(getApplicationContext());
		sensorCore.start();
	}

	private void showGuideDialog() {
		// The guide GIF appears on the first three openings only. The counter is stored before
		// showing, so a count of 2 becomes 3 and later openings skip the guide.
		int count = PreferenceData.getInt(this, "street_shot_guide_count", 0);
		if (count < 3) {
			PreferenceData.putInt(this, "street_shot_guide_count", ++count);
			CommonGuideDialog guideDialog = new CommonGuideDialog(this);
			guideDialog.setImageUrl("file:///android_asset/street_shoot_guide.gif");
			guideDialog.show();
		}
	}

	/**
	 * All three checks run even after one fails, so several toasts may appear. A zero longitude or
	 * latitude counts as having no location fix.
	 */
	private boolean canShoot() {
		boolean enable = true;
		if (TextUtils.isEmpty(data.mOrderId)) {
			ToastUtil.show(getString(R.string.scanstreet_take_photo_verify_no_id));
			enable = false;
		}
		if (EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == 0
				|| EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() == 0) {
			ToastUtil
					.show(getString(R.string.scanstreet_take_photo_verify_no_lnglat));
			enable = false;
		}
		String msg = StreetTaskVerifyer.verifyShotDistance(data.mOrderId,
				data.mPictureList, LatlngUtil.toLatLngList(data.mRoadTrack));
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.show(msg);
			enable = false;
		}
		if (!enable) {
			view.updateShotButton(false);
		}
		return enable;
	}

	/**
	 * The flag is checked again when the delay expires, so stopping continuous mode during the
	 * wait cancels the shot.
	 */
	private void scheduleAutoShot() {
		if (data.mIsContinueShotting) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (ContShotsActivity.this.data.mIsContinueShotting) {
						ContShotsActivity.this.takePicture(true);
					}
				}
			}, data.mShotParam.mAutoShotSpan);
		}
	}

	/**
	 * Confirming stores the inverse of the checkbox. Ticking it therefore hides this dialog from
	 * then on, and back goes straight to saveAndExit.
	 */
	private void showQuitDialog() {
		final CommonCheckDialog dialog = new CommonCheckDialog(this,
				getString(R.string.scanstree_shot_quit_info));
		dialog.setChecked(false);
		dialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
		dialog.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PreferenceData.putBoolean(ContShotsActivity.this, "SPKEY_NEEDSHOWDIALOG", !dialog.isChecked());
				saveAndExit();
			}
		});
		dialog.show();
	}

	/**
	 * Tells the model whether any picture exists, and returns status 1 if there are pictures or 0
	 * if there are none.
	 */
	private void saveAndExit() {
		collectModel.notifyCollectStatus(data.mOrderId, data.mPictureList.size() > 0);
		Intent intent = new Intent();
		intent.putExtra("EXTRA_KEY_TASK_ID", data.mOrderId);
		intent.putExtra("EXTRA_KEY_TASK_STATUS", data.mPictureList.size() == 0 ? 0 : 1);
		intent.putExtra("EXTRA_KEY_IS_AUTO_EDIT", data.mIsNoNeedEdit);
		setResult(407, intent);
		finish();
	}

	@Override
	protected UIData initUIData() {
		storageUtil = new StorageUtil(this);
		UIData uiData = new ContShotsData();
		((ContShotsData)uiData).mShotParam = storageUtil.get(ContShotsData.ShotParam.class);
		if (((ContShotsData)uiData).mShotParam == null) {
			((ContShotsData)uiData).mShotParam = new ContShotsData.ShotParam();
		}
		return uiData;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 301) {
			if (resultCode == 573) {
				exitWithStatus(3);
			} else {
				if(resultCode == 574) {
					this.data.mIsNoNeedEdit = true;
					RefreshScanStreetDataOnMap.getInstance().setCardVisibility(View.GONE);
				}
				this.data.mPictureList = StreetPictureDAL.listShotPicsByOrderId(this.data.mOrderId);
				if(this.data.mPictureList.size() > 0) {
					StreetTaskCollectPicDTO dto = this.data.mPictureList.get(this.data.mPictureList.size() - 1);
					// An empty url leaves lastBitmap at its previous value.
					if(!TextUtils.isEmpty(dto.url)) {
						lastBitmap = BitmapFactory.decodeFile(dto.url);
					}
				} else {
					lastBitmap = null;
				}
				this.data.mOrder = StreetTaskDAL.loadTask(this.data.mOrderId);
				this.view.refreshPictureInfo();
				this.refreshMapView();
			}
		} else if (requestCode == 302) {
			if (resultCode == 5711) {
				exitWithStatus(2);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Defaults to true, so the quit dialog appears until the user ticks its checkbox once.
		if (PreferenceData.getBoolean(this, "SPKEY_NEEDSHOWDIALOG", true)) {
			showQuitDialog();
		} else {
			saveAndExit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.scanstreet_contshot_camera_fragment);
		collectModel = new StreetCollectModel(this);
		// The cast expects mUIData to be the ContShotsData object built by initUIData.
		data = (ContShotsData)mUIData;
		loadBundleData();
		refreshMapView();
		initCamera();
		initViewListeners();
		initSensor();
		showGuideDialog();
		BeaconReporter.report(ScanStreetBury.TaskMap.street0132);
		// 加载opencv库
		OpenCVLoader.initDebug();
		// When PoiConstants.getNoCheck() is true, three extra buttons appear that add 10, 100 or
		// 1000 mock shots through addShots.
		if(PoiConstants.getNoCheck()) {
			View test10 = findViewById(R.id.txt_test10);
			test10.setVisibility(View.VISIBLE);
			test10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addShots(10);
				}
			});
			View test100 = findViewById(R.id.txt_test100);
			test100.setVisibility(View.VISIBLE);
			test100.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addShots(100);
				}
			});
			View test1000 = findViewById(R.id.txt_test1000);
			test1000.setVisibility(View.VISIBLE);
			test1000.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addShots(1000);
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
		sensorCore.stop();
		photoModule.onDestroy();
		// Nulling photoModule also makes takePicture's null check refuse any late request.
		photoModule = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume-up acts like the on-screen shutter button and returns true, so the key is
		// consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			view.onShotClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
		photoModule.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		UserTraceRecorder.getInstance(this).saveTraceAsync();
		photoModule.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		canTakePhoto = true;
		if (!RunningContext.checkEnvironment(this)) {
			finish();
		}
		data.mStartTime = System.currentTimeMillis();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		photoModule.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		collectModel.recordCollectCost(data.mOrderId, data.mStartTime);
		UserTraceRecorder.getInstance(this).saveTraceAsync();
		view.updateShotButton(false);
		data.mIsContinueShotting = false;
		photoModule.onStop();
		canTakePhoto = true;
		if (mapView != null) {
			mapView.onStop();
		}
	}

}
