/*
 * Searches the POIs of the already fetched order detail by name as the user types. Each text
 * change, and each tap on the search label, strips spaces from the input and matches it
 * case-insensitively as a substring of every POI name. The matches are shown in a list, or a
 * no-result message is shown instead. The detail comes from the shared IndoorTaskDetailData filled
 * by the list screen, and a tapped match is stored there as the current POI before the picture
 * fragment opens. The soft keyboard is opened when the view is built and hidden on back, on search
 * and on selection.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import android.content.Context;
import android.os.Bundle;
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

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.order.orderdetail.PoiOrderDetailConstant;

import ralsaRix.shineiOrderDetailPoi;

import java.util.ArrayList;

public class IndoorTaskDetailSearchFragment extends BaseFragment implements PoiOrderDetailConstant {

    private CommonTitleView mTitleView;
    private EditText mInputText;
    private TextView mSearchText;
    private TextView mNoResultText;
    private ListView mListView;

    private IndoorTaskDetailAdapter mAdapter;
    private IndoorTaskDetailData mSafeUiData;

    /**
     * Holds the current matches in the order the adapter shows them. It is rebuilt on each
     * non-empty search and left as is when the input is empty.
     */
    private ArrayList<shineiOrderDetailPoi> mSearchList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indoor_poi_fragment_indoor_task_detail_search, null);
        // initView runs first because bindData writes the title into mTitleView, which initView
        // finds.
        initView(view);
        bindData();
        return view;
    }

    private void initView(View view) {
        mTitleView = (CommonTitleView) view.findViewById(R.id.view_title);
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // fragment.
                hideSoftKeyBoard();
                ((IndoorTaskUploadedDetailActivity) getActivity()).backToFragment();
            }
        });
        mInputText = (EditText) view.findViewById(R.id.search_edit_text);
        mSearchText = (TextView) view.findViewById(R.id.search_text_view);
        mListView = (ListView) view.findViewById(R.id.search_result_listView);
        mListView.setOnItemClickListener(onItemClickListener);
        mAdapter = new IndoorTaskDetailAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mNoResultText = (TextView) view.findViewById(R.id.null_search_result);
        // Focus is requested and the keyboard toggled so the user can type as soon as the screen
        // opens.
        mInputText.setFocusable(true);
        mInputText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        setListeners();
    }

    private void bindData() {
        // Needs the detail fetched by the list screen; the title is left unset while
        // mShineiOrderDetail is still null.
        mSafeUiData = (IndoorTaskDetailData) mUIData;
        if( mSafeUiData != null && mSafeUiData.mShineiOrderDetail != null ){
            mTitleView.setTitle( mSafeUiData.mShineiOrderDetail.getShinei_name() );
        }
    }

    private void setListeners() {
        mInputText.setOnClickListener(onClickListener);
        mSearchText.setOnClickListener(onClickListener);
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searching on every edit gives live results. The whole text is read again rather
                // than using the changed range.
                getSearchResult(mInputText.getText().toString());
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.searchBackBtn) {
                ((IndoorTaskUploadedDetailActivity) getActivity()).backToFragment();
            } else if (id == R.id.search_edit_text) {
                // Tapping the edit field requests focus again and asks for the keyboard. Any
                // exception from the input method call is caught and printed rather than
                // propagated.
                mInputText.setFocusable(true);
                mInputText.requestFocus();
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInputFromInputMethod(mInputText.getWindowToken(), InputMethodManager.SHOW_FORCED);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (id == R.id.search_text_view) {
                // The search label runs the same search as typing does, then hides the keyboard.
                getSearchResult(mInputText.getText().toString());
                hideSoftKeyBoard();
            }
        }
    };

    private void hideSoftKeyBoard() {

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The hide call is made only when the input method reports itself active. Failures are
            // caught and printed.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mInputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes mSearchList, which holds the same items the adapter shows, so the
            // clicked row and the chosen POI match.
            mSafeUiData.mCurrentPoi = mSearchList.get(position);
            ((IndoorTaskUploadedDetailActivity) getActivity()).startFragment(new IndoorTaskPicDetailFragment());
            hideSoftKeyBoard();
        }
    };

    private void getSearchResult(String text) {
        String temp = removeSpaceChar(text);
        // An input of only spaces counts as empty: the no-result text is shown and the list
        // hidden, though the adapter keeps its previous rows.
        if (temp == null || temp.equals("")) {
            mNoResultText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            return;
        }

        // Without shared data the method returns before changing visibility, leaving the previous
        // result on screen.
        if( mSafeUiData == null ){
            return;
        }

        if (mSafeUiData.mShineiOrderDetail != null && mSafeUiData.mShineiOrderDetail.getPoilist() != null &&
                mSafeUiData.mShineiOrderDetail.getPoilist().size() > 0) {
            mSearchList.clear();
            for (int i = 0; i < mSafeUiData.mShineiOrderDetail.getPoilist().size(); i++) {

                shineiOrderDetailPoi temSearch = mSafeUiData.mShineiOrderDetail.getPoilist().get(i);
                // Both sides are lowercased, so the input " Ca fe" becomes "cafe" and matches a
                // POI named "Big CAFE" through indexOf.
                String name = temSearch.getName().toLowerCase();
                temp = temp.toLowerCase();
                if (name.indexOf(temp) != -1) {
                    mSearchList.add(temSearch);
                }
            }
            if (mSearchList != null && mSearchList.size() > 0) {

                mListView.setVisibility(View.VISIBLE);
                mNoResultText.setVisibility(View.INVISIBLE);

                // setList copies the matches, so clearing mSearchList later does not change the
                // rows until the next setList.
                mAdapter.setList(mSearchList);

            } else {
                mListView.setVisibility(View.INVISIBLE);
                mNoResultText.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing detail or an empty POI list is treated the same as no matches.
            mListView.setVisibility(View.INVISIBLE);
            mNoResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes only the plain space character; tabs and other whitespace are kept. Null or empty
     * input yields an empty string.
     */
    public String removeSpaceChar(String content) {
        if (content == null || content.length() <= 0) {
            return "";
        }
        StringBuffer strSubBuf = new StringBuffer();
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if (ch != ' ') {
                strSubBuf.append(content.charAt(i));
            }
        }
        return strSubBuf.toString();
    }

}
