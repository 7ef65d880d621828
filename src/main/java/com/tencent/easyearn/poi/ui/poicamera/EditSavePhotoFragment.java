/*
 * Inflates the square-camera edit/save layout and keeps the shared PoiCameraData that the base
 * fragment exposes as uiData. It wires no listeners and reads nothing from that data.
 */
package com.tencent.easyearn.poi.ui.poicamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseFragment;

public class EditSavePhotoFragment extends BaseFragment {
    public static final String TAG = EditSavePhotoFragment.class.getSimpleName();
    private PoiCameraData cameraData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.squarecamera__fragment_edit_save_photo, container,
                false);

        // The cast requires the host's UIData to be a PoiCameraData, as PoiCameraActivity creates.
        cameraData = (PoiCameraData) uiData;

        return view;
    }
}
