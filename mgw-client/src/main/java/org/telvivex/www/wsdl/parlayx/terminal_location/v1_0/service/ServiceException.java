/*
 * Represents a terminal-location service fault as an Axis fault whose detail is one string. That
 * string comes from the one-string constructor and is written out by writeDetails when Axis
 * serializes the fault.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class ServiceException  extends AxisFault {
	public String serviceException;

    public String getServiceException() {
		return serviceException;
	}

	public ServiceException() {
    }

    /**
     * Only the cause and message reach AxisFault here, so serviceException stays null.
     */
    public ServiceException(final Exception cause)
    {
        super(cause);
    }

    public ServiceException(final java.lang.String message, final java.lang.Throwable cause)
    {
        super(message, cause);
    }

    /**
     * serviceException_Constructor:Constructor sets the serviceException of the exception.
     *
     * @param serviceException : service Exception Error String
     */

    public ServiceException(final String serviceException)
    {
        // Sets the detail string only, not the fault message.
        this.serviceException = serviceException;
    }

    public void writeDetails(final QName qname, final SerializationContext context)
            throws IOException
            {
        // Writes serviceException under qname with a null attribute set.
        context.serialize(qname, null, this.serviceException);
            }
}
