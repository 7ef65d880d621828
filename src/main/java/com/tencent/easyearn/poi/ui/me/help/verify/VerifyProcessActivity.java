/*
 * Shows the verification steps as one large bundled PNG in a LargeImageView, under a title bar
 * with a back button. onCreate sets the layout, then wires the title and loads the image.
 */
package com.tencent.easyearn.poi.ui.me.help.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.largeimage.LargeImageView;

import java.io.IOException;

/**
 * 认证流程
 *
 */

public class VerifyProcessActivity extends BaseActivity {

    private LargeImageView imageView;

    private void initTitleBar() {
        final ImageView back = (ImageView) findViewById(R.id.backBtn);
        final TextView title = (TextView) findViewById(R.id.title);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText(R.string.verify_process);
    }

    /**
     * Opens the asset as a stream and hands it to the view; if the file can't be opened, the error
     * is printed and the view stays empty.
     */
    private void loadImage() {
        imageView = (LargeImageView) findViewById(R.id.imageView);
        try {
            imageView.setImage(getAssets().open("poi_verify_page.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_verify_activity_layout);
        initTitleBar();
        loadImage();
    }
}
