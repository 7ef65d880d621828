/*
 * Lists POI tasks fetched with request 102 and lets the user narrow them by distance and type
 * through one shared filter popup. Every load sends three condition values; taskCallback unwraps
 * the task list from the answer and replaces poiList, and the adapter redraws from it. Picking an
 * entry in either popup updates its condition, reloads the list and relabels the tab, while
 * tapping a row opens the order sheet for that task. Page start and end are reported to
 * StatService on resume and pause.
 */
package com.tencent.easyearn.poi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.activity.poi_order_sheet.POIOrderSheetActivity;
import com.tencent.easyearn.poi.view.FilterListener;
import com.tencent.easyearn.poi.view.FilterPopup;
import com.tencent.stat.StatService;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskListByLocation;

import java.util.ArrayList;
import java.util.List;

public class POIlistActivity extends Activity implements FilterListener{
	/**
	 * FILTER_NONE is the value sent for a condition when the first option of its popup is picked.
	 */
	public static int FILTER_NONE  = -1, DISTANCE_ALL = 0, TYPE_TWO = 2, TYPE_ONE = 1, TYPE_THREE = 3;

    public static int SORT_ONE = 1, SORT_THREE = 3, SORT_TWO = 2;
    
    public static String CONDITION_KEY_3 = "condition_3", CONDITION_KEY_1 = "condition_1", CONDITION_KEY_2 = "condition_2";

	private ListView listView;

	Context context;

	// filter
	String[] distanceOptions = {"全部", "200", "500", "1000"};
	/**
	 * Option lists shown by the popups; the position of a pick, not its text, becomes the
	 * condition value, so the order of entries fixes what is sent.
	 */
	String[] typeOptions = {"全部", "门脸未拍", "电话未拍", "地址未拍", "水牌未拍", "写字楼/商厦", "景区", "停车场"};

    /**
     * condition1Value follows the distance popup and condition2Value the type popup; all three
     * start unfiltered.
     */
    int condition1Value = FILTER_NONE, condition2Value = FILTER_NONE, condition3Value = FILTER_NONE;

	/**
	 * Positions last picked in each popup, starting at the first option; each is passed to the
	 * popup when it reopens.
	 */
	int distanceSelected = 0, typeSelected = 0;
	FilterPopup filterPopup;



