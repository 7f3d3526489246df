package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class UnsupportedFormatException extends AxisFault {
    public String unsupportedFormatException;

    public String getUnsupportedFormatException() {
        return unsupportedFormatException;
    }

    public UnsupportedFormatException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public UnsupportedFormatException(final String unsupportedFormatException) {
        this.unsupportedFormatException = unsupportedFormatException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.unsupportedFormatException);
    }
}
