package de.pelretia.xmlConfig;

/** A config that can't be read or bound to its class. */
public class ConfigurationException extends Exception {
	public ConfigurationException(Throwable cause) {
		super(cause);
	}
}
