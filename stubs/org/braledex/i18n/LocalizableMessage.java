// Stand-in for the maker's i18n library: a message's text.
package org.braledex.i18n;

public final class LocalizableMessage {
    private final String text;

    public LocalizableMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
