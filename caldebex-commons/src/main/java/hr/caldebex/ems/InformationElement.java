package hr.caldebex.ems;

/**
 * This interface represents one information element in the EMS header
 * of the UDH field.
 */
interface InformationElement {
    /**
     * Get the encoding identifier byte.
     * @return the encoding byte value.
     */
    public byte getIdentifier();
    
    /**
     * Get the payload for the encoding, byte array that comes after the 
     * length byte.
     * @return the payload byte array.
     */
    public byte[] getPayload();
}
