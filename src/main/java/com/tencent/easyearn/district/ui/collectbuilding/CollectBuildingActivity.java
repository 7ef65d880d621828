/*
 * Runs the building-collection screen: a map showing the task boundary, markers for the pictures
 * collected so far and a fixed pin whose map point sets where new pictures go. onCreate wires the
 * views, reads the intent extras, sets up the map, the error panel and the system monitor, then
 * loads or creates the task and group rows. Once the group is known, it creates a
 * BuildingCollectController and starts collecting. The `collecting` flag, toggled only by
 * pauseCollect and resumeCollect, gates the capture buttons. Each onResume reloads the three
 * picture lists and the "empty building" list, so items saved by a capture screen show up when the
 * user returns.
 */
package com.tencent.easyearn.district.ui.collectbuilding;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.framework.BlockTaskOperator;
import com.tencent.easyearn.district.framework.PathGenerator;
import com.tencent.easyearn.district.framework.collect.BuildingCollectController;
import com.tencent.easyearn.district.framework.location.TracksProvider;
import com.tencent.easyearn.district.ui.LocationView;
import com.tencent.easyearn.districtsdkV2.ui.collect.ErrorReportView;
import com.tencent.routebase.errorreport.ui.ManualCollectActivity;
import com.tencent.easyearn.district.ui.collect.MapDrawer;
import com.tencent.routebase.errorreport.ui.ErrorPictureReviewActivity;
import com.tencent.easyearn.district.ui.collect.RoadPictureReviewActivity;
import com.tencent.easyearn.district.ui.collectbuilding.filter.BRecordFilterBean;
import com.tencent.easyearn.district.ui.manualcollect.CollectSetting;
import com.tencent.easyearn.district.ui.manualcollect.ManualConstants;
import com.tencent.easyearn.district.ui.manualcollect.PointPictureDataSource;
import com.tencent.easyearn.district.ui.manualcollect.PointPictureDataSourceHolder;
import com.tencent.easyearn.district.util.ErrorsContsnt;
import com.tencent.easyearn.district.util.cache.BlockManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.framework.SimpleTTSAction;
import com.tencent.routebase.framework.SystemMonitor;
import com.tencent.routebase.map.MapOperator;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.repo.ErrorItemRepository;
import com.tencent.routebase.persistence.repo.FlatmapItemRepository;
import com.tencent.routebase.persistence.repo.GroupItemRepository;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.persistence.repo.TaskItemRepository;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.utils.OnNextSubscriber;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 采集页面
 */

public class CollectBuildingActivity extends BaseActivity implements CollectBuildingDialoger.ICollectBuildingAction {


    private final static Logger LOGGER = LoggerFactory.getLogger(CollectBuildingActivity.class);

    private TextView  pauseButton, completeButton;
    private View markerAllView,markerView;


    private TextView takeBuildingButton, takeBuildingGateButton;
    private View bottomBanner;
    private ImageView nameSwitchIcon;
    private ErrorReportView errorReportView;



    /**
     * taskId comes from the launching intent. groupId stays null until loadTaskAndGroup resolves
     * the group row, so anything that reads it earlier, such as the log line in readIntentExtras,
     * sees null.
     */
    String taskId, groupId;
    private String orderId;
    private String taskName;
    //显示地图元素
    MapDrawer mapDrawer;
    /**
     * Created in bindViews with this activity as the ICollectBuildingAction. Its dialogs call back
     * into onEndConfirmed and onCheckConfirmed below.
     */
    CollectBuildingDialoger collectDialoger;

    /**
     * Assigned inside the loadTaskAndGroup chain. The marker review intents and onEndConfirmed
     * dereference it, so they assume that chain has already emitted.
     */
    private TaskItem taskItem;
    GroupItem groupItem;

    //采集业务
    BuildingCollectController buildingCollectController;
    //轨迹线
    TracksProvider tracksProvider;
    private SystemMonitor systemMonitor;
    //作业区域边界
    Polygon routePolygon;

    //标注信息
    View infoWindowView;

    private TencentMap tencentMap;
    private MapView mapView;
    private LocationView locationView;
    private MapOperator mapOperator;
    private TextView titleView;
    private View backButton, useHinterButton;
    private View hinterBar;
    private TextView buildingNumView, gateNumView;
    private View reportErrorButton, collectFlatmapButton, locateButton;
    private View zoomInButton, zoomOutButton, satelliteButton, nameSwitchButton, showTrackButton;


    /**
     * ARGB text color for the two capture buttons while paused; pauseCollect applies it.
     */
    private final int grayColor = 0xFF7F7F7F;
    /**
     * ARGB text color for the two capture buttons while collecting; resumeCollect applies it.
     */
    private final int blueColor = 0xFF409CFF;

    /**
     * Taken from the KEY_HAS_BUILDING extra, defaulting to true. When it is false, initMap
     * switches the map to type 2 at start.
     */
    private boolean hasBuilding = true;

    /**
     * Rebuilt by loadEmptyBuildings. It holds the type-1002 items of this group whose set id no
     * type-1003 item points to, sorted by set id in descending order. The first entry is the one a
     * gate capture gets related to and the one named on the gate button.
     */
    List<PictureItem> emptyBuildings = new ArrayList<PictureItem>();
    /**
     * True between resumeCollect and pauseCollect. The pause button toggles on it, and the capture
     * buttons ignore taps while it is false.
     */
    private boolean collecting = false;
    /**
     * Holds what pauseCollect returned in onPause, so onResume restarts collection only if it was
     * running when the screen was left.
     */
    private boolean wasCollecting = false;
    /**
     * Set once in onNewIntent. After that, the back key opens the end dialog instead of simply
     * finishing.
     */
    private boolean fromNewIntent = false;
    /**
     * Set in onNewIntent and cleared by the next onCameraChangeFinished. startManualCollect
     * refuses to start a capture while it is true.
     */
    private boolean cameraMoving = false;
    /**
     * Makes onResume center the map on the current location only the first time.
     */
    private boolean firstResume = true;
    /**
     * resumeCollect resets this to false together with the name-switch icon.
     */
    private boolean nameSwitchOn = false;
    /**
     * Toggled by the track button. While it is true, tracksCallback redraws the track lines on
     * every location update.
     */
    private boolean trackShown = false;

