/*
 * Holds a title, a page and a help type, all fixed at construction, with no setters.
 */
package com.tencent.easyearn.personalcenter.model;

/**
 * One entry of the route help lists: its title, the page (an asset address or picture name) the
 * detail screen shows, and the help type that tells the detail screen how to show it.
 */
public class RouteHelpItem {
    private String title;
    private String url;
    private int helpType;

    /**
     * Takes url as given; whether it is an asset address or a picture name is for the detail
     * screen to judge from helpType.
     */
    public RouteHelpItem(String title, String url, int helpType) {
        this.title = title;
        this.url = url;
        this.helpType = helpType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getHelpType() {
        return helpType;
    }

    /** Same as {@link #getHelpType()}. */
    public int getType() {
        return helpType;
    }
}
