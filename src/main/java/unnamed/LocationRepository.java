/*
 * Holds a location cache. The constructor rejects null for both the cache and the JSON parser, but
 * it keeps only the cache.
 */
package unnamed;

public final class LocationRepository {
    public final VoiceCallerImpl locationCache;

    public LocationRepository(VoiceCallerImpl locationCache, JsonParser jsonParser) {
        KotlinIntrinsics.checkNotNullParameter(locationCache, "locationCache");
        KotlinIntrinsics.checkNotNullParameter(jsonParser, "jsonParser");
        this.locationCache = locationCache;
    }
}
