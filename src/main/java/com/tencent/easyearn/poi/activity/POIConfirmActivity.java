/*
 * Shows a POI task by name straight away when opened with the order-sheet flag, or otherwise
 * through a confirm fragment that can then ask the server for more. requestTaskDetail sends
 * request 103 and requestBaseInfo sends request 105; both are built from the task stored in the
 * intent extras and both are answered through the one loadCallback. A 103 answer is pushed as a
 * name fragment over the confirm fragment, and a 105 answer is handed to the confirm fragment.
 * Activity results with RESULT_OK are forwarded to the name fragment.
 */
package com.tencent.easyearn.poi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.tencent.easyearn.R;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.activity.poi_order_sheet.POIOrderSheetActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.poi.fragment.POINameFragment;
import com.tencent.easyearn.poi.fragment.POIconfirmFragment;

import ralsaRix.poiBaseInfo;
import ralsaRix.poiTaskInfo;
import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskInfo;

import java.util.ArrayList;

public class POIConfirmActivity extends FragmentActivity {

  ArrayList<poiTaskInfo> taskList;
  private FragmentTransaction transaction;
  private Fragment currentFragment;
  /**
   * The intent extras bundle; it is handed to every fragment created here and later also receives
   * the whole task info list.
   */
  private Bundle arguments;
  private POINameFragment nameFragment;
  // Whether this activity was opened from POIOrderSheetActivity
  private boolean fromOrderSheet;
  private View contentView;
  Context context;

  private void addNameFragment() {
    FragmentTransaction oTransaction = getSupportFragmentManager().beginTransaction();
    nameFragment = new POINameFragment();
    nameFragment.setArguments(arguments);
    oTransaction.add(R.id.content, nameFragment);
    oTransaction.commitAllowingStateLoss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_container);
    readIntentExtras();

    if (fromOrderSheet) {
      addNameFragment();
    } else {
      addConfirmFragment();
    }

  }

  private void readIntentExtras() {
    arguments = getIntent().getExtras();

    fromOrderSheet = getIntent().getBooleanExtra(
        POIOrderSheetActivity.orderSheetTypeKey, false);
    context = this;
  }

  private void addConfirmFragment() {
    // contentView is looked up only on this path, and the 105 result later makes it visible, so
    // requestBaseInfo relies on this fragment path having run.
    contentView = findViewById(R.id.content);
    transaction = getSupportFragmentManager().beginTransaction();
    currentFragment =  new POIconfirmFragment();
    currentFragment.setArguments(arguments);

    transaction.add(R.id.content, currentFragment).commitAllowingStateLoss();
  }

  public void requestTaskDetail() {
    // prepare the task info
    poirsqTaskByLocation task = (poirsqTaskByLocation) arguments
        .getSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY);

    POIRetrieveData request = new POIRetrieveData(this);
    Bundle data = new Bundle();
    data.putString("poi_id", task.getRawid());
    data.putInt("batch_id", task.getBatchid());
    // all info req
    request.fetchData(103, loadCallback, data);
  }

  private CBOfNetworkOperation loadCallback = new CBOfNetworkOperation() {
    // Holds the value parsed in parseResponse until onResult passes it on; both request types
    // share this one field.
    Object answer;

    @Override
    public Boolean parseResponse(UniPacket packet, int requestType) {
      answer = packet.get("respond");
      // For 103 the respond object is unwrapped to its task-info list; for 105 it stays as
      // returned and is later cast to poiBaseInfo.
      if (requestType == 103 && answer != null) {
        answer = ((poirsqTaskInfo) answer).getVtaskinfo();
      }
      // Success means the integer read from the packet here is zero; onResult proceeds only when
      // this is true.
      return (Integer) packet.get("") == 0;
    }

    @Override
    public void onResult(boolean ok, int requestType) {
      if (ok) {
        onComplete(requestType, answer);
      }
    }

    public void onStartLoading() {

    }

    public void onFailed(int errorCode) {

    }

    public void onComplete(int reqCode, Object arg) {
      switch (reqCode) {
        case 103:
          showWholeInfo((ArrayList<poiTaskInfo>) arg);
          break;
        case 105:
          contentView.setVisibility(View.VISIBLE);
          ((POIconfirmFragment)currentFragment).showBaseInfo((poiBaseInfo) arg);
          break;
      }
    }
  };

  public void requestBaseInfo() {
    // task info
    poirsqTaskByLocation task = (poirsqTaskByLocation) arguments
        .getSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY);

    POIRetrieveData request = new POIRetrieveData(this);
    Bundle data = new Bundle();
    poiBaseInfo baseInfo = new poiBaseInfo();
    baseInfo.setBatchid(task.getBatchid());
    baseInfo.setRawid(task.getRawid());
    baseInfo.setName(task.getName());
    data.putSerializable("baseinfo", baseInfo);

    // base info req
    request.fetchData(105, loadCallback, data);
  }

  public void showWholeInfo(ArrayList<poiTaskInfo> wholeInfo) {
    nameFragment = new POINameFragment();
    FragmentTransaction oTransaction = getSupportFragmentManager().beginTransaction();
    // This writes into the same extras bundle the confirm fragment received. It then adds the name
    // fragment on top with a back-stack entry, so Back returns to the confirm fragment.
    arguments.putSerializable("wholeinfo", wholeInfo);
    nameFragment.setArguments(arguments);
    oTransaction.add(R.id.content, nameFragment);
    oTransaction.addToBackStack(null);
    oTransaction.commitAllowingStateLoss();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results reach the name fragment, and only once one has been created here.
    if (resultCode == RESULT_OK && nameFragment != null) {
      nameFragment.onActivityResult(requestCode, data);
    }
  }

}
