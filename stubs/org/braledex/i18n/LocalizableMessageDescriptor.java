// Stand-in for the maker's i18n library: a message template whose text is a resource bundle's entry.
package org.braledex.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public abstract class LocalizableMessageDescriptor {
    private final Class<?> owner;
    private final String resource;
    private final String key;

    LocalizableMessageDescriptor(Class<?> owner, String resource, String key) {
        this.owner = owner;
        this.resource = resource;
        this.key = key;
    }

    LocalizableMessage message(Object... args) {
        ResourceBundle bundle = ResourceBundle.getBundle(resource, Locale.getDefault(), owner.getClassLoader());
        return new LocalizableMessage(String.format(bundle.getString(key), args));
    }

    public static final class Arg0 extends LocalizableMessageDescriptor {
        public Arg0(Class<?> owner, String resource, String key, int ordinal) {
            super(owner, resource, key);
        }

        public LocalizableMessage get() {
            return message();
        }
    }

    public static final class Arg1<T1> extends LocalizableMessageDescriptor {
        public Arg1(Class<?> owner, String resource, String key, int ordinal) {
            super(owner, resource, key);
        }

        public LocalizableMessage get(T1 a1) {
            return message(a1);
        }
    }
}
