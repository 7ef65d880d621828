/*
 * Lets the user search a list of location-based POI tasks by name and opens a review screen for a
 * chosen match that is close enough. The static setPoiDataList supplies the list to search, and
 * that list is shared by every instance of the screen. Typing, pressing Enter and tapping the
 * search text view all call getSearchResult. It filters the list into mPoiDisplayList and switches
 * between the result list and the no-result text. The adapter, built in the constructor, renders
 * mPoiDisplayList and needs mContext, which onCreate sets before the list is attached.
 */
package com.tencent.easyearn.indoorv2.ui.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.DigitUtils;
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

public class SearchPoiActivity extends BaseActivity {
    private Context mContext;
    private EditText mSearchEditText;
    private ListView mListView;
    private BaseAdapter myAdapter;
    private TextView searchTextView;
    private TextView nullSearchResult;
    private TextView bottomLine;
    /**
     * Static source list for every search, so it outlives any one screen. It stays empty until
     * setPoiDataList is called.
     */
    private static List<poirsqTaskByLocation> mPoiDataFromServerList = new ArrayList<>();
    /**
     * Current matches rebuilt by getSearchResult; the adapter and the item click handler both
     * index into this list.
     */
    private List<poirsqTaskByLocation> mPoiDisplayList = new ArrayList<>();

    /**
     * Empties the old list, then replaces it with a new ArrayList copied from dataList. Later
     * changes to the caller's list do not reach the search. A null dataList throws
     * NullPointerException from the ArrayList constructor.
     */
    public static void setPoiDataList(List<poirsqTaskByLocation> dataList) {
        if (mPoiDataFromServerList != null && mPoiDataFromServerList.size()>0){
            mPoiDataFromServerList.clear();
        }
        mPoiDataFromServerList = new ArrayList<>(dataList);

    }

    public SearchPoiActivity(){
        // The adapter exists before onCreate, but getView uses mContext, which is only set in
        // initData. Rows can be drawn only after the adapter is attached in initView.
        myAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPoiDisplayList.size();
            }

