// Stand-in for the maker's config library: a plugin's configuration.
package org.braledex.opendj.server.config.server;

public interface PluginCfg {
}
