/*
 * Checks the plugin that connects the directory server to the backstage connect usage service:
 * which plugin types initializePlugin accepts, what startup logs for each kind of token resource,
 * that shutdown stays silent with no service, which metrics collectMetrics builds from the
 * registered backends and connection handlers, and that every message constant resolves through
 * its bundle. The tests read the log by swapping System.err, write a token file into the root of
 * the test class path, and add to the server's shared backend and handler lists. The helpers and
 * the metrics test undo each of these changes in finally blocks.
 */
package org.braledex.opendj.backstage;

import static org.braledex.opendj.backstage.BackstageConnectPluginMessages.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.braledex.i18n.LocalizableMessage;
import org.braledex.i18n.LocalizableMessageDescriptor.Arg0;
import org.braledex.i18n.LocalizableMessageDescriptor.Arg1;
import org.braledex.opendj.config.server.ConfigException;
import org.opends.server.api.Backend;
import org.opends.server.api.ConnectionHandler;
import org.opends.server.api.LocalBackend;
import org.opends.server.api.plugin.PluginType;
import org.opends.server.core.DirectoryServer;
import org.opends.server.protocols.http.HTTPConnectionHandler;
import org.opends.server.protocols.ldap.LDAPConnectionHandler;
import org.junit.jupiter.api.Test;

/** Surefire sets BACKSTAGE_CONNECT_JWT to a malformed token for these tests. */
class BackstageConnectPluginTest {

    /**
     * Expected shape of one captured log line, with the level and the message filled in by
     * String.format; it matches only when the logging thread is named main.
     */
    private static final String LOGGER = "[main] %s " + BackstageConnectPlugin.class.getName() + " - %s";

    /**
     * JUnit Jupiter creates a new test instance for each test method by default, so each test
     * starts with an unused plugin.
     */
    private final BackstageConnectPlugin plugin = new BackstageConnectPlugin();

    @Test
    void acceptsStartupAndShutdownAndRefusesOtherTypes() throws Exception {
        // The configuration is null in both calls, so these checks cover only the rule on plugin
        // types.
        plugin.initializePlugin(EnumSet.of(PluginType.STARTUP, PluginType.SHUTDOWN), null);
        // Any type other than STARTUP and SHUTDOWN is refused, even next to allowed ones, and the
        // refusal's message names that type.
        ConfigException refusal = assertThrows(ConfigException.class,
                () -> plugin.initializePlugin(EnumSet.of(PluginType.STARTUP, PluginType.POST_CONNECT), null));
        assertEquals(ERR_INITIALIZE_PLUGIN.get(PluginType.POST_CONNECT).toString(), refusal.getMessage());
    }

    @Test
    void startupGoesOnWhateverTheTokenAndTheResourceWinsOverTheEnvironment() throws Exception {
        // With no resource the environment's malformed token is used, so the shape check fails and
        // only a TRACE line follows; startupLog still asserts that startup goes on.
        assertEquals(String.format(LOGGER, "TRACE", ERR_BACKSTAGE_CONNECT_RUNTIME_EXCEPTION.get(
                "A token has three dot-separated parts")), startupLog(null));
        // This text splits on dots into three parts, so the shape check passes and signature
        // verification fails instead, giving an ERROR about the licence key and then a TRACE with
        // the cause.
        assertEquals(String.format(LOGGER, "ERROR", ERR_INVALID_LICENSE_KEY.get()) + "\n"
                + String.format(LOGGER, "TRACE", ERR_JWT_TOKEN_VERIFICATION_FAILED.get(
                        "No trusted key verifies the token's signature")), startupLog("a.b.c\nnot-a-jwt"));
        // An empty resource still takes precedence over the malformed environment token: the log
        // reports that no token was found, not a shape error.
        assertEquals(String.format(LOGGER, "TRACE", ERR_NO_JWT_FOUND.get()), startupLog(""));
    }

    @Test
    void shutdownWithoutAServiceDoesNothing() {
        // Without a successful startup there is no service to stop, so nothing may reach
        // System.err.
        assertEquals("", captureLog(() -> plugin.doShutdown(new LocalizableMessage("stopping"))));
    }

