/*
 * Remote view of the three security operations, implemented by
 * SecurityService_97njh8_CommonSecurityServiceRemoteImpl. Because it extends java.rmi.Remote, each
 * method also declares RemoteException, as RMI requires of remote interface methods.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.domain.vo.ValueObject;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;
import gov.va.vba.framework.services.CommonSecurityException;
import gov.va.vba.framework.services.TuxedoException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

public interface SecurityService_97njh8_CommonSecurityServiceRemoteIntf
        extends Remote {
    int updateRetryCount(ValueObject paramValueObject)
            throws CommonSecurityException, RemoteException;

    Map<Byte, String> changePassword(ValueObject paramValueObject, String[] paramArrayOfString)
            throws CommonSecurityException, RemoteException;

    TuxedoSecurityProfile getSecurityProfile(ServiceVO paramServiceVO)
            throws TuxedoException, RemoteException;
}
