/*
 * Reports directory server usage to a remote usage service: at startup the plugin reads a JWT and,
 * if one is found, builds and starts a BackstageConnectUsageService, handing it collectMetrics as
 * the source of usage data. collectMetrics builds a JSON array of flat objects, each keyed by a
 * dotted "_id" and carrying either a "count" or a "value". It covers public local backends plus
 * LDAP and HTTP connection handlers. The backstageService field is the only state shared across
 * calls: it is assigned in doStartup and read in doShutdown, which does nothing if startup never
 * created it.
 */
package org.braledex.opendj.backstage;

import static org.braledex.i18n.slf4j.LocalizedLogger.getLoggerForThisClass;
import static org.braledex.json.JsonValue.field;
import static org.braledex.json.JsonValue.json;
import static org.braledex.json.JsonValue.object;
import static org.braledex.opendj.backstage.BackstageConnectPluginMessages.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.braledex.backstage.connect.client.BackstageConnectUsageService;
import org.braledex.backstage.connect.client.FailedVerificationException;
import org.braledex.i18n.LocalizableMessage;
import org.braledex.i18n.slf4j.LocalizedLogger;
import org.braledex.json.JsonValue;
import org.braledex.opendj.config.server.ConfigException;
import org.braledex.opendj.server.config.server.PluginCfg;
import org.opends.server.api.Backend;
import org.opends.server.api.ConnectionHandler;
import org.opends.server.api.LocalBackend;
import org.opends.server.api.plugin.DirectoryServerPlugin;
import org.opends.server.api.plugin.PluginResult.Startup;
import org.opends.server.api.plugin.PluginType;
import org.opends.server.core.BackendConfigManager;
import org.opends.server.core.DirectoryServer;
import org.opends.server.protocols.http.HTTPConnectionHandler;
import org.opends.server.protocols.http.HttpStatistics;
import org.opends.server.protocols.ldap.LDAPConnectionHandler;
import org.opends.server.protocols.ldap.LdapStatistics;
import org.opends.server.types.InitializationException;
import org.opends.server.util.BuildVersion;

/**
 * Connects to the Backstage Connect service to report OpenDJ usage telemetry data.
 */
public class BackstageConnectPlugin extends DirectoryServerPlugin<PluginCfg> {

    private static final LocalizedLogger logger = getLoggerForThisClass();
    /**
     * Field names shared by every metric object; "count" holds a long counter, "value" holds a
     * string.
     */
    private static final String ID_FIELD = "_id";
    private static final String COUNT_FIELD = "count";
    private static final String VALUE_FIELD = "value";
    /**
     * Stays null when no JWT was found or the service constructor threw, which is why doShutdown
     * checks for null.
     */
    private BackstageConnectUsageService backstageService;

    /**
     * Create an instance of the plugin.
     */
    public BackstageConnectPlugin() {
        // Nothing to do just yet.
    }

    /**
     * Only STARTUP and SHUTDOWN registrations are accepted; the first other type aborts
     * initialization with a ConfigException, while an empty set passes.
     */
    @Override
    public void initializePlugin(Set<PluginType> pluginTypes, PluginCfg configuration)
            throws ConfigException, InitializationException {
        for (PluginType type : pluginTypes) {
            switch (type) {
            case STARTUP:
            case SHUTDOWN:
                break;
            default:
                throw new ConfigException(ERR_INITIALIZE_PLUGIN.get(type));
            }
        }
    }

    /**
     * Every path, including missing JWT, failed verification and runtime errors, only logs and
     * returns continueStartup, so the directory server starts whatever happens here.
     */
    @Override
    public Startup doStartup() {
        String backstageConnectJwt = findCustomerJwt();
        if (backstageConnectJwt == null) {
            logger.trace(ERR_NO_JWT_FOUND);
        } else  {
            try {
                // If startup() below throws, the field already holds the constructed service, so
                // doShutdown will still call shutdown on it.
                backstageService = new BackstageConnectUsageService(
                        "OpenDJ",
                        BuildVersion.binaryVersion().toString(),
                        backstageConnectJwt,
                        Clock.systemDefaultZone(),
                        this::collectMetrics);
                backstageService.startup();
                logger.trace(INFO_BACKSTAGE_CONNECT_STARTED);
            } catch (FailedVerificationException e) {
                // A failed verification is the one case logged at error level; the detail of the
                // failure goes only to trace.
                logger.error(ERR_INVALID_LICENSE_KEY);
                logger.trace(ERR_JWT_TOKEN_VERIFICATION_FAILED, e.getLocalizedMessage());
            } catch (RuntimeException e) {
                logger.trace(ERR_BACKSTAGE_CONNECT_RUNTIME_EXCEPTION, e.getLocalizedMessage());
            }
        }
        return Startup.continueStartup();
    }

