package hr.caldebex.ems;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class is used as a ByteArrayOutputStream to write the header information
 * elements with the added option to write a string of text to it.
 */
class EMSOutputStream extends ByteArrayOutputStream {

    private StringBuffer m_text;

    public EMSOutputStream() {
        super();
        // placeholder byte for the header length, filled in by toByteArray()
        write(0);
    }
    
    /**
     * Method that writes additional information element and its payload
     * to the EMS header stream.
     */
    public synchronized void write(InformationElement ie) 
    throws IOException {
        // Each element is written as tag byte, length byte, payload. The length byte keeps only
        // the low 8 bits of payload.length.
        write(ie.getIdentifier());
        byte[] payload = ie.getPayload();
        write(payload.length);
        write(payload);
    }
    
    /**
     * Returns the header bytes, starting with the header length, followed by
     * the written text.
     * 
     * @return the encoded byte array.
     */
    public synchronized byte[] toByteArray() {
        int textLen = 0;
        if ( m_text != null ) {
            textLen = m_text.length();
            // append the text after the header, one byte per character
            for (int i = 0; i < textLen; i++) {
                // Only the low 8 bits of each char are kept, so characters above 255 lose their
                // high byte.
                write( (byte)(m_text.charAt(i) & 0xFF) );
            }
        }
        
        byte[] data = super.toByteArray();
        // take the text back out of the stream, so later calls and writes see the header alone
        count -= textLen;
        // set the beginning of data as the header total length
        data[0] = (byte) (data.length - 1 - textLen);
        return data;
    }
    
    /**
     * Method stores a string of text to be written as one byte per
     * character after the EMS header.
     */
    public synchronized void write(String s) {
        // Appends to any text already stored. Only reset empties it.
        if ( m_text != null ) {
            m_text.append(s);
        } else {
            m_text = new StringBuffer(s);
        }
    }
    
    /**
     * Method resets the stream as parent does, with the exception that
     * write(0) must be called to start with preallocated 0 byte as the
     * header length, just like in the constructor.
     */
    public synchronized void reset() {
        super.reset();
        // Without this placeholder, toByteArray would overwrite the first real header byte with
        // the length.
        write(0);
        if (m_text != null) {
            m_text.setLength(0); 
        }
    }
    
}
