package hr.caldebex.mgw.client;

/**
 * If an address destination in the response from the network is not familiar.
 */
public class UnknownEndUserAddressException extends Exception {

    /**
     * This is a checked exception, so callers must catch or declare it, unlike the
     * IllegalArgumentException argument checks.
     */
    public UnknownEndUserAddressException(String message) {
        super(message);
    }

    public UnknownEndUserAddressException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public UnknownEndUserAddressException(Throwable throwable) {
        super(throwable);
    }

}
