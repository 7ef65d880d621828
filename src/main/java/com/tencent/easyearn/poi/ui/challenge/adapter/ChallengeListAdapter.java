/*
 * Backs a list view with a list of poirsqTaskByLocation entries and turns each entry into one row.
 * The row shows the name, address and contest score, and adds an alias line and a phone line only
 * when those values are non-empty. getView recycles row views through a ViewHolder stored in the
 * view tag. The list is swapped in through setLocations, and the adapter itself never signals a
 * data change.
 */
package com.tencent.easyearn.poi.ui.challenge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;
import java.util.List;

public class ChallengeListAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Starts as an empty list, so getCount returns 0 and no rows are built until setLocations
	 * supplies data.
	 */
	private List<poirsqTaskByLocation> locations = new ArrayList<poirsqTaskByLocation>();
	
	public ChallengeListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference and does not refresh anything, so the caller has to
	 * call notifyDataSetChanged afterwards for the list view to redraw.
	 */
	public void setLocations(List<poirsqTaskByLocation> locations) {
		this.locations = locations;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an id points to a different entry once the list
		// changes.
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
    	// A row is inflated only when no recycled view is passed in. Its five TextViews are looked
    	// up once and kept in a ViewHolder tag, so reused rows skip findViewById.
    	if (convertView == null) {
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.challenge_item_info, null);
    		holder = new ViewHolder();
    		holder.nameView = (TextView) convertView.findViewById(R.id.challenge_name);
    		holder.addressView = (TextView) convertView.findViewById(R.id.challenge_address);
    		holder.nicknameView = (TextView) convertView.findViewById(R.id.challenge_nickname);
    		holder.pointView = (TextView) convertView.findViewById(R.id.challenge_point);
    		holder.telView = (TextView) convertView.findViewById(R.id.challenge_tel);
    		convertView.setTag(holder);
    	} else
    		holder = (ViewHolder) convertView.getTag();
    	
    	poirsqTaskByLocation current = locations.get(position);
    	holder.nameView.setText(current.getName());
    	holder.addressView.setText(current.getAddress());
    	// The alias and phone lines set visibility in both branches because a recycled row may
    	// still carry GONE or VISIBLE from an earlier entry. An empty or null value hides the
    	// line.
    	if (!TextUtils.isEmpty(current.getName_alias())) {
			holder.nicknameView.setText(String.format(context.getString(R.string.challengelist_alias), current.getName_alias()));
			holder.nicknameView.setVisibility(View.VISIBLE);
		} else
			holder.nicknameView.setVisibility(View.GONE);
    	if (!TextUtils.isEmpty(current.getPhone())) {
			holder.telView.setText(String.format(context.getString(R.string.challengelist_telphone), current.getPhone()));
			holder.telView.setVisibility(View.VISIBLE);
		} else
			holder.telView.setVisibility(View.GONE);
    	
    	holder.pointView.setText(current.getContest_score());
    	
    	return convertView;
    }
    
    
    public class ViewHolder {
    	
    	private TextView nameView;
    	
    	private TextView addressView;
    	
    	private TextView nicknameView;
    	
    	private TextView telView;
    	
    	private TextView pointView;
    	
    }

}
