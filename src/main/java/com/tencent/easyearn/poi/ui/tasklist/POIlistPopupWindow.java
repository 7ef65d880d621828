/*
 * Runs one full-size popup that shows either a single-choice list or a filter panel below an
 * anchor view, and builds a filter request string from the panel's option toggles. showSpinnerList
 * and showFilterWindow each choose which of the two views is visible and replace the click, touch
 * and dismiss listeners. Each also shows the popup below the anchor if it is not already showing.
 * The price and distance listeners toggle per-option flags, colors and selected states, and append
 * or remove tokens in requestString. Callers read that string through getRequestString, along with
 * the last price and distance codes. setDismissListener must be called before the popup is ever
 * dismissed.
 */
package com.tencent.easyearn.poi.ui.tasklist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.R;

import java.lang.reflect.Method;

public class POIlistPopupWindow {

    private Context context;

    private View contentView;
    private PopupWindow popupWindow;

    private ListView listView;
    private SpinnerTextAdapter spinnerAdapter;
    private RelativeLayout filterView;
    private PopupWindowDismissListener dismissListener;

    /**
     * Set from the position passed to showSpinnerList, and returned to -1 whenever the popup is
     * dismissed.
     */
    public int selectedIndex = -1;

    private int sortMode = 0;

    //Filter Views
    /** * 价格相关的View */
    TextView priceOption0;
    TextView priceOption1;
    TextView priceOption2;
    TextView priceOption3;
    /** * 距离相关的View */
    TextView distanceOption0;
    TextView distanceOption1;
    TextView distanceOption2;
    /** * Buttons */
    Button resetButton;
    Button confirmButton;

    /**
     * One listener instance per group serves all of its options and tells them apart by view id.
     */
    OnPriceClickListener priceListener = new OnPriceClickListener();
    OnDistanceClickListener distanceListener = new OnDistanceClickListener();

    //Filter results
    private int priceFilter = -1;
    /**
     * The same for distance, with codes 0, 2 and 3, or -1.
     */
    private int distanceFilter = -1;
    /**
     * One flag per option, so several options can be on at once even though each filter field
     * holds a single code.
     */
    private boolean priceNormalSelected = false;
    private boolean priceAwardSelected = false;
    private boolean priceArenaSelected = false;
    private boolean priceShineiSelected = false;

    private boolean distanceDoorSelected = false;
    private boolean distanceTelSelected = false;
    private boolean distanceWaterySelected = false;
    /**
     * Starts as "ALL|" and gains one token per selected option, each ending in "|"; selecting the
     * first two price options gives "ALL|normalTask|awardTask|".
     */
    String requestString = "ALL|";

