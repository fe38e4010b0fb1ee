/*
 * Game activity that shows a loading dialog, builds the level from the intent extras on a worker
 * thread, then installs a GamePanel on the UI thread and closes the dialog. The test extra is
 * copied onto the game, so a level opened through the map's test hook is marked as a test.
 */
package de.pelretia.defendr;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.os.Bundle;

import de.pelretia.defendr.game.gui.GamePanel;
import de.pelretia.defendr.game.gui.Sounds;
import de.pelretia.defendr.game.models.Game;

public class DefendrGame extends AbstractActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ProgressDialog dialog = ProgressDialog.show(this, "", "载入中.请稍候...", true);
		dialog.show();
		// Runs on the UI thread before the worker starts; Sounds.init is called later from the
		// worker.
		Sounds.initOnLooper(this);
		new Thread() {
			public void run() {
				if (saveGame != null) {
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					Bundle extras = getIntent().getExtras();
					Sounds.init(DefendrGame.this);
					final Game game = getGame(getResources(), extras);
					game.setTest(extras.getBoolean("test"));
					// View changes have to happen on the UI thread, so the panel is installed
					// there once the game is built.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setBasicLayer(new GamePanel(DefendrGame.this, game));
							contentView.setKeepScreenOn(true);
							try {
								dialog.dismiss();
                            } catch (IllegalArgumentException e) {
                                try {
                                    Thread.sleep(500);
                                    dialog.dismiss();
                                } catch (Exception e1) {
                                }
                            }
						}
					});					
				}
			}
		}.start();
	}	
}
