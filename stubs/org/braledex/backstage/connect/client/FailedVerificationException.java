// Stand-in for the maker's usage and licence client: a token that fails verification.
package org.braledex.backstage.connect.client;

public class FailedVerificationException extends Exception {
    public FailedVerificationException(String message) {
        super(message);
    }
}
