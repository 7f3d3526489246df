package hr.caldebex.mgw.client.security;

/**
 * Thrown when no credentials are known for a route.
 */
public class NoRouteCredentialsException extends Exception {

    public NoRouteCredentialsException(String message) {
        super(message);
    }
}
