package hr.caldebex.ems;

/**
 * This class represents the port number information element inside the
 * EMS header.
 */
class PortNumbers implements InformationElement {

    /** Source port number value */
    private int m_source;
    
    /** Destination port number value */
    private int m_destination;

    public PortNumbers(int sourcePort, int destPort) {
        m_source = sourcePort;
        m_destination = destPort;
    }
        
    public byte getIdentifier() {
        // Identifier 5 tags a four-byte payload holding both ports.
        return 5;
    }
    
    public byte[] getPayload() {
        byte[] result = new byte[4];
        // Destination comes before source, each as two big-endian bytes. Only the low 16 bits are
        // kept, so port 9200 becomes 0x23, 0xF0.
        result[0] = (byte) ((m_destination >> 8) & 0xFF);
        result[1] = (byte) (m_destination & 0xFF);
        result[2] = (byte) ((m_source >> 8) & 0xFF);
        result[3] = (byte) (m_source & 0xFF);
        return result;
    }

    
    /**
     * Get the destination port number value.
     * @return the destination port number value.
     */
    public int getDestination() {
        return m_destination;
    }
    
    /**
     * Set the destination port number value.
     * @param destination the destination port number value to be set.
     */
    public void setDestination(int destination) {
        m_destination = destination;
    }

    /**
     * Get the source port number value.
     * @return the source port number value.
     */
    public int getSource() {
        return m_source;
    }
    
    /**
     * Set the source port number value.
     * @param source the source port number value to be set.
     */
    public void setSource(int source) {
        m_source = source;
    }
    
}
