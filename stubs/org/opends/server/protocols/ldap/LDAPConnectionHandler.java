// Stand-in for the directory server host: the LDAP listener.
package org.opends.server.protocols.ldap;

import org.opends.server.api.ConnectionHandler;

public class LDAPConnectionHandler extends ConnectionHandler<Object> {
    private final LdapStatistics statTracker = new LdapStatistics();

    public LDAPConnectionHandler(String configurationName) {
        super(configurationName);
    }

    public LdapStatistics getStatTracker() {
        return statTracker;
    }
}
