/*
 * Holds one notification message as plain fields filled through setters. There is no constructor
 * with arguments, so a new item starts with null texts, a type and read state of zero, and
 * unselected.
 */
package com.tencent.easyearn.personalcenter.model;

import java.io.Serializable;

/**
 * One message of the notification list, filled from a server userMsg. Passed between screens as a
 * Serializable extra.
 */
public class MessageItem implements Serializable {
    private String id;
    private String title;
    private String time;
    private String content;
    /**
     * Type is kept as the server's number; nothing here names its values.
     */
    private int type;
    /** The server's read state: 0 means already read, anything else waits to be read. */
    private int waitToRead;
    /**
     * Selection starts false and travels with the item when it is passed between screens, since
     * the field is not transient.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWaitToRead() {
        return waitToRead;
    }

    public void setWaitToRead(int waitToRead) {
        this.waitToRead = waitToRead;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
