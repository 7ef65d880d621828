/*
 * Lets the user search challenge POIs by typing. The POI list is handed in through the static
 * setter. Every edit of the search box, or a tap on the search text view, filters that list into a
 * second list, which an inline adapter shows in the ListView. Matching ignores case and space
 * characters in the query, and a POI counts as a hit when either its name or its address matches.
 * Tapping a result opens PoiTaskReviewActivity with that POI only when it passes the
 * DistanceStrategy check; otherwise a toast with the distance error is shown.
 */
package com.tencent.easyearn.indoorv2.ui.challenge;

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
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.map.DistanceStrategy;
import com.tencent.easyearn.indoorv2.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poirsqTaskByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchChallengeActivity extends BaseActivity{
    private ListView mListView;
    private Context mContext;
    private EditText mSearchEditText;
    private TextView nullSearchResult;
    private TextView searchTextView;
    /**
     * Filtered hits shown by myAdapter. getSearchResult clears and refills this same list object
     * in place, so the adapter never needs a new list reference.
     */
    private List<poirsqTaskByLocation> mSearchChallengeResultList = new ArrayList<poirsqTaskByLocation>();
    /**
     * Static, so the full POI list set by setPoiDataList outlives any single instance of the
     * activity and is read by every search. It stays empty until the setter is called.
     */
    private static List<poirsqTaskByLocation> mPoiDataFromServerList = new ArrayList<poirsqTaskByLocation>();

    /**
     * Replaces the shared source list with a copy of poiDataList, so later changes the caller
     * makes to its own list don't affect searches. A null argument throws NullPointerException
     * from the ArrayList constructor.
     */
    public static void setPoiDataList(List<poirsqTaskByLocation> poiDataList){
        if(mPoiDataFromServerList != null && mPoiDataFromServerList.size() > 0){
            mPoiDataFromServerList.clear();
        }
        mPoiDataFromServerList = new ArrayList<poirsqTaskByLocation>(poiDataList);
        LogUtils.v("dsx5","after setPoiDataList mPoiDataFromServerList size is:" + mPoiDataFromServerList.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_activity_search_challenge);
        mContext = this;
        initView();
    }

    /**
     * Binds the views, focuses the search box and asks for the soft keyboard, then hooks up live
     * filtering and the item clicks. It runs from onCreate after setContentView, because every
     * findViewById call here needs the inflated layout.
     */
    private void initView(){
        mSearchEditText = (EditText)findViewById(R.id.search_edit_text);
        mSearchEditText.setFocusable(true);
        mSearchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
        editTextListener(mSearchEditText);
        nullSearchResult = (TextView)findViewById(R.id.null_search_result);
        searchTextView = (TextView)findViewById(R.id.search_text_view);
        mListView = (ListView)findViewById(R.id.search_result_listView);
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.v("dsx1220", "Name is:" + mSearchChallengeResultList.get(position).getName());
                // The same CHALLENGE_COLLECT_DISTANCE_RESTRICTION value feeds both the range check
                // and the error text, so the toast describes the limit that was actually applied.
                if(DistanceStrategy.checkLocationRangeByDistance(
                        mSearchChallengeResultList.get(position), PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION)) {
                    Intent intent = new Intent();
                    intent.setClass(SearchChallengeActivity.this, PoiTaskReviewActivity.class);
                    Bundle b = new Bundle();
                    LogUtils.v("dsx1207", "arg2 is:" + position + "arg3 is:" + id);
                    // The POI travels to PoiTaskReviewActivity as a Serializable extra under
                    // POI_ITEM_INFOR. The cast throws ClassCastException at runtime if the item
                    // type does not implement Serializable.
                    b.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFOR, (Serializable) mSearchChallengeResultList.get(position));
                    intent.putExtras(b);
                    SearchChallengeActivity.this.startActivity(intent);
                }else{
                    ToastUtil.toastStr(DistanceStrategy.getDistacneErrorStrByDistance(
                            mContext, PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. The back button finishes the activity, and tapping the
     * search box refocuses it and asks for the keyboard again. The search text view runs the same
     * filter that typing does, then hides the keyboard.
     */
    public void onclick(View v){
        int id = v.getId();
        if(id == R.id.searchBackBtn){
            finish();
        }else if(id == R.id.search_edit_text){
            LogUtils.v("dsx5","点击了EditText编辑框");
            mSearchEditText.setFocusable(true);
            mSearchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);
        }else if(id == R.id.search_text_view){    //搜索按钮
            LogUtils.v("dsx5","click the search text view!");
            getSearchResult(mSearchEditText.getText().toString());
            InputMethodManager imm2 = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm2.isActive()) {
                imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Every edit reruns the whole filter from afterTextChanged, once the text is final. The other
     * two callbacks only log.
     */
    private void editTextListener(final EditText editText){
        editText.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                LogUtils.v("dsx5","beforeTextChanged editText content is" +
                        editText.getText().toString());
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                LogUtils.v("dsx5","onTextChanged editText content is" +
                        editText.getText().toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.v("dsx5","afterTextChanged editText content is" +
                        editText.getText().toString());
                getSearchResult(editText.getText().toString());
            }});
    }

    /**
     * Filters the shared source list into mSearchChallengeResultList, then switches which of the
     * list and the no-result label is visible. Spaces are stripped from the query first, and a POI
     * is a hit when its lower-cased name or address contains the lower-cased query. Example:
     * typing "Cafe B" gives "CafeB", so a name "cafebar" matches, but "Cafe Bar" does not, because
     * spaces in names are kept.
     */
    private void getSearchResult(String editTextStr){
        String pureStr = removeSpaceChar(editTextStr);
        // A query made only of spaces strips to "" and is treated like no query: the no-result
        // label shows, and the hit list is hidden but left unchanged.
        if(pureStr != null && !(pureStr.equals(""))){
            // With no source data there can be no hits, so the label is shown and the method
            // returns before touching the hit list or the adapter.
            if(mPoiDataFromServerList != null && mPoiDataFromServerList.size() > 0){
                // Cleared before the loop so that hits from the previous query don't carry over.
                mSearchChallengeResultList.clear();
                boolean isContains = false;
                for(int i = 0; i < mPoiDataFromServerList.size(); i++){
                    isContains = false;
                    poirsqTaskByLocation poi = mPoiDataFromServerList.get(i);
                    if(poi.getName().toLowerCase().indexOf(pureStr.toLowerCase()) != -1
                            || poi.getAddress().toLowerCase().indexOf(pureStr.toLowerCase()) != -1){
                        isContains = true;
                    }
                    if(isContains){
                        LogUtils.v("dsx5", poi.getName() + " 包含子字符串 " + pureStr);
                        mSearchChallengeResultList.add(poi);
                    }
                }

            }else{
                mListView.setVisibility(View.INVISIBLE);
                nullSearchResult.setVisibility(View.VISIBLE);
                return;
            }
            if(mSearchChallengeResultList != null && mSearchChallengeResultList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                nullSearchResult.setVisibility(View.INVISIBLE);
                // The adapter is notified whether or not there are hits; with no hits the list is
                // also hidden.
                myAdapter.notifyDataSetChanged();
            }else{
                mListView.setVisibility(View.INVISIBLE);
                nullSearchResult.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
            }

        }else{
            LogUtils.v("dsx5","editText is  null or empty");
            nullSearchResult.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when text consists only of ' ' characters, including the empty string. Tabs and
     * other whitespace count as content. A null text throws NullPointerException.
     */
    public boolean isEmptyString(String text){
        for(int i = 0; i < text.length(); i++){
            char item = text.charAt(i);
            if(item != ' '){
                return false;
            }
        }
        return true;
    }
    /**
     * Builds a copy of text with every ' ' removed and leaves tabs and other whitespace in place.
     * Null or empty input yields "". Example: " a b " becomes "ab".
     */
    public String removeSpaceChar(String text){
        if(text!=null && text.length() > 0){
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < text.length(); i++){
                char item = text.charAt(i);
                if(item != ' '){
                    sb.append(text.charAt(i));
                }
            }
            return sb.toString();
        }else{
            return "";
        }
    }

    /**
     * Reads mSearchChallengeResultList live, so after rebuilding that list getSearchResult only
     * needs to call notifyDataSetChanged. Row ids are the positions.
     */
    private BaseAdapter myAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mSearchChallengeResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSearchChallengeResultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when the ListView offers no recycled view. The ViewHolder stored
            // in the tag spares repeated findViewById calls on reused rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.indoor_challenge_item_info, null);
                holder = new ViewHolder();
                holder.poiName = (TextView) convertView
                        .findViewById(R.id.challenge_name);
                holder.poiAddress = (TextView) convertView
                        .findViewById(R.id.challenge_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            poirsqTaskByLocation item = mSearchChallengeResultList.get(position);
            holder.poiName.setText(item.getName());
            holder.poiAddress.setText(item.getAddress());
            return convertView;
        }
    };

    /**
     * Caches the two text views of one row layout.
     */
    class ViewHolder {
        private TextView poiName;
        private TextView poiAddress;
    }
}
