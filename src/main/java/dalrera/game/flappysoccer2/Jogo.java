/*
 * Runs a three-state game (menu, playing, game over) kept in estado. update() advances it once per
 * tick, desenhar() draws it, and processaClique() steers it from taps. update() builds every
 * sprite through inicializar() the first time the view has a nonzero size, and again whenever
 * "play again" clears inicializou. While playing, the bird rises after a tap and falls under
 * gravidade, while two pipe pairs, a coin and the footer scroll left; the score grows as pipes are
 * passed or the coin is caught. A hit stops the scrolling and the bird drops to the ground, then
 * the score board slides up with its buttons.
 */
package dalrera.game.flappysoccer2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;

import com.google.android.gms.plus.PlusShare;

public class Jogo extends AbstractJogo{

	public static final float DEVWIDTH = 600;
	public static final float DEVHEIGHT = 800;
	
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	
	/**
	 * A tap resets velocidade and aceleracao to these, so each jump starts with a rise of 8 * 2 =
	 * 16 per update before gravidade eats into aceleracao.
	 */
	private final int VELOCIDADE = 8;
	private final int ACELERACAO = 2;
	private final float GRAVIDADE = 0.24f;
	private float velocidade,aceleracao,gravidade;
	
	private int tempo;
	private int tempoMusica;
	
	/**
	 * estado stays MENU until a tap lands outside the cross ad, JOGANDO until the bird reaches the
	 * ground, then GAMEOVER until "play again" rebuilds the game, which starts again at MENU.
	 */
	private final int MENU = 5;
	private final int JOGANDO = 10;
	private final int GAMEOVER = 20;
	private int estado;
	
	private int pontos;
	
	/**
	 * Best score, read from the file at each inicializar; it is not raised during a run, so pontos
	 * > record stays true after a save and keeps the NEW RECORD text showing.
	 */
	private int record;
    
	private GerenciadorDeArquivo arquivo;
	
	/**
	 * Set once the bird has passed the pair so it scores only once; cleared when the pair is
	 * recycled to the right.
	 */
	private boolean passouCano1;
	private boolean passouCano2;
	
	private boolean tocouVish;
	
	private Typeface tf;
	
	/**
	 * Set by hitting a pipe or the ground; from then on taps are ignored, scrolling stops and the
	 * bird falls until update() switches to GAMEOVER.
	 */
	private boolean colidiu;
	private boolean tocouBatida;
	
	private Sprite bird, cano1a, cano1b, cano2a, cano2b, chao, fundo, rodape1, rodape2, placar, menu, moregames, playagain, moeda, share;
	private CrossAd crossAd;
	
	/**
	 * Starts at 820, below the 800-high layout, so the board can slide up into view after a game
	 * over.
	 */
	private int posYPlacar;
	
	private Context context;
	
	public Jogo(Context context) {
		super(context);
		arquivo = new GerenciadorDeArquivo(this, "flappysoccer.txt");
		bird = null;
		cano1a = null;
		cano1b = null;
		cano2a = null;
		cano2b = null;
		chao = null;
		fundo = null;
		rodape1 = null;
		rodape2 = null;
		placar = null;
		menu = null;
		moregames = null;
		playagain = null;
		moeda = null;
		crossAd = null;
		tempoMusica = 0;
		
		this.context = context;
		
		tf = Typeface.createFromAsset(context.getAssets(), "pixel.ttf");
	}
	
