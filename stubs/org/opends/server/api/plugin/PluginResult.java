// Stand-in for the directory server host: what a plugin's hook tells the server.
package org.opends.server.api.plugin;

public final class PluginResult {
    private PluginResult() {
    }

    public static final class Startup {
        private final boolean continueProcessing;

        private Startup(boolean continueProcessing) {
            this.continueProcessing = continueProcessing;
        }

        public static Startup continueStartup() {
            return new Startup(true);
        }

        public boolean continueProcessing() {
            return continueProcessing;
        }
    }
}
