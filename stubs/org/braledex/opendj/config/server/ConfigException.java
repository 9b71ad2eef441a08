// Stand-in for the maker's config library: a configuration that is refused.
package org.braledex.opendj.config.server;

import org.braledex.i18n.LocalizableMessage;

public class ConfigException extends Exception {
    public ConfigException(LocalizableMessage message) {
        super(message.toString());
    }
}
