/*
 * Declares the three security operations that SecuritySessionEJB carries out over SECURITY_USER.
 * arg0 carries the user id. Retry and password failures come as CommonSecurityException, and a
 * failed profile lookup comes as TuxedoException.
 */
package gov.va.vba.framework.services;

import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.domain.vo.ValueObject;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;

import java.util.Map;

/**
 * Local business interface of the security service.
 */
public interface CommonSecurityService {
    int updateRetryCount(ValueObject arg0)
            throws CommonSecurityException;

    Map<Byte, String> changePassword(ValueObject arg0, String[] arg1)
            throws CommonSecurityException;

    TuxedoSecurityProfile getSecurityProfile(ServiceVO arg0)
            throws TuxedoException;
}
