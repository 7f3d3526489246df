/*
 * When the web application starts, a servlet context listener reads the gateway URL and
 * credentials from context init parameters, builds a MessageManager2Impl from them and registers a
 * MessageListenerSample for any registration id. Startup calls initMessageManager2 before
 * registerMessageListener because registration uses the manager field that init sets. Shutdown
 * does nothing.
 */
package hr.caldebex.mgw.client.samples.notification;

import hr.caldebex.mgw.client.message.MessageManager2;
import hr.caldebex.mgw.client.message.MessageManager2Impl;
import hr.caldebex.mgw.client.message.notification.MessageListener2;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class WebAppStartupSample implements ServletContextListener {

	public static final String MM2_URL = "mm2.service-url";
	public static final String MM2_USERNAME = "mm2.username";
	public static final String MM2_PASSWORD = "mm2.password";
	
	public MessageManager2 messageManager2;
	public WebAppStartupSample() {	}
	
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		ServletContext context = servletContextEvent.getServletContext();
		String url = context.getInitParameter(MM2_URL);
		String username = context.getInitParameter(MM2_USERNAME);
		String password = context.getInitParameter(MM2_PASSWORD);
		System.out.println("----------------------------------------------------");
		System.out.println("Initialize MessageManager2 ->");
		System.out.println("  Url: "+url);
		System.out.println("  Username: "+username);
		// Shows only whether a password is set, as asterisks; a missing parameter prints null.
		System.out.println("  Password: "+(password != null ? "********" : null));
		System.out.println();
		// This method takes the password before the username, and it passes them to the
		// constructor as username then password.
		initMessageManager2(url, password, username);
		registerMessageListener();
		System.out.println("MessageListener registered to MessageManager2.");
	}

	public void initMessageManager2(String url, String password, String username) {
		messageManager2 = new MessageManager2Impl(url, username, password);
	}

	public void registerMessageListener() {
		MessageListener2 listener = new MessageListenerSample();
		// Relies on messageManager2 already being set; if initMessageManager2 has not run, the
		// field is null and this call throws NullPointerException.
		messageManager2.registerMessageListener(MessageManager2.REG_ID_ANY, listener);
	}
	
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
	}

}
