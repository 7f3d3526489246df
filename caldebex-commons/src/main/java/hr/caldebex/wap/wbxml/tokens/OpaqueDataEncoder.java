/*
 * Turns a string value into bytes to be sent as opaque data.
 */
package hr.caldebex.wap.wbxml.tokens;

import java.io.IOException;
import java.io.Serializable;

public interface OpaqueDataEncoder extends Serializable
{
    public byte[] encode(String value) throws IOException;
}
