/*
 * A command-line sample loads properties through readAndShowProperties from AbstractSamples, given
 * conf/location_sample.conf and the program arguments. It then builds a LocationManager2Impl from
 * the lm2 URL and credentials. If example.1 is true, it asks the gateway for one user's location
 * at medium accuracy. The user and requester come from the lc1 properties, and the sample prints
 * either the returned location or the GatewayException stack trace.
 */
package hr.caldebex.mgw.client.samples.send;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.location.Accuracy;
import hr.caldebex.mgw.client.location.Location;
import hr.caldebex.mgw.client.location.LocationManager2;
import hr.caldebex.mgw.client.location.LocationManager2Impl;

import java.util.Properties;

public class LocationSamples extends AbstractSamples {

	public static final String LC1_USER = "lc1.user";
	public static final String LC1_REQUESTER = "lc1.requester";
	
	public LocationManager2 locationManager2;
	
	public void initLocationManager2(String url, String username, String password) {
		locationManager2 = new LocationManager2Impl(url, username, password);
	}
	
	/**
	 * Needs initLocationManager2 to have run first; a GatewayException is caught and printed to
	 * standard error rather than passed to the caller.
	 */
	public void getLocation(Properties prop) {
		String user = prop.getProperty(LC1_USER);
		String requester = prop.getProperty(LC1_REQUESTER);
		Accuracy accuracy = Accuracy.MEDIUM;
		System.out.println();
		System.out.println("----------------------------------------------------");
		System.out.println("Requesting Location ->");
		System.out.println("  User: "+user);
		System.out.println("  Requester: "+requester);
		System.out.println("  Accuracy: "+accuracy);
		System.out.println();
		try {
			Location location = locationManager2.getLocation(user, requester, accuracy);
			System.out.println("Requesting user location successful ->");
			System.out.println("  "+location);
		} catch (GatewayException e) {
			System.err.println("Exception while getting location ->");
			e.printStackTrace(System.err);
		}
	}

	
	public static void main(String[] args) {
		LocationSamples samples = new LocationSamples();
		String configurationLocation = "conf/location_sample.conf";
		Properties prop = samples.readAndShowProperties(configurationLocation, args);
		
		String url = prop.getProperty("lm2.service-url");
		String username = prop.getProperty("lm2.username");
		String password = prop.getProperty("lm2.password");
		samples.initLocationManager2(url, username, password);
		
		// Because of equalsIgnoreCase, "TRUE" or "True" also enables the example, while a missing
		// property (null) leaves it off.
		if ("true".equalsIgnoreCase(prop.getProperty("example.1"))) {
			samples.getLocation(prop);
		}
	}


}
