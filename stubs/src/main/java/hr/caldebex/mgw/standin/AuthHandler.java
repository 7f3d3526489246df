package hr.caldebex.mgw.standin;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

/**
 * The stand-in for the operator's gateway, used for runs and tests: checks the HTTP basic-auth
 * user and password of every call against its settings. A wrong or missing pair fails the call
 * with a Server.Unauthorized fault, which SimpleAxisServer answers with HTTP 401.
 */
public class AuthHandler extends BasicHandler {

    public void invoke(MessageContext msgContext) throws AxisFault {
        StandInGateway gateway = StandInGateway.of(msgContext);
        if (!gateway.username.equals(msgContext.getUsername()) || !gateway.password.equals(msgContext.getPassword())) {
            throw new AxisFault("Server.Unauthorized", "Wrong or missing user name or password", null, null);
        }
    }
}
