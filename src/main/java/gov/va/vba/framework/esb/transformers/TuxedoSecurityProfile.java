/*
 * Holds one user's id, station id and security level, set once by the constructor.
 * getSecurityProfile fills it from a SECURITY_USER row using the requested id, and the
 * command-line client prints all three fields.
 */
package gov.va.vba.framework.esb.transformers;

import java.io.Serializable;

/**
 * A user's id, station and security level as the security store holds them.
 */
public class TuxedoSecurityProfile implements Serializable {
    private final String userId;
    private final String stationId;
    private final int securityLevel;

    public TuxedoSecurityProfile(String userId, String stationId, int securityLevel) {
        this.userId = userId;
        this.stationId = stationId;
        this.securityLevel = securityLevel;
    }

    public String getUserId() {
        return userId;
    }

    public String getStationId() {
        return stationId;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }
}
