package hr.obnenex.wsdl.parlayx.v1_0.notification;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException;

public interface NotificationExtensionPort extends Remote {
    /**
     * Called by the gateway for each segment of a concatenated SMS; segments are not reassembled.
     */
    void notifyLongSmsReception(String registrationId, String destinationAddress, String senderAddress, String message, int sarMsgRefNum, int sarTotalSegments, int sarSegmentSeqNum) throws RemoteException, ApplicationException;
}
