/*
 * Supplies the rows of a single-choice text list. Each title is shown with a checked radio icon
 * and blue text when its index equals current, and with an unchecked icon and gray text otherwise.
 */
package com.tencent.easyearn.indoorv2.ui.tasklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;

/**
 * 列表视图 数据源Adapter
 */
public class SpinnerTextAdapter extends BaseAdapter {
    private String[] mTitleList;
	private Context mContext;
	/**
	 * Index of the highlighted row; it is public and read on each getView call, so a change shows
	 * once the rows are redrawn.
	 */
	public int current = 0;

    /**
     * 列表视图 ViewHolder
     */
    static class ViewHolder {
        TextView tv;
        ImageView iv;
	}

    public SpinnerTextAdapter(String[] titles,Context context, int current) {
		this.mTitleList = titles;
		mContext = context;
		this.current = current;
	}

	@Override
	public int getCount() {
		// A null or empty title array yields zero rows, so the list shows nothing.
		if(mTitleList != null && mTitleList.length > 0){
			return mTitleList.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(mTitleList != null && mTitleList.length > 0){
			return mTitleList[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 创建View
	 * @param position 标题在数据源的位置索引
	 * @param convertView 当前缓存视图
	 * @param parent 父容器
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
		if (convertView == null) {
			// The row is inflated against parent without attaching, so its root takes layout
			// params from the parent; the holder is kept in the tag for recycled views.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.indoor_poi_list_item, parent,
					false);
			mViewHolder = new ViewHolder();
			convertView.setTag(mViewHolder);
			mViewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			mViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv_is_check);
		} else {
            mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tv.setText(mTitleList[position]);
		// Only the row at current gets the pressed radio image; a current outside 0 to length-1
		// leaves every row unchecked.
		if(current == position){
			mViewHolder.iv.setImageResource(R.drawable.radiobutton_press);
			mViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.task_list_font_blue));
		}else{
			mViewHolder.iv.setImageResource(R.drawable.unpress_radiobutton);
			mViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.new_gray));
		}
		return convertView;
	}
}
