/*
 * A single-method callback through which activity results arrive as a NavPoint.
 */
package app.beacon;

/**
 * Receives activity-recognition results (type, confidence, position) from ArChecker.
 */
public interface DirectionProvider {
    void onArData(NavPoint point);
}
