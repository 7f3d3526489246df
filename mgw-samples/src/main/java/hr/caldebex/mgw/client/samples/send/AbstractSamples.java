package hr.caldebex.mgw.client.samples.send;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Base of the command line samples: reads their settings file and shows it.
 */
public abstract class AbstractSamples {

	/**
	 * Reads the settings from <code>location</code>, or from the file given as the first
	 * argument instead, prints them (a password as ********) and returns them.
	 */
	public Properties readAndShowProperties(String location, String[] args) {
		if (args != null && args.length > 0) {
			location = args[0];
		}
		Properties prop = new Properties();
		try {
			InputStream in = new FileInputStream(location);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Can't read settings from " + location + ": " + e.getMessage());
		}
		System.out.println("Settings (" + location + ") ->");
		for (Iterator iterator = new TreeSet(prop.keySet()).iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			String value = key.endsWith("password") ? "********" : prop.getProperty(key);
			System.out.println("  " + key + "=" + value);
		}
		return prop;
	}
}
