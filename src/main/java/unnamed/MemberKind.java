/*
 * Kinds of member origin. isReal is false only for FAKE_OVERRIDE.
 */
package unnamed;

public enum MemberKind {
   DECLARATION,
   FAKE_OVERRIDE,
   DELEGATION,
   SYNTHESIZED;

   public final boolean isReal() {
      return this != FAKE_OVERRIDE;
   }
}