	public void inicializar() {
		fps = 40;
		estado = MENU;
		velocidade = VELOCIDADE;
		aceleracao = ACELERACAO;
		gravidade = GRAVIDADE;
		tempo = 0;
		tempoMusica = 0;
		
		colidiu = false;
		pontos = 0;
		passouCano1 = false;
		passouCano2 = false;
		tocouBatida = false;
		tocouVish = false;
		posYPlacar = _y(820);
		
		record = arquivo.getPontos();
		
		fundo = new Sprite(0, _y(0), _x(715), _y(678), this, R.drawable.fundo);
		rodape1 = new Sprite(0,_y(677), _x(600), _y(24), this, R.drawable.chao);
		rodape2 = new Sprite(_x(600),_y(677), _x(600), _y(24), this, R.drawable.chao);
		placar = new Sprite(_x(75), posYPlacar, _x(450), _y(256), this, R.drawable.placar);
		moregames = new Sprite(placar.getPosX() + _x(65),	placar.getPosY() + placar.getAltura() + _y(10), _x(315), _y(79), this, R.drawable.moregames);
		playagain = new Sprite(placar.getPosX() + _x(65),	placar.getPosY() + placar.getAltura() + _y(89), _x(315), _y(79), this, R.drawable.playagain);
		menu = new Sprite(_x(0), _y(0), _x(600), _y(800), this, R.drawable.menu);
		share = new Sprite(placar.getPosX() + _x(65), placar.getPosY() + placar.getAltura() - _y(86), _x(315), _y(56), this, R.drawable.share);
		
		chao = new Sprite(_x(0),_y(700), _x(600),_y(100), Color.rgb(222,216,149));
				
		// The bird and crossAd are kept across restarts; only the bird's height is reset, while
		// every other sprite is rebuilt.
		if(bird == null){
			bird = new Sprite(_x(120), _y(380), _x(61), _y(61), this, R.drawable.bird1);
			bird.addFrame(this, R.drawable.bird2);
			bird.addFrame(this, R.drawable.bird3);
		}
		bird.setPosY(_y(380));
		
		// the lower pipe sits below the upper one, leaving a random gap between them
		cano1a = new Sprite(_x(650), 0, _x(102), _y(400), this, R.drawable.canoalto);
		cano1b = new Sprite(_x(650), 0, _x(75), _y(474), this, R.drawable.canobaixo);
		cano1a.setPosY(_y(sorteiaInteiro(-270,-80)));
		// Example in the numbers given to _y: an upper pipe at -200 with height 400 ends at 200,
		// so the lower pipe starts at 390 to 400.
		cano1b.setPosY(cano1a.getPosY() + cano1a.getAltura() + _y(sorteiaInteiro(190,200)));		
		
		// The second pair starts 400 further right, so the two pairs reach the bird one after the
		// other.
		cano2a = new Sprite(_x(1050), 0, _x(102), _y(400), this, R.drawable.canoalto);
		cano2b = new Sprite(_x(1050), 0, _x(75), _y(474), this, R.drawable.canobaixo);
		cano2a.setPosY(_y(sorteiaInteiro(-270,-80)));
		cano2b.setPosY(cano2a.getPosY() + cano2a.getAltura() + _y(sorteiaInteiro(190,200)));		
		
		// The coin starts at -200, past the respawn limit of -120, so the first scroll step can
		// place it at a random spot ahead.
		moeda = new Sprite(_x(-200), _y(400), _x(40), _y(40), this, R.drawable.coin0);
		moeda.addFrame(this, R.drawable.coin1);
		moeda.addFrame(this, R.drawable.coin2);
		moeda.addFrame(this, R.drawable.coin3);
		moeda.addFrame(this, R.drawable.coin4);
		moeda.addFrame(this, R.drawable.coin5);
		moeda.addFrame(this, R.drawable.coin6);
		moeda.addFrame(this, R.drawable.coin7);
		moeda.addFrame(this, R.drawable.coin8);
		moeda.addFrame(this, R.drawable.coin9);
		moeda.addFrame(this, R.drawable.coin10);
		moeda.addFrame(this, R.drawable.coin11);
		moeda.addFrame(this, R.drawable.coin12);
		
		// The ad window is created and shown once per game object, not on each restart.
		if (crossAd == null) {
			crossAd = new CrossAd(_x(50), _y(65), _x(490), _y(643), this, context);
			crossAd.mostrarJanela();
		}
		
		inicializou = true;
	}
	
	@Override
	public void processaClique(float x, float y){		
		if (estado == MENU){
			// Only a tap that the cross ad does not take starts the run and sounds 4 and 6.
			if (!crossAd.tratarClique(x, y)){ 
				estado = JOGANDO;				
				SoundManager.playSound(4, 1.0f);
				SoundManager.playSound(6, 0.8f);
			}
		}else if (estado == JOGANDO){
			// Jumps only while the bird is below the top edge and not yet hit; resetting
			// aceleracao restarts the arc from its top speed.
			if (bird.getPosY() > 0 && !colidiu){
				velocidade=VELOCIDADE;
				aceleracao=ACELERACAO;
				SoundManager.playSound(0, 1.0f);
			}
		}else if(estado == GAMEOVER){
			// Every tap on the game-over screen stops music stream 6, even one that hits no
			// button.
			SoundManager.stopSound(6);
			// Rebuilding is left to the next update(), which sees inicializou false and calls
			// inicializar.
			if(playagain.detectaColisao(x, y) && bird.getPosY() >= _y(637) && colidiu){
				inicializou = false;
			}else if(moregames.detectaColisao(x, y)){
		        Intent navegarIntent = new Intent (Intent.ACTION_VIEW);
		        navegarIntent.setData(Uri.parse("market://search?q=Sample+Developer"));
		        getContext().startActivity(navegarIntent);
			}else if(share.detectaColisao(x, y)){
				context.startActivity(new PlusShare.Builder(context)
                .setType("text/plain")
                .setText("I'm playing Master Soccer and My Score is " + pontos + " points. Do you want to play with me?")
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=dalrera.game.flappysoccer2"))
                .getIntent());
			}
			
		}
		
	}

