/*
 * Checked failure of the retry-count and password operations, optionally wrapping the SQLException
 * or other cause.
 */
package gov.va.vba.framework.services;

public class CommonSecurityException extends Exception {
    public CommonSecurityException(String message) {
        super(message);
    }

    public CommonSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
