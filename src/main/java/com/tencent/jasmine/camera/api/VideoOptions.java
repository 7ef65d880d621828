/*
 * Holds recording settings as a chain of setters, each storing one value and returning this so
 * calls can be linked, with a matching getter that reads the value back. Audio starts off, and -1
 * in suggestedFps and maxVideoDuration marks a value left unset.
 */
package com.tencent.jasmine.camera.api;

public class VideoOptions {

    private String videoPath;
    private boolean enableAudio = false;
    private int suggestedFps = -1;
    private int maxVideoDuration = -1;

    public VideoOptions() {
    }

    public VideoOptions videoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public VideoOptions enableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
        return this;
    }

    public int getSuggestedFps() {
        return suggestedFps;
    }

    public VideoOptions suggestedFps(int suggestedFps) {
        this.suggestedFps = suggestedFps;
        return this;
    }

    public VideoOptions maxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
        return this;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    /**
     * Prints only the path and the audio flag; the fps and duration settings are left out.
     */
    @Override
    public String toString() {
        return "VideoOptions{" +
                "videoPath='" + videoPath + '\'' +
                ", enableAudio=" + enableAudio +
                '}';
    }

}
