/*
 * Shows an identity verification progress strip of three steps (un-submit, checking, pass), each
 * made of an icon and a description. The constructor inflates the layout, caches the step views
 * and a dismissible hint panel, then calls update with the first OCR page so the strip starts in
 * its initial stage. update turns a page name into a stage number and sets each step through
 * updateSubView. updateSubView expresses a step's state only as the activated and enabled flags of
 * its two views.
 */
package com.tencent.easyearn.poiv2.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poiv2.R;

public class IdentityStatusView extends LinearLayout {
    /**
     * These are the step states passed to updateSubView. DISABLE turns icon and text off, and
     * ENABLE turns both on. SPECIAL marks the icon activated but disabled while keeping the text
     * enabled.
     */
    private static final int SUB_VIEW_STATE_DISABLE = 0;
    private static final int SUB_VIEW_STATE_ENABLE = 1;
    private static final int SUB_VIEW_STATE_SPECIAL = 2;
    private ImageView ivUnSubmitIcon;
    private ImageView ivCheckingIcon;
    private ImageView ivPassIcon;
    private TextView tvUnSubmitDes;
    private TextView tvCheckingDes;
    private TextView tvPassDes;
    private RelativeLayout rlUnPassHint;

    public IdentityStatusView(Context context) {
        this(context, null);
    }

    public IdentityStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.poi_layout_identity_status_view, this);
        ivUnSubmitIcon = this.findViewById(R.id.ivIdentityUnSubmitIcon);
        ivCheckingIcon = this.findViewById(R.id.ivIdentityCheckingIcon);
        ivPassIcon = this.findViewById(R.id.ivIdentityPassIcon);
        tvUnSubmitDes = this.findViewById(R.id.tvIdentityUnSubmitDes);
        tvCheckingDes = this.findViewById(R.id.tvIdentityCheckingDes);
        tvPassDes = this.findViewById(R.id.tvIdentityPassDes);
        rlUnPassHint = this.findViewById(R.id.rlUnPassHint);
        // The close icon only hides the hint panel. update also hides it in every branch, so no
        // code in this class ever makes it visible.
        this.findViewById(R.id.ivUnPassHintClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlUnPassHint.setVisibility(GONE);
            }
        });
        // No styled attribute is read. A non-null TypedArray only triggers the initial
        // "ocr_page_front" state before it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IdentityStatusView);
        if (typedArray != null) {
            update("ocr_page_front");
            typedArray.recycle();
        }
    }

    /**
     * This works in two steps: the page name maps to a stage from 0 to 3, or -1 when unknown, and
     * the stage then maps to the three step states. For example, "face_check_front" gives stage 2,
     * so the first step is SPECIAL, the second ENABLE and the third DISABLE. A null name throws
     * NullPointerException from the string switch.
     */
    public void update(String currentPageName) {
        int status;
        switch (currentPageName) {
            case "ocr_page_front":
                status = 0;
                break;
            case "ocr_page_later":
                status = 1;
                break;
            case "face_check_front":
                status = 2;
                break;
            case "result":
                status = 3;
                break;
            default:
                status = -1;
        }
        switch (status) {
            // Both OCR pages share one look, with only the first step enabled.
            case 0:
            case 1:
                updateSubView(ivUnSubmitIcon, tvUnSubmitDes, SUB_VIEW_STATE_ENABLE);
                updateSubView(ivCheckingIcon, tvCheckingDes, SUB_VIEW_STATE_DISABLE);
                updateSubView(ivPassIcon, tvPassDes, SUB_VIEW_STATE_DISABLE);
                rlUnPassHint.setVisibility(GONE);
                break;
            case 2:
                updateSubView(ivUnSubmitIcon, tvUnSubmitDes, SUB_VIEW_STATE_SPECIAL);
                updateSubView(ivCheckingIcon, tvCheckingDes, SUB_VIEW_STATE_ENABLE);
                updateSubView(ivPassIcon, tvPassDes, SUB_VIEW_STATE_DISABLE);
                rlUnPassHint.setVisibility(GONE);
                break;
            // On the result page all three steps become SPECIAL.
            case 3:
                updateSubView(ivUnSubmitIcon, tvUnSubmitDes, SUB_VIEW_STATE_SPECIAL);
                updateSubView(ivCheckingIcon, tvCheckingDes, SUB_VIEW_STATE_SPECIAL);
                updateSubView(ivPassIcon, tvPassDes, SUB_VIEW_STATE_SPECIAL);
                rlUnPassHint.setVisibility(GONE);
                break;
            // An unrecognised page name disables every step.
            default:
                updateSubView(ivUnSubmitIcon, tvUnSubmitDes, SUB_VIEW_STATE_DISABLE);
                updateSubView(ivCheckingIcon, tvCheckingDes, SUB_VIEW_STATE_DISABLE);
                updateSubView(ivPassIcon, tvPassDes, SUB_VIEW_STATE_DISABLE);
                rlUnPassHint.setVisibility(GONE);
        }
    }

    /**
     * Any state value other than SPECIAL or ENABLE falls into the DISABLE branch.
     */
    private void updateSubView(ImageView ivIcon, TextView tvDes, int state) {
        switch (state) {
            case SUB_VIEW_STATE_SPECIAL:
                ivIcon.setActivated(true);
                ivIcon.setEnabled(false);
                tvDes.setEnabled(true);
                break;

            case SUB_VIEW_STATE_ENABLE:
                ivIcon.setActivated(false);
                ivIcon.setEnabled(true);
                tvDes.setEnabled(true);
                break;
            case SUB_VIEW_STATE_DISABLE:
            default:
                ivIcon.setActivated(false);
                ivIcon.setEnabled(false);
                tvDes.setEnabled(false);
                break;
        }
    }
}