    @Test
    void metricsReportPublicLocalBackendsAndLdapAndHttpRequests() throws Exception {
        // The test adds to the lists returned here and clears them afterwards, so it relies on
        // them being the registries that collectMetrics reads.
        List<Backend<?>> backends =
                DirectoryServer.getInstance().getServerContext().getBackendConfigManager().getAllBackends();
        List<ConnectionHandler<?>> handlers = DirectoryServer.getConnectionHandlers();
        // Only this public local backend shows up in the expected output, as a type and an entry
        // count of 2; the non-public "schema" backend and the plain "proxy" Backend yield nothing.
        LocalBackend<Object> userRoot = new LocalBackend<>("userRoot", true);
        userRoot.addEntry("dc=example,dc=com");
        userRoot.addEntry("ou=People,dc=example,dc=com");
        // The metric key comes from the configuration name, lower-cased, with spaces and dots
        // turned into hyphens: "LDAP Port 1.389" gives "ldap-port-1-389".
        LDAPConnectionHandler ldap = new LDAPConnectionHandler("LDAP Port 1.389");
        // Five requests give a total of 5, bind 1, search 2 and modifyDN 1 (reported as
        // modify-dn); unbind has no key of its own but counts in the total.
        for (String operation : List.of("bind", "search", "search", "modifyDN", "unbind")) {
            ldap.getStatTracker().requestReceived(operation);
        }
        HTTPConnectionHandler http = new HTTPConnectionHandler("HTTP Connection Handler");
        // One GET and one PATCH make a total of 2, and the other supported methods report 0.
        http.getStatTracker().requestReceived("GET");
        http.getStatTracker().requestReceived("PATCH");
        backends.addAll(List.of(userRoot, new LocalBackend<>("schema", false), new Backend<>("proxy")));
        handlers.addAll(List.of(ldap, http));
        try {
            // collectMetrics is private and reached by reflection, so renaming it breaks this test
            // at run time, not at compile time.
            Method collectMetrics = BackstageConnectPlugin.class.getDeclaredMethod("collectMetrics");
            collectMetrics.setAccessible(true);
            String ldapKey = "network.listener.ldap-port-1-389.request";
            String httpKey = "network.listener.http-connection-handler.request";
            // The order matters because the list's toString is compared: backend metrics first,
            // then the LDAP total before its per-operation counts, then the HTTP per-method counts
            // before the HTTP total.
            assertEquals("[{_id=backend.userroot.type, value=local}, {_id=backend.userroot.entry, count=2}, "
                    + "{_id=" + ldapKey + ", count=5}, {_id=" + ldapKey + ".add, count=0}, "
                    + "{_id=" + ldapKey + ".bind, count=1}, {_id=" + ldapKey + ".compare, count=0}, "
                    + "{_id=" + ldapKey + ".delete, count=0}, {_id=" + ldapKey + ".extended, count=0}, "
                    + "{_id=" + ldapKey + ".modify, count=0}, {_id=" + ldapKey + ".modify-dn, count=1}, "
                    + "{_id=" + ldapKey + ".search, count=2}, {_id=" + httpKey + ".DELETE, count=0}, "
                    + "{_id=" + httpKey + ".GET, count=1}, {_id=" + httpKey + ".PATCH, count=1}, "
                    + "{_id=" + httpKey + ".POST, count=0}, {_id=" + httpKey + ".PUT, count=0}, "
                    + "{_id=" + httpKey + ", count=2}]", collectMetrics.invoke(plugin).toString());
        } finally {
            // Empties the shared lists even when the assertion fails, so later tests see none of
            // these backends or handlers.
            backends.clear();
            handlers.clear();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyMessageResolvesThroughTheBundleWithItsArgument() throws Exception {
        Set<String> texts = new HashSet<>();
        // getFields returns every public field, so each one must be a static Arg0 or Arg1
        // descriptor, or field.get(null) or the cast fails.
        for (Field field : BackstageConnectPluginMessages.class.getFields()) {
            Object descriptor = field.get(null);
            // Arg1 descriptors get the marker "ARGUMENT", so the next check proves that their text
            // really inserts the argument.
            String text = descriptor instanceof Arg0 ? ((Arg0) descriptor).get().toString()
                    : ((Arg1<Object>) descriptor).get("ARGUMENT").toString();
            assertTrue(descriptor instanceof Arg0 || text.contains("ARGUMENT"), field.getName());
            texts.add(text);
        }
        // A bundle key with no constant, or two constants resolving to the same text, makes these
        // counts differ.
        assertEquals(ResourceBundle.getBundle(resourceName()).keySet().size(), texts.size());
    }

    /** Runs startup with the given bundled token resource, none when null, and returns its log. */
    private String startupLog(String resource) throws Exception {
        // Path.of needs the class path root to be a directory; for a jar URL it would fail.
        Path jwt = Path.of(getClass().getResource("/").toURI()).resolve("backstage-connect.jwt");
        // With null nothing is written, and the finally below removes the file after every call,
        // so a later null call starts without one.
        if (resource != null) {
            Files.writeString(jwt, resource);
        }
        try {
            // strip drops the trailing newline, so a two-line log compares against expected lines
            // joined by one "\n"; startup must continue whatever the token.
            return captureLog(() -> assertTrue(plugin.doStartup().continueProcessing())).strip();
        } finally {
            Files.deleteIfExists(jwt);
        }
    }

    private static String captureLog(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer as it is written, so the buffer is
        // complete by the time action returns.
        System.setErr(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            // Restored even when action throws, so an AssertionError inside it does not leave
            // later output swallowed.
            System.setErr(err);
        }
        // Decoded with the platform's default charset, as ByteArrayOutputStream.toString() does.
        return log.toString();
    }
}
