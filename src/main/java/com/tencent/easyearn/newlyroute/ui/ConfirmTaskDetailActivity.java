/*
 * Shows one route package on a map and lets the user accept or cancel it. Intent data seeds
 * packageDataSource, which the title, the bottom card and the map are built from. Each resume
 * fetches either the package edge or, for a package whose lock and accept values are both 1, the
 * full detail. Both fetches use an io scheduler, draw on the map and refresh the card, and the
 * detail fetch also swaps packageDataSource for the loaded source. Camera changes record the zoom
 * for the error-marker flag, and a successful accept makes finish return the package id as a
 * RESULT_OK result.
 */
package com.tencent.easyearn.newlyroute.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.logic.location.fusion.FusionLocationManager;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.LoadTaskException;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageDataRepository;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl.MarkEntry;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.MarkerDrawer;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.PreviewDrawer;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.ui.component.ErrorMarkerShow;
import com.tencent.easyearn.newlyroute.ui.component.cardview.OnTaskOperateListener;
import com.tencent.easyearn.newlyroute.ui.component.cardview.RouteTaskInfoView;
import com.tencent.easyearn.newlyroute.ui.record.OrientationManager;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.navposdata.MapDataApi;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.ui.OutlineDrawer;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so one onClick handles the zoom, locate and photo-review buttons
 * by view id.
 */
public class ConfirmTaskDetailActivity extends BaseActivity implements View.OnClickListener {

  private ImageView backBtn;
  private ImageView helpBtn;
  private TextView title;
  private LinearLayout reviewImage;
  private LinearLayout addBtn, deleteBtn, locationBtn;
  private TextView tvStandard;
  private RelativeLayout rlStandard;
  private ImageView ivStandard;

  private RouteTaskInfoView mTaskInfoView;
  private TencentMap mTencentMap;
  private MapView mMapView = null;
  private OrientationManager mOrientManager;
  private TencentLocation mLocation;
  private ErrorMarkerShow mErrorMShow;
  private PreviewDrawer mPreviewDrawer;
  /**
   * Starts as a PackageSource filled from the intent; getPkgDetail replaces it with the freshly
   * loaded source, so later reads see the detailed data.
   */
  private IPackageDataSource packageDataSource;
  /**
   * Created lazily by showLoading and reused, so repeated show and dismiss calls act on one
   * dialog.
   */
  private TransparentLoadingDialog loadingDialog;

  private Logger logger = LoggerFactory.getLogger(ConfirmTaskDetailActivity.class.getSimpleName());

  //存储地图层级
  private float mCurrentMapLevel = 13.0f;
  /**
   * Set only after a successful accept; finish checks it to decide whether to hand the package id
   * back to the caller.
   */
  public boolean isNeedCallBack = false;

  /**
   * Registered in onResume and unregistered in onPause, so updates arrive only while the screen is
   * in the foreground.
   */
  private LocationListener mLocationListener = new LocationListener() {
    @Override
    public void onLocationStateChange(int state) {

    }

    @Override
    public void onLocationChange(TencentLocation location) {
      // Rotates the orientation display on each fix and caches the fix, which the locate button
      // uses to recentre the camera; until the first fix arrives, that button does nothing.
      mOrientManager.refreshOrientation(mTencentMap, location);
      mLocation = location;
    }

    @Override
    public void onLocationGetError(int type) {

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.route_activity_review);
    packageDataSource = new PackageSource();
    getIntentData();
    initTitle();
    initViews();
    initMapView();
    initTaskInfoView();
    mOrientManager = new OrientationManager(this, BaseOrientationManager.ScreenOrientation.VERTICAL);
    checkPhonePermission();
  }

  /**
   * An intent with from set to H5 carries the package as a string extra parsed by copyData; any
   * other caller passes a parcelable under task_info. The item built first is always replaced by
   * one of the two.
   */
  private void getIntentData() {
    PkgBriefItem item = new PkgBriefItem();
    if ("H5".equals(getIntent().getStringExtra("from"))) {
      item = PkgBriefItem.copyData(getIntent().getStringExtra("data"));
    } else {
      item = getIntent().getParcelableExtra("task_info");
    }
    packageDataSource.initPackageBaseInfo(item);
  }

