package hr.caldebex.mgw.client.message.notification;

import javax.servlet.ServletContext;

import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.MmNotificationPort;

/**
 * Interface for injection of MmNotificationPort instance during servlet initialization in 
 * MmNotificationServletEndpoint.
 * 
 */
public interface MmNotificationPortRetriever {
	
	/**
	 * Returns MmNotificationPort instance for servlet endpoint initialized 
	 * by given servlet context during deployment descriptor load.
	 * 
	 * @param servletContext to be used in initialization process
	 * @return MmNotificationPort instance
	 * @throws Exception in case of initialization error
	 */
	public MmNotificationPort getMmNotificationPort( ServletContext servletContext ) throws Exception;
	
}
