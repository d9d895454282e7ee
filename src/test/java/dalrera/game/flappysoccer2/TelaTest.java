/*
 * Robolectric tests of the start menu with native graphics, where a local HTTP server answers the
 * ad requests through the JVM proxy properties. They wait for the ad colour at the screen centre
 * and then check that the first tap either opens the ad's address or only closes the window. Only
 * a later tap plays the start sound.
 */
package dalrera.game.flappysoccer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import crossad.ServidorCrossAd;

// The start of the game, with the cross-promotion's ad server stand-in reached through the proxy
// settings. The README's start command runs inicio, which writes target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TelaTest {

	/**
	 * Opaque ARGB colour expected at the screen centre once the ad image is drawn.
	 */
	private static final int COR_DO_ANUNCIO = 0xFFFF8C00;

	private ServidorCrossAd servidor;

	/**
	 * The server takes a free loopback port, and the proxy properties send the game's HTTP
	 * requests there, whatever host the ad address names.
	 */
	private void servidorNoProxy() throws Exception {
		servidor = new ServidorCrossAd();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servidor.getPorta()));
	}

	@After
	public void fecharServidor() {
		// Clearing the properties lets later tests open direct connections again; servidor must
		// already be set, and every test here calls servidorNoProxy first.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		servidor.parar();
	}

	// Runs the game loop and draws the menu until the ad shows in the window, 10 s at most.
	private Bitmap telaComAnuncio(Partida p) throws Exception {
		p.quadros(120);
		Bitmap tela = p.tela();
		// Polls up to 100 times, 100 ms apart, because the ad loads on a background thread while
		// frames only advance when the looper is idled.
		for (int i = 0; i < 100 && tela.getPixel(tela.getWidth() / 2, tela.getHeight() / 2) != COR_DO_ANUNCIO; i++) {
			Thread.sleep(100);
			p.quadros(4);
			tela = p.tela();
		}
		return tela;
	}

	@Test
	public void inicio() throws Exception {
		servidorNoProxy();
		Partida p = Partida.abrir();
		Bitmap tela = telaComAnuncio(p);
		try (OutputStream saida = new FileOutputStream("target/screen.png")) {
			tela.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		assertEquals(COR_DO_ANUNCIO, tela.getPixel(tela.getWidth() / 2, tela.getHeight() / 2));

		p.tocar(tela.getWidth() / 2, tela.getHeight() / 2);
		Intent intent = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(ServidorCrossAd.ENDERECO_DO_ANUNCIO, intent.getDataString());
		assertEquals(0, p.vezesQueTocou(R.raw.inicio));

		p.tocar(tela.getWidth() / 2, tela.getHeight() / 2);
		assertEquals(1, p.vezesQueTocou(R.raw.inicio));
	}

	@Test
	public void toqueForaDoAnuncioSoFechaAJanela() throws Exception {
		servidorNoProxy();
		Partida p = Partida.abrir();
		telaComAnuncio(p);
		p.tocar(1, 1);
		assertNull(shadowOf(p.activity).getNextStartedActivity());
		assertEquals(0, p.vezesQueTocou(R.raw.inicio));
		p.tocar(1, 1);
		assertEquals(1, p.vezesQueTocou(R.raw.inicio));
	}

	@Test
	public void semServidorOPrimeiroToqueComecaOJogo() throws Exception {
		servidorNoProxy();
		// The server is stopped before the game opens, so the ad load fails and, with no image,
		// CrossAd.tratarClique lets the first tap through.
		servidor.parar();
		Partida p = Partida.abrir();
		p.tela();
		Thread.sleep(500);
		p.quadros(4);
		p.tela();
		p.tocar(1, 1);
		assertEquals(1, p.vezesQueTocou(R.raw.inicio));
	}
}
