package gov.va.vba.framework.services;

/**
 * Remote business interface of the correspondence service.
 */
public interface CorrespondenceServiceRemote extends CorrespondenceService
{
}
