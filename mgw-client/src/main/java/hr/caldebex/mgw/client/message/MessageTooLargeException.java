package hr.caldebex.mgw.client.message;

/**
 * Signals that a message is too large to be sent.
 * 
 */
public class MessageTooLargeException extends Exception {

    /**
     * Checked exception, so callers of sendMessage must catch or declare it.
     */
    public MessageTooLargeException(String message) {
        super(message);
    }

    public MessageTooLargeException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageTooLargeException(Throwable cause) {
        super(cause);
    }
}
