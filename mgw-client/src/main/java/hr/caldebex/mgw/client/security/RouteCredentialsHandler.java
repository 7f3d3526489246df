package hr.caldebex.mgw.client.security;

/**
 * Gives the credentials of a route. The library's caller implements it and sets it on
 * the v1 managers.
 */
public interface RouteCredentialsHandler {

    /**
     * @return the credentials of the route, or <code>null</code> when there are none
     */
    RouteCredentials getCredentials(String routeId);
}