    private BRecordFilterBean filterBean = new BRecordFilterBean();
    /**
     * latLngs and descriptions are rebuilt together from buildingItems whenever the type-1002
     * query completes. Index i in one matches index i in the other, as replaceLabelMarkers
     * receives them.
     */
    List<LatLng> latLngs = new ArrayList<>();
    List<String> descriptions = new ArrayList<>();
    /**
     * The three picture lists are filled by loadPictureItems. onMarkerClicked uses a marker's
     * position as an index into the list of the same type, after bounds-checking it.
     */
    List<PictureItem> buildingItems = new ArrayList<>();
    List<PictureItem> gateItemList = new ArrayList<>();
    List<PictureItem> errorItems = new ArrayList<>();

    /**
     * One listener serves every button, and the view id picks the branch.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Finishes in both cases; the toast is shown only once the activity has received a new
            // intent.
            if (id == R.id.back) {
                if (fromNewIntent) {
                    ToastUtil.show("");

                }
                finish();
            } else if (id == R.id.showTrack) {
                // Each tap draws or clears all track groups that the controller's TracksProvider
                // currently holds.
                if (!trackShown) {
                    trackShown = true;
                    mapDrawer.drawTracks(tracksProvider.getTrackGroups());
                } else {
                    trackShown = false;
                    mapDrawer.clearTracks(tracksProvider.getTrackGroups());
                }
            } else if (id == R.id.report_error) {
                // Snapshots the controller's collect state as the start of the error span.
                // onConfirmClick takes the end snapshot, and handleErrorReportResult stores both
                // on the ErrorItem.
                startIndex = buildingCollectController.getCollectState();
                errorReportView.show();
            } else if (id == R.id.collect_flatmap) {

                if (checkLocationValid()) {
                    reviewFlatmap();
                }
            } else if (id == R.id.zoom_in) {
                mapOperator.zoomIn();
            } else if (id == R.id.zoom_out) {
                mapOperator.zoomOut();
            } else if (id == R.id.satellite) {
                // Type -1 or 0 switches to 2, and any other type switches back to 0. For example,
                // 2 becomes 0, and 0 becomes 2.
                if (tencentMap.getMapType() == -1 || tencentMap.getMapType() == 0) {
                    tencentMap.setMapType(2);
                } else {
                    tencentMap.setMapType(0);
                }
            } else if (id == R.id.locate) {
                mapOperator.locate();
            } else if (id == R.id.action_pause) {
                // A single button toggles between the two states, based on the `collecting` flag.
                if (collecting) {
                    pauseCollect();
                } else {
                    resumeCollect();
                }
            } else if (id == R.id.action_complete) {
                // Passes the current list sizes so the end dialog can show how many items were
                // collected.
                collectDialoger.showEndDialog(buildingItems.size(), gateItemList.size());
            } else if (id == R.id.take_building) {
                // Taps are ignored while paused or while the button is faded below alpha 0.1.
                // Otherwise, the location check must pass before a type-1002 capture starts.
                if ((!collecting) || (takeBuildingButton.getAlpha() < 0.1)) {
                    return;
                }
                if (checkLocationValid()) {
                    startManualCollect(1002);
                }
            } else if (id == R.id.take_building_gate) {
                // Uses the same gating as the building button, but starts a type-1003 capture.
                if ((!collecting) || (takeBuildingGateButton.getAlpha() < 0.1)) {
                    return;
                }
                if (checkLocationValid()) {
                    startManualCollect(1003);
                }
            }
        }
    };

    /**
     * Opens ManualCollectActivity for the given type at the pin's map point. That point comes from
     * centerLatLng, which getMarkerLatLng writes; both callers run checkLocationValid, which calls
     * getMarkerLatLng, right before this. The capture is refused while cameraMoving is set,
     * because the pin point may then be stale.
     */
    private void startManualCollect(int type) {
        if (cameraMoving) {
            ToastUtil.show("");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(CollectBuildingActivity.this, ManualCollectActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("task_id", taskId);
        intent.putExtra("type", type);
        // Only a 1003 capture with at least one empty building gets a related building: the first
        // entry, which is the highest set id after the descending sort in loadEmptyBuildings.
        if (emptyBuildings != null && emptyBuildings.size() > 0 && type == 1003) {
            intent.putExtra("relate_building_id", emptyBuildings.get(0).getSetId());
            intent.putExtra("relate_building_name", emptyBuildings.get(0).getmDescription());
        }
        CollectSetting collectSetting = new CollectSetting();
        collectSetting.setMaxPicNum(ManualConstants.MAX_PICTURES);

        collectSetting.setManualFocusEnable(true);
        collectSetting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Unlike the error and flatmap captures, which pass false and no coordinates, this capture
        // hands over the pin's map point as the picture position.
        collectSetting.setUseSettingPos(true);
        collectSetting.setPicLat(centerLatLng.latitude);
        collectSetting.setPicLng(centerLatLng.longitude);
        intent.putExtra("collect_setting", collectSetting);
        startActivity(intent);
    }

    /**
     * Shows the building count as a bare number and the gate count with a label. Each of the three
     * query completions calls this, so the counts reflect whichever lists have finished loading.
     */
    final void showCollectCount(int building, int gate) {
        buildingNumView.setText(building + "");
        gateNumView.setText("已采单元门数:" + gate);
    }

    /**
     * Reads the task id, order id, name and building flag from the launching intent. The building
     * flag defaults to true when absent.
     */
    private void readIntentExtras(Intent intent) {
        taskId = intent.getStringExtra("KEY_TASK_ID");
        orderId = intent.getStringExtra("KEY_ORDER_ID");
        taskName = intent.getStringExtra("KEY_TASK_NAME");
        hasBuilding = intent.getBooleanExtra("KEY_HAS_BUILDING", true);
        LOGGER.debug("" + taskId + " mOrderId:" + orderId + " mGroupId:" + groupId + " mTaskName:" + taskName);
    }

    /**
     * Hides the marker view while the camera moves and shows it again when the move ends. The
     * alpha checks avoid posting a runnable on every camera frame, and posting runs the change on
     * the view's thread.
     */
    private final TencentMap.OnCameraChangeListener cameraListener = new TencentMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (markerView.getAlpha() > 0) {
                markerView.post(new Runnable() {
                    @Override
                    public void run() {
                        markerView.setAlpha(0.0f);
                    }
                });
            }

        }

        @Override
        public void onCameraChangeFinished(CameraPosition cameraPosition) {
            // Clearing this here is what lifts the capture block set by onNewIntent.
            cameraMoving = false;
            if (markerView.getAlpha() < 1) {
                markerView.post(new Runnable() {
                    @Override
                    public void run() {
                        markerView.setAlpha(1.0f);
                    }
                });
            }

        }
    };

