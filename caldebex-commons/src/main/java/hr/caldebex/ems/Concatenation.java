package hr.caldebex.ems;

import java.util.Random;

/**
 * This class represents the concatenation information element inside the
 * EMS header.
 */
class Concatenation implements InformationElement {
    
    /**
     * Reference number is a number within certain range (0-255) that stays
     * the same for all messages in one concatenated message cycle.  Default
     * value is zero.
     */
    private int m_ref;
    
    /**
     * Maximum number of message pieces is a number that can be anything
     * from 1 upwards.  Default value is one.
     */
    private int m_max = 1;
    
    /**
     * Current sequence number is a number within certain range (1 up to
     * maximum number of messages).  Count of messages starts with 1 to end
     * at the maximum number of messages.  Default value is one.
     */
    private int m_seq = 1;
    
    /** Random generator used to generate the reference number. */
    private static Random random = new Random();

    /**
     * Identifier 0 is the tag byte that EMSOutputStream writes in front of this element's payload.
     */
    public byte getIdentifier() {
        return 0;
    }
    
    public byte[] getPayload() {
        // The payload is always three bytes: reference, piece count, sequence. Only the low 8 bits
        // of each survive, so a max of 256 is written as 0 and a reference of 300 as 44.
        byte[] result = new byte[3];
        result[0] = (byte) (m_ref & 0xFF);
        result[1] = (byte) (m_max & 0xFF);
        result[2] = (byte) (m_seq & 0xFF);
        return result;
    }
    
    /**
     * Get the concatenation reference value.
     * @return concatenation reference value.
     */
    public int getRef() {
        return m_ref;
    }
    
    /**
     * Set the concatenation reference.
     * @param ref the new concatenation reference.
     */
    public void setRef(int ref) {
        m_ref = ref;
    }
    
    /**
     * Get the maximum number of message pieces.
     * @return the maximum number of message pieces.
     */
    public int getMax() {
        return m_max;
    }
    
    /**
     * Set the maximum number of message pieces.
     * @param max the new maximum.
     */
    public void setMax(int max) {
        // Zero and negative values are rejected, but there is no upper bound even though only 8
        // bits are encoded.
        if (max < 1) {
           throw new IllegalArgumentException("Maximum number of messages must "
                                              + "be greater than 0");
        }
        m_max = max;        
    }
    
    /**
     * Get the current sequence number in the range [1..max].
     * @return the current sequence number.
     */
    public int getSeq() {
        return m_seq;    
    }
    
    /**
     * Set the new sequence number.
     * @param seq new sequence number.
     * @throws IllegalArgumentException when the new sequence number does not
     *     lie in the range from 1 up to max.
     */
    public void setSeq(int seq) {
        // Checked against the current max, so setMax must be called before setSeq when raising the
        // count. Lowering max afterwards does not recheck seq.
        if (seq > m_max || seq < 1) {
           throw  new IllegalArgumentException("Sequence number " + seq 
                                              + " not in range [1..max]");
        }   
        m_seq = seq;
    }
    
    /**
     * Generate a random reference unique to this message.  The 
     * same reference has to be repeated in each msg part of the 
     * concatenated message cycle.
     */
    public void generateRandomRef() {
        // nextInt may be negative or large. Only its low byte reaches the payload, so there are
        // just 256 distinct references.
        m_ref = random.nextInt();
    }

}
