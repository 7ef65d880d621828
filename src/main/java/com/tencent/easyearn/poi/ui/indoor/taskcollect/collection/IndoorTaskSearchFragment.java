/*
 * Searches the POIs already collected in the shared IndoorTaskCollectData and lets the user open
 * one for editing. onCreateView takes the shared data, builds the views and registers the
 * listeners. Tapping the search text runs search, which filters mCollectedPois by a
 * case-insensitive name match into searchResults and hands that list to the adapter. Tapping a
 * result stores that entry as mCurrentCollectPoi on the shared data and asks the host activity to
 * show the POI input form.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.collection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.input.IndoorTaskInputPoiFragment;

import java.util.ArrayList;

/**
 * 室内任务搜索
 */
public class IndoorTaskSearchFragment extends BaseFragment implements View.OnClickListener {

    private IndoorTaskCollectData taskCollectData; // 室内采集上下文数据
    private ImageView backButton;
    private EditText searchEditText; // 搜索输入框
    private TextView searchTextView; // “搜索”按钮
    private ListView resultListView; // 搜索结果列表
    private IndoorTaskCollectionAdapter adapter; // 搜索结果适配器
    private TextView nullResultView; // 空结果标识
    /**
     * Reused across searches: search clears and refills this same list, and it is the list given
     * to the adapter, so a tapped position indexes the rows on screen.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> searchResults = new ArrayList<>();

    // 搜索结果列表项点击事件：进入poi表单页
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes searchResults directly, which matches the list rows because
            // adapter.setData was given this same list.
            taskCollectData.mCurrentCollectPoi = searchResults.get(i);
            ((IndoorTaskCollectActivity)getActivity()).showFragment(new IndoorTaskInputPoiFragment());
        }
    };

    private void initView(View view) {
        backButton = (ImageView) view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndoorTaskCollectActivity) getActivity()).popFragment();
                hideKeyboard();
            }
        });
        searchEditText = (EditText) view.findViewById(R.id.search_edit_text);
        searchTextView = (TextView) view.findViewById(R.id.search_text_view);
        resultListView = (ListView) view.findViewById(R.id.search_result_listView);
        // Reads taskCollectData, so initData must already have run. The adapter starts with the
        // task detail and gets its rows replaced through setData after a search that finds
        // matches.
        adapter = new IndoorTaskCollectionAdapter(getActivity(), taskCollectData.mIndoorTaskDetail);
        resultListView.setAdapter(adapter);
        nullResultView = (TextView) view.findViewById(R.id.null_search_result);

        searchEditText.setFocusable(true);
        searchEditText.requestFocus();

        // 弹出键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Opens the soft keyboard right away so the focused search box can be typed into without a
        // tap.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

        bindListeners();
    }

    private void search(String keyword) {
        // Strips every plain space before matching, so blank or all-space input falls into the
        // empty-result branch below.
        keyword = removeSpaces(keyword);
        if (keyword == null || keyword.equals("")) {
            nullResultView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.INVISIBLE);
            return;
        }
        // With no collected POIs there is nothing to match, so the empty view is shown and
        // searchResults keeps its previous contents.
        if (taskCollectData.mCollectedPois == null || taskCollectData.mCollectedPois.size() <= 0) {
            resultListView.setVisibility(View.INVISIBLE);
            nullResultView.setVisibility(View.VISIBLE);
            return;
        }
        searchResults.clear();
        for (int i = 0; i < taskCollectData.mCollectedPois.size(); i++) {
            IndoorTaskCollectInfoDTO poiDTO = taskCollectData.mCollectedPois.get(i);
            // This is a case-insensitive substring test on the entity name, and spaces are
            // stripped only from the keyword. For example, " Cafe " becomes "cafe", which matches
            // the name "Sky Cafe" because "sky cafe" contains it.
            if (poiDTO.getEntity().getName().toLowerCase().indexOf(keyword.toLowerCase()) != -1) {
                searchResults.add(poiDTO);
            }
        }

        // When nothing matches, the list is hidden without calling setData, so the adapter keeps
        // its earlier rows but they are not visible.
        if (searchResults == null || searchResults.size() <= 0) {
            resultListView.setVisibility(View.INVISIBLE);
            nullResultView.setVisibility(View.VISIBLE);
        } else {
            resultListView.setVisibility(View.VISIBLE);
            nullResultView.setVisibility(View.INVISIBLE);
            adapter.setData(searchResults);
        }

    }

    private void initData() {
        taskCollectData = (IndoorTaskCollectData) data;
    }

    private void bindListeners() {
        searchEditText.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        resultListView.setOnItemClickListener(itemClickListener);
    }

    private void hideKeyboard() {
        // Any exception from getting the service or hiding the keyboard is swallowed, so callers
        // such as the back button never fail on this step.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 去除输入框的空格
     *
     * @param str 搜索框文字
     */
    public String removeSpaces(String str) {
        // Null and empty input both yield "", which search treats as no keyword. Only the ' '
        // character is removed; other whitespace such as tabs is kept.
        if (str != null && str.length() > 0) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != ' ') {
                    buf.append(str.charAt(i));
                }
            }
            return buf.toString();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searchBackBtn) {
            getActivity().finish();
        } else if (id == R.id.search_edit_text) {
            // 弹出软键盘
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When the edit text is tapped, this re-focuses the box and asks the input method to
            // show the keyboard.
            imm1.showSoftInputFromInputMethod(searchEditText.getWindowToken(), InputMethodManager.SHOW_FORCED);
        } else if (id == R.id.search_text_view) {
            search(searchEditText.getText().toString());
            hideKeyboard();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_fragment_indoor_task_search, null);
        // initData must come before initView, since initView reads taskCollectData to build the
        // adapter.
        initData();
        initView(view);
        return view;
    }
}
