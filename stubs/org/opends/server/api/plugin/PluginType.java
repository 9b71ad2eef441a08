// Stand-in for the directory server host: the points where a plugin can hook in.
package org.opends.server.api.plugin;

public enum PluginType {
    STARTUP, SHUTDOWN, POST_CONNECT, PRE_OPERATION_SEARCH
}
