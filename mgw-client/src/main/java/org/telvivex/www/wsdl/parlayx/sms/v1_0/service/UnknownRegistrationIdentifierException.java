package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class UnknownRegistrationIdentifierException extends AxisFault {
    public String unknownRegistrationIdentifierException;

    public String getUnknownRegistrationIdentifierException() {
        return unknownRegistrationIdentifierException;
    }

    public UnknownRegistrationIdentifierException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public UnknownRegistrationIdentifierException(final String unknownRegistrationIdentifierException) {
        this.unknownRegistrationIdentifierException = unknownRegistrationIdentifierException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.unknownRegistrationIdentifierException);
    }
}
