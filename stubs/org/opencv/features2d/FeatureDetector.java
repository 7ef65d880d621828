// Stand-in for OpenCV 2/3's FeatureDetector factory (org.opencv.features2d.FeatureDetector), which
// the served OpenCV 4 jar (org.openpnp:opencv) no longer has. Written from its caller
// (PictureStitcher): create(ORB) and detect(image, keypoints), done by OpenCV 4's ORB.
package org.opencv.features2d;

import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;

public class FeatureDetector {
    public static final int ORB = 5;

    private final Feature2D impl;

    private FeatureDetector(Feature2D impl) {
        this.impl = impl;
    }

    public static FeatureDetector create(int detectorType) {
        if (detectorType == ORB) {
            return new FeatureDetector(org.opencv.features2d.ORB.create());
        }
        // Any type but ORB throws here, whereas OpenCV 2/3's factory also built others, such as
        // FAST.
        throw new IllegalArgumentException("unsupported detector type " + detectorType);
    }

    public void detect(Mat image, MatOfKeyPoint keypoints) {
        impl.detect(image, keypoints);
    }
}
