/*
 * Filters the POIs of the loaded indoor order by name. On creation it wires the views, focuses the
 * search box and opens the keyboard, then titles the page from the shared IndoorTaskDetailData.
 * Every text change, and the search button, runs filterPois. filterPois strips spaces from the
 * query, matches it case-insensitively as a substring of each POI name in mShineiOrderDetail, and
 * passes the matches to poiList and the adapter. Tapping a result stores it as mCurrentPoi and
 * pushes the picture detail fragment. Back pops this fragment.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.indoortaskdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.IndoorTaskDetailAdapter;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;

import ralsaRix.shineiOrderDetailPoi;

import java.util.ArrayList;

public class IndoorTaskDetailSearchFragment extends BaseFragment
        implements PoiOrderDetailConstant {

    private CommonTitleView titleView;
    private EditText searchEdit;
    private TextView searchButton;
    private ListView resultList;
    private TextView emptyView;
    private IndoorTaskDetailAdapter resultAdapter;
    private IndoorTaskDetailData detailData;
    /**
     * Holds the current matches. Item clicks index into this list by row position, so it must
     * match what the adapter was last given.
     */
    private ArrayList<shineiOrderDetailPoi> poiList
            = new ArrayList<>();

    private void initViews(View view) {
        titleView = (CommonTitleView) view.findViewById(R.id.view_title);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                IndoorTaskUploadedDetailActivity activity =
                        (IndoorTaskUploadedDetailActivity) getActivity();
                activity.popFragment();
            }
        });
        searchEdit = (EditText) view.findViewById(R.id.search_edit_text);
        searchButton = (TextView) view.findViewById(R.id.search_text_view);
        resultList = (ListView) view.findViewById(R.id.search_result_listView);
        resultList.setOnItemClickListener(itemClickListener);

        resultAdapter = new IndoorTaskDetailAdapter(getActivity());
        resultList.setAdapter(resultAdapter);

        emptyView = (TextView) view.findViewById(R.id.null_search_result);

        searchEdit.setFocusable(true);
        searchEdit.requestFocus();

        final InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, which opens it as the page appears.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
        bindListeners();
    }

    /**
     * Example: query "a b" becomes "ab" and matches a POI named "Lab 2", because its lowercase
     * name "lab 2" contains "ab". Only the query loses its spaces; POI names are compared as they
     * are.
     */
    private void filterPois(String keywords) {
        String filterKeywords = removeSpaces(keywords);
        // A query that is empty or all spaces shows the empty view and hides the list.
        if (filterKeywords != null && !filterKeywords.equals("")) {
            // detailData is filled by updateTitle. While it is null, typing changes nothing on
            // screen.
            if (detailData != null) {
                // A detail that has not loaded yet counts as an empty poi list.
                if (detailData.mShineiOrderDetail != null && detailData.mShineiOrderDetail.getPoilist() != null
                        && detailData.mShineiOrderDetail.getPoilist().size() > 0) {
                    // Old matches are cleared before each refill, so results never build up across
                    // keystrokes.
                    poiList.clear();
                    for (int i = 0; i < detailData.mShineiOrderDetail.getPoilist().size(); i++) {
                        shineiOrderDetailPoi item = detailData.mShineiOrderDetail.getPoilist()
                                .get(i);
                        if (item.getName().toLowerCase()
                                .indexOf(filterKeywords.toLowerCase()) != -1) {
                            poiList.add(item);
                        }
                    }
                    // poiList is never null here. The adapter only receives a list when there is
                    // at least one match.
                    if (poiList != null && poiList.size() > 0) {
                        resultList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.INVISIBLE);
                        resultAdapter.setItems(poiList);
                    } else {
                        resultList.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    resultList.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also assigns detailData, which filterPois and the result click listener both depend on.
     */
    private void updateTitle() {
        // The title comes from the shared detail; it is left unset while mShineiOrderDetail is
        // still null.
        detailData = (IndoorTaskDetailData) this.uiData;
        if (detailData != null && detailData.mShineiOrderDetail != null) {
            titleView.setTitle(detailData.mShineiOrderDetail.getShinei_name());
        }
    }

    private void bindListeners() {
        searchEdit.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        // Only afterTextChanged does any work, so the list is filtered again after every edit.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterPois(searchEdit.getText().toString());
            }
        });
    }

    /**
     * Any exception from looking up or hiding the keyboard is caught and ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager= (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e){

        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if(viewId == R.id.searchBackBtn){
                IndoorTaskUploadedDetailActivity activity =
                        (IndoorTaskUploadedDetailActivity) getActivity();
                activity.popFragment();

            }else if(viewId == R.id.search_edit_text){

                // Tapping the search box focuses it again and forces the keyboard open; failures
                // are ignored.
                searchEdit.setFocusable(true);
                searchEdit.requestFocus();

                try {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInputFromInputMethod(searchEdit.getWindowToken(),
                            InputMethodManager.SHOW_FORCED);
                } catch (Exception e){

                }

            }else if(viewId == R.id.search_text_view){

                // The search button runs the same filter as typing does, then closes the keyboard.
                filterPois(searchEdit.getText().toString());
                hideKeyboard();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes poiList, the list last passed to the adapter.
            detailData.mCurrentPoi = poiList.get(position);
            IndoorTaskUploadedDetailActivity activity =
                    (IndoorTaskUploadedDetailActivity) getActivity();
            activity.addFragment(new IndoorTaskPicDetailFragment());
            hideKeyboard();
        }
    };

    /**
     * Removes only the plain space character, not tabs or other whitespace, so "a b c" becomes
     * "abc". A null or empty input returns an empty string, never null.
     */
    public String removeSpaces(String str) {
        String resultStr = "";
        if(str != null && str.length() > 0){
            StringBuffer resultStrBuffer = new StringBuffer();
            for(int i = 0; i < str.length(); i++){
                if(str.charAt(i) != ' '){
                    resultStrBuffer.append(str.charAt(i));
                }
            }
            resultStr = resultStrBuffer.toString();
        }
        return resultStr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.poi_fragment_indoor_task_detail_search, null);
        // initViews must come first, since updateTitle writes into the title view that it finds.
        initViews(view);
        updateTitle();

        return view;
    }
}
