/*
 * Checks each correspondence operation through both the local and the remote business object,
 * deployed anew before each test over VbaCorrespondenceService_jknc2v_Impl. PDFs are checked by
 * extracting page-one text and comparing page width with height. Mail goes to an in-process
 * GreenMail SMTP server on a dynamic port, which the bean finds through the mail.smtp system
 * properties. File work happens in a JUnit temporary directory.
 */
package gov.va.vba.framework.services.ejb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;
import gov.va.vba.framework.services.CorrespondenceServiceException;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import weblogic.ejb.container.internal.StatelessEJBObject;

class CorrespondenceServiceTest
{
  /**
   * A dynamic port avoids clashing with anything already bound to the standard test port.
   */
  @RegisterExtension
  static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

  /**
   * Its description is the heading assertPdf expects before every body text.
   */
  private static final PdfDocumentType LETTER = new PdfDocumentType("Decision Letter");

  @TempDir
  Path directory;

  private VbaCorrespondenceService_jknc2v_CorrespondenceServiceImpl local;
  private VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteImpl remote;

  @BeforeEach
  void deploy() throws Exception
  {
    local = StatelessEJBObject.deploy(new VbaCorrespondenceService_jknc2v_CorrespondenceServiceImpl(), VbaCorrespondenceService_jknc2v_Impl::new);
    remote = StatelessEJBObject.deploy(new VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteImpl(), VbaCorrespondenceService_jknc2v_Impl::new);
    // Set before each test because the failed-send test points the port elsewhere, and sendEmail
    // reads these properties on every call.
    System.setProperty("mail.smtp.host", "localhost");
    System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
  }

  /**
   * Collapses whitespace so heading and body read as one line, as in Decision Letter Your claim
   * was received. Width greater than height, rotation included, means landscape.
   */
  private static void assertPdf(byte[] pdf, String text, boolean landscape) throws Exception
  {
    PdfReader reader = new PdfReader(pdf);
    assertEquals("Decision Letter " + text, new PdfTextExtractor(reader).getTextFromPage(1).replaceAll("\\s+", " ").trim());
    Rectangle page = reader.getPageSizeWithRotation(1);
    assertEquals(landscape, page.getWidth() > page.getHeight());
  }

  @Test
  void generatePDFRendersTheHeadingAndTextThroughEachView() throws Exception
  {
    PdfDocument portrait = local.generatePDF(LETTER, "Your claim was received.", false, "claim");
    assertEquals("claim", portrait.getName());
    // Expects the very type instance passed in to come back through the local view.
    assertSame(LETTER, portrait.getType());
    assertPdf(portrait.getBytes(), "Your claim was received.", false);
    assertPdf(remote.generatePDF(LETTER, "Your award is ready.", true, "award").getBytes(), "Your award is ready.", true);
  }

  @Test
  void processBatchWritesAPdfForEachTextFileThroughEachView() throws Exception
  {
    Path input = Files.createDirectories(directory.resolve("in"));
    Files.writeString(input.resolve("first.txt"), "First letter");
    Files.writeString(input.resolve("second.txt"), "Second letter");
    // A non-.txt file that processBatch must skip, which is why both runs report 2.
    Files.writeString(input.resolve("notes.csv"), "not a letter");
    Path portrait = Files.createDirectories(directory.resolve("portrait"));
    Path landscape = Files.createDirectories(directory.resolve("landscape"));

    assertEquals("Wrote 2 documents to " + portrait, local.processBatch(LETTER, input.toString(), portrait.toString(), false));
    assertEquals("Wrote 2 documents to " + landscape, remote.processBatch(LETTER, input.toString(), landscape.toString(), true));
    // Sorted because File.list returns names in no set order.
    String[] written = portrait.toFile().list();
    Arrays.sort(written);
    assertArrayEquals(new String[] { "first.pdf", "second.pdf" }, written);
    assertPdf(Files.readAllBytes(portrait.resolve("first.pdf")), "First letter", false);
    assertPdf(Files.readAllBytes(landscape.resolve("second.pdf")), "Second letter", true);
  }

  @Test
  void missingInputDirectoryThrowsCorrespondenceServiceExceptionOnEachView()
  {
    // A path that does not exist makes listFiles return null inside the bean.
    String missing = directory.resolve("missing").toString();
    assertThrows(CorrespondenceServiceException.class, () -> local.processBatch(LETTER, missing, directory.toString(), false));
    assertThrows(CorrespondenceServiceException.class, () -> remote.processBatch(LETTER, missing, directory.toString(), false));
  }

  @Test
  void sendEmailDeliversTheMessageThroughEachView() throws Exception
  {
    File attachment = Files.writeString(directory.resolve("notes.txt"), "notes").toFile();
    // The first message has all three recipient kinds. The second passes empty cc, bcc and
    // replyTo, so only the To address comes back.
    assertEquals(List.of("to@example.org", "cc@example.org", "bcc@example.org"), List.copyOf(local.sendEmail(
      "from@example.org", "to@example.org", "cc@example.org", "bcc@example.org", "reply@example.org", "Claim",
      new EmailContent("<b>Received</b>"), List.of(attachment), true)));
    assertEquals(List.of("to@example.org"), List.copyOf(remote.sendEmail(
      "from@example.org", "to@example.org", "", "", "", "Award", new EmailContent("Ready"), List.of(), false)));

    // GreenMail keeps a copy per recipient: three for the first message plus one for the second
    // gives 4.
    assertEquals(4, greenMail.getReceivedMessages().length);
    MimeMessage[] received = greenMail.getReceivedMessagesForDomain("to@example.org");
    assertEquals("reply@example.org", received[0].getReplyTo()[0].toString());
    MimeMultipart html = (MimeMultipart) received[0].getContent();
    // html true gives a text/html first part, and the attachment follows carrying its file name.
    assertTrue(html.getBodyPart(0).isMimeType("text/html"));
    assertEquals("<b>Received</b>", html.getBodyPart(0).getContent());
    assertEquals("notes.txt", html.getBodyPart(1).getFileName());
    assertEquals("Award", received[1].getSubject());
    assertTrue(((MimeMultipart) received[1].getContent()).getBodyPart(0).isMimeType("text/plain"));
  }

  @Test
  void failedSendReachesTheCallerUnchangedOnEachView() throws Exception
  {
    // Binding port 0 and then closing the socket leaves a port with nothing listening, so the SMTP
    // connection fails.
    try (ServerSocket socket = new ServerSocket(0))
    {
      System.setProperty("mail.smtp.port", String.valueOf(socket.getLocalPort()));
    }
    // The JavaMail exception is expected unchanged, not wrapped, through both views.
    assertThrows(MessagingException.class, () -> local.sendEmail(
      "from@example.org", "to@example.org", "", "", "", "Claim", new EmailContent("Received"), List.of(), false));
    assertThrows(MessagingException.class, () -> remote.sendEmail(
      "from@example.org", "to@example.org", "", "", "", "Claim", new EmailContent("Received"), List.of(), false));
  }
}
