// Stand-in for the cross-promotion's ad server, which is an ad service and is not rebuilt. It
// serves on a loopback port: crossad.php answers with two lines, the address of the ad's image and
// the address that a tap on the ad opens; any other address gets the placeholder image anuncio.png.
// The game reaches it through the JVM's http.proxyHost and http.proxyPort settings.
package crossad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ServidorCrossAd {

	public static final String ENDERECO_DO_ANUNCIO = "http://crossad.example/anuncio";

	private final HttpServer servidor;

	public ServidorCrossAd() throws IOException {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", this::responder);
		servidor.start();
	}

	public int getPorta() {
		return servidor.getAddress().getPort();
	}

	public void parar() {
		servidor.stop(0);
	}

	private void responder(HttpExchange troca) throws IOException {
		byte[] corpo;
		if (troca.getRequestURI().getPath().endsWith("crossad.php")) {
			String host = troca.getRequestHeaders().getFirst("Host");
			corpo = ("http://" + host + "/anuncio.png\n" + ENDERECO_DO_ANUNCIO + "\n").getBytes(StandardCharsets.UTF_8);
		} else {
			corpo = Files.readAllBytes(Paths.get("stubs/servidor/crossad/anuncio.png"));
		}
		troca.sendResponseHeaders(200, corpo.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(corpo);
		}
	}
}