    /**
     * Screen pixel of the pin tip. getMarkerLatLng computes it once the marker layout has positive
     * geometry, and reuses it afterwards.
     */
    private Point screenPoint = null;

    /**
     * The last map point found under the pin tip. startManualCollect reads it for the picture
     * position.
     */
    private LatLng centerLatLng = null;
    /**
     * Keeps the drawn tracks current while they are shown; when trackShown is false, updates are
     * ignored.
     */
    TracksProvider.Callback tracksCallback = new TracksProvider.Callback() {
        @Override
        public void onLocationUpdate(TencentLocation location, boolean isNearby) {
            if (trackShown) {
                mapDrawer.drawTracks(tracksProvider.getTrackGroups());
            }

        }
    };
    /**
     * Routes a marker tap by marker type, using the position as an index into the matching list.
     * Out-of-range positions are ignored. Each branch registers the tapped set in
     * PointPictureDataSourceHolder and opens ErrorPictureReviewActivity with a type-specific
     * review code.
     */
    private MapDrawer.Callback drawerCallback = new MapDrawer.Callback() {
        @Override
        public void onMarkerClicked(int type, final int position) {
            if (type == 1002) {
                if (buildingItems == null || position < 0 || position > buildingItems.size() - 1) {
                    return;
                }
                // A building review is titled with the building's own description and uses review
                // code 4099.
                PointPictureDataSourceHolder.getInstance().setDataSource(new PointPictureDataSource(buildingItems.get(position).getSetId(), ManualConstants.MAX_PICTURES));
                Intent intent = new Intent(CollectBuildingActivity.this, ErrorPictureReviewActivity.class);
                intent.putExtra("KEY_POINT_PICTURE_REVIEW_NAME", buildingItems.get(position).getmDescription());
                intent.putExtra("KEY_REVIEW_TYPE", 4099);
                intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                intent.putExtra("task_id", taskItem.getTaskId());
                intent.putExtra("group_id", groupId);
                startActivity(intent);

            } else if (type == 1003) {
                if (gateItemList == null || position < 0 || position > gateItemList.size() - 1) {
                    return;
                }

                // A gate's title comes from the building it relates to, looked up by relatedId on
                // an io thread. If no picture is found, the title is an empty string.
                String relatedId = gateItemList.get(position).getRelatedId();
                PictureItemRepository.getInstance().observeBySetId(relatedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<PictureItem>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<PictureItem> pictureItems) {
                                String buildingName = "";
                                if (pictureItems != null && pictureItems.size() != 0) {
                                    buildingName = pictureItems.get(0).getmDescription() + "";
                                }
                                Intent intent = new Intent(CollectBuildingActivity.this, ErrorPictureReviewActivity.class);
                                intent.putExtra("KEY_POINT_PICTURE_REVIEW_NAME", buildingName);
                                intent.putExtra("KEY_REVIEW_TYPE", 4112);
                                intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                intent.putExtra("task_id", taskItem.getTaskId());
                                intent.putExtra("group_id", groupId);
                                startActivity(intent);
                                PointPictureDataSourceHolder.getInstance().setDataSource(new PointPictureDataSource(gateItemList.get(position).getSetId(), ManualConstants.MAX_PICTURES));
                            }
                        });


            } else if (type == 1004) {
                if (errorItems == null || position < 0 || position > errorItems.size() - 1) {
                    return;
                }
                // Looks up the ErrorItem rows of the tapped picture set; first() keeps only the
                // first. If there are none, first() signals an error, the empty onError swallows
                // it, and no review opens.
                ErrorItemRepository.getInstance().queryByColumPicSetId(errorItems.get(position).getSetId())
                        .concatMap(new Func1<List<ErrorItem>, Observable<ErrorItem>>() {
                            @Override
                            public Observable<ErrorItem> call(List<ErrorItem> errorItems) {
                                return Observable.from(errorItems);
                            }
                        })
                        .first()
                        .subscribe(new Subscriber<ErrorItem>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ErrorItem errorItem) {
                                Intent intent = new Intent(CollectBuildingActivity.this, ErrorPictureReviewActivity.class);
                                // The review title is the full message text that ErrorsContsnt
                                // maps from the stored error code.
                                intent.putExtra("KEY_POINT_PICTURE_REVIEW_NAME", ErrorsContsnt.getFullMessageByCode(errorItem.getErrorMsg()));
                                intent.putExtra("KEY_REVIEW_TYPE", 4102);
                                intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                intent.putExtra("task_id", taskItem.getTaskId());
                                intent.putExtra("group_id", groupId);
                                startActivity(intent);
                                PointPictureDataSourceHolder.getInstance().setDataSource(new PointPictureDataSource(errorItems.get(position).getSetId(), ManualConstants.MAX_PICTURES));
                            }
                        });

            }
        }
    };

    /**
     * Finishes an error report after the error capture returns. The selected code and extra text
     * are read back from errorReportView, which keeps its selection after being hidden. The
     * picture set id comes from the result intent. The ErrorItem is inserted on an io thread, and
     * a success dialog follows when the insert reports true.
     */
    private void handleErrorReportResult(Intent data) {
        String msg = errorReportView.getErrorMsgIndex();
        String msg_des = errorReportView.getErrorMsgExtra();
        String picSetID = data.getStringExtra("colum_pic_set_id");
        LogUtils.log("CollectBuildingActivity", "onActivityResult() called with: msg = [" + msg + "], msg_des = [" + msg_des + picSetID + "]");
        ErrorItemRepository.getInstance().insert(new ErrorItem.Builder()
                .setTaskId(taskId)
                .setGroupId(groupId)
                .setStartIndex(startIndex)
                .setEndIndex(endIndex)
                .setErrorMsg(msg)
                .setmErrorMsgDes(msg_des)
                .setPicSetId(picSetID)

                .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        if (success) {
                            collectDialoger.showReportSuccess();

                        }
                    }
                });
        // This switch runs right away and does not wait for the insert. Code "7" offers to reopen
        // the error panel; codes "4" and "5" show a single-button notice. Any other code shows
        // nothing more.
        switch (msg) {
            //无楼无门牌
            case "7":
                // The dialog text says such tasks need three buildings photographed as proof. Its
                // second button therefore dismisses and reopens the error panel for the next
                // report.
                final CommonDialog commonDialog = new CommonDialog(this, "报错成功！无楼栋无单元号的任务需拍3栋楼报错证明");
                commonDialog.setButtonTexts("", "");
                commonDialog.setButtonListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismiss();
                        errorReportView.show();
                    }
                });
                commonDialog.show();
                break;
            case "4":
            case "5":
                final CommonDialog commonDialog2 = new CommonDialog(this, "报错成功！请尝试从其他门进入，若依然不能进入，请继续报错");
                commonDialog2.setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog2.dismiss();
                    }
                });
                commonDialog2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the error panel with the parallel message and code arrays from ErrorsContsnt and hides
     * it. Cancel only hides the panel. Confirm records the end snapshot, requires a selected code,
     * and then launches the error capture.
     */
    private void initErrorReport() {
        errorReportView.setup(ErrorsContsnt.fullErrorMessages, ErrorsContsnt.fullErrorCodes);
        errorReportView.hide();
        errorReportView.setOnActionClickListener(new ErrorReportView.OnActionClickListener() {
            @Override
            public void onCancelClick(View view) {
                errorReportView.hide();
            }

            @Override
            public void onConfirmClick(View view) {
                // The end snapshot is taken before the empty-selection check. A rejected confirm
                // still overwrites it, and the next confirm takes a new one.
                endIndex = buildingCollectController.getCollectState();
                if (TextUtils.isEmpty(errorReportView.getErrorMsgIndex())) {
                    ToastUtil.show("");
                    return;
                }

                startErrorCollect();
            }
        });
    }

    /**
     * Snapshots of buildingCollectController.getCollectState(). startIndex is taken when the error
     * panel opens and endIndex when it is confirmed; both are stored with the ErrorItem.
     */
    private int startIndex = 0, endIndex = 0;


    /**
     * Launches the type-1004 capture with request code 1004 and no preset position. It hides the
     * panel only after starting the capture, so the selected code is still readable in
     * handleErrorReportResult.
     */
    private void startErrorCollect() {
        Intent intent = new Intent();
        intent.setClass(CollectBuildingActivity.this, ManualCollectActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("task_id", taskId);
        intent.putExtra("type", 1004);
        CollectSetting collectSetting = new CollectSetting();
        collectSetting.setMaxPicNum(ManualConstants.MAX_PICTURES);
        collectSetting.setManualFocusEnable(true);
        collectSetting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        collectSetting.setUseSettingPos(false);
        intent.putExtra("collect_setting", collectSetting);
        startActivityForResult(intent, 1004);
        errorReportView.hide();
    }


    /**
     * After a new intent, back asks for confirmation through the end dialog. Otherwise it just
     * finishes.
     */
    private void handleBackPress() {
        if (fromNewIntent) {
            collectDialoger.showEndDialog(buildingItems.size(), gateItemList.size());
        } else {
            finish();
        }
    }


    /**
     * Looks up every view and attaches the shared click listener, so it must run before any code
     * that touches these fields. It also creates the dialoger and shows the guide dialog on every
     * creation. The info window layout is inflated without a parent and reused for building
     * labels.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        useHinterButton = findViewById(R.id.use_hinter);
        hinterBar = findViewById(R.id.collect_building_hinter_bar);
        buildingNumView = (TextView) findViewById(R.id.buildingNum);
        gateNumView = (TextView) findViewById(R.id.gateNum);
        reportErrorButton = findViewById(R.id.report_error);
        collectFlatmapButton = findViewById(R.id.collect_flatmap);
        locateButton = findViewById(R.id.locate);
        zoomInButton = findViewById(R.id.zoom_in);
        zoomOutButton = findViewById(R.id.zoom_out);
        satelliteButton = findViewById(R.id.satellite);
        nameSwitchButton = findViewById(R.id.nameSwitch);
        showTrackButton = findViewById(R.id.showTrack);


        pauseButton = (TextView) findViewById(R.id.action_pause);
        completeButton = (TextView) findViewById(R.id.action_complete);

        markerAllView = findViewById(R.id.marker_all);
        markerView = findViewById(R.id.marker);

        takeBuildingButton = (TextView) findViewById(R.id.take_building);
        takeBuildingGateButton = (TextView) findViewById(R.id.take_building_gate);

        bottomBanner = findViewById(R.id.bottom_banner);
        errorReportView = (ErrorReportView) findViewById(R.id.error_report_view);
        nameSwitchIcon = (ImageView) findViewById(R.id.iv_nameSwitch);

        backButton.setOnClickListener(clickListener);
        useHinterButton.setOnClickListener(clickListener);
        reportErrorButton.setOnClickListener(clickListener);
        collectFlatmapButton.setOnClickListener(clickListener);
        locateButton.setOnClickListener(clickListener);
        zoomInButton.setOnClickListener(clickListener);
        zoomOutButton.setOnClickListener(clickListener);
        satelliteButton.setOnClickListener(clickListener);
        nameSwitchButton.setOnClickListener(clickListener);
        showTrackButton.setOnClickListener(clickListener);

        pauseButton.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);

        takeBuildingButton.setOnClickListener(clickListener);
        takeBuildingGateButton.setOnClickListener(clickListener);
        collectDialoger = new CollectBuildingDialoger(this, this);
        collectDialoger.showGuideDialog();

        infoWindowView = LayoutInflater.from(this).inflate(R.layout.item_marker_info_window, null);
    }

    /**
     * Sets up the map at zoom 15 with the built-in zoom and location buttons off. It then creates
     * the helpers that later code calls: LocationView, MapOperator and MapDrawer, which reports
     * marker taps to drawerCallback. It reads hasBuilding, so readIntentExtras must run first, as
     * onCreate does.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setKeepScreenOn(true);
        tencentMap = mapView.getMap();
        final UiSettings uiSettings = tencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(0);
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        locationView = new LocationView(this, tencentMap, false, 0);
        mapOperator = new MapOperator(tencentMap);
        mapDrawer = new MapDrawer(this, tencentMap, drawerCallback);
        tencentMap.setOnCameraChangeListener(cameraListener);
        if (!hasBuilding)
            tencentMap.setMapType(2);
    }

    /**
     * Registers four monitor actions; the chained observe calls return the same monitor. The (1,
     * 5) and (2, 100) actions pause collection, speak a warning and show a dialog whose button
     * finishes the activity. The (1, 10) and (1, 20) actions only speak. onStart and onStop start
     * and stop the monitor.
     */
    private void initSystemMonitor() {
        systemMonitor = new SystemMonitor(this);
        systemMonitor.observe(1, 5, new SystemMonitor.Action() {
            @Override
            public void onAction() {
                pauseCollect();
                TNTtsPlayer.getInstance().play("手机电量低，无法继续采集", true);
                final CommonDialog commonDialog = new CommonDialog(CollectBuildingActivity.this, "手机电量低，无法继续采集");
                commonDialog.setSingleButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commonDialog.dismiss();
                        finish();
                    }
                });
                commonDialog.show();
            }
        }).observe(1, 10, new SimpleTTSAction("当前电量低于10%"))
                .observe(1, 20, new SimpleTTSAction("当前电量低于20%"))
                .observe(2, 100, new SystemMonitor.Action() {
                    @Override
                    public void onAction() {
                        pauseCollect();
                        TNTtsPlayer.getInstance().play("警告，您的存储空间已不足", true);
                        final CommonDialog commonDialog = new CommonDialog(CollectBuildingActivity.this, "当前存储空间剩余不足100M！不能继续采集，为了确保您能顺利采集任务，可选择如下方式释放存储空间：方法1：清理系统存储空间 方法2：上传已采集的成果");
                        commonDialog.setSingleButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonDialog.dismiss();
                                finish();
                            }
                        });
                        commonDialog.show();
                    }
                });
    }

    /**
     * Sets the title, draws the task boundary, and ensures task and group rows exist before
     * collection starts. Each missing row is inserted and then queried back: a task with type 2,
     * or a group with type 4099. Only the final onNext creates the controller, so pause and resume
     * do nothing until then.
     */
    private void loadTaskAndGroup() {
        titleView.setText(TextUtils.isEmpty(taskName) ?
                "" : taskName);

        // The boundary is loaded on an io thread and drawn on the main thread. checkLocationValid
        // measures against the returned polygon.
        BlockManager.getInstance().getEdge2(taskId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        String btJson = (String) o;
                        routePolygon = mapDrawer.drawEdge3(btJson);
                    }
                });

        TaskItemRepository.getInstance().findByTid(taskId)
                .flatMap(new Func1<TaskItem, Observable<? extends TaskItem>>() {
                    @Override
                    public Observable<? extends TaskItem> call(TaskItem taskItem) {
                        CollectBuildingActivity.this.taskItem = taskItem;
                        // An existing task is passed on unchanged. A missing one is inserted and
                        // then read back by id, so the next step always receives a stored row.
                        return CollectBuildingActivity.this.taskItem != null ? Observable.just(CollectBuildingActivity.this.taskItem) :
                                TaskItemRepository.getInstance().insert(new TaskItem.Builder()
                                .setTaskId(taskId)
                                .setOrderId(orderId + "")
                                .setTaskType(2)
                                .build())
                                .flatMap(new Func1<Object, Observable<? extends TaskItem>>() {
                                    @Override
                                    public Observable<? extends TaskItem> call(Object result) {
                                        return TaskItemRepository.getInstance().queryByTid(taskId);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<TaskItem, Observable<GroupItem>>() {
                    @Override
                    public Observable<GroupItem> call(TaskItem result) {
                        taskItem = result;
                        return GroupItemRepository.getInstance().queryByTaskId(result.getTaskId())
                                .map(new Func1<List<GroupItem>, GroupItem>() {
                                    @Override
                                    public GroupItem call(List<GroupItem> groupItems) {
                                        // An empty or null group list maps to null, which makes
                                        // the next step insert a new group.
                                        return groupItems != null && groupItems.size() > 0 ? groupItems.get(0)
                                                : null;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<GroupItem, Observable<GroupItem>>() {
                    @Override
                    public Observable<GroupItem> call(GroupItem result) {
                        groupItem = result;
                        return groupItem != null ? Observable.just(groupItem) :
                                GroupItemRepository.getInstance().insert(new GroupItem.Builder()
                                .setTaskId(taskId)
                                .setOrderId(orderId)
                                .setGroupType(4099)
                                .build())
                                .flatMap(new Func1<Boolean, Observable<GroupItem>>() {
                                    @Override
                                    public Observable<GroupItem> call(Boolean inserted) {
                                        return GroupItemRepository.getInstance().queryByTaskId(taskId)
                                                .map(new Func1<List<GroupItem>, GroupItem>() {
                                                    @Override
                                                    public GroupItem call(List<GroupItem> groupItems) {
                                                        return groupItems.size() > 0 ? groupItems.get(0)
                                                                : null;
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .subscribe(new BaseSafeSubscriber<GroupItem>() {
                    @Override
                    public void onNext(GroupItem result) {
                        super.onNext(result);
                        groupItem = result;
                        groupId = String.valueOf(result.getGroupId());

                        // The controller is tied to this task and group. onDestroy unregisters it.
                        buildingCollectController = new BuildingCollectController(taskId, groupId);
                        tracksProvider = buildingCollectController.getTracksProvider();
                        tracksProvider.addCallback(tracksCallback);
                        loadPictureItems();
                        // Collection starts as soon as the group is known, without any tap from
                        // the user.
                        resumeCollect();
                    }
                });
    }

    /**
     * Clears the three lists and refills them from three per-type queries that emit one
     * PictureItem at a time. When each query completes, it redraws its markers and the counts. The
     * lists are cleared synchronously at the start, so markers reflect only what each query
     * returns.
     */
    final void loadPictureItems() {
        buildingItems.clear();
        gateItemList.clear();
        errorItems.clear();

        // Drops an item only when it has the same set id as the item just before it, so only
        // adjacent duplicates go. For example, set ids A, A, B, A keep A, B, A. A null on either
        // side counts as different.
        PictureItemRepository.getInstance().queryByTaskIdAndType(taskId, 1002).distinctUntilChanged(new Func2<PictureItem, PictureItem, Boolean>() {
            @Override
            public Boolean call(PictureItem item, PictureItem other) {
                return item != null && other != null ? item.getSetId().equals(other.getSetId()) : false;
            }
        }).doOnNext(new Action1<PictureItem>() {
            @Override
            public void call(PictureItem pictureItem) {
                buildingItems.add(pictureItem);
            }
        }).subscribe(new BaseSafeSubscriber<PictureItem>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                CollectBuildingActivity.this.latLngs.clear();
                CollectBuildingActivity.this.descriptions.clear();
                for (PictureItem pItem : buildingItems) {
                    // Building markers use the item's point coordinates.
                    CollectBuildingActivity.this.latLngs.add(new LatLng(pItem.getmPointLat(), pItem.getmPointLng()));
                    CollectBuildingActivity.this.descriptions.add(pItem.getmDescription());
                }
                // Building markers are replaced as labelled markers built from infoWindowView and
                // the parallel descriptions list.
                mapDrawer.replaceLabelMarkers(1002, latLngs, infoWindowView, descriptions);
                showCollectCount(buildingItems.size(), gateItemList.size());
            }
        });

        PictureItemRepository.getInstance().queryByTaskIdAndType(taskId, 1003).distinctUntilChanged(new Func2<PictureItem, PictureItem, Boolean>() {
            @Override
            public Boolean call(PictureItem item, PictureItem other) {
                return item != null && other != null ? item.getSetId().equals(other.getSetId()) : false;
            }
        }).doOnNext(new Action1<PictureItem>() {
            @Override
            public void call(PictureItem pictureItem) {
                gateItemList.add(pictureItem);
            }
        }).subscribe(new BaseSafeSubscriber<PictureItem>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                List<LatLng> latLngList = new ArrayList<>();
                for (PictureItem pItem : gateItemList) {
                    latLngList.add(new LatLng(pItem.getmPointLat(), pItem.getmPointLng()));
                }

                // Gate markers are replaced as plain icon markers at their point coordinates.
                mapDrawer.replaceMarkers(1003, latLngList, R.drawable.ic_doornum);
                showCollectCount(buildingItems.size(), gateItemList.size());

            }
        });

        PictureItemRepository.getInstance().queryByTaskIdAndType(taskId, 1004).distinctUntilChanged(new Func2<PictureItem, PictureItem, Boolean>() {
            @Override
            public Boolean call(PictureItem item, PictureItem other) {
                return item != null && other != null ? item.getSetId().equals(other.getSetId()) : false;
            }
        }).doOnNext(new Action1<PictureItem>() {
            @Override
            public void call(PictureItem pictureItem) {
                errorItems.add(pictureItem);
            }
        }).subscribe(new BaseSafeSubscriber<PictureItem>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                List<LatLng> latLngList = new ArrayList<>();
                for (PictureItem pItem : errorItems) {
                    // Error markers use the picture coordinates, unlike the building and gate
                    // markers, which use the point coordinates.
                    latLngList.add(new LatLng(pItem.getPicLat(), pItem.getPicLng()));
                }

                mapDrawer.replaceMarkers(1004, latLngList, R.drawable.ic_warning);
                showCollectCount(buildingItems.size(), gateItemList.size());
            }
        });
    }

    /**
     * Finds the buildings in this group that no gate points to yet and switches the capture
     * buttons to match. It first gathers every relatedId of the type-1003 items, then keeps each
     * type-1002 item whose setId is not among them. For example, with gates related to {B1} and
     * buildings B1, B2, B3, the result is [B3, B2]. Both queries run on an io thread, and the
     * button update runs on the main thread.
     */
    private synchronized void loadEmptyBuildings() {
        final Set<String> relatedIds = new HashSet<>();
        // A fresh list is assigned, not cleared. startManualCollect reads this field to pick the
        // related building.
        emptyBuildings = new ArrayList<PictureItem>();

        LogUtils.log("CollectBuildingActivity", "clear emptyBuildings size");
        PictureItemRepository.getInstance().queryByTaskGroupType(taskId, groupId, 1003).map(new Func1<List<PictureItem>, Boolean>() {
            @Override
            public Boolean call(List<PictureItem> pictureItems) {
                for (PictureItem item : pictureItems) {
                    if (!relatedIds.contains(item.getRelatedId())) {
                        relatedIds.add(item.getRelatedId());
                    }
                }
                LogUtils.log("CollectBuildingActivity", "" + relatedIds.size());
                return true;
            }
        })
                .flatMap(new Func1<Boolean, Observable<List<PictureItem>>>() {
                    @Override
                    public Observable<List<PictureItem>> call(Boolean result) {
                        return PictureItemRepository.getInstance().queryByTaskGroupType(taskId, groupId, 1002);
                    }
                })
                .map(new Func1<List<PictureItem>, Boolean>() {
                    @Override
                    public Boolean call(List<PictureItem> buildings) {
                        LogUtils.log("CollectBuildingActivity", "" + buildings.size());
                        for (PictureItem building : buildings) {
                            if (!relatedIds.contains(building.getSetId())) {
                                emptyBuildings.add(building);
                            }
                        }

                        LogUtils.log("CollectBuildingActivity", "emptyBuildings size:" + emptyBuildings.size());

                        // Sorts in descending order on getmSetId, so the highest id comes first
                        // and becomes the suggested building for the next gate.
                        Collections.sort(emptyBuildings, new Comparator() {
                            @Override
                            public int compare(Object obj, Object obj1) {
                                PictureItem lhs = (PictureItem) obj;
                                PictureItem rhs = (PictureItem) obj1;
                                // 降序
                                return rhs.getmSetId().compareTo(lhs.getmSetId());
                            }
                        });
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object result) {
                        // With no empty building, only the building button is shown. Otherwise,
                        // only the gate button is shown, naming the first empty building. Since
                        // onResume re-runs this, a newly captured building without a gate switches
                        // the screen to gate capture.
                        if (emptyBuildings == null || emptyBuildings.size() == 0) {
                            takeBuildingButton.setVisibility(View.VISIBLE);
                            takeBuildingButton.setText("");
                            takeBuildingGateButton.setVisibility(View.INVISIBLE);
                        } else {
                            takeBuildingButton.setVisibility(View.INVISIBLE);
                            takeBuildingGateButton.setText("" + emptyBuildings.get(0).getmDescription() + "");
                            takeBuildingGateButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Returns true only when it actually moved from collecting to paused. onPause stores that
     * result so onResume knows whether to restart. Before the controller exists, or when already
     * paused, it changes nothing and returns false.
     */
    private boolean pauseCollect() {
        if (buildingCollectController != null && collecting) {
            collecting = false;
            pauseButton.setText("");
            takeBuildingButton.setTextColor(grayColor);
            takeBuildingGateButton.setTextColor(grayColor);
            buildingCollectController.pause();
            return true;
        }
        return false;
    }

    /**
     * Does nothing before the controller exists or while already collecting. It also resets the
     * name-switch icon and flag to off.
     */
    final void resumeCollect() {
        if (buildingCollectController != null && !collecting) {
            collecting = true;
            pauseButton.setText("");
            takeBuildingButton.setTextColor(blueColor);
            takeBuildingGateButton.setTextColor(blueColor);
            buildingCollectController.resume();
            nameSwitchIcon.setImageResource(R.drawable.ic_buildnum_off);
            nameSwitchOn = false;
        }
    }

    /**
     * Allows a capture only if the last known location is within 500 of the task boundary polygon
     * and within 150 m of the pin's map point, as the toast states. It returns false when there is
     * no last location or the pin point cannot be computed yet. For example, 120 m from the pin
     * and 300 from the boundary passes. It needs routePolygon, which the boundary load in
     * loadTaskAndGroup sets.
     */
    private boolean checkLocationValid() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location
                    .getLongitude());
            double edge3Distance = DistanceUtils.distanceToPolygon(
                    latLng, routePolygon.getPoints());
            if (edge3Distance > 500d) {
                ToastUtil.show("距离任务过远");
                return false;
            }

            LatLng yayLatLng = getMarkerLatLng();
            if (yayLatLng != null) {
                double distance = DistanceUtils.distance(latLng, yayLatLng);
                if (distance > 150d) {
                    ToastUtil.show("距离150米内才可拍照");
                    return false;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * After the first layout pass, moves the marker container up by half its height, so its bottom
     * edge sits where its center was. getMarkerLatLng then treats the bottom-center as the pin
     * tip. The listener removes itself, so the shift happens only once.
     */
    private void setupMarkerLayout() {
        markerAllView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        markerAllView.setY(markerAllView.getY()
                                - markerAllView.getHeight() / 2);
                        markerAllView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Converts the pin tip's screen pixel to a map point through the current projection, so the
     * result follows the camera. It returns null while any of x, y, width or height is not
     * positive. For example, x=500, width=80, y=900 and height=120 give pixel (540, 1020). The
     * pixel is cached, but the map point is recomputed on every call.
     */
    private LatLng getMarkerLatLng() {
        if (screenPoint == null) {
            float x = markerAllView.getX();
            float width = markerAllView.getWidth();
            float y = markerAllView.getY();
            float height = markerAllView.getHeight();
            if (x > 0 && width > 0 && y > 0 && height > 0) {
                screenPoint = new Point((int) (x + width / 2), (int) (y + height));
            } else {
                return null;
            }
        }
        centerLatLng = tencentMap.getProjection().fromScreenLocation(screenPoint);
        return centerLatLng;

    }

    /**
     * Either reviews an existing flatmap picture set for the task or starts a new flatmap capture.
     * Flatmap rows are taken one per distinct picSetId. A set with no pictures has its flatmap
     * rows deleted and is skipped. The first set that has pictures yields (true, id). No rows at
     * all, or only empty sets, yield (false, ""), which opens a type-1006 capture with request
     * code 1006.
     */
    private void reviewFlatmap() {
        FlatmapItemRepository.getInstance().queryByTaskId(taskId).flatMap(new Func1<List<FlatmapItem>, Observable<Pair<Boolean, String>>>() {
            @Override
            public Observable<Pair<Boolean, String>> call(List<FlatmapItem> flatmapItems) {
                if (flatmapItems == null || flatmapItems.size() <= 0) {
                    return Observable.just(new Pair<Boolean, String>(false, ""));
                } else {
                    return Observable.from(flatmapItems)
                            .distinct(new Func1<FlatmapItem, Object>() {
                                @Override
                                public Object call(FlatmapItem flatmapItem) {
                                    return flatmapItem.getPicSetId();
                                }
                            })
                            .concatMap(new Func1<Object, Observable<Pair<Boolean, String>>>() {
                                @Override
                                public Observable<Pair<Boolean, String>> call(Object o) {
                                    final String picSetId = ((FlatmapItem) o).getPicSetId();
                                    return PictureItemRepository.getInstance().observeBySetId(picSetId)
                                            .filter(new Func1<List<PictureItem>, Boolean>() {
                                                @Override
                                                public Boolean call(List<PictureItem> pictureItems) {
                                                    boolean hasItem = (pictureItems != null && pictureItems.size() > 0);
                                                    if (!hasItem) {

                                                        // The delete is started inside the filter and not
                                                        // awaited; its result is ignored.
                                                        FlatmapItemRepository.getInstance().deleteByColumPicSetId(picSetId).subscribe(new OnNextSubscriber(){
                                                            @Override
                                                            public void onNext(Object o) {
                                                            }
                                                        });
                                                    }
                                                    return hasItem;
                                                }
                                            })
                                            .map(new Func1<List<PictureItem>, Object>() {
                                                @Override
                                                public Object call(List<PictureItem> items) {
                                                    // After the filter, the list is never empty, so
                                                    // count is positive and the pair's flag is always
                                                    // true at this point.
                                                    return items == null ? 0 : items.size();
                                                }
                                            })
                                            .map(new Func1<Object, Pair<Boolean, String>>() {
                                                @Override
                                                public Pair<Boolean, String> call(Object o) {
                                                    Integer count = (Integer) o;
                                                    return new Pair<>(count > 0, picSetId);
                                                }
                                            });
                                }
                            })
                            .firstOrDefault(new Pair<Boolean, String>(false, ""));
                }
            }
        }).subscribe(new Subscriber<Pair<Boolean, String>>() {
            @Override
            public void onNext(Pair<Boolean, String> pair) {
                // Opens the flatmap review with code 4104, naming the set both through the holder
                // and through the set-id extra.
                if (pair.first) {
                    PointPictureDataSourceHolder.getInstance().setDataSource(new PointPictureDataSource(pair.second, ManualConstants.MAX_PICTURES));
                    Intent i = new Intent(CollectBuildingActivity.this, ErrorPictureReviewActivity.class);
                    i.putExtra("KEY_POINT_PICTURE_REVIEW_NAME", new String());
                    i.putExtra("KEY_POINT_PICTURE_REVIEW_SET_ID", pair.second);
                    i.putExtra("KEY_REVIEW_TYPE", 4104);
                    i.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    i.putExtra("task_id", taskId);
                    i.putExtra("group_id", groupId);
                    startActivity(i);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(CollectBuildingActivity.this, ManualCollectActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("task_id", taskId);
                    intent.putExtra("type", 1006);

                    CollectSetting collectSetting = new CollectSetting();
                    collectSetting.setMaxPicNum(ManualConstants.MAX_PICTURES);
                    collectSetting.setManualFocusEnable(true);
                    collectSetting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    collectSetting.setUseSettingPos(false);
                    intent.putExtra("collect_setting", collectSetting);
                    startActivityForResult(intent, 1006);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Marks the task with progress state 10, resumes it through BlockTaskOperator, records the
     * on-disk size of the task directory, and updates the task row, all on an io thread. orderId
     * must parse as a long here. If the update reports true, this screen opens the picture review
     * for the group's 1002 and 1003 directories and finishes. Otherwise it stays open.
     */
    @Override
    public void onEndConfirmed() {
        taskItem.setProgressState(10);
        new BlockTaskOperator(taskId, Long.valueOf(orderId)).resumeTask()
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        PathGenerator pathGenerator = new PathGenerator();
                        String taskPath = pathGenerator.getPath(taskId);
                        // The task size is measured after resumeTask completes, so it covers
                        // whatever that step wrote.
                        long size = Utils.getFileSize(new File(taskPath));
                        taskItem.setTaskSize(size);
                        return TaskItemRepository.getInstance().update(taskItem);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if ((Boolean) o) {
                            ArrayList<String> headers = new ArrayList<String>();
                            ArrayList<String> picPath = new ArrayList<String>();
                            headers.add(new String(""));
                            PathGenerator pathGenerator = new PathGenerator();
                            // The review directories are built from the task id, the group id and
                            // the type, in the same order as the headers list.
                            picPath.add(pathGenerator.getPath(taskId, String.valueOf(groupItem
                                    .getGroupId()), String.valueOf(1002)));
                            headers.add(new String(""));
                            picPath.add(pathGenerator.getPath(taskId, String.valueOf(groupItem
                                    .getGroupId()), String.valueOf(1003)));
                            Intent in = new Intent(CollectBuildingActivity.this, RoadPictureReviewActivity
                                    .class);
                            in.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            in.putStringArrayListExtra("KEY_PICTURE_REVIEW_DIR_NAMES", headers);
                            in.putStringArrayListExtra("KEY_PICTURE_REVIEW_DIR_PATHS", picPath);
                            startActivity(in);
                            finish();
                        }
                    }
                });
    }

    /**
     * The check dialog's confirm simply leaves the screen.
     */
    @Override
    public void onCheckConfirmed() {
        finish();
    }


    /**
     * Dispatches on the result code, not the request code. Only a result code of 1004 is handled,
     * which finishes an error report.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("CollectBuildingActivity", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1004:
                handleErrorReportResult(data);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handleBackPress();
    }

    /**
     * The order matters. Views are bound first. Extras are read before initMap and
     * loadTaskAndGroup use hasBuilding, taskId and taskName. The marker layout listener is
     * registered before the first layout pass, so the pin shift applies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_building);
        bindViews();
        readIntentExtras(getIntent());
        initMap();
        initErrorReport();
        initSystemMonitor();
        loadTaskAndGroup();
        setupMarkerLayout();
    }

    /**
     * Releases the map view, unregisters the controller and destroys the map operator. Each is
     * null-checked, because setup may not have finished, for example if the group never loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (buildingCollectController != null) {
            buildingCollectController.unregister();
        }
        if (mapOperator != null) {
            mapOperator.destroy();
        }
    }

    /**
     * The back key is consumed here and goes through handleBackPress, so after a new intent the
     * end dialog decides whether to leave.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes collecting and marks the screen as re-entered. Captures are blocked until the next
     * camera move finishes. The new intent's extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resumeCollect();
        fromNewIntent = true;
        cameraMoving=true;
    }

    /**
     * Stops location updates and pauses collection, remembering whether it had been running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        locationView.stopLocating();
        // True only if collection was actually running, so an already-paused session stays paused
        // after returning.
        wasCollecting = pauseCollect();
    }

    /**
     * Reloads the picture lists and the empty-building state, so items saved by a capture or
     * review screen appear. The map is centered on the user only on the first resume. Collection
     * restarts only if onPause had stopped it; the first start comes from loadTaskAndGroup.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        loadPictureItems();
        loadEmptyBuildings();
        locationView.startLocating();
        if (firstResume) {
            locationView.moveToCurrentLocation();
            firstResume = false;
        }
        if (wasCollecting) {
            resumeCollect();
        }
    }

    /**
     * Forwards the start to the map view and starts the system monitor. onStop reverses both.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
        if (systemMonitor != null) {
            systemMonitor.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
        if (systemMonitor != null) {
            systemMonitor.stop();
        }
    }
}
