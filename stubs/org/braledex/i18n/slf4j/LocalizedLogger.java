// Stand-in for the maker's i18n library: logs localized messages through SLF4J.
package org.braledex.i18n.slf4j;

import org.braledex.i18n.LocalizableMessageDescriptor.Arg0;
import org.braledex.i18n.LocalizableMessageDescriptor.Arg1;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LocalizedLogger {
    private final Logger logger;

    private LocalizedLogger(Logger logger) {
        this.logger = logger;
    }

    public static LocalizedLogger getLoggerForThisClass() {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        return new LocalizedLogger(LoggerFactory.getLogger(caller));
    }

    public void trace(Arg0 descriptor) {
        logger.trace("{}", descriptor.get());
    }

    public <T1> void trace(Arg1<T1> descriptor, T1 a1) {
        logger.trace("{}", descriptor.get(a1));
    }

    public void error(Arg0 descriptor) {
        logger.error("{}", descriptor.get());
    }
}
