/*
 * Maps a value between startValue and endValue to even-speed motion along a quarter-ellipse arc
 * between two points, or along a straight line. The constructor samples the arc's length and
 * builds a 101-entry table that turns an even progress fraction into an angle fraction.
 * setProgress turns a value into that fraction, reads the table, and caches the angle's sine and
 * cosine in sinAngle and cosAngle. getDx and getDy read those cached values, so setProgress must
 * run before either of them, and they return the arc tangent rescaled to the arc length per unit
 * of value.
 */
package unnamed;

import java.util.Arrays;

public final class ArcInterpolator {

    public final float startValue;

    public final float endValue;

    public final float startX;

    public final float startY;

    public final float endX;

    public final float endY;

    /**
     * Reciprocal of endValue - startValue, so multiplying by it maps a value offset to a 0..1
     * fraction; equal start and end values make it infinite.
     */
    public final float inverseRange;

    public final float arcLength;

    public final float scaledDx;

    public final float scaledDy;

    /**
     * Arc or straight length per unit of value; getDx and getDy rescale their tangent to this
     * magnitude.
     */
    public final float scaledLength;

    /**
     * On the arc path this is the ellipse center, the bounding-box corner (startX, endY), or
     * (endX, startY) when flipped; on the linear path it is the x movement per unit of value.
     */
    public final float anchorX;

    public final float anchorY;

    public final float direction;

    /**
     * Angle fractions from 0 to 1, one for each 0.01 step of even progress.
     */
    public final float[] lookupTable;

    public final boolean isLinear;

    /**
     * Written by setProgress and read by getDx and getDy, so it always reflects the last progress
     * set.
     */
    public float sinAngle;

    public float cosAngle;

    public ArcInterpolator(float startValue, float endValue, float startX, float startY,
                           float endX, float endY, int mode) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        float dx = endX - startX;
        float dy = endY - startY;
        // Mode 1 always flips; mode 4 flips for a downward and mode 5 for an upward move.
        boolean flipped = mode == 1 || (mode == 4 ? dy > 0.0f : mode == 5 && dy < 0.0f);
        this.direction = flipped ? -1.0f : 1.0f;
        this.inverseRange = 1 / (endValue - startValue);
        this.lookupTable = new float[101];
        boolean linear = mode == 3;

        // Mode 3, or a move under 0.001 along either axis, takes the straight-line branch instead
        // of building an arc.
        if (!linear && !(Math.abs(dx) < 0.001f) && !(Math.abs(dy) < 0.001f)) {
            this.scaledDx = dx * this.direction;
            this.scaledDy = dy * -this.direction;
            this.anchorX = flipped ? endX : startX;
            this.anchorY = flipped ? startY : endY;
            float width = endX - startX;
            float height = startY - endY;
            // Samples go into LayoutSupport.arcLengths, not a local array; index 0 is not written
            // here, and the search below treats it as the arc start.
            float[] arcLengths = LayoutSupport.arcLengths;
            float prevX = 0.0f;
            float prevY = height;
            float length = 0.0f;

            // Accumulated length of the quarter ellipse, sampled in one-degree steps
            for (int step = 1; step <= 90; step++) {
                double angle = (float) Math.toRadians(step * 90.0 / 90);
                float sin = (float) Math.sin(angle);
                float cos = (float) Math.cos(angle);
                float x = sin * width;
                float y = cos * height;
                length += (float) Math.hypot(x - prevX, y - prevY);
                arcLengths[step] = length;
                prevX = x;
                prevY = y;
            }
            this.arcLength = length;
            // After dividing by the total, the last sample is exactly 1, so the table spans 0..1
            // for the search below.
            for (int step = 1; step <= 90; step++) {
                arcLengths[step] /= length;
            }

            // Maps an even progress fraction to the angle fraction reaching that arc length
            for (int index = 0; index < this.lookupTable.length; index++) {
                float fraction = index / 100.0f;
                int position = Arrays.binarySearch(arcLengths, 0, 91, fraction);
                if (position >= 0) {
                    this.lookupTable[index] = position / 90.0f;
                } else if (position == -1) {
                    this.lookupTable[index] = 0.0f;
                } else {
                    // binarySearch returned -(insertion point) - 1, so insertion - 1 is the first
                    // sample above fraction and lower is the one below it. For example, if samples
                    // 44 and 45 held 0.49 and 0.51, fraction 0.5 gives (0.01 / 0.02 + 44) / 90 ≈
                    // 0.494.
                    int insertion = -position;
                    int lower = insertion - 2;
                    float lowerLength = arcLengths[lower];
                    this.lookupTable[index] = ((fraction - lowerLength)
                            / (arcLengths[insertion - 1] - lowerLength) + lower) / 90.0f;
                }
            }
            this.scaledLength = this.arcLength * this.inverseRange;
        } else {
            // In linear mode the anchors hold the scaled deltas
            this.arcLength = (float) Math.hypot(dy, dx);
            this.scaledLength = this.arcLength * this.inverseRange;
            this.anchorX = dx * this.inverseRange;
            this.anchorY = dy * this.inverseRange;
            // NaN here makes getDx and getDy return NaN in linear mode.
            this.scaledDx = Float.NaN;
            this.scaledDy = Float.NaN;
            linear = true;
        }
        this.isLinear = linear;
    }

    /**
     * Multiplying by direction again cancels the sign folded into scaledDx, so the result is the x
     * part of (dx·cos, dy·sin) rescaled to length scaledLength. For example, with dx = 3 and dy =
     * 4 at angle 0 it returns scaledLength, and getDy returns 0.
     */
    public float getDx() {
        float dx = this.scaledDx * this.cosAngle;
        float length = (float) Math.hypot(dx, -this.scaledDy * this.sinAngle);
        float scale = this.scaledLength / length;
        return dx * this.direction * scale;
    }

    /**
     * Same rescaling as getDx, but for the y part, giving dy·sin times scaledLength over the
     * vector's length.
     */
    public float getDy() {
        float dx = this.scaledDx * this.cosAngle;
        float dy = -this.scaledDy * this.sinAngle;
        float length = (float) Math.hypot(dx, dy);
        float scale = this.scaledLength / length;
        return dy * this.direction * scale;
    }

    public void setProgress(float state) {
        float direction = this.direction;
        float progress;

        // A flipped arc is measured from endValue downward, so a rising state lowers the progress.
        if (direction == -1.0f) {
            progress = this.endValue - state;
        } else {
            progress = state - this.startValue;
        }
        float normalizedProgress = progress * this.inverseRange;
        float angle;

        if (normalizedProgress <= 0.0f) {
            angle = 0.0f;
        } else if (normalizedProgress >= 1.0f) {
            angle = 1.0f;
        } else {
            // normalizedProgress is below 1 here, so index is at most 99 and index + 1 stays
            // inside the table.
            normalizedProgress *= 100;
            int index = (int) normalizedProgress;
            float residual = normalizedProgress - index;
            float lower = this.lookupTable[index];
            float upper = this.lookupTable[index + 1];
            angle = FactoryDsl.lerp(upper, lower, residual, lower);
        }
        // Table entries are fractions of a quarter turn, so they are scaled by π/2 before the sine
        // and cosine are cached.
        double theta = angle * 1.5707964f;
        this.sinAngle = (float) Math.sin(theta);
        this.cosAngle = (float) Math.cos(theta);
    }
}
