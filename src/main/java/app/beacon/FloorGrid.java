/*
 * Holds a building's floor-probability entries as read by IndoorRoadData, and can flatten them
 * into a map from location to probability.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.HashMap;

public final class FloorGrid {
     /**
      * The building id of the floor grids
      */
     public String buildingId;
 
     /**
      * The floor grid entries as {location, prob, floors}
      */
     public ArrayList<FloorInfo> points = null;
 
     /**
      * A null points gives an empty map. When two entries share a location, the later entry's prob
      * overwrites the earlier one.
      */
     public final HashMap<String, Double> toMap() {
         ArrayList<FloorInfo> points = this.points;
         HashMap<String, Double> map = new HashMap<>();
         if (points != null) {
             for (FloorInfo item: points) {
                 map.put((item.location), item.prob);
             }
         }
         return map;
     }
 }
