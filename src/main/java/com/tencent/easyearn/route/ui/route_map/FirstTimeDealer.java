/*
 * Chooses which tasks the map shows first, by how far each task's start point lies from the
 * current location. buildFilter sorts every task into up to three nested lists by distance. It
 * returns the tightest band that holds at least one task, wrapped with its SHOW_TYPE in a
 * FirstTimeFilter that callers read through getItems.
 */
package com.tencent.easyearn.route.ui.route_map;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.Point;
import iShare.taskGetListByLocation_TaskBriefInfo;

import java.util.ArrayList;

/**
 * 按与当前位置的距离筛选任务，地图页只显示当前周围的任务
 */
public class FirstTimeDealer {

    public enum SHOW_TYPE {
        Mile1,
        Mile20,
        Mile80
    }

    public class FirstTimeFilter {
        SHOW_TYPE showType;
        ArrayList<taskGetListByLocation_TaskBriefInfo> items;

        public FirstTimeFilter(SHOW_TYPE showType, ArrayList<taskGetListByLocation_TaskBriefInfo> items) {
            this.showType = showType;
            this.items = items;
        }

        public ArrayList<taskGetListByLocation_TaskBriefInfo> getItems() {
            return items;
        }
    }

    public FirstTimeFilter buildFilter(ArrayList<taskGetListByLocation_TaskBriefInfo> items) {
        SHOW_TYPE type = FirstTimeDealer.SHOW_TYPE.Mile80;
        ArrayList<taskGetListByLocation_TaskBriefInfo> mile1 = new ArrayList<>();
        ArrayList<taskGetListByLocation_TaskBriefInfo> mile20 = new ArrayList<>();
        ArrayList<taskGetListByLocation_TaskBriefInfo> mile80 = new ArrayList<>();

        // Null or empty input comes back unchanged, tagged Mile80.
        if (items == null || items.size() == 0) {
            return new FirstTimeFilter(SHOW_TYPE.Mile80, items);
        }

        for (taskGetListByLocation_TaskBriefInfo info : items) {
            // A task with no first track point has no start point, so it goes into no list and
            // cannot affect the chosen band.
            if (info.getTracks().size() == 0 || info.getTracks().get(0).size() == 0) {
                continue;
            }
            // A track point's Y is used as latitude and its X as longitude; the current location
            // is read again for every task.
            LatLng taskStart = new LatLng(info.getTracks().get(0).get(0).getY(),
                    info.getTracks().get(0).get(0).getX());
            LatLng currentPos = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(), EasyEarnLocationManager.getInstance().getCurrentLocation()
                    .getLongitude());

            int distance = (int) Utils.getDistance(taskStart, currentPos);

            // The bands nest: under 1000 goes into all three lists, under 5000 into mile20 and
            // mile80, and anything else only into mile80. type becomes Mile1 once any task is
            // under 1000 and never drops back; otherwise it becomes Mile20 if any task is under
            // 5000.
            if (distance < 1000) {
                mile1.add(info);
                mile20.add(info);
                mile80.add(info);
                type = SHOW_TYPE.Mile1;
            } else if (distance < 5000) {
                mile20.add(info);
                mile80.add(info);
                if (type == SHOW_TYPE.Mile1) {
                    type = SHOW_TYPE.Mile1;
                } else {
                    type = SHOW_TYPE.Mile20;
                }
            } else {
                mile80.add(info);
            }
        }
        // Example: distances 800, 3000 and 9000 give Mile1 with only the first task; 3000 and 9000
        // give Mile20 with only the first; 9000 alone gives Mile80 with that task.
        switch (type) {
            case Mile1:
                return new FirstTimeFilter(SHOW_TYPE.Mile1, mile1);

            case Mile20:
                return new FirstTimeFilter(SHOW_TYPE.Mile20, mile20);

            case Mile80:
                return new FirstTimeFilter(SHOW_TYPE.Mile80, mile80);
        }

        return new FirstTimeFilter(SHOW_TYPE.Mile80, items);
    }
}
