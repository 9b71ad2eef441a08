// Stand-in for the directory server host: the base class of its plugins.
package org.opends.server.api.plugin;

import java.util.Set;

import org.braledex.i18n.LocalizableMessage;
import org.braledex.opendj.config.server.ConfigException;
import org.braledex.opendj.server.config.server.PluginCfg;
import org.opends.server.types.InitializationException;

public abstract class DirectoryServerPlugin<T extends PluginCfg> {
    public abstract void initializePlugin(Set<PluginType> pluginTypes, T configuration)
            throws ConfigException, InitializationException;

    public abstract PluginResult.Startup doStartup();

    public abstract void doShutdown(LocalizableMessage reason);
}
