package unnamed;

public final class SpringAnimator {

    public float target;
    public double damping;

    /**
     * Duration is in milliseconds. The new state is returned in the high 32 bits and the new
     * velocity in the low 32, as raw float bits.
     */
    public final long computeSpringState(float state, float velocity, long duration) {
        double damping = duration / 1000.0;
        double x0 = state - this.target;
        double result = this.damping * x0 + velocity;
        double base = damping * result + x0;
        double exp = Math.exp(-this.damping * damping);
        double newState = base * exp + this.target;
        double newVelocity = result * exp + exp * base * -this.damping;
        long r1 = Float.floatToRawIntBits((float)newState);
        // The mask stops the velocity bits from sign-extending into the state half.
        long r2 = 4294967295L;
        r1 = r1 << 32;
        r2 = Float.floatToRawIntBits((float)newVelocity) & r2;
        return r1 | r2;
    }
}
