package de.pelretia.defendr.game.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A recorded game: its moves and the skills it was played with. */
public class Playback {
	public List<Move> move = new ArrayList<>();
	public HashMap<String, Integer> skills = new HashMap<>();

	public void loadSkills() {
		Game.skills = skills;
	}
}
