/*
 * Renders text as A4 PDFs and sends MIME e-mail. generatePDF writes a bold heading from the
 * document type's description above the text, and processBatch calls it for each .txt file of a
 * directory and saves each result. sendEmail builds one multipart message, a body part plus one
 * part per attachment, and sends it through JavaMail.
 */
package gov.va.vba.framework.services.ejb;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;
import gov.va.vba.framework.services.CorrespondenceServiceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

import javax.mail.Address;
import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Stateless session bean of the correspondence service: renders PDFs and sends e-mail over SMTP,
 * its session made from the system properties (mail.smtp.host, mail.smtp.port).
 */
public class CorrespondenceSessionEJB
{
  /**
   * Used for the heading only; the body keeps the library's default font.
   */
  private static final Font HEADING_FONT = new Font(Font.HELVETICA, 16, Font.BOLD);

  /**
   * Renders each .txt file of inputDirectory as generatePDF does, to outputDirectory, under the
   * file's name with .pdf in place of .txt.
   */
  public String processBatch(PdfDocumentType type, String inputDirectory, String outputDirectory, boolean landscape)
  throws CorrespondenceServiceException
  {
    // Takes direct children whose names end in .txt, case included. listFiles gives null when the
    // path is not a readable directory.
    File[] inputs = new File(inputDirectory).listFiles((directory, name) -> name.endsWith(".txt"));
    if (inputs == null)
    {
      throw new CorrespondenceServiceException("No input directory " + inputDirectory);
    }
    try
    {
      for (File input : inputs)
      {
        // Strips the suffix: first.txt becomes first, which is written as first.pdf.
        String name = input.getName().substring(0, input.getName().length() - ".txt".length());
        PdfDocument pdf = generatePDF(type, Files.readString(input.toPath()), landscape, name);
        // The output directory must exist. A same-named file is replaced, and files written before
        // a failure stay in place.
        Files.write(new File(outputDirectory, name + ".pdf").toPath(), pdf.getBytes());
      }
    }
    catch (IOException e)
    {
      throw new CorrespondenceServiceException("Cannot write the batch to " + outputDirectory, e);
    }
    // Counts the .txt files found, so an empty directory gives Wrote 0 documents.
    return "Wrote " + inputs.length + " documents to " + outputDirectory;
  }

  /**
   * Sends one message. Each address argument is a comma-separated list; cc, bcc and replyTo may be
   * empty. Returns the addresses the message was sent to.
   */
  public Collection<String> sendEmail(String from, String to, String cc, String bcc, String replyTo, String subject, EmailContent content, Collection<File> attachments, boolean html)
  throws Exception
  {
    // Built from the system properties on each call, so new mail.smtp values apply to the next
    // send.
    MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
    message.setFrom(new InternetAddress(from));
    message.setRecipients(RecipientType.TO, InternetAddress.parse(to));
    // Parsing an empty string yields no addresses, so an empty cc, bcc or replyTo adds none.
    message.setRecipients(RecipientType.CC, InternetAddress.parse(cc));
    message.setRecipients(RecipientType.BCC, InternetAddress.parse(bcc));
    message.setReplyTo(InternetAddress.parse(replyTo));
    message.setSubject(subject);
    MimeMultipart parts = new MimeMultipart();
    MimeBodyPart body = new MimeBodyPart();
    body.setText(content.getBody(), "UTF-8", html ? "html" : "plain");
    parts.addBodyPart(body);
    // attachments must not be null; an empty collection sends the body alone.
    for (File attachment : attachments)
    {
      MimeBodyPart part = new MimeBodyPart();
      part.attachFile(attachment);
      parts.addBodyPart(part);
    }
    message.setContent(parts);
    Transport.send(message);
    Collection<String> sentTo = new ArrayList<>();
    // getAllRecipients lists To, then Cc, then Bcc, so the test's first message returns to, cc and
    // bcc in that order.
    for (Address address : message.getAllRecipients())
    {
      sentTo.add(address.toString());
    }
    return sentTo;
  }

  /**
   * Renders a PDF headed by the type's description, with text as its body.
   */
  public PdfDocument generatePDF(PdfDocumentType type, String text, boolean landscape, String name)
  throws CorrespondenceServiceException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Document document = new Document(landscape ? PageSize.A4.rotate() : PageSize.A4);
    try
    {
      // The writer is attached before open so it records everything added.
      PdfWriter.getInstance(document, bytes);
      document.open();
      document.add(new Paragraph(type.getDescription(), HEADING_FONT));
      document.add(new Paragraph(text));
    }
    catch (DocumentException e)
    {
      throw new CorrespondenceServiceException("Cannot render " + name, e);
    }
    finally
    {
      // Runs even after a failure. The bytes are read only after close because closing completes
      // the PDF.
      document.close();
    }
    return new PdfDocument(name, type, bytes.toByteArray());
  }
}
