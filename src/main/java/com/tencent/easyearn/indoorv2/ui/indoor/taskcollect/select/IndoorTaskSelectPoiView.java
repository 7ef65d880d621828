/*
 * Drives the indoor point-selection screen by binding views from a supplied layout root and
 * linking them to the IndoorTaskMap owned by the hosting IndoorTaskCollectActivity. It shows and
 * hides the floor list, the shop and exception bottom cards, and the add-marker and shop/structure
 * popups so that they don't overlap. Map taps, marker taps, floor rows and bottom-card items are
 * forwarded to an OnCustomEventListener, while plain button clicks all go to one
 * View.OnClickListener. The floor list reads mFloorNames and mCurrentIndoorFloorIndex directly
 * from the shared IndoorTaskMap. Call initUI before updateUI, setOnClickListener or any show/hide
 * method, and set the custom listener before map events arrive, because the handlers use both.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.select;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.entity.PoiMarkerInfo;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskMap;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import ralsaRix.shineiPoiTask;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 室内选点View，包含楼层列表、地图标记和底部卡片
 */

public class IndoorTaskSelectPoiView {
  /**
   * Must be an IndoorTaskCollectActivity, because the constructor casts it to read the activity's
   * map.
   */
  private Context mContext;
  /**
   * Shared with the activity; it holds the map, the floor names, the current floor index and the
   * marker drawing.
   */
  public IndoorTaskMap mIndoorTaskMap;
  private CommonTitleView mTitleView;
  private IndoorTaskSelectPoiBottomCardView mShopCardView;
  private TextView mTxtAddPoiMaker;

  private View mBtnAddShopMarker;

  private FrameLayout mLayoutListFloor;
  private ListView mListFloor;
  private View mFloorCoverUp;
  private View mFloorCoverDown;
  private LinearLayout mBtnZoomin;
  private LinearLayout mBtnZoomout;
  private LinearLayout mBtnLocate;

  private IndoorTaskExceptionBottomCardView mExceptionCardView;
  private LinearLayout mBtnException;
  private View mExceptionMaskView;
  private LinearLayout mBtnAddPicture;
  private LinearLayout mBtnAddVideo;

  private ImageView mImgShowOrHideCollected;
  private LinearLayout mBtnHideCollected;
  private RelativeLayout mLayoutShopOrStructure;
  private TextView mBtnAddShop;
  private TextView mBtnAddStructure;
  private TextView mBtnAddParkLot;
  private TextView mTxtCollectCount;

  private RelativeLayout mLayoutNeedCollectCount;

  private BaseAdapter mListViewAdapter;
  private Logger logger = LoggerFactory.getLogger("IndoorTaskModel");

  /**
   * The last list passed to setPoiMarkerOnMap, kept so that updateSelectedMarker can redraw the
   * same markers with a different one highlighted.
   */
  private ArrayList<PoiMarkerInfo> mMarkers = new ArrayList<>();

  /**
   * Dereferenced with no null check by marker, floor and bottom-card handlers, so it must be set
   * before those events fire.
   */
  private OnCustomEventListener mOnCustomClickListener;//事件回调

  private TextView mBtnAddBuildingConstruction;

