/*
 * Reads and updates user rows of SECURITY_USER over JDBC. Each public method opens its own
 * connection through connect and closes it on return; connect runs the schema script on the first
 * successful connection in the JVM. SQL failures are rethrown as the method's declared exception
 * with the SQLException as cause. An unknown user id is reported with the same type and no cause.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.domain.vo.ValueObject;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;
import gov.va.vba.framework.services.CommonSecurityException;
import gov.va.vba.framework.services.TuxedoException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stateless session bean of the security service, over the SECURITY_USER table of the security
 * store. The store's JDBC URL is the system property security.jdbc.url.
 */
public class SecuritySessionEJB {
    /**
     * Read on every connect, so a change applies to the next call. When unset, it falls back to a
     * file-based H2 database named security in the working directory.
     */
    public static final String JDBC_URL_PROPERTY = "security.jdbc.url";
    /**
     * Rule numbers that key changePassword's result map.
     */
    public static final byte WRONG_CURRENT_PASSWORD = 1;
    public static final byte CONFIRMATION_MISMATCH = 2;
    public static final byte PASSWORD_NOT_CHANGED = 3;

    /**
     * Shared by all instances under the class lock. It is set only after the script succeeds, so a
     * failed run is retried on the next connect.
     */
    private static boolean schemaApplied;

    /**
     * Increments the count and reads it back on the same connection; a stored 1 returns 2.
     */
    public int updateRetryCount(ValueObject user) throws CommonSecurityException {
        String userId = user.getUserId();
        try (Connection connection = connect();
                PreparedStatement update = connection.prepareStatement(
                        "UPDATE SECURITY_USER SET RETRY_COUNT = RETRY_COUNT + 1 WHERE USER_ID = ?");
                PreparedStatement select = connection.prepareStatement(
                        "SELECT RETRY_COUNT FROM SECURITY_USER WHERE USER_ID = ?")) {
            update.setString(1, userId);
            // No updated row means no such USER_ID, and this is reported before the select runs.
            if (update.executeUpdate() == 0) {
                throw new CommonSecurityException("No such user: " + userId);
            }
            select.setString(1, userId);
            try (ResultSet row = select.executeQuery()) {
                row.next();
                return row.getInt(1);
            }
        } catch (SQLException e) {
            throw new CommonSecurityException("Cannot update the retry count of " + userId, e);
        }
    }

    /**
     * passwords holds the current password, the new one and its confirmation. Returns a message for
     * each rule broken, keyed by its number; the new password is stored only when none is.
     */
    public Map<Byte, String> changePassword(ValueObject user, String[] passwords) throws CommonSecurityException {
        String userId = user.getUserId();
        String current = passwords[0];
        String newPassword = passwords[1];
        Map<Byte, String> messages = new TreeMap<>();
        try (Connection connection = connect();
                PreparedStatement select = connection.prepareStatement(
                        "SELECT PASSWORD FROM SECURITY_USER WHERE USER_ID = ?")) {
            select.setString(1, userId);
            try (ResultSet row = select.executeQuery()) {
                if (!row.next()) {
                    throw new CommonSecurityException("No such user: " + userId);
                }
                if (!row.getString(1).equals(current)) {
                    messages.put(WRONG_CURRENT_PASSWORD, "The current password is not correct.");
                }
            }
            if (!newPassword.equals(passwords[2])) {
                messages.put(CONFIRMATION_MISMATCH, "The new password and its confirmation do not match.");
            }
            // Compares with the typed current password, not the stored one, so this rule can fire
            // alongside rule 1.
            if (newPassword.equals(current)) {
                messages.put(PASSWORD_NOT_CHANGED, "The new password must differ from the current one.");
            }
            if (messages.isEmpty()) {
                try (PreparedStatement update = connection.prepareStatement(
                        "UPDATE SECURITY_USER SET PASSWORD = ? WHERE USER_ID = ?")) {
                    update.setString(1, newPassword);
                    update.setString(2, userId);
                    update.executeUpdate();
                }
            }
            return messages;
        } catch (SQLException e) {
            throw new CommonSecurityException("Cannot change the password of " + userId, e);
        }
    }

    /**
     * The profile carries the requested id; station and level come from the row.
     */
    public TuxedoSecurityProfile getSecurityProfile(ServiceVO user) throws TuxedoException {
        String userId = user.getUserId();
        try (Connection connection = connect();
                PreparedStatement select = connection.prepareStatement(
                        "SELECT STATION_ID, SECURITY_LEVEL FROM SECURITY_USER WHERE USER_ID = ?")) {
            select.setString(1, userId);
            try (ResultSet row = select.executeQuery()) {
                if (!row.next()) {
                    throw new TuxedoException("No such user: " + userId);
                }
                return new TuxedoSecurityProfile(userId, row.getString(1), row.getInt(2));
            }
        } catch (SQLException e) {
            throw new TuxedoException("Cannot read the security profile of " + userId, e);
        }
    }

    /**
     * Connects to the security store, applying its schema on the first connection.
     */
    private static Connection connect() throws SQLException {
        // The connection opens before the lock, so a bad URL fails without touching schemaApplied.
        Connection connection = DriverManager.getConnection(System.getProperty(JDBC_URL_PROPERTY, "jdbc:h2:./security"));
        synchronized (SecuritySessionEJB.class) {
            if (!schemaApplied) {
                try (InputStream schema = SecuritySessionEJB.class.getResourceAsStream("/security-schema.sql");
                        Statement statement = connection.createStatement()) {
                    // The script runs as one statement string. It also runs on a store that
                    // already has the table whenever a fresh JVM connects.
                    statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
                } catch (IOException | SQLException e) {
                    // Closes the connection the caller will never receive, then reports the
                    // failure.
                    connection.close();
                    throw new SQLException("Cannot apply the security schema", e);
                }
                schemaApplied = true;
            }
        }
        return connection;
    }
}
