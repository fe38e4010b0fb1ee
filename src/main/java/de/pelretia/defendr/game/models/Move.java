package de.pelretia.defendr.game.models;

/** A tower built at field x, y in step tick of a recorded game. */
public class Move {
	public int tick;
	public int x;
	public int y;
}
