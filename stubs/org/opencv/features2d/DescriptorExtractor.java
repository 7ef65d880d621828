// Stand-in for OpenCV 2/3's DescriptorExtractor factory (org.opencv.features2d.DescriptorExtractor),
// which the served OpenCV 4 jar (org.openpnp:opencv) no longer has. Written from its caller
// (PictureStitcher): create(ORB) and compute(image, keypoints, descriptors), done by OpenCV 4's ORB.
package org.opencv.features2d;

import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;

public class DescriptorExtractor {
    public static final int ORB = 3;

    private final Feature2D impl;

    private DescriptorExtractor(Feature2D impl) {
        this.impl = impl;
    }

    public static DescriptorExtractor create(int extractorType) {
        if (extractorType == ORB) {
            return new DescriptorExtractor(org.opencv.features2d.ORB.create());
        }
        // Any type but ORB throws here, whereas OpenCV 2/3's factory also built others, such as
        // BRIEF.
        throw new IllegalArgumentException("unsupported extractor type " + extractorType);
    }

    public void compute(Mat image, MatOfKeyPoint keypoints, Mat descriptors) {
        impl.compute(image, keypoints, descriptors);
    }
}
