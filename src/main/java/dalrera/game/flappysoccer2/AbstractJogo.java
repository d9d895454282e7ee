package dalrera.game.flappysoccer2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public abstract class AbstractJogo extends View {

	protected int fps = 30;
	protected boolean inicializou = false;
	
	private final Random random = new Random();
	
	// The game loop runs on the main thread: an update, then a redraw, every 1000/fps ms.
	private final Runnable laco = new Runnable() {
		public void run() {
			update();
			invalidate();
			postDelayed(this, 1000 / fps);
		}
	};
	
	public AbstractJogo(Context context) {
		super(context);
		post(laco);
	}
	
	public abstract void update();
	
	public abstract void desenhar(Canvas canvas);
	
	public abstract void processaClique(float x, float y);
	
	@Override
	protected void onDraw(Canvas canvas) {
		desenhar(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			processaClique(event.getX(), event.getY());
		}
		return true;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Jogo.WIDTH = w;
		Jogo.HEIGHT = h;
	}
	
	public int get_Width() {
		return getWidth();
	}
	
	public int get_Height() {
		return getHeight();
	}
	
	// Design units (Jogo.DEVWIDTH x Jogo.DEVHEIGHT) to screen pixels.
	public int _x(int x) {
		return (int) (x * Jogo.WIDTH / Jogo.DEVWIDTH);
	}
	
	public int _y(int y) {
		return (int) (y * Jogo.HEIGHT / Jogo.DEVHEIGHT);
	}
	
	// A random int from min to max, both included.
	public int sorteiaInteiro(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
