/*
 * A compound view that inflates the task detail layout into itself, caches its text views, buttons
 * and sections, and lets the arrow icon fold or unfold the detail section. All setup happens once
 * in initView, which both constructors reach. A LayoutTransition on the wrapping layout animates
 * the detail section when it appears, but it disappears at once.
 */
package com.tencent.easyearn.route.ui.component.task_info_view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class RouteTaskDetailView extends RelativeLayout {

    /**
     * Looked up once in initView and held for the life of the view.
     */
    private TextView nameText, priceText, orderNoText, mileText, deadlineText, distanceText, directText,
            timeText, levelText, propertyText;
    private Button acceptButton, cancelButton, operateButton;
    private ImageView arrowIcon;
    private LinearLayout detailLayout;
    private View lineView;
    private RelativeLayout wrapLayout;
    private LayoutTransition layoutTransition;

    /**
     * Used when the view is inflated from XML; passes a default style of 0 so initView runs
     * through a single path.
     */
    public RouteTaskDetailView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public RouteTaskDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children directly under this
        // RelativeLayout, so the findViewById calls below can find them; they must run after this
        // line.
        inflater.inflate(R.layout.layout_task_detail, this);
        arrowIcon = (ImageView)findViewById(R.id.iv_arrow);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        wrapLayout = (RelativeLayout) findViewById(R.id.rl_wrap);
        lineView = findViewById(R.id.line);
        orderNoText = (TextView) findViewById(R.id.tv_orderNo);
        priceText = (TextView) findViewById(R.id.tv_price);
        nameText = (TextView) findViewById(R.id.tv_name);
        mileText = (TextView) findViewById(R.id.tv_mile);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        directText = (TextView) findViewById(R.id.tv_direct);
        timeText = (TextView) findViewById(R.id.tv_time);
        levelText = (TextView) findViewById(R.id.tv_level);
        propertyText = (TextView) findViewById(R.id.tv_property);
        acceptButton = (Button) findViewById(R.id.btn_accept);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        operateButton = (Button) findViewById(R.id.btn_operate);
        // Any visibility change among wrapLayout's children is animated through this transition.
        layoutTransition = new LayoutTransition();
        wrapLayout.setLayoutTransition(layoutTransition);
        // Only the disappearing animators are removed, so the appearing and change-appearing
        // defaults still run: the detail section fades in when expanded but vanishes instantly
        // when collapsed.
        disableAnimations();
        arrowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's rotation tracks the state: a visible section is hidden along with
                // its divider line and the arrow turns to 180 degrees; otherwise both are shown
                // and the arrow returns to 0.
                if(detailLayout.getVisibility() == VISIBLE){
                    detailLayout.setVisibility(GONE);
                    arrowIcon.setRotation(180);
                    lineView.setVisibility(GONE);
                }else {
                    detailLayout.setVisibility(VISIBLE);
                    arrowIcon.setRotation(0);
                    lineView.setVisibility(VISIBLE);
                }
            }
        });
    }

    private void disableAnimations(){
        // Setting an animator to null turns that transition type off for this LayoutTransition.
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
    }
}
