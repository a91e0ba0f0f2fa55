/*
 * Carries a rendered PDF's name, type and bytes, each set once by the constructor. getBytes
 * returns the stored array itself rather than a copy, so a caller's changes show through.
 */
package gov.va.vba.framework.esb.documentmanagement;

import java.io.Serializable;

/**
 * A rendered PDF with its name and type.
 */
public class PdfDocument implements Serializable
{
  private final String name;
  private final PdfDocumentType type;
  private final byte[] bytes;

  public PdfDocument(String name, PdfDocumentType type, byte[] bytes)
  {
    this.name = name;
    this.type = type;
    this.bytes = bytes;
  }

  public String getName()
  {
    return name;
  }

  public PdfDocumentType getType()
  {
    return type;
  }

  public byte[] getBytes()
  {
    return bytes;
  }
}
