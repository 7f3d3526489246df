/*
 * Wraps binary MMS attachment content in a SOAP AttachmentPart and also keeps the content as a
 * byte array. Every public constructor builds an Axis AttachmentPart through createPart and hands
 * it to the package-private constructor. That constructor reads the part's data fully into bytes
 * and builds the toString text once. Content type, ID and location are read from the part on each
 * call.
 */
package hr.caldebex.mgw.client.message;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.SOAPException;

/**
 * Encapsulates binary data that can be attached to Multimedia Messages (MMS).
 *
 */
public class Attachment implements Serializable {

  private final AttachmentPart part;
  private final byte[] bytes;
  private final String toString;

  public Attachment(byte[] bytes, String contentType) {
    this(bytes, contentType, null, null);
  }

  public Attachment(byte[] bytes, String contentType, String contentId, String contentLocation) {
    // The part is built before delegating, so the reading constructor always receives a fully
    // set-up part.
    this(createPart(bytes, contentType, contentId, contentLocation));
  }

  public Attachment(String text, String charsetName) throws UnsupportedEncodingException {
    // The content type embeds the charset name, so "UTF-8" gives "text/plain; charset=UTF-8". An
    // unknown charset name throws UnsupportedEncodingException before any part is built.
    this(text.getBytes(charsetName), "text/plain; charset=" + charsetName);
  }

  public Attachment(String text, String charsetName, String contentId, String contentLocation) throws UnsupportedEncodingException {
    this(text.getBytes(charsetName), "text/plain; charset=" + charsetName, contentId, contentLocation);
  }

  private static AttachmentPart createPart(byte[] bytes, String contentType, String contentId, String contentLocation) {
    final AttachmentPart part = new org.apache.axis.attachments.AttachmentPart();
    final ByteArrayDataSource dataSource = new ByteArrayDataSource(bytes, contentType);
    part.setDataHandler(new DataHandler(dataSource));
    // A null ID or location leaves that header unset on the part.
    if (contentId != null) {
      part.setContentId(contentId);
    }
    if (contentLocation != null) {
      part.setContentLocation(contentLocation);
    }
    return part;
  }

  Attachment(AttachmentPart part) {
    this.part = part;
    try {
      // The array is sized from the part's reported size. readFully must then fill it exactly, and
      // a shorter stream ends in an EOFException.
      this.bytes = new byte[part.getSize()];
      final InputStream is = part.getDataHandler().getInputStream();
      final DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(is));
      try {
        dataInputStream.readFully(bytes);
      }
      finally {
        dataInputStream.close();
      }
    }
    catch (SOAPException e) {
      // Checked SOAP and I/O failures are rethrown unchecked, so construction either yields
      // complete bytes or fails.
      throw new RuntimeException(e);
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    // Built once here, after bytes is filled, because toString reads its length.
    this.toString = new StringBuffer().
      append("{type=").append(getContentType()).
      append(" contentID=").append(getContentId()).
      append(" contentLocation=").append(getContentLocation()).
      append(" size=").append(getBytes().length).
      append(" bytes}").toString();
  }

  AttachmentPart getPart() {
    return part;
  }

  /**
   * Returns the stored array itself, not a copy.
   */
  public byte[] getBytes() {
    return bytes;
  }

  public String getContentType() {
    return part.getContentType();
  }

  public String getContentId() {
    return part.getContentId();
  }

  public String getContentLocation() {
    return part.getContentLocation();
  }

  public String toString() {
    return toString;
  }
}
