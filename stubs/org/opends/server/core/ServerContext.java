// Stand-in for the directory server host: what the server shares with its components.
package org.opends.server.core;

public final class ServerContext {
    private final BackendConfigManager backendConfigManager = new BackendConfigManager();

    public BackendConfigManager getBackendConfigManager() {
        return backendConfigManager;
    }
}
