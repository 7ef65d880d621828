/*
 * Small label whose text and background colour depend on a LABEL_TYPE. The type constructor and
 * setType both store the type and call updateLabel, which looks up the text view and applies the
 * matching string and colour resources.
 */
package com.tencent.easyearn.route.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class RouteTaskLabel extends LinearLayout {

    public enum LABEL_TYPE {
        HAS_ACCEPT,
        HAS_EXECUTE,
        SPECIAL_TASK,
        SOON_TIME_OUT,
        EXECUTE_FAIL,
        HAS_TIME_OUT
    }

    /**
     * Stays null when the view is built from XML, because the attribute constructor never sets it.
     */
    private LABEL_TYPE type;
    private Context context;
    private TextView labelText;

    /**
     * Inflates the layout but assigns no type and does not look up labelText, so setType must be
     * called before the label shows any state.
     */
    public RouteTaskLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.route_task_label, this);
    }

    public RouteTaskLabel(Context context, LABEL_TYPE type) {
        super(context);
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.route_task_label, this);
        updateLabel();
    }

    private void updateLabel() {
        // Looked up on every call, so this also works for views built from XML that never ran the
        // type constructor.
        labelText = (TextView) findViewById(R.id.label_text);
        // type must be non-null here, since a switch on a null enum throws NullPointerException.
        switch (type) {
            case HAS_ACCEPT:
                labelText.setText(R.string.has_accept);
                labelText.setBackgroundColor(getResources().getColor(R.color.route_task_label_has_accept));
                break;
            case HAS_EXECUTE:
                labelText.setText(R.string.has_execute);
                labelText.setBackgroundColor(getResources().getColor(R.color.route_task_label_has_execute));
                break;
            case EXECUTE_FAIL:
                labelText.setText(R.string.execute_fail);
                labelText.setBackgroundColor(getResources().getColor(R.color.route_task_label_execute_fail));
                break;
            case SPECIAL_TASK:
                labelText.setText(R.string.special_task);
                labelText.setBackgroundColor(getResources().getColor(R.color.route_task_label_special_task));
                break;
            case SOON_TIME_OUT:
                labelText.setText(R.string.soon_time_out);
                // SOON_TIME_OUT uses the time_out colour, a different resource from the
                // has_time_out colour used for HAS_TIME_OUT.
                labelText.setBackgroundColor(getResources().getColor(R.color.route_task_label_time_out));
                break;
            case HAS_TIME_OUT:
                labelText.setText(R.string.has_time_out);
                labelText.setBackgroundColor(getResources().getColor(R.color.route_task_label_has_time_out));
                break;
        }
    }

    public void setType(LABEL_TYPE type) {
        this.type = type;
        updateLabel();
    }
}
