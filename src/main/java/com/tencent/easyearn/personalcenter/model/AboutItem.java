/*
 * Holds a fixed title and text plus a visibility flag; only the flag can change after
 * construction, so an entry can be opened or closed in place.
 */
package com.tencent.easyearn.personalcenter.model;

/**
 * One entry of the about list: a title, its text, and whether the text is shown open.
 */
public class AboutItem {
    private String title;
    private String content;
    private boolean contentVisible;

    public AboutItem(String title, String content, boolean contentVisible) {
        this.title = title;
        this.content = content;
        this.contentVisible = contentVisible;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isContentVisible() {
        return contentVisible;
    }

    /**
     * Flipping this flag is the only change an entry allows.
     */
    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
    }
}
