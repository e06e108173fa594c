/*
 * A single invokable object stands in for many small callbacks: lambdaId selects a branch in
 * invoke, and receiver supplies the captured value, cast to the type that branch needs. The
 * branches build TCF stack items, read a stored UI variant, deliver consent events, fetch view
 * dimensions, create or find views, and update state or counters. Any id outside 0..21 falls
 * through to allocating an empty MappedElement array as long as the SourceElement array receiver.
 */
package unnamed;

import android.view.inputmethod.BaseInputConnection;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.usercentrics.sdk.UpdatedConsentPayload;
import com.usercentrics.sdk.mediation.data.MediationResultPayload;
import com.usercentrics.sdk.services.tcf.interfaces.TCFData;
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose;
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature;
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack;
import com.usercentrics.sdk.ui.banner.UCBannerContainerView;
import com.usercentrics.sdk.ui.components.UCTextView;
import com.usercentrics.sdk.ui.components.cards.UCCardSections;
import com.usercentrics.sdk.ui.components.links.UCLink;
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConsentLambda extends LambdaBase implements Provider2 {
	public final int lambdaId;
	public final Object receiver;

	public ConsentLambda(Object receiver, int lambdaId) {
		super(0);
		this.lambdaId = lambdaId;
		this.receiver = receiver;
	}

	/**
	 * The receiver must have the type its id's branch casts to, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public final Object invoke() {
		int switcher = this.lambdaId;
		Object target = this.receiver;
		switch (switcher) {
			case 0: {
				return ((StateRenderer) target).render(StateCopies.copyWithDefaults(((StateRenderer) target).state, null, 3));
			}
			case 1: {
				return new StateSnapshot(((StateSnapshot) target).current());
			}
			case 2: {
				TCFData data = ((TcfScreen) target).tcfData;
				// Stacks are visited in the order set by SortComparator(7). Each stack collects,
				// in source order, the entries of data.b and data.c whose c value its d or e
				// collection contains.
				SortComparator comparator = new SortComparator(7);
				Iterable sortedStacks = CollectionUtils.sortedWith(data.e, comparator);
				ArrayList items = new ArrayList<>();
				for (TCFStack stack : (Iterable<TCFStack>) sortedStacks) {
					ArrayList purposes = new ArrayList<>();
					Iterator purposeIterator = data.b.iterator();
					while (purposeIterator.hasNext()) {
						Object next = purposeIterator.next();
						TCFPurpose purpose = (TCFPurpose) next;
						if (stack.d.contains(purpose.c)) {
							purposes.add(next);
						}
					}
					ArrayList features = new ArrayList<>();
					Iterator featureIterator = data.c.iterator();
					while (featureIterator.hasNext()) {
						Object next = featureIterator.next();
						TCFSpecialFeature feature = (TCFSpecialFeature) next;
						if (stack.e.contains(feature.c)) {
							features.add(next);
						}
					}
					// The stack counts as selected if any of its purposes or special features is
					boolean selected = false;
					for (Object purpose : purposes) {
						if (Checks.areEqual(((TCFPurpose) purpose).e, Boolean.TRUE)) {
							selected = true;
							break;
						}
					}
					if (!selected) {
						for (Object feature : features) {
							if (Checks.areEqual(((TCFSpecialFeature) feature).e, Boolean.TRUE)) {
								selected = true;
								break;
							}
						}
					}
					items.add(new StackItem(selected, stack));
				}
				// The list holds one StackItem per stack, in sorted order, including stacks with
				// no matching entries.
				return CollectionUtils.toList(items);
			}
			case 3: {
				return new BaseInputConnection(((InputTarget) target).view, false);
			}
			case 4: {
				TextModifierNode node = (TextModifierNode) target;
				// The substitution is cleared first so that the semantics, measurement and draw
				// invalidations that follow rebuild the node without it.
				node.textSubstitution = null;
				SemanticsSupport.invalidateSemantics(node);
				LayoutSupport.invalidateMeasurement(node);
				DrawSupport.invalidateDraw(node);
				return Boolean.TRUE;
			}
			case 5: {
				((ToggleItem) target).onToggle.invoke(!((ToggleItem) target).checked);
				return UnitResult.INSTANCE;
			}
			case 6: {
				return ErrorTypes.createError(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, ((TypeParameterRef) target).toString());
			}
			case 7: {
				return ((UCBannerContainerView) target).getResources().getDimensionPixelOffset(Dimens.ucFirstLayerPopupMargin);
			}
			case 8: {
				// getDimension returns a float, which this cast truncates toward zero, unlike the
				// pixel offsets returned in cases 7 and 11.
				return (int) ((UCCardSections) target).getContext().getResources().getDimension(Dimens.ucCardVerticalMargin);
			}
			case 9: {
				return ((LayerSettings) ((LazyProperty) ((LayerModel) target).settings).getValue()).resolve();
			}
			case 10: {
				((PendingAction) target).invoke();
				return UnitResult.INSTANCE;
			}
			case 11: {
				return ((UCFirstLayerView) target).getResources().getDimensionPixelOffset(Dimens.ucFirstLayerCardsVerticalMargin);
			}
			case 12: {
				LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat((ThemedContext) target);
				linearLayoutCompat.setOrientation(LinearLayoutCompat.VERTICAL);
				return linearLayoutCompat;
			}
			case 13: {
				return (UCTextView) ((UCLink) target).findViewById(ViewIds.ucLinkText);
			}
			case 14: {
				UiVariantStore store = ((ConsentSettings) target).variantStore;
				StorageKey key = StorageKey.UI_VARIANT;
				String text = key.getText();
				KeyValueStorage storage = store.storage;
				UiVariant variant = null;
				String stored = storage.getString(text, null);
				// The stored string is removed only once it normalizes to a non-null name. valueOf
				// throws IllegalArgumentException for a name with no matching constant, and by
				// then the key is already gone. Without a usable stored value, the result is
				// "predefined".
				if (stored != null) {
					String name = StringUtils.normalize(stored);
					if (name != null) {
						// The stored variant is read once and then cleared
						storage.remove(key.getText());
						variant = UiVariant.valueOf(name);
					}
				}
				String result;
				if (variant != null) {
					result = variant.name();
				} else {
					result = "predefined";
				}
				return result;
			}
			case 15: {
				UsercentricsInitializer.state.dispatch(new InitEvent(target));
				return UnitResult.INSTANCE;
			}
			case 16: {
				EventChannel channel = UsercentricsEvents.mediationResult;
				ArrayList listeners = (ArrayList) channel.listeners;
				// With no listeners registered, the payload is parked in channel.pending,
				// replacing any earlier one; otherwise it is not stored.
				if (listeners.isEmpty()) {
					channel.pending = (MediationResultPayload) target;
				} else {
					for (Object listener : listeners) {
						// A non-null listener fails the callback cast
						if (listener != null) {
							throw new ClassCastException();
						}
					}
				}
				return UnitResult.INSTANCE;
			}
			case 17: {
				((DeferredAction) target).invoke();
				return UnitResult.INSTANCE;
			}
			case 18: {
				EventChannel channel = UsercentricsEvents.consentUpdated;
				UpdatedConsentPayload updatedConsentPayload = (UpdatedConsentPayload) target;
				ArrayList listeners = (ArrayList) channel.listeners;
				// Same delivery rule as case 16, applied to the consent update payload.
				if (listeners.isEmpty()) {
					channel.pending = updatedConsentPayload;
				} else {
					for (Object listener : listeners) {
						// A non-null listener fails the callback cast
						if (listener != null) {
							throw new ClassCastException();
						}
					}
				}
				return UnitResult.INSTANCE;
			}
			case 19: {
				return (List) ((ListModel) target).items.getValue();
			}
			case 20: {
				IntCounter counter = ((PageIndexRequest) target).counter;
				// The counter advances only when the request's index equals its current value, so
				// a repeated request for the same index bumps it at most once.
				if (((PageIndexRequest) target).index == counter.get()) {
					counter.set(counter.get() + 1);
				}
				return UnitResult.INSTANCE;
			}
			case 21: {
				((Provider2) ((ActionBox) target).action).invoke();
				return UnitResult.INSTANCE;
			}
		}
		// Ids outside 0..21 land here: a new array with the receiver's length and every slot null.
		return new MappedElement[((SourceElement[]) target).length];
	}
}
