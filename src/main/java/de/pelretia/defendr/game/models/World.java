package de.pelretia.defendr.game.models;

/** The world from game.xml: its level symbols, and a level to open straight away. */
public class World {
	public String test;
	public String levels;
}
