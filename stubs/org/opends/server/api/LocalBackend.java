// Stand-in for the directory server host: a backend that holds its entries itself.
package org.opends.server.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalBackend<C> extends Backend<C> {
    private final boolean publicBackend;
    private final Set<String> entryDNs = ConcurrentHashMap.newKeySet();

    public LocalBackend(String backendID, boolean publicBackend) {
        super(backendID);
        this.publicBackend = publicBackend;
    }

    public boolean isPublicBackend() {
        return publicBackend;
    }

    public void addEntry(String entryDN) {
        entryDNs.add(entryDN);
    }

    public long getEntryCount() {
        return entryDNs.size();
    }
}
