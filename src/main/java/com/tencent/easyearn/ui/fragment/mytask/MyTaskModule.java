/*
 * Builds one banner per module enabled for the current mode and shows that module's fragment under
 * them. setMode leaves edit mode, stores the mode and rebuilds the banners. The rebuild restores
 * the module last saved for that mode through DbOperation, or falls back to the first. Mode 2
 * shows an edit button that hides the bottom bar and tells the selected module its edit state.
 * Mode 3 turns banners into expandable filters, where clicking the selected banner toggles its
 * expanded state. selectedIndex, editing and expanded are shared by these paths.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ModuleManagement;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.module.Statistics;
import com.tencent.easyearn.ui.Const;
import com.tencent.easyearn.ui.OnBottemBarListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTaskModule implements View.OnClickListener {

    ArrayList<bannerView> bannerViews;

    /**
     * imageView is set only in mode 3 layouts. select and deselect check it for null; setExpanded
     * does not, and it is reached only through handleBannerClick, which runs only in mode 3.
     */
    class bannerView {
        TextView textView;
        ImageView imageView;

        bannerView(TextView tv, ImageView iv) {
            textView = tv;
            imageView = iv;
        }

        void select() {
            textView.setTextColor(Const.colorSelected);
            if(imageView!=null)
            {
                imageView.setImageResource(R.mipmap.ic_arrowdown3);
            }
        }

        void setExpanded(boolean expand) {
            if (expand) {
                imageView.setImageResource(R.mipmap.ic_arrowup3);
            } else {
                imageView.setImageResource(R.mipmap.ic_arrowdown3);
            }
        }

        void deselect() {
            textView.setTextColor(Const.colorUnselected);
            if(imageView!=null)
            {
                imageView.setImageResource(R.mipmap.ic_arrowdown1);
            }
        }
    }


    /**
     * -1 until a banner is chosen. rebuildBanners resets it, so the first selectBanner after a
     * rebuild always runs.
     */
    int selectedIndex = -1;
    boolean editing = false;
    boolean expanded = false;
    /** 应该显示的模块列表 */
    ArrayList<AbstractModule> modules;
    /**
     * Task mode set by setMode: 2 enables editing and 3 the expandable banners.
     */
    int mode;
    public  OnBottemBarListener bottomBarListener;

    /**
     * 拿到当前Task模式下底下应该展示的所有模版
     */
    private ArrayList<AbstractModule> getModules() {
        // Keeps registry order, so banner i matches modules.get(i).
        ArrayList<AbstractModule> modules = ModuleManagement.getInstance().getModules();
        ArrayList<AbstractModule> rets = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            if (((AbstractModule) modules.get(i)).isModuleEnabled(mode)) {
                rets.add(modules.get(i));
            }
        }
        return rets;
    }

    LinearLayout container;
    Fragment currentFragment;
    MyTask host;
    TextView editButton;

    /**
     * Does nothing for null or for the fragment already shown. Otherwise it hides the current
     * fragment and adds the new one to vid_frag_content the first time, or shows it if it was
     * added before.
     */
    public void showFragment(Fragment tabFragment) {
        if (tabFragment != null && currentFragment != tabFragment) {
            FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!tabFragment.isAdded()) {
                transaction.add(R.id.vid_frag_content, tabFragment);
            } else {
                transaction.show(tabFragment);
            }
            transaction.commit();
            currentFragment = tabFragment;
        }
    }

    public MyTaskModule(LinearLayout container, MyTask host, TextView editButton, OnBottemBarListener listener) {
        this.container = container;
        this.host = host;
        this.editButton = editButton;
        bannerViews = new ArrayList<>();
        bottomBarListener = listener;

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only mode 2 reacts. The button text and bottom-bar visibility flip together with
                // editing, and the selected module is told the new state before the click is
                // reported.
                if (mode == 2) {
                    if (editing) {
                        editing = false;
                        editButton.setText("编辑");
                        bottomBarListener.setBottemBarVisibility(View.VISIBLE);
                    } else {
                        editing = true;
                        editButton.setText("完成");
                        bottomBarListener.setBottemBarVisibility(View.GONE);
                    }
                    applyEditState();
                    // 上报点击编辑按钮事件
                    BeaconReporter.report(Statistics.myTaskEditReport, getStatistics());
                }
            }
        });
    }

    public void setMode(int mode) {
        // Runs before mode and modules change, so the module that was in edit mode is the one told
        // to leave it.
        exitEditMode();
        this.mode = mode;
        reloadModules();
    }

    public void setHidden(boolean hidden) {
        // Forwarded only to the fragment currently shown; hidden ones get no call.
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        }
    }

    private void onBannerClick(int index) {
        // In mode 3 a click may toggle expansion; in other modes it just selects.
        if (mode == 3) {
            handleBannerClick(index);
        } else {
            selectBanner(index);
        }
    }

    /**
     * Re-selecting the current index does nothing. Otherwise it highlights banners and leaves edit
     * mode while selectedIndex still points at the old module. It then shows the new module's
     * fragment and saves that module's name for this mode.
     */
    private void selectBanner(int index) {
        if (selectedIndex != index) {
            for (int i = 0; i < bannerViews.size(); i++) {
                if (i == index) {
                    bannerViews.get(i).select();
                } else {
                    bannerViews.get(i).deselect();
                }
            }
            exitEditMode();
            selectedIndex = index;
            showFragment(modules.get(selectedIndex).getMyTaskFrag(mode));
            DbOperation.saveCurrentModule(modules.get(index).getModuleName(), mode);
        }
    }

    private void handleBannerClick(int index) {
        // Example, starting from expanded false: clicking the selected banner sets expanded true
        // and swaps its image. Clicking banner 2 then first collapses the old module with
        // onFilterStateChanged(false), then selects 2, and select resets that banner's image.
        if (selectedIndex == index) {
            expanded = !expanded;
            modules.get(selectedIndex).onFilterStateChanged(expanded);
            bannerViews.get(index).setExpanded(expanded);
        } else {
            if (expanded) {
                expanded = false;
                modules.get(selectedIndex).onFilterStateChanged(expanded); // 收起上次的Module的内容
            }
            selectBanner(index);
        }
    }

    /**
     * Needs a selected module, meaning selectedIndex is at least 0.
     */
    private void applyEditState() { // 根据当前编辑状态通知当前module
        modules.get(selectedIndex).onEditStateChanged(editing);
    }

    void rebuildBanners() {
        container.removeAllViews();
        bannerViews.clear();

        int defaultIndex = 0;
        // The reset makes the selectBanner call at the end run even when defaultIndex equals the
        // old selection.
        selectedIndex = -1;
        // The edit button is visible only in mode 2.
        editButton.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = (LayoutInflater) Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This local list shadows the field. It is built for the same mode as the field list in
        // reloadModules, so the indexes line up.
        ArrayList<AbstractModule> modules = getModules();
        for (int i = 0; i < modules.size(); i++) {
            View banner;
            TextView textView;
            ImageView imageView = null;
            // Mode 3 uses the layout that has an image; other modes use the text-only one.
            if (mode == 3) {
                banner = inflater.inflate(R.layout.my_task_banner_texts, null);
                imageView = (ImageView)banner.findViewById(R.id.image);
            } else {
                banner = inflater.inflate(R.layout.top_banner_texts, null);
            }
            textView = (TextView)banner.findViewById(R.id.text);
            textView.setText(modules.get(i).getModuleName());

            bannerViews.add(new bannerView(textView, imageView));
            // Weight 1 on every banner splits the width evenly. A 1-pixel-wide divider follows
            // each banner except the last, so 3 modules give 3 banners and 2 dividers.
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            container.addView(banner);


            if (i < modules.size() - 1) {
                View line = inflater.inflate(R.layout.my_task_line, null);
                line.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                container.addView(line);
            }


            // A copy of i, because the listener needs a final value.
            final int ii = i;
            // 为Banner设置点击事件
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBannerClick(ii);
                }
            });
        }

        {
            // Picks the saved module by name. If none is saved, or the saved name is not enabled
            // in this mode, index 0 stays. For example, a saved "B" with modules A, B, C gives 1.
            String moduleName = DbOperation.getCurrentModule(mode);
            if (moduleName != null) {
                for (int i = 0; i < modules.size(); i++) {
                    if (moduleName.equals(modules.get(i).getModuleName())) {
                        defaultIndex = i;
                        break;
                    }
                }
            }
        }

        // Requires at least one enabled module, since selectBanner indexes modules.
        selectBanner(defaultIndex);
    }

    void reloadModules() {
        // The field must be assigned before rebuildBanners, because selectBanner reads it.
        modules = getModules();
        rebuildBanners();
    }

    public void exitEditMode() {
        // The bottom bar is shown on every call, even when not editing.
        bottomBarListener.setBottemBarVisibility(View.VISIBLE);
        if (editing) {
            editing = false;
            editButton.setText("编辑");
            applyEditState();
        }
    }

    private HashMap<String, String> getStatistics() { // 当前选择的 Module 的一些属性
        // Needs a selected module; Statistics builds the parameters from it.
        return Statistics.getModuleParams(modules.get(selectedIndex));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
