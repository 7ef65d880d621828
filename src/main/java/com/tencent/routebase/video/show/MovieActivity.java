/*
 * Landscape host for a MovieView that plays the path passed in the launching Intent. onCreate asks
 * for storage read permission through RxPermissions. The view is only looked up and given its
 * listener and path once that permission is held; on refusal a toast is shown and the activity
 * finishes. Because mMovieView stays null until then, onStop and onRestart check it before pausing
 * or showing controls.
 */
package com.tencent.routebase.video.show;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.routebase.R;

import rx.functions.Action1;

public class MovieActivity extends Activity {
    private static final String TAG = "MovieActivity";
    public static final String VideoPath = "VideoPath";

    private MovieView mMovieView;


    private MovieView.MovieListener mMovieListener = new MovieView.MovieListener() {
        public void onMovieStarted() {
            LogUtils.d(TAG, "onMovieStarted() called with: ");
        }

        public void onMovieStopped() {
            LogUtils.d(TAG, "onMovieStopped() called with: ");
        }
    };


    /**
     * Launch helper that puts the video path under the VideoPath extra, the same key
     * setUpMovieView reads back from getIntent.
     */
    public static void startActivity(Activity ctx, String videoPath) {
        Intent intent = new Intent();
        intent.setClass(ctx, MovieActivity.class);
        intent.putExtra(VideoPath, videoPath);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ensurePermissions();
    }

    private void setUpMovieView() {
        mMovieView = (MovieView) findViewById(R.id.movie);
        mMovieView.setMovieListener(mMovieListener);
        mMovieView.setVideoResourceURL(getIntent().getStringExtra(VideoPath));
    }

    @Override
    protected void onStop() {
        if (null != mMovieView)
            mMovieView.pause();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != mMovieView)
            mMovieView.showControls();
    }

    private void ensurePermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean ret = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!ret) {
            // The request result arrives asynchronously in call, so setUpMovieView may run after
            // onCreate has already returned.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        setUpMovieView();
                    }
                    else {
                        // The activity closes right after the toast, so the user must start it
                        // again once the permission is granted.
                        ToastUtil.toastStr("企鹅汇图无法获得存储权限，请授予权限后重新执行", 0);
                        finish();
                    }
                }
            });
        }
        else {
            setUpMovieView();
        }
    }

}
