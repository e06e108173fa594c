/*
 * Mutable holder pairing a service class with a BindingTarget; both fields start null.
 */
package unnamed;

public final class ServiceBinding {

    public Class serviceClass;

    public BindingTarget binding;
}