  private void initTitle() {
    backBtn = (ImageView) findViewById(R.id.backBtn);
    helpBtn = (ImageView) findViewById(R.id.userBtn);
    title = (TextView) findViewById(R.id.title);
    title.setText(packageDataSource.getBasicPackage().getPackageName());
    //隐藏帮助按钮
    helpBtn.setVisibility(View.GONE);
    helpBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ConfirmTaskDetailActivity.this, WebHelpCenterActivity.class);
        intent.putExtra(WebHelpCenterActivity.URL, "/helper/roadCollectionPhoto.html");
        startActivity(intent);
      }
    });
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initViews() {
    reviewImage = (LinearLayout) findViewById(R.id.reviewImage);
    addBtn = (LinearLayout) findViewById(R.id.addBtn);
    deleteBtn = (LinearLayout) findViewById(R.id.deleteBtn);
    locationBtn = (LinearLayout) findViewById(R.id.locationBtn);
    tvStandard = (TextView) findViewById(R.id.tv_standard);
    rlStandard = (RelativeLayout) findViewById(R.id.rl_standard);
    ivStandard = (ImageView) findViewById(R.id.iv_standard_close);
    ivStandard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rlStandard.setVisibility(View.GONE);
      }
    });
    reviewImage.setOnClickListener(this);
    addBtn.setOnClickListener(this);
    deleteBtn.setOnClickListener(this);
    locationBtn.setOnClickListener(this);
    // Hides the photo-review entry when the package lock value or accept value is 0.
    if (packageDataSource.getBasicPackage().getPackageLock() == 0
        || packageDataSource.getBasicPackage().getPackageAccept() == 0
        || (packageDataSource.getBasicPackage().getPackageAccept() == 1
        && packageDataSource.getBasicPackage().getPackageAccept() == 5)) {
      reviewImage.setVisibility(View.GONE);
    }
  }

  private void initTaskInfoView() {
    OnTaskOperateListener onTaskOperateListener = new OnTaskOperateListener() {
      // On failure only the loading dialog is closed. On success the new order id and state 1 are
      // stored before getPkgDetail, which reads the order id when it requests the detail.
      @Override
      public void onTaskAccept(boolean success, long orderId) {
        if (!success) {
          dismissLoading();
          return;
        }
        // Makes finish return RESULT_OK with the package id, so the caller learns the task was
        // accepted.
        isNeedCallBack = true;
        showLoading();
        packageDataSource.getBasicPackage().setOrderId(orderId);
        packageDataSource.getBasicPackage().setPackageState(1);
        getPkgDetail();
      }

      @Override
      public void onTaskCancel() {
        packageDataSource.getBasicPackage().setPackageState(2);
        if (reviewImage.getVisibility() == View.VISIBLE) {
          reviewImage.setVisibility(View.GONE);
        }
        mTencentMap.clear();
        getAndDrawEdge();
      }

      @Override
      public void onTaskExecute() {

      }

      @Override
      public void onPreviewClick() {
        previewDetail();
      }

      @Override
      public void onCardClose() {

      }
    };
    mTaskInfoView = (RouteTaskInfoView) findViewById(R.id.bottom_view);
    mTaskInfoView.setOnTaskOperateListener(onTaskOperateListener);
    //数据源同源！
    mTaskInfoView.refreshTaskInfo(packageDataSource);
  }

  /**
   * Configures the map, places the initial camera, and creates the preview drawer and error-marker
   * helper that the camera listener and onResume depend on.
   */
  private void initMapView() {
    mMapView = (MapView) findViewById(R.id.mapview);
    mTencentMap = mMapView.getMap();

    UiSettings uiSettings = mTencentMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);

    uiSettings.setMyLocationButtonEnabled(false);
    uiSettings.setIndoorLevelPickerEnabled(false);
    uiSettings.setLogoSize(-3);
    uiSettings.setLogoPosition(0);
    TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
    double lat = location == null ? 0 : location.getLatitude();
    double lon = location == null ? 0 : location.getLongitude();
    // With no fix, or a latitude of exactly 0, the camera keeps its current centre and only zooms
    // to 13. With a fix at, for example, 22.5, 113.9, it centres there at zoom 11.
    if (lat == 0) {
      mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
    } else {
      mTencentMap.moveCamera(
          CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon),
              11f));
    }

    mPreviewDrawer = new PreviewDrawer(mMapView);
    mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {

      }

      @Override
      public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // Stores the zoom first because showMarker reads it on the next line; the preview drawer
        // then repaints for the new camera position.
        mCurrentMapLevel = cameraPosition.zoom;
        mErrorMShow.refreshErrorMarker(showMarker());
        if (mPreviewDrawer != null) {
          mPreviewDrawer.triggerRepaint(cameraPosition);
        }
      }
    });

    // Built with the order id known at creation, before any accept in this session sets a new one.
    mErrorMShow = new ErrorMarkerShow(mTencentMap,
        packageDataSource.getBasicPackage().getOrderId());
  }

  /**
   * Zoom buttons change the zoom by one step with animation; locate needs a cached fix; review
   * opens the photo viewer on a directory named after the package id under the SD-card dir.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.addBtn) {
      mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
    } else if (id == R.id.deleteBtn) {
      mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
    } else if (id == R.id.locationBtn) {
      if (mLocation != null) {
        mTencentMap.animateCamera(
            CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(),
                mLocation.getLongitude())));
      }
    } else if (id == R.id.reviewImage) {
      //查看图片点击逻辑处理
      Intent intent = new Intent(this, ImageViewActivity.class);
      intent.putExtra("photoFilesPath",
          SDcardUtil.getDir(ContextHolder.getInstance().getContext()) + "/"
              + packageDataSource.getBasicPackage().getPackageId());
      startActivity(intent);
    }
  }

  /**
   * Overridden so that every exit path, including the back button and onActivityResult, attaches
   * the result when an accept happened.
   */
  @Override
  public void finish() {
    if (isNeedCallBack) {
      Intent intent = new Intent();
      intent.putExtra("task_id", packageDataSource.getBasicPackage().getPackageId());
      setResult(RESULT_OK, intent);
    }
    super.finish();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (mMapView != null) {
      mMapView.onStart();
    }

  }

  @Override

  protected void onResume() {
    if (mMapView != null) {
      mMapView.onResume();
    }
    EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    fetchDataAndDraw();
    super.onResume();
    // Re-applies the marker flag from the last stored zoom, since no camera event may have fired
    // since the screen came back.
    mErrorMShow.refreshErrorMarker(showMarker());
  }

  /**
   * The flag is true only above a zoom of 14.694: at zoom 15 it is true, at the initial 13 it is
   * false.
   */
  private boolean showMarker() {
    return mCurrentMapLevel > 14.694;
  }

  /**
   * For a package whose lock and accept values are both 1, loads the full detail, with links and
   * marks. Otherwise only the outline is fetched. The dismiss before showing closes any dialog
   * still open from an earlier fetch.
   */
  private void fetchDataAndDraw() {
    if (packageDataSource.getBasicPackage().getPackageLock() == 1
        &&
        packageDataSource.getBasicPackage().getPackageAccept() == 1) {
      dismissLoading();
      showLoading();
      getPkgDetail();
    } else {
      showLoading();
      getAndDrawEdge();
    }
  }

  private void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
    }
    loadingDialog.show();
    loadingDialog.startAnimation();
  }

  private void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  protected void onPause() {
    if (mMapView != null) {
      mMapView.onPause();
    }
    EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    super.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mMapView != null) {
      mMapView.onStop();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (mMapView != null) {
      mMapView.onRestart();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mMapView != null) {
      mMapView.onDestroy();
      mMapView = null;
    }
  }

  /**
   * Runtime permissions exist only from Android 6.0 (M) on, so older versions return without
   * asking.
   */
  private void checkPhonePermission() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }

    if (!PermissionObject.hasMainPagePermissions()) {
      PermissionObject.applyMainPermission(this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    finish();
  }

  /**
   * 查看详情链接接口
   */
  private void previewDetail() {
    // Loads the link data from the package URL, which getAndDrawEdge stores from the edge
    // response. Because doOnNext sits after observeOn, the camera move and drawing run on the main
    // thread.
    new PackageSource()
        .getPackageLink(packageDataSource.getBasicPackage().getPackageUrl())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<PackageSource>() {
          @Override
          public void call(PackageSource packageSource) {
            //画线 视角移动
            int padding = DensityUtil.dip2px(40);
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds
                    .Builder().include(packageSource.getWritablePackage().getEdge()).build(),
                (int) (padding * 0.5), padding, padding, padding));
            List lines = packageSource.getReadablePackage().getReadableLinks(13);
            mPreviewDrawer.draw(lines, null);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSafeSubscriber<PackageSource>() {
          @Override
          public void onCompleted() {
            super.onCompleted();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            dismissLoading();
            if (e instanceof LoadTaskException) {
              ToastUtil.toastStr(((LoadTaskException) e).getErrMsg());
            } else {
              ToastUtil.toastStr("获取任务详情异常");
            }
          }

          @Override
          public void onNext(PackageSource packageSource) {
            dismissLoading();
          }
        });
  }

  /**
   * 获取任务详情并画线
   */
  private void getPkgDetail() {
    // doOnNext here sits before any observeOn, so it runs on the io thread. Map work is posted to
    // the UI thread, and the subscriber callbacks run on the main thread.
    new PackageSource().initPackageDetail(packageDataSource.getBasicPackage().getPackageId(),//路线包编号
        packageDataSource.getBasicPackage().getOrderId())//订单id
        .doOnNext(new Action1<PackageSource>() {
          @Override
          public void call(final PackageSource packageSource) {
            // This runs on the io thread, so the map is drawn and moved on the main thread.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                //绘制边框
                new OutlineDrawer().draw(mTencentMap,packageSource.getWritablePackage().getEdge());
                //画线 视角移动
                int padding = DensityUtil.dip2px(40);
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds
                        .Builder().include(packageSource.getWritablePackage().getEdge()).build(),
                    (int) (padding * 0.5), padding, padding, padding));
              }
            });
            // Only applies when the location manager is a FusionLocationManager. A tunnel data
            // request goes out for each tunnel-block pair, with the coordinates passed longitude
            // first.
            if (EasyEarnLocationManager.getInstance().getLocationManager()
                instanceof FusionLocationManager) {
              MapDataApi mapDataApi = ((FusionLocationManager) EasyEarnLocationManager
                  .getInstance().getLocationManager()).getMapDataApi();
              logger.debug("tunnel link size:" + packageSource.getBasicPackage().getTunnelBlock()
                  .size());
              for (Pair<LatLng, LatLng> link : packageSource.getBasicPackage().getTunnelBlock()) {
                mapDataApi.requestData(link.first.longitude, link.first.latitude,
                    link.second.longitude, link.second.latitude);
              }
              try {
                // Blocks the io thread for 2000 ms after the requests go out, so the links are
                // read and drawn no earlier than that.
                Thread.sleep(2000);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
            // Read on the io thread, then handed to the UI thread for drawing; the variable is
            // final so the Runnable can capture it.
            final List lines = packageSource.getReadablePackage().getReadableLinks(13);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                mPreviewDrawer.draw(lines, null);
              }
            });
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSafeSubscriber<PackageSource>() {
          @Override
          public void onCompleted() {
            super.onCompleted();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            dismissLoading();
            if (e instanceof LoadTaskException) {
              ToastUtil.toastStr(((LoadTaskException) e).getErrMsg());
            } else {
              ToastUtil.toastStr("获取任务详情异常");
            }
          }

          @Override
          public void onNext(PackageSource packageSource) {
            // Copies these fields from the current source into the newly loaded one before it
            // replaces packageDataSource, so their values carry over to the new source.
            packageSource.getBasicPackage().setInsureTime(
                packageDataSource.getBasicPackage().getInsureTime());//设置路线任务保险时间
            packageSource.getBasicPackage()
                .setTaskLevel(packageDataSource.getBasicPackage().getTaskLevel());
            packageSource.getBasicPackage()
                .setAttenuateState(packageDataSource.getBasicPackage().getAttenuateState());
            packageSource.getBasicPackage()
                .setNextAttenuateTime(
                    packageDataSource.getBasicPackage().getNextAttenuateTime());
            packageSource.getBasicPackage()
                .setCurrentPrice(packageDataSource.getBasicPackage().getCurrentPrice());

            packageDataSource = packageSource;
            mTaskInfoView.refreshTaskInfo(packageSource);
            //设置标记
            List<MarkEntry> markers = packageSource.getReadablePackage().getMarks();
            // Marks are numbered from 1 in list order: three marks are drawn as 1, 2 and 3.
            for (int i = 0; i < markers.size(); i++) {
              MarkerDrawer.draw(mMapView, i + 1, markers.get(i).pos);
            }
            //显示任务标准
            if (!StringUtil.isEmpty(packageSource.getBasicPackage().getPackageStandard())) {
              tvStandard.setText(packageSource.getBasicPackage().getPackageStandard());
              rlStandard.setVisibility(View.VISIBLE);
            } else {
              rlStandard.setVisibility(View.GONE);
            }
            dismissLoading();
          }
        });
  }


  /**
   * 获取线路包边框并绘制
   */
  private void getAndDrawEdge() {
    // doOnNext follows observeOn(mainThread), so parsing and drawing run on the main thread before
    // onNext updates the price and URL.
    PackageDataRepository.instance()
        .getPkgEdge(packageDataSource.getBasicPackage().getPackageId())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<Pkg.GetPkgEdgeRsp>() {
          @Override
          public void call(Pkg.GetPkgEdgeRsp rsp) {
            String edge = rsp.getPkgEdge();
            List<LatLng> polygon = new ArrayList<LatLng>();
            // The edge string is a list of points separated by semicolons, each written as
            // longitude then latitude. For example, 113.9,22.5;114.0,22.6 gives LatLng(22.5,
            // 113.9) and LatLng(22.6, 114.0). A point without a comma or with a non-numeric part
            // throws, and the error goes to onError.
            String[] points = edge.split(";");
            for (int i = 0; i < points.length; i++) {
              String[] lonLat = points[i].split(",");
              LatLng latLng = new LatLng(Double.parseDouble(lonLat[1]),
                  Double.parseDouble(lonLat[0]));
              polygon.add(latLng);
            }
            //绘制边框
              new OutlineDrawer().draw(mTencentMap,polygon);
            //地图显示
            int padding = DensityUtil.dip2px(40);
            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds
                    .Builder().include(polygon).build(),
                (int) (padding * 0.5), padding, padding, padding));
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSafeSubscriber<Pkg.GetPkgEdgeRsp>() {
          @Override
          public void onCompleted() {
            super.onCompleted();
            dismissLoading();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
            dismissLoading();
            ToastUtil.toastStr("获取任务边框异常");
            FeedBack.INSTANCE.report(e, Module.ROUTE, "get_pkg_edge");
          }

          @Override
          public void onNext(Pkg.GetPkgEdgeRsp rsp) {
            // Stores the fare and task URL. previewDetail later reads that URL, so preview links
            // can be loaded only after this response has arrived.
            packageDataSource.getBasicPackage().setPackageEmptyPrice(rsp.getTripFare());
            packageDataSource.getBasicPackage().setPackageUrl(rsp.getTaskUrl());
            mTaskInfoView.refreshTaskInfo(packageDataSource);
          }
        });
  }
}
