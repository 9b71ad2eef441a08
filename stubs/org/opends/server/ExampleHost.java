// Stand-in for the directory server host: loads the plugin and runs its hooks as the server does.
package org.opends.server;

import java.util.EnumSet;
import java.util.Set;

import org.braledex.i18n.LocalizableMessage;
import org.braledex.opendj.backstage.BackstageConnectPlugin;
import org.braledex.opendj.config.server.ConfigException;
import org.braledex.opendj.server.config.server.PluginCfg;
import org.opends.server.api.plugin.PluginType;

public final class ExampleHost {
    private ExampleHost() {
    }

    /** Takes the plugin types to configure as arguments, STARTUP and SHUTDOWN when none are given. */
    public static void main(String[] args) throws Exception {
        Set<PluginType> types = EnumSet.of(PluginType.STARTUP, PluginType.SHUTDOWN);
        if (args.length > 0) {
            types.clear();
            for (String arg : args) {
                types.add(PluginType.valueOf(arg));
            }
        }
        BackstageConnectPlugin plugin = new BackstageConnectPlugin();
        try {
            plugin.initializePlugin(types, new PluginCfg() { });
        } catch (ConfigException e) {
            System.out.println("Configuration refused: " + e.getMessage());
            return;
        }
        System.out.println("Startup goes on: " + plugin.doStartup().continueProcessing());
        plugin.doShutdown(new LocalizableMessage("The example host is stopping"));
        System.out.println("Plugin shut down");
    }
}
