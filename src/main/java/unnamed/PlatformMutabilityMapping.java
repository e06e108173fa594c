/*
 * Immutable triple of TypeIds (javaClass, kotlinReadOnly, kotlinMutable) with value equality,
 * hashing and a string form over all three fields.
 */
package unnamed;

public final class PlatformMutabilityMapping {

    public final TypeId javaClass;

    public final TypeId kotlinReadOnly;

    public final TypeId kotlinMutable;

    public PlatformMutabilityMapping(TypeId javaClass, TypeId kotlinReadOnly,
                                     TypeId kotlinMutable) {
        this.javaClass = javaClass;
        this.kotlinReadOnly = kotlinReadOnly;
        this.kotlinMutable = kotlinMutable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlatformMutabilityMapping)) {
            return false;
        }
        PlatformMutabilityMapping that = (PlatformMutabilityMapping) other;

        // Fields are compared in declaration order, and the first mismatch returns false.
        TypeId classId = that.javaClass;
        if (!Checks.areEqual(this.javaClass, classId)) {
            return false;
        }
        TypeId readOnlyId = that.kotlinReadOnly;
        if (!Checks.areEqual(this.kotlinReadOnly, readOnlyId)) {
            return false;
        }
        return Checks.areEqual(this.kotlinMutable, that.kotlinMutable);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as (javaClass·31 + kotlinReadOnly)·31 + kotlinMutable, so field
        // order matters: hashes 1, 2 and 3 give (31 + 2)·31 + 3 = 1026. Every field is
        // dereferenced, so each must be non-null.
        return this.kotlinMutable.hashCode() + (this.kotlinReadOnly.hashCode()
                + this.javaClass.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PlatformMutabilityMapping(javaClass=").append(this.javaClass);
        builder.append(", kotlinReadOnly=").append(this.kotlinReadOnly);
        return builder.append(", kotlinMutable=").append(this.kotlinMutable).append(')')
                .toString();
    }
}
