/*
 * Declares the remote contract for terminal location: getLocation takes the located user, the
 * requesting user and an accuracy, and returns location data or throws one of four service faults.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationAccuracy;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationInfo;

public interface MobileTerminalLocationPort extends Remote {
    LocationInfo getLocation(EndUserIdentifier endUser, EndUserIdentifier requester, LocationAccuracy accuracy) throws RemoteException, InvalidArgumentException, UnknownEndUserException, PolicyException, ServiceException;
}
