/*
 * Fills each row of a list of POI order records with a title, a formatted send time, an amount in
 * yuan and at most one of two type badges. getCount, getItem and getView read the items list when
 * they are called, so the rows show whatever list setItems stored last. getView reuses a recycled
 * row through the ViewHolder kept in its tag. formatTime turns the stored time string into its
 * display form before it is appended to the send-time label.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.PoiRecordDetailItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class POIRecordDetailAdapter extends BaseAdapter {
    /**
     * Formats a record time for display. Null or empty input gives "". A value that starts with
     * "0000" is cut apart at fixed character positions. Any other value is parsed as yyyy-MM-dd
     * HH:mm:ss and printed again with slashes and without seconds.
     */
    public String formatTime(final String stamp) {
        // an unparseable time is returned unchanged
        String normalTime = stamp;
        String tmpTimeStr = stamp;
        if (tmpTimeStr == null || StringUtil.isEmpty(tmpTimeStr)) {
            return "";
        }

        // This branch takes substrings up to index 16 without parsing, so the input needs at least
        // 16 characters or substring throws StringIndexOutOfBoundsException.
        if (tmpTimeStr.startsWith("0000")) {
            String year = tmpTimeStr.substring(0, 4);
            String month = tmpTimeStr.substring(5, 7);
            String day = tmpTimeStr.substring(8, 10);
            String hour = tmpTimeStr.substring(11, 13);
            String minute = tmpTimeStr.substring(14, 16);
            normalTime = year+"/"+month+"/"+day+" "+hour+"/"+minute;
        } else {
            LogUtils.log(logTag, stamp);
            SimpleDateFormat ft = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            Date date;
            try {
                date = ft.parse(tmpTimeStr);
                SimpleDateFormat mm = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                LogUtils.log(logTag, "-->"+mm.format(date));
                normalTime = mm.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return normalTime;
    }
    private String logTag = "AppPOIRecordDetailAdapter";
    /**
     * Starts as an empty list, so the adapter reports zero rows until setItems supplies another
     * list; getItems hands out this same list object rather than a copy.
     */
    private ArrayList<PoiRecordDetailItem> items = new ArrayList<PoiRecordDetailItem>();
    private Context context;

    public POIRecordDetailAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<PoiRecordDetailItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PoiRecordDetailItem> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView moneyText;
        private TextView indoorText;
        private TextView packText;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means the list has no row to recycle, so a new row is inflated and its child
        // views are looked up once; recycled rows get their holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.poi_record_detail_item, null);

            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.timeText = (TextView) view.findViewById(R.id.time);
            holder.moneyText = (TextView) view.findViewById(R.id.money);
            holder.indoorText = (TextView) view.findViewById(R.id.text_indoor);
            holder.packText = (TextView) view.findViewById(R.id.text_pack);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PoiRecordDetailItem item = items.get(i);
        holder.nameText.setText(item.getTitle());
        holder.timeText.setText(context.getResources().getString(R.string.send_time_is) + formatTime(item.getTime()));

        DecimalFormat df = new DecimalFormat("#0.00");
        // Worked example: a price of 12.5 plus a discount of 0 gives 12.5, shown as "12.50", a
        // space and the yuan string. "#0.00" always prints two decimals and at least one integer
        // digit, so 0.5 shows as "0.50".
        double payMoney = item.getPrice() + item.getDiscount();
        holder.moneyText.setText(df.format(payMoney) + " " + context.getResources().getString(R.string.yuan));

        // Both badges are hidden first because a recycled row may still show a badge from an
        // earlier item. Type "1" then shows only the indoor badge, "3" shows only the pack badge,
        // and any other type shows neither.
        holder.indoorText.setVisibility(View.GONE);
        holder.packText.setVisibility(View.GONE);
        if (item.getType().equals("1")) {
            holder.indoorText.setVisibility(View.VISIBLE);
        } else if (item.getType().equals("3")) {
            holder.packText.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
