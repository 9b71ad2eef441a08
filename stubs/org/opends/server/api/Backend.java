// Stand-in for the directory server host: a backend that serves part of the directory.
package org.opends.server.api;

public class Backend<C> {
    private final String backendID;

    public Backend(String backendID) {
        this.backendID = backendID;
    }

    public String getBackendID() {
        return backendID;
    }
}
