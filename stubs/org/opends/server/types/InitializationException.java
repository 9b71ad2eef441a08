// Stand-in for the directory server host: a component that fails to initialize.
package org.opends.server.types;

public class InitializationException extends Exception {
}
