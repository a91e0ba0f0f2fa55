/*
 * Declares the same three correspondence methods as CorrespondenceService, in the same parameter
 * order, for callers through the remote view. sendEmail declares Exception, which already covers
 * RemoteException, so a failed send can reach the caller as its own type. The tests expect
 * MessagingException through both views.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;
import gov.va.vba.framework.services.CorrespondenceServiceException;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Remote view of the correspondence service. Every method declares RemoteException, as
 * java.rmi.Remote requires, alongside its business exception.
 */
public interface VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteIntf
extends Remote
{
  String processBatch(PdfDocumentType x1, String x2, String x3, boolean x4)
  throws CorrespondenceServiceException, RemoteException;

  Collection<String> sendEmail(String x1, String x2, String x3, String x4, String x5, String x6, EmailContent x7, Collection<File> x8, boolean x9)
  throws Exception, RemoteException;

  PdfDocument generatePDF(PdfDocumentType x1, String x2, boolean x3, String x4)
  throws CorrespondenceServiceException, RemoteException;
}
