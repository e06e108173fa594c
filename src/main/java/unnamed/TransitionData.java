/*
 * Holds a transition's fade and scale specs, a hold flag and a map of effects, with value equality
 * over those four fields. toString always prints slide and changeSize as null, because the class
 * stores neither of them.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    public final FadeSpec fade;
    public final boolean hold;
    public final ScaleSpec scale;
    public final Map effectsMap;

    public TransitionData(FadeSpec fade, ScaleSpec scale, boolean hold, Map effectsMap) {
        this.fade = fade;
        this.scale = scale;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode use the same four fields, so instances that are equal also hash
        // alike.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransitionData)) {
            return false;
        }
        TransitionData other = (TransitionData) obj;
        if (!KotlinIntrinsics.areEqual(this.fade, other.fade)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.scale, other.scale)) {
            return false;
        }
        if (!(this.hold == other.hold)) {
            return false;
        }
        return KotlinIntrinsics.areEqual(this.effectsMap, other.effectsMap);
    }

    @Override
    public final int hashCode() {
        FadeSpec fadeSpec = this.fade;
        // A null fade or scale adds 0. The fade hash is weighted by 29791 and the scale hash is
        // added. The sum is multiplied by 31 and folded with hold by combineBoolean, and the map
        // hash is added last.
        int i = (fadeSpec == null ? 0 : fadeSpec.hashCode()) * 29791;
        int combined = HashCodes.combineBoolean((i + (this.scale != null ? this.scale.hashCode() : 0)) * 31, 31, this.hold);
        return this.effectsMap.hashCode() + combined;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TransitionData(fade=");
        stringBuilder.append(this.fade);
        stringBuilder.append(", slide=null, changeSize=null, scale=");
        stringBuilder.append(this.scale);
        stringBuilder.append(", hold=");
        stringBuilder.append(this.hold);
        stringBuilder.append(", effectsMap=");
        stringBuilder.append(this.effectsMap);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    // bits of mask select default values for omitted arguments
    public TransitionData(FadeSpec fade, ScaleSpec scale, LinkedHashMap effectsMap, int mask) {
        // Example: mask 0x21 sets fade to null and replaces the map with EmptyMap.INSTANCE. Scale
        // is kept, and hold is true because bit 0x10 is clear.
        this((mask & 1) != 0 ? null : fade, (mask & 8) != 0 ? null : scale, (mask & 0x10) == 0,
                (mask & 0x20) != 0 ? EmptyMap.INSTANCE : effectsMap);
    }
}
