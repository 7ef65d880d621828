/*
 * Shows the photo-taking guide layout and passes clicks on its start button to NextClickListener,
 * which is built around this fragment.
 */
package com.tencent.easyearn.poi.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.R;

/**
 * 拍照引导界面
 */

public class POICameraGuideFragment extends Fragment {

    /**
     * 视图
     */
    private View rootView;

    /**
     * 下一步按钮
     */
    private View nextButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_poi_camera_guide, container, false);
        // initViews looks up the button through rootView, so the layout must be inflated first.
        initViews();
        return rootView;
    }

    /**
     * 初始化界面
     */
    private void initViews(){

        nextButton = rootView.findViewById(R.id.start_camera);
        nextButton.setOnClickListener(new NextClickListener(this));
    }

}
