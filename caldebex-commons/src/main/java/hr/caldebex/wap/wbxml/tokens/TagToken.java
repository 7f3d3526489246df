/*
 * Tag token that may carry an opaque data encoder.
 */
package hr.caldebex.wap.wbxml.tokens;

public class TagToken extends ApplicationToken
{
    private final OpaqueDataEncoder opaqueDataEncoder;

    public TagToken(int codePage, int code, String name,
            OpaqueDataEncoder opaqueDataEncoder)
    {
        // The encoder is not checked, so passing null here acts like the three-argument
        // constructor.
        super(codePage, code, name);
        this.opaqueDataEncoder = opaqueDataEncoder;
    }
  
    public TagToken(int codePage, int code, String name)
    {
        super(codePage, code, name);
        this.opaqueDataEncoder = null;
    }
  
    /**
     * Returns null when no encoder was supplied.
     */
    public OpaqueDataEncoder getOpaqueDataEncoder()
    {
        return opaqueDataEncoder;
    }
}
