/*
 * A function descriptor whose copy methods only validate their arguments and hand back the same
 * instance, so copying never yields a new object. Instances are built through the superclass
 * constructor. The overrides report a non-suspend function with no signature values, and they
 * ignore overridden descriptors after a null check. createCopyBuilder is the one path that builds
 * a separate object, a DescriptorCopyBuilder over this instance.
 */
package unnamed;

import java.util.Collection;

public final class FunctionDescriptorImpl extends BaseFunctionDescriptor {
   /**
    * The result of newCopy is discarded; the call only runs its null checks on newOwner,
    * visibility and kind.
    */
   @Override
   public final CallableMember copyMember(DeclarationOwner newOwner, Substitution substitution, MemberVisibility visibility, MemberKind kind) {
      newCopy(newOwner, substitution, visibility, kind);
      return this;
   }

   @Override
   public final BaseFunctionDescriptor newCopy(DeclarationOwner newOwner, Substitution substitution, MemberVisibility visibility, MemberKind kind) {
      NullChecks.checkNotNullParameter(newOwner, "newOwner");
      NullChecks.checkNotNullParameter(visibility, "visibility");
      NullChecks.checkNotNullParameter(kind, "kind");
      return this;
   }

   /**
    * Only newOwner, kind and annotations are null-checked; modality, source and transformer are
    * neither checked nor used.
    */
   @Override
   public final FunctionCopy copyWithNewOwner(AnnotationSet annotations, MemberKind kind, DeclarationContainer newOwner, ModalityInfo modality, SourceInfo source, Transformer transformer) {
      NullChecks.checkNotNullParameter(newOwner, "newOwner");
      NullChecks.checkNotNullParameter(kind, "kind");
      NullChecks.checkNotNullParameter(annotations, "annotations");
      return this;
   }

   @Override
   public final void setOverriddenDescriptors(Collection overriddenDescriptors) {
      NullChecks.checkNotNullParameter(overriddenDescriptors, "overriddenDescriptors");
   }

   @Override
   public final boolean isSuspend() {
      return false;
   }

   @Override
   public final Object getSignatureValue(SignatureKey signatureKey) {
      return null;
   }

   @Override
   public final CopyBuilder createCopyBuilder() {
      return new DescriptorCopyBuilder(this, 3);
   }

   public FunctionDescriptorImpl(DeclarationContainer containingDeclaration, BaseFunctionDescriptor original, AnnotationSet annotations, SourceInfo source, MemberKind kind, Transformer transformer) {
      super(containingDeclaration, original, annotations, source, kind, transformer);
   }
}
