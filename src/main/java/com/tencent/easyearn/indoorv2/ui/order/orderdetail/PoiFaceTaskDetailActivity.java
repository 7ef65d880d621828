/*
 * Shows a POI storefront task's detail screen and routes taps on its media to other screens.
 * onCreate inflates the layout, hands it to PoiFaceTaskDetailView with a back-click listener, and
 * then wires the storefront view's click handler. That handler opens PoiTaskPlayVideoActivity with
 * a signed video URL, loading the signature through PreSignManager first when none is cached. The
 * picture click listener drops taps that come too close together, then opens the video player for
 * video slots or the camera preview for photo slots.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.singlepoi.PoiTaskPlayVideoActivity;
import com.tencent.easyearn.upload.sign.PreSignManager;

public class PoiFaceTaskDetailActivity extends Activity {

    /**
     * Minimum gap in milliseconds between accepted picture clicks.
     */
    private static final long CLICK_INTERVAL = 1 * 1000L;

    /**
     * Starts at zero, so the first click is always far more than CLICK_INTERVAL later and is
     * accepted.
     */
    private long lastClickPicTime = 0L;

    private PoiFaceTaskDetailView mView;

    /**
     * Slot of the last accepted picture click, recorded before the next screen is launched.
     */
    private InputPictureView mCurrentInputPictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: setContentView inflates the layout that the view wrapper's
        // constructor and initModel's findViewById depend on.
        initViews();
        initModel();
        initData();
    }

    // ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    // initialization
    // ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓

    private void initViews() {
        setContentView(R.layout.indoor_poi_face_detail_activity);
        mView = new PoiFaceTaskDetailView(this, listener);
    }

    private void initModel() {
        findViewById(R.id.doorface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the video URL needs a signature; fetch one first if none is cached
                if (TextUtils.isEmpty(PreSignManager.sSignature)) {
                    PreSignManager manager = new PreSignManager(PoiFaceTaskDetailActivity.this);
                    // onSuccess reads the static PreSignManager.sSignature when it runs rather
                    // than a captured copy, so it picks up the value just loaded.
                    manager.setCallBack(new PreSignManager.GetSignCallBack() {
                        @Override
                        public void onSuccess() {
                            String path = "http://media.example/sample/face_video.mp4?sign=" + PreSignManager.sSignature;
                            Intent intent = new Intent(PoiFaceTaskDetailActivity.this, PoiTaskPlayVideoActivity.class);
                            // These three extras match the other two places that launch the
                            // player; keep all of them in step when changing the player's
                            // contract.
                            intent.putExtra("key_add_video", false);
                            intent.putExtra("key_video_path", path);
                            intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailed(String error) {

                        }
                    });
                    // Called after setCallBack so the callback is already registered when the
                    // result arrives.
                    manager.loadSign();
                } else {
                    // Cached-signature path: builds the same URL and intent straight away without
                    // a network round trip.
                    String path = "http://media.example/sample/face_video.mp4?sign=" + PreSignManager.sSignature;
                    Intent intent = new Intent(PoiFaceTaskDetailActivity.this, PoiTaskPlayVideoActivity.class);
                    intent.putExtra("key_add_video", false);
                    intent.putExtra("key_video_path", path);
                    intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST", true);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * Shared by every picture and video slot; the clicked slot decides which screen opens.
     */
    private InputPictureView.OnCustomEventListener mOnCustomEventListener = new InputPictureView.OnCustomEventListener() {

        @Override
        public void onPictureClick(PoiPictureDTO pictureDTO, InputPictureView inputPictureView) {

            long currentClickTime = System.currentTimeMillis();
            // Each click, accepted or not, moves lastClickPicTime forward, so taps must pause a
            // full second. For example, taps at 1000, 1500 and 2300 ms: the second is 500 ms after
            // the first and the third 800 ms after the second, so both are dropped.
            if (currentClickTime - lastClickPicTime < CLICK_INTERVAL) {
                lastClickPicTime = currentClickTime;
                return;
            } else {
                lastClickPicTime = currentClickTime;
            }

            mCurrentInputPictureView = inputPictureView;

            // isVideo is true only for slots marked with setIsVideo in PoiFaceTaskDetailView.
            if (inputPictureView.isVideo()) {
                String videoPath = pictureDTO.url;
                Intent intent = new Intent(PoiFaceTaskDetailActivity.this, PoiTaskPlayVideoActivity.class);
                intent.putExtra("key_add_video", false);
                intent.putExtra("key_video_path", videoPath);
                intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST", true);
                startActivity(intent);
            } else {
                // Photo slots open the camera screen in preview mode on the stored picture URL
                // instead of taking a new shot.
                Intent intent = new Intent();
                intent.setClass(PoiFaceTaskDetailActivity.this, PoiCameraActivity.class);
                intent.putExtra("type","poi");
                intent.putExtra("fromwaitsend",true);
                intent.putExtra("from","preview");
                intent.putExtra("file",pictureDTO.url);
                PoiFaceTaskDetailActivity.this.startActivity(intent);
            }
        }
    };

    // ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑
    // initialization
    // ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑


    // ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    // event listener
    // ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓


    private PoiFaceTaskDetailView.OnPoiFaceInputViewListener listener = new PoiFaceTaskDetailView.OnPoiFaceInputViewListener() {
        @Override
        public void onClickBack() {

        }
    };

    // ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑
    // event listener
    // ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑

}
