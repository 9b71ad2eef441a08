// Stand-in for the directory server host: counts the HTTP requests that a handler receives, by method.
package org.opends.server.protocols.http;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

public final class HttpStatistics {
    public static final List<String> SUPPORTED_HTTP_METHODS = List.of("DELETE", "GET", "PATCH", "POST", "PUT");
    private final Map<String, LongAdder> requests = new ConcurrentHashMap<>();

    public void requestReceived(String method) {
        requests.computeIfAbsent(method, key -> new LongAdder()).increment();
    }

    public long getRequestCount(String method) {
        LongAdder counter = requests.get(method);
        return counter == null ? 0 : counter.sum();
    }

    public long getAllRequestsCount() {
        return requests.values().stream().mapToLong(LongAdder::sum).sum();
    }
}
