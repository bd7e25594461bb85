/*
 * Plays short sound effects through a SoundPool on the ring stream, keyed by IDs the caller
 * chooses. loadSfx maps each ID to the pool's sample ID, and play looks it up and scales volume by
 * streamVolume over nMaxVolume, so SetMaxVolume must be called before playing.
 */
package DalraRio.GlobalUnits;

import WelveRel.DF;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/***
 * 音效
 *
 */
public class CSound {
     
     private final SoundPool soundPool; 
     private final HashMap<Integer, Integer> soundPoolMap;
     private int streamVolume;//音量 
     private int nMaxVolume;
     
     public CSound()
     {
    	 soundPool = new SoundPool(4, AudioManager.STREAM_RING, 100); 
         soundPoolMap = new HashMap<Integer, Integer>(); 
         AudioManager mgr = (AudioManager) DF.GetContext().getSystemService(Context.AUDIO_SERVICE); 
         streamVolume = mgr.getStreamVolume(AudioManager.STREAM_RING);  
    	  
     }
      
     /**
      * 加载音频文件 nSoundID音效ID
      */
     public void loadSfx(int raw,int nSoundID)
     { 
          // nSoundID is also passed as SoundPool's priority argument; loading again with the same
          // ID replaces the earlier mapping.
          int nSoundIndex=soundPool.load(DF.GetContext(), raw,nSoundID); 
          if (nSoundIndex!=-1)
          {
        	  soundPoolMap.put(nSoundID, nSoundIndex);  
          }
          else 
        	  Log.e("SoundPool", "bad-sound");
         
     }    
      
     /**
      * 播放音文件
      */
     public void play(int nSoundID, int nRepeat)
     {  
 		int nSoundIndex= soundPoolMap.containsKey(nSoundID) ? soundPoolMap.get(nSoundID) : -1;
 		if (nSoundIndex!=-1)
 		{
 			// Unknown IDs are logged and play nothing. For example level 4 of maximum 7 gives
 			// about 0.57 on both channels at priority 1 and normal rate, and in SoundPool nRepeat
 			// -1 loops forever.
 			float volume = streamVolume / (float)nMaxVolume; 
 			soundPool.play(nSoundIndex, volume, volume, 1, nRepeat, 1f); 
 		}
 		else 
 			Log.e("SoundPool", "bad-sound");
 	             
  
     }
     
     public void SetVolume(int nstreamvolume)
     {
    	 streamVolume=nstreamvolume;
     }
     
     public int GetVolume()
     {
    	 return streamVolume;
     }
     
     public void SetMaxVolume(int nmaxvolume)
     {
    	 nMaxVolume=nmaxvolume;
     }
     
     public int GetMaxVolume()
     {
    	 return nMaxVolume;
     }
}
