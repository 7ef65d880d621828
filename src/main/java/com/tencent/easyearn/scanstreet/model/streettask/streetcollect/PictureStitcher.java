/*
 * Compares two bitmaps with OpenCV feature matching and reports whether they match closely enough
 * to join as a stitched pair. Keypoints are found in each image, descriptors are computed for
 * them, the descriptors are matched, and the matches are sorted by distance. The smallest distance
 * is checked against the street task rule's stitch threshold, and up to 50 of the best distances
 * are kept as text in a StitchInfo.
 */
package com.tencent.easyearn.scanstreet.model.streettask.streetcollect;

import android.graphics.Bitmap;

import com.tencent.easyearn.streetbasev2.config.PoiConstants;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.DMatch;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDMatch;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.features2d.DescriptorExtractor;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.FeatureDetector;

public class PictureStitcher {

    /**
     * Both bitmaps are converted to Mats first because every OpenCV step below works on Mats.
     */
    public static StitchInfo stitch(Bitmap bitmap1, Bitmap bitmap2) {
        Mat mat1 = new Mat();
        Mat mat2 = new Mat();
        Utils.bitmapToMat(bitmap1, mat1);
        Utils.bitmapToMat(bitmap2, mat2);

        Mat descriptors1 = new Mat();
        Mat descriptors2 = new Mat();
        MatOfKeyPoint keypoints1 = new MatOfKeyPoint();
        MatOfKeyPoint keypoints2 = new MatOfKeyPoint();
        MatOfDMatch matches = new MatOfDMatch();
        FeatureDetector detector = FeatureDetector.create(5);
        DescriptorExtractor extractor = DescriptorExtractor.create(3);
        DescriptorMatcher matcher = DescriptorMatcher.create(4);
        //第一步找出特征点
        detector.detect(mat1, keypoints1);
        detector.detect(mat2, keypoints2);
        //第二步找出描述子
        extractor.compute(mat1, keypoints1, descriptors1);
        extractor.compute(mat2, keypoints2, descriptors2);
        //第三步找出匹配点
        matcher.match(descriptors1, descriptors2, matches);
        List<DMatch> matchesList = matches.toList();
        //第四步排序距离
        Collections.sort(matchesList, new Comparator<DMatch>() {
            @Override
            public int compare(DMatch dmatch, DMatch dmatch2) {
                if (dmatch.distance < dmatch2.distance) return -1;
                if (dmatch.distance > dmatch2.distance) return 1;
                return 0;
            }
        });
        //排序好之后，由矩阵中获取距离，描述子，之后比较距离，就可以了
        StringBuilder stringBuilder = new StringBuilder();
        // Goes from the end down, and only indices below 50 are appended, so the text holds the 50
        // best distances from worst to best, cut to ints, each followed by "|". Example: sorted
        // distances 3.7, 10.2, 20.0 give "20|10|3|".
        for (int i = matchesList.size() - 1; i >= 0; i--) {
            DMatch dMatch = matchesList.get(i);
            int limitCount = 50;
            if (i < limitCount) {
                stringBuilder.append((int) dMatch.distance + "|");
            }
        }
        StitchInfo stitchInfo = new StitchInfo();
        // An empty match list leaves matched false.
        if (!matchesList.isEmpty() && matchesList.get(0).distance < PoiConstants.sStreetTaskRule.getStitch_ratio_warning()) {
            stitchInfo.matched = true;
        }
        stitchInfo.distances = stringBuilder.toString();
        return stitchInfo;
    }

    /**
     * matched says the best distance passed the threshold, and distances holds the text built from
     * up to 50 best distances.
     */
    public static class StitchInfo {
        public boolean matched;
        public String distances;
    }
}
