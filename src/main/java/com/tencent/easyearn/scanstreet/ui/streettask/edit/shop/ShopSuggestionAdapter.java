/*
 * Feeds a list of suggestion entries to an AdapterView, each row showing the entry's title and an
 * add icon. Tapping the icon hands that row's entry to the SuggestionValueAdder given through
 * setValueAdder. setSuggestions swaps in the list reference, and getCount, getItem and getView all
 * read that list directly on every call.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.indoorbase.ui.picedit.DataBean;

import java.util.ArrayList;

public class ShopSuggestionAdapter extends BaseAdapter {
    private ArrayList<DataBean> suggestions = new ArrayList<DataBean>();
    private SuggestionValueAdder adder;

    /**
     * Callback for the add icon; it receives the entry of the row whose icon was tapped.
     */
    public interface SuggestionValueAdder {
        void addSuggestion(DataBean suggestion);
    }

    private Context context;

    public ShopSuggestionAdapter(Context context) {
        this.context = context;
    }

    public void setValueAdder(SuggestionValueAdder adder) {
        this.adder = adder;
    }

    public void setSuggestions(ArrayList<DataBean> suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        // Reports zero whenever ListUtil.isEmpty says the list is empty, otherwise the list's
        // size.
        return ListUtil.isEmpty(suggestions) ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int i) {
        return suggestions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Rows carry no separate id, so the position serves as one.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, so only fresh rows are inflated and
        // have their children looked up.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.scanstreet_picture_shop_suggestion_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.txt_value);
            holder.addButton = (ImageView) view.findViewById(R.id.img_add);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final DataBean suggestion = suggestions.get(i);

        holder.titleText.setText(suggestion.getTitle());
        // A new listener is set on every bind, so a recycled row's icon adds the entry it shows
        // now rather than the one it showed before.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adder.addSuggestion(suggestion);
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView titleText;
        private ImageView addButton;
    }
}
