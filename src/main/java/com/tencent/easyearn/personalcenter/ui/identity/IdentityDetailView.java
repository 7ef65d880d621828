/*
 * Wraps the read-only verification layout: the title, name and ID code texts, a picture row with
 * three slots sized like the input form, and separate panels for the checking and passed states.
 * showStatus fills everything from one userVerifiedInfo, and setListener routes taps on any slot
 * to a single callback that receives only the picture.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;
import com.tencent.easyearn.util.DensityUtil;

import ralsaRix.poiPicture;
import ralsaRix.userVerifiedInfo;

public class IdentityDetailView {

    public interface OnCustomListener {
        void onPictureClick(poiPicture pic);
    }

    private TextView nameText;
    private TextView codeText;
    private LinearLayout picsLayout;
    private IdentityInputPicView frontPicView;
    private IdentityInputPicView backPicView;
    private IdentityInputPicView handPicView;
    private LinearLayout passLayout;
    private LinearLayout checkingLayout;
    private Context context;
    private View divider;

    public IdentityDetailView(View rootView) {
        context = rootView.getContext();
        initViews(rootView);
    }

    private void initViews(View rootView) {
        CommonTitleView title = (CommonTitleView) rootView.findViewById(R.id.view_title);
        title.setTitle(context.getString(R.string.identity_confirm));
        // As in the input view, the back button requires the root view's context to be an
        // IdentityConfirmActivity.
        title.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IdentityConfirmActivity)context).finish();
            }
        });

        passLayout = (LinearLayout) rootView.findViewById(R.id.layout_pass);
        checkingLayout = (LinearLayout) rootView.findViewById(R.id.layout_checking);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        codeText = (TextView) rootView.findViewById(R.id.tv_identity_code);
        picsLayout = (LinearLayout)rootView.findViewById(R.id.bg_pics);
        divider = rootView.findViewById(R.id.line);
        frontPicView = (IdentityInputPicView)rootView.findViewById(R.id.pic_view_1);
        frontPicView.setText(context.getString(R.string.identity_front_picture));
        backPicView = (IdentityInputPicView)rootView.findViewById(R.id.pic_view_2);
        backPicView.setText(context.getString(R.string.identity_back_picture));
        handPicView = (IdentityInputPicView)rootView.findViewById(R.id.pic_view_3);
        handPicView.setText(context.getString(R.string.identity_in_hand));

        updateImageSizes();
    }

    public void updateImageSizes() {
        // Same formula as the input form, so both pages show the three images at one size: screen
        // width less 50dp, divided by three.
        int length = (ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(50.0F)) / 3;
        frontPicView.setImageViewSize(length);
        backPicView.setImageViewSize(length);
        handPicView.setImageViewSize(length);
    }

    public void showStatus(int status, userVerifiedInfo info) {
        // Only CHECKING and PASS switch panels; any other status leaves both panels as the layout
        // defined them, while the texts and pictures are still filled in.
        if(status == IdentityData.IDENTITY_CHECKING) {
            checkingLayout.setVisibility(View.VISIBLE);
            passLayout.setVisibility(View.GONE);
        } else if(status == IdentityData.IDENTITY_PASS) {
            checkingLayout.setVisibility(View.GONE);
            passLayout.setVisibility(View.VISIBLE);
        }

        nameText.setText(info.getName());
        codeText.setText(info.getID_number());

        // With no picture URLs the whole picture row and its divider are hidden. Otherwise entries
        // 0, 1 and 2 go to the front, back and in-hand slots, so a non-empty list is read at all
        // three indexes.
        if(ListUtil.isEmpty(info.getPics_url())) {
            picsLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            frontPicView.setPictureUrl(info.getPics_url().get(0));
            backPicView.setPictureUrl(info.getPics_url().get(1));
            handPicView.setPictureUrl(info.getPics_url().get(2));
        }
    }

    public void setListener(final OnCustomListener listener) {
        // Drops the slot index so all three slots report to one listener with only their picture;
        // the fragment handles a null picture itself.
        IdentityInputPicView.OnPictureClickListener childListener = new IdentityInputPicView.OnPictureClickListener() {
            @Override
            public void onPictureClick(int picType, poiPicture picture) {
                listener.onPictureClick(picture);
            }
        };

        // Slot indexes are set as in the input view, though childListener ignores them.
        frontPicView.setPictureClickListener(0, childListener);
        backPicView.setPictureClickListener(1, childListener);
        handPicView.setPictureClickListener(2, childListener);
    }
}
