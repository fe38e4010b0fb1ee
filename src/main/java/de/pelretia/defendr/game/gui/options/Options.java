package de.pelretia.defendr.game.gui.options;

import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.pelretia.defendr.Defendr;
import de.pelretia.defendr.game.graphics.GraphicSettings;
import de.pelretia.defendr.game.gui.WorldView;

/** The options menu over the map: music and sound volume in percent, saved at once. */
public class Options extends LinearLayout {
	public Options(final Defendr activity, final WorldView worldView) {
		super(activity);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.rgb(55, 71, 79));
		setPadding(24, 24, 24, 24);
		for (final String key : new String[] {"soundmusic", "sound"}) {
			TextView label = new TextView(activity);
			label.setText(key.equals("sound") ? "音效" : "音乐");
			label.setTextColor(Color.WHITE);
			addView(label);
			SeekBar bar = new SeekBar(activity);
			bar.setMax(100);
			bar.setProgress(activity.saveGame.getSetting(key, 100));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					activity.saveGame.setSetting(key, progress);
					activity.saveGame.commit();
					GraphicSettings.update(activity.saveGame);
					activity.volChanged();
					worldView.invalidate();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			addView(bar, new LayoutParams(400, LayoutParams.WRAP_CONTENT));
		}
		Button close = new Button(activity);
		close.setText("关闭");
		close.setOnClickListener(v -> activity.setMenuLayer(null));
		addView(close);
	}
}
