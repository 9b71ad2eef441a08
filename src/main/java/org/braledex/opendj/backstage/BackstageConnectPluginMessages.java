package org.braledex.opendj.backstage;

import org.braledex.i18n.LocalizableMessageDescriptor;

/**
 * Message catalog for this plugin. Each descriptor pairs a key with an ordinal, and the key ends
 * with that same number, as in ERR_NO_JWT_FOUND_3 with 3, so keep the two in step when adding
 * entries. Arg0 descriptors take no argument in get(), and Arg1 descriptors take exactly one. The
 * plugin fills that argument with a plugin type or an exception's localized message.
 */
public final class BackstageConnectPluginMessages {

    /**
     * Base name of the resource bundle that every descriptor here resolves its key against. Moving
     * or renaming the bundle means changing this string.
     */
    private static final String RESOURCE = "org.braledex.opendj.backstage.backstage_connect_plugin";

    /** Prevent instantiation. */
    private BackstageConnectPluginMessages() { }

    /**
     * Retrieves the name of the resource bundle associated with this message catalog.
     *
     * @return  The name of the resource bundle associated with this message catalog.
     */
    public static String resourceName() { return RESOURCE; }

    /**
     * The template for message ERR_INITIALIZE_PLUGIN.
     */
    public static final LocalizableMessageDescriptor.Arg1<Object> ERR_INITIALIZE_PLUGIN
        = new LocalizableMessageDescriptor.Arg1<Object>(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_INITIALIZE_PLUGIN_1", 1);

    /**
     * The template for message ERR_READING_CUSTOMER_JWT.
     */
    public static final LocalizableMessageDescriptor.Arg1<Object> ERR_READING_CUSTOMER_JWT
        = new LocalizableMessageDescriptor.Arg1<Object>(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_READING_CUSTOMER_JWT_2", 2);

    /**
     * The template for message ERR_NO_JWT_FOUND.
     */
    public static final LocalizableMessageDescriptor.Arg0 ERR_NO_JWT_FOUND
        = new LocalizableMessageDescriptor.Arg0(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_NO_JWT_FOUND_3", 3);

    /**
     * The template for message ERR_JWT_TOKEN_VERIFICATION_FAILED.
     */
    public static final LocalizableMessageDescriptor.Arg1<Object> ERR_JWT_TOKEN_VERIFICATION_FAILED
        = new LocalizableMessageDescriptor.Arg1<Object>(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_JWT_TOKEN_VERIFICATION_FAILED_4", 4);

    /**
     * The template for message INFO_BACKSTAGE_CONNECT_STARTED.
     */
    public static final LocalizableMessageDescriptor.Arg0 INFO_BACKSTAGE_CONNECT_STARTED
        = new LocalizableMessageDescriptor.Arg0(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "INFO_BACKSTAGE_CONNECT_STARTED_5", 5);

    /**
     * The template for message ERR_BACKSTAGE_CONNECT_RUNTIME_EXCEPTION.
     */
    public static final LocalizableMessageDescriptor.Arg1<Object> ERR_BACKSTAGE_CONNECT_RUNTIME_EXCEPTION
        = new LocalizableMessageDescriptor.Arg1<Object>(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_BACKSTAGE_CONNECT_RUNTIME_EXCEPTION_6", 6);

    /**
     * The template for message ERR_BACKSTAGE_CONNECT_SERVICE_SHUTDOWN.
     */
    public static final LocalizableMessageDescriptor.Arg1<Object> ERR_BACKSTAGE_CONNECT_SERVICE_SHUTDOWN
        = new LocalizableMessageDescriptor.Arg1<Object>(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_BACKSTAGE_CONNECT_SERVICE_SHUTDOWN_7", 7);

    /**
     * The template for message ERR_INVALID_LICENSE_KEY.
     */
    public static final LocalizableMessageDescriptor.Arg0 ERR_INVALID_LICENSE_KEY
        = new LocalizableMessageDescriptor.Arg0(BackstageConnectPluginMessages.class, RESOURCE,
                                                        "ERR_INVALID_LICENSE_KEY_8", 8);

}
