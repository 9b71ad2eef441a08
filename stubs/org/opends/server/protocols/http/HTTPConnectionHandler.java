// Stand-in for the directory server host: the HTTP listener.
package org.opends.server.protocols.http;

import org.opends.server.api.ConnectionHandler;

public class HTTPConnectionHandler extends ConnectionHandler<Object> {
    private final HttpStatistics statTracker = new HttpStatistics();

    public HTTPConnectionHandler(String configurationName) {
        super(configurationName);
    }

    public HttpStatistics getStatTracker() {
        return statTracker;
    }
}
