/*
 * Inflates the record-detail layout and returns it without attaching it; initViews is empty, so
 * the fragment adds no behaviour to the layout.
 */
package com.tencent.easyearn.poi.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.R;

public class RecordDetailFragment extends Fragment {

	private View rootView;

	private void initViews() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_record_detail_layout,
				container, false);
		initViews();
		return rootView;
	}

}
