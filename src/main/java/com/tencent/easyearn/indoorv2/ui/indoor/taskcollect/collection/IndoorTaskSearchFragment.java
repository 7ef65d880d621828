/*
 * Lets the user search collected indoor points by name and open one for editing. Typing updates
 * the clear icon and, for non-blank text, filters mSafeUiData.mCollectedPois into mSearchList,
 * which feeds the list adapter. Tapping a result or pressing the keyboard search key stores the
 * chosen item in mSafeUiData.mCurrentCollectPoi and asks IndoorTaskCollectActivity to start
 * IndoorTaskInputPoiFragment. The fragment expects to be hosted by IndoorTaskCollectActivity and
 * expects the base class's mUIData to be an IndoorTaskCollectData, because it casts both without
 * checks.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input.IndoorTaskInputPoiFragment;

import java.util.ArrayList;

/**
 * 按名称搜索已收录的室内点
 */
public class IndoorTaskSearchFragment extends BaseFragment implements View.OnClickListener {
	private ImageView mBackImage;
	private EditText mInputText;
    private ImageView mIvClear;

	private ListView mListView;
	private IndoorTaskCollectionAdapter mAdapter;
	private TextView mNoResultText;
	/**
	 * Reused across searches: getSearchResult clears and refills it, and it is handed to the
	 * adapter through setList.
	 */
	private ArrayList<IndoorTaskCollectInfoDTO> mSearchList = new ArrayList<IndoorTaskCollectInfoDTO>();
	private IndoorTaskCollectData mSafeUiData;

	/**
	 * The position indexes mSearchList, so that list must match the one last passed to the
	 * adapter.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			mSafeUiData.mCurrentCollectPoi = mSearchList.get(position);
			((IndoorTaskCollectActivity) getActivity()).startFragment(new IndoorTaskInputPoiFragment());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.indoor_poi_fragment_indoor_task_search, null);
		// Must run before initView, which reads mSafeUiData to construct the adapter.
		bindData();
		initView(view);
		return view;
	}

	private void initView(View view) {
		mBackImage = (ImageView) view.findViewById(R.id.backBtn);
		mBackImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((IndoorTaskCollectActivity) getActivity()).backToFragment();
				hideSoftKeyBoard();
			}
		});
        mIvClear = (ImageView)view.findViewById(R.id.iv_clear);
		mInputText = (EditText) view.findViewById(R.id.et_keyword);
		mListView = (ListView) view.findViewById(R.id.search_result_listView);
		mAdapter = new IndoorTaskCollectionAdapter(getActivity(),mSafeUiData.mIndoorTaskDetail);
		mListView.setAdapter(mAdapter);

		mNoResultText = (TextView) view.findViewById(R.id.null_search_result);
		mInputText.setFocusable(true);
		// Focuses the box and toggles the soft keyboard so typing can start as soon as the screen
		// opens.
		mInputText.requestFocus();
		InputMethodManager inputMgr = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);

		setListeners();
		mInputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i,
					int i2, int i3) {
                if(charSequence.length()>0){
                    mIvClear.setVisibility(View.VISIBLE);
                }else{
                    mIvClear.setVisibility(View.GONE);
                }
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank or whitespace-only text runs no search, so clearing the box leaves the
				// previous results on screen.
				String tempName = s.toString().trim();
				if (!StringUtil.isEmpty(tempName)) {
					getSearchResult(tempName);
				}
			}
		});

        mInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key opens only the first result and does nothing when there are none.
                // Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchList != null && mSearchList.size()>0) {
                        IndoorTaskCollectInfoDTO poiSearchResultDTO = mSearchList
                                .get(0);
                        mSafeUiData.mCurrentCollectPoi = poiSearchResultDTO;
                        ((IndoorTaskCollectActivity) getActivity()).startFragment(new IndoorTaskInputPoiFragment());
                    }
                }
                return true;
            }
        });
	}

	private void bindData() {
		// Casts the shared UI data held by BaseFragment. A different type there fails with
		// ClassCastException.
		mSafeUiData = (IndoorTaskCollectData) mUIData;
	}

	private void setListeners() {
		mInputText.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
		mListView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.searchBackBtn) {
			getActivity().finish();
		} else if (id == R.id.search_edit_text) {
			mInputText.setFocusable(true);
			mInputText.requestFocus();
			InputMethodManager inputMgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInputFromInputMethod(mInputText.getWindowToken(),
					InputMethodManager.SHOW_FORCED);
		} else if (v.getId() == R.id.iv_clear) {
			mInputText.setText("");
		}
	}

	private void hideSoftKeyBoard() {
		// Any exception from the keyboard lookup, including one from a null activity, is caught
		// and printed so it does not propagate out of the back-button handler.
		try {
			InputMethodManager inputMgr = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMgr.isActive()) {
				inputMgr.hideSoftInputFromWindow(mInputText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getSearchResult(String name) {
		// Spaces are stripped from the query but not from the stored names, and matching is a
		// case-insensitive substring test. For example, "City Mall" becomes "citymall", which
		// matches a name containing "CityMall" but not one containing "City Mall".
		String searchName = removeSpaceChar(name);
		if (null == searchName || searchName.equals("")) {
			mNoResultText.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			return;
		}
		// Runs on every non-blank text change, so each keystroke is reported as a search.
		BeaconReporter.report(IndoorBury.IndoorCollectList.SEARCH_INDOOR_COLLECTED);
        // mSearchList is cleared only inside this branch. When there are no collected points, the
        // no-result text is shown and the list keeps its earlier contents.
        if(mSafeUiData.mCollectedPois != null && mSafeUiData.mCollectedPois.size() > 0){
        	mSearchList.clear();
            for (int i = 0; i < mSafeUiData.mCollectedPois.size(); i++) {
                IndoorTaskCollectInfoDTO item = mSafeUiData.mCollectedPois.get(i);
                // Items whose status is 8 are never listed.
                if(item.getEntity().getStatus() != 8 &&
                        item.getEntity().getName().toLowerCase().indexOf(searchName.toLowerCase())!= -1){
                    mSearchList.add(item);
                }
            }

            if (mSearchList != null && mSearchList.size()>0) {
                mListView.setVisibility(View.VISIBLE);
                mNoResultText.setVisibility(View.INVISIBLE);
                mAdapter.setList(mSearchList);
            }else{
                mListView.setVisibility(View.INVISIBLE);
                mNoResultText.setVisibility(View.VISIBLE);
            }
        }else{
            mListView.setVisibility(View.INVISIBLE);
            mNoResultText.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Removes only the plain space character and keeps tabs and other whitespace, so "a b c" gives
	 * "abc". Null or empty input returns the empty string.
	 */
	public String removeSpaceChar(String name) {
		if (name != null && name.length() > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if (c != ' ') {
					sb.append(name.charAt(i));
				}
			}
			return sb.toString();
		}
		return "";
	}

}
