/*
 * Gives spoken and audible feedback during route collection. recordStart enables speed warnings
 * and starts a safety tip that repeats every 30 minutes on a background handler, and recordStop
 * ends both. linkChange updates the speed limit and announces each new road name once, while
 * linkComplete and nearPoint play a sound or a spoken hint.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.routebase.framework.BackgroundHandler;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.utils.SpeedWarning;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RecordReporter {

    private static final int MSG_TIPS = 0x1001;

    private IReadablePackage mPackage;

    /**
     * Road names already announced; the set is never cleared, so a road revisited later in the
     * same session is not announced again.
     */
    private Set<String> mReported = new HashSet<>();

    private SoundPool mSoundPool;
    private Map<String, Integer> mAudioPool;

    private BackgroundHandler mHandler = new BackgroundHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIPS) {
                String report = new StringBuilder()
                        .append("温馨提示")
                        .append("：")
                        .append("请与前方车辆保持30米以上，请尽量靠中间车道行驶")
                        .toString();
                TNTtsPlayer.getInstance().play(report, false);

                // Removing first keeps a single repeat chain; the delay is 30 × 60 × 1000 =
                // 1,800,000 ms.
                mHandler.removeMessages(MSG_TIPS);
                mHandler.sendEmptyMessageDelayed(MSG_TIPS, 30 * 60 * 1000);
            }
        }
    };

    private SpeedWarning mSpeedWarning = SpeedWarning.getInstance();

    public RecordReporter(IReadablePackage basePackage, Context context) {
        mPackage = basePackage;
        initSoundPool(context);
    }

    public void recordStart() {
        mSpeedWarning.enable();

        // Clears any chain left from an earlier start, so repeated starts do not stack tips.
        mHandler.removeMessages(MSG_TIPS);
        mHandler.sendEmptyMessage(MSG_TIPS);
    }

    public void recordStop() {
        mSpeedWarning.disable();
        // Dropping every message also stops the 30-minute repeat, since the tip only reschedules
        // itself when it is handled.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void linkChange(String linkId) {
        IReadableLink readableLink = mPackage.getReadableLink(linkId);

        // Only links of type 1 that are not in state 2 affect speed limits or announcements.
        if (readableLink == null || readableLink.getType() != 1 || readableLink.getState() == 2) {
            return;
        }

        mSpeedWarning.updateSpeedLimitWithLinkLevel(readableLink.getLinkLevel());

        String roadName = readableLink.getRoadName();
        // The speed limit above is applied even when the road is unnamed or already announced.
        if (TextUtils.isEmpty(roadName) || mReported.contains(roadName)) {
            return;
        }

        StringBuilder builder = new StringBuilder()
                .append("开始采集")
                .append(roadName);

        TNTtsPlayer.getInstance().play(builder.toString(), true);

        mReported.add(roadName);
    }

    public void linkComplete(String linkId) {
        // Plays the preloaded link-finish sound once at full volume, then lowers that stream to
        // 0.4 on both channels.
        int sound = mSoundPool.play(mAudioPool.get("linkFinish"), 1, 1, 0, 0, 1);
        mSoundPool.setVolume(sound, 0.4f, 0.4f);
    }

    public void nearPoint(int index, String descriptions) {
        String report = new StringBuilder()
                .append("前方一百米附近")
                .append("，")
                .append("请在标记点").append(index).append("处")
                .append(descriptions).toString();

        TNTtsPlayer.getInstance().play(report, true);

    }

    private void initSoundPool(Context context) {
        mAudioPool = new HashMap<>();
        // At most 3 sounds can play at once on the system stream.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        mAudioPool.put("manualCamera", mSoundPool.load(context, R.raw.camera_shot, 1));
        mAudioPool.put("linkFinish", mSoundPool.load(context, R.raw.link_finish, 1));
    }
}
