/*
 * Packs twenty-five provider bodies into one class. The constructor stores a kind number and two
 * captured objects, and invoke switches on kind, casting captured and extra to the types that
 * branch expects. The branches cover type-resolution helpers, a layout placement pass,
 * consent-banner buttons and links, SDK initialisation, and forwarding to callbacks. If a kind is
 * paired with objects of the wrong types, invoke fails with ClassCastException, so whoever creates
 * an instance must match the pair to the branch. Many branches run only for their side effects and
 * return UnitResult.INSTANCE, while the others return a built object or null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.core.widget.NestedScrollView;

import com.usercentrics.sdk.UsercentricsOptions;
import com.usercentrics.sdk.services.tcf.interfaces.TCFData;
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView;
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Provider lambda whose behaviour is selected by {@code kind}. */
public final class SwitchLambda extends LambdaBase implements Provider2 {
    /**
     * Selects the branch that invoke runs. Values 0 to 23 each have their own case, and any other
     * value takes the default ChildNodeConsumer branch.
     */
    public final int kind;
    /**
     * First captured object, cast differently in each branch, for example to HolderSource for kind
     * 0 or to Context for kind 8.
     */
    public final Object captured;
    /**
     * Second captured object, often the argument handed to captured, such as the UIButtonSettings
     * read by kinds 13 and 16.
     */
    public final Object extra;

