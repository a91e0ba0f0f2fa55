package gov.va.vba.framework.services;

/**
 * Remote business interface of the security service.
 */
public interface CommonSecurityServiceRemote extends CommonSecurityService {
}
