/*
 * Plain mutable holder for one module row. The constructor sets the name and counts, setCounts
 * overwrites the counts later, and the new-mark is set separately through setHasNew.
 */
package com.tencent.easyearn.ui.entity;

/**
 * One module row of the my-tasks list: the module's name, its three task counts (accepted,
 * waiting, uploaded) and whether it has new tasks to point out.
 */
public class ModuleItem {
    private String name;
    private int acceptSize;
    private int waitSize;
    private int uploadSize;
    /**
     * The constructor does not set this, so every item starts as false until setHasNew is called.
     */
    private boolean hasNew;

    public ModuleItem(String name, int acceptSize, int waitSize, int uploadSize) {
        this.name = name;
        this.acceptSize = acceptSize;
        this.waitSize = waitSize;
        this.uploadSize = uploadSize;
    }

    /**
     * Replaces all three counts together.
     */
    public void setCounts(int acceptSize, int waitSize, int uploadSize) {
        // No count is checked, so negative values are kept as given.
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

    public int getAcceptSize() {
        return acceptSize;
    }

    public int getWaitSize() {
        return waitSize;
    }

    public int getUploadSize() {
        return uploadSize;
    }

    public boolean hasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
