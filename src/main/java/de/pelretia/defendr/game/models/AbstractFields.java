package de.pelretia.defendr.game.models;

import java.util.List;

/** The kinds of field that every level shares. */
public class AbstractFields {
	public List<Field> field;

	public Field get(char symbol) {
		for (Field f : field) {
			if (f.symbol.charAt(0) == symbol) {
				return f;
			}
		}
		return null;
	}
}
