/*
 * Robolectric tests that start the app through Partida and play it with taps and frames of the
 * main looper. They read results from the texts a frame draws, from the sounds played and from
 * sprite fields reached by reflection. Pipes and the coin are moved straight onto the ball to
 * force scoring and crashes.
 */
package dalrera.game.flappysoccer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JogoTest {

	/**
	 * Returns the text drawn right after the label, which pairs a value with its caption; if the
	 * label is absent, indexOf gives -1 and this returns the first text.
	 */
	private static String linha(List<String> textos, String rotulo) {
		return textos.get(textos.indexOf(rotulo) + 1);
	}

	@Test
	public void canoMoedaEBatidaAteOFimDeJogo() throws Exception {
		Partida p = Partida.abrir();
		p.tocar(10, 10);
		Sprite bola = p.sprite("bird");

		// A pipe moved to x 0 is behind the ball, so one frame later the first drawn text, the
		// score, reads 1; touching the coin then takes it to 6.
		p.sprite("cano1a").setPosX(0);
		p.quadros(1);
		assertEquals("1", p.textos().get(0));

		p.sprite("moeda").setPosX(bola.getPosX());
		p.sprite("moeda").setPosY(bola.getPosY());
		p.quadros(1);
		assertEquals("6", p.textos().get(0));

		p.sprite("cano2a").setPosX(bola.getPosX());
		p.sprite("cano2a").setPosY(bola.getPosY());
		p.quadros(1);
		// The fall sound does not play on the frame of the crash, only once the ball has fallen
		// during the next 60 frames.
		assertEquals(0, p.vezesQueTocou(R.raw.queda));
		p.quadros(60);
		assertEquals(1, p.vezesQueTocou(R.raw.queda));
		List<String> textos = p.textos();
		assertTrue(textos.contains("Game Over"));
		assertEquals("6", linha(textos, "Goals"));
	}

	@Test
	public void colisoes() {
		Sprite botao = new Sprite(10, 20, 30, 40, Color.RED);
		// 10,60 is the bottom-left corner of the 10..40 by 20..60 rectangle, and a sprite starting
		// at y 61 misses it by one.
		assertTrue(botao.detectaColisao(10f, 60f));
		assertFalse(botao.detectaColisao(41f, 30f));
		assertTrue(botao.detectaColisao(new Sprite(40, 60, 5, 5, Color.BLUE)));
		assertFalse(botao.detectaColisao(new Sprite(20, 61, 5, 5, Color.BLUE)));
	}

	@Test
	public void recordeComecaEmZeroEFicaGuardado() throws Exception {
		Partida p = Partida.abrir();
		p.jogarAteOFim();
		List<String> textos = p.textos();
		// With no record file yet the record reads 0 and the one-goal round shows NEW RECORD,
		// while a second Partida reads the stored 1 back.
		assertEquals("0", linha(textos, "Record"));
		assertTrue(textos.contains("NEW RECORD"));
		assertEquals(1, p.vezesQueTocou(R.raw.recorde));

		Partida outra = Partida.abrir();
		outra.tocar(10, 10);
		outra.quadros(150);
		textos = outra.textos();
		assertEquals("1", linha(textos, "Record"));
		assertFalse(textos.contains("NEW RECORD"));
	}

	@Test
	public void shareLevaOsPontos() throws Exception {
		Intent intent = Partida.abrir().tocarNoFimDeJogo("share");
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("My Score is 1 points"));
	}

	@Test
	public void moreGamesAbreALoja() throws Exception {
		Intent intent = Partida.abrir().tocarNoFimDeJogo("moregames");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=Sample+Developer", intent.getDataString());
	}

	@Test
	public void playAgainVoltaAoMenuComORecorde() throws Exception {
		Partida p = Partida.abrir();
		p.jogarAteOFim();
		p.tocar("playagain");
		p.quadros(1);
		p.tocar(10, 10);
		assertEquals(2, p.vezesQueTocou(R.raw.inicio));
		p.quadros(150);
		List<String> textos = p.textos();
		assertEquals("0", linha(textos, "Goals"));
		assertEquals("1", linha(textos, "Record"));
		// After a replay the ball's frame list still holds three bitmaps.
		assertEquals(3, ReflectionHelpers.<List<?>>getField(p.sprite("bird"), "quadros").size());
	}
}
