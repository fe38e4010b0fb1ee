package de.pelretia.defendr.game.graphics;

import de.pelretia.defendr.SaveGame;

public class GraphicSettings {
	/** Music volume in percent. */
	public static int soundmusic = 100;

	public static void update(SaveGame saveGame) {
		soundmusic = saveGame.getSetting("soundmusic", 100);
	}
}
