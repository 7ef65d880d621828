/*
 * Lists task scores. Each row shows the task name, a take-time label built from the date part of
 * the task's time string, and the score followed by the 分 suffix. Rows are reused through a tagged
 * ViewHolder. setScores swaps the list without any notification.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;

import iShare.taskScore;

import java.util.ArrayList;

public class LevelTaskAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<taskScore> scores = new ArrayList<taskScore>();

    public LevelTaskAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.business_item_level_task,
                    null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.taskName);
            holder.takeTime = (TextView) convertView.findViewById(R.id.time);
            holder.goal = (TextView) convertView.findViewById(R.id.goal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        taskScore score = scores.get(position);
        holder.name.setText(score.getName());
        // Needs a time string of at least ten characters. Characters 0-3, 5-6 and 8-9 are joined
        // with dots, skipping the separators at 4 and 7. A shorter string throws
        // StringIndexOutOfBoundsException.
        holder.takeTime
                .setText(mContext.getString(R.string.persional_take_time)
                        + score.getTime().substring(0, 4) + "."
                        + score.getTime().substring(5, 7) + "."
                        + score.getTime().substring(8, 10));
        holder.goal.setText(score.getScore() + "分");
        return convertView;
    }

    public ArrayList<taskScore> getScores() {
        return scores;
    }

    public void setScores(ArrayList<taskScore> scores) {
        // Stores the given list itself, so notifyDataSetChanged must follow for the rows to
        // change.
        this.scores = scores;
    }

    class ViewHolder {
        private TextView name;
        private TextView takeTime;
        private TextView goal;
    }

}
