/*
 * The map screen of an indoor collection task, where the user picks a POI, a floor, or an
 * add/exception action. Every path writes `collectData.mCurrentCollectPoi`, reusing stored collect
 * info or creating a new task, then asks the host activity to switch to the input or
 * exception-submit fragment. The shared `IndoorTaskCollectData` comes from the base fragment's
 * data on first creation. Later view creations either reuse it or reload the POI list when
 * `mNeedReloadIndoorTask` is set. `refreshView` rebuilds collected POIs, markers, task info and
 * floor state from the loaded detail. `firstLoad` keeps marker rebuilds off until the first detail
 * has arrived.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.model.IndoorTaskModel;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.collection.IndoorTaskCollectionFragment;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.exception.IndoorExceptionSubmitFragment;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.input.IndoorTaskInputPoiFragment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;

public class IndoorTaskSelectPoiFragment extends BaseFragment {

  /**
   * Set only in `initData`, so after the first view creation this instance keeps the same object.
   * The other fragments write results into it.
   */
  private IndoorTaskCollectData collectData;
  private IndoorTaskModel taskModel;
  /**
   * Set whenever the user leaves for the input fragment from a marker or filter. On the next
   * non-first refresh, the camera moves to `mCurrentSelectPoi` and this flag is cleared.
   */
  public boolean pendingPoiSelect = false;
  private IndoorTaskSelectPoiView selectPoiView;
  /**
   * True until the first `refreshView`. While true, `mIndoorTaskDetail` may still be unloaded, so
   * floor and hide-collected events skip rebuilding markers.
   */
  private boolean firstLoad = true;

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.view_back) {
        getActivity().finish();

      } else if (id == R.id.view_right) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebHelpCenterActivity.class);
        intent.putExtra(WebHelpCenterActivity.EXTRA_URL, "http://helpcenter.example/helper/shineiCollection.html");
        intent.putExtra(WebHelpCenterActivity.EXTRA_FLAG, false);
        startActivity(intent);

      } else if (id == R.id.layout_needcollect_count) {
        ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorTaskCollectionFragment());

      } else if (id == R.id.btn_add) {
        selectPoiView.toggleAddPanel();

      } else if (id == R.id.btn_exception) {
        selectPoiView.toggleExceptionPanel();

      } else if (id == R.id.txt_add_shop) {
        // Closes the add panel and hides the card, then shows the add marker. A later marker pick
        // with an empty `rawId` goes to `createPoiFromLatLng`.
        selectPoiView.toggleAddPanel();
        selectPoiView.setBottomCardVisible(false);
        selectPoiView.setAddMarkerVisible(true);

      } else if (id == R.id.txt_add_floor_preview) {
        openNewPoiInput();

      } else if (id == R.id.txt_market_rename) {
        openMarketRename();

      } else if (id == R.id.txt_market_total_unable) {
        openMarketTotalException();

      } else if (id == R.id.txt_market_floor_unable) {
        openMarketFloorException();

      } else if (id == R.id.layout_hide_collected) {
        selectPoiView.toggleHideCollected();
        // The toggle state is still stored before the first load and takes effect when
        // `refreshView` builds the markers.
        if (!firstLoad) {
          selectPoiView.setMarkers(taskModel.buildMarkers(collectData, selectPoiView.isHideCollected()));
        }

      } else if (id == R.id.add_marker) {
        selectPoiView.clearSelection();

      }
    }
  };

  /**
   * The new shop task is placed at the tapped position on the currently shown floor and becomes
   * the current collect POI before the input fragment opens.
   */
  private void createPoiFromLatLng(LatLng latLng) {
    shineiPoiTask entity = taskModel.createNewShopTask(latLng, collectData.mCurrentCollectFloor);
    collectData.mCurrentCollectPoi = new IndoorTaskCollectInfoDTO(collectData.mTaskId, entity);
    ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorTaskInputPoiFragment());
  }

  /**
   * The loading dialog is only shown from `isCancelled` when the network is available and
   * `showDialog` is set. `isCancelled` returns false without a network and true otherwise. Both
   * outcomes dismiss loading.
   */
  private void loadTaskDetail(boolean showDialog) {
    taskModel.fetchPoiList(collectData.mTaskId, new NetHandler<shineiPOIList>() {
      @Override
      public void onSuccess(shineiPOIList mIndoorTaskDetail) {
        dismissLoading();
        // The detail must be stored before `refreshView`, which reads it throughout.
        collectData.mIndoorTaskDetail = mIndoorTaskDetail;
        refreshView();
      }

      @Override
      public void onFailure(String errMsg) {
        dismissLoading();
        ToastUtil.show(errMsg);
      }

      @Override
      public boolean isCancelled() {

        if (!NetworkUtil.isNetworkAvailable()) {
          return false;
        }
        if(showDialog)
          showLoading();
        return true;
      }
    });
  }

  private void openNewPoiInput() {
    selectPoiView.toggleAddPanel();
    selectPoiView.setBottomCardVisible(false);
    // Reuses stored collect info of type 4 on the current floor if one exists, so reopening
    // continues the earlier entry instead of creating a second structure task.
    IndoorTaskCollectInfoDTO entityInfo = taskModel.findCollectInfoByType(
        collectData.mCollectedPois, collectData.mCurrentCollectFloor, 4);
    if (entityInfo != null) {
      collectData.mCurrentCollectPoi = entityInfo;
    } else {
      shineiPoiTask entity = taskModel.createStructureTask(collectData.mCurrentCollectFloor);
      collectData.mCurrentCollectPoi = new IndoorTaskCollectInfoDTO(collectData.mTaskId, entity);
    }
    ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorTaskInputPoiFragment());
  }

  private void openMarketRename() {
    selectPoiView.toggleExceptionPanel();
    // Same reuse rule with type 5, but the new rename task takes no floor.
    IndoorTaskCollectInfoDTO entityInfo = taskModel.findCollectInfoByType(
        collectData.mCollectedPois, collectData.mCurrentCollectFloor, 5);
    if (entityInfo != null) {
      collectData.mCurrentCollectPoi = entityInfo;
    } else {
      shineiPoiTask poi = taskModel.createShopRenameTask();
      collectData.mCurrentCollectPoi = new IndoorTaskCollectInfoDTO(collectData.mTaskId, poi);
    }
    ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorTaskInputPoiFragment());
  }

  private void openMarketFloorException() {
    selectPoiView.toggleExceptionPanel();
    // If the current floor is already in the detail's unshoot-floor list, only a tip is shown and
    // no task is created.
    if (collectData.mIndoorTaskDetail.getUnshoot_shinei_floors().contains(collectData.mCurrentCollectFloor)) {
      ToastUtil.show(getString(R.string.poi_indoor_exception_market_floor_tip));
    } else {
      shineiPoiTask poi = taskModel.createNoShootTask(collectData.mCurrentCollectFloor);
      collectData.mCurrentCollectPoi = new IndoorTaskCollectInfoDTO(collectData.mTaskId, poi);
      ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorExceptionSubmitFragment());
    }
  }

  private void openMarketTotalException() {
    selectPoiView.toggleExceptionPanel();
    // A new shoot-fail task is created on each call; there is no lookup of an earlier one.
    shineiPoiTask poi = taskModel.createShootFailTask();
    collectData.mCurrentCollectPoi = new IndoorTaskCollectInfoDTO(collectData.mTaskId, poi);
    ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorExceptionSubmitFragment());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.poi_indoortask_select_poi_fragment, container, false);
    selectPoiView = new IndoorTaskSelectPoiView(getContext());
    selectPoiView.bindViews(rootView);
    selectPoiView.setClickListener(clickListener);
    selectPoiView.setOnCustomEventListener(new IndoorTaskSelectPoiView.onCustomEventListener() {
      @Override
      public void onFilterSelected(int status) {
        // Relies on `mCurrentCollectPoi` already holding the task shown on the bottom card, set in
        // `onMarkerSelected`. The chosen status is written into that entity before switching.
        pendingPoiSelect = true;
        shineiPoiTask poiTask = collectData.mCurrentCollectPoi.getEntity();
        poiTask.setStatus(status);
        collectData.mCurrentCollectPoi.setEntity(poiTask);
        ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorTaskInputPoiFragment());
      }

      @Override
      public void onPoiSelected(String floor){
        collectData.mCurrentCollectFloor = floor;
        // Before the first load there is no detail to build markers or floor visibility from, but
        // the floor is still recorded for the first `refreshView`.
        if (!firstLoad) {
          selectPoiView.setMarkers(taskModel.buildMarkers(collectData, selectPoiView.isHideCollected()));
          selectPoiView.updateAddVisibility(collectData.mIndoorTaskDetail.getUnshoot_shinei_floors(), floor);
        }
        selectPoiView.setAddMarkerVisible(false);
      }

      @Override
      public void onMarkerSelected(String rawId,LatLng latLng) {
        // An empty `rawId` means a tap on the add marker, not an existing POI, so a new shop task
        // is created at that position.
        if (TextUtils.isEmpty(rawId)) {
          createPoiFromLatLng(latLng);
        } else {
          collectData.mCurrentSelectPoi = taskModel.findPoiByRawid(rawId, collectData.mIndoorTaskDetail);
          // No task-detail POI matches the id, so the collect data is pointed at that id directly
          // and the input fragment opens without the card.
          if (collectData.mCurrentSelectPoi == null) {
            pendingPoiSelect = true;
            collectData.setCurrentCollectPoi(rawId);
            ((IndoorTaskCollectActivity) getActivity()).switchFragment(new IndoorTaskInputPoiFragment());

          } else {
            selectPoiView.setBottomCardVisible(true);
            // Reuses stored collect info for the POI or creates one, then the card shows its
            // entity.
            collectData.mCurrentCollectPoi = taskModel.findOrCreateCollectInfo(collectData.mTaskId, collectData.mCurrentSelectPoi);
            selectPoiView.showTask(collectData.mCurrentCollectPoi.getEntity());
          }
        }
      }
    });
    // `collectData` is null only before `initData` has run on this instance. A later view creation
    // takes the `else` branch.
    if (collectData == null) {
      // initialize data
      initData();

    } else {
      // refresh data
      if (collectData.mNeedReloadIndoorTask) {
        // reload
        loadTaskDetail(false);
        // Cleared as soon as the request starts, so another view creation before the response
        // reuses the cache instead of fetching again.
        collectData.mNeedReloadIndoorTask = false;
      } else {
        // reuse cache
        refreshView();
      }
    }
    return rootView;
  }

  @Override
  protected boolean onBackPressed() {
    // Back closes the bottom card first, then the add marker, and only then falls through to the
    // default handling.
    if (selectPoiView.isBottomCardVisible()) {
      selectPoiView.setBottomCardVisible(false);
      return true;
    }

    if (selectPoiView.isAddMarkerVisible()) {
      selectPoiView.setAddMarkerVisible(false);
      return true;
    }

    return super.onBackPressed();
  }

  private void initData() {
    // The shared collect data arrives through the base fragment's `data` field and must be an
    // `IndoorTaskCollectData`.
    collectData = (IndoorTaskCollectData) this.data;
    taskModel = new IndoorTaskModel(getActivity());
    collectData.mCollection = IndoorTaskDAL.findOrCreateCollection(collectData.mTaskId);
    loadTaskDetail(true);
  }

  private void refreshView() {
    // Re-read on every refresh so the task info and the dialog check below use the stored
    // collection.
    collectData.mCollection = IndoorTaskDAL.findOrCreateCollection(collectData.mTaskId);
    collectData.mCollectedPois = taskModel.loadCollectInfosWithPrice(collectData.mTaskId, collectData.mIndoorTaskDetail);
    selectPoiView.setMarkers(taskModel.buildMarkers(collectData, selectPoiView.isHideCollected()));
    selectPoiView.showTaskInfo(collectData.mIndoorTaskDetail, collectData.mCollection);
    selectPoiView.updateAddVisibility(collectData.mIndoorTaskDetail.getUnshoot_shinei_floors(), collectData.mCurrentCollectFloor);
    // The dialog shows only when the detail enables it and the stored POI id count equals the task
    // list size, e.g. 12 collected ids for 12 tasks. 11 of 12 shows nothing.
    if(collectData.mIndoorTaskDetail.getIsShowArenaDialog()){
      final int size = collectData.mCollection.mPOIIds.size();
      if(size == collectData.mIndoorTaskDetail.getVtasklist().size()){
        showArenaDialog();
      }
    }
    if (firstLoad) {
      // The first refresh centres the map on the market coordinates at zoom 19 and ends
      // `firstLoad`. Later refreshes keep the camera unless a POI selection is pending.
      selectPoiView.taskMap.moveCameraTo(
          new LatLng(collectData.mIndoorTaskDetail.getLatitude(), collectData.mIndoorTaskDetail.getLongitude()), 19);
      firstLoad = false;
    } else {
      if (collectData.mCurrentSelectPoi != null && pendingPoiSelect) {
        pendingPoiSelect = false;
        selectPoiView.moveCameraTo(collectData.mCurrentSelectPoi);
      }
      // take over the floor currently shown on the map
      if (!TextUtils.isEmpty(selectPoiView.taskMap.currentLevelName)) {
        collectData.mCurrentCollectFloor = selectPoiView.taskMap.currentLevelName;
        // The floor list is redrawn after `mCurrentCollectFloor` takes the map's level, so both
        // agree.
        selectPoiView.refreshFloorList();
      }
    }
  }

  private void showArenaDialog(){
    final CommonDialog dialog = new CommonDialog(getActivity(),getString(R.string.poi_indoor_arean_dialog));
    dialog.setButtonTexts(getString(R.string.i_know),getString(R.string.poi_indoor_arean_dialog_ok));
    // The first button only closes the dialog. The second opens the help center without a URL
    // extra, then closes the dialog.
    dialog.setButtonListeners(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebHelpCenterActivity.class);
            intent.putExtra(WebHelpCenterActivity.EXTRA_FLAG, false);
            startActivity(intent);
            dialog.dismiss();
          }
        });
    dialog.show();
  }
}
