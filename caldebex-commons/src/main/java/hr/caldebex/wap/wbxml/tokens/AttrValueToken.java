/*
 * Attribute value token whose value also serves as its search key.
 */
package hr.caldebex.wap.wbxml.tokens;

public class AttrValueToken extends ApplicationToken
{
    private final String value;
    public AttrValueToken(int codePage, int code, String value)
    {
        // A null value is refused here by the base check.
        super(codePage, code, value);
        this.value = value;
    }
      
    public String getValue()
    {
        return value;
    }
}
