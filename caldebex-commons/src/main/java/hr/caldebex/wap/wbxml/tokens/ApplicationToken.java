/*
 * Holds the code page, code and search key shared by tag and attribute tokens. The constructor
 * checks them once, and they cannot change afterwards.
 */
package hr.caldebex.wap.wbxml.tokens;

import java.io.Serializable;

public abstract class ApplicationToken implements Serializable
{
    private final int codePage;
    private final int code;
    private final String searchKey;
  
    public ApplicationToken(int codePage, int code, String searchKey)
    {
        // Only negative numbers are rejected, so a code page of 0 with a code of 0 is valid.
        if (codePage < 0)
            throw new IllegalArgumentException("code page cannot be negative");
        if (code < 0)
            throw new IllegalArgumentException("code cannot be negative: "+code);
        // An empty key passes; only null is refused.
        if (searchKey == null)
            throw new IllegalArgumentException("search key cannot be null");
        this.codePage  = codePage;
        this.code      = code;
        this.searchKey = searchKey;
    }
  
    public String getSearchKey()
    {
        return searchKey;
    }
  
    public int getCodePage()
    {
        return codePage;
    }
  
    public int getCode()
    {
        return code;
    }
}
