// Stand-in for the directory server host: the version of the running server.
package org.opends.server.util;

public final class BuildVersion {
    private static final BuildVersion BINARY_VERSION = new BuildVersion("1.0.0");
    private final String version;

    private BuildVersion(String version) {
        this.version = version;
    }

    public static BuildVersion binaryVersion() {
        return BINARY_VERSION;
    }

    @Override
    public String toString() {
        return version;
    }
}
