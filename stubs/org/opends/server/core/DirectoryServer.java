// Stand-in for the directory server host: where it registers its connection handlers and backends.
package org.opends.server.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opends.server.api.ConnectionHandler;

public final class DirectoryServer {
    private static final DirectoryServer INSTANCE = new DirectoryServer();
    private static final List<ConnectionHandler<?>> CONNECTION_HANDLERS = new CopyOnWriteArrayList<>();
    private final ServerContext serverContext = new ServerContext();

    private DirectoryServer() {
    }

    public static DirectoryServer getInstance() {
        return INSTANCE;
    }

    public static List<ConnectionHandler<?>> getConnectionHandlers() {
        return CONNECTION_HANDLERS;
    }

    public ServerContext getServerContext() {
        return serverContext;
    }
}