	/**
	 * Backing list of the adapter; it is refilled in place so the adapter keeps the same
	 * reference.
	 */
	List<poirsqTaskByLocation> poiList = new ArrayList<poirsqTaskByLocation>();

	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return poiList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is offered.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.poi_view_listitem, null);

			}
			TextView name = (TextView) convertView.findViewById(R.id.tv_item_name);
			TextView address = (TextView) convertView.findViewById(R.id.tv_item_address);
            TextView menPaiNumber = (TextView) convertView.findViewById(R.id.tv_item_menPaiNumber);
            TextView type = (TextView) convertView.findViewById(R.id.tv_type);
			TextView menpaiMark  = (TextView) convertView.findViewById(R.id.tv_menpai_mark);
			TextView menpaiState = (TextView) convertView.findViewById(R.id.tv_menpai_state);
			TextView shupaiMark  = (TextView) convertView.findViewById(R.id.tv_shupai_mark);
			TextView shupaiState = (TextView) convertView.findViewById(R.id.tv_shupai_state);

			poirsqTaskByLocation temp = poiList.get(position);
			name.setText(temp.getName());
			address.setText(temp.getAddress());

			// menPaiNumber stays unset: poirsqTaskByLocation carries no house-number words (no entrywords).

			// Views are recycled, so the marks are made visible again before types 3 and 4 hide
			// them, and types outside 1 to 4 clear the type text.
			menpaiMark.setVisibility(View.VISIBLE);
			menpaiState.setVisibility(View.VISIBLE);
			shupaiMark.setVisibility(View.VISIBLE);
			shupaiState.setVisibility(View.VISIBLE);
			// Types 1 and 2 differ only in the type label and set the same two mark texts; types 3
			// and 4 hide all four mark and state views.
			switch (temp.getData_type()) {
				case 1: {
					type.setText("门脸");
					menpaiMark.setText("地址");
					shupaiMark.setText("电话");
					break;
				}
				case 2: {
					type.setText("写字楼");
					menpaiMark.setText("地址");
					shupaiMark.setText("电话");
					break;
				}
				case 3: {
					type.setText("景区");

					menpaiMark.setVisibility(View.GONE);
					menpaiState.setVisibility(View.GONE);
					shupaiMark.setVisibility(View.GONE);
					shupaiState.setVisibility(View.GONE);
					break;
				}
				case 4: {
					type.setText("停车场");

					menpaiMark.setVisibility(View.GONE);
					menpaiState.setVisibility(View.GONE);
					shupaiMark.setVisibility(View.GONE);
					shupaiState.setVisibility(View.GONE);
					break;
				}
				default: {
					type.setText("");
					break;
				}
			}

			return convertView;
		}
	};

	void initState(){
	    // context must be set before the first load, since the adapter inflates rows with it.
	    context = this;
	    loadPois();
    }
    
    void initViews(){
    
        listView = (ListView) findViewById(R.id.list_view);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(POIlistActivity.this, POIOrderSheetActivity.class);
				Bundle param = new Bundle();
				// The chosen task is passed under the key of POIConfirmActivity's class name.
				param.putSerializable(POIConfirmActivity.class.getName(), poiList.get(position));
                intent.putExtras(param);

				startActivity(intent);

			}
		});

		// One popup serves both tabs; its shownType tells which list is open.
		filterPopup = new FilterPopup(this);
        filterPopup.setFilterListener(this);
		distanceTab = findViewById(R.id.tab_distance);
        distanceTab.setTag("distanceView");
        typeTab = findViewById(R.id.tab_type);
        typeTab.setTag("typeView");
		
		distanceArrow = (ImageView) findViewById(R.id.iv_distance);
		distanceText = (TextView) findViewById(R.id.tv_distance);

		typeArrow = (ImageView) findViewById(R.id.iv_type);
		typeText = (TextView) findViewById(R.id.tv_type);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_activity_listview);

		// Views are bound before initState, since the result of loadPois is drawn through the
		// adapter already set on the list.
		initViews();
		initState();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // The end and begin calls use the same page name so the two can be matched.
        StatService.trackEndPage(this, "POI列表页");
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "POI列表页");
    }
    


    // event handler for this activity
    public void onclick(View view){
		// Handles clicks by view id: the left icon closes the screen, and each tab toggles its
		// popup.
		int vId = view.getId();
		switch (vId){
			case R.id.iv_left:
				finish();
				break;
			case R.id.tab_distance:

				// the distance popup is already open: close it
				if (filterPopup.shownType == 0) {
					filterPopup.dismiss();
				} else {
					typeArrow.setImageResource(R.drawable.arrow_down);
					distanceArrow.setImageResource(R.drawable.arrow_up);

					// Flags the distance list as popup type 0 and passes the last pick. Example:
					// picking position 2 sets condition1Value to 2, reloads, and labels the tab
					// 500; position 0 sends FILTER_NONE (-1).
					filterPopup.show(distanceOptions, distanceTab, new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            distanceSelected = position;
							condition1Value = position == 0 ? FILTER_NONE : position;

							loadPois();
							filterPopup.dismiss();
							distanceText.setText(distanceOptions[position]);

						}
					}, 0, distanceSelected);
				}
				break;
			case R.id.tab_type:
				// the type popup is already open: close it
				if (filterPopup.shownType == 1) {
					filterPopup.dismiss();
				} else {
					distanceArrow.setImageResource(R.drawable.arrow_down);
					typeArrow.setImageResource(R.drawable.arrow_up);

					// Same flow for types with popup type 1: picking position 3 sends
					// condition2Value 3, while position 0 sends FILTER_NONE.
					filterPopup.show(typeOptions, distanceTab, new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            typeSelected = position;
							condition2Value = position == 0 ? FILTER_NONE : position;

							loadPois();
							filterPopup.dismiss();

							typeText.setText(typeOptions[position]);
						}
					}, 1, typeSelected);
				}
				break;
		}
    }
	
	/**
	 * Each call builds a fresh request carrying all three conditions, so changing one filter still
	 * resends the others.
	 */
	final void loadPois() {
        POIRetrieveData request = new POIRetrieveData(this);
        Bundle data = new Bundle();
        data.putInt(CONDITION_KEY_1, condition1Value);
        data.putInt(CONDITION_KEY_2, condition2Value);
        data.putInt(CONDITION_KEY_3, condition3Value);
        request.fetchData(102, taskCallback, data);
	}
	
	private CBOfNetworkOperation taskCallback = new CBOfNetworkOperation() {
        Object answer;

        // The 102 answer is a poirsqTaskListByLocation; the list taken is its task list.
        @Override
        public Boolean parseResponse(UniPacket packet, int requestType) {
            Object respond = packet.get("respond");
            answer = respond instanceof poirsqTaskListByLocation
                    ? ((poirsqTaskListByLocation) respond).getVtasklist() : null;
            // A missing or mistyped answer fails this check, so onComplete only ever receives a
            // List.
            return (Integer) packet.get("") == 0 && answer instanceof List;
        }

        @Override
        public void onResult(boolean ok, int requestType) {
            if (ok) {
                onComplete(requestType, answer);
            }
        }
        
        public void onStartLoading() {
        
        }
        
        @Override
        public void onFailed(int errorCode) {
        
        }
        
        public void onComplete(int reqCode, Object arg) {
            List<poirsqTaskByLocation> taskByLocations =  (List<poirsqTaskByLocation>) arg;
            // Clearing and refilling replaces the previous results in full before the adapter is
            // told to redraw.
            poiList.clear();
            poiList.addAll(taskByLocations);
            adapter.notifyDataSetChanged();
        }
    };

	@Override
	public void resetIcons() {
		distanceArrow.setImageResource(R.drawable.arrow_down);
		typeArrow.setImageResource(R.drawable.arrow_down);
	}

	/**
	 * View fields bound in initViews and used by the click and reset handlers.
	 */
	private ImageView distanceArrow;
	TextView distanceText;
	private View distanceTab;
	private View typeTab;
	private ImageView typeArrow;
	TextView typeText;
}
