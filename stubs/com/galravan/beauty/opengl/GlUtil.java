// Stand-in for the beauty SDK's GL helpers (com.galravan.beauty.opengl.GlUtil): matrix rotate and flip.
package com.galravan.beauty.opengl;

import android.opengl.Matrix;

public class GlUtil {
    public static void rotate(float[] m, float degrees) {
        Matrix.rotateM(m, 0, degrees, 0f, 0f, 1f);
    }

    public static void flip(float[] m, boolean x, boolean y) {
        Matrix.scaleM(m, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
    }
}
