package hr.caldebex.wap.wbxml.tokens;

public class AttrStartToken extends ApplicationToken
{
    private final String valuePrefix;
    private final OpaqueDataEncoder opaqueDataEncoder;
  
    /**
     * Public constructors set at most one of encoder and prefix; the other stays null.
     */
    private AttrStartToken(int codePage, int code, String searchKey,
            OpaqueDataEncoder opaqueDataEncoder, String valuePrefix)
    {
        super(codePage, code, searchKey);
        this.opaqueDataEncoder = opaqueDataEncoder;
        this.valuePrefix       = valuePrefix;
    }
  
    // the attribute name (e.g. charset, href, etc.)
    public AttrStartToken(int codePage, int code, String name)
    {
        this(codePage, code, name, null, null);
    }
  
    // the attribute name (e.g. charset), value prefix (e.g. http://www)
    public AttrStartToken(int codePage, int code, String name,
            String valuePrefix)
    {
        this(codePage, code, name + "=" + valuePrefix, null, valuePrefix);
        // Checked only after this(...), since Java requires that call to come first.
        if (valuePrefix == null || valuePrefix.equals(""))
            throw new IllegalArgumentException("value prefix is null/empty");
    }

  
    // attribute name (e.g. charset), opaque data encoder that correctly
    // translates a string into an array of byte
    public AttrStartToken(int codePage, int code, String name,
            OpaqueDataEncoder opaqueDataEncoder )
    { 
        this(codePage, code, name, opaqueDataEncoder, null);
        if (opaqueDataEncoder == null)
            throw new IllegalArgumentException("OpaqueEncoder is null");
    }
  
    public String getValuePrefix()
    {
        return valuePrefix;
    }
  
    public OpaqueDataEncoder getOpaqueDataEncoder()
    {
        return opaqueDataEncoder;
    }
}
