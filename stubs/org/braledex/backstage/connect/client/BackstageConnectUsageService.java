// Stand-in for the maker's usage and licence client. It trusts no signing key, so it refuses every token.
package org.braledex.backstage.connect.client;

import java.time.Clock;
import java.util.function.Supplier;

import org.braledex.json.JsonValue;

public final class BackstageConnectUsageService {
    public BackstageConnectUsageService(String product, String version, String jwt, Clock clock,
            Supplier<JsonValue> metrics) throws FailedVerificationException {
        if (jwt.split("\\.", -1).length != 3) {
            throw new IllegalArgumentException("A token has three dot-separated parts");
        }
        throw new FailedVerificationException("No trusted key verifies the token's signature");
    }

    public void startup() {
    }

    public void shutdown() {
    }
}
