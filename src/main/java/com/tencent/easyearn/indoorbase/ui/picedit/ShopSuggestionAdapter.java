/*
 * Backs the suggestion ListView with a replaceable list of DataBean titles. Each row shows a title
 * and an add icon, and the icon hands its row's DataBean to the SuggestionValueAdder set by the
 * screen.
 */
package com.tencent.easyearn.indoorbase.ui.picedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.R;

import java.util.ArrayList;

public class ShopSuggestionAdapter extends BaseAdapter {

    /**
     * 封装需要显示的值的列表
     */
    private ArrayList<DataBean> mSuggestions = new ArrayList<>();
    private Context mContext;

    // 适配器与外界交互的监听器
    private SuggestionValueAdder mSuggestionValueAdder;

    public ShopSuggestionAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        // A list replaced with null or an empty list reports zero rows.
        return ListUtil.isEmpty(mSuggestions) ? 0 : mSuggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mSuggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; DataBean ids are not used here.
        return position;
    }

    /**
     * 设置适配器与外界交互的监听器
     */
    public void setValueAdder(SuggestionValueAdder suggestionValueAdder) {
        this.mSuggestionValueAdder = suggestionValueAdder;
    }

    /**
     * 填充数据
     *
     * @param data
     *            需要显示的数据
     */
    public void setData(ArrayList<DataBean> data) {
        // Replaces the reference without copying and without notifying; callers call
        // notifyDataSetChanged themselves.
        this.mSuggestions = data;
    }

    private class ViewHolder {
        private TextView mTxtValue;
        private ImageView mImgAdd;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only when a
        // row is first inflated.
        ViewHolder holder = null;

        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.indoor_item_picture_shop_suggestion, null);

            holder = new ViewHolder();
            holder.mTxtValue = convertView.findViewById(R.id.txt_value);
            holder.mImgAdd = convertView.findViewById(R.id.img_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataBean item = mSuggestions.get(position);
        holder.mTxtValue.setText(item.getTitle());
        // The listener is rebound on every bind, so a recycled row reports its current item.
        // setValueAdder must be called before any add icon is tapped.
        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuggestionValueAdder.onAdd(item);
            }
        });
        return convertView;
    }

    public interface SuggestionValueAdder {
        void onAdd(DataBean item);
    }
}
