/*
 * Mutable box holding one MapRegionInfoNew reference in its public value field.
 */
package iShare;

public final class MapRegionInfoNewHolder {
	public MapRegionInfoNew value;

	public MapRegionInfoNewHolder() {

	}

	public MapRegionInfoNewHolder(MapRegionInfoNew value) {
		this.value = value;
	}
}
