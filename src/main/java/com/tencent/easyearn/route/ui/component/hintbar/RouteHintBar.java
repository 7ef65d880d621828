/*
 * Shows route hints one at a time in a single text line. It takes each hint from the front of
 * hintQueue and uses a Handler to end it after duration milliseconds. The ready flag blocks a new
 * hint while one is showing, and the handler sets it back when the delay elapses. Taps on the bar
 * go to the click listener of the current hint.
 */
package com.tencent.easyearn.route.ui.component.hintbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

import java.util.ArrayList;
import java.util.List;

public class RouteHintBar extends LinearLayout implements View.OnClickListener {
    private HintHandler handler;
    private Context context;
    private TextView hintText;
    private View.OnClickListener clickListener;
    /**
     * Delay in milliseconds before the handler message that ends the current hint.
     */
    private int duration = 4000;
    private Boolean ready = true;
    private List<RouteHintItem> hintQueue = new ArrayList<RouteHintItem>();

    public RouteHintBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.route_hint_bar, this);
        initViews();
        this.setOnClickListener(this);
    }

    private void initViews() {
        hintText = (TextView) this.findViewById(R.id.hint_text);

        handler = new HintHandler();
    }

    private void showNextHint() {
        if (hintQueue == null || hintQueue.size() == 0) {
            return;
        }

        if (handler == null) {
            handler = new HintHandler();
        }

        RouteHintItem hintItem = hintQueue.get(0);

        synchronized (ready) {
            if (ready) {
                hintText.setText(hintItem.getText());
                hintText.setVisibility(VISIBLE);
                clickListener = hintItem.getClickListener();
                ready = false;
                // The item is removed only once it is shown, so while ready is false it stays at
                // the front for a later attempt.
                hintQueue.remove(0);

                switch (hintItem.getStatus()) {
                    case ALWAYS_VISIBLE:
                        // Message 2 only resets ready in the handler, so this hint's text is left
                        // visible.
                        handler.sendEmptyMessageDelayed(2, duration);
                        break;

                    case DURATION_VISIBLE:
                        // Message 1 hides the text when the queue is empty, or shows the next
                        // queued hint.
                        handler.sendEmptyMessageDelayed(1, duration);
                        break;

                    default:
                        handler.sendEmptyMessageDelayed(1, duration);
                }
            }
        }
    }

    private class HintHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            synchronized (ready){
                ready = true;
            }

            switch (msg.what) {
                case 1:
                    if (hintQueue.size() == 0) {
                        hintText.setVisibility(GONE);
                    } else {
                        showNextHint();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        if (clickListener instanceof RouteHintBar) {
            super.setOnClickListener(clickListener);
        } else {
            this.clickListener = clickListener;
        }
    }
}
