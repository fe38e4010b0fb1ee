package de.pelretia.xmlConfig;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class ConfigurationFactory {
	public static Configuration parseXml(InputStream in, Class<?> type) throws ConfigurationException {
		try {
			return new Configuration(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), type);
		} catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}
}
