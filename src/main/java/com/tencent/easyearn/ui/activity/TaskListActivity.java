/*
 * Shows one module's task list as a row of state tabs above a fragment area, with a back button
 * and a batch-edit toggle. initData picks the module and the requested state from the launching
 * Intent, then initView builds the tabs the module enables and opens either that state or the one
 * saved per module name in TaskStateConfig. Every tab click goes through textClickHandle, which
 * updates the tab visuals, ends editing, swaps in the module's fragment for that state and saves
 * the choice. Edit, filter and red-point changes are pushed to the module or to the tab views as
 * they happen.
 */
package com.tencent.easyearn.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseActivity {

    /**
     * Whether the dropdown filter on the submitted tab (state 3) is open; only a repeat click on
     * that tab opens it, and the module hears each change through onFilterStateChanged.
     */
    boolean filterVisible = false;
    private TextView rightBtn;
    /**
     * One entry per enabled tab in display order; only one init method runs and each adds a state
     * at most once, so lookups by state match at most one tab.
     */
    private ArrayList<BannerView> topBannerTexts = new ArrayList<>();

    private AbstractModule curModule;
    /**
     * Stays -1 until the first textClickHandle, so the first selectBanner call never treats its
     * state as a repeat click.
     */
    private int curState = -1;//当前任务状态
    private boolean isEditing = false;
    private TaskStateConfig taskStateConfig;
    private LinearLayout moduleBanner;
    private int statePos = -1;//指定的初始状态，-1 表示读取保存的状态
    /**
     * Read from the intent; when true the waiting-for-edit tab (state 4) of the 扫街 module gets a
     * red point on opening.
     */
    private boolean needShowScanStreetWaitEditRedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_activity);

        // initData must run first because initView reads curModule and taskStateConfig.
        initData();
        initView();

    }

    /**
     * Fragment now shown in the content area; compared by reference in switch2Frag to skip
     * redundant transactions.
     */
    private Fragment mCurrentFrag;

    private void initData() {
        int index = 0;

        Intent intent = getIntent();
        // Missing extras give module 0, state -1 (use the saved state) and no red point.
        index = intent.getIntExtra("TaskModule", 0);
        statePos = intent.getIntExtra("TaskState", -1);
        needShowScanStreetWaitEditRedPoint = intent.getBooleanExtra("ScanStreetWaitEditHasNew", false);

        List<AbstractModule> modules = ModuleManagerV2.getInstance().getModulesV1();
        // An index at or beyond the module count falls back to the first module.
        if (index >= modules.size()) {
            index = 0;
        }
        curModule = modules.get(index);

        ModuleManagerV2.getInstance().setTaskListCurrentModule(index);
        //初始化模块任务状态
        taskStateConfig = new TaskStateConfig();

    }

    private void initView() {

        rightBtn = findViewById(R.id.rightBtn);
        TextView title = findViewById(R.id.title);
        ImageView backBtn = findViewById(R.id.backBtn);

        // Hidden until setEditButtonVisible is called for the current module; selectBanner also
        // sets it INVISIBLE on every tab switch.
        rightBtn.setVisibility(View.GONE);
        rightBtn.setText("批量操作");

        title.setText(curModule.getModuleName() + "任务");

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Batch edit applies only to states 1, 2 and 4; clicks while the submitted tab
                // (state 3) is current do nothing.
                if (curState == 2 || curState == 1 || curState == 4) {
                    if (isEditing) {
                        isEditing = false;
                        rightBtn.setText("批量操作");
                    } else {
                        isEditing = true;
                        rightBtn.setText("完成");
                    }

                    notifyEditStateChange();
                }
            }
        });


        moduleBanner = findViewById(R.id.module_banner);
        // The module name decides tab order and labels: 扫街 and 地点 share initPoiStreetModule, and
        // any other name is built as a route module.
        if (curModule.getModuleName().equals("扫街")) {
            BeaconReporter.report(ReportBean.getInstance("Street_1", "我的任务扫街列表请求"));

            // curState is still -1 here, so the red point below depends only on the intent flag;
            // if state 4 is then opened, selectBanner turns it off again.
            initPoiStreetModule();

            //不在待编辑状态且有新的待编辑任务时显示红点
            if (curState != 4 && needShowScanStreetWaitEditRedPoint) {
                //点亮扫街待编辑红点标志
                showBannerRedPoint(4, true);
            } else {
                //熄灭扫街待编辑红点标志
                showBannerRedPoint(4, false);
            }
        } else if (curModule.getModuleName().equals("地点")) {
            //POI
            initPoiStreetModule();
        } else {
            //线路
            initRouteModule();
        }
        //未指定状态时打开上次保存的状态
        if (statePos == -1) {
            // getCurModuleState returns 1 when nothing is saved, so a first visit to a module
            // opens state 1.
            textClickHandle(taskStateConfig.getCurModuleState(curModule.getModuleName()));
        } else {
            // A state passed in the intent overrides the saved one and is then saved in its place
            // by textClickHandle.
            textClickHandle(statePos);
        }
    }

    /**
     * Builds route tabs in the order 1, 2, 4, 3, skipping any state the module does not enable;
     * state 1 is labelled 已领取 here.
     */
    private void initRouteModule() {

        // Inflates from the application context in Constants.APP with no parent, so each tab view
        // gets layout params only once it is added.
        LayoutInflater inflater = (LayoutInflater) Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (curModule.isModuleEnabled(1)) {

            //已领取
            View view = inflater.inflate(R.layout.task_type_item, null);
            TextView text = view.findViewById(R.id.text);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            text.setText("已领取");

            moduleBanner.addView(view);
            // Read after addView because a view inflated with a null root has no params until the
            // LinearLayout supplies them; weight 1 makes the enabled tabs share the width equally.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(1);
                }
            });

            // Tabs other than state 3 pass no image, so BannerView.image is null for them.
            topBannerTexts.add(new BannerView(1, text, null, select, redPoint));

        }

        if (curModule.isModuleEnabled(2)) {

            //待提交
            View view = inflater.inflate(R.layout.task_type_item, null);
            TextView text = view.findViewById(R.id.text);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            text.setText("待提交");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(2);
                }
            });

            topBannerTexts.add(new BannerView(2, text, null, select, redPoint));

        }

        if (curModule.isModuleEnabled(4)) {

            //待编辑
            View view = inflater.inflate(R.layout.task_type_item, null);
            TextView text = view.findViewById(R.id.text);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            text.setText("待编辑");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(4);
                }
            });

            topBannerTexts.add(new BannerView(4, text, null, select, redPoint));
        }

        if (curModule.isModuleEnabled(3)) {

            //已提交
            View view = inflater.inflate(R.layout.task_type_item, null);
            ImageView image = view.findViewById(R.id.image);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            // Only the submitted tab shows the arrow image that select, unSelect and filterState
            // swap.
            image.setVisibility(View.VISIBLE);

            TextView text = view.findViewById(R.id.text);
            text.setText("已提交");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(3);
                }
            });

            // The image is passed so this tab can show the filter arrow.
            topBannerTexts.add(new BannerView(3, text, image, select, redPoint));
        }

    }

    /**
     * Same tab pattern as initRouteModule, but in the order 1, 4, 2, 3 with state 1 labelled 待拍摄.
     */
    private void initPoiStreetModule() {


        LayoutInflater inflater = (LayoutInflater) Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (curModule.isModuleEnabled(1)) {
            //待拍摄
            View view = inflater.inflate(R.layout.task_type_item, null);
            TextView text = view.findViewById(R.id.text);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            text.setText("待拍摄");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(1);
                }
            });
            topBannerTexts.add(new BannerView(1, text, null, select, redPoint));
        }

        if (curModule.isModuleEnabled(4)) {

            //待编辑
            View view = inflater.inflate(R.layout.task_type_item, null);
            TextView text = view.findViewById(R.id.text);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            text.setText("待编辑");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(4);
                }
            });

            topBannerTexts.add(new BannerView(4, text, null, select, redPoint));
        }

        if (curModule.isModuleEnabled(2)) {

            //待提交
            View view = inflater.inflate(R.layout.task_type_item, null);
            TextView text = view.findViewById(R.id.text);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            text.setText("待提交");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(2);
                }
            });

            topBannerTexts.add(new BannerView(2, text, null, select, redPoint));

        }

        if (curModule.isModuleEnabled(3)) {

            //已提交
            View view = inflater.inflate(R.layout.task_type_item, null);
            ImageView image = view.findViewById(R.id.image);
            View redPoint = view.findViewById(R.id.red_point);
            View select = view.findViewById(R.id.v_select);
            image.setVisibility(View.VISIBLE);

            TextView text = view.findViewById(R.id.text);
            text.setText("已提交");

            moduleBanner.addView(view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = 1;
            view.setLayoutParams(params);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textClickHandle(3);
                }
            });

            topBannerTexts.add(new BannerView(3, text, image, select, redPoint));

        }


    }

    /**
     * Single entry point for tab changes. State 3 goes through selectBanner2 so a repeat click can
     * toggle the filter; other states first close any open filter and tell the module. Either way
     * the state becomes current and is saved under the module name, even on a repeat click.
     */
    private void textClickHandle(int state) {
        if (state == 3) {
            selectBanner2(state);
        } else {
            if (filterVisible) {
                filterVisible = false;
                curModule.onFilterStateChanged(filterVisible);
            }
            selectBanner(state);
        }
        // Set only after the select call, because selectBanner and selectBanner2 compare against
        // the previous state to detect a repeat click.
        curState = state;
        taskStateConfig.setCurModuleState(curModule.getModuleName(), curState);
    }

    /**
     * Handles the submitted tab: a second click on it flips the filter and its arrow, while coming
     * from another tab closes any open filter and selects normally.
     */
    private void selectBanner2(int state) {
        if (curState == state) {//同一个值被点击了


            // Example: submitted tab selected, filter closed; clicking it again sets filterVisible
            // true, tells the module and shows the up arrow; a third click closes it again.
            filterVisible = !filterVisible;
            curModule.onFilterStateChanged(filterVisible);
            for (BannerView view : topBannerTexts) {
                if (view.state == 3) {
                    view.filterState(filterVisible);
                }
            }
        } else {//切换到不同状态
            if (filterVisible) {
                filterVisible = false;
                curModule.onFilterStateChanged(filterVisible);
            }
            selectBanner(state);
        }
    }

    /**
     * Does nothing when the state is already current. Otherwise it highlights the matching tab,
     * hides the batch button, leaves edit mode and shows the module's fragment for the state.
     */
    private void selectBanner(int state) {
        if (curState == state) {//同一个值被点击了
            return;
        }
        // INVISIBLE keeps the button's space in the layout; setEditButtonVisible can show it again
        // for the current module.
        rightBtn.setVisibility(View.INVISIBLE);

        for (BannerView view : topBannerTexts) {
            if (view.state == state) {
                view.select();
            } else {
                view.unSelect();
            }
        }

        // Leaving a tab ends batch editing and notifies the module if editing was on.
        closeEdit();
        switch2Frag(curModule.getMyTaskFrag(state));

        //切换到待编辑时熄灭红点
        if (state == 4) {
            showBannerRedPoint(4, false);
        }
    }


    /**
     * 待拍摄，待编辑，已提交等切换
     */
    public void switch2Frag(Fragment frag) {
        // A module with no fragment for this state leaves the current one on screen.
        if (frag == null) {
            return;
        }

        if (mCurrentFrag == frag) {
            return;
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // setReorderingAllowed exists on the framework FragmentTransaction only from API 26, hence
        // the version check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            transaction.setReorderingAllowed(false);
        }
        if (mCurrentFrag != null) {
            // Fragments are hidden, not removed, so each keeps its views and state between tab
            // switches.
            transaction.hide(mCurrentFrag);
        }

        if (!frag.isAdded()) { // 先判断是否被add过
            transaction.add(R.id.vid_frag_content, frag); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.show(frag); // 隐藏当前的fragment，显示下一个
        }

        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved;
        // executePendingTransactions then applies it at once, so the fragment is attached before
        // mCurrentFrag changes.
        transaction.commitAllowingStateLoss();

        getFragmentManager().executePendingTransactions();
        mCurrentFrag = frag;
    }

    /**
     * View holder for one tab, keyed by its task state; image is non-null only for the state 3
     * tab.
     */
    class BannerView {
        int state;
        TextView text;
        ImageView image;
        View select;
        View redPoint;

        BannerView(int state, TextView text, ImageView image, View select, View redPoint) {
            this.state = state;
            this.text = text;
            this.image = image;
            this.select = select;
            this.redPoint = redPoint;
        }

        void select() {
            // The selected tab gets the highlight text colour, a visible selection indicator and,
            // for the submitted tab, the down arrow.
            text.setTextColor(0xff409cff);
            select.setVisibility(View.VISIBLE);
            if (image != null) {
                image.setImageResource(R.mipmap.ic_arrowdown3);
            }
        }

        void unSelect() {
            // Unselected tabs get grey text, a hidden indicator and the other down-arrow image.
            text.setTextColor(0xff7f7f7f);
            select.setVisibility(View.GONE);
            if (image != null) {
                image.setImageResource(R.mipmap.ic_arrowdown1);
            }
        }

        /**
         * Dereferences image without a check, so it is called only for state 3 tabs, the ones
         * built with an image; up shows the up arrow.
         */
        void filterState(boolean up) {
            if (up) {
                image.setImageResource(R.mipmap.ic_arrowup3);
            } else {
                image.setImageResource(R.mipmap.ic_arrowdown3);
            }
        }

        /**
         * 显示banner红点提示
         *
         * @param toShow 是否要显示
         */
        void showRedPointIfNeed(boolean toShow) {

            redPoint.setVisibility(toShow ? View.VISIBLE : View.GONE);

        }
    }

    private void notifyEditStateChange() {
        curModule.onEditStateChanged(isEditing);
    }

    /**
     * Leaves edit mode, restoring the button text and telling the module; it is a no-op when not
     * editing, so the module is not notified twice.
     */
    public void closeEdit() {
        if (isEditing) {
            isEditing = false;
            rightBtn.setText("批量操作");
            notifyEditStateChange();
        }
    }

    /**
     * Closes the filter and resets the arrow without calling onFilterStateChanged, unlike
     * textClickHandle and selectBanner2.
     */
    public void hideFilter() {
        if (!filterVisible) {
            return;
        }
        filterVisible = false;
        for (BannerView view : topBannerTexts) {
            if (view.state == 3) {
                view.filterState(filterVisible);
            }
        }
    }

    /**
     * 显示或隐藏对应状态的banner的小红点提示
     *
     * @param state  对应状态
     * @param toShow true-显示/false-隐藏
     */
    public void showBannerRedPoint(int state, boolean toShow) {

        // Applies to the tab with that state; if the module did not enable it, nothing changes.
        for (BannerView view : topBannerTexts) {
            if (view.state == state) {
                view.showRedPointIfNeed(toShow);
            }
        }
    }

    /**
     * Entering edit mode only sets the flag and leaves the button text and module untouched;
     * leaving goes through closeEdit, which updates both.
     */
    public void setMyTaskInEditMode(boolean toEdit) {
        if (toEdit) {
            isEditing = true;
        } else {
            closeEdit();
        }
    }

    /**
     * 设置右上角批量操作按钮的可见性，仅对当前模块生效
     *
     * @param visibility ，可设置{@linkplain View#GONE},{@linkplain View#INVISIBLE}.{@linkplain View#VISIBLE}
     */
    public void setEditButtonVisible(AbstractModule module, int visibility) {

        try {

            // Reference comparison: a call for any other module instance is ignored.
            if (curModule == module) {
                rightBtn.setVisibility(visibility);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the class loader of the current module's class; if anything in that lookup throws,
     * the activity's own loader is used.
     */
    @Override
    public ClassLoader getClassLoader() {
        try {
            return ModuleManagerV2.getInstance().getTaskListCurrentModule().getClass().getClassLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getClassLoader();
    }
}
