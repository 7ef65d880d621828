/*
 * Serializable setting that carries one flag, whether recording runs in recover mode, with a
 * constructor, getter and setter.
 */
package com.tencent.routebase.camera;

import java.io.Serializable;

public class RecordSetting implements Serializable {
    private boolean isRecoverMode;

    public RecordSetting(boolean isRecoverMode) {
        this.isRecoverMode = isRecoverMode;
    }

    public boolean isRecoverMode() {
        return isRecoverMode;
    }

    public void setIsRecoverMode(boolean isRecoverMode) {
        this.isRecoverMode = isRecoverMode;
    }
}
