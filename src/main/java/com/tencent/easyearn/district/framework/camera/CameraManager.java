/*
 * Holds two Camera.Size comparators and a lazily created singleton. The comparators order sizes by
 * width and then by height, one ascending and one reversed. Both are inner classes, so each
 * comparator needs an enclosing CameraManager to be constructed.
 */
package com.tencent.easyearn.district.framework.camera;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraManager {
    class SizeAscendingComparator implements Comparator<Camera.Size> {

        /**
         * Width decides first and height breaks ties, so 640x480, 1280x960, 1280x720 sort to
         * 640x480, 1280x720, 1280x960.
         */
        public int compareAscending(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width >= rhs.width) {
                if (lhs.width != rhs.width) {
                    // If width doesn't match, lhs is wider
                    return 1;
                }  else if (lhs.height < rhs.height) {
                    // Same width, higher is greater
                    return -1;
                } else if (lhs.height == rhs.height) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareAscending(lhs, rhs);
        }
    }

    class SizeDescendingComparator implements Comparator<Camera.Size> {

        /**
         * Every sign of the ascending order is flipped, so the same three sizes sort to 1280x960,
         * 1280x720, 640x480.
         */
        public int compareDescending(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width >= rhs.width) {
                if (lhs.width != rhs.width) {
                    // If width doesn't match, lhs is wider and sorts first
                    return -1;
                }  else if (lhs.height < rhs.height) {
                    // Same width, higher sorts first
                    return 1;
                } else if (lhs.height == rhs.height) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                return 1;
            }
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareDescending(lhs, rhs);
        }
    }

    /**
     * The JVM initializes Holder, and thus INSTANCE, only when Holder is first accessed.
     */
    private static class Holder {
        static CameraManager INSTANCE = new CameraManager();
    }

}
