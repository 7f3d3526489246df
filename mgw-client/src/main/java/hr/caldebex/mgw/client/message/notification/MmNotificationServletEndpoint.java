package hr.caldebex.mgw.client.message.notification;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.MmNotificationPort;

/**
 * JAX-RPC servlet enpoint that is to be bound to MmNotificationPort. Endpoint delegates to 
 * MmNotificationPort component that is retrieved using MmNotificationPortRetriever implementation
 * defined with "mm-notification-port-retriever-class" servlet context parameter.
 * 
 */
public class MmNotificationServletEndpoint implements ServiceLifecycle,
		MmNotificationPort {
	
	private final Log log = LogFactory.getLog( MmNotificationServletEndpoint.class );
	
	/**
	 * Name of context parameter that hold MmNotificationPortRetriever implementation class name.
	 */
	private static final String RETRIEVER_CLASS_CONTEXT_PARAM = "mm-notification-port-retriever-class"; //$NON-NLS-1$
	
	/**
	 * This is set only by a successful init(). Until then it stays null.
	 */
	private MmNotificationPort mmNotificationPort;
	
	/** {@inheritDoc}
	 */
	public void notifyMessageReception(java.lang.String routeID, org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef messageRef) throws java.rmi.RemoteException, org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException {
		try {
			mmNotificationPort.notifyMessageReception(routeID, messageRef);
		} catch (ApplicationException e) { 
			log.error( "error in MmNotificationPort web service", e );
			throw e;
		} catch (Exception e) { // convert all other exceptions to those exposed by service
			log.error( "error in MmNotificationPort web service", e );
			throw new ApplicationException( e.getMessage() );
		}
	}
	
	/** {@inheritDoc}
	 */
	public void init(Object context) throws ServiceException {
		// JAX-RPC passes the endpoint context as an Object. Only a servlet endpoint context can
		// supply the ServletContext needed below.
		if( !(context instanceof ServletEndpointContext) ) 
			throw new ServiceException( new StringBuffer()
					.append( "context must be instance of ServletEndpointContext, not [" )
					.append( context ).append( "]" ).toString() );
		
		// fetch servlet context from servlet endpoint context
		ServletContext servletContext = ((ServletEndpointContext)context).getServletContext();
		
		// retrieve MmNotificationPortRetriever class name from context parameter and instantiate it
		String retrieverClassName = servletContext.getInitParameter(RETRIEVER_CLASS_CONTEXT_PARAM);
		// A missing parameter is thrown as IllegalStateException, not ServiceException, because
		// this check sits outside the try block.
		if (retrieverClassName == null) throw new IllegalStateException(
			"'mm-notification-port-retriever-class' context parameter is not defined in web.xml");
		log.info( new StringBuffer( "Instantiating MessageManagerImplRetriever implementation: " ).append( retrieverClassName ).toString() );
		
		try {
			// The class needs a public no-argument constructor. Loading, instantiation, cast and
			// retriever failures are all wrapped in ServiceException.
			MmNotificationPortRetriever retriever = (MmNotificationPortRetriever) Class.forName( retrieverClassName ).newInstance();
			// let it inject implementation of MmNotificationPort
			mmNotificationPort = retriever.getMmNotificationPort( servletContext );
		} catch (Exception e) {
			log.error( "error initializing MmNotificationPort web service", e );
			throw new ServiceException(e);
		}
		
	}

	/** {@inheritDoc}
	 */
	public void destroy() {
		// nothing to do
	}

}
