/*
 * Shows the "more" page: a title bar with a back button and six option rows, all handled by this
 * fragment's onClick. Only the camera request and help center rows open screens; the other four
 * reach the default branch and show a toast.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.ActivityNavigator;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.activity.Camera_Request.CarmeraRequestActivity;
import com.tencent.easyearn.poi.activity.help_center.POIHelpCenterActivity;

public class POIMoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Static and set by newInstance, so every instance shares the last context passed in.
     */
    private static Context context;
    public static POIMoreFragment newInstance(Context context, Bundle args) {
        POIMoreFragment fragment = new POIMoreFragment();
        fragment.setArguments(args);
        POIMoreFragment.context = context;
        return fragment;
    }

    /**
     * The title text goes into right_textView, and the back image is made visible with its own
     * click listener.
     */
    private void initTitleBar(View rootView) {
        ImageView backImage = (ImageView) rootView.findViewById(R.id.left_imageView);
        TextView mainTitle = (TextView) rootView.findViewById(R.id.right_textView);
        backImage.setVisibility(View.VISIBLE);
        mainTitle.setText(R.string.buzz_bee);
        backImage.setOnClickListener(new MoreBackClickListener(this));
    }

    /**
     * All six rows use this fragment as their listener, so onClick tells them apart by view id.
     */
    private void initClickListeners(View view) {
        LinearLayout aboutUsView = (LinearLayout) view.findViewById(R.id.about_us_view);

        LinearLayout contactUsView = (LinearLayout) view.findViewById(R.id.contact_us_view);

        LinearLayout shareOurAppView = (LinearLayout) view.findViewById(R.id.share_our_app_view);

        LinearLayout cameraRequestView = (LinearLayout) view.findViewById(R.id.camera_request_view);

        LinearLayout helpCenterView = (LinearLayout) view.findViewById(R.id.help_center_view);

        LinearLayout checkVersionView = (LinearLayout) view.findViewById(R.id.check_version_view);

        aboutUsView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        shareOurAppView.setOnClickListener(this);
        cameraRequestView.setOnClickListener(this);
        helpCenterView.setOnClickListener(this);
        checkVersionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The camera request screen opens through ActivityNavigator, while the help center starts
        // from this fragment with an explicit intent; about, contact, share and version rows show
        // a toast.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.camera_request_view:
                ActivityNavigator.start(getActivity(), CarmeraRequestActivity.class);
                break;
            case R.id.help_center_view:
                intent.setClass(getActivity(), POIHelpCenterActivity.class);
                startActivity(intent);
                break;
            default:
                Utils.showToast(getActivity(), getResources().getString(R.string.this_is_a_testershow));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poi_more, container, false);
        initTitleBar(rootView);
        initClickListeners(rootView);
        return rootView;
    }
}
