package org.telvivex.www.wsdl.parlayx.mm.v1_0.notification;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class ApplicationException extends AxisFault {
    public String applicationException;

    public String getApplicationException() {
        return applicationException;
    }

    public ApplicationException() {
    }

    public ApplicationException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Sets only the detail string; AxisFault gets no message from it.
     */
    public ApplicationException(final String applicationException) {
        this.applicationException = applicationException;
    }

    public void writeDetails(final QName qname, final SerializationContext context) throws IOException {
        // The detail string as the qname element; null when another constructor built the fault.
        context.serialize(qname, null, this.applicationException);
    }
}
