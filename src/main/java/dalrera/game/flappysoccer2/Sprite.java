/*
 * Holds a rectangle in screen pixels and draws it either as a filled colour or as one bitmap from
 * a list of frames. The collision checks compare closed ranges, so shared edges count as hits, and
 * callers move the sprite frame by frame through its setters and move methods.
 */
package dalrera.game.flappysoccer2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Sprite {

	private int posX, posY, largura, altura;
	
	private final List<Bitmap> quadros = new ArrayList<Bitmap>();
	private int quadro = 0;
	
	private Paint paint;
	
	public Sprite(int x, int y, int largura, int altura, AbstractJogo jogo, int drawable) {
		this.posX = x;
		this.posY = y;
		this.largura = largura;
		this.altura = altura;
		addFrame(jogo, drawable);
	}
	
	// A plain rectangle of one colour.
	public Sprite(int x, int y, int largura, int altura, int cor) {
		this.posX = x;
		this.posY = y;
		this.largura = largura;
		this.altura = altura;
		paint = new Paint();
		paint.setColor(cor);
	}
	
	public void addFrame(AbstractJogo jogo, int drawable) {
		Bitmap imagem = BitmapFactory.decodeResource(jogo.getResources(), drawable);
		// Each frame is scaled once, here, to the sprite's size, so drawing at posX,posY needs no
		// destination rectangle.
		quadros.add(Bitmap.createScaledBitmap(imagem, largura, altura, true));
	}
	
	public void setFrame(int i) {
		quadro = i;
	}
	
	// Steps to the next frame, back to the first after the last.
	public void animar() {
		quadro = (quadro + 1) % quadros.size();
	}
	
	public void reviver() {
		quadro = 0;
	}
	
	public int getPosX() {
		return posX;
	}
	
	public int getPosY() {
		return posY;
	}
	
	public int getAltura() {
		return altura;
	}
	
	public void setPosX(int x) {
		posX = x;
	}
	
	public void setPosY(int y) {
		posY = y;
	}
	
	public void moverEsquerda(int d) {
		posX -= d;
	}
	
	public void moverAcima(int d) {
		posY -= d;
	}
	
	// The point lies on the sprite, edges included.
	public boolean detectaColisao(float x, float y) {
		// Example: a sprite at 10,20 sized 30x40 covers x 10..40 and y 20..60, so 10,60 is a hit
		// and 41,30 is a miss.
		return x >= posX && x <= posX + largura && y >= posY && y <= posY + altura;
	}
	
	// The two rectangles overlap or touch.
	public boolean detectaColisao(Sprite outro) {
		return posX <= outro.posX + outro.largura && outro.posX <= posX + largura
				&& posY <= outro.posY + outro.altura && outro.posY <= posY + altura;
	}
	
	public void desenhar(Canvas canvas) {
		// A non-null paint marks the colour constructor, and that sprite has no frames.
		if (paint != null){
			canvas.drawRect(posX, posY, posX + largura, posY + altura, paint);
		}else{
			canvas.drawBitmap(quadros.get(quadro), posX, posY, null);
		}
	}
}
