/*
 * Holds one floor-grid entry; the constructor copies location into id and prob into height, so
 * both consumers always read identical values.
 */
package app.beacon;

/**
 * One line of a building's floor grid ("FLG" file, "location;prob;floors"): the floor id, its
 * height in metres and the floors it connects to. The floor filter reads id and height, the grid
 * map location and prob; both pairs name the same two values.
 */
public final class FloorInfo {
    public final String location;
    public final double prob;
    public final String[] floors;

    public final String id;
    public final double height;

    public FloorInfo(String location, double prob, String[] floors) {
        this.location = location;
        this.prob = prob;
        // The array is stored as given, not copied, so later changes to the caller's array show
        // through here.
        this.floors = floors;
        this.id = location;
        this.height = prob;
    }

    @Override
    public String toString() {
        return "FloorInfo{" + id + "," + height + "}";
    }
}
