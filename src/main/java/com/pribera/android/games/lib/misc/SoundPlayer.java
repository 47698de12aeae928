/*
 * Plays short sound effects through one SoundPool and looping background music through one
 * MediaPlayer, and keeps the music stream's volume. The constructor runs initSounds, which builds
 * the pool, its load listener, the resource-to-sample map and the starting volume, before
 * isInitialized is set. Effects are loaded the first time they are played, and their sample ids
 * are cached by resource id. The MediaPlayer is created by the first playMusic, reused by later
 * calls, and released by stopMusic or onDestroy.
 */
package com.pribera.android.games.lib.misc;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;

public class SoundPlayer {

    MediaPlayer mediaPlayer;
    Context _context;


    /**
     * Set by every play call, so the load listener plays each sample as soon as its load succeeds.
     * SoundPool cannot play a sample before its load finishes, so the first play of a new resource
     * depends on this.
     */
    private boolean bStartPlayingSound;
    private SoundPool soundPool;
    AudioManager audioMgr;
    float volume;
    float volumeMax;
    float volumeMusic;

    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned for it.
     */
    private HashMap<Integer, Integer> soundPoolMap;

    /**
     * True once playMusic has started a player, and false again after stopMusic; pauseMusic and
     * resumeMusic do nothing while it is false.
     */
    boolean isMusicInitialized;

    boolean isInitialized;

    public SoundPlayer(Context ctx) {
        _context = ctx;
        mediaPlayer = null;
        bStartPlayingSound = false;
        isMusicInitialized=false;

        // Every public play and stop method checks isInitialized, so that flag is set only after
        // the pool and the map exist.
        initSounds(ctx);
        isInitialized = true;
    }

    public void onDestroy() {
        //destroy
        stopMusic();
        // stopMusic runs first so the MediaPlayer is released along with the pool.
        if (soundPool!=null)
            soundPool.release();
        soundPool = null;
        audioMgr = null;
        soundPoolMap.clear();
    }

    /* sound pool section */
    public void addSound(int soundId,int priority)
     {
         // The returned sample id becomes playable only after loading completes, which the
         // listener reports.
         soundPoolMap.put(soundId, soundPool.load(_context, soundId, priority));
     }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createSoundPoolWithBuilder(){

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(16)
                .build();

    }

    protected void createSoundPoolWithConstructor(){
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
    }

    public void initSounds(Context context) {

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolWithBuilder();
         } else {
             createSoundPoolWithConstructor();
         }

         soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
             @Override
             public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                 // Status 0 means the load succeeded; the sample then plays once at full volume
                 // with priority 5.
                 if (status == 0 && bStartPlayingSound)
                     soundPool.play(sampleId, 1.0f, 1.0f, 5, 0, 1.0f);
             }
         });


         soundPoolMap = new HashMap<Integer, Integer>();
         // volume starts as the fraction of the current stream index, for example 10 of a max of
         // 15 gives 0.67.
         audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // Kept as a float so setStreamVolumePerc can divide by it and scale by it.
         volumeMax = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         volumeMusic = 0.75f;
     }
     public void playEffect(int resource)
     {
         if (isInitialized)
         {
             if (resource>=0) { // if a valid resource
                 bStartPlayingSound = true;
                 if (soundPoolMap.containsKey(resource) == false)
                     addSound(resource, 5);
                 // Loop 0 plays the sample once at normal rate; left and right volume are always 1
                 // here.
                 soundPool.play(soundPoolMap.get(resource), 1, 1, 5, 0, 1f);
             }
         }
     }

     public int playEffectLoop(int resource)
     {
         if (isInitialized) {
             if (resource >= 0) { // if a valid resource
                 float v = volume;
                 bStartPlayingSound = true;
                 if (soundPoolMap.containsKey(resource) == false)
                     addSound(resource, 5);

                 // Loop -1 repeats until stopEffect gets the returned stream id. Priority 7 is
                 // above the 5 used for effects, so when all 16 streams are busy a loop is less
                 // likely to be the one dropped.
                 return soundPool.play(soundPoolMap.get(resource), v, v, 7, -1, 1.0f);
             }
         }
         // Returns 0, the same value SoundPool.play returns on failure, so stopEffect ignores it.
         return 0;
     }

    public void playEffect(int resource, float volumePerc)
    {
        if (isInitialized)
        {
            // Clamps to the range 0 to 1, so 1.3 plays at 1.0.
            if (volumePerc>1.0f)
                volumePerc = 1.0f;
            if (volumePerc<0)
                volumePerc = 0;
            if (resource>=0) { // if a valid resource
                float v = volumePerc;
                bStartPlayingSound = true;
                if (!soundPoolMap.containsKey(resource))
                    addSound(resource, 5);
                soundPool.play(soundPoolMap.get(resource), v, v, 5, 0, 1f);
            }
        }
    }
    /**
     * play() returns 0 on failure, so ids below 1 are ignored. The stream is stopped, which frees it.
     */
    public void stopEffect(int playReturnedStream)
    {
        if (isInitialized) {
            if (playReturnedStream >= 1)
                soundPool.stop(playReturnedStream);
        }
    }




     /**
      * Releasing and nulling the player makes the next playMusic create a new one; clearing
      * isMusicInitialized stops pause and resume from acting.
      */
     public void stopMusic()
     {
         if (isInitialized) {
             if (mediaPlayer!=null) {
                 isMusicInitialized = false;
                 mediaPlayer.stop();
                 mediaPlayer.release();
                 mediaPlayer = null;
             }
         }
     }
    public void pauseMusic()
     {
         if (isInitialized) {
             if (isMusicInitialized) {
                 if (mediaPlayer!=null) {
                     if (mediaPlayer.isPlaying())
                         mediaPlayer.pause();
                 }
             }
         }
     }
     public void resumeMusic()
     {
         if (isInitialized) {
             if (isMusicInitialized) {
                 if (mediaPlayer!=null) {
                     if (!mediaPlayer.isPlaying())
                         mediaPlayer.start();
                 }
             }
         }
     }
     public boolean isMusicPlaying()
     {
         return isInitialized && isMusicInitialized && mediaPlayer != null && mediaPlayer.isPlaying();
     }

     public void playMusic(int resourceId)
     {
         if (isInitialized) {
             // An existing player is reused, so a different resourceId has no effect until
             // stopMusic has released it.
             if (mediaPlayer == null)
                 mediaPlayer = MediaPlayer.create(_context, resourceId);
             if (mediaPlayer != null) {
                 mediaPlayer.setVolume(volumeMusic, volumeMusic);
                 mediaPlayer.setLooping(true);
                 mediaPlayer.start();
                 isMusicInitialized = true;
             }
         }
     }

    public void playMusic(int resourceId, int musicPos, float volPercent)
    {
        if (isInitialized) {
            if (mediaPlayer == null)
                mediaPlayer = MediaPlayer.create(_context, resourceId);
            if (mediaPlayer != null) {
                if (volPercent < 0)
                    volPercent = 0;
                if (volPercent > 1)
                    volPercent = 1;
                // Sets the player's volume without storing it in volumeMusic, so a later
                // setStreamVolumePerc switches the player back to volumeMusic.
                mediaPlayer.setVolume(volPercent, volPercent);

                // A negative position skips the seek, for example -1 resumes from the player's
                // current spot.
                if (musicPos>=0)
                    mediaPlayer.seekTo(musicPos);

                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                isMusicInitialized = true;
            }
        }
    }

     public void setMusicPos(int musicPos)
     {
         if (isInitialized) {
             if (mediaPlayer != null)
                 mediaPlayer.seekTo(musicPos);
         }
     }
     public void setMusicVolumePerc(float volumePerc)
     {
         if (isInitialized) {
             if (mediaPlayer != null) {
                 if (volumePerc < 0)
                     volumePerc = 0;
                 if (volumePerc > 1)
                     volumePerc = 1;
                 volumeMusic = volumePerc;
                 mediaPlayer.setVolume(volumeMusic, volumeMusic);
             }
         }
     }
    public void setStreamVolumePerc(float volumePerc)
    {
        if (isInitialized) {

            // -1 rereads the system stream, for example index 10 of 15 gives 0.67.
            if (volumePerc==-1)
                volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC)/volumeMax;
            else
                volume = volumePerc;

            // Keeps volume between 0.1 and 1, so 0.05 becomes 0.1.
            if (volume<.1) volume = .1f;
            if (volume>1) volume = 1f;

            if (audioMgr!=null) {
                // Converts back to a stream index by truncating: 15 × 0.67 = 10.05 gives 10. Flag
                // 0 shows no system volume UI.
                int vol=(int)(volumeMax * volume);
                audioMgr.setStreamVolume(
                        AudioManager.STREAM_MUSIC, vol, 0);
            }
            // Reapplies the stored music volume to the player.
            if (mediaPlayer!=null)
                mediaPlayer.setVolume(volumeMusic, volumeMusic);
        }
    }
    
    
    public int getCurrentMusicPosition(){
        if (isInitialized) {
            if (mediaPlayer != null)
                return mediaPlayer.getCurrentPosition();
        }
        // Also returns 0 when no player exists.
        return 0;
    }

    public float getVolumePerc()
    {
        return volume;
    }
    public float getVolumeMax()
    {
        return volumeMax;
    }
    public float getVolumeMusicPerc()
    {
        return volumeMusic;
    }
    public void volumeUp(){
        // Moves in steps of 0.05, capped at 1; setStreamVolumePerc then applies it to the stream.
        volume +=0.05f;
        if (volume>1f)
            volume = 1f;
        setStreamVolumePerc(volume);
    }
    public void volumeDown(){
        if (isInitialized) {
            volume -= 0.05f;
            // setStreamVolumePerc raises anything under 0.1 back to 0.1, so 0.12 goes to 0.07 here
            // and is stored as 0.1.
            if (volume < 0f)
                volume = 0f;
            setStreamVolumePerc(volume);
        }
    }
    public String getVolumeDisplayValue()
    {
        // Truncates to a whole percent, so 0.675 shows as 67.
        return String.valueOf((int) (volume*100));
    }
}
