/*
 * Mutable record of a status code, a location holding the given URL as an Object, and an expiry
 * value. The no-argument constructor leaves these at 0, null and 0.
 */
package unnamed;

import java.net.URL;

public final class UrlResponse {
    public int statusCode;
    public Object location;
    public long expiresAt;

    public UrlResponse(int statusCode, URL url, long expiresAt) {
        this.statusCode = statusCode;
        this.location = url;
        this.expiresAt = expiresAt;
    }

    public UrlResponse() {
    }
}
