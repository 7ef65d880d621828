/*
 * Gives audible feedback during collection. start and stop toggle the shared speed warning.
 * reportLink updates the speed limit from a link's tag and speaks each new link description once,
 * and playFinishSound plays the loaded link-finish clip.
 */
package com.tencent.easyearn.confirm.collect.process;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.utils.SpeedWarning;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 采集过程中的提示音、语音播报和超速提醒
 */

public class RecordReporter {

    private SoundPool soundPool;
    private Map<String, Integer> soundIds;

    private IReadablePackage readablePackage;
    /**
     * Descriptions already spoken by this instance; the same name on a later link is not announced
     * again.
     */
    private Set<String> spokenNames = new HashSet<>();

    private SpeedWarning speedWarning = SpeedWarning.getInstance();

    public RecordReporter(IReadablePackage pkg, Context context){
        this.readablePackage = pkg;
        loadSounds(context);
    }

    private void loadSounds(Context context) {
        soundIds = new HashMap<>();
        // Allows at most 3 simultaneous streams on the system stream; clips load asynchronously
        // and are keyed by name.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put("manualCamera", soundPool.load(context, R.raw.camera_shot, 1));
        soundIds.put("linkFinish", soundPool.load(context, R.raw.link_finish, 1));
    }

    public void start(){
        speedWarning.enable();
    }

    public void reportLink(String linkId){
        IReadableLink link = readablePackage.findLink(linkId);
        // Only links with direction 1 and a kind other than 2 change the speed limit or get
        // announced; an unknown id returns null and is ignored.
        if (link != null && link.getDirection() == 1 && link.getKind() != 2) {
            speedWarning.updateSpeedLimitWithLinkLevel(link.getTag());
            String linkName = link.getDescription();
            if(!TextUtils.isEmpty(linkName) && !spokenNames.contains(linkName)){
                TNTtsPlayer.getInstance().play("开始采集" + linkName, true);
                spokenNames.add(linkName);
            }
        }
    }

    public void stop(){
        speedWarning.disable();
    }

    public void playFinishSound(String linkId) {
        int playId = soundPool.play(soundIds.get("linkFinish"), 1, 1, 0, 0, 1);
        // The clip starts at full volume, and this stream is then lowered to 0.4 on both channels.
        soundPool.setVolume(playId, 0.4f, 0.4f);
    }
}
