/*
 * Checks that AxisFaultUtility.convertAxisFaultException turns each typed gateway fault into its
 * matching M-prefixed exception, and turns anything else into a plain GatewayException. The typed
 * cases go through assertMaps, which builds each fault with the message "detail" and checks class,
 * message and cause together. The untyped case instead checks that the fault code and fault string
 * carry over.
 */
package hr.caldebex.mgw.client.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import hr.caldebex.mgw.client.GatewayException;

import org.apache.axis.AxisFault;
import org.junit.Test;

public class AxisFaultUtilityTest {

    /**
     * Classes are compared with assertSame, so a subclass of the expected type fails too. The
     * cause check shows that the converted exception wraps the very fault object it was given.
     */
    private static void assertMaps(AxisFault fault, Class expected) {
        GatewayException converted = AxisFaultUtility.convertAxisFaultException(fault);
        assertSame(expected, converted.getClass());
        assertEquals("detail", converted.getMessage());
        assertSame(fault, converted.getCause());
    }

    @Test
    public void faultsOfEachServiceMapToTheirKind() {
        assertMaps(new org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownEndUserException("detail"), MUnknownEndUserException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnsupportedFormatException("detail"), MUnsupportedFormatException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownRequestIdentifierException("detail"), MUnknownRequestIdentifierException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException("detail"), MApplicationException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException("detail"), MMessageTooLongException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownMessageException("detail"), MUnknownMessageException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRegistrationIdentifierException("detail"), MUnknownRegistrationIdentifierException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ChargeFailureException("detail"), MChargeFailureException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownReservationException("detail"), MUnknownReservationException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException("detail"), MServiceException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.InvalidArgumentException("detail"), MInvalidArgumentException.class);
        assertMaps(new org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.PolicyException("detail"), MPolicyException.class);
    }

    @Test
    public void unknownFaultBecomesGatewayExceptionWithItsCode() {
        // This fault has no mapped type, so the conversion falls back to GatewayException itself.
        // The exact-class check rules out every subclass.
        AxisFault fault = new AxisFault("Server.Unauthorized", "not allowed", null, null);
        GatewayException converted = AxisFaultUtility.convertAxisFaultException(fault);
        assertSame(GatewayException.class, converted.getClass());
        assertEquals("Server.Unauthorized", converted.getFaultCode());
        assertEquals("not allowed", converted.getFaultString());
    }
}
