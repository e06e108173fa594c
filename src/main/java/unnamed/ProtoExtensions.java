/*
 * Defines extension fields on a set of container messages, each built once in the static
 * initializer. Every field is built from the container's default instance, a default value, a
 * field number, a wire type and the Java class of its value. Within each container the numbers are
 * distinct from one another, while the same numbers repeat across containers.
 */
package unnamed;

public abstract class ProtoExtensions {

    public static final ExtensionField settingsMessageExtension;

    public static final ExtensionField consentMessageExtension;

    public static final ExtensionField integerExtension;

    public static final ExtensionField vendorMessageExtension;

    public static final ExtensionField vendorIntegerExtension;

    public static final ExtensionField purposeMessageExtension;

    public static final ExtensionField booleanExtension;

    public static final ExtensionField featureMessageExtension;

    public static final ExtensionField stackIntegerExtension;

    public static final ExtensionField stackVendorExtension;

    public static final ExtensionField storageIntegerExtension;

    public static final ExtensionField timeoutIntegerExtension;

    public static final ExtensionField cookieIntegerExtension;

    public static final ExtensionField cookieVendorExtension;

    static {
        // For message-typed extensions through withDefault, the message default instance is passed
        // twice, as both the default value and the third argument.
        RootMessage rootMessage = RootMessage.defaultInstance;
        SettingsMessage settings = SettingsMessage.defaultInstance;
        WireFieldType messageType = WireFieldType.MESSAGE;
        settingsMessageExtension = ExtensionFactory.withDefault(rootMessage, settings, settings, 100, messageType, SettingsMessage.class);
        // SettingsMessage is attached as a message extension to both RootMessage and EntryMessage,
        // each at number 100.
        consentMessageExtension = ExtensionFactory.withDefault(EntryMessage.defaultInstance, SettingsMessage.defaultInstance, SettingsMessage.defaultInstance, 100, messageType, SettingsMessage.class);
        // Scalar extensions pass a boxed zero or false as the default, and null where message
        // extensions pass their default instance again.
        integerExtension = ExtensionFactory.withDefault(EntryMessage.defaultInstance, Integer.valueOf(0), null, 101, WireFieldType.INT32, Integer.class);
        vendorMessageExtension = ExtensionFactory.withDefault(GroupMessage.defaultInstance, VendorMessage.defaultInstance, VendorMessage.defaultInstance, 100, messageType, VendorMessage.class);
        vendorIntegerExtension = ExtensionFactory.withDefault(GroupMessage.defaultInstance, Integer.valueOf(0), null, 101, WireFieldType.INT32, Integer.class);
        // withMessageDefault takes the message default instance only once, instead of twice.
        purposeMessageExtension = ExtensionFactory.withMessageDefault(FlagMessage.defaultInstance, PurposeMessage.defaultInstance, 100, messageType, PurposeMessage.class);
        booleanExtension = ExtensionFactory.withDefault(FlagMessage.defaultInstance, Boolean.FALSE, null, 101, WireFieldType.BOOL, Boolean.class);
        featureMessageExtension = ExtensionFactory.withMessageDefault(FeatureMessage.defaultInstance, PurposeMessage.defaultInstance, 100, messageType, PurposeMessage.class);
        stackIntegerExtension = ExtensionFactory.withDefault(StackMessage.defaultInstance, Integer.valueOf(0), null, 101, WireFieldType.INT32, Integer.class);
        // StackMessage and CookieMessage both carry a GroupMessage extension at number 102.
        stackVendorExtension = ExtensionFactory.withMessageDefault(StackMessage.defaultInstance, GroupMessage.defaultInstance, 102, messageType, GroupMessage.class);
        // StackMessage's three INT32 extensions sit at 101, 103 and 104, around its message
        // extension at 102.
        storageIntegerExtension = ExtensionFactory.withDefault(StackMessage.defaultInstance, Integer.valueOf(0), null, 103, WireFieldType.INT32, Integer.class);
        timeoutIntegerExtension = ExtensionFactory.withDefault(StackMessage.defaultInstance, Integer.valueOf(0), null, 104, WireFieldType.INT32, Integer.class);
        cookieIntegerExtension = ExtensionFactory.withDefault(CookieMessage.defaultInstance, Integer.valueOf(0), null, 101, WireFieldType.INT32, Integer.class);
        cookieVendorExtension = ExtensionFactory.withMessageDefault(CookieMessage.defaultInstance, GroupMessage.defaultInstance, 102, messageType, GroupMessage.class);
    }
}
