/*
 * Represents a terminal-location fault for an unknown end user as an Axis fault with a one-string
 * detail. The one-string constructor keeps the text in unknownEndUserException, and writeDetails
 * serializes it as the fault detail.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class UnknownEndUserException  extends AxisFault {
	public String unknownEndUserException;

    public String getUnknownEndUserException() {
		return unknownEndUserException;
	}

	public UnknownEndUserException() {
    }

    /**
     * Both cause-taking constructors delegate to AxisFault and leave unknownEndUserException null.
     */
    public UnknownEndUserException(final Exception cause)
    {
        super(cause);
    }

    public UnknownEndUserException(final java.lang.String message, final java.lang.Throwable cause)
    {
        super(message, cause);
    }


    /**
     * unknownEndUserException_Constructor:Constructor sets the unknownEndUserException of the fault.
     *
     * @param unknownEndUserException :  unknown End User Exception Error String
     */

    public UnknownEndUserException(final String unknownEndUserException)
    {
        // The message of the underlying AxisFault is not set by this constructor.
        this.unknownEndUserException = unknownEndUserException;
    }

    public void writeDetails(final QName qname, final SerializationContext context)
            throws IOException
            {
        // Serializes unknownEndUserException as a single element named by qname, without
        // attributes.
        context.serialize(qname, null, this.unknownEndUserException);
            }
}
