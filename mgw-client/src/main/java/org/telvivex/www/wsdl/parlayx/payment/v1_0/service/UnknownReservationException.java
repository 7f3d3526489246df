package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class UnknownReservationException extends AxisFault {
    public String unknownReservationException;

    public String getUnknownReservationException() {
        return unknownReservationException;
    }

    public UnknownReservationException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public UnknownReservationException(final String unknownReservationException) {
        this.unknownReservationException = unknownReservationException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.unknownReservationException);
    }
}
