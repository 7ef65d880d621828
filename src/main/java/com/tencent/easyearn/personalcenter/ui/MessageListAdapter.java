/*
 * Binds a list of MessageItem objects to ListView rows, each showing a title, a time and a
 * selection checkbox. getView reuses row views through a ViewHolder kept as the view's tag. It
 * sets every row's checkbox visibility from one adapter-wide field, so the owning screen switches
 * all rows into selection mode by calling setCheckBoxVisiable and then notifyDataSetChanged.
 * Selection state lives on the items themselves. setContent replaces the backing list by reference
 * and getContent returns that same list, so a caller that edits it changes what the adapter shows.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.MessageItem;
import com.tencent.easyearn.personalcenter.ui.component.CustomCheckBox;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

    /**
     * Holds a View visibility constant, GONE by default, which getView applies to the checkbox of
     * every row it binds.
     */
    private int mIsCheckBoxVisiable = View.GONE;
    private ArrayList<MessageItem> mGuideLists = new ArrayList<MessageItem>(); 
    private final Context mContext;
    
    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mGuideLists.size();
    }

    public MessageItem getItem(int position) {
        return mGuideLists.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the message.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.business_message_listview_item, null);
            holder.cbIsChoosed = (CustomCheckBox) convertView.findViewById(R.id.cb_multi);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            // The time text is bound to the view with id tv_money; that view shows the message
            // time.
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_money);    
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cbIsChoosed.setVisibility(mIsCheckBoxVisiable);
        holder.tvName.setText(mGuideLists.get(position).getTitle());
        holder.tvTime.setText(mGuideLists.get(position).getTime());
        holder.cbIsChoosed.setSelect(mGuideLists.get(position).isSelected());
        
        //根据数据显示字体颜色
        if (mGuideLists.get(position).getWaitToRead() == 0) {
            // A wait-to-read value of 0 makes the title the same semi-transparent black as the
            // time; any other value makes the title opaque black while the time stays dimmed.
            holder.tvName.setTextColor(0x80000000);
            holder.tvTime.setTextColor(0x80000000);
        } else {
            holder.tvName.setTextColor(0xff000000);
            holder.tvTime.setTextColor(0x80000000);
        }
        
        return convertView;
    }

    public ArrayList<MessageItem> getContent() {
        return mGuideLists;
    }
    
    public void setContent(ArrayList<MessageItem> mGuideLists) {
        this.mGuideLists = mGuideLists;
    }
    
    public int getCheckBoxVisiable() {
		return mIsCheckBoxVisiable;
	}

	public void setCheckBoxVisiable(int mIsCheckBoxVisiable) {
		this.mIsCheckBoxVisiable = mIsCheckBoxVisiable;
	}
	
	/**
	 * Only clears the flags on the items; the caller must call notifyDataSetChanged for the rows
	 * to redraw.
	 */
	public void cancelCheck() {		 
        for (int i = 0; i < mGuideLists.size(); i++) {
        	mGuideLists.get(i).setIsSelected(false);
        }
	}
    
    private class ViewHolder {
        CustomCheckBox cbIsChoosed;
        TextView tvName;
        TextView tvTime;
    }
  
}
