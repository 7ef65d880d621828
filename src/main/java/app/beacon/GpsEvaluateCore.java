/*
 * Turns a set of GPS satellites into a feature vector that describes their sky geometry and signal
 * strength, then scores such vectors from 0 to 100 with a Gaussian-kernel SVM, two tree ensembles
 * or a simple range rule; nn is a separate small neural layer. computeFeatures projects each
 * satellite onto a unit disk and builds the convex hull of the projected points. From the hull it
 * derives area, centroid distance, winding and entropy values, and it adds SNR and elevation
 * statistics. The SVM and tree scorers read model parameters from instance lists that the
 * constructor leaves empty, and reset clears per-session state such as the location list and
 * counters.
 */
package app.beacon;

import android.location.GpsSatellite;
import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class GpsEvaluateCore {
    private int index;
    /**
     * reset clears this list in place, so the same list object is kept across resets.
     */
    List<Location> locations;
    private double[] history = new double[5];
    double offset = 0.0;
    private final double smoothing = 0.0004;
    private double[] weights;
    SatelliteSnapshot snapshot;
    GpsSignInfo signInfo;
    long elapsedTime;
    int count;
    /**
     * volatile, so a value written on one thread is visible to readers on another.
     */
    public volatile long lastFixTime;
    /**
     * Matched to alphas by index; each vector needs at least seven entries, in the standardized
     * feature space that svmQuality builds.
     */
    private ArrayList<double[]> supportVectors;
    private ArrayList<Double> alphas;
    private ArrayList<ArrayList> gbdtTrees;
    public ArrayList<ArrayList> xgboostTrees;

    /**
     * Sign of a cross product in isconvex; only ZERO keeps a point on the line.
     */
    static enum Sign {
        NEGATIVE,
        POSITIVE,
        ZERO
    }

    public GpsEvaluateCore() {
        this.weights = new double[]{0.3333470303827873, 0.3457499980926514, 0.011216915978749723, 0.273631174379485, -1.0, 1.057893689322965, 0.7155849933176751, 0.12245620275425685, 0.0245361328125, 0.8724636815514728, 31.02058847860425};
        this.supportVectors = new ArrayList();
        this.alphas = new ArrayList();
        this.gbdtTrees = new ArrayList();
        this.xgboostTrees = new ArrayList();
        // While the model lists stay empty, svmQuality sums nothing and the tree scorers add no
        // leaves, so gbdtQuality, for example, gets score 0, proble 50 and result 93.
        reset();
        this.signInfo = new GpsSignInfo();
    }

    public final void reset() {
        this.index = 0;
        this.elapsedTime = 0;
        this.count = 0;
        if (this.locations == null) {
            this.locations = new ArrayList();
        } else {
            this.locations.clear();
        }
        Logger2.log(4, "GpsEvaluateCore", "GpsEvaluateCore init", null);
    }

    // Single hidden layer (11 inputs, 8 sigmoid outputs) on the normalized input vector
    static double[] nn(double[] nnin) {
        // w is indexed [input][hidden unit]; nnin must have at least 11 entries.
        double[][] w = new double[][]{new double[]{-0.285226102, -1.86197122, -0.575074505, 0.460370685, 0.630194966, 1.1677332, -1.8258113, -2.70136304}, new double[]{3.93639879, -3.07170076, -2.29339126, 0.20160596, 0.901094341, -1.63004984, 2.81083092, -0.144497137}, new double[]{-2.81030995, 2.42831652, -0.754134277, -0.593459395, -1.05815924, -0.20237723, -0.0723360907, 0.826718465}, new double[]{-0.164150135, 0.774847825, -2.00980031, 3.27874471, -0.728825401, 0.807956705, -0.257046615, 0.393501559}, new double[]{-0.625716942, 2.19033003, -0.72530869, -2.57369783, -1.91968388, 3.49895657, 1.24959616, 1.59808846}, new double[]{2.44255789, 1.26020136, 0.188079324, -2.408464, 2.85946186, 4.70622836, -2.47327884, 2.40161347}, new double[]{1.85177546, 2.857691, -0.845687061, -1.37874576, -1.73443756, 2.99581226, -1.06703224, 0.0433545468}, new double[]{-3.60538154, 1.64371616, 1.35427027, 0.471497613, -1.04615187, 0.306256835, -2.33392438, -4.17902623}, new double[]{-0.076383813, 2.45212524, 0.177620759, 2.00011455, -0.910101997, -2.89301685, 2.99581549, 3.14827597}, new double[]{-3.46452691, -1.44198081, 1.11029611, 0.828450986, -0.00219673107, -5.56757079, 2.76076499, -3.74446284}, new double[]{-0.186518227, 3.40957264, 2.2733662, -1.41813852, 0.549048028, -2.95914011, 4.53658662, -0.473253451}};
        double[] b = new double[]{-1.8201033, -2.11178096, 1.37837053, 0.562281140, 0.20939102, 5.16692612, -0.43065262, 1.12264019};
        double sum = 0;
        for (int i = 0; i < 11; i++) {
            sum += Math.pow(nnin[i], 2);
        }
        // Scaling by the L2 norm makes the output depend only on the direction of nnin; an
        // all-zero input divides 0 by 0 and gives NaN throughout.
        sum = Math.sqrt(sum);
        double[] inputs = new double[11];
        for (int i2 = 0; i2 < 11; i2++) {
            inputs[i2] = nnin[i2] / sum;
        }
        double[] h_input = new double[8];
        for (int j = 0; j < 8; j++) {
            for (int i3 = 0; i3 < 11; i3++) {
                h_input[j] = h_input[j] + (inputs[i3] * w[i3][j]);
            }
            h_input[j] = h_input[j] + b[j];
        }
        double[] h_output = new double[8];
        for (int j2 = 0; j2 < 8; j2++) {
            // Logistic activation, with e^-x computed through Math.pow; a net input of 0 gives
            // 0.5.
            h_output[j2] = 1.0d / (1.0d + Math.pow(Math.E, -h_input[j2]));
        }
        return h_output;
    }

    // True when all points lie on one line through the first two points
    private static boolean isconvex(List<Point2> points) {
        // With fewer than two points there is no line to leave, so the caller skips the hull.
        if (points.size() < 2) {
            return true;
        }
        Point2 p1 = points.get(0);
        Point2 p2 = points.get(1);
        // The first two points differ because computeFeatures drops duplicates with contains, so
        // they always define a line.
        for (int i = 2; i < points.size(); i++) {
            Point2 p3 = points.get(i);
            double cross = (p2.x - p1.x)*(p3.y - p1.y) - (p3.x - p1.x)*(p2.y - p1.y);
            Sign s = cross > 0.0d ? Sign.POSITIVE : cross < 0.0 ? Sign.NEGATIVE : Sign.ZERO;
            if (s != Sign.ZERO) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(List<Point2> points, Point2 p) {
        for (Point2 p2 : points) {
            // Exact double equality: only points projected to identical coordinates count as
            // duplicates.
            if (p2.x == p.x && p2.y == p.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns eight features in this order: hull area, SNR mean, SNR variance, centroid distance
     * from the origin, winding result, spatial entropy, elevation mean and elevation variance
     * (elevations in radians).
     */
    static double[] computeFeatures(ArrayList<GpsSatellite> satellites) {
        double dbLm;
        double ms;
        double vs;
        double m_length;
        double mv0;
        double m;
        double ms0;
        double volumeEnum = 0.0d;
        int satelliteEnum = satellites.size();
        // Fewer than four satellites, or a hull with no usable area (handled below), returns the
        // fixed defaults 0,0,1,1,-2,1,0,1.
        if (satelliteEnum < 4) {
            dbLm = 0.0d;
            ms = 0.0d;
            vs = 1.0d;
            m_length = 1.0d;
            mv0 = 1.0d;
            m = 1.0d;
            ms0 = -2.0d;
        } else {
            List<Double> snr = new ArrayList();
            List<Point2> satellitePro = new ArrayList();
            List<Double> mrel = new ArrayList();
            for (int i = 0; i < satelliteEnum; i++) {
                Point2 p = new Point2();
                GpsSatellite tmpSatellite = satellites.get(i);
                // Degrees become radians, and SNR is divided by 100.
                double el = (tmpSatellite.getElevation() / 180.0d) * 3.141592653589793d;
                double az = (tmpSatellite.getAzimuth() / 180.0d) * 3.141592653589793d;
                double snrTmp = ((double) tmpSatellite.getSnr()) / 100.0d;
                // Polar projection of the sky position: zenith at the origin, horizon at radius 1
                double r = (1.5707963267948966d - el) / 1.5707963267948966d;
                // Example: elevation 30° and azimuth 0° give r = (π/2 − π/6)/(π/2) = 2/3 and the
                // point (0.667, 0).
                p.x = r * Math.cos(az);
                p.y = r * Math.sin(az);
                // A satellite with raw SNR below 0.01, or one landing on an already kept point, is
                // left out of all three lists, which keeps them aligned index by index.
                if (snrTmp >= 1.0E-4d && !contains(satellitePro, p)) {
                    snr.add(Double.valueOf(snrTmp));
                    satellitePro.add(p);
                    mrel.add(Double.valueOf(el));
                    if (Logger2.isEnabled()) {
                        Object[] coords = new Object[]{Double.valueOf(p.x), Double.valueOf(p.y)};
                        Logger2.log(4, "GpsEvaluateCore", String.format(Locale.ENGLISH, "satellitePro (x,y)=(%.4f,%.4f)", coords), null);
                    }
                }
            }
            Point2[] result = null;
            // Collinear points enclose no area, so the hull is built only when some point leaves
            // the line; otherwise result stays null and the defaults apply.
            if (!isconvex(satellitePro)) {
                ConvexHull convexHull = new ConvexHull(satellitePro);
                result = convexHull.computeHull();
                volumeEnum = FileUtil2.polygonArea(result);
            }
            if (!(volumeEnum > 1.0E-5d) || result == null) {
                volumeEnum = 0.0d;
                m_length = 1.0d;
                ms = 0.0d;
                vs = 1.0d;
                m = 1.0d;
                mv0 = 1.0d;
                ms0 = -2.0d;
                dbLm = 0.0d;
            } else {
                // ms0 is the winding result 1, -1 or 0 of the hull around the origin, the zenith
                // of the projection.
                ms0 = (double) windingNumber(result);
                Point2 avg = centroid(result);
                m = spatialEntropy(avg, result);
                // Distance of the hull centroid from the zenith; it is 0 when the vertices balance
                // around it.
                m_length = Math.sqrt((avg.x * avg.x) + (avg.y * avg.y));
                // The SNR and elevation statistics use every kept satellite, not only the hull
                // vertices.
                double[] pb = meanAndVariance(snr);
                double ms1 = pb[0];
                vs = pb[1];
                double[] pc = meanAndVariance(mrel);
                dbLm = pc[0];
                double vs2 = pc[1];
                ms = ms1;
                mv0 = vs2;
            }
        }
        if (Logger2.isEnabled()) {
            StringBuilder sb = new StringBuilder("volumeEnum:");
            sb.append(volumeEnum);
            sb.append(",satelliteEnum:");
            sb.append(satelliteEnum);
            Logger2.log(4, "GpsEvaluateCore", sb.toString(), null);
        }
        return new double[]{volumeEnum, ms, vs, m_length, ms0, m, dbLm, mv0};
    }

    // Sums the signed angles between consecutive hull vertices: 1 if the origin is enclosed, -1 if not, 0 otherwise
    private static int windingNumber(Point2[] p) {
        double windingNumber = 0.0d;
        int ix = 0;
        // Visits the pairs (p[0],p[1]) through (p[n-2],p[n-1]) in array order; no pair from the
        // last vertex back to the first is added.
        while (ix < p.length - 1) {
            ix++;
            double dot = ((p[ix].x * p[ix - 1].x) + (p[ix].y * p[ix - 1].y)) / (Math.sqrt((p[ix].x * p[ix].x) + (p[ix].y * p[ix].y)) * Math.sqrt((p[ix - 1].x * p[ix - 1].x) + (p[ix - 1].y * p[ix - 1].y)));
            // Rounding can push the cosine slightly past ±1, where acos would return NaN.
            if (dot > 1.0d) {
                dot = 1.0d;
            }
            if (dot < -1.0d) {
                dot = -1.0d;
            }
            double radian = Math.acos(dot);
            double directity = 1.0d;
            // A positive cross product counts the angle as counter-clockwise; zero or negative
            // counts it as clockwise.
            if (!((p[ix - 1].x * p[ix].y) - (p[ix].x * p[ix - 1].y) > 0.0d)) {
                directity = -1.0d;
            }
            windingNumber += ((180.0d * radian) / 3.141592653589793d) * directity;
        }
        if (windingNumber >= 1.0E-5d && windingNumber <= 359.99999d) {
            Logger2.log(4, "GpsEvaluateCore", "poininploygon:poininploygon_erro", null);
        }
        // Example: five entries on the unit circle at 0°, 90°, 180°, 270° and 0° turn 90°
        // counter-clockwise per pair, sum to about 360 and give 1. A sum near -360 also lands in
        // the -1 branch, and a vertex exactly at the origin makes the sum NaN, which fails both
        // tests and gives 0.
        return windingNumber >= 359.99999d ? 1 : windingNumber <= 1.0E-5d ? -1 : 0;
    }

    private static Point2 centroid(Point2[] p) {
        // Averages every vertex but the last, the same span that spatialEntropy uses.
        int count = p.length - 1;
        Point2 point2 = new Point2();
        double meanX = 0;
        double meanY = 0;
        for (int i = 0; i < count; i++) {
            meanX += p[i].x;
            meanY += p[i].y;
        }
        point2.x = meanX / ((double) count);
        point2.y = meanY / ((double) count);
        return point2;
    }

    private static double spatialEntropy(Point2 point2, Point2[] p) {
        List<Double> distance = new ArrayList();
        List<Double> prob = new ArrayList();
        double sum = 0;
        for (int j = 0; j < p.length - 1; j++) {
            double tmp = Math.sqrt(((p[j].x - point2.x) * (p[j].x - point2.x)) + ((p[j].y - point2.y) * (p[j].y - point2.y)));
            distance.add(tmp);
            sum += tmp;
        }
        for (double value : distance) {
            // Distances are normalized to sum to 1 and fed into Shannon entropy with the natural
            // log.
            prob.add(value / sum);
        }
        double entropy = 0;
        for (double p2 : prob) {
            // Example: four equal distances give probabilities of 0.25 each and entropy ln 4 ≈
            // 1.386, the maximum for four vertices.
            entropy -= p2 * Math.log(p2);
        }
        return entropy;
    }

    private static double[] meanAndVariance(List<Double> data) {
        int n = data.size();
        double sum = 0;
        double sum2 = 0.0;
        for (double d : data) {
            sum += d;
        }
        double mean = sum / ((double) n);
        for (double d2 : data) {
            sum2 += Math.pow(d2 - mean, 2.0);
        }
        // Sample variance, dividing by n - 1.
        return new double[] {mean, sum2 / ((double) (n - 1))};
    }

    final int svmQuality(double[] characteristicsIn) {
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "guassianSVM characteristicsIn=" + Arrays.toString(characteristicsIn), null);
        }
        double[] bm = new double[]{0.140446028843391d, 0.26219377108616d, 0.0459421757899988d, 0.967161079798273d, 1.96069120929326d, 0.694906967053764d, 1.10254085324902d};
        double[] bs = new double[]{0.019839330956788d, 0.015563920080105d, 0.018796326363538d, 0.082555065757376d, 0.068389701429234d, 0.032955062699198d, 1.283756139472616d};
        double[] characteristicFeature = new double[7];
        for (int i = 0; i < 7; i++) {
            // Z-scores each of the first seven features with the fixed means bm and spreads bs
            // before they are compared with the support vectors.
            characteristicFeature[i] = (characteristicsIn[i] - bm[i]) / bs[i];
        }
        double sign = 0.0d;
        for (int i2 = 0; i2 < this.alphas.size(); i2++) {
            double dif = 0;
            for (int j = 0; j < 7; j++) {
                dif += Math.pow(characteristicFeature[j] - this.supportVectors.get(i2)[j], 2.0);
            }
            // Gaussian kernel exp(-squared distance), weighted by each alpha; the running sum is
            // the decision value.
            sign += this.alphas.get(i2) * Math.exp(-dif);
        }
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "guassianSVM sign=".concat(String.valueOf(sign)), null);
        }
        // Maps sign linearly onto 0..100, so -10.4735 gives 0 and about 0.0614 gives 100, then
        // clamps the result.
        int result = (int) Math.round((100.0d * (sign - -10.47352985411967d)) / 10.534955913193361d);
        if (result < 0) {
            result = 0;
        } else if (result > 100) {
            result = 100;
        }
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "guassianSVM result=".concat(String.valueOf(result)), null);
        }
        return result;
    }

    final int gbdtQuality(double[] characteristicsIn) {
        double score = 0.0d;
        int result = 0;
        for (int i = 0; i < this.gbdtTrees.size(); i++) {
            ArrayList tree = this.gbdtTrees.get(i);
            // Node layout: {feature, left child, right child, threshold, leaf value}; a leaf has equal children
            double[] node = (double[]) tree.get(0);
            // Descends from the root at index 0, taking node[1] when the feature is at most the
            // threshold, until it reaches a node whose child indices are equal.
            while (node[1] != node[2]) {
                node = (double[]) tree.get((int) (characteristicsIn[(int) node[0]] <= node[3] ? node[1] : node[2]));
            }
            score += node[4];
        }
        // Logistic of the summed leaf values, scaled to 0..100.
        double proble = 100.0d / (Math.exp(-score) + 1.0d);
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "gbdttree score=" + score + ", proble=" + proble, null);
        }
        // Piecewise stretch: proble 0–30 maps to 0–70, 30–40 to 71–90 and above 40 to 91–100; for
        // example, proble 50 gives round(92.5) = 93.
        if (proble <= 30.0d) {
            result = (int) Math.round((70.0d * proble) / 30.0d);
        }
        if (proble > 30.0d && proble <= 40.0d) {
            result = (int) Math.round(((19.0d * (proble - 30.0d)) / 10.0d) + 71.0d);
        }
        if (proble > 40.0d) {
            result = (int) Math.round(((9.0d * (proble - 40.0d)) / 60.0d) + 91.0d);
        }
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "gbdttree result=".concat(String.valueOf(result)), null);
        }
        return result;
    }

    final int xgboostQuality(double[] characteristicsIn) {
        double score = 0.0d;
        int result = 0;
        for (int i = 0; i < this.xgboostTrees.size(); i++) {
            ArrayList tree = this.xgboostTrees.get(i);
            double[] node = (double[]) tree.get(0);
            while (node[1] != node[2]) {
                node = (double[]) tree.get((int) (characteristicsIn[(int) node[0]] <= node[3] ? node[1] : node[2]));
            }
            score += node[4];
        }
        double proble = 100.0d / (Math.exp(-score) + 1.0d);
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "xgboosttree score=" + score + ", proble=" + proble, null);
        }
        // Same stretch with breakpoints at 35 and 45; for example, proble 50 gives round(91.82) =
        // 92.
        if (proble <= 35.0d) {
            result = (int) Math.round((70.0d * proble) / 35.0d);
        }
        if (proble > 35.0d && proble <= 45.0d) {
            result = (int) Math.round(((19.0d * (proble - 35.0d)) / 10.0d) + 71.0d);
        }
        if (proble > 45.0d) {
            result = (int) Math.round(((9.0d * (proble - 45.0d)) / 55.0d) + 91.0d);
        }
        if (Logger2.isEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "xgboosttree result=".concat(String.valueOf(result)), null);
        }
        return result;
    }

    static int rangeScore(double[] characteristicsIn) {
        // Uses only feature 1, which in computeFeatures' order is the SNR mean, times 100: up to
        // 25 maps to 0–90 and 25–100 to 91–100. For example, 0.1 gives 36 and 0.5 gives 94.
        double evaluateScoreofRange = 100.0d * characteristicsIn[1];
        return (int) (evaluateScoreofRange <= 25.0d ? Math.round((evaluateScoreofRange * 90.0d) / 25.0d) : Math.round((((evaluateScoreofRange - 25.0d) * 9.0d) / 75.0d) + 91.0d));
    }
}
