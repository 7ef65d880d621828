/*
 * Supplies a fragment whose view is the poi_wallet layout inflated into its container; passing
 * false leaves attaching the view to the fragment framework.
 */
package com.tencent.easyearn.poi.mine;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.R;

public class POIWalletFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.poi_wallet, container, false);
    }
}
