/*
 * Declares an abstract class with no members, so it adds no state or behavior to subclasses.
 */
package app.beacon;

public abstract class BeaconBase {
}
