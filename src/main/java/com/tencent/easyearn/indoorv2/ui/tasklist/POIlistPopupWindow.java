/*
 * Builds a full-screen, dimmed popup that drops below an anchor view and shows one of two panels
 * from the same inflated layout: a plain list with a caller-supplied item click listener
 * (showWindow), or a filter panel of four type toggles and three property toggles with reset and
 * confirm buttons (showTypeFilterView). The toggle listeners share requestStr, a pipe-joined token
 * string that starts as "ALL|", along with per-toggle flags and the codes of the last-touched type
 * and property, which callers read back through the getters. Each show call hides the other panel,
 * installs a touch handler that dismisses on a release below the visible panel, and sends
 * dismissal to the registered PopupWindowDismissListener, which must be set before the window can
 * close.
 */
package com.tencent.easyearn.indoorv2.ui.tasklist;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.indoorv2.R;

import java.lang.reflect.Method;

/**
 * 室内类型的筛选
 */

public class POIlistPopupWindow {
    private PopupWindow mPopupWindow;
    private Context mContext;
    private ListView listview;
    private PopupWindowDismissListener popupWindowDismissListener;
    /**
     * Set by showWindow to the caller's value and put back to -1 whenever the window closes, so -1
     * means no list is currently open.
     */
    public int type = -1;
    private SpinnerTextAdapter adapter;
    private View view;


    public POIlistPopupWindow(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // PopupWindow sizes this view instead.
        view = inflater.inflate(R.layout.indoor_poi_layout_popupwindow_list, null);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Translucent black fills everything below the visible panel, so the area under the list
        // or filter panel appears dimmed.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable so the popup takes input focus, which lets the back key close it.
        mPopupWindow.setFocusable(true);
        // Every new instance resets the stored filter string to "ALL|", matching requestStr's
        // initial value; later toggles change only the field, and only the reset button writes it
        // back.
        PreferenceData.putString(Constants.APP, "request_string_from_task_list", "ALL|");
        initViews(view);
    }

    /**
     * setTouchModal is hidden in PopupWindow, so it is invoked through reflection
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        // A null window is ignored, so callers need no check of their own.
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            // setTouchModal is looked up by name with a single boolean parameter; with false, the
            // popup stops being touch modal, so touches outside it can reach what lies behind.
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(popupWindow, new Object[]{Boolean.valueOf(touchModal)});
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, so the window keeps its default
            // touch-modal behaviour and showing goes on.
            e.printStackTrace();
        }
    }

    /**
     * 关闭filter window
     */
    public void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Code of the type toggle clicked last: 1 to 4 after selecting tv_price_0 to tv_price_3, and
     * -1 after any deselection or reset, even if other types stay selected.
     */
    public int getTypeCondition() {
        return typeCondition;
    }

    /**
     * 0, 2 or 3 after selecting tv_distance_0, tv_distance_1 or tv_distance_2, and -1 after any
     * deselection or reset.
     */
    public int getPropertyCondition() {
        return propertyCondition;
    }

    private RelativeLayout mFilterLayout;