    /**
     * receiver and result start as null because only kinds 10 and 15 assign them, and both of
     * those branches return null when their conditions fail.
     */
    @Override
    public final Object invoke() {
        ReceiverParam receiver = null;
        Object result = null;
        UnitResult unitResult = UnitResult.INSTANCE;
        Object captured = this.captured;
        Object extra = this.extra;
        switch (this.kind) {
            case 0:
                {
                    // read only to trigger static initialisation
                    Object marker = ScopedEntry.EMPTY;
                    // Kind 0 pairs the holder taken from the HolderSource with the EntryKey in a
                    // new ScopedEntry.
                    ValueHolder holder = ((HolderSource) captured).holder;
                    EntryKey key = (EntryKey) extra;
                    return new ScopedEntry(holder, key);
                }
            case 1:
                {
                    PackageFinder finder = ((ComponentSet) ((ValueHolder) captured).value).packageFinder;
                    QualifiedName packageName = ((PackageScopeOwner) extra).fragment.fqName;
                    finder.getClass();
                    KotlinIntrinsics.checkNotNullParameter(packageName, "packageFqName");
                    return null;
                }
            case 2:
                {
                    // Kind 2 forces the lazy scope value and the resolver's lazy settings, binds
                    // the two in a SettingsBinding, and returns them together with the resolver in
                    // a ScopeResult.
                    ScopeValue scopeValue = (ScopeValue) ((LazyHolder) captured).getValue();
                    ScopeResolver resolver = (ScopeResolver) extra;
                    ScopeSettings settings = (ScopeSettings) ((LazyProperty) resolver.components.lazySettings).getValue();
                    SettingsBinding binding = new SettingsBinding(settings, scopeValue);
                    return new ScopeResult(resolver, scopeValue, binding);
                }
            case 3:
                {
                    // Kind 3 binds the source to the sink, using EmptyMap.INSTANCE as the map
                    // between them.
                    EmptyMap emptyMap = EmptyMap.INSTANCE;
                    EntrySink sink = (EntrySink) extra;
                    EntrySource source = (EntrySource) captured;
                    return new EntryBinding(source, emptyMap, sink);
                }
            case 4:
                {
                    // Kind 4 runs the holder's computation provider on every call to this branch.
                    // It rejects a null type and casts the result to ResolvedType, so any other
                    // TypeMarker fails with ClassCastException.
                    TypeMarker type = (TypeMarker) ((Provider2) ((LazyTypeHolder) extra).computation).invoke();
                    ((TypeRefiner) captured).getClass();
                    KotlinIntrinsics.checkNotNullParameter(type, "type");
                    return (ResolvedType) type;
                }
            case 5:
                {
                    // Kind 5 does nothing when no placement callback is registered. Otherwise it
                    // hands the callback a DelegateScope wrapped around the LayoutDelegate in
                    // extra.
                    FunctionOneArg callback = ((PlacementHolder) captured).callbacks.getPlacementCallback();
                    if (callback != null) {
                        LayoutDelegate delegate = (LayoutDelegate) extra;
                        delegate.getClass();
                        callback.invoke(new DelegateScope(delegate));
                    }
                    return unitResult;
                }
            case 6:
                {
                    // resets the children's place order, places them and marks the ones that were not placed again
                    PassDelegate passDelegate = (PassDelegate) captured;
                    NodeLayoutState layoutState = passDelegate.layoutState;
                    // The children counter restarts at 0 before any child is visited in this pass.
                    layoutState.childrenCounter = 0;
                    NodeVector children = layoutState.node.getChildVector();
                    Object[] items = children.items;
                    int size = children.size;
                    // Each child's last place order is saved and its order is set to
                    // Integer.MAX_VALUE, so a child still at MAX_VALUE after placeChildren got no
                    // order in this pass. Children whose usage was InLayoutBlock are reset to
                    // NotUsed.
                    for (int i = 0; i < size; i++) {
                        PassDelegate child = ((TreeNode) items[i]).delegates.passDelegate;
                        KotlinIntrinsics.checkNotNull(child);
                        child.previousPlaceOrder = child.placeOrder;
                        child.placeOrder = Integer.MAX_VALUE;
                        if (child.usage == ParentUsage.InLayoutBlock) {
                            child.usage = ParentUsage.NotUsed;
                        }
                    }
                    NodeLayoutState layoutState1 = passDelegate.layoutState;
                    NodeVector children1 = layoutState1.node.getChildVector();
                    Object[] items1 = children1.items;
                    int size1 = children1.size;
                    // The alignment flag is cleared so it reflects only this pass. It is copied
                    // into previouslyUsedInLayout at the end.
                    for (int i = 0; i < size1; i++) {
                        PassDelegate child = ((TreeNode) items1[i]).delegates.passDelegate;
                        KotlinIntrinsics.checkNotNull(child);
                        child.alignment.usedInLayout = false;
                    }
                    LayoutDelegate lookahead = passDelegate.getOuterCoordinator().lookahead;
                    TreeNode node = layoutState1.node;
                    // When the outer coordinator has a lookahead, each child's lookahead copies
                    // its placingForAlignment flag before placeChildren runs. Children without a
                    // lookahead are skipped.
                    if (lookahead != null) {
                        boolean placing = lookahead.placingForAlignment;
                        NodeListView nodes = (NodeListView) node.getChildren();
                        int count = nodes.vector.size;
                        for (int i = 0; i < count; i++) {
                            LayoutDelegate childLookahead =
                                    ((NodeCoordinator) ((TreeNode) nodes.get(i)).coordinators.inner).getLookahead();
                            if (childLookahead != null) {
                                childLookahead.placingForAlignment = placing;
                            }
                        }
                    }
                    ((PlacementTarget) extra).getPlacementResult().placeChildren();
                    // Once placement is done, every child lookahead's placingForAlignment is set
                    // back to false, so the copied flag lasts only for the placeChildren call.
                    if (passDelegate.getOuterCoordinator().lookahead != null) {
                        NodeListView nodes = (NodeListView) node.getChildren();
                        int count = nodes.vector.size;
                        for (int i = 0; i < count; i++) {
                            LayoutDelegate childLookahead =
                                    ((NodeCoordinator) ((TreeNode) nodes.get(i)).coordinators.inner).getLookahead();
                            if (childLookahead != null) {
                                childLookahead.placingForAlignment = false;
                            }
                        }
                    }
                    NodeVector children2 = node.getChildVector();
                    Object[] items2 = children2.items;
                    int size2 = children2.size;
                    // Worked case: a child placed at order 2 in the last pass that keeps MAX_VALUE
                    // here gives 2 != MAX_VALUE, so it is marked not placed. A child that was
                    // already at MAX_VALUE last time is not marked again.
                    for (int i = 0; i < size2; i++) {
                        PassDelegate child = ((TreeNode) items2[i]).delegates.passDelegate;
                        KotlinIntrinsics.checkNotNull(child);
                        int previous = child.previousPlaceOrder;
                        int current = child.placeOrder;
                        if (previous != current && current == Integer.MAX_VALUE) {
                            child.markNotPlaced(true);
                        }
                    }
                    NodeVector children3 = node.getChildVector();
                    Object[] items3 = children3.items;
                    int size3 = children3.size;
                    // This runs last so that the next pass sees this pass's alignment usage as the
                    // previous usage.
                    for (int i = 0; i < size3; i++) {
                        PassDelegate child = ((TreeNode) items3[i]).delegates.passDelegate;
                        KotlinIntrinsics.checkNotNull(child);
                        AlignmentState alignment = child.alignment;
                        alignment.previouslyUsedInLayout = alignment.usedInLayout;
                    }
                    return unitResult;
                }
            case 7:
                {
                    // Kind 7 refines every supertype with the TypeRefiner in extra and keeps their
                    // order. A null lazy list falls back to DefaultOptions.INSTANCE.
                    Iterable value = (List) ((LazyCell) ((TypeConstructorState) captured).lazySupertypes).getValue();
                    if (value == null) {
                        value = DefaultOptions.INSTANCE;
                    }
                    // The list capacity comes from sizeOrDefault, with 10 passed as the fallback.
                    int capacity = CollectionHelpers.sizeOrDefault(value, 10);
                    ArrayList list = new ArrayList<>(capacity);
                    for (RefinableType type : (Iterable<RefinableType>) value) {
                        list.add(type.refine((TypeRefiner) extra));
                    }
                    return list;
                }
            case 8:
                {
                    // Kind 8 builds the preferences file. prefixWith joins the configured name
                    // with the .preferences_pb suffix and then with the datastore/ folder, and the
                    // result is resolved under the application context's files directory.
                    Context context = (Context) captured;
                    KotlinIntrinsics.checkNotNullExpressionValue(context, "applicationContext");
                    String name = ((PreferenceStoreConfig) extra).name;
                    KotlinIntrinsics.checkNotNullParameter(name, "name");
                    String fileName = KotlinIntrinsics.prefixWith(".preferences_pb", name);
                    KotlinIntrinsics.checkNotNullParameter(fileName, "fileName");
                    File filesDir = context.getApplicationContext().getFilesDir();
                    String path = KotlinIntrinsics.prefixWith(fileName, "datastore/");
                    return new File(filesDir, path);
                }
            case 9:
                {
                    // Kind 9 hands to the ElementSink every element whose metadata byte is below
                    // 128. Each 64-bit metadata word covers a group of 8 slots, read from the
                    // lowest byte upward, and an element's index is group * 8 + slot.
                    HashSlots slots = (HashSlots) captured;
                    Object[] elements = slots.elements;
                    long[] metadata = slots.metadata;
                    // With fewer than two metadata words, lastGroup is negative and no slot is
                    // visited.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // groups without any full slot are skipped
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // slotCount is 8 for every group before lastGroup and 7 for
                                // lastGroup itself. With lastGroup 2 at group 0, ~(-2) is 1 and 1
                                // >>> 31 is 0, giving 8. At group 2, ~0 is -1 and -1 >>> 31 is 1,
                                // giving 7.
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((0xffL & word) < 128L) {
                                        Object element = elements[(group << 3) + slot];
                                        ((ElementSink) extra).accept(element);
                                    }
                                    word >>= 8;
                                }
                                // Only lastGroup has a slotCount of 7, so this exits once that
                                // group is scanned. A lastGroup that was skipped ends at the group
                                // == lastGroup check instead.
                                if (slotCount != 8) {
                                    return unitResult;
                                }
                            }
                            if (group == lastGroup) {
                                return unitResult;
                            }
                            group++;
                        }
                    }
                    return unitResult;
                }
            case 10:
                {
                    // read only to trigger static initialisation
                    Object companion = AliasedConstructor.COMPANION;
                    // Kind 10 builds an AliasedConstructor for the alias around the underlying
                    // constructor. It reuses the constructor's annotations and kind, together with
                    // the alias's source element.
                    AliasedConstructor source = (AliasedConstructor) captured;
                    StorageHub storage = source.storage;
                    ConstructorRef underlying = (ConstructorRef) extra;
                    AnnotationSet annotations = ((HasAnnotations) underlying).getAnnotations();
                    FunctionDescriptorBase underlyingFunction = (FunctionDescriptorBase) underlying;
                    CallableKind callKind = underlyingFunction.getKind();
                    KotlinIntrinsics.checkNotNullExpressionValue(callKind, "underlyingConstructorDescriptor.kind");
                    AliasDescriptor alias = source.aliasDescriptor;
                    SourceElementRef sourceElement = alias.getSource();
                    KotlinIntrinsics.checkNotNullExpressionValue(sourceElement, "typeAliasDescriptor.source");
                    AliasDescriptor alias1 = source.aliasDescriptor;
                    FunctionDescriptorBase constructor =
                            new AliasedConstructor(storage, alias1, underlying, source, annotations, callKind, sourceElement);
                    AliasedConstructor.COMPANION.getClass();
                    Substitutor substitutor;
                    // When substitutor is null, the new constructor is never initialized and the
                    // branch returns null.
                    if (alias.getClassDescriptor() == null) {
                        substitutor = null;
                    } else {
                        substitutor = Substitutor.create(alias.getExpandedType());
                    }
                    if (substitutor != null) {
                        ReceiverParam dispatchReceiver = underlyingFunction.dispatchReceiver;
                        if (dispatchReceiver != null) {
                            // result holds the substituted dispatch receiver only for a moment,
                            // because it is overwritten with the constructor further down.
                            receiver = dispatchReceiver.substitute(substitutor);
                            result = receiver;
                        }
                        Iterable contextReceivers = underlyingFunction.getContextReceivers();
                        KotlinIntrinsics.checkNotNullExpressionValue(contextReceivers,
                                "underlyingConstructorDes\u2026contextReceiverParameters");
                        int capacity = CollectionHelpers.sizeOrDefault(contextReceivers, 10);
                        ArrayList list = new ArrayList<>(capacity);
                        // Context receivers are substituted one by one, and their order is kept.
                        for (ReceiverParam contextReceiver : (Iterable<ReceiverParam>) contextReceivers) {
                            list.add(contextReceiver.substitute(substitutor));
                        }
                        List typeParameters = alias.getDeclaredTypeParameters();
                        List valueParameters = source.getValueParameterList();
                        ResolvedType returnType = source.returnType;
                        KotlinIntrinsics.checkNotNull(returnType);
                        // The constructor is completed as FINAL with the alias's visibility and
                        // declared type parameters, plus the source's value parameters and return
                        // type. The return type must not be null.
                        constructor.initialize(null, receiver, list, typeParameters, valueParameters, returnType,
                                ModalityKind.FINAL, alias.visibility);
                        result = constructor;
                    }
                    return result;
                }
            case 11:
                {
                    // Kind 11 loads the ProtoEntry through the registry's deserializer, using the
                    // detector's name table.
                    CancellationDetector cancellationDetector = ((DeserializedOwner) captured).detector;
                    return ((ComponentRegistry) cancellationDetector.components).deserializer
                            .load((ProtoEntry) extra, (NameTable) cancellationDetector.nameTable);
                }
            case 12:
                {
                    // Kind 12 converts rows of predefined buttons into rows of UIButtonSettings
                    // with the same shape, styled from the UiTheme in extra.
                    Iterable rows = (List) captured;
                    int rowCount = CollectionHelpers.sizeOrDefault(rows, 10);
                    ArrayList list = new ArrayList<>(rowCount);
                    Iterator iterator = rows.iterator();
                    while (iterator.hasNext()) {
                        Iterable row = (List) iterator.next();
                        int buttonCount = CollectionHelpers.sizeOrDefault(row, 10);
                        ArrayList buttons = new ArrayList<>(buttonCount);
                        for (PredefinedButton button : (Iterable<PredefinedButton>) row) {
                            ButtonSettingsCompanion companion = UIButtonSettings.Companion;
                            UiTheme theme = (UiTheme) extra;
                            companion.getClass();
                            KotlinIntrinsics.checkNotNullParameter(button, "predefinedUIButton");
                            ButtonType.Companion.getClass();
                            PredefinedButtonType predefinedType = button.type;
                            KotlinIntrinsics.checkNotNullParameter(predefinedType, "type");
                            ButtonType type;
                            // The predefined type passes through an ordinal lookup table to reach
                            // a ButtonType. A table value outside 1 to 5 throws
                            // UnmatchedBranchException.
                            switch (PredefinedTypeMapping.ORDINALS[predefinedType.ordinal()]) {
                                case 1:
                                    type = ButtonType.ACCEPT_ALL;
                                    break;
                                case 2:
                                    type = ButtonType.DENY_ALL;
                                    break;
                                case 3:
                                    type = ButtonType.SAVE;
                                    break;
                                case 4:
                                    type = ButtonType.MORE;
                                    break;
                                case 5:
                                    type = ButtonType.OK;
                                    break;
                                default:
                                    throw new UnmatchedBranchException(false);
                            }
                            // A second lookup table picks the theme style that matches the
                            // ButtonType, again throwing for a value outside 1 to 5.
                            int styleIndex = ButtonTypeMapping.ORDINALS[type.ordinal()];
                            ButtonStyles styles = theme.buttonStyles;
                            ButtonStyle style;
                            switch (styleIndex) {
                                case 1:
                                    style = styles.acceptAll;
                                    break;
                                case 2:
                                    style = styles.denyAll;
                                    break;
                                case 3:
                                    style = styles.save;
                                    break;
                                case 4:
                                    style = styles.more;
                                    break;
                                case 5:
                                    style = styles.ok;
                                    break;
                                default:
                                    throw new UnmatchedBranchException(false);
                            }
                            Typography typography = theme.typography;
                            Typeface typeface = Typeface.DEFAULT_BOLD;
                            FontSizes sizes = typography.sizes;
                            Integer textColor = style.textColor;
                            // Text size comes from the typography's button size, while the colours
                            // and corner radius come from the chosen style.
                            float textSize = sizes.button;
                            String label = button.label;
                            int cornerRadius = style.cornerRadius;
                            Integer backgroundColor = style.backgroundColor;
                            buttons.add(new UIButtonSettings(label, textColor, cornerRadius, backgroundColor, textSize, type));
                        }
                        list.add(buttons);
                    }
                    return list;
                }
            case 13:
                {
                    // Kind 13 turns a first-layer button press into a consent action by ButtonType
                    // ordinal. Ordinal 0 accepts all, 1 denies all, 2 saves the current toggle
                    // decisions, 3 dismisses without dispatching, and 4 depends on closeDenies.
                    // Every other ordinal does nothing.
                    ButtonType type = ((UIButtonSettings) extra).type;
                    FirstLayerViewModel viewModel = (FirstLayerViewModel) captured;
                    int ordinal = type.ordinal();
                    ConsentManager consentManager = viewModel.consentManager;
                    ResponseDispatcher dispatcher = viewModel.dispatcher;
                    switch (ordinal) {
                        case 0:
                            dispatcher.dispatch(ResponseMapper.toResponse(consentManager.acceptAll(LayerType.FIRST_LAYER)));
                            break;
                        case 1:
                            dispatcher.dispatch(ResponseMapper.toResponse(consentManager.denyAll(LayerType.FIRST_LAYER)));
                            break;
                        case 3:
                            viewModel.dismiss(null);
                            break;
                        case 4:
                            // Because areEqual compares against Boolean.TRUE, a null or FALSE
                            // closeDenies both lead to accept-all.
                            dispatcher.dispatch(ResponseMapper.toResponse(KotlinIntrinsics.areEqual(viewModel.closeDenies, Boolean.TRUE)
                                    ? consentManager.denyAll(LayerType.FIRST_LAYER)
                                    : consentManager.acceptAll(LayerType.FIRST_LAYER)));
                            break;
                        case 2:
                            dispatcher.dispatch(ResponseMapper.toResponse(
                                    consentManager.saveDecisions(LayerType.FIRST_LAYER, viewModel.toggles.getDecisions())));
                            break;
                        default:
                            break;
                    }
                    return unitResult;
                }
            case 14:
                {
                    // read only to trigger static initialisation
                    float f = NestedScrollView.M;
                    // Kind 14 creates the banner's scroll container with its fixed view id and
                    // fillViewport turned on, and also switches the first-layer view to vertical
                    // orientation.
                    ThemedContext themedContext = (ThemedContext) captured;
                    NestedScrollView nestedScrollView = new NestedScrollView(themedContext);
                    nestedScrollView.setId(ViewIds.ucBannerFirstLayerScrollContainer);
                    ((UCFirstLayerView) extra).setOrientation(LinearLayout.VERTICAL);
                    nestedScrollView.setFillViewport(true);
                    return nestedScrollView;
                }
            case 15:
                {
                    // Kind 15 resolves the link to show. It uses the captured link if there is
                    // one, and otherwise the view model's fallback link, wrapping either in the
                    // link style. With neither link it returns null.
                    FirstLayerViewModel viewModel = (FirstLayerViewModel) extra;
                    // Both providers are lazy, so the fallback link is computed only when the
                    // captured link is null, and the style only when a link will be returned.
                    LazyDelegate fallbackLink = LazyFactory.lazy(new FirstLayerProvider(viewModel, 6));
                    LazyDelegate linkStyle = LazyFactory.lazy(new FirstLayerProvider(viewModel, 5));
                    LinkContent link = (LinkContent) captured;
                    if (link != null) {
                        LinkStyle style = (LinkStyle) linkStyle.getValue();
                        result = new StyledLink(link, style);
                    } else if (fallbackLink.getValue() != null) {
                        LinkContent value = (LinkContent) fallbackLink.getValue();
                        KotlinIntrinsics.checkNotNull(value);
                        LinkStyle style = (LinkStyle) linkStyle.getValue();
                        result = new StyledLink(value, style);
                    }
                    return result;
                }
            case 16:
                {
                    // Kind 16 forwards the button's type to the second-layer view model's button
                    // handler. An unset view model raises an uninitialized-property error that
                    // names viewModel.
                    SecondLayerViewModel viewModel = ((UCSecondLayerFooter) captured).p;
                    if (viewModel == null) {
                        KotlinIntrinsics.throwUninitializedProperty("viewModel");
                        throw null;
                    }
                    ButtonType type = ((UIButtonSettings) extra).type;
                    viewModel.buttonHandler.onButtonClick(type);
                    return unitResult;
                }
            case 17:
                {
                    ((CallbackFunction) ((CallbackPair) captured).textCallback).invoke((String) extra);
                    return unitResult;
                }
            case 18:
                {
                    ((CallbackFunction) ((CallbackPair) captured).payloadCallback).invoke((EventPayload) extra);
                    return unitResult;
                }
            case 19:
                {
                    // read only to trigger static initialisation
                    SdkEntry entry = SdkEntry.INSTANCE;
                    // Kind 19 logs a warning when an SDK application already exists, then
                    // initializes with the captured options and the Context in extra. If there is
                    // no application or no logger, it initializes without a warning.
                    SdkApplication application = SdkEntry.getApplication();
                    if (application != null) {
                        SdkLogger logger = application.getLogger();
                        if (logger != null) {
                            logger.warning("Initialize is being invoked more than once, make sure this is the intended behaviour.",
                                    null);
                        }
                    }
                    SdkEntry.initialize((UsercentricsOptions) captured, (Context) extra);
                    return unitResult;
                }
            case 20:
                {
                    // Kind 20 wraps the failure in an SdkError with an empty message and passes it
                    // to the result callback as an ErrorResult.
                    Throwable cause = (Throwable) extra;
                    SdkError sdkError = new SdkError("", cause);
                    ErrorResult errorResult = new ErrorResult(sdkError);
                    ((ResultCallback) captured).invoke(errorResult);
                    return unitResult;
                }
            // Kind 21 passes the TCFData in extra to the captured one-argument function.
            case 21:
                {
                    ((FunctionOneArg) captured).invoke((TCFData) extra);
                    return unitResult;
                }
            case 22:
                {
                    // Kind 22 registers the callback in the holder's registry, wrapped in a
                    // CallbackAdapter created with 2 as its first argument.
                    ValueHolder holder = (ValueHolder) captured;
                    FunctionOneArg callback = (FunctionOneArg) extra;
                    CallbackAdapter adapter = new CallbackAdapter(2, callback);
                    ((CallbackRegistry) holder.registry).register(adapter);
                    return unitResult;
                }
            // Kind 23 removes the attach-state listener in extra from the captured compose view.
            case 23:
                ((AbstractComposeView) captured).removeOnAttachStateChangeListener((AttachListener) extra);
                return unitResult;
            // Kind 24 and every other unmatched kind, including negative ones, hand the ChildNode
            // to the consumer.
            default:
                {
                    ChildNode node = (ChildNode) extra;
                    ((ChildNodeConsumer) captured).accept(node);
                    return unitResult;
                }
        }
    }

    /**
     * The caller picks kind so that captured and extra have the types the matching branch casts
     * them to.
     */
    public SwitchLambda(int kind, Object captured, Object extra) {
        super(0);
        this.kind = kind;
        this.captured = captured;
        this.extra = extra;
    }

    /**
     * Shortcut for kind 15 that stores the link as captured and the view model as extra. The scope
     * argument is not stored.
     */
    public SwitchLambda(LayerScope scope, LinkContent link, FirstLayerViewModel viewModel) {
        super(0);
        this.kind = 15;
        this.captured = link;
        this.extra = viewModel;
    }
}
