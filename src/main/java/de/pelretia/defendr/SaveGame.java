package de.pelretia.defendr;

import android.app.Activity;
import android.content.SharedPreferences;

import de.pelretia.defendr.game.models.Game;

import java.util.HashMap;
import java.util.Map;

/** The player's settings and counts, kept in SharedPreferences. */
public class SaveGame {
	private final Activity activity;
	public HashMap<String, Integer> settings, counts;

	public SaveGame(Activity activity) {
		this.activity = activity;
		reload();
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Integer> read(String name) {
		return new HashMap<>((Map<String, Integer>) activity.getSharedPreferences(name, Activity.MODE_PRIVATE).getAll());
	}

	private void write(String name, HashMap<String, Integer> values) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(name, Activity.MODE_PRIVATE).edit();
		for (Map.Entry<String, Integer> entry : values.entrySet()) {
			editor.putInt(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}

	public void reload() {
		settings = read("settings");
		counts = read("counts");
	}

	public void commit() {
		write("settings", settings);
		write("counts", counts);
	}

	public void setSetting(String key, int value) {
		settings.put(key, value);
	}

	public int getSetting(String key, int defaultValue) {
		return settings.getOrDefault(key, defaultValue);
	}

	public void addCount(String key, int amount) {
		counts.put(key, getCount(key) + amount);
	}

	public int getCount(String key) {
		return counts.getOrDefault(key, 0);
	}

	public void loadSkills() {
		Game.skills = read("skills");
	}

	/** The setting "progress" is the number of levels won. */
	public void calcProgress() {
		int won = 0;
		for (String key : counts.keySet()) {
			if (key.startsWith("won_")) {
				won++;
			}
		}
		setSetting("progress", won);
	}
}