    /**
     * Binds the list and filter panel views; the four price views share one listener and the three
     * distance views another, each listener branching on the view id.
     */
    private void initViews(View view) {
        listview = (ListView) view.findViewById(R.id.lv_popupwindow_list);

        mFilterLayout = (RelativeLayout) view.findViewById(R.id.filter_view_popup_window);
        tvPrice0 = (TextView) view.findViewById(R.id.tv_price_0);
        tvPrice1 = (TextView) view.findViewById(R.id.tv_price_1);
        tvPrice2 = (TextView) view.findViewById(R.id.tv_price_2);
        tvPrice3 = (TextView) view.findViewById(R.id.tv_price_3);

        tvDistance0 = (TextView) view.findViewById(R.id.tv_distance_0);
        tvDistance1 = (TextView) view.findViewById(R.id.tv_distance_1);
        tvDistance2 = (TextView) view.findViewById(R.id.tv_distance_2);

        btnReset = (Button) view.findViewById(R.id.btn_reset);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        tvPrice0.setOnClickListener(onPriceClickListener);
        tvPrice1.setOnClickListener(onPriceClickListener);
        tvPrice2.setOnClickListener(onPriceClickListener);
        tvPrice3.setOnClickListener(onPriceClickListener);

        tvDistance0.setOnClickListener(onDistanceClickListener);
        tvDistance1.setOnClickListener(onDistanceClickListener);
        tvDistance2.setOnClickListener(onDistanceClickListener);

        // Reset clears visuals, token string, flags and codes together, and persists "ALL|"
        // immediately, which the toggle clicks never do.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetUI();
                requestStr = "ALL|";
                PreferenceData.putString(Constants.APP, "request_string_from_task_list", requestStr);
                LogUtils.v("dsx0112","reset requestStr is:"+PreferenceData.getString(Constants.APP, "request_string_from_task_list",""));
                typeCondition = -1;
                propertyCondition = -1;
                type1Selected = type2Selected = type3Selected = type4Selected = false;
                property1Selected = property2Selected = property3Selected = false;
            }
        });
    }

    /**
     * Only visual state is cleared here; the caller must clear the selection flags and codes
     * itself, or the next click on a view would toggle it the wrong way.
     */
    private void resetUI() {
        tvPrice0.setSelected(false);
        tvPrice1.setSelected(false);
        tvPrice2.setSelected(false);
        tvPrice3.setSelected(false);
        tvPrice0.setTextColor(COLOR_NORMAL);
        tvPrice1.setTextColor(COLOR_NORMAL);
        tvPrice2.setTextColor(COLOR_NORMAL);
        tvPrice3.setTextColor(COLOR_NORMAL);
        tvDistance0.setSelected(false);
        tvDistance1.setSelected(false);
        tvDistance2.setSelected(false);
        tvDistance1.setTextColor(COLOR_NORMAL);
        tvDistance2.setTextColor(COLOR_NORMAL);
        tvDistance0.setTextColor(COLOR_NORMAL);
    }

    TextView tvPrice0;
    TextView tvPrice1;
    TextView tvPrice2;
    TextView tvPrice3;
    TextView tvDistance0;
    TextView tvDistance1;
    TextView tvDistance2;

    Button btnReset;
    Button btnConfirm;

    OnPriceClickListener onPriceClickListener = new OnPriceClickListener();
    OnDistanceClickListener onDistanceClickListener = new OnDistanceClickListener();

    /**
     * ARGB text colours for the selected and unselected toggle states.
     */
    private static final int COLOR_SELECTED = 0xFF409CFF;
    private static final int COLOR_NORMAL = 0xFF7F7F7F;

    /**
     * Always begins with "ALL|", followed by one "token|" per selected toggle, in the order the
     * toggles were selected.
     */
    String requestStr = "ALL|";
    /**
     * 价格选择按钮的点击事件
     */
    class OnPriceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The clicked view is marked selected before branching; each matching branch then sets
            // its final selected state explicitly.
            v.setSelected(true);
            if (viewId == R.id.tv_price_0) {
                if (type1Selected) {
                    type1Selected = false;
                    tvPrice0.setTextColor(COLOR_NORMAL);
                    tvPrice0.setSelected(false);
                    // The contains check guards the removal; for example,
                    // "ALL|normalTask|awardTask|" becomes "ALL|awardTask|".
                    if (requestStr.contains("normalTask")){
                        requestStr = requestStr.replace("normalTask|","");
                    }
                    typeCondition = -1;
                } else {
                    //未被选择
                    type1Selected = true;
                    tvPrice0.setTextColor(COLOR_SELECTED);
                    tvPrice0.setSelected(true);
                    // The token is appended only when absent, so it never appears twice: "ALL|"
                    // becomes "ALL|normalTask|".
                    if (!requestStr.contains("normalTask")){
                        requestStr = requestStr +"normalTask|";
                    }
                    typeCondition = 1;
                }
            } else if (viewId == R.id.tv_price_1) {
                if (type2Selected) {
                    type2Selected = false;
                    tvPrice1.setTextColor(COLOR_NORMAL);
                    tvPrice1.setSelected(false);
                    if (requestStr.contains("awardTask")){
                        requestStr = requestStr.replace("awardTask|","");
                    }
                    typeCondition = -1;
                } else {
                    //未被选择
                    type2Selected = true;
                    tvPrice1.setTextColor(COLOR_SELECTED);
                    tvPrice1.setSelected(true);
                    // Selecting after tv_price_0 gives "ALL|normalTask|awardTask|", since tokens
                    // stack in click order.
                    if (!requestStr.contains("awardTask")){
                        requestStr = requestStr +"awardTask|";
                    }
                    typeCondition = 2;
                }
            } else if (viewId == R.id.tv_price_2) {
                if (type3Selected) {
                    type3Selected = false;
                    tvPrice2.setTextColor(COLOR_NORMAL);
                    tvPrice2.setSelected(false);
                    if (requestStr.contains("arenaTask")){
                        requestStr = requestStr.replace("arenaTask|","");
                    }
                    typeCondition = -1;
                } else {
                    //未被选择
                    type3Selected = true;
                    tvPrice2.setTextColor(COLOR_SELECTED);
                    tvPrice2.setSelected(true);
                    if (!requestStr.contains("arenaTask")){
                        requestStr = requestStr +"arenaTask|";
                    }
                    typeCondition = 3;
                }
            } else if (viewId == R.id.tv_price_3) {
                if (type4Selected) {
                    type4Selected = false;
                    tvPrice3.setTextColor(COLOR_NORMAL);
                    tvPrice3.setSelected(false);
                    if (requestStr.contains("shineiTask")){
                        requestStr = requestStr.replace("shineiTask|","");
                    }
                    typeCondition = -1;
                } else {
                    //未被选择
                    type4Selected = true;
                    tvPrice3.setTextColor(COLOR_SELECTED);
                    tvPrice3.setSelected(true);
                    if (!requestStr.contains("shineiTask")){
                        requestStr = requestStr +"shineiTask|";
                    }
                    typeCondition = 4;
                }
            }
        }
    }

    /**
     * 距离选择按钮的点击事件
     */
    class OnDistanceClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Same pattern as the price toggles: each distance view flips its own flag, colour,
            // token and propertyCondition.
            v.setSelected(true);
            if (viewId == R.id.tv_distance_0) {
                if (property1Selected) {
                    property1Selected = false;
                    tvDistance0.setTextColor(COLOR_NORMAL);
                    tvDistance0.setSelected(false);
                    if (requestStr.contains("doorNoPic")){
                        requestStr = requestStr.replace("doorNoPic|","");
                    }
                    propertyCondition = -1;
                } else {
                    //未被选择
                    property1Selected = true;
                    tvDistance0.setTextColor(COLOR_SELECTED);
                    tvDistance0.setSelected(true);
                    // For example, "ALL|normalTask|" becomes "ALL|normalTask|doorNoPic|" when
                    // tv_distance_0 is selected.
                    if (!requestStr.contains("doorNoPic")){
                        requestStr = requestStr + "doorNoPic|";
                    }
                    propertyCondition = 0;
                }
            } else if (viewId == R.id.tv_distance_1) {
                if (property2Selected) {
                    property2Selected = false;
                    tvDistance1.setTextColor(COLOR_NORMAL);
                    tvDistance1.setSelected(false);
                    if (requestStr.contains("telNoPic")){
                        requestStr = requestStr.replace("telNoPic|","");
                    }
                    propertyCondition = -1;
                } else {
                    //未被选择
                    property2Selected = true;
                    tvDistance1.setTextColor(COLOR_SELECTED);
                    tvDistance1.setSelected(true);
                    if (!requestStr.contains("telNoPic")){
                        requestStr = requestStr + "telNoPic|";
                    }
                    // tv_distance_1 maps to code 2, not 1; no branch here produces 1.
                    propertyCondition = 2;
                }
            } else if (viewId == R.id.tv_distance_2) {
                if (property3Selected) {
                    property3Selected = false;
                    tvDistance2.setTextColor(COLOR_NORMAL);
                    tvDistance2.setSelected(false);
                    if (requestStr.contains("wateryNoPic")){
                        requestStr = requestStr.replace("wateryNoPic|","");
                    }
                    propertyCondition = -1;
                } else {
                    //未被选择
                    property3Selected = true;
                    tvDistance2.setTextColor(COLOR_SELECTED);
                    tvDistance2.setSelected(true);
                    if (!requestStr.contains("wateryNoPic")){
                        requestStr = requestStr + "wateryNoPic|";
                    }
                    propertyCondition = 3;
                }
            }
        }
    }

    private int arg = 0;

    /**
     * 每个筛选选项的选择状态
     */
    private int typeCondition = -1;
    private int propertyCondition = -1;
    private boolean type1Selected = false;
    private boolean type2Selected = false;
    private boolean type3Selected = false;
    private boolean type4Selected = false;
    private boolean property1Selected = false;
    private boolean property2Selected = false;
    private boolean property3Selected = false;

    /**
     * Switches the shared popup to list mode; a new adapter is built from data and state on every
     * call, so contents are replaced even when the window is already up.
     */
    public void showWindow(String[] data, View parent, AdapterView.OnItemClickListener listener, int type, int state) {
        mFilterLayout.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        this.type = type;
        listview.setOnItemClickListener(listener);
        adapter = new SpinnerTextAdapter(data, mContext, state);
        listview.setAdapter(adapter);
        // If the window is already showing, only its contents and listeners change; it is not
        // shown again or moved.
        if (!mPopupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                // Height runs from the anchor's bottom edge to the screen bottom: with
                // heightPixels 1920 and rect.bottom 300, the popup is 1620 pixels tall and starts
                // just under the anchor.
                int h = mContext.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(h);
                mPopupWindow.showAsDropDown(parent);
            } else {
                // Below Android N, the MATCH_PARENT height set in the constructor is used as is.
                mPopupWindow.showAsDropDown(parent);
            }
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The list's bottom edge within the root separates the list from the dimmed area
                // beneath it.
                int height = view.findViewById(R.id.lv_popupwindow_list).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        mPopupWindow.dismiss();
                    }
                }
                // Every touch on the root is consumed; only a release below the list dismisses the
                // window.
                return true;
            }
        });
        // Applied on each show, after the window is displayed.
        setPopupWindowTouchModal(mPopupWindow, false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popupWindowDismissListener is called without a null check, so
                // setPopupWindowDismissListener must be called before any dismissal.
                popupWindowDismissListener.dismiss();
                POIlistPopupWindow.this.type = -1;

            }
        });
    }


    View.OnClickListener confirmListener;


    /**
     * Filter mode: the confirm handler is replaced on each call, while toggle selections and
     * requestStr carry over between shows until reset is pressed.
     */
    public void showTypeFilterView(View.OnClickListener listener ,View parent) {
        listview.setVisibility(View.GONE);
        mFilterLayout.setVisibility(View.VISIBLE);

        btnConfirm.setOnClickListener(listener);

        if (!mPopupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int h = mContext.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(h);
                mPopupWindow.showAsDropDown(parent);
            } else {
                mPopupWindow.showAsDropDown(parent);
            }
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // This measures against the filter panel, which is the visible view in this mode.
                int height = mFilterLayout.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        mPopupWindow.dismiss();

                    }
                }
                return true;
            }
        });
        setPopupWindowTouchModal(mPopupWindow, false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowDismissListener.dismiss();
                // Clears the same public type field as list mode, so after any dismissal the value
                // is -1.
                type = -1;
            }
        });
    }


    public void setCurrent(int arg) {
        this.arg = arg;
    }


    /**
     * Same effect as closePopupWindow, but it assumes mPopupWindow is not null.
     */
    public void setDismiss() {

        if (mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    public boolean getWindowState() {
        return mPopupWindow.isShowing();
    }


    /**
     * Needed before the window is first dismissed, because both dismiss handlers call this
     * listener directly.
     */
    public void setPopupWindowDismissListener(PopupWindowDismissListener popupWindowDismissListener) {
        this.popupWindowDismissListener = popupWindowDismissListener;
    }

    public interface PopupWindowDismissListener {
        void dismiss();
    }

    /**
     * Returns the in-memory string, which can differ from the stored preference until reset writes
     * it.
     */
    public String getRequestStr() {
        return requestStr;
    }

    /**
     * Null-safe form of getWindowState.
     */
    public boolean isShowing(){
        if (mPopupWindow == null){
            return false;
        }
        return mPopupWindow.isShowing();
    }
}
