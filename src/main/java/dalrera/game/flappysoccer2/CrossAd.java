package dalrera.game.flappysoccer2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

// The cross-promotion window: an ad loaded from the ad server, drawn in a rectangle on the menu.
public class CrossAd {

	private final Rect janela;
	private final Context context;
	
	private boolean aberta = false;
	private boolean pediuAnuncio = false;
	
	private volatile String endereco;
	private volatile Bitmap imagem;
	
	public CrossAd(int x, int y, int largura, int altura, AbstractJogo jogo, Context context) {
		this.janela = new Rect(x, y, x + largura, y + altura);
		this.context = context;
	}
	
	public void mostrarJanela() {
		aberta = true;
	}
	
	// The first call loads the ad in the background; once it has loaded, each call draws it.
	public void mostrarCrossAd(final String url, Canvas canvas) {
		if (!aberta){
			return;
		}
		if (!pediuAnuncio){
			pediuAnuncio = true;
			new Thread(new Runnable() {
				public void run() {
					carregar(url);
				}
			}).start();
		}
		if (imagem != null){
			canvas.drawBitmap(imagem, null, janela, null);
		}
	}
	
	// The server answers with two lines: the address of the ad's image, then the address that a
	// tap on the ad opens. A load that fails leaves no ad.
	private void carregar(String url) {
		try (BufferedReader leitor = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
			String enderecoImagem = leitor.readLine();
			endereco = leitor.readLine();
			try (InputStream entrada = new URL(enderecoImagem).openStream()) {
				imagem = BitmapFactory.decodeStream(entrada);
			}
		} catch (IOException e) {
			// no ad, and nothing in the way of play
		}
	}
	
	// A tap on a shown ad opens its address; any tap then closes the window. Returns true when it
	// took the tap.
	public boolean tratarClique(float x, float y) {
		if (!aberta || imagem == null){
			return false;
		}
		if (janela.contains((int) x, (int) y)){
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(endereco)));
		}
		aberta = false;
		return true;
	}
}
