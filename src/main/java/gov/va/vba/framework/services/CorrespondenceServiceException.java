/*
 * Checked failure of PDF rendering or batch processing, optionally carrying the underlying cause.
 */
package gov.va.vba.framework.services;

public class CorrespondenceServiceException extends Exception
{
  public CorrespondenceServiceException(String message)
  {
    super(message);
  }

  public CorrespondenceServiceException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