	@Override
	public void update() {
		// Setup waits until the view has a nonzero size; the update that runs it does no game
		// step.
		if (get_Width() > 0 && get_Height() > 0 && inicializou == false){
			inicializar();
		}else{
			switch(estado) {
			case MENU:
				break;
			case JOGANDO:
				
				tempoMusica++;
				// With fps at 40 this restarts sound 6 every 160 updates.
				if(tempoMusica >= fps*4){
					SoundManager.playSound(6, 0.8f);
					tempoMusica = 0;
				}
				
				// A pipe counts as passed once the bird's x is more than 60 past the pipe's x;
				// pair two tests cano2b, which always shares cano2a's x.
				if (bird.getPosX() > cano1a.getPosX()+_x(60) && passouCano1 == false){
					passouCano1 = true;
					SoundManager.playSound(1, 1.0f);
					pontos++;
				}
				if (bird.getPosX() > cano2b.getPosX()+_x(60) && passouCano2 == false){
					passouCano2 = true;
					SoundManager.playSound(1, 1.0f);
					pontos++;
				}
				
				// 637 is the lowest bird y; reaching it ends the run even without a pipe hit.
				if(bird.getPosY() < _y(637)){
					// rises while velocidade * aceleracao is positive, then gravity pulls it down
					bird.setPosY(bird.getPosY() - _y((int)(velocidade * aceleracao)));
					// Example: aceleracao goes 2, 1.76, 1.52, so the steps shrink 16, 14, 12, and
					// the product turns negative after about nine updates, when the bird starts to
					// fall.
					aceleracao -= gravidade;

					// Frame 0 while rising, 1 while falling, and 2 while falling after a hit.
					if (velocidade * aceleracao < 0.0F){
						if (colidiu){
							bird.setFrame(2);
						}else{
							bird.setFrame(1);
						}
						
					}else{
						bird.setFrame(0);
					}
				}else{
					bird.setPosY(_y(637));
					colidiu = true;
					estado = GAMEOVER;
					tempo = 0;
					SoundManager.playSound(2, 1.0f);
				}
				
				// A hit only sets colidiu; the run stays in JOGANDO, so the bird keeps falling
				// until the ground check above ends it.
				if (bird.detectaColisao(cano1a) || 	bird.detectaColisao(cano1b) ||
					bird.detectaColisao(cano2a)	|| bird.detectaColisao(cano2b) ||
					bird.detectaColisao(chao)){
					colidiu = true;
					if (tocouBatida == false){
						tocouBatida = true;
					}
				}
				
				if (bird.detectaColisao(moeda)) {
					pontos += 5;
					SoundManager.playSound(1, 1.0f);
					// Moving the coin to -200 stops repeated scoring and makes the next scroll
					// step treat it as gone.
					moeda.setPosX(_x(-200)); 
				}
				
				if(colidiu == false){
					tempo++;
					// With integer division, fps/24 is 1 at fps 40, so the world scrolls 4 on
					// every update.
					if (tempo == fps/24){
						if(moeda.getPosX() < _x(-120)){
							// A new coin is placed unless the draw from sorteiaInteiro(0,100) is
							// at most 1; otherwise the check repeats on the next step.
							if(sorteiaInteiro(0, 100) > 1){
								moeda.setPosX(_x(sorteiaInteiro(620,950)));
								moeda.setPosY(_y(sorteiaInteiro(10,620)));
								moeda.reviver();
							}
						}else{
							moeda.moverEsquerda(_x(4));
						}
						cano1a.moverEsquerda(_x(4));
						cano2a.moverEsquerda(_x(4));
						cano1b.moverEsquerda(_x(4));
						cano2b.moverEsquerda(_x(4));
						tempo = 0;
						// The two 600-wide footer strips leapfrog: one moved to -600 or beyond
						// jumps to 600, behind the other.
						if (rodape1 != null && rodape2!= null){
							rodape1.moverEsquerda(_x(4));
							rodape2.moverEsquerda(_x(4));
							if (rodape1.getPosX() <= _x(-600)){
								rodape1.setPosX(_x(600));
							}
							if (rodape2.getPosX() <= _x(-600)){
								rodape2.setPosX(_x(600));
							}
						}
					}
					// A pair past -120 goes back to 650 with a new gap and can be scored again.
					if (cano1a.getPosX() < _x(-120)){
						cano1a.setPosX(_x(650));
						cano1b.setPosX(_x(650));
						cano1a.setPosY(_y(sorteiaInteiro(-270,-80)));
						cano1b.setPosY(cano1a.getPosY() + cano1a.getAltura() + _y(sorteiaInteiro(190,200)));	
						passouCano1 = false;
					}
					if (cano2a.getPosX() < _x(-120)){
						cano2a.setPosX(_x(650));
						cano2b.setPosX(_x(650));
						cano2a.setPosY(_y(sorteiaInteiro(-270,-80)));
						cano2b.setPosY(cano2a.getPosY() + cano2a.getAltura() + _y(sorteiaInteiro(190,200)));		
						passouCano2 = false;
					}
				}else{
					// Writes the score on each update while colidiu is set and pontos beats the
					// record read at start.
					if (pontos > record){
						arquivo.gravarPontos(pontos);
					}
				}
				break;
			case GAMEOVER:
				tempo++;
				// fps/40 is 1, so the board moves on every update; in the numbers given to _y,
				// about 45 steps of 14 take it from 820 to 200 or above.
				if (tempo >= fps/40){
					tempo = 0;
					if (placar.getPosY() > _y(200)){
						placar.moverAcima(_y(14));
	
						moregames.moverAcima(_y(14));
						playagain.moverAcima(_y(14));
						
						share.moverAcima(_y(14));
					} else {
						// Once the board is up, the record sound plays only once per game over.
						if (pontos > record && tocouVish == false){
							SoundManager.playSound(3, 1.0f);
							tocouVish = true;
						}
					}	
				}
				break;
			default:
				break;
			}
		}
	}
    
