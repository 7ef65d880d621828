/*
 * Builds the track of one order from the record store. loadTrack asks Master for the order's group
 * ids and appends each group's points to one track, group after group, in the order the ids come
 * back.
 */
package com.tencent.easyearn.route.ui.record;

import android.content.Context;

import com.tencent.routebase.dao.dbdao.inteface.manager.Master;

import iShare.track;
import iShare.track_point;

import java.util.ArrayList;

/**
 * A recorded task's track on this phone. Written for the build from its callers (the upload and the
 * review screen): the track is read from the record database that recording writes, group by group
 * of the order, in recording order.
 */
public class FileManager {
    private Context context;
    private String orderId;
    private String aesKey;
    private String dir;

    public FileManager(Context context, String orderId, String aesKey, String dir) {
        this.context = context;
        this.orderId = orderId;
        this.aesKey = aesKey;
        this.dir = dir;
    }

    /**
     * All points of the order's groups; an order with no recorded group gives an empty track.
     */
    public track loadTrack() {
        ArrayList<track_point> points = new ArrayList<track_point>();
        ArrayList<String> groupIds = Master.getInstance().getGroupIds(orderId);
        // A null list of group ids counts as no groups, so the result is a track with no points
        // rather than null.
        if (groupIds != null) {
            for (String groupId : groupIds) {
                points.addAll(Master.getInstance().buildTrack(groupId).getPoints());
            }
        }
        return new track(points);
    }
}
