/*
 * Searches the task list that ChallengePointActivity last handed over through the static
 * setSourceList, and shows the matches in a list. Each text change, or a tap on the search text
 * view, strips spaces from the input and keeps the tasks whose name or address contains it,
 * ignoring case. matchedTasks backs the adapter. Tapping a match opens the review screen only when
 * the task is within PoiConstants.challengeCollectRange; otherwise a toast shows the range error.
 */
package com.tencent.easyearn.poi.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poirsqTaskByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchChallengeActivity extends BaseActivity {
	private EditText searchEdit;
	private Context context;
	private ListView resultList;

	/**
	 * Static so ChallengePointActivity can fill it before this screen is opened. Every instance
	 * reads the same list.
	 */
	private static List<poirsqTaskByLocation> sourceTaskList = new ArrayList<>();

	/**
	 * Holds the two text views of a row so a recycled row skips findViewById.
	 */
	class ViewHolder {
		private TextView nameView;
		private TextView addressView;
	}

	/**
	 * The adapter's data; refilled on each non-empty search when a source list exists.
	 */
	private List<poirsqTaskByLocation> matchedTasks = new ArrayList<>();

	private TextView emptyView;
	private TextView searchButton;

	private BaseAdapter resultAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 采用ViewHolder并设置tag进行优化
			ViewHolder holder;

			// Inflates only when there is no recycled row, and stores the holder as the row's tag
			// for later reuse.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.challenge_item_info, null);
				holder = new ViewHolder();

				holder.nameView = (TextView) convertView.findViewById(R.id.challenge_name);
				holder.addressView = (TextView) convertView.findViewById(R.id.challenge_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			poirsqTaskByLocation task = matchedTasks.get(position);

			holder.nameView.setText(task.getName());
			holder.addressView.setText(task.getAddress());

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return matchedTasks.get(position);
		}

		@Override
		public int getCount() {
			return matchedTasks.size();
		}
	};

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit_text);
		// Focus is requested first because getCurrentFocus() supplies the window token on the next
		// line.
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 2);
		watchText(searchEdit);

		emptyView = (TextView) findViewById(R.id.null_search_result);
		searchButton = (TextView) findViewById(R.id.search_text_view);

		resultList = (ListView) findViewById(R.id.search_result_listView);
		resultList.setAdapter(resultAdapter);

		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				LogUtils.debug("dsx1220", "Name is:" + matchedTasks.get(position).getName());

				// Here position indexes matchedTasks directly, since this list has no header row.
				if (DistanceStrategy.isWithinRange(matchedTasks.get(position), PoiConstants.challengeCollectRange)) {
					Intent intent = new Intent();
					intent.setClass(SearchChallengeActivity.this, PoiTaskReviewActivity.class);
					Bundle bundle = new Bundle();
					LogUtils.debug("dsx1207", "arg2 is:" + position + "arg3 is:" + id);
					bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, (Serializable) matchedTasks.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Toast.makeText(context, DistanceStrategy.getDistanceRangeError(context, PoiConstants.challengeCollectRange), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	private void watchText(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				LogUtils.debug("dsx5", "afterTextChanged editText content is" + editText.getText().toString());
				// The search runs after every edit, so results follow the text as it is typed.
				searchTasks(editText.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				LogUtils.debug("dsx5", "beforeTextChanged editText content is" + editText.getText().toString());
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtils.debug("dsx5", "onTextChanged editText content is" + editText.getText().toString());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_challenge);

		context = this;

		initViews();
	}

	/**
	 * Handles back, a tap on the edit box that refocuses and reopens the keyboard, and the search
	 * button, which searches and then hides the keyboard.
	 */
	public void onclick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.searchBackBtn) {
			finish();
		} else if (viewId == R.id.search_edit_text) {
			LogUtils.debug("dsx5", "点击了EditText编辑框");
			searchEdit.setFocusable(true);
			searchEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 2);
		} else if (viewId == R.id.search_text_view) {
			LogUtils.debug("dsx5", "click the search text view!");
			String editText = searchEdit.getText().toString();
			searchTasks(editText);

			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Copies taskList into a new list, so later changes to the caller's list do not alter the
	 * search source.
	 */
	public static void setSourceList(List<poirsqTaskByLocation> taskList) {
		if (sourceTaskList != null && sourceTaskList.size() > 0) {
			sourceTaskList.clear();
		}

		sourceTaskList = new ArrayList<>(taskList);

		LogUtils.debug("dsx5", "after setPoiDataList mPoiDataFromServerList size is:" + sourceTaskList.size());
	}

	private void searchTasks(String editText) {
		String searchText = removeSpaces(editText);
		// Input that is empty after space removal shows the empty view and leaves matchedTasks
		// untouched.
		if ((searchText == null) || (searchText.equals(""))) {
			LogUtils.debug("dsx5", "editText is  null or empty");
			emptyView.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.INVISIBLE);
		} else {
			if (sourceTaskList != null && sourceTaskList.size() > 0) {
				matchedTasks.clear();

				for (int i = 0; i < sourceTaskList.size(); i++) {
					poirsqTaskByLocation task = sourceTaskList.get(i);
					// The stripped query is compared in lower case against each name and address;
					// input "a b" becomes "ab" and matches a name "Lab".
					if (task.getName().toLowerCase().indexOf(searchText.toLowerCase()) != -1 || task.getAddress().toLowerCase().indexOf(searchText.toLowerCase()) != -1) {

						LogUtils.debug("dsx5", task.getName() + "  包含子字符串  " + searchText);
						matchedTasks.add(task);
					}
				}

				// The adapter is notified only when there are matches; otherwise the list is
				// hidden behind the empty view.
				if (matchedTasks != null && matchedTasks.size() > 0) {
					resultList.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.INVISIBLE);
					resultAdapter.notifyDataSetChanged();
				} else {
					resultList.setVisibility(View.INVISIBLE);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				resultList.setVisibility(View.INVISIBLE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Removes only the plain space character, so tabs stay, and null or empty input gives "". For
	 * example " x y " becomes "xy".
	 */
	public String removeSpaces(String msg) {
		String result = "";
		if (msg != null && msg.length() > 0) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < msg.length(); i++) {
				if ((msg.charAt(i) != ' ')) {
					buf.append(msg.charAt(i));
				}
			}
			result = buf.toString();
		}
		return result;
	}
}
