// Stand-in for the directory server host: counts the LDAP requests that a handler receives, by operation.
package org.opends.server.protocols.ldap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

public final class LdapStatistics {
    private final Map<String, LongAdder> requests = new ConcurrentHashMap<>();

    /** Counts one request, such as "add", "modifyDN" or "unbind". */
    public void requestReceived(String operation) {
        requests.computeIfAbsent(operation, key -> new LongAdder()).increment();
    }

    private long count(String operation) {
        LongAdder counter = requests.get(operation);
        return counter == null ? 0 : counter.sum();
    }

    public long getAllRequests() {
        return requests.values().stream().mapToLong(LongAdder::sum).sum();
    }

    public long getAddRequests() {
        return count("add");
    }

    public long getBindRequests() {
        return count("bind");
    }

    public long getCompareRequests() {
        return count("compare");
    }

    public long getDeleteRequests() {
        return count("delete");
    }

    public long getExtendedRequests() {
        return count("extended");
    }

    public long getModifyRequests() {
        return count("modify");
    }

    public long getModifyDnRequests() {
        return count("modifyDN");
    }

    public long getSearchRequests() {
        return count("search");
    }
}
