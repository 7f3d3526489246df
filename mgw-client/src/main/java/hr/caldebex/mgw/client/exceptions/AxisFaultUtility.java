/*
 * Maps an Axis SOAP fault to the client's own GatewayException subtypes so callers see one
 * exception family. convertAxisFaultException tests the fault against the generated fault classes
 * of the SMS, multimedia message, payment and terminal location services in turn. On the first
 * match it wraps the fault's detail string, with the fault itself as cause. Similar faults from
 * different services map to the same wrapper; for example every service's InvalidArgumentException
 * shown here becomes MInvalidArgumentException. The method returns the exception rather than
 * throwing it, so the caller does the throw.
 */
package hr.caldebex.mgw.client.exceptions;

import hr.caldebex.mgw.client.GatewayException;

import org.apache.axis.AxisFault;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownMessageException;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ChargeFailureException;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownReservationException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.InvalidArgumentException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.MessageTooLongException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.PolicyException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ServiceException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownEndUserException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownRegistrationIdentifierException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownRequestIdentifierException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnsupportedFormatException;

/**
 * Holds only a static method and no state, so it is never instantiated by its callers.
 */
public class AxisFaultUtility {

	/**
	 * Returns the converted exception, so callers write throw convertAxisFaultException(fault).
	 * The first matching instanceof branch wins. A new fault type needs its own branch before the
	 * final else, or it falls through to the generic GatewayException.
	 */
	public static GatewayException convertAxisFaultException(AxisFault axisFault) {
	
		if (axisFault instanceof ApplicationException) {
			// The message is the String detail field of the generated fault class. The AxisFault
			// itself is passed as the cause argument, so its fault code and stack stay with the
			// wrapper.
			return new MApplicationException(((ApplicationException) axisFault).applicationException, axisFault);
		} else if (axisFault instanceof InvalidArgumentException) {
			return new MInvalidArgumentException(((InvalidArgumentException) axisFault).invalidArgumentException, axisFault);
		} else if (axisFault instanceof MessageTooLongException) {
			return new MMessageTooLongException(((MessageTooLongException) axisFault).messageTooLongException, axisFault);
		} else if (axisFault instanceof PolicyException) {
			return new MPolicyException(((PolicyException) axisFault).policyException, axisFault);
		} else if (axisFault instanceof ServiceException) {
			return new MServiceException(((ServiceException) axisFault).serviceException, axisFault);
		} else if (axisFault instanceof UnknownEndUserException) {
			return new MUnknownEndUserException(((UnknownEndUserException) axisFault).unknownEndUserException, axisFault);
		}
		
		else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException) {
			// Written with its full package because the SMS notification class of the same simple
			// name holds the import; both map to MApplicationException.
			return new MApplicationException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException) axisFault).applicationException, axisFault);
		}
		
		else if (axisFault instanceof UnknownMessageException) {
			// The unqualified name is the multimedia message service class imported above.
			return new MUnknownMessageException(((UnknownMessageException) axisFault).unknownMessageException, axisFault);
		}

		// REGISTRATION
		else if (axisFault instanceof UnknownRegistrationIdentifierException) {
			// The unqualified name here is the SMS service class; the multimedia version is
			// matched further down in its own branch.
			return new MUnknownRegistrationIdentifierException(((UnknownRegistrationIdentifierException) axisFault).unknownRegistrationIdentifierException, axisFault);
		}		
		// REGISTRATION
		
		// DELIVERY
		else if (axisFault instanceof UnknownRequestIdentifierException) {
			// The unqualified name is the SMS service class; the multimedia one follows below.
			return new MUnknownRequestIdentifierException(((UnknownRequestIdentifierException) axisFault).unknownRequestIdentifierException, axisFault);
		}
		// DELIVERY
		
		// MM MMS
		else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException) {
			// From here on the same simple names come from other service packages. Each is written
			// with its full package so it does not clash with the SMS imports.
			return new MInvalidArgumentException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException) axisFault).invalidArgumentException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException) {
			return new MMessageTooLongException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException) axisFault).messageTooLongException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException) {
			return new MPolicyException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException) axisFault).policyException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException) {
			return new MServiceException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException) axisFault).serviceException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException) {
			return new MUnknownEndUserException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException) axisFault).unknownEndUserException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRegistrationIdentifierException) {
			return new MUnknownRegistrationIdentifierException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRegistrationIdentifierException) axisFault).unknownRegistrationIdentifierException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRequestIdentifierException) {
			return new MUnknownRequestIdentifierException(((org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRequestIdentifierException) axisFault).unknownRequestIdentifierException, axisFault);
		}
		// MM MMS
	
		// PAYMENT
		else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.payment.v1_0.service.InvalidArgumentException) {
			return new MInvalidArgumentException(((org.telvivex.www.wsdl.parlayx.payment.v1_0.service.InvalidArgumentException) axisFault).invalidArgumentException, axisFault);
		} else if (axisFault instanceof UnsupportedFormatException) {
			// The unqualified name is the SMS service class imported above.
			return new MUnsupportedFormatException(((UnsupportedFormatException) axisFault).unsupportedFormatException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException) {
			return new MServiceException(((org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException) axisFault).serviceException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownEndUserException) {
			return new MUnknownEndUserException(((org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownEndUserException) axisFault).unknownEndUserException, axisFault);
		} else if (axisFault instanceof ChargeFailureException) {
			// Charge failures and unknown reservations are matched only from the payment package
			// and have wrappers of their own.
			return new MChargeFailureException(((ChargeFailureException) axisFault).chargeFailureException, axisFault);
		} else if (axisFault instanceof UnknownReservationException) {
			return new MUnknownReservationException(((UnknownReservationException) axisFault).unknownReservationException, axisFault);
		}

		// TERMINAL LOCATION
		else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.InvalidArgumentException) {
			// Terminal location faults arrive here from LocationManager2Impl.getLocation, which
			// catches AxisFault and passes it in.
			return new MInvalidArgumentException(((org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.InvalidArgumentException) axisFault).invalidArgumentException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.PolicyException) {
			return new MPolicyException(((org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.PolicyException) axisFault).policyException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.ServiceException) {
			return new MServiceException(((org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.ServiceException) axisFault).serviceException, axisFault);
		} else if (axisFault instanceof org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.UnknownEndUserException) {
			return new MUnknownEndUserException(((org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.UnknownEndUserException) axisFault).unknownEndUserException, axisFault);
		} 
		// TERMINAL LOCATION

		else return new GatewayException(axisFault.getMessage(), axisFault.getFaultCode().getLocalPart(), axisFault.getFaultString());
	}

}
