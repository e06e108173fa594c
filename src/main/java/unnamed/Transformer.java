/*
 * Single-method contract that maps a target to a new target, given a context.
 */
package unnamed;

public interface Transformer {
    TransformTarget transform(TransformTarget target, TransformContext context);
}
