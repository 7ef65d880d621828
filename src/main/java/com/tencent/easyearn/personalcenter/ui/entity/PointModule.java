/*
 * Mutable holder for one points-list row. The name is fixed at construction, and only points can
 * change afterwards through setPoints, so a row can be updated in place.
 */
package com.tencent.easyearn.personalcenter.ui.entity;

/**
 * One row of the points list: a module (project) name and the points earned in it.
 */
public class PointModule {
    private String name;
    private int points;

    public PointModule(String name, int points) {
        this.name = name;
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
