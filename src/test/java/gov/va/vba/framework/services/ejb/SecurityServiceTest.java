/*
 * Checks the security operations through the local and remote business objects of
 * SecurityService_97njh8_Impl. They run against the store named by the security.jdbc.url property,
 * which must be set for the run. Each test starts from a single row: JDOE with password old,
 * station 317 and level 4. Beyond normal results, it checks how failures reach callers: declared
 * exceptions, SQL errors wrapped as causes, and unchecked failures that the local and remote views
 * expect in different forms.
 */
package gov.va.vba.framework.services.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;
import gov.va.vba.framework.services.CommonSecurityException;
import gov.va.vba.framework.services.TuxedoException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.rmi.UnexpectedException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.ejb.EJBException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.ejb.container.internal.StatelessEJBObject;

class SecurityServiceTest {
    /**
     * Read once when the class loads, so a test that changes the property can restore it from
     * here.
     */
    private static final String URL = System.getProperty(SecuritySessionEJB.JDBC_URL_PROPERTY);

    private SecurityService_97njh8_CommonSecurityServiceImpl local;
    private SecurityService_97njh8_CommonSecurityServiceRemoteImpl remote;

    @BeforeEach
    void deployAndAddUser() throws Exception {
        local = StatelessEJBObject.deploy(new SecurityService_97njh8_CommonSecurityServiceImpl(), SecurityService_97njh8_Impl::new);
        remote = StatelessEJBObject.deploy(new SecurityService_97njh8_CommonSecurityServiceRemoteImpl(), SecurityService_97njh8_Impl::new);
        try (Connection connection = DriverManager.getConnection(URL);
                PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO SECURITY_USER (USER_ID, PASSWORD, STATION_ID, SECURITY_LEVEL) VALUES (?, ?, ?, ?)")) {
            // Emptying the table first keeps counts and passwords from one test out of the next.
            connection.createStatement().execute("DELETE FROM SECURITY_USER");
            insert.setString(1, "JDOE");
            insert.setString(2, "old");
            insert.setString(3, "317");
            insert.setInt(4, 4);
            insert.executeUpdate();
        }
    }

    private static ServiceVO user(String userId) {
        ServiceVO user = new ServiceVO();
        user.setUserId(userId);
        return user;
    }

    /**
     * Reads the first row, which is JDOE's since setup leaves only one. Numeric columns come back
     * as text, hence 2 as a string.
     */
    private static String stored(String column) throws SQLException {
        try (Connection connection = DriverManager.getConnection(URL);
                ResultSet row = connection.createStatement().executeQuery("SELECT " + column + " FROM SECURITY_USER")) {
            row.next();
            return row.getString(1);
        }
    }

    @Test
    void updateRetryCountAddsOneThroughEachView() throws Exception {
        // Both views update the same row: the local call takes the count to 1, then the remote
        // call to 2.
        assertEquals(1, local.updateRetryCount(user("JDOE")));
        assertEquals(2, remote.updateRetryCount(user("JDOE")));
        assertEquals("2", stored("RETRY_COUNT"));
    }

    @Test
    void changePasswordStoresTheNewPasswordThroughEachView() throws Exception {
        assertEquals(Map.of(), local.changePassword(user("JDOE"), new String[] { "old", "new", "new" }));
        // Uses new as the current password because the local call just stored it.
        assertEquals(Map.of(), remote.changePassword(user("JDOE"), new String[] { "new", "newer", "newer" }));
        assertEquals("newer", stored("PASSWORD"));
    }

    @Test
    void changePasswordReportsEachBrokenRuleAndStoresNothing() throws Exception {
        // Each case breaks exactly one rule, so each map holds one entry and nothing is stored.
        assertEquals(Map.of(SecuritySessionEJB.WRONG_CURRENT_PASSWORD, "The current password is not correct."),
                local.changePassword(user("JDOE"), new String[] { "wrong", "new", "new" }));
        assertEquals(Map.of(SecuritySessionEJB.CONFIRMATION_MISMATCH, "The new password and its confirmation do not match."),
                local.changePassword(user("JDOE"), new String[] { "old", "new", "other" }));
        assertEquals(Map.of(SecuritySessionEJB.PASSWORD_NOT_CHANGED, "The new password must differ from the current one."),
                local.changePassword(user("JDOE"), new String[] { "old", "old", "old" }));
        assertEquals("old", stored("PASSWORD"));
    }

    @Test
    void getSecurityProfileReturnsTheStoredProfileThroughEachView() throws Exception {
        for (TuxedoSecurityProfile profile : new TuxedoSecurityProfile[] {
                local.getSecurityProfile(user("JDOE")), remote.getSecurityProfile(user("JDOE")) }) {
            assertEquals("JDOE", profile.getUserId());
            assertEquals("317", profile.getStationId());
            assertEquals(4, profile.getSecurityLevel());
        }
    }

    @Test
    void handleGivesBackTheRemoteObject() throws Exception {
        // The handle is expected to give back the very object it came from.
        assertSame(remote, remote._WL_getBusinessObjectHandle().getBusinessObject());
    }

    @Test
    void unknownUserReachesTheCallerAsTheDeclaredExceptionOnEachView() {
        assertThrows(CommonSecurityException.class, () -> local.updateRetryCount(user("NOBODY")));
        assertThrows(CommonSecurityException.class, () -> remote.updateRetryCount(user("NOBODY")));
        // An unknown user fails before the password rules are checked, even with a matching
        // confirmation.
        assertThrows(CommonSecurityException.class, () -> local.changePassword(user("NOBODY"), new String[] { "a", "b", "b" }));
        assertThrows(CommonSecurityException.class, () -> remote.changePassword(user("NOBODY"), new String[] { "a", "b", "b" }));
        assertThrows(TuxedoException.class, () -> local.getSecurityProfile(user("NOBODY")));
        assertThrows(TuxedoException.class, () -> remote.getSecurityProfile(user("NOBODY")));
    }

    @Test
    void sqlExceptionBecomesTheDeclaredExceptionWithItAsCause() {
        // No JDBC driver accepts this URL, so getConnection throws SQLException. The finally block
        // restores the store for later tests.
        System.setProperty(SecuritySessionEJB.JDBC_URL_PROPERTY, "jdbc:unknown:store");
        try {
            assertInstanceOf(SQLException.class,
                    assertThrows(CommonSecurityException.class, () -> local.updateRetryCount(user("JDOE"))).getCause());
            assertInstanceOf(SQLException.class,
                    assertThrows(TuxedoException.class, () -> remote.getSecurityProfile(user("JDOE"))).getCause());
        } finally {
            System.setProperty(SecuritySessionEJB.JDBC_URL_PROPERTY, URL);
        }
    }

    @Test
    void uncheckedFailureBecomesEJBExceptionLocallyAndUnexpectedExceptionRemotely() {
        // A null user makes getUserId throw NullPointerException in the bean. Locally it is
        // expected inside an EJBException naming the bean method; remotely, as the cause of an
        // UnexpectedException.
        EJBException localFailure = assertThrows(EJBException.class, () -> local.updateRetryCount(null));
        assertTrue(localFailure.getMessage().contains("SecuritySessionEJB.updateRetryCount()"));
        UnexpectedException remoteFailure = assertThrows(UnexpectedException.class, () -> remote.updateRetryCount(null));
        assertInstanceOf(NullPointerException.class, remoteFailure.getCause());
    }

    @Test
    void localObjectRefusesSerialization() {
        // Writing the local business object to a stream is expected to fail with EJBException.
        assertThrows(EJBException.class, () -> new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(local));
    }
}
