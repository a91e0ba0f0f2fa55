package gov.va.vba.framework.esb.documentmanagement;

import java.io.Serializable;

/**
 * A kind of document; its description heads each PDF of that kind.
 */
public class PdfDocumentType implements Serializable
{
  private final String description;

  public PdfDocumentType(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
}
