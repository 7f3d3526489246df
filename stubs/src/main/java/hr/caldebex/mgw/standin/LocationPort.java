package hr.caldebex.mgw.standin;

import java.util.Calendar;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationAccuracy;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationInfo;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.MobileTerminalLocationPort;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.UnknownEndUserException;

import hr.caldebex.mgw.client.ParlayXConverter;

/**
 * The stand-in for the operator's gateway, used for runs and tests: the terminal location port.
 * A terminal listed in the settings is where the settings say, now, with the accuracy asked.
 */
public class LocationPort implements MobileTerminalLocationPort {

    public LocationInfo getLocation(EndUserIdentifier endUser, EndUserIdentifier requester, LocationAccuracy accuracy)
            throws UnknownEndUserException {
        float[] at = StandInGateway.current().location(endUser);
        if (at == null) {
            throw new UnknownEndUserException("Unknown terminal: " + ParlayXConverter.fromEndUserIdentifier(endUser));
        }
        return new LocationInfo(at[0], at[1], accuracy, Calendar.getInstance());
    }
}
