/*
 * Full-screen player for one collected video, with a delete action that reports back to the
 * caller. The intent supplies the cover image, the video URI and the floor name. The play button,
 * taps on the video and the IndoorTaskVideoControlView callbacks drive the VideoView. A delayed
 * runnable hides the controls and title three seconds after they are shown, but only while the
 * video is playing. Confirming delete ends the activity with RESULT_OK and no data, which the
 * calling fragment treats as the request to remove the video.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.utils.DateUtils;
import com.tencent.easyearn.indoorbase.widget.CommonImageView;
import com.tencent.easyearn.indoorv2.R;

/**
 * 室内任务-资料采集-视频播放
 *
 */
public class IndoorTaskPlayVideoActivity extends Activity {

    /**
     * Intent extra keys the caller fills. bindData parses the video URL into a Uri and builds the
     * title from the name.
     */
    public static final String KEY_VIDEO_IMG_URL = "key_video_img_url";
    public static final String KEY_VIDEO_URL = "key_video_url";
    public static final String KEY_VIDEO_NAME = "key_video_name";
    /**
     * Milliseconds the control bar and title stay visible after the last show or touch before
     * mHideControlViewRunnable hides them.
     */
    private static final int mHideControlViewDelay = 3000; // 整个控制条的显示和隐藏

