package gov.va.vba.framework.common;

import java.io.Serializable;

/**
 * The body of an e-mail message.
 */
public class EmailContent implements Serializable
{
  private final String body;

  public EmailContent(String body)
  {
    this.body = body;
  }

  public String getBody()
  {
    return body;
  }
}
