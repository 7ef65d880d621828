/*
 * Wraps the identity submission layout: finds its widgets, labels the three picture slots, sizes
 * them to a third of the usable screen width and keeps the submit button enabled only while the
 * form is complete. Slots are addressed by index, 0 front, 1 back, 2 in-hand, in
 * setPicClickListener, setPicture and updateUrl alike. Button and link taps go out through
 * IdentityConfirmViewListener; picture taps go from the slot views straight to the listener given
 * to setPicClickListener.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;
import com.tencent.easyearn.util.DensityUtil;

import ralsaRix.poiPicture;

public class IdentityConfirmInputView {

    public interface IdentityConfirmViewListener {
        void onSubmit(String name, String id, String pic1, String pic2, String pic3);
        void onExampleClick();
    }

    private EditText nameEdit;
    private EditText codeEdit;
    private TextView exampleLink;
    private Button submitButton;
    private Context context;
    private IdentityConfirmViewListener viewListener;
    private IdentityInputPicView frontPicView;
    private IdentityInputPicView backPicView;
    private IdentityInputPicView handPicView;
    private LinearLayout notPassLayout;

    /**
     * loadStatus only decides whether the rejection notice is shown.
     */
    public IdentityConfirmInputView(View rootView, int loadStatus) {
        context = rootView.getContext();
        initViews(rootView, loadStatus);
    }

    private void initViews(View rootView, int loadStatus) {
        CommonTitleView title = (CommonTitleView) rootView.findViewById(R.id.view_title);
        title.setTitle(context.getString(R.string.identity_confirm));
        // The back button requires the root view's context to be an IdentityConfirmActivity,
        // because it casts it to finish the screen.
        title.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IdentityConfirmActivity)context).finish();
            }
        });

        nameEdit = (EditText) rootView.findViewById(R.id.et_name);
        // Both fields share one watcher, so any edit re-checks the whole form. textWatcher is a
        // field initializer, which runs before the constructor body, so it is already set here.
        nameEdit.addTextChangedListener(textWatcher);
        codeEdit = (EditText) rootView.findViewById(R.id.et_identity_code);
        codeEdit.addTextChangedListener(textWatcher);

        frontPicView = (IdentityInputPicView)rootView.findViewById(R.id.pic_view_1);
        frontPicView.setText(context.getString(R.string.identity_front_picture));
        backPicView = (IdentityInputPicView)rootView.findViewById(R.id.pic_view_2);
        backPicView.setText(context.getString(R.string.identity_back_picture));
        handPicView = (IdentityInputPicView)rootView.findViewById(R.id.pic_view_3);
        handPicView.setText(context.getString(R.string.identity_in_hand));

        updateImageSizes();

        exampleLink = (TextView) rootView.findViewById(R.id.tv_look_example);
        exampleLink.setText(Html.fromHtml("<u>" + context.getString(R.string.look_example) + "</u>"));
        exampleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onExampleClick();
                }
            }
        });
        submitButton = (Button) rootView.findViewById(R.id.btn_identity_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    // Sends the raw, untrimmed text and each slot's current URL; the listener does
                    // its own checks before submitting.
                    viewListener.onSubmit(
                            nameEdit.getText().toString(),
                            codeEdit.getText().toString(),
                            frontPicView.getUrl(),
                            backPicView.getUrl(),
                            handPicView.getUrl());
                }
            }
        });

        notPassLayout = (LinearLayout) rootView.findViewById(R.id.layout_not_pass);
        // Only the two editable states are handled: hidden when never submitted, shown after a
        // rejection; any other status leaves the layout's own visibility.
        if(loadStatus == IdentityData.IDENTITY_UNSUBMIT) {
            notPassLayout.setVisibility(View.GONE);
        } else if(loadStatus == IdentityData.IDENTITY_UNPASS){
            notPassLayout.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private boolean isFormValid() {
        // Valid when the trimmed name is non-empty, the trimmed ID code is exactly 18 characters
        // and all three slots hold a picture. For example, an 18-character code typed with a
        // trailing space still passes, while 17 characters fail.
        return  (!TextUtils.isEmpty(nameEdit.getText().toString().trim()))
                && (codeEdit.getText().toString().trim().length() == 18)
                && (frontPicView.getPoiPicture() != null)
                && (backPicView.getPoiPicture() != null)
                && (handPicView.getPoiPicture() != null);
    }

    public void updateImageSizes() {
        // Leaves 50dp for margins and splits the rest three ways; on a 1080px-wide screen where
        // 50dp is 150px, each image is (1080 - 150) / 3 = 310px.
        int length = (ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(50.0F)) / 3;
        frontPicView.setImageViewSize(length);
        backPicView.setImageViewSize(length);
        handPicView.setImageViewSize(length);
    }

    /**
     * Any index other than 0, 1 or 2 changes nothing.
     */
    public void setPicture(int picType, poiPicture picture) {
        if(picType == 0) {
            frontPicView.setPicture(picture);
        } else if(picType == 1) {
            backPicView.setPicture(picture);
        } else if(picType == 2) {
            handPicView.setPicture(picture);
        }
    }

    public void updateUrl(int picType, String oldUrl, String newUrl) {
        IdentityInputPicView view = null;

        if(picType == 0) {
            view = frontPicView;
        } else if(picType == 1) {
            view = backPicView;
        } else if(picType == 2) {
            view = handPicView;
        }

        // The URL is swapped only if the slot still holds a picture whose URL equals oldUrl, so a
        // result for a photo that has since been replaced or cleared leaves the slot alone.
        if(view.getPoiPicture() != null && view.getPoiPicture().getUrl().equals(oldUrl)) {
            view.setUrl(newUrl);
        }
    }

    public void setViewListener(IdentityConfirmViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setPicClickListener(IdentityInputPicView.OnPictureClickListener picListener) {
        // The index given here comes back as picType in onPictureClick and matches the slot
        // numbering used by setPicture.
        frontPicView.setPictureClickListener(0, picListener);
        backPicView.setPictureClickListener(1, picListener);
        handPicView.setPictureClickListener(2, picListener);
    }

    /**
     * Called from the watcher on every text change and by the fragment after each picture change;
     * the background is swapped along with the enabled state so a disabled button looks different.
     */
    public void updateSubmitButton() {
        if (isFormValid()) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.btn_blue_selector);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.btn_gray_delete_selector);
        }
    }
}
