// Stand-in for the directory server host: the backends that the server has registered.
package org.opends.server.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opends.server.api.Backend;

public final class BackendConfigManager {
    private final List<Backend<?>> backends = new CopyOnWriteArrayList<>();

    public List<Backend<?>> getAllBackends() {
        return backends;
    }
}
