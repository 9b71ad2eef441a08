// Stand-in for the directory server host: a listener that takes client requests.
package org.opends.server.api;

public abstract class ConnectionHandler<C> {
    private final String configurationName;

    protected ConnectionHandler(String configurationName) {
        this.configurationName = configurationName;
    }

    public String getConfigurationName() {
        return configurationName;
    }
}
