/*
 * Plain data holder for an explanation bubble on a route, with value equality over all eleven
 * public fields. equals and hashCode branch on the same SDK check, so they stay consistent: two
 * equal bubbles always hash alike.
 */
package com.tencent.pangu.mapbase;

import android.os.Build;

import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.Objects;

public class RouteExplainBubble {
    public String routeId;
    public String cloudKey;
    public String icon;
    public String content;
    public int priority;
    public int timer;
    public GeoCoordinate bubblePos;
    public int sceneType;
    public RoutePos routePos;
    public int bubbleType;
    public boolean disappearAfterPass;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RouteExplainBubble that = (RouteExplainBubble) o;
        // java.util.Objects exists only from API 19 (KitKat), so older devices fall back to Object
        // identity here; two distinct bubbles with identical fields are unequal there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //低版本不考虑相等
            return super.equals(o);
        }
        // Primitives are compared first; Objects.equals treats two null fields as equal, and
        // bubblePos and routePos rely on their own equals.
        return priority == that.priority &&
                timer == that.timer &&
                sceneType == that.sceneType &&
                bubbleType == that.bubbleType &&
                disappearAfterPass == that.disappearAfterPass &&
                Objects.equals(routeId, that.routeId) &&
                Objects.equals(cloudKey, that.cloudKey) &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(content, that.content) &&
                Objects.equals(bubblePos, that.bubblePos) &&
                Objects.equals(routePos, that.routePos);
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //低版本不考虑相等
            return super.hashCode();
        }
        return Objects.hash(routeId, cloudKey, icon, content,
                priority, timer, bubblePos, sceneType, routePos,
                bubbleType, disappearAfterPass);
    }
}
