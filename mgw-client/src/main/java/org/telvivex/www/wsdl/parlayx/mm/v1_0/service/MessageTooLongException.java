package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class MessageTooLongException extends AxisFault {
    public String messageTooLongException;

    public String getMessageTooLongException() {
        return messageTooLongException;
    }

    public MessageTooLongException() {
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public MessageTooLongException(final String messageTooLongException) {
        this.messageTooLongException = messageTooLongException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.messageTooLongException);
    }
}
