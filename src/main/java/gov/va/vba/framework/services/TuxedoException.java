/*
 * Checked failure of the security profile lookup, with an optional underlying cause.
 */
package gov.va.vba.framework.services;

public class TuxedoException extends Exception {
    public TuxedoException(String message) {
        super(message);
    }

    public TuxedoException(String message, Throwable cause) {
        super(message, cause);
    }
}
