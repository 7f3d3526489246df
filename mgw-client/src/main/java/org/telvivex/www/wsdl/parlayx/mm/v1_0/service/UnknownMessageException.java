package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class UnknownMessageException extends AxisFault {
    public String unknownMessageException;

    public String getUnknownMessageException() {
        return unknownMessageException;
    }

    public UnknownMessageException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public UnknownMessageException(final String unknownMessageException) {
        this.unknownMessageException = unknownMessageException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.unknownMessageException);
    }
}