    public POIlistPopupWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.poi_layout_popupwindow_list, null);
        // Built at full width and height; both show methods may later lower the height to fit
        // below the anchor.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);

        // Each new instance writes the starting string to preferences, matching the field's start
        // value; option clicks change only the field, and only reset writes the stored copy again.
        PreferenceData.putString(Constants.APP, "request_string_from_task_list", "ALL|");

        // Must run after the popup is built, because it looks up views inside the inflated
        // content.
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        listView = (ListView) contentView.findViewById(R.id.lv_popupwindow_list);
        filterView = (RelativeLayout) contentView.findViewById(R.id.filter_view_popup_window);
        priceOption0 = (TextView) contentView.findViewById(R.id.tv_price_0);
        priceOption1 = (TextView) contentView.findViewById(R.id.tv_price_1);
        priceOption2 = (TextView) contentView.findViewById(R.id.tv_price_2);
        priceOption3 = (TextView) contentView.findViewById(R.id.tv_price_3);

        distanceOption0 = (TextView) contentView.findViewById(R.id.tv_distance_0);
        distanceOption1 = (TextView) contentView.findViewById(R.id.tv_distance_1);
        distanceOption2 = (TextView) contentView.findViewById(R.id.tv_distance_2);

        resetButton = (Button) contentView.findViewById(R.id.btn_reset);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);

        priceOption0.setOnClickListener(priceListener);
        priceOption1.setOnClickListener(priceListener);
        priceOption2.setOnClickListener(priceListener);
        priceOption3.setOnClickListener(priceListener);

        distanceOption0.setOnClickListener(distanceListener);
        distanceOption1.setOnClickListener(distanceListener);
        distanceOption2.setOnClickListener(distanceListener);

        // Reset clears the option views, the request string and its stored copy, and both filter
        // values. The per-option selected flags are cleared too.
        resetButton.setOnClickListener(new View.OnClickListener() {//重置
            @Override
            public void onClick(View v) {
                resetFilterViews();
                requestString = "ALL|";
                PreferenceData.putString(Constants.APP, "request_string_from_task_list", requestString);
                // Reads the value back from preferences so the log shows what was actually stored.
                LogUtils.log("dsx0112", "reset requestStr is:" + PreferenceData.getString(Constants.APP,
                        "request_string_from_task_list", ""));

                priceFilter = -1;
                distanceFilter = -1;
                // With all flags false, the next click on any option takes its select branch.
                priceNormalSelected = priceAwardSelected = priceArenaSelected = priceShineiSelected = false;
                distanceDoorSelected = distanceTelSelected = distanceWaterySelected = false;
            }
        });
    }

    /**
     * 通过反射调用弹窗的setTouchModal
     * @param popupWindow 设置的弹窗
     * @param touchable 传给setTouchModal的值
     */
    public static void setTouchModal(final PopupWindow popupWindow, boolean touchable) {
        // A null popup is ignored.
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            // setTouchModal is not public on PopupWindow, so it is looked up by reflection and
            // made accessible before the call.
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the views' selected state and color; flags, codes and the request string are
     * left to the caller, as reset does.
     */
    private void resetFilterViews() {
        priceOption0.setSelected(false);
        priceOption1.setSelected(false);
        priceOption2.setSelected(false);
        priceOption3.setSelected(false);

        priceOption0.setTextColor(0xff7f7f7f);
        priceOption1.setTextColor(0xff7f7f7f);
        priceOption2.setTextColor(0xff7f7f7f);
        priceOption3.setTextColor(0xff7f7f7f);

        distanceOption0.setSelected(false);
        distanceOption1.setSelected(false);
        distanceOption2.setSelected(false);

        distanceOption1.setTextColor(0xff7f7f7f);
        distanceOption2.setTextColor(0xff7f7f7f);
        distanceOption0.setTextColor(0xff7f7f7f);
    }

    public int getPriceFilter() {
        return priceFilter;
    }

    public void showFilterWindow(View.OnClickListener clickListener, View anchor) {
        // Swapping visibility lets this method turn an open spinner popup into the filter panel in
        // place.
        listView.setVisibility(View.GONE);
        filterView.setVisibility(View.VISIBLE);
        // Replaces any earlier confirm listener on each call.
        confirmButton.setOnClickListener(clickListener);
        // A popup that is already showing is not moved or resized; only its content and listeners
        // change.
        if (!popupWindow.isShowing()) {
            // On SDK 24 and later the height is set to the space from the anchor's visible bottom
            // to the screen bottom, e.g. a 1920-pixel screen with an anchor ending at 300 gives
            // 1620. Earlier versions keep the full height set in the constructor.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = context.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                popupWindow.setHeight(height);
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.showAsDropDown(anchor);
            }
        }
        // An ACTION_UP below the filter panel's bottom edge dismisses the popup. All touches are
        // consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Read on every touch, so the edge follows the panel's current layout.
                int height = filterView.getBottom();
                int bottom = height;
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, including
                // those above the edge.
                return true;
            }
        });
        // Turns touch modality off on every show, through the reflection helper above.
        setTouchModal(popupWindow, false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // There is no null check, so a dismissal before setDismissListener throws a
                // NullPointerException.
                dismissListener.onDismissed();
                // Cleared after the callback runs, so onDismissed still sees the old
                // selectedIndex.
                selectedIndex = -1;
            }
        });
    }

    public void setDismissListener(PopupWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * list gives the row texts, position is stored in selectedIndex, and adapterPosition is passed
     * to the new SpinnerTextAdapter.
     */
    public void showSpinnerList(String[] list, View anchor, AdapterView.OnItemClickListener clickListener, int position, int adapterPosition) {
        filterView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        selectedIndex = position;
        listView.setOnItemClickListener(clickListener);
        // A new adapter is built on every call, so the rows always come from the array passed in.
        spinnerAdapter = new SpinnerTextAdapter(list, context, adapterPosition);
        listView.setAdapter(spinnerAdapter);
        if (!popupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = context.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                popupWindow.setHeight(height);
                popupWindow.showAsDropDown(anchor);
            } else {
                popupWindow.showAsDropDown(anchor);
            }
        }
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The list is looked up by id on each touch to get its current bottom edge; an
                // ACTION_UP below that edge closes the popup.
                int height = contentView.findViewById(R.id.lv_popupwindow_list).getBottom();
                int bottom = height;
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        setTouchModal(popupWindow, false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismissed();
                selectedIndex = -1;
            }
        });
    }

    public int getDistanceFilter() {
        return distanceFilter;
    }

    public void dismiss() {
        // The check makes a call on a hidden popup do nothing, so the dismiss listener does not
        // run again.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each option toggles. Selecting sets its flag, highlight color and token and records its code
     * in priceFilter; deselecting clears them and sets priceFilter to -1.
     */
    class OnPriceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Marks the clicked view selected up front; the branch below sets it back to false
            // when the click deselects.
            view.setSelected(true);

            if (viewId == R.id.tv_price_0) {//普通任务
                if (priceNormalSelected) {//如果之前已经选过了普通任务
                    priceNormalSelected = false;
                    priceOption0.setTextColor(0xff7f7f7f);
                    priceOption0.setSelected(false);
                    // replace removes every copy of the token together with its bar, e.g.
                    // "ALL|normalTask|awardTask|" becomes "ALL|awardTask|".
                    if (requestString.contains("normalTask"))
                        requestString = requestString.replace("normalTask|", "");
                    priceFilter = -1;
                } else {
                    priceNormalSelected = true;
                    priceOption0.setTextColor(0xff409cff);
                    priceOption0.setSelected(true);
                    // The contains check stops the token from being added twice.
                    if (!requestString.contains("normalTask")) {//如果requestString没有添加普通任务请求，就添加
                        requestString += "normalTask|";
                    }
                    // This option records 1; the other price options record 2, 3 and 4.
                    priceFilter = 1;
                }
            } else if (viewId == R.id.tv_price_1) {//悬赏任务
                if (priceAwardSelected) {
                    priceAwardSelected = false;
                    priceOption1.setTextColor(0xff7f7f7f);
                    priceOption1.setSelected(false);
                    if (requestString.contains("awardTask"))
                        requestString = requestString.replace("awardTask|", "");
                    priceFilter = -1;
                } else {
                    priceAwardSelected = true;
                    priceOption1.setTextColor(0xff409cff);
                    priceOption1.setSelected(true);
                    if (!requestString.contains("awardTask")) {
                        requestString += "awardTask|";
                    }
                    priceFilter = 2;
                }
            } else if (viewId == R.id.tv_price_2) {//竞技场任务
                if (priceArenaSelected) {
                    priceArenaSelected = false;
                    priceOption2.setTextColor(0xff7f7f7f);
                    priceOption2.setSelected(false);
                    if (requestString.contains("arenaTask"))
                        requestString = requestString.replace("arenaTask|", "");
                    priceFilter = -1;
                } else {
                    priceArenaSelected = true;
                    priceOption2.setTextColor(0xff409cff);
                    priceOption2.setSelected(true);
                    if (!requestString.contains("arenaTask")) {
                        requestString += "arenaTask|";
                    }
                    priceFilter = 3;
                }
            } else if (viewId == R.id.tv_price_3) {
                if (priceShineiSelected) {
                    priceShineiSelected = false;
                    priceOption3.setTextColor(0xff7f7f7f);
                    priceOption3.setSelected(false);
                    if (requestString.contains("shineiTask"))
                        requestString = requestString.replace("shineiTask|", "");
                    priceFilter = -1;
                } else {
                    priceShineiSelected = true;
                    priceOption3.setTextColor(0xff409cff);
                    priceOption3.setSelected(true);
                    if (!requestString.contains("shineiTask")) {
                        requestString += "shineiTask|";
                    }
                    priceFilter = 4;
                }
            }
        }
    }

    /**
     * Follows the same toggle rules as the price listener, applied to the distance options, their
     * flags and distanceFilter.
     */
    class OnDistanceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            view.setSelected(true);

            if (viewId == R.id.tv_distance_0) {//门脸照
                if (distanceDoorSelected) {
                    distanceDoorSelected = false;
                    distanceOption0.setTextColor(0xff7f7f7f);
                    distanceOption0.setSelected(false);
                    if (requestString.contains("doorNoPic"))
                        requestString = requestString.replace("doorNoPic|", "");
                    distanceFilter = -1;
                } else {
                    distanceDoorSelected = true;
                    distanceOption0.setTextColor(0xff409cff);
                    distanceOption0.setSelected(true);
                    if (!requestString.contains("doorNoPic")) {
                        requestString += "doorNoPic|";
                    }
                    // The three distance options record 0, 2 and 3; deselecting any of them sets
                    // -1.
                    distanceFilter = 0;
                }
            } else if (viewId == R.id.tv_distance_1) {
                if (distanceTelSelected) {
                    distanceTelSelected = false;
                    distanceOption1.setTextColor(0xff7f7f7f);
                    distanceOption1.setSelected(false);
                    if (requestString.contains("telNoPic"))
                        requestString = requestString.replace("telNoPic|", "");
                    distanceFilter = -1;
                } else {
                    distanceTelSelected = true;
                    distanceOption1.setTextColor(0xff409cff);
                    distanceOption1.setSelected(true);
                    if (!requestString.contains("telNoPic")) {
                        requestString += "telNoPic|";
                    }
                    distanceFilter = 2;
                }
            } else if (viewId == R.id.tv_distance_2) {
                if (distanceWaterySelected) {
                    distanceWaterySelected = false;
                    distanceOption2.setTextColor(0xff7f7f7f);
                    distanceOption2.setSelected(false);
                    if (requestString.contains("wateryNoPic"))
                        requestString = requestString.replace("wateryNoPic|", "");
                    distanceFilter = -1;
                } else {
                    distanceWaterySelected = true;
                    distanceOption2.setTextColor(0xff409cff);
                    distanceOption2.setSelected(true);
                    if (!requestString.contains("wateryNoPic")) {
                        requestString += "wateryNoPic|";
                    }
                    distanceFilter = 3;
                }
            }
        }
    }

    /**
     * Both show methods' dismiss handlers call this before selectedIndex is cleared.
     */
    public interface PopupWindowDismissListener {

        /** * 监听窗口关闭 */
        void onDismissed();
    }

    /**
     * Returns the in-memory string, which includes option clicks since the last reset; only reset
     * and the constructor write the stored preference copy.
     */
    public String getRequestString() {
        return requestString;
    }
}
