/*
 * Recognises delivery reports that arrive as ordinary received SMS or MMS messages and turns them
 * into DeliveryReport objects. The whole text must match the pattern, ignoring case. The create
 * methods repeat the checks of the matching isDeliveryReport method and then parse the two
 * captured groups. An MMS qualifies only if it has no reference ID, no subject and exactly one
 * text/plain part, which is decoded as UTF-8.
 */
package hr.caldebex.mgw.client.message;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageHelper {

  /**
   * This is used with matches(), so the entire text must fit. For example, "id:123 stat:Delivered"
   * yields "123" and "Delivered", while any trailing word or trailing space fails.
   */
  private static Pattern deliveryReportPattern = Pattern.compile("\\bID:(\\S+)\\s+STAT:(\\S+)", Pattern.CASE_INSENSITIVE);

  public static boolean isDeliveryReport(ReceivedSms receivedSms) {
    String content = receivedSms.getSmsMessage().getText();
    // A null SMS text is not a report.
    if (content != null) {
      Matcher matcher = deliveryReportPattern.matcher(content);
      return matcher.matches();
    }
    return false;
  }

  public static boolean isDeliveryReport(ReceivedMms receivedMms) {
    MmsMessage mmsMessage = receivedMms.getMmsMessage();
    if (!isDefined(receivedMms.getRefId()) && !isDefined(mmsMessage.getSubject())) {
      List parts = mmsMessage.getParts();
      if (parts.size() == 1) {
        MmsPart part = (MmsPart) parts.get(0);
        String contentType = part.getContentType();
        if (contentType != null && contentType.startsWith("text/plain")) {
          try {
            // The part is decoded as UTF-8 whatever charset its content type names. Every Java
            // platform supports UTF-8.
            String content = new String(part.getBytes(), "UTF-8");
            Matcher matcher = deliveryReportPattern.matcher(content);
            if (matcher.matches()) {
              return true;
            }
          } catch (UnsupportedEncodingException ignored) {
          }
        }
      }
    }
    return false;
  }

  public static DeliveryReport createDeliveryReport(ReceivedSms receivedSms) {
    String content = receivedSms.getSmsMessage().getText();
    // Unlike isDeliveryReport, this does not check for null text. Pattern.matcher throws a
    // NullPointerException on null.
    Matcher matcher = deliveryReportPattern.matcher(content);
    if (matcher.matches()) {
      String messageId = matcher.group(1);
      String statusValue = matcher.group(2);
      return new DeliveryReport(
        receivedSms.getSenderAddress(),
        receivedSms.getDestinationAddress(),
        messageId,
        receivedSms.getRegistrationIdentifier(),
        Status.fromValue(statusValue));
    }
    // Text that does not match gives null rather than an exception.
    return null;
  }

  public static DeliveryReport createDeliveryReport(ReceivedMms receivedMms) {
    MmsMessage mmsMessage = receivedMms.getMmsMessage();
    if (!isDefined(receivedMms.getRefId()) && !isDefined(mmsMessage.getSubject())) {
      List parts = mmsMessage.getParts();
      if (parts.size() == 1) {
        MmsPart part = (MmsPart) parts.get(0);
        String contentType = part.getContentType();
        if (contentType != null && contentType.startsWith("text/plain")) {
          try {
            String content = new String(part.getBytes(), "UTF-8");
            Matcher matcher = deliveryReportPattern.matcher(content);
            if (matcher.matches()) {
              String messageId = matcher.group(1);
              String statusValue = matcher.group(2);
              return new DeliveryReport(
                  receivedMms.getSenderAddress(),
                  receivedMms.getDestinationAddress(),
                  messageId,
                  receivedMms.getRegistrationIdentifier(),
                  Status.fromValue(statusValue));
            }
          } catch (UnsupportedEncodingException ignored) {
          }
        }
      }
    }
    return null;
  }

  /**
   * Null and "" both count as undefined, while whitespace-only text counts as defined.
   */
  private static boolean isDefined(String s) {
    return s != null && !"".equals(s);
  }
}
