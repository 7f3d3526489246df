/*
 * Represents a terminal-location policy fault as an Axis fault whose detail is one string. The
 * one-string constructor stores that string, and writeDetails writes it as the detail content when
 * the fault is serialized.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

public class  PolicyException  extends AxisFault {
	public String policyException;

    public String getPolicyException() {
		return policyException;
	}

	/**
	 * The no-argument and cause-based constructors leave policyException null.
	 */
	public PolicyException() {
    }

    
    public PolicyException(final Exception cause)
    {
        super(cause);
    }

    
    public PolicyException(final java.lang.String message, final java.lang.Throwable cause)
    {
        super(message, cause);
    }

    /**
     * policyException_Constructor:Constructor sets the policyException of the exception.
     *
     * @param policyException :  policy Exception Error String
     */

    public PolicyException(final String policyException)
    {
        // Only the detail is set here; the fault message stays as AxisFault's no-argument
        // constructor leaves it.
        this.policyException = policyException;
    }

    public void writeDetails(final QName qname, final SerializationContext context)
            throws IOException
    {
        // Emits policyException as one element named by qname, with no attributes.
        context.serialize(qname, null, this.policyException);
    }
}
