package dalrera.game.flappysoccer2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// The game as the launcher Activity of the manifest runs it, and what a test does with it.
class Partida {

	final Activity activity;
	final Jogo jogo;

	private Partida(Activity activity) {
		this.activity = activity;
		this.jogo = (Jogo) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Partida abrir() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Partida partida = new Partida(Robolectric.buildActivity(classe, intent).setup().get());
		partida.quadros(2);
		return partida;
	}

	// Lets the game loop run n frames of 25 ms.
	void quadros(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25L * n));
	}

	void tocar(float x, float y) {
		jogo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void tocar(String nomeDoSprite) {
		Sprite sprite = sprite(nomeDoSprite);
		tocar(sprite.getPosX() + 2, sprite.getPosY() + 2);
	}

	Sprite sprite(String nome) {
		return ReflectionHelpers.getField(jogo, nome);
	}

	int vezesQueTocou(int som) {
		SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
		return shadowOf(pool).getResourcePlaybacks(som).size();
	}

	Bitmap tela() {
		Bitmap tela = Bitmap.createBitmap(jogo.getWidth(), jogo.getHeight(), Bitmap.Config.ARGB_8888);
		jogo.draw(new Canvas(tela));
		return tela;
	}

	// The texts that one frame draws, in order.
	List<String> textos() {
		final List<String> textos = new ArrayList<String>();
		jogo.draw(new Canvas() {
			@Override
			public void drawText(String texto, float x, float y, Paint paint) {
				textos.add(texto);
			}
		});
		return textos;
	}

	// Starts a round, scores one goal as a pipe pair is moved behind the ball, and lets the ball
	// fall to the ground, until the scoreboard has stopped.
	void jogarAteOFim() {
		tocar(10, 10);
		sprite("cano1a").setPosX(0);
		quadros(150);
	}

	// Plays a round to its end, taps the named button, and gives the intent that the tap started.
	Intent tocarNoFimDeJogo(String botao) {
		jogarAteOFim();
		tocar(botao);
		return shadowOf(activity).getNextStartedActivity();
	}
}
