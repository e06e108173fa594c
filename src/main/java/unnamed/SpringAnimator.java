/*
 * Advances a critically damped spring toward target by duration milliseconds, using the closed
 * form (x0 + (v0 + damping·x0)·t)·e^(−damping·t). It packs the new position and velocity as two
 * float bit patterns in one long.
 */
package unnamed;

public final class SpringAnimator {

    public float target;
    public double damping;

    public final long computeSpringState(float state, float velocity, long duration) {
        double seconds = duration / 1000.0;
        double x0 = state - this.target;
        double result = this.damping * x0 + velocity;
        double base = seconds * result + x0;
        double exp = Math.exp(-this.damping * seconds);
        double newState = base * exp + this.target;
        double newVelocity = result * exp + exp * base * -this.damping;
        long stateBits = Float.floatToRawIntBits((float)newState);
        long velocityBits = 4294967295L;
        // Position fills the upper 32 bits and velocity the lower 32; the mask keeps a negative
        // velocity's sign extension out of the position bits.
        stateBits = stateBits << 32;
        velocityBits = Float.floatToRawIntBits((float)newVelocity) & velocityBits;
        return stateBits | velocityBits;
    }
}
