/*
 * Lists a contest's POI tasks and lets the user narrow them with a collect-type (status) filter
 * and up to three detail filters. fetchTasks builds a request Bundle from contestId, floorId,
 * collectType and the chosen detail values, then sends command 1008. networkCallback stores the
 * task, select and status lists from the response and sets the two range values in PoiConstants.
 * onComplete then rebuilds the filter views, feeds the adapter and copies the tasks into
 * SearchChallengeActivity's static source list. Filter views are created once and later only
 * relabeled, and selectedFilters keeps at most one chosen value per filter key. Fetches run in
 * onResume and again after every filter choice.
 */
package com.tencent.easyearn.poi.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.challenge.adapter.ChallengeListAdapter;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.poi.ui.widge.FilterItemView;

import ralsaRix.contestPOIList;
import ralsaRix.contestSelect;
import ralsaRix.poiStatusSelect;
import ralsaRix.poirsqTaskByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengePointActivity extends Activity implements View.OnClickListener {
	private RefreshListView challengeListView;
	private ChallengeListAdapter challengeAdapter;

	private Context context;
	private RelativeLayout searchChallengeLayout;
	private ImageView challengeMap;

	/**
	 * Replaced by each 1008 response. List positions map to it shifted by one, so position 1 reads
	 * index 0.
	 */
	private List<poirsqTaskByLocation> taskList = new ArrayList<>();

	private ArrayList<contestSelect> selectList = new ArrayList<>();
	private ArrayList<poiStatusSelect> statusList = new ArrayList<>();

	ArrayList<String> buildingValues = new ArrayList<>();
	ArrayList<String> pointValues = new ArrayList<>();
	ArrayList<String> floorValues = new ArrayList<>();

	/**
	 * Keys of the first three entries of selectList, in order. They double as the keys under which
	 * selectedFilters records a choice.
	 */
	String buildingKey = "";
	String pointKey = "";
	String floorKey = "";

	// 保存已选过的值
	private HashMap<String, String> selectedFilters = new HashMap<>();

	/**
	 * Rebuilt from selectedFilters by collectDetailFilter just before each fetch and sent as
	 * detail_filter_data.
	 */
	private HashMap<String, String> detailFilterData = new HashMap<>();

	/**
	 * Key of the detail filter most recently opened by showDetailFilter; a tapped detail item
	 * records its value under this key.
	 */
	private String currentFilterKey = "";
	private List<FilterItemView> filterItems = new ArrayList<>();

	private String challengeName = "";
	private int contestId;
	/**
	 * Sent as floor_id on every fetch; nothing in this class changes it from -100.
	 */
	private int floorId = -100;
	int toggleState = 0; // 0代表需要显示筛选筛选，1代表需要隐藏筛选

	/**
	 * Starts at 0, is replaced by the filter type of the tapped status item, and is sent as
	 * collect_type and as filter_type to the map screen.
	 */
	private int collectType = 0; // 收集类别

	private TextView buildingText;
	private TextView pointText;
	private TextView floorText;

	private ArrayList<FilterItemView> statusItems = new ArrayList<>();

	/**
	 * Set once the status views have been added to collectTypeFilterLayout; after that they are
	 * only relabeled.
	 */
	private boolean statusInitialized = false;

	/**
	 * Set after the first addDetailFilterItems call, so that detail views are added to the layout
	 * only once.
	 */
	private boolean detailItemsInitialized = false;

	private LinearLayout collectTypeFilterLayout;
	private View collectTypeFilterLayer;
	private LinearLayout detailFilterLayout;
	private View detailFilterLayer;

	private ImageView collectTypeFilter;

	/**
	 * Receives the 1008 response; onComplete pushes what handleResponse stored into the views.
	 */
	private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
		private contestPOIList contestResponse;

		@Override
		public Boolean handleResponse(UniPacket u, int cmd) {
			try {
				// A non-zero result code returns false before any field changes. An exception
				// while reading the packet is printed and still returns true.
				int result = (Integer) u.get("");
				if (result != 0) {
					return false;
				}
				switch (cmd) {
				case 1008:
					contestResponse = ((contestPOIList) u.get("respond"));
					taskList = contestResponse.getVtasklist();
					selectList = contestResponse.getSelect_list();
					statusList = contestResponse.getPoiStatus_list();
					PoiConstants.challengeCollectRange = contestResponse.getChallenge_collect_range(); // 设置挑战赛打点收集距离
					PoiConstants.saveOrSubmitRange = contestResponse.getSave_or_submit_range(); // 挑战赛保存或提交打点距离
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onFailure(int timeNow) {
			// Failure only shows a toast; the lists from the last good response stay in place.
			ToastUtil.show(context.getString(R.string.network_fail));
		}

		@Override
		public void onComplete(boolean isCache, int cmd) {
			// Filters are rebuilt before the adapter gets taskList. The same list then seeds the
			// search screen, so a search covers exactly the tasks shown here.
			refreshFilters();

			challengeAdapter.setLocations(taskList);

			SearchChallengeActivity.setSourceList(taskList);

			challengeAdapter.notifyDataSetChanged();
		}
	};

	private void setupBackButton() {
		ImageView titleBack = (ImageView) this.findViewById(R.id.challenge_backBtn);
		titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Creates filterItemCount item views only on the first call. Later calls add nothing, so if
	 * the first response gave a maximum of 5, a filter with 8 values later still shows only its
	 * first 5.
	 */
	private void addDetailFilterItems(int filterItemCount) {
		// 确保子筛选选项只被添加一次
		if (!detailItemsInitialized) {
			for (int i = 0; i < filterItemCount; i++) {
				final FilterItemView filterItem = new FilterItemView(this);

				filterItems.add(filterItem);

				filterItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tap closes the detail panel (true hides it), marks this item and
						// records its text under currentFilterKey. It then refetches even when the
						// value was already chosen.
						setDetailFilterVisible(true);
						filterItem.setSelected(true);

						if (!isFilterSelected(currentFilterKey, filterItem.getDesc())) {
							// One value per key: a new choice replaces the earlier one for the
							// same filter.
							if (selectedFilters.containsKey(currentFilterKey)) {
								selectedFilters.remove(currentFilterKey);
							}

							selectedFilters.put(currentFilterKey, filterItem.getDesc());
						}

						fetchTasks();
					}

				});

				detailFilterLayout.addView(filterItem);
			}

			detailItemsInitialized = true;
		}
	}

	private void setFilterLabels(String challengeBuilding, String challengePoint, String challengeFloor) {
		buildingText.setText(challengeBuilding);
		pointText.setText(challengePoint);
		floorText.setText(challengeFloor);
	}

	/**
	 * Labels the first n views with the n values and hides the rest; with 4 views and 2 values,
	 * views 0 and 1 show and views 2 and 3 are GONE. Each visible view is marked from
	 * selectedFilters, and a null list leaves every view as it was.
	 */
	private void refreshDetailItems(String filterItemKey, ArrayList<String> filterItemValues) {
		if (filterItemValues != null) {
			for (int i = 0; i < filterItems.size(); i++) {
				FilterItemView filterView = filterItems.get(i);

				if (i < filterItemValues.size()) {
					filterView.setVisibility(View.VISIBLE);

					filterView.setDesc(filterItemValues.get(i));

					filterView.setDescText(filterItemValues.get(i));

					if (isFilterSelected(filterItemKey, filterView.getDesc())) {
						filterView.setSelected(true);
					} else {
						filterView.setSelected(false);
					}
				} else {
					filterView.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Relabels views and entries pairwise up to the shorter list, so extra views keep their old
	 * labels. The label is name plus count in parentheses, for example keyname A with count 3
	 * gives "A(3)". The item whose type equals collectType is highlighted.
	 */
	private void updateStatusItems(ArrayList<poiStatusSelect> statusList) {
		if (statusItems != null && statusItems.size() != 0 && statusList != null && statusList.size() != 0) {
			for (int i = 0; i < statusItems.size() && i < statusList.size(); i++) {
				FilterItemView statusItem = statusItems.get(i);
				poiStatusSelect status = statusList.get(i);

				String desc = status.getKeyname() + "(" + status.getCount() + ")";
				statusItem.setDesc(desc);
				statusItem.setDescText(desc);
				statusItem.setmFilterType(status.getSelect_type());

				if (statusItem.getmFilterType() == collectType) {
					statusItem.setSelected(true);
				} else {
					statusItem.setSelected(false);
				}
			}
		}
	}

	/**
	 * true hides the detail panel and its overlay; false shows both.
	 */
	private void setDetailFilterVisible(boolean detailFilterVisible) {
		if (detailFilterVisible) {
			detailFilterLayout.setVisibility(View.GONE);
			detailFilterLayer.setVisibility(View.GONE);
		} else {
			detailFilterLayout.setVisibility(View.VISIBLE);
			detailFilterLayer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only if selectedFilters maps key to exactly v; key must be non-null since equals is
	 * called on it.
	 */
	private boolean isFilterSelected(String key, String v) {
		for (Map.Entry<String, String> entry : selectedFilters.entrySet()) {
			if (key.equals(entry.getKey())) {
				if (v.equals(entry.getValue())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Must run after setContentView. It also assigns the filter layouts that onComplete fills, so
	 * it must finish before the first fetch in onResume.
	 */
	private void initViews() {

		challengeListView = (RefreshListView) findViewById(R.id.challenge_list_view);

		challengeAdapter = new ChallengeListAdapter(context);
		challengeListView.setAdapter(challengeAdapter);
		challengeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//position是从1开始的 
				if (DistanceStrategy.isWithinRange(taskList.get(position - 1), PoiConstants.challengeCollectRange)) {
					Intent intent = new Intent();
					intent.setClass(ChallengePointActivity.this, PoiTaskReviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, (Serializable) taskList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// Out of range: only a toast naming the required range, and no navigation.
					ToastUtil.show(DistanceStrategy.getDistanceRangeError(context, PoiConstants.challengeCollectRange));
				}

			}
		});
		// Both pull gestures are off, so the list changes only through fetchTasks.
		challengeListView.setPullRefreshEnable(false);
		challengeListView.setPullLoadEnable(false);

		// The search screen works on the list that onComplete passed to setSourceList.
		searchChallengeLayout = (RelativeLayout) findViewById(R.id.search_challenge_layout);
		searchChallengeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(context, SearchChallengeActivity.class);
				startActivity(intent);
			}
		});

		challengeMap = (ImageView) findViewById(R.id.challenge_map);
		challengeMap.setOnClickListener(this);

		collectTypeFilter = (ImageView) findViewById(R.id.collect_type_filter);
		collectTypeFilter.setOnClickListener(this);

		TextView allTaskTitleTxt;
		allTaskTitleTxt = (TextView) findViewById(R.id.all_challenge_task_title);
		allTaskTitleTxt.setOnClickListener(this);

		RelativeLayout challengeBuilding = (RelativeLayout) findViewById(R.id.challenge_building);
		challengeBuilding.setOnClickListener(this);

		RelativeLayout challengePoint = (RelativeLayout) findViewById(R.id.challenge_point);
		challengePoint.setOnClickListener(this);

		RelativeLayout challengeFloor = (RelativeLayout) findViewById(R.id.challenge_floor);
		challengeFloor.setOnClickListener(this);

		buildingText = (TextView) findViewById(R.id.building_tv);
		pointText = (TextView) findViewById(R.id.point_tv);
		floorText = (TextView) findViewById(R.id.floor_tv);

		initCollectFilter();

		initDetailFilter();
	}

	/**
	 * Highlights every status item whose filter type equals selectStatus and clears the rest.
	 */
	private void updateStatusSelection(int selectStatus) {
		for (int i = 0; i < statusItems.size(); i++) {
			FilterItemView statusItem = statusItems.get(i);

			if (statusItem.getmFilterType() == selectStatus) {
				statusItem.setSelected(true);
			} else {
				statusItem.setSelected(false);
			}
		}
	}

	private void showDetailFilter(String filterItemKey, ArrayList<String> filterItemValues) {
		// The collect-type panel is closed first, so at most one of the two panels is open.
		setCollectFilterVisible(true);

		// 子筛选已显示则隐藏，已隐藏则显示；随后刷新子筛选的显示列表。
		if (detailFilterLayout.getVisibility() == View.VISIBLE) {
			setDetailFilterVisible(true);
		} else if (detailFilterLayout.getVisibility() == View.GONE) {
			setDetailFilterVisible(false);
		}

		// Set before any item is tapped, so the tap records its value under this filter's key.
		currentFilterKey = filterItemKey;
		refreshDetailItems(currentFilterKey, filterItemValues);
	}

	/**
	 * true hides the collect-type panel and its overlay; false shows both.
	 */
	private void setCollectFilterVisible(boolean collectTypeFilterVisible) {
		if (collectTypeFilterVisible) {
			collectTypeFilterLayout.setVisibility(View.GONE);
			collectTypeFilterLayer.setVisibility(View.GONE);
		} else {
			collectTypeFilterLayout.setVisibility(View.VISIBLE);
			collectTypeFilterLayer.setVisibility(View.VISIBLE);
		}
	}

	private void initCollectFilter() {
		collectTypeFilterLayer = findViewById(R.id.collect_type_filter_layer);
		// Taps on the overlay reach onClick, which closes the panels.
		collectTypeFilterLayer.setOnClickListener(this);

		collectTypeFilterLayout = (LinearLayout) findViewById(R.id.collect_type_filter_ll);
	}

	private void initDetailFilter() {
		detailFilterLayout = (LinearLayout) findViewById(R.id.detail_filter_ll);
		detailFilterLayer = findViewById(R.id.detail_filter_layer);
		detailFilterLayer.setOnClickListener(this);
	}

	/**
	 * The first non-empty status list creates one clickable view per entry and sets
	 * statusInitialized. An empty first list leaves the flag false, so a later response can still
	 * create the views.
	 */
	private void buildStatusItems() {
		if (statusInitialized) {
			updateStatusItems(statusList);
		} else {
			if (statusList != null && statusList.size() > 0) {
				for (int i = 0; i < statusList.size(); i++) {
					final poiStatusSelect status = statusList.get(i);
					final FilterItemView statusItem = new FilterItemView(this);

					String desc = status.getKeyname() + "(" + status.getCount() + ")";
					statusItem.setDesc(desc);
					statusItem.setDescText(desc);
					statusItem.setmFilterType(status.getSelect_type());
					statusItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The chosen type becomes collectType and the panel closes.
							// toggleState flips so that the next title tap opens the panel again,
							// and then the tasks are refetched.
							collectType = statusItem.getmFilterType();
							updateStatusSelection(collectType);

							setCollectFilterVisible(true);

							toggleCollectState();

							fetchTasks();
						}

					});

					statusItems.add(statusItem);

					collectTypeFilterLayout.addView(statusItem);
				}

				statusInitialized = true;
			}
		}
	}

	/**
	 * Only entries 0, 1 and 2 are read, as building, point and floor; later entries are ignored.
	 * Each value list gets "全部" at its front, or becomes just ["全部"] when empty or null. The view
	 * count is the largest list, so 3, 0 and 5 values give 4, 1 and 6, and 6 views are requested.
	 */
	private void setupFilters() {
		if (selectList != null && selectList.size() != 0) {
			int mMaxFilterCount = 1;
			for (int i = 0; i < selectList.size(); i++) {
				contestSelect select = selectList.get(i);

				if (i == 0) {
					buildingKey = select.getKeyname();
					if (select.getValues() != null && select.getValues().size() != 0) {
						buildingValues = select.getValues();
						buildingValues.add(0, "全部");
					} else {
						buildingValues.clear();
						buildingValues.add("全部");
					}
					mMaxFilterCount = buildingValues.size();
				} else if (i == 1) {
					pointKey = select.getKeyname();
					if (select.getValues() != null && select.getValues().size() != 0) {
						pointValues = select.getValues();
						pointValues.add(0, "全部");
					} else {
						pointValues.clear();
						pointValues.add("全部");
					}
					mMaxFilterCount = mMaxFilterCount > pointValues.size() ? mMaxFilterCount : pointValues.size();
				} else if (i == 2) {
					floorKey = select.getKeyname();
					if (select.getValues() != null && select.getValues().size() != 0) {
						floorValues = select.getValues();
						floorValues.add(0, "全部");
					} else {
						floorValues.clear();
						floorValues.add("全部");
					}
					mMaxFilterCount = mMaxFilterCount > floorValues.size() ? mMaxFilterCount : floorValues.size();
				}
			}

			setFilterLabels(buildingKey, pointKey, floorKey);
			LogUtils.v("dsx0324", "mMaxFilterCount is:" + mMaxFilterCount);

			addDetailFilterItems(mMaxFilterCount);
		}
	}

	private void refreshFilters() {
		setupFilters();
		buildStatusItems();
	}

	/**
	 * Flips between 0 and 1; from 1, 2 % 2 gives 0.
	 */
	private int toggleCollectState() {
		toggleState++;
		toggleState %= 2;

		return toggleState;
	}

	private void loadIntentExtras() {
		// 获取传送过来的Bundle对象
		Bundle bundle = getIntent().getExtras();
		// 从bundle中取数据
		contestId = bundle.getInt("contest_id", 0);
		challengeName = bundle.getString("challenge_name");
		RefreshPoiDataOnMap.isClustered = false;
	}

	private void fetchTasks() {
		POIRetrieveData f = new POIRetrieveData(this);

		Bundle b = new Bundle();
		b.putInt("contest_id", contestId);
		b.putInt("floor_id", floorId);
		b.putInt("collect_type", collectType);
		b.putInt("from_page_challenge", 0);

		// Must run before putSerializable so the map holds the current choices.
		collectDetailFilter();
		b.putSerializable("detail_filter_data", detailFilterData);

		f.fetchData(1008, networkCallback, b);
	}

	/**
	 * Skips null entries or keys and drops null values, and sends "全部" as an empty string. For
	 * example {building: 全部, floor: F2} becomes {building: "", floor: F2}.
	 */
	private void collectDetailFilter() {
		detailFilterData.clear();

		for (Map.Entry<String, String> entry : selectedFilters.entrySet()) {
			if (entry == null || entry.getKey() == null) {
				continue;
			}

			if ("全部".equals(entry.getValue())) {
				detailFilterData.put(entry.getKey().toString(), "");
			} else {
				if (entry.getValue() != null) {
					detailFilterData.put(entry.getKey().toString(), entry.getValue().toString());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The map screen receives the challenge name, contest id and current collectType.
		if (viewId == R.id.challenge_map) {
			// 地图
			Intent intent = new Intent(ChallengePointActivity.this, ChallengeMapActivity.class);
			intent.putExtra("challenge_name", challengeName);
			intent.putExtra("contest_id", contestId);
			intent.putExtra("filter_type", collectType);
			startActivity(intent);
		} else if (viewId == R.id.collect_type_filter || viewId == R.id.all_challenge_task_title) {
			// 隐藏子筛选
			setDetailFilterVisible(true);

			// The state is flipped first and then read: from 0 it becomes 1 and the panel opens,
			// and the next tap returns it to 0 and closes it.
			toggleCollectState();

			if (toggleState == 0) {
				// 隐藏title筛选选项
				setCollectFilterVisible(true);
			} else if (toggleState == 1) {
				// 显示title筛选选项
				setCollectFilterVisible(false);
			}
		} else if (viewId == R.id.collect_type_filter_layer) {
			// Closing through the overlay also flips toggleState, so the next title tap opens the
			// panel rather than closing it again.
			toggleCollectState();
			setCollectFilterVisible(true);

			setDetailFilterVisible(true);
		} else if (viewId == R.id.challenge_building) {
			// 建筑
			showDetailFilter(buildingKey, buildingValues);
		} else if (viewId == R.id.challenge_point) {
			// 兴趣点
			showDetailFilter(pointKey, pointValues);
		} else if (viewId == R.id.challenge_floor) {
			// 楼层
			showDetailFilter(floorKey, floorValues);
		} else if (viewId == R.id.detail_filter_layer) {
			// Tapping outside the detail items closes only the detail panel.
			setDetailFilterVisible(true);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_point);
		// Assigned before initViews because the adapter and the click handlers use context.
		context = this;

		loadIntentExtras();

		setupBackButton();

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches each time the screen returns to the front, for example after the review screen
		// closes.
		fetchTasks();
	}

}
