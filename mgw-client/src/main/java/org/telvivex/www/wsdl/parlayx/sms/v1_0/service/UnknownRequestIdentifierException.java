package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class UnknownRequestIdentifierException extends AxisFault {
    public String unknownRequestIdentifierException;

    public String getUnknownRequestIdentifierException() {
        return unknownRequestIdentifierException;
    }

    public UnknownRequestIdentifierException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public UnknownRequestIdentifierException(final String unknownRequestIdentifierException) {
        this.unknownRequestIdentifierException = unknownRequestIdentifierException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.unknownRequestIdentifierException);
    }
}
