package de.pelretia.defendr.game.gui;

import android.widget.FrameLayout;

import de.pelretia.defendr.Defendr;
import de.pelretia.defendr.game.models.World;

/** The map screen. */
public class MainView extends FrameLayout {
	public WorldView worldView;

	public MainView(Defendr activity, World world) {
		super(activity);
		worldView = new WorldView(activity, world);
		addView(worldView);
	}
}
