package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class InvalidArgumentException extends AxisFault {
    public String invalidArgumentException;

    public String getInvalidArgumentException() {
        return invalidArgumentException;
    }

    public InvalidArgumentException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public InvalidArgumentException(final String invalidArgumentException) {
        this.invalidArgumentException = invalidArgumentException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.invalidArgumentException);
    }
}
