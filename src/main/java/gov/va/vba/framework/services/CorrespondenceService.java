/*
 * Declares the operations CorrespondenceSessionEJB carries out. The numbered parameters follow the
 * bean's order, so generatePDF takes type, text, landscape and name, and sendEmail takes from, to,
 * cc, bcc, replyTo, subject, content, attachments and html.
 */
package gov.va.vba.framework.services;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;

import java.io.File;
import java.util.Collection;

/**
 * Local business interface of the correspondence service.
 */
public interface CorrespondenceService
{
  String processBatch(PdfDocumentType x1, String x2, String x3, boolean x4)
  throws CorrespondenceServiceException;

  Collection<String> sendEmail(String x1, String x2, String x3, String x4, String x5, String x6, EmailContent x7, Collection<File> x8, boolean x9)
  throws Exception;

  PdfDocument generatePDF(PdfDocumentType x1, String x2, boolean x3, String x4)
  throws CorrespondenceServiceException;
}
