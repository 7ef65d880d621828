package com.tencent.easyearn.confirm.ui.component.hintbar;

/**
 * Writes text and the distance, cut to whole kilometres, into the bar's record label. The fields
 * must be set before it runs.
 */
class ProgressRunnable implements Runnable {

    RecordHintBar hintBar;
    String text;
    double distanceKm;

    @Override
    public void run() {
        hintBar.recordText.setText("已采集:" + text + "/" + (int)distanceKm + "公里");
    }

}
