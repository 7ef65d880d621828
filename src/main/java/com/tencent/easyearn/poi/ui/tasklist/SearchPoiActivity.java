/*
 * Lets the user filter an in-memory list of POI tasks by name and open one of the matches. The
 * source list sits in a static field that the task list screen fills through setPoiDataList. Each
 * edit of the search box, an Enter key press or a tap on the search text runs searchPoi. searchPoi
 * rebuilds searchResults and switches between the result list and the empty-result view. Tapping a
 * result checks the distance rule, then either opens the task review screen with that item or
 * shows a toast.
 */
package com.tencent.easyearn.poi.ui.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.controller.old.Utils;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poirsqTaskByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its own results list, while the source data is static and shared by every
 * instance.
 */
public class SearchPoiActivity
        extends
        BaseActivity
{

    /**
     * 从服务器端拉取的poi数据的list
     */
    private static List<poirsqTaskByLocation> poiDataFromServer = new ArrayList<poirsqTaskByLocation>();
    private ListView searchResultList;
    private TextView nullSearchResultView;
    private EditText searchEditText;
    private TextView searchTextView;
    private Context activityContext;
    private TextView bottomLineView;
    /**
     * Filled only by searchPoi and read by resultAdapter and the item click handler, so row
     * positions map one-to-one onto indices of this list.
     */
    private List<poirsqTaskByLocation> searchResults = new ArrayList<poirsqTaskByLocation>();

    private void addTextWatcher(final EditText editText)
    {
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                LogUtils.log("dsx5", "afterTextChanged editText content is" + editText.getText().toString());
                // Runs after every change, deletions included, so results follow the box contents;
                // clearing the box takes the empty-query branch of searchPoi.
                searchPoi(editText.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after)
            {
                LogUtils.log("dsx5", "beforeTextChanged editText content is" + editText.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count)
            {
                LogUtils.log("dsx5", "onTextChanged editText content is" + editText.getText().toString());
            }
        });
    }

    /**
     * Stores a copy of poiDataList, so later changes to the caller's list do not alter what is
     * searched; poiDataList must not be null, since the ArrayList copy constructor rejects null.
     * Results already on screen stay as they are until the next search.
     */
    public static void setPoiDataList(List<poirsqTaskByLocation> poiDataList)
    {
        if (poiDataFromServer != null && poiDataFromServer.size() > 0)
        {
            // Empties the previous list object before the field moves to the new copy, so any
            // holder of the old reference now sees it empty.
            poiDataFromServer.clear();
        }
        poiDataFromServer = new ArrayList<poirsqTaskByLocation>(poiDataList);
        LogUtils.log("dsx5", "after setPoiDataList mPoiDataFromServerList size is:" + poiDataFromServer.size());
    }

    private void searchPoi(String poiName)
    {
        // Spaces are removed from the query but not from names: the query "ab c" becomes "abc",
        // which matches "Xabc" but not "ab c".
        String editText = stripSpaces(poiName);
        // stripSpaces returns "" rather than null, so an all-space query such as "   " also ends
        // here; this branch leaves searchResults and bottomLineView as they were.
        if (editText == null || editText.equals(""))
        {
            LogUtils.log("dsx5", "editText is  null or empty");
            nullSearchResultView.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.INVISIBLE);
            return;
        }
        LogUtils.log("dsx5", "editText is:" + editText);

        // 如果没有从服务端获取tasklist或服务器端的poi数据为空时 搜索结果为空
        if (poiDataFromServer == null || poiDataFromServer.size() <= 0)
        {
            // INVISIBLE rather than GONE keeps the hidden views' layout space, so the screen does
            // not shift when results appear.
            searchResultList.setVisibility(View.INVISIBLE);
            bottomLineView.setVisibility(View.INVISIBLE);
            nullSearchResultView.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared before each scan so no result carries over from the previous query.
        searchResults.clear();
        for (int i = 0; i < poiDataFromServer.size(); i++)
        {
            poirsqTaskByLocation tempPoi = poiDataFromServer.get(i);
            // Case-insensitive substring test: the query "Cafe" matches the name "Blue CAFE shop"
            // because both sides are lowercased first. Each POI is added at most once, in source
            // order.
            if (tempPoi.getName().toLowerCase().indexOf(editText.toLowerCase()) != -1)
            {
                LogUtils.log("dsx5", tempPoi.getName() + "  包含子字符串  " + editText);
                searchResults.add(tempPoi);
            }
        }

        // searchResults is never null here, so the branch depends only on whether anything
        // matched.
        if (searchResults != null && searchResults.size() > 0)
        {
            searchResultList.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            nullSearchResultView.setVisibility(View.INVISIBLE);
            // The adapter reads searchResults directly, so this call makes the list redraw from
            // the refilled contents.
            resultAdapter.notifyDataSetChanged();
        }
        else
        {
            // The emptied list is hidden but still laid out, so the adapter is told as well.
            resultAdapter.notifyDataSetChanged();
            searchResultList.setVisibility(View.INVISIBLE);
            bottomLineView.setVisibility(View.INVISIBLE);
            nullSearchResultView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 去除字符串中的所有空格
     */
    public String stripSpaces(String s)
    {
        // Removes only the plain space character; tabs and other whitespace stay. Null and empty
        // input both give "", so callers never receive null.
        if (s != null && s.length() > 0)
        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < s.length(); i++)
                if (s.charAt(i) != ' ')
                {
                    sb.append(s.charAt(i));
                }
            return sb.toString();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must come before initViews, because every findViewById there reads from
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        // activityContext has to be set before anything reads it: the adapter's getView, the
        // distance error lookup and the toast all use it.
        initContext();
        initViews();
    }

    public void initContext()
    {
        activityContext = this;
    }

    public void initViews()
    {
        searchEditText = (EditText) this.findViewById(R.id.search_edit_text);
        searchEditText.setFocusable(true);
        // Focus is requested first so that getCurrentFocus below returns this box, and its window
        // token goes to the input method.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The watcher is attached before the result views are looked up further down; this works
        // because no text change can arrive until initViews returns.
        addTextWatcher(searchEditText);
        searchEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v,
                                 int keyCode,
                                 KeyEvent event)
            {
                // Other keys return false, so the EditText still handles normal typing.
                boolean result = false;
                // The listener fires for both key down and key up, so one press searches twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    result = true;
                    // Searches the current text, then hides the keyboard if an input method is
                    // active.
                    searchPoi(searchEditText.getText().toString());

                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive())
                    {
                        // 如果开启则关闭软键盘
                        inputMethodManager
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                                     InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
                return result;
            }
        });
        nullSearchResultView = (TextView) this.findViewById(R.id.null_search_result);
        searchTextView = (TextView) this.findViewById(R.id.search_text_view);
        bottomLineView = (TextView) this.findViewById(R.id.bottom_line);
        searchResultList = (ListView) this.findViewById(R.id.search_result_listView);
        // resultAdapter comes from a field initializer, so it already exists when onCreate runs
        // and can be attached here.
        searchResultList.setAdapter(resultAdapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id)
            {
                // position indexes searchResults directly, because this list puts no rows ahead of
                // the results; the one-argument isWithinRange is used here, while the task list
                // screen passes a range.
                boolean taskExecuteCondition =
                        DistanceStrategy.isWithinRange(searchResults.get(position));
                if (taskExecuteCondition)
                {
                    Intent mintent = new Intent();
                    mintent.setClass(SearchPoiActivity.this, PoiTaskReviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast needs the item type to implement Serializable, or it fails at
                    // runtime; from_page is 2 here, where the task list screen sends 1.
                    bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, (Serializable) searchResults.get(position));
                    bundle.putInt("from_page", 2);
                    mintent.putExtras(bundle);
                    startActivity(mintent);
                }
                else
                {
                    String distanceErrorText = DistanceStrategy.getDistanceRangeError(activityContext);

                    Toast.makeText(activityContext, distanceErrorText, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private BaseAdapter resultAdapter = new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            // Reads the current size at each call, so notifyDataSetChanged after searchPoi is
            // enough to show new results.
            return searchResults.size();
        }

        @Override
        public Object getItem(int position)
        {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position,
                            View convertView,
                            ViewGroup parent)
        {
            ViewHolder holder = null;
            // New rows are inflated and their TextViews cached in a ViewHolder tag, and recycled
            // rows reuse that tag; every field is set below on both paths, so no text from an
            // earlier row survives.
            if (convertView == null)
            {
                LayoutInflater mInflater =
                        (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.poi_item_info_marker, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.priceView = (TextView) convertView.findViewById(R.id.money);
                holder.addressView = (TextView) convertView.findViewById(R.id.pos_detail);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);
                holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            poirsqTaskByLocation item = searchResults.get(position);
            String sellItemText = Utils.describeLocation(activityContext, item);
            // TextUtils.isEmpty also treats null as empty, so a missing description shows the
            // label with "无" instead of a blank.
            if (!TextUtils.isEmpty(sellItemText))
            {
                holder.typeView.setText("可赚钱项:" + sellItemText);
            }
            else
            {
                holder.typeView.setText("可赚钱项:无");
            }

            holder.nameView.setText(item.getName());
            // A range shows when the minimum differs from the amount rounded to one decimal,
            // otherwise a single value: a minimum of 3 with a rounded amount of 5.5 gives a range
            // ending in "5.5元", and when both are 5.0 only "5.0元" shows. The != compares exactly,
            // after rounding.
            double amount = DigitUtils.round(item.getAmount(), 1);
            if (item.getMinprice() != amount)
            {
                holder.priceView.setText(item.getMinprice() + "-" + amount + "元");
            }
            else
            {
                holder.priceView.setText(amount + "元");
            }
            holder.addressView.setText(item.getAddress());
            holder.distanceView.setText(item.getDistance() + "米");

            return convertView;
        }
    };

    /**
     * Holds the five text views of a row, looked up once when the row is inflated.
     */
    class ViewHolder
    {

        private TextView nameView;
        private TextView priceView;
        private TextView addressView;
        private TextView distanceView;
        private TextView typeView;
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void onclick(View view)
    {
        int id = view.getId();
        // 返回按钮
        if (id == R.id.backBtn)
        {
            finish();
        }
        else if (id == R.id.search_edit_text)
        {
            LogUtils.log("dsx5", "点击了EditText编辑框");
            // Refocuses the box and asks the input method to show the keyboard, as at start-up.
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(),
                                             InputMethodManager.HIDE_NOT_ALWAYS);
        }
        else if (id == R.id.search_text_view)
        {
            LogUtils.log("dsx5", "click the search text view!");
            // Runs the same search as Enter, then hides the keyboard only while an input method is
            // active.
            searchPoi(searchEditText.getText().toString());
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive())
            {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                                           InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
}
