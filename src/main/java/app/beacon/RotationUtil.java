/*
 * Converts between Euler angles, 3x3 rotation matrices and quaternions stored as [x, y, z, w].
 * quatToMatrix and matrixToQuat undo each other up to quaternion sign and length, and quatToMatrix
 * keeps its intermediates in one static scratch array.
 */
package app.beacon;

import java.util.Arrays;

public final class RotationUtil {
    public static void eulerToMatrix(final Matrix2 R, final double[] e) {
        // e holds roll, pitch and yaw in radians. With yaw = pi/2 and the other two at zero, the
        // result is [[0,1,0],[-1,0,0],[0,0,1]].
        final double cra = Math.cos(e[0]);
        final double sra = Math.sin(e[0]);
        final double cp = Math.cos(e[1]);
        final double sp = Math.sin(e[1]);
        final double cy = Math.cos(e[2]);
        final double sy = Math.sin(e[2]);

        // BODY rotate Z-Y-X by (r,p,y) : r is index0, p is index1, y is index2
        R.set(0, 0, cy * cp);
        R.set(0, 1, sy * cp);
        R.set(0, 2, -sp);

        R.set(1, 0, -sy * cra + cy * sp * sra);
        R.set(1, 1, cy * cra + sy * sp * sra);
        R.set(1, 2, cp * sra);

        R.set(2, 0, sy * sra + cy * sp * cra);
        R.set(2, 1, -cy * sra + sy * sp * cra);
        R.set(2, 2, cp * cra);
    }

    /**
     * R = [ r00, r01, r02 ]<br>
     *     [ r10, r11, r12 ]<br>
     *     [ r20, r21, r22 ]<br>
     *
     * Qw = 0.5 * sqrt(1 + r00 + r11 + r22), if Qw != 0<br>
     * Qx = (r21 - r12) / (4 * Qw)<br>
     * Qy = (r02 - r20) / (4 * Qw)<br>
     * Qz = (r10 - r01) / (4 * Qw)<br>
     *
     * quaternion = [Qx, Qy, Qz, Qw]
     */
    public static void matrixToQuat(final double[] q, final Matrix2 R) {
        final double r00 = R.get(0, 0);
        final double r01 = R.get(0, 1);
        final double r02 = R.get(0, 2);
        final double r10 = R.get(1, 0);
        final double r11 = R.get(1, 1);
        final double r12 = R.get(1, 2);
        final double r20 = R.get(2, 0);
        final double r21 = R.get(2, 1);
        final double r22 = R.get(2, 2);

        // The branch is picked by the trace or the largest diagonal entry, which keeps the
        // square-root argument large. For the identity, tr = 3 and s = 2, giving [0, 0, 0, 1]. For
        // diag(1, -1, -1), tr = -1, and the r00 branch gives s = 2 and [1, 0, 0, 0].
        final double tr = r00 + r11 + r22;
        double w = 0;
        double x = 0;
        double y = 0;
        double z = 0;

        // calculate magnitude of the largest diagonal, so no minus result
        if (tr >= 0) {
            double s = Math.sqrt(tr + 1);
            w = s * 0.5;
            s = 0.5 / s;
            // magnitude of the trace when > 0 (most likely)
            x = (r21 - r12) * s;
            y = (r02 - r20) * s;
            z = (r10 - r01) * s;
        }
        else if (r00 > r11 && r00 > r22)
        {
            double s = Math.sqrt(1.0 + r00 - r11 - r22);
            x = s * 0.5;
            s = 0.5 / s;
            y = (r10 + r01) * s;
            z = (r02 + r20) * s;
            w = (r21 - r12) * s;
        }
        else if (r11 > r22)
        {
            double s = Math.sqrt(1.0 + r11 - r00 - r22);
            y = s * 0.5;
            s = 0.5 / s;
            z = (r21 + r12) * s;
            x = (r10 + r01) * s;
            w = (r02 - r20) * s;
        }
        else
        {
            double s = Math.sqrt(1.0 + r22 - r00 - r11);
            z = s * 0.5;
            s = 0.5 / s;
            x = (r02 + r20) * s;
            y = (r21 + r12) * s;
            w = (r10 - r01) * s;
        }

        // The fill zeroes any entries of q past index 3.
        Arrays.fill(q, 0.0);
        q[0] = x;
        q[1] = y;
        q[2] = z;
        q[3] = w;
    }

    public static void quatToMatrix(final Matrix2 R, final double[] q) {
        // scratch[0..3] hold the squared components, so q may have at most six entries.
        Arrays.fill(scratch, 0.0);
        for (int i = 0; i < q.length; i++) {
            scratch[i] = q[i] * q[i];
        }
        scratch[4] = scratch[1] + scratch[2];
        final double a = scratch[0] + scratch[3] + scratch[4];
        if (a != 0) {
            // Scaling by 2/|q|^2 handles non-unit quaternions. q = [0, 0, 0, 2] gives a scale of
            // 0.5 and the identity, and a zero quaternion gets a scale of 0 and also yields the
            // identity.
            scratch[5] = 2 / a;
        } else {
            scratch[5] = 0.0;
        }

        R.fill(0.0);
        R.set(0, 0, 1 - scratch[5] * scratch[4]);
        R.set(1, 1, 1 - scratch[5] * (scratch[0] + scratch[2]));
        R.set(2, 2, 1 - scratch[5] * (scratch[0] + scratch[1]));

        // From here scratch holds products instead of squares, because all three diagonal entries
        // are already set.
        scratch[0] = scratch[5] * q[0];
        scratch[1] = scratch[5] * q[1];
        scratch[4] = scratch[5] * q[2] * q[3];
        scratch[5] = scratch[0] * q[1];
        R.set(0, 1, scratch[5] - scratch[4]);
        R.set(1, 0, scratch[5] + scratch[4]);

        scratch[4] = scratch[1] * q[3];
        scratch[5] = scratch[0] * q[2];
        R.set(0, 2, scratch[5] + scratch[4]);
        R.set(2, 0, scratch[5] - scratch[4]);

        scratch[4] = scratch[0] * q[3];
        scratch[5] = scratch[1] * q[2];
        R.set(1, 2, scratch[5] - scratch[4]);
        R.set(2, 1, scratch[5] + scratch[4]);
    }

    private static final double[] scratch = new double[6];
}