	@Override
	public void desenhar(Canvas offGraph){
		
		if (get_Width() > 0 && get_Height() > 0){
			Paint paint = new Paint();
	
			switch(estado) {
			case MENU:
				menu.desenhar(offGraph);
				crossAd.mostrarCrossAd("http://crossad.example/arquivos/flappysoccer/crossad.php?senha=YOUR_PASSWORD", offGraph);
				break;
			case JOGANDO:
				// The sky is filled first and the bird is drawn last, so later sprites cover
				// earlier ones.
				paint.setColor(Color.rgb(78,192,202));
				offGraph.drawRect(0,0, _x(600), _y(800), paint);
				fundo.desenhar(offGraph);
				cano1a.desenhar(offGraph);
				cano1b.desenhar(offGraph);
				cano2a.desenhar(offGraph);
				cano2b.desenhar(offGraph);
				rodape1.desenhar(offGraph);
				rodape2.desenhar(offGraph);
				chao.desenhar(offGraph);
				moeda.desenhar(offGraph);
				// The coin animation advances with each draw, not with update().
				moeda.animar();
				bird.desenhar(offGraph);			
				
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setTextSize(_x(40));
				paint.setTypeface(tf);
				// Two-digit scores start 20 further left so the number stays near the centre.
				offGraph.drawText(pontos+"",  (pontos < 10) ? _x(280) : _x(260), _y(150), paint);
				break;
			case GAMEOVER:
				fundo.desenhar(offGraph);
				cano1a.desenhar(offGraph);
				cano1b.desenhar(offGraph);
				cano2a.desenhar(offGraph);
				cano2b.desenhar(offGraph);
				rodape1.desenhar(offGraph);
				rodape2.desenhar(offGraph);
				chao.desenhar(offGraph);			
				
				bird.desenhar(offGraph);
				
				placar.desenhar(offGraph);
				
				moregames.desenhar(offGraph);
				playagain.desenhar(offGraph);
				share.desenhar(offGraph);
				
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setTextSize(_x(30));
				paint.setTypeface(tf);
				offGraph.drawText("Goals", placar.getPosX() + _x(40), placar.getPosY() + _y(60), paint);
				offGraph.drawText(pontos+"", placar.getPosX()+_x(300), placar.getPosY() + _y(60), paint);
				offGraph.drawText("Record", placar.getPosX() + _x(40), placar.getPosY() + _y(100), paint);
				offGraph.drawText(record+"", placar.getPosX()+_x(300), placar.getPosY() + _y(100), paint);
				
				if (pontos > record){
					paint.setColor(Color.rgb(0,200,0));
					offGraph.drawText("NEW RECORD", placar.getPosX() + _x(40), placar.getPosY() + _y(150), paint);
				}
				
				paint.setColor(Color.rgb(255,196,0));
				paint.setTextSize(_x(60));
				offGraph.drawText("Game Over", _x(30), _y(180) , paint);
				
				break;
			}
		}
	}
	
}
