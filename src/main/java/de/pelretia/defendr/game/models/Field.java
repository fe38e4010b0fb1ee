package de.pelretia.defendr.game.models;

/** A kind of field, by its symbol in a level's rows. */
public class Field {
	public String symbol;
	public String color;
	public boolean path;
	public boolean build;
}
