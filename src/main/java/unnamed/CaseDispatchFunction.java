/*
 * Packs many unrelated one-argument callbacks into a single FunctionOneArg: the constructor fixes
 * caseIndex, and every invoke call switches on it to run exactly one branch. Each branch casts the
 * argument to the type it expects, then either hands it to a named helper and returns that result,
 * or edits a builder in place and returns UnitResult.INSTANCE. The caller must pair each index
 * with the matching argument type, because a mismatch fails at the cast with a ClassCastException.
 */
package unnamed;

import android.util.TypedValue;

import java.util.Map;

import org.koin.androidx.fragment.koin.KoinApplicationExtKt;
import org.koin.ksp.generated.LegacyKoinModuleGense_synenia_media_reader_di_moduleKt;
import org.koin.ksp.generated.MainCmpKoinModuleGense_synenia_media_reader_consentmanagement_di_moduleKt;
import org.koin.ksp.generated.OldRepositoryKoinModuleGense_synenia_repository_di_moduleKt;

import se.synenia.media.reader.replica.interstitials.InterstitialWebViewExtKt;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsScreenKt;
import se.synenia.media.reader.ui.util.OptionalCustomImageKt;
import se.synenia.media.reader.web.JavascriptBridge;
import se.synenia.prenly.domain.serialization.JsonKt;
import se.synenia.storage.model.appconfig.NoAuthModule;
import se.synenia.storage.model.appconfig.NoCmp;
import se.synenia.storage.model.appconfig.UnknownStatisticsModule;
import se.synenia.storage.model.startpage.StartPagePartEmpty;
import se.synenia.storage.model.startpage.banner.BannerTargetGone;

public final class CaseDispatchFunction implements FunctionOneArg {
    /**
     * Chooses the branch for this instance. It is fixed at construction, so one object always
     * behaves the same way. Any value outside 0 to 28, including a negative one, reaches the
     * default branch.
     */
    public final int caseIndex;

