/*
 * Launcher Activity that first sets up SoundManager and adds each sound resource under a numeric
 * id, and only then creates the game view and makes it the whole screen.
 */
package dalrera.game.flappysoccer2;

import android.app.Activity;
import android.os.Bundle;

public class Principal extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundManager.initSounds();
		SoundManager.addSound(this, 0, R.raw.pulo);
		SoundManager.addSound(this, 1, R.raw.gol);
		SoundManager.addSound(this, 2, R.raw.queda);
		SoundManager.addSound(this, 3, R.raw.recorde);
		SoundManager.addSound(this, 4, R.raw.inicio);
		SoundManager.addSound(this, 6, R.raw.musica);
		setContentView(new Jogo(this));
	}
}
