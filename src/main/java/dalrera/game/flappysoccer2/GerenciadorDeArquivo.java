package dalrera.game.flappysoccer2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

// Keeps the record in the app's private file of the given name.
public class GerenciadorDeArquivo {

	private final Context context;
	private final String nome;
	
	public GerenciadorDeArquivo(AbstractJogo jogo, String nome) {
		this.context = jogo.getContext();
		this.nome = nome;
	}
	
	// 0 while there is no file yet.
	public int getPontos() {
		try (BufferedReader leitor = new BufferedReader(new InputStreamReader(context.openFileInput(nome)))) {
			return Integer.parseInt(leitor.readLine());
		} catch (IOException e) {
			return 0;
		}
	}
	
	public void gravarPontos(int pontos) {
		try (OutputStream saida = context.openFileOutput(nome, Context.MODE_PRIVATE)) {
			saida.write(String.valueOf(pontos).getBytes());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
