/*
 * Wraps one RegionFilterConfig in a public, mutable value field, null unless given or set.
 */
package iShare;

public final class RegionFilterConfigHolder{

    public RegionFilterConfigHolder(){
    }

    public RegionFilterConfigHolder(RegionFilterConfig value){
        this.value = value;
    }

    public RegionFilterConfig value;
}
