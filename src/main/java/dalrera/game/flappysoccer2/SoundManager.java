/*
 * Wraps one static SoundPool with up to 8 streams, mapping caller-chosen indices to loaded sample
 * ids and to the stream id of each index's latest play. initSounds must run before any other call,
 * and addSound must run before playSound for the same index.
 */
package dalrera.game.flappysoccer2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

	  private static SoundPool mSoundPool;
	  
	  private static HashMap<Integer, Integer> mSoundPoolMap;
	  
	  private static HashMap<Integer, Integer> mStreamMap;

	  /**
	   * Call this before addSound or playSound. It allows 8 simultaneous streams on the music stream.
	   */
	  public static void initSounds() {
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mStreamMap = new HashMap<Integer, Integer>();
	  }

	  public static void addSound(Context context, int index, int resId){
	    mSoundPoolMap.put(index, mSoundPool.load(context, resId, 1));
	  }

	  public static void playSound(int index,float volume) {
	    mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, 0, 1f));
	  }
	  
	  public static void stopSound(int index) {
		// Stops only the latest stream started for this index.
		mSoundPool.stop(mStreamMap.get(index));
	  }

}