            @Override
            public Object getItem(int i) {
                return mPoiDisplayList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder = null;
                // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run
                // only when a row is first inflated.
                if(view == null){
                    view = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.indoor_poi_item_info_marker,null);
                    holder = new ViewHolder();
                    holder.name = (TextView)view.findViewById(R.id.name);
                    holder.money = (TextView)view.findViewById(R.id.money);
                    holder.posDetail = (TextView)view.findViewById(R.id.pos_detail);
                    holder.type = (TextView)view.findViewById(R.id.type);
                    holder.distance = (TextView)view.findViewById(R.id.distance);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                poirsqTaskByLocation rsqtaskinfo = mPoiDisplayList.get(i);
                // INVISIBLE rather than GONE, so the hidden type label still takes up its space in
                // the row.
                holder.type.setVisibility(View.INVISIBLE);
                holder.name.setText(rsqtaskinfo.getName());

                double amountMoney = DigitUtils.getDoubleValue(rsqtaskinfo.getAmount(),2);
                // If the minimum price differs from the converted amount, both are shown joined by
                // a hyphen before 元. For example, 5 and 8.5 show a range ending in 8.5元, while
                // equal values show only the amount.
                if (rsqtaskinfo.getMinprice() != amountMoney) {
                    holder.money.setText((rsqtaskinfo.getMinprice() + "-" + amountMoney + "元"));
                } else {
                    holder.money.setText(amountMoney + "元");
                }
                holder.posDetail.setText(rsqtaskinfo.getAddress());
                // The distance value is shown as is, with the 米 (metres) suffix.
                holder.distance.setText(rsqtaskinfo.getDistance() + "米");
                return view;
            }
        };
    }    class ViewHolder {
        private TextView name;
        private TextView price;
        private TextView distance;
        private TextView position;
        private TextView money;
        private TextView posDetail;
        private TextView type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_activity_search_poi);
        initData();
        initView();
    }

    public void initData(){
        mContext = this;

    }

    public void initView(){
        mSearchEditText = (EditText)findViewById(R.id.search_edit_text);
        mSearchEditText.setFocusable(true);
        mSearchEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // After requestFocus the edit text is the focused view, and its window token is used to
        // ask the input method to show the keyboard.
        inputManager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);

        editTextListener(mSearchEditText);
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter runs the search on the current text, then hides the keyboard. Returning
                // true consumes the key so the edit text does not also handle it. Other keys
                // return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    getSearchResult(mSearchEditText.getText().toString());
                    //关闭软键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
        nullSearchResult = (TextView)findViewById(R.id.null_search_result);
        searchTextView = (TextView)findViewById(R.id.search_text_view);
        bottomLine = (TextView)findViewById(R.id.bottom_line);
        mListView = (ListView)findViewById(R.id.search_result_listView);
        mListView.setAdapter(myAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the review screen only when the tapped POI passes the distance check
                // against CHALLENGE_COLLECT_DISTANCE_RESTRICTION. Otherwise it shows the distance
                // error text from DistanceStrategy as a toast.
                if (DistanceStrategy.checkLocationRangeByDistance(mPoiDisplayList.get(position),
                        PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION)) {
                    Intent intent = new Intent();
                    intent.setClass(SearchPoiActivity.this, PoiTaskReviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The POI travels in the bundle as a Serializable, so its class must implement
                    // Serializable or this cast throws ClassCastException. from_page 2 is passed
                    // with it.
                    bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFOR, (Serializable) mPoiDisplayList.get(position));
                    bundle.putInt("from_page", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    ToastUtil.toastStr(DistanceStrategy.getDistacneErrorStrByDistance(SearchPoiActivity.this,
                            PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION));
                }


            }
        });
    }

    /**
     * Dispatches by view id. Back closes the screen, the edit text takes focus again and reopens
     * the keyboard, and the search text view runs the same search-and-hide-keyboard steps as
     * Enter. Other ids do nothing.
     */
    public void onclick(View view){
        int id = view.getId();
        if (id == R.id.backBtn) {
                finish();
        } else if (id == R.id.search_edit_text) {
                LogUtils.v("dsx5", "点击了EditText编辑框");

                mSearchEditText.setFocusable(true);
                mSearchEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.SHOW_FORCED);

        } else if (id == R.id.search_text_view) {
                LogUtils.v("dsx5", "click the search text view!");
                getSearchResult(mSearchEditText.getText().toString());
                //关闭软键盘
                InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager1.isActive()) {
                    inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
    }

    /**
     * Searching in afterTextChanged updates the results after every edit, including deletions, so
     * the list follows the text as it is typed.
     */
    private void editTextListener(final EditText editText){
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                getSearchResult(editText.getText().toString());
            }
        };
        editText.addTextChangedListener(textWatcher);

    }

    /**
     * Spaces are stripped from the query but not from the names. For example, "ab c" becomes
     * "abc", which a name lowercased to "ab c" does not contain, so it is not matched.
     */
    private void getSearchResult(String searchText){
        //获取搜索框中字符串
        String editTextString = removeSpaceChar(searchText);

        // A query that is empty or all spaces hides the list and shows the no-result text. It
        // leaves mPoiDisplayList and the bottom line as they were.
        if(editTextString != null && !editTextString.equals("")){

            // With no source data the no-result text is shown, and the previous matches stay in
            // mPoiDisplayList while hidden.
            if (mPoiDataFromServerList != null && mPoiDataFromServerList.size()> 0) {
                // The display list is cleared and refilled in place, because the adapter holds no
                // copy and reads this same list.
                mPoiDisplayList.clear();
                //搜索
                for(int i = 0; i < mPoiDataFromServerList.size(); i++){
                    poirsqTaskByLocation poirsqTaskByLocationTemp = mPoiDataFromServerList.get(i);
                    String title = poirsqTaskByLocationTemp.getName();
                    // Lowercasing both sides makes the substring match case-insensitive. A match
                    // at any position counts, so "cafe" matches "Campus Cafe".
                    String titleTemp = title.toLowerCase();
                    String edittextString = editTextString.toLowerCase();
                    int matchIndex = titleTemp.indexOf(edittextString);
                    if (matchIndex != -1) {
                        mPoiDisplayList.add(poirsqTaskByLocationTemp);
                    }
                }
                //显示搜索结果
                if (mPoiDisplayList != null && mPoiDisplayList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    nullSearchResult.setVisibility(View.INVISIBLE);
                    myAdapter.notifyDataSetChanged();
                } else {
                    // The adapter is told about the now empty list even though the list is hidden,
                    // since a hidden list is still laid out.
                    myAdapter.notifyDataSetChanged();
                    mListView.setVisibility(View.INVISIBLE);
                    bottomLine.setVisibility(View.INVISIBLE);
                    nullSearchResult.setVisibility(View.VISIBLE);
                }

            } else {
                mListView.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
                nullSearchResult.setVisibility(View.VISIBLE);
            }
        } else {

            nullSearchResult.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        }
    }
    //判断字符串是否只含空格
    public boolean isEmptyString(String string){
        for(int i = 0; i < string.length(); i++){
            if(string.charAt(i) != ' ')
                return false;
        }
        return true;
    }

    //去除字符串中的空格字符
    public String removeSpaceChar(String string){
        // Only the space character ' ' is removed; tabs and newlines are kept. A null or empty
        // input gives "".
        if(string != null && string.length()>0) {
            StringBuffer finalString = new StringBuffer();
            for (int i = 0; i < string.length(); i++)
                if (string.charAt(i) != ' ')
                    finalString.append(string.charAt(i));
            return finalString.toString();
        }else
            return "";

    }

}
