package hr.caldebex.mgw.client.security;

/**
 * The user name and password with which the gateway is called for one route.
 */
public class RouteCredentials {

    private final String username;
    private final String password;

    public RouteCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
