// Stand-in for ARCore's Pose: a rigid transform, a translation plus a rotation quaternion (x, y, z, w).
package com.google.ar.core;

public class Pose {
    static final Pose IDENTITY = new Pose(new float[] {0, 0, 0}, new float[] {0, 0, 0, 1});

    private final float[] t;
    private final float[] q;

    private Pose(float[] translation, float[] rotation) {
        t = translation;
        q = rotation;
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[] {tx, ty, tz}, new float[] {0, 0, 0, 1});
    }

    public static Pose makeRotation(float qx, float qy, float qz, float qw) {
        return new Pose(new float[] {0, 0, 0}, new float[] {qx, qy, qz, qw});
    }

    /** Translations are interpolated linearly, rotations by the shorter spherical path. */
    public static Pose makeInterpolated(Pose a, Pose b, float t) {
        float[] tr = new float[3];
        for (int i = 0; i < 3; i++) {
            tr[i] = a.t[i] + (b.t[i] - a.t[i]) * t;
        }
        float dot = 0;
        for (int i = 0; i < 4; i++) {
            dot += a.q[i] * b.q[i];
        }
        float sign = dot < 0 ? -1 : 1;
        dot *= sign;
        float wa = 1 - t, wb = t;
        if (dot < 0.9995f) {
            double theta = Math.acos(dot);
            wa = (float) (Math.sin((1 - t) * theta) / Math.sin(theta));
            wb = (float) (Math.sin(t * theta) / Math.sin(theta));
        }
        float[] rot = new float[4];
        float norm = 0;
        for (int i = 0; i < 4; i++) {
            rot[i] = wa * a.q[i] + wb * sign * b.q[i];
            norm += rot[i] * rot[i];
        }
        norm = (float) Math.sqrt(norm);
        for (int i = 0; i < 4; i++) {
            rot[i] /= norm;
        }
        return new Pose(tr, rot);
    }

    /** This pose applied after rhs: rhs's translation is rotated by this rotation, and the rotations multiply. */
    public Pose compose(Pose rhs) {
        float x = q[0], y = q[1], z = q[2], w = q[3];
        float bx = rhs.q[0], by = rhs.q[1], bz = rhs.q[2], bw = rhs.q[3];
        float[] rot = {
                w * bx + x * bw + y * bz - z * by,
                w * by - x * bz + y * bw + z * bx,
                w * bz + x * by - y * bx + z * bw,
                w * bw - x * bx - y * by - z * bz};
        // v + w * c + u x c, with c = 2 (u x v) and u the vector part of q.
        float vx = rhs.t[0], vy = rhs.t[1], vz = rhs.t[2];
        float cx = 2 * (y * vz - z * vy), cy = 2 * (z * vx - x * vz), cz = 2 * (x * vy - y * vx);
        float[] tr = {
                t[0] + vx + w * cx + (y * cz - z * cy),
                t[1] + vy + w * cy + (z * cx - x * cz),
                t[2] + vz + w * cz + (x * cy - y * cx)};
        return new Pose(tr, rot);
    }
}