  /**
   * Registers a map tap handler that dismisses every overlay; it touches views bound in initUI, so
   * initUI must run before the map can be tapped.
   */
  public IndoorTaskSelectPoiView(Context context) {
    mContext = context;
    mIndoorTaskMap = ((IndoorTaskCollectActivity) mContext).mIndoorTaskMap;
    mIndoorTaskMap.mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
      @Override
      public void onMapClick(LatLng latLng) {
        showExceptionCard(false);
        // hideShopCard also redraws markers with none highlighted and may show the floor list
        // again.
        hideShopCard();
        hideShopLocatePopup();
        showShopOrStructPopup(false);
      }
    });
  }

  /**
   * Binds every view and hands the zoom and locate buttons to IndoorTaskMap, which handles them
   * itself.
   */
  public void initUI(View view) {
    LayoutInflater inflater = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    mBtnAddShopMarker = view.findViewById(R.id.btn_add_shop_marker);
    mTxtAddPoiMaker = (TextView) view.findViewById(R.id.txt_new_poi_marker);
    mTitleView = (CommonTitleView) view.findViewById(R.id.view_title);

    mLayoutListFloor = (FrameLayout) view.findViewById(R.id.layout_floor_list);
    mListFloor = (ListView) view.findViewById(R.id.list_floor);
    mListFloor.setOnItemClickListener(mOnFloorItemClick);
    mListFloor.setOnScrollListener(onScrollListener);

    mFloorCoverUp = view.findViewById(R.id.floor_cover_up);
    mFloorCoverDown = view.findViewById(R.id.floor_cover_down);

    mBtnException = (LinearLayout) view.findViewById(R.id.btn_exception);

    mExceptionCardView = (IndoorTaskExceptionBottomCardView) view
        .findViewById(R.id.exception_bottom_card);
    mExceptionMaskView = view.findViewById(R.id.bg_exception_mask);

    mBtnAddPicture = (LinearLayout) view.findViewById(R.id.btn_add_picture);
    mBtnAddVideo = (LinearLayout) view.findViewById(R.id.btn_add_video);

    mLayoutShopOrStructure = (RelativeLayout) view.findViewById(R.id.layout_shop_or_structure);
    mBtnAddShop = (TextView) view.findViewById(R.id.btn_add_shop_picture);
    mBtnAddStructure = (TextView) view.findViewById(R.id.btn_add_structure_picture);
    mBtnAddParkLot = (TextView) view.findViewById(R.id.btn_add_parking_picture);
    mTxtCollectCount = (TextView) view.findViewById(R.id.txt_collect_count);

    mLayoutNeedCollectCount = (RelativeLayout) view.findViewById(R.id.layout_needcollect_count);

    mImgShowOrHideCollected = (ImageView) view.findViewById(R.id.img_hideorshow);
    mBtnHideCollected = (LinearLayout) view.findViewById(R.id.layout_hide_collected);
    // The tag has to be set here: isShowCollectedPoi and changeCollectionVisibility unbox it to
    // boolean, which would throw on a null tag.
    mBtnHideCollected.setTag(true);//true为显示采集过的点

    mBtnZoomin = (LinearLayout) view.findViewById(R.id.layout_zoomin);
    mBtnZoomout = (LinearLayout) view.findViewById(R.id.layout_zoomout);
    mBtnLocate = (LinearLayout) view.findViewById(R.id.layout_locate);
    mIndoorTaskMap.setLocateView(mBtnLocate);
    mIndoorTaskMap.setZoomView(mBtnZoomin, mBtnZoomout);
    // Replaces any earlier marker click handler on the shared map with this view's handler.
    mIndoorTaskMap.mTencentMap.setOnMarkerClickListener(mOnMarkerClick);

    mShopCardView = (IndoorTaskSelectPoiBottomCardView) view
        .findViewById(R.id.view_shop_bottom_card);

    // Forwards the card's index and hides only the card; unlike hideShopCard, it doesn't clear the
    // marker highlight or re-show the floor list.
    mShopCardView.setOnClickListener((index, type) -> {
      mOnCustomClickListener.onBottomCardItemClick(index);
      showOrHideView(mShopCardView, false);
    });

    mShopCardView.setOnClickCloseListener(v -> {
      hideShopCard();
    });

    mBtnAddBuildingConstruction = (TextView) view
        .findViewById(R.id.btn_add_building_construction);

    // Runs last, after mListFloor has been bound above.
    initIndoorFloorList();
  }

  /**
   * Fills the title and the collection summary, then sets which controls appear for the item's
   * subtype. Subtypes 24 and 36 also set the map's indoor state flag.
   */
  public void updateUI(IndoorDetailItem indoorDetailItem, IndoorTaskCollectionDTO taskCollectDTO) {
    mTitleView.setTitle(indoorDetailItem.getName());
    mIndoorTaskMap.mShopName = indoorDetailItem.getName();
    mIndoorTaskMap.mShopID = indoorDetailItem.getShineiIdString();
    mIndoorTaskMap.mMapIndoorState = indoorDetailItem.getSubType() == 24
        || indoorDetailItem.getSubType() == 36;
    StringBuilder collectCount = new StringBuilder();
    if (indoorDetailItem.getSubType() == 24
        || indoorDetailItem.getSubType() == 36) {
      // The first number is the count of collected POIs and the second is the POI total minus
      // unusable ones; for example, 5 collected of 20 with 2 unusable gives "5/18".
      collectCount
          .append(String.format(mContext.getString(R.string.poi_indoor_task_collect_number),
              taskCollectDTO.mPOIIds.size() + "/" +
                  (indoorDetailItem.getPoiCount() - taskCollectDTO.getUnablePoiCount())));
      // The new-shop and new-guide counts are appended only when non-zero, each preceded by two
      // spaces.
      if (taskCollectDTO.mNewPOIIds.size() > 0) {
        collectCount.append("  ");
        collectCount
            .append(String.format(mContext.getString(R.string.poi_indoor_task_collect_new_shop),
                taskCollectDTO.mNewPOIIds.size() + ""));
      }
      if (taskCollectDTO.mStructureIds.size() > 0) {
        collectCount.append("  ");
        collectCount
            .append(String.format(mContext.getString(R.string.poi_indoor_task_collect_new_guide),
                taskCollectDTO.mStructureIds.size() + ""));
      }
    } else if (indoorDetailItem.getSubType() == 26) {
      collectCount
          .append(String.format(mContext.getString(R.string.poi_indoor_task_collect_building_floor),
              taskCollectDTO.mStructureIds.size() + ""));
    }

    mTxtCollectCount.setText(collectCount.toString());

    // setSelection jumps straight to the current floor row, and the smooth scroll then brings it
    // fully into view.
    mListFloor.setSelection(mIndoorTaskMap.mCurrentIndoorFloorIndex);

    mListFloor.smoothScrollToPosition(mIndoorTaskMap.mCurrentIndoorFloorIndex);
    //处理楼层列表
    if (indoorDetailItem.getSubType() == 2) {
      mBtnException.setVisibility(View.GONE);
      showAddVideoBtn(false);
      mTitleView.setTitleRight(-1, null);
      showIndoorFloorList(false);
    } else if (indoorDetailItem.getSubType() == 26) {
      showIndoorFloorList(false);
      showAddPictureBtn(false);
      mExceptionCardView.setBuildingState();
      showAddVideoBtn(false);
      showIndoorFloorList(false);
    }

    // The map calls these when it enters or leaves an indoor floor view, so the floor controls
    // follow the map's own state rather than the caller's.
    mIndoorTaskMap.setOnIndoorStateChangeListener(new IndoorTaskMap.OnIndoorStateChangeListener() {
      @Override
      public void showIndoorFloor(String buildId, String floorName) {
        // Refreshed before the listener is told about the floor, so the list already shows the
        // current index.
        updateIndoorFloorList();
        mOnCustomClickListener.onFloorClick(buildId, floorName);
        showAddVideoBtn(true);
        showExceptionBtn(true);//显示异常按钮
      }

      @Override
      public void hideIndoorFloor() {
        showIndoorFloorList(false);
        hideShopLocatePopup();
        showShopOrStructPopup(false);
        showAddPictureBtn(false);
        showAddVideoBtn(false);
        showExceptionBtn(false);
      }
    });
  }

  private void initIndoorFloorList() {
    // Every method reads the map's floor list live, so the adapter has no copy of its own and
    // needs notifyDataSetChanged whenever the floor list or the current index changes.
    mListViewAdapter = new BaseAdapter() {
      @Override
      public int getCount() {
        if (mIndoorTaskMap.mFloorNames != null) {
          return mIndoorTaskMap.mFloorNames.size();
        } else {
          return 0;
        }
      }

      @Override
      public Object getItem(int position) {
        // Returns null for positions past the end, and also when there are no floor names.
        if (mIndoorTaskMap.mFloorNames != null
            && mIndoorTaskMap.mFloorNames.size() > position) {
          return mIndoorTaskMap.mFloorNames.get(position);
        }

        return null;
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new row on every call and doesn't reuse convertView.
        if (mIndoorTaskMap.mFloorNames != null) {
          FrameLayout frameLayout = new FrameLayout(mContext);
          // Spacing of 10 px goes between rows but not at the list's outer edges; with 3 floors,
          // the paddings are top 0/bottom 10, then 10/10, then 10/0.
          frameLayout.setPadding(0, position == 0 ? 0 : 10, 0, position == getCount() - 1 ? 0 : 10);

          TextView textView = new TextView(mContext);
          textView.setText(mIndoorTaskMap.mFloorNames.get(position));
          textView.setTextSize(14f);
          textView.setTextColor(mContext.getResources().getColor(R.color.alpha_black));

          // For the current floor, the background image is added before the text so that the white
          // text is drawn on top of it.
          if (position == mIndoorTaskMap.mCurrentIndoorFloorIndex) {
            textView.setTextColor(Color.WHITE);
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.indoor_bg_select_floor);
            frameLayout.addView(imageView);
          } else {
            textView.setTextColor(Color.BLACK);
          }
          frameLayout.addView(textView);
          textView.setGravity(Gravity.CENTER);
          return frameLayout;
        } else {
          return null;
        }
      }
    };

    mListFloor.setAdapter(mListViewAdapter);
  }

  /**
   * Asks the map to switch floors, and only commits the new index and resets the UI if the map
   * then reports a floor id of 0 or more.
   */
  private AdapterView.OnItemClickListener mOnFloorItemClick = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      mIndoorTaskMap.mTencentMap.setIndoorFloor(position);
      if (mIndoorTaskMap.mTencentMap.getIndoorFloorId() >= 0) {
        mIndoorTaskMap.mCurrentIndoorFloorIndex = position;
        mListViewAdapter.notifyDataSetChanged();
        mLayoutShopOrStructure.setVisibility(View.GONE);
        // Scrolls the tapped row to half of 82 dp from the top of the list, which is about 41 dp.
        mListFloor.smoothScrollToPositionFromTop(position, DensityUtil.dip2px(82) / 2);
        showExceptionCard(false);
        hideShopCard();
      }
    }
  };

  /**
   * Shows fade covers at the list's edges while rows extend more than 10 px past the top or
   * bottom, and hides them otherwise.
   */
  private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {

      // Returns early when there are no laid-out rows yet, because getChildAt(0) would be null.
      if (mListFloor.getChildCount() == 0) {
        return;
      }

      // Only the first adapter row can be partly above the top, so the top cover is updated only
      // while that row is the first one visible.
      if (firstVisibleItem == 0) {//处理位于顶部时候
        if (mListFloor.getChildAt(0).getTop() < -10) {
          mFloorCoverUp.setVisibility(View.VISIBLE);
        } else {
          mFloorCoverUp.setVisibility(View.GONE);
        }
      }
      // The last row is visible here, so its bottom edge compared with the list height tells how
      // far it overflows.
      if (firstVisibleItem + visibleItemCount == totalItemCount) {//处理位于底部时候

        View lastChildView = mListFloor.getChildAt(mListFloor.getChildCount() - 1);

        if (lastChildView != null
            && (lastChildView.getBottom() - mListFloor.getHeight() > 10)) {
          mFloorCoverDown.setVisibility(View.VISIBLE);
        } else {
          mFloorCoverDown.setVisibility(View.GONE);
        }

      }
    }
  };

  /**
   * Hides the list and the add-marker popup when there are no floors; otherwise it shows the list
   * only while neither bottom card is visible.
   */
  public void updateIndoorFloorList() {
    if (ListUtil.isEmpty(mIndoorTaskMap.mFloorNames)) {
      showIndoorFloorList(false);
      hideShopLocatePopup();
    } else {
      //有Shop底卡片/Exption底卡片显示的时候，楼层列表应该不显示
      if (!isBottomCardVisible()) {
        mListFloor.setSelection(mIndoorTaskMap.mCurrentIndoorFloorIndex);
        showIndoorFloorList(true);
        mListViewAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Reports a new marker at the map's camera centre, with an empty id to tell it apart from
   * existing markers.
   */
  public void addShopOrParkingMarker(boolean isInShop) {
    mOnCustomClickListener.onMarkerClick("", mIndoorTaskMap.mTencentMap.getCameraPosition().target, isInShop);
    hideShopLocatePopup();
  }

  /**
   * Stores the list itself rather than a copy, then redraws all markers with none highlighted.
   */
  public void setPoiMarkerOnMap(ArrayList<PoiMarkerInfo> markers) {
    logger.debug("markers s size is: " + markers.size());
    mIndoorTaskMap.clearMarker();
    mMarkers = markers;
    for (PoiMarkerInfo marker : markers) {
      mIndoorTaskMap.addMark(marker, null);
    }
  }

  /**
   * Passing null draws every marker unselected; otherwise addMark is given the selected position
   * to compare against each marker.
   */
  private void updateSelectedMarker(LatLng selectedMarkerLatLng) {
    mIndoorTaskMap.clearMarker();
    for (PoiMarkerInfo marker : mMarkers) {
      mIndoorTaskMap.addMark(marker, selectedMarkerLatLng);
    }
  }

  /**
   * Swaps the icon between its normal and big version for the three known icon types: big when the
   * marker's position equals curLatLng, normal when it doesn't. Any other icon is left unchanged.
   */
  private void changeMarkerIcon(PoiMarkerInfo poiMarkerInfo, LatLng curLatLng) {
    if (poiMarkerInfo.latLng.equals(curLatLng)) {
      if (poiMarkerInfo.resId == R.mipmap.indoor_cluster_marker) {
        poiMarkerInfo.resId = R.mipmap.indoor_cluster_marker_big;
      } else if (poiMarkerInfo.resId == R.mipmap.indoor_red_cluster_item) {
        poiMarkerInfo.resId = R.mipmap.indoor_red_cluster_item_big;
      } else if (poiMarkerInfo.resId == R.mipmap.indoor_blue_cluster_item) {
        poiMarkerInfo.resId = R.mipmap.indoor_blue_cluster_item_big;
      }
    } else {
      if (poiMarkerInfo.resId == R.mipmap.indoor_cluster_marker_big) {
        poiMarkerInfo.resId = R.mipmap.indoor_cluster_marker;
      } else if (poiMarkerInfo.resId == R.mipmap.indoor_red_cluster_item_big) {
        poiMarkerInfo.resId = R.mipmap.indoor_red_cluster_item;
      } else if (poiMarkerInfo.resId == R.mipmap.indoor_blue_cluster_item_big) {
        poiMarkerInfo.resId = R.mipmap.indoor_blue_cluster_item;
      }
    }
  }

  /**
   * Centres the camera on the tapped marker, highlights it, hides the add-marker popup and
   * notifies the listener.
   */
  private TencentMap.OnMarkerClickListener mOnMarkerClick = new TencentMap.OnMarkerClickListener() {
    @Override
    public boolean onMarkerClick(Marker marker) {
      try {
        mIndoorTaskMap.mTencentMap.animateCamera(CameraUpdateFactory.newLatLng
            (
                marker.getPosition()
            ));

        // Markers with no PoiMarkerInfo tag are reported with a null id and as not a shop.
        String markerId = null;
        boolean isShop = false;
        if (marker.getTag() != null) {
          PoiMarkerInfo poiMarkerInfo = (PoiMarkerInfo) marker.getTag();
          markerId = poiMarkerInfo.markerId;
          // A poiType of 0 is treated as a shop; every other value is treated as not a shop.
          if (poiMarkerInfo.poiType == 0) {
            isShop = true;
          }
        }

        updateSelectedMarker(marker.getOptions().getPosition());
        hideShopLocatePopup();
        mOnCustomClickListener.onMarkerClick(markerId, marker.getPosition(), isShop);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }

  };

  public void setOnCustomClickListener(OnCustomEventListener onCustomClickListener) {
    mOnCustomClickListener = onCustomClickListener;
  }

  /**
   * Receives the map and card events that need task data; the floor callback carries the building
   * id and floor name supplied by IndoorTaskMap.
   */
  public interface OnCustomEventListener {
    public void onFloorClick(String buildId, String floorName);

    public void onMarkerClick(String markerId, LatLng latLng, boolean isShop);

    public void onBottomCardItemClick(int clickType);
  }

  /**
   * Sends every button, the title back and help actions, and the exception card and its mask to
   * one listener, which must tell them apart by view. The views must already be bound by initUI.
   */
  public void setOnClickListener(View.OnClickListener onClickListener) {
    mTitleView.setBackClickListener(onClickListener);

    mTitleView.setTitleRight(R.drawable.common_ic_help, onClickListener);

    mLayoutNeedCollectCount.setOnClickListener(onClickListener);
    mBtnAddPicture.setOnClickListener(onClickListener);
    mBtnAddVideo.setOnClickListener(onClickListener);
    mBtnException.setOnClickListener(onClickListener);

    mBtnAddShop.setOnClickListener(onClickListener);
    mBtnAddParkLot.setOnClickListener(onClickListener);
    mBtnAddStructure.setOnClickListener(onClickListener);
    mBtnHideCollected.setOnClickListener(onClickListener);
    mBtnAddShopMarker.setOnClickListener(onClickListener);

    mExceptionCardView.setExceptionClickListener(onClickListener);
    mExceptionMaskView.setOnClickListener(onClickListener);

    mBtnAddBuildingConstruction.setOnClickListener(onClickListener);
  }

  private void showOrHideView(View view, boolean isShow) {
    view.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows and fills the shop card without hiding the popups or the floor list, unlike
   * showShopCard.
   */
  public void setBottomShopCard(shineiPoiTask poiTask) {
    showOrHideView(mShopCardView, true);
    mShopCardView.setData(poiTask);
  }

  public void showExceptionBtn(boolean isShow) {
    showOrHideView(mBtnException, isShow);
  }

  public void showAddVideoBtn(boolean isShow) {
    showOrHideView(mBtnAddVideo, isShow);
  }

  public void showAddPictureBtn(boolean isShow) {
    showOrHideView(mBtnAddPicture, isShow);
  }

  public void showShopOrStructPopup(boolean isShow) {
    showOrHideView(mLayoutShopOrStructure, isShow);
  }

  /**
   * The tag records whether a new marker is a shop (true) or a parking space (false); the label
   * text follows the same choice.
   */
  public void showAddShopLocatePopup(boolean isInshopTask, boolean isShow) {
    if (isInshopTask) {
      mTxtAddPoiMaker.setText("在此处新增店铺");
    } else {
      mTxtAddPoiMaker.setText("在此处新增车位");
    }
    mBtnAddShopMarker.setTag(isInshopTask);
    showOrHideView(mBtnAddShopMarker, isShow);
  }

  public void hideShopLocatePopup() {
    showOrHideView(mBtnAddShopMarker, false);
  }

  private void showIndoorFloorList(boolean isShow) {
    showOrHideView(mLayoutListFloor, isShow);
  }

  /**
   * The mask is toggled together with the card so that a tap outside the card reaches the shared
   * click listener.
   */
  public void showExceptionCard(boolean isShow) {
    showOrHideView(mExceptionCardView, isShow);
    showOrHideView(mExceptionMaskView, isShow);
  }

  /**
   * Anything not VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE.
   */
  private void reverseVisibility(View view) {
    showOrHideView(view, !(view.getVisibility() == View.VISIBLE));
  }

  public void changeShopOrStructPopupVisibility() {
    reverseVisibility(mLayoutShopOrStructure);
  }

  /**
   * Closing the card brings the floor list back if there are floors; opening it hides the
   * add-marker popup, the shop/structure popup and the floor list.
   */
  public void changeExceptionCardVisibility() {
    if (mExceptionCardView.getVisibility() == View.VISIBLE) {
      showExceptionCard(false);
      updateIndoorFloorList();//显示楼层列表
    } else {
      showExceptionCard(true);
      hideShopLocatePopup();
      showShopOrStructPopup(false);
      showIndoorFloorList(false);//隐藏楼层列表
    }

  }

  /**
   * A non-null task shows the card, hides the popups and the floor list, and reports a display
   * event. Null hides the card, clears the marker highlight and re-evaluates the floor list.
   */
  public void showShopCard(shineiPoiTask poiTask) {
    if (poiTask != null) {
      mShopCardView.setData(poiTask);
      showOrHideView(mShopCardView, true);

      hideShopLocatePopup();
      showShopOrStructPopup(false);

      showIndoorFloorList(false);
      BeaconReporter.report(IndoorBury.IndoorPoi.INDOOR_POI_BOTTOMCARD_SHOW);
    } else {
      showOrHideView(mShopCardView, false);
      updateSelectedMarker(null);
      updateIndoorFloorList();//显示楼层列表
    }
  }

  public void hideShopCard() {
    showShopCard(null);
  }

  /**
   * updateIndoorFloorList uses this to keep the floor list hidden behind either card.
   */
  public boolean isBottomCardVisible() {
    return mShopCardView.getVisibility() == View.VISIBLE
        || mExceptionCardView.getVisibility() == View.VISIBLE;
  }

  /**
   * Flips the tag and swaps the icon: while collected points are shown, the icon becomes the hide
   * icon and the tag becomes false.
   */
  public void changeCollectionVisibility() {
    if ((boolean) mBtnHideCollected.getTag()) {
      mImgShowOrHideCollected.setImageResource(R.drawable.indoor_hide_icon);
      mBtnHideCollected.setTag(false);//true为显示采集过的点
    } else {
      mImgShowOrHideCollected.setImageResource(R.drawable.indoor_show_icon);
      mBtnHideCollected.setTag(true);//true为显示采集过的点
    }
  }

  public boolean isShowCollectedPoi() {
    return (boolean) mBtnHideCollected.getTag();//true为显示采集过的点
  }

  /**
   * True only while the add-marker popup is VISIBLE.
   */
  public boolean isAddShopMarkerShow() {
    return mBtnAddShopMarker.getVisibility() == View.VISIBLE ? true : false;
  }

  /**
   * Switches to the building layout: the video, picture, floor-list and collected-toggle controls
   * are hidden and the construction button is shown.
   */
  public void setBuildingViewState() {
    showAddVideoBtn(false);
    showAddPictureBtn(false);
    showIndoorFloorList(false);
    mBtnHideCollected.setVisibility(View.GONE);
    mBtnAddBuildingConstruction.setVisibility(View.VISIBLE);
  }

  /**
   * Moves the camera instantly to the given coordinates, whereas marker taps animate it.
   */
  public void moveMapCameraToPosition(double latitude, double longitude) {
    mIndoorTaskMap.mTencentMap.moveCamera
        (
            CameraUpdateFactory.newLatLng
                (
                    new LatLng(latitude, longitude))
        );
  }
}
