/*
 * A fixed set of two SMS formats, each reachable through its string value by means of a static
 * lookup table.
 */
package hr.caldebex.mgw.client.message;

import java.util.HashMap;

public class Format {

  private final static String _Ems = "Ems";

  private final static String _SmartMessaging = "SmartMessaging";

  public final static Format EMS = new Format( _Ems );

  public final static Format SMART_MESSAGING = new Format( _SmartMessaging );

  private static HashMap _table_ = new HashMap();

  static {
    _table_.put( _Ems, EMS );
    _table_.put( _SmartMessaging, SMART_MESSAGING );
  }

  public static Format fromValue(String value) {
    // Returns the shared constant, so formats can be compared with ==. A null or unknown value
    // throws IllegalArgumentException.
    Format enumeration = (Format) _table_.get( value );
    if ( enumeration==null ) {
      throw new IllegalArgumentException(
        "Format unknown value");
    }
    return enumeration;
  }

  private String value;

  private Format (String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public String toString() {
    return "Format: " + value;
  }
}
