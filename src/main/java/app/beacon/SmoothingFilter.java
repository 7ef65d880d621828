/*
 * A SmoothedAngle whose constructor always receives 0.995.
 */
package app.beacon;

public final class SmoothingFilter extends SmoothedAngle
 {
    public SmoothingFilter()
     {
        super(0.995);
    }
}