    public CaseDispatchFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // unnamed.FunctionOneArg
    public final Object invoke(Object it) {
        // Every case returns directly, so no branch falls through into the next.
        switch (this.caseIndex) {
            case 0:
                return InterstitialWebViewExtKt.configureJson((JsonBuilder) it);
            case 1:
                return JavascriptBridge.configureJson((JsonBuilder) it);
            case 2:
                return JavascriptBridge.Companion.handleException((Exception) it);
            case 3:
                // Declares the five alternatives a JSON element can take, one named element each,
                // in a fixed order. Each element's descriptor comes from a DescriptorElement built
                // with its own index.
                SerialDescriptorBuilder buildSerialDescriptor = (SerialDescriptorBuilder) it;
                Intrinsics.checkNotNullParameter(buildSerialDescriptor, "$this$buildSerialDescriptor");
                SerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonPrimitive", new DescriptorElementWrapper(new DescriptorElement(23)));
                SerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonNull", new DescriptorElementWrapper(new DescriptorElement(24)));
                SerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonLiteral", new DescriptorElementWrapper(new DescriptorElement(25)));
                SerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonObject", new DescriptorElementWrapper(new DescriptorElement(26)));
                SerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonArray", new DescriptorElementWrapper(new DescriptorElement(27)));
                return UnitResult.INSTANCE;
            case 4:
                return JsonKt.configureJson((JsonBuilder) it);
            case 5:
                return se.synenia.media.reader.utils.serialization.JsonKt.configureJson((JsonBuilder) it);
            case 6:
                return JsonKt.defaultSerializer((String) it);
            case 7:
                // Relaxed reading: lenient input is accepted and keys with no matching property
                // are dropped instead of failing the decode.
                JsonBuilder Json = (JsonBuilder) it;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                Json.lenient = true;
                Json.ignoreUnknownKeys = true;
                return UnitResult.INSTANCE;
            case 8:
                Json = (JsonBuilder) it;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                // Reads the serializers module from a lazily held value, so every builder
                // configured by this branch shares the same module instance.
                JsonConfiguration module = (JsonConfiguration) SerializersModuleHolder.lazyModule.getValue();
                Intrinsics.checkNotNullParameter(module, "<set-?>");
                Json.serializersModule = module;
                return UnitResult.INSTANCE;
            case 9:
                return (KSerializer) NoAuthModule.Companion.serializer();
            case 10:
                return JsonKt.fallbackSerializer((String) it);
            case 11:
                return (KSerializer) NoCmp.Companion.serializer();
            case 12:
                Json = (JsonBuilder) it;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                // With encodeDefaults off, properties still at their default value are left out of
                // encoded output. This branch then installs the module from the second holder, not
                // the first.
                Json.encodeDefaults = false;
                module = (JsonConfiguration) SecondSerializersModuleHolder.lazyModule.getValue();
                Intrinsics.checkNotNullParameter(module, "<set-?>");
                Json.serializersModule = module;
                return UnitResult.INSTANCE;
            case 13:
                return (KSerializer) UnknownStatisticsModule.INSTANCE.serializer();
            case 14:
                // Matches only the exact string "Podcast" and returns PodcastItem's serializer.
                // Any other name yields null, which leaves that type name unresolved for the
                // caller.
                return (KSerializer) (Intrinsics.areEqual((String) it, "Podcast") ? PodcastItem.Companion.serializer() : null);
            case 15:
                return (KSerializer) StartPagePartEmpty.Companion.serializer();
            case 16:
                return (KSerializer) BannerTargetGone.INSTANCE.serializer();
            case 17:
                // Turns one map entry into a single "key:value" fragment. The key is written
                // through StringQuoting.appendQuoted and the element by its own toString. For key
                // k and element 1, the result is the quoted k, a colon, then 1.
                Map.Entry entry = (Map.Entry) it;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = (String) entry.getKey();
                kotlinx.serialization.json.JsonElement element = (kotlinx.serialization.json.JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                StringQuoting.appendQuoted(key, sb);
                sb.append(':');
                sb.append(element);
                return sb.toString();
            case 18:
                Json = (JsonBuilder) it;
                Intrinsics.checkNotNullParameter(Json, "$this$Json");
                // Pretty-printed output that writes nulls explicitly. On input, unknown keys are
                // skipped and coerceInputValues is switched on.
                Json.ignoreUnknownKeys = true;
                Json.explicitNulls = true;
                Json.prettyPrint = true;
                Json.coerceInputValues = true;
                return UnitResult.INSTANCE;
            case 19:
                return KoinApplicationExtKt.a((org.koin.core.module.Module) it);
            case 20:
                return LegacyKoinModuleGense_synenia_media_reader_di_moduleKt.T((org.koin.core.module.Module) it);
            case 21:
                return MainCmpKoinModuleGense_synenia_media_reader_consentmanagement_di_moduleKt.f((org.koin.core.module.Module) it);
            case 22:
                return NotificationSettingsScreenKt.onEnabledChange((Boolean) it);
            case 23:
                return NotificationSettingsScreenKt.onToggle((Boolean) it);
            case 24:
                return NotificationSettingsScreenKt.onSettingChange((NotificationSetting) it);
            case 25:
                CacheConfigBuilder $this$cache = (CacheConfigBuilder) it;
                Intrinsics.checkNotNullParameter($this$cache, "<this>");
                // Statistics and weighing stay off and only expiry is enabled for this cache
                // configuration.
                $this$cache.statsEnabled = false;
                $this$cache.weigherEnabled = false;
                $this$cache.expireEnabled = true;
                return UnitResult.INSTANCE;
            case 26:
                // Only checks that the argument is non-null. It has no other effect.
                Intrinsics.checkNotNullParameter((CacheConfig) it, "it");
                return UnitResult.INSTANCE;
            case 27:
                return OldRepositoryKoinModuleGense_synenia_repository_di_moduleKt.d((org.koin.core.module.Module) it);
            case 28:
                return OptionalCustomImageKt.resolveTypedValue((TypedValue) it);
            default:
                // Catches every index not handled above, so a wrong index still runs this
                // conversion rather than failing.
                return OptionalCustomImageKt.convertTypedValue((TypedValue) it);
        }
    }
}