    private CommonTitleView mTitleView;
    private String mVideoName;
    private RelativeLayout mLayBottom;
    private VideoView mVideoView;
    private View mImgPlay; //播放按钮
    private IndoorTaskVideoControlView mControlView;
    private String mImgUrl;
    private String mVideoUrl;
    /**
     * Set by onStopSeek and consumed by the seek-complete listener. That listener is registered on
     * the MediaPlayer only after playback has completed once, so the flag restarts playback after
     * a seek made from the finished state.
     */
    private boolean mNeedPlayAfterSeek;
    private CommonImageView mVideoImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown, so screen timeout does not cut into
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = LayoutInflater.from(this).inflate(R.layout.indoor_poi_indoortask_play_vedio_fragment, null, false);
        setContentView(view);
        initView(view);
        // bindData runs after initView because it uses mVideoView, mTitleView and mVideoImg; it
        // hands mImgUrl to mVideoImg once the intent has been read.
        bindData();
    }

    private void initView(View view) {
        mImgPlay = view.findViewById(R.id.img_play);
        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting playback swaps the cover image and play button for the video, shows the
                // controls and restarts the hide timer. Calling removeCallbacks first leaves at
                // most one pending hide.
                mVideoView.start();

                mVideoView.setBackgroundResource(R.color.transparent);
                mVideoImg.setVisibility(View.GONE);
                mImgPlay.setVisibility(View.GONE);
                showOrHideControlView(true);
                mControlView.setIsPlaying(true);

                mVideoView.removeCallbacks(mHideControlViewRunnable);
                mVideoView.postDelayed(mHideControlViewRunnable, mHideControlViewDelay);
            }
        });

        mTitleView = (CommonTitleView) view.findViewById(R.id.view_title);
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView.setTitleRight(getString(R.string.indoor_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused and the control bar is told so before the confirm dialog
                // opens, so the video does not keep running behind the dialog.
                mVideoView.pause();
                mControlView.setIsPlaying(false);
                showDeleteDialog();
            }
        });

        mVideoView = (VideoView) view.findViewById(R.id.video_view);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the UI returns to the idle state with the play button shown, and
                // any pending hide is cancelled.
                mImgPlay.setVisibility(View.VISIBLE);
                mControlView.setVisibility(View.GONE);
                mControlView.completePlay();
                mVideoView.removeCallbacks(mHideControlViewRunnable);

                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (mNeedPlayAfterSeek) {
                            mNeedPlayAfterSeek = false;
                            mVideoView.start();

                            mVideoView.postDelayed(mHideControlViewRunnable, mHideControlViewDelay);
                        }
                    }
                });
            }
        });
        mVideoView.requestFocus();
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press toggles the controls and title and re-arms the hide timer. Returning
                // true consumes every touch event on the video.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mVideoView.removeCallbacks(mHideControlViewRunnable);

                    showOrHideControlView(mControlView.getVisibility() != View.VISIBLE);

                    mVideoView.postDelayed(mHideControlViewRunnable, mHideControlViewDelay);
                }
                return true;
            }
        });

        mControlView = (IndoorTaskVideoControlView) view.findViewById(R.id.video_control);
        mControlView.setOnVideoControlListener(onVideoControlListener);
        mVideoImg = (CommonImageView) view.findViewById(R.id.img_picture);
        mVideoImg.setImageUrl(mImgUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindData() {
        mImgUrl = getIntent().getStringExtra(KEY_VIDEO_IMG_URL);
        mVideoImg.setImageUrl(mImgUrl);
        mVideoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        mVideoName = getIntent().getStringExtra(KEY_VIDEO_NAME);
        mVideoView.setVideoURI(Uri.parse(mVideoUrl));
        // The title is the floor name followed by the floor-video suffix, e.g. floor "3" gives
        // "3层视频".
        mTitleView.setTitle(mVideoName + "层视频");
    }

    private void showDeleteDialog() {
        CommonDialog dialog = new CommonDialog(this,
                getString(R.string.poi_indoor_video_delete_confirm));

        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK only signals the confirmed deletion; this activity deletes nothing
                // itself.
                setResult(Activity.RESULT_OK);
                finish();
                dialog.dismiss();
                ToastUtil.toastStr("删除成功");
            }
        });
        dialog.show();
    }

    private Runnable mHideControlViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Controls are hidden only while the video is playing, so a paused video keeps them on
            // screen.
            if (mVideoView.isPlaying()) {
                showOrHideControlView(false);
            }
        }
    };

    private void setVideoProgressInfo() {
        // Position is turned into a fraction of duration scaled to 0..10000. For example, 1500 ms
        // of a 6000 ms video gives 2500.
        int progress = (int) (mVideoView.getCurrentPosition() * 10000.0 / mVideoView.getDuration());
        mControlView.setVideoProgress(progress);
    }

    private void setVideoTime() {
        String currentTime = DateUtils.msToTime(mVideoView.getCurrentPosition());
        String totalTime = DateUtils.msToTime(mVideoView.getDuration());
        mControlView.setTimeText(currentTime, totalTime);
    }

    private void showOrHideControlView(boolean isShow) {
        mControlView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The title goes INVISIBLE rather than GONE, so it keeps its layout space while hidden.
        mTitleView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen resets the UI to the same idle state as completion does.
        mImgPlay.setVisibility(View.VISIBLE);
        mControlView.setVisibility(View.GONE);
        mControlView.completePlay();
    }


    private IndoorTaskVideoControlView.OnVideoControlListener onVideoControlListener = new IndoorTaskVideoControlView.OnVideoControlListener() {
        @Override
        public void onSeekTo(int progress) {
            // Inverse of setVideoProgressInfo: 2500 of 10000 on a 6000 ms video seeks to 1500 ms.
            // The hide timer is cancelled so the controls stay up while seeking.
            int seekPositon = (int) (progress * 1.0 / 10000 * mVideoView.getDuration());
            mVideoView.seekTo(seekPositon);

            mVideoView.removeCallbacks(mHideControlViewRunnable);
        }

        @Override
        public void onVideoPlay(boolean isPause) {
            if (isPause) {
                mImgPlay.setVisibility(View.VISIBLE);
                mVideoView.pause();

                mVideoView.removeCallbacks(mHideControlViewRunnable);
            } else {
                mImgPlay.setVisibility(View.GONE);
                mVideoView.start();

                mVideoImg.setVisibility(View.GONE);
                mVideoView.setBackgroundResource(R.color.transparent);
                mVideoView.postDelayed(mHideControlViewRunnable, mHideControlViewDelay);
            }
        }

        @Override
        public void updateVideoProgress() {
            setVideoProgressInfo();
            setVideoTime();
        }

        @Override
        public void updateVideoTime() {
            setVideoTime();
        }

        @Override
        public void onStopSeek(boolean isPlay) {
            // Resuming here also arms the hide timer. The flag lets onSeekComplete start playback
            // as well when the seek began from the finished state.
            mNeedPlayAfterSeek = isPlay;
            if (isPlay) {
                mVideoView.start();

                mVideoView.postDelayed(mHideControlViewRunnable, mHideControlViewDelay);
            }
        }
    };


}
