/*
 * Top of the task page. Three tabs each select a task mode (1, 2 or 3) and pass it to a
 * MyTaskModule, which builds the module banners and content for that mode. onCreateView builds the
 * tabs and the module, then restores the last tab from DbOperation. Each tab click shows the
 * bottom bar, highlights the tab, sets the module's mode and saves it. The bottom-bar listener
 * requires the host activity to be a MainEntry.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.module.R;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.OnBottemBarListener;

import java.util.ArrayList;

public class  MyTask  extends Fragment implements View.OnClickListener{

    public OnBottemBarListener bottomBarListener = new OnBottemBarListener() {
        @Override
        public void setBottemBarVisibility(int src) {
            MainEntry entry = (MainEntry)getActivity();
            entry.setBottomBarVisibility(src);
        }
    };

    /**
     * One tab: its label, its image and the mode it selects.
     */
    class topBanner {
        TextView textView;
        ImageView imageView;
        int  moduleType;

        topBanner(TextView tv, ImageView iv, int mt) {
            textView = tv;
            imageView = iv;
            moduleType = mt;
        }

        void select() {
            // Same value as Const.colorSelected; the color used by deselect equals
            // Const.colorEmpty.
            textView.setTextColor(0xff409cff);
            imageView.setVisibility(View.VISIBLE);
        }

        void deselect() {
            textView.setTextColor(0x80000000);
            imageView.setVisibility(View.GONE);
        }
    }

    ArrayList<topBanner> banners;
    public MyTaskModule  module;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Any click, even on the tab already chosen, brings the bottom bar back.
        bottomBarListener.setBottemBarVisibility(View.VISIBLE);

        if (viewId == R.id.top1_banner1) {
            selectBanner(0);
        } else if (viewId == R.id.top1_banner2) {
            selectBanner(1);
        } else if (viewId == R.id.top1_banner3) {
            selectBanner(2);
        }
    }

    int selectedIndex = -1;
    /**
     * Highlights the tab at index and deselects the rest; the chosen tab's mode goes to the module
     * and is saved. selectedIndex is not assigned here, so every call runs the loop. An index
     * outside 0 to 2 deselects every tab and sets no mode.
     */
    void selectBanner(int index) {
        if (selectedIndex != index) {
            for (int i = 0 ; i < banners.size(); i ++) {
                if (index == i) {
                    banners.get(i).select();
                    module.setMode(banners.get(i).moduleType);
                    DbOperation.saveCurrentState(banners.get(i).moduleType);
                } else {
                    banners.get(i).deselect();
                }
            }
        }
    }

    private void restoreSelection()
    {
        // Stored modes are 1 to 3 and tab indexes are 0 to 2, so a stored 3 selects index 2. With
        // nothing stored, DbOperation returns 1, which selects the first tab.
        int defaultBanner=DbOperation.getCurrentState();
        selectBanner(defaultBanner-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_task, null);

        banners = new ArrayList<>(3);
        TextView tv = (TextView)view.findViewById(R.id.text1);
        ImageView iv = (ImageView)view.findViewById(R.id.image1);
        banners.add(new topBanner(tv, iv, 1));
        tv = (TextView)view.findViewById(R.id.text2);
        iv = (ImageView)view.findViewById(R.id.image2);
        banners.add(new topBanner(tv, iv, 2));
        tv = (TextView)view.findViewById(R.id.text3);
        iv = (ImageView)view.findViewById(R.id.image3);
        banners.add(new topBanner(tv, iv, 3));

        tv = (TextView)view.findViewById(R.id.text_edit);
        // The module must exist before restoreSelection runs, because selecting a tab calls
        // module.setMode.
        module = new MyTaskModule((LinearLayout)view.findViewById(R.id.module_banner),
                this, (TextView) tv, bottomBarListener);
        view.findViewById(R.id.top1_banner1).setOnClickListener(this);
        view.findViewById(R.id.top1_banner2).setOnClickListener(this);
        view.findViewById(R.id.top1_banner3).setOnClickListener(this);

        restoreSelection();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)  {
        super.onHiddenChanged(hidden);
        // Passes visibility on, so the module can tell the fragment it is showing.
        module.setHidden(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
