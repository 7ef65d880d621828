/*
 * Holds a named module of a given type plus three counts (accepted, waiting, uploaded). The
 * constructor sets only the name and type, and update replaces the three counts together.
 */
package com.tencent.easyearn.ui.entity;

public class ModuleV2Item {
    private String name;
    private int type;
    private int acceptSize;
    private int waitSize;
    private int uploadSize;

    public ModuleV2Item(String name, int type) {
        this.name = name;
        this.type = type;
    }
    /**
     * The counts have no setters of their own and stay 0 until this is called.
     */
    public void update(int acceptSize, int waitSize, int uploadSize){
        this.acceptSize = acceptSize;
        this.waitSize = waitSize;
        this.uploadSize = uploadSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAcceptSize() {
        return acceptSize;
    }

    public int getWaitSize() {
        return waitSize;
    }

    public int getUploadSize() {
        return uploadSize;
    }
}
