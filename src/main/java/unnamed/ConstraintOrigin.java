/*
 * Lists where a constraint comes from: subtyping, incorporation or an expression.
 */
package unnamed;

public enum ConstraintOrigin {
   FOR_SUBTYPING,
   FOR_INCORPORATION,
   FROM_EXPRESSION;
}
