/*
 * Extends ValueSource with a single getValue accessor that returns an untyped Object.
 */
package unnamed;

public abstract interface LazyValue extends ValueSource {

    public abstract Object getValue();

}