    @Override
    public void doShutdown(LocalizableMessage reason) {
        // Runtime errors from the service are logged at trace level and swallowed so server
        // shutdown continues.
        if (backstageService != null) {
            try {
                backstageService.shutdown();
            } catch (RuntimeException e) {
                logger.trace(ERR_BACKSTAGE_CONNECT_SERVICE_SHUTDOWN, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns null when the resource exists but is empty (readLine yields null) or cannot be read,
     * and when the resource is absent and the environment variable is unset.
     */
    private String findCustomerJwt() {
        InputStream stream = getClass().getResourceAsStream("/backstage-connect.jwt");
        if (stream == null) {
            // The environment variable is consulted only when the classpath resource is absent; a
            // present but unreadable resource does not fall back to it.
            return System.getenv("BACKSTAGE_CONNECT_JWT");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            // Only the first line is used, so anything after the token on later lines is ignored.
            return reader.readLine();
        } catch (IOException e) {
            logger.trace(ERR_READING_CUSTOMER_JWT, e.getLocalizedMessage());
        }
        return null;
    }

    private JsonValue collectMetrics() {
        List<JsonValue> allMetrics = new ArrayList<>();

        addLocalBackendsMetrics(allMetrics);

        // Handlers that are neither LDAP nor HTTP contribute nothing.
        for (ConnectionHandler<?> connectionHandler : DirectoryServer.getConnectionHandlers()) {
            if (connectionHandler instanceof LDAPConnectionHandler) {
                addLdapConnectionHandlerMetrics((LDAPConnectionHandler) connectionHandler, allMetrics);
            } else if (connectionHandler instanceof HTTPConnectionHandler) {
                addHttpConnectionHandlerMetrics((HTTPConnectionHandler) connectionHandler, allMetrics);
            }
        }

        return JsonValue.json(allMetrics);
    }

    /**
     * Adds two objects per public local backend: a ".type" entry carrying a value and an ".entry"
     * entry carrying the entry count. Non-local and non-public backends are skipped.
     */
    private void addLocalBackendsMetrics(List<JsonValue> metrics) {
        BackendConfigManager backendConfigManager = DirectoryServer.getInstance().getServerContext().getBackendConfigManager();
        for (Backend<?> backend : backendConfigManager.getAllBackends()) {
            if (!(backend instanceof LocalBackend)) {
                continue;
            }

            final LocalBackend<?> localBackend = (LocalBackend<?>) backend;
            if (localBackend.isPublicBackend()) {
                String key = "backend." + format(backend.getBackendID());
                // Every "Backend" substring is removed before formatting, e.g. a class named
                // MemoryBackend gives "memory", and backend ID "userRoot" gives key
                // "backend.userroot".
                String backendType = format(localBackend.getClass().getSimpleName().replace("Backend", ""));

                metrics.add(json(object(
                        field(ID_FIELD, key + ".type"),
                        field(VALUE_FIELD, backendType)
                )));

                addRequestCountObject(metrics, key + ".entry", localBackend.getEntryCount());
            }
        }
    }

    /**
     * Emits nine count objects, with the overall total under the bare key first and then one per
     * operation type under key suffixes.
     */
    private void addLdapConnectionHandlerMetrics(LDAPConnectionHandler ldapConHandler, List<JsonValue> metrics) {
        final String key = connectionHandlerRequestKey(ldapConHandler.getConfigurationName());
        final LdapStatistics statistics = ldapConHandler.getStatTracker();

        addRequestCountObject(metrics, key, statistics.getAllRequests());
        addRequestCountObject(metrics, key + ".add", statistics.getAddRequests());
        addRequestCountObject(metrics, key + ".bind", statistics.getBindRequests());
        addRequestCountObject(metrics, key + ".compare", statistics.getCompareRequests());
        addRequestCountObject(metrics, key + ".delete", statistics.getDeleteRequests());
        addRequestCountObject(metrics, key + ".extended", statistics.getExtendedRequests());
        addRequestCountObject(metrics, key + ".modify", statistics.getModifyRequests());
        addRequestCountObject(metrics, key + ".modify-dn", statistics.getModifyDnRequests());
        addRequestCountObject(metrics, key + ".search", statistics.getSearchRequests());
    }

    private void addHttpConnectionHandlerMetrics(HTTPConnectionHandler httpConHandler, List<JsonValue> metrics) {
        final String key = connectionHandlerRequestKey(httpConHandler.getConfigurationName());
        final HttpStatistics statistics = httpConHandler.getStatTracker();

        // Per-method counts are added first and the overall total last, the reverse of the LDAP
        // ordering.
        HttpStatistics.SUPPORTED_HTTP_METHODS.forEach(
                method -> addRequestCountObject(metrics, key + "." + method, statistics.getRequestCount(method)));
        addRequestCountObject(metrics, key, statistics.getAllRequestsCount());
    }

    /**
     * E.g. a handler named "LDAP Connection Handler" yields
     * "network.listener.ldap-connection-handler.request".
     */
    private String connectionHandlerRequestKey(String connectionHandlerConfigurationName) {
        return "network.listener." + format(connectionHandlerConfigurationName) + ".request";
    }

    private void addRequestCountObject(List<JsonValue> metrics, String key, long countValue) {
        metrics.add(json(object(
                field(ID_FIELD, key),
                field(COUNT_FIELD, countValue)
        )));
    }

    /**
     * Dots and spaces become hyphens so a name cannot add extra segments to the dot-separated key.
     * Lowercasing with Locale.ROOT keeps the result independent of the server's default locale,
     * e.g. "HTTP.v2 Handler" becomes "http-v2-handler".
     */
    private String format(String text) {
        return text.replace(".", "-").replace(" ", "-").toLowerCase(Locale.ROOT);
    }
}
