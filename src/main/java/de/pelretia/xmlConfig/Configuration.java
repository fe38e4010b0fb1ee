package de.pelretia.xmlConfig;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An XML element bound to a class: attributes set the public fields of their names, child elements
 * fill the List or HashMap field of their name, and each parent's object goes into the field of its class.
 */
public class Configuration {
	private final Element root;
	private final Class<?> type;
	private final List<Configuration> parents = new ArrayList<>();
	private Object base;

	Configuration(Element root, Class<?> type) {
		this.root = root;
		this.type = type;
	}

	public void addParent(Configuration parent) {
		parents.add(parent);
	}

	/** Builds the object on the first call. */
	public Object getBase() throws ConfigurationException {
		if (base == null) {
			try {
				Object object = build(root, type);
				for (Configuration parent : parents) {
					for (Field field : type.getFields()) {
						if (field.getType() == parent.type) {
							field.set(object, parent.getBase());
						}
					}
				}
				base = object;
			} catch (ConfigurationException e) {
				throw e;
			} catch (Exception e) {
				throw new ConfigurationException(e);
			}
		}
		return base;
	}

	@SuppressWarnings("unchecked")
	private static Object build(Element element, Class<?> type) throws Exception {
		Object object = type.getDeclaredConstructor().newInstance();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Field field = type.getField(attributes.item(i).getNodeName());
			String value = attributes.item(i).getNodeValue();
			Class<?> t = field.getType();
			field.set(object, t == int.class ? (Object) Integer.valueOf(value) : t == float.class ? Float.valueOf(value)
					: t == boolean.class ? Boolean.valueOf(value) : value);
		}
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			Element child = (Element) node;
			Field field = type.getField(child.getTagName());
			if (field.getType() == HashMap.class) {
				HashMap<String, Integer> map = new HashMap<>();
				NamedNodeMap entries = child.getAttributes();
				for (int i = 0; i < entries.getLength(); i++) {
					map.put(entries.item(i).getNodeName(), Integer.valueOf(entries.item(i).getNodeValue()));
				}
				field.set(object, map);
			} else {
				Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				List<Object> list = (List<Object>) field.get(object);
				if (list == null) {
					list = new ArrayList<>();
					field.set(object, list);
				}
				list.add(item == String.class ? child.getTextContent() : build(child, item));
			}
		}
		return object;
	}
}
