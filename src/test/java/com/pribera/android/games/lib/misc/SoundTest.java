/*
 * Runs SoundPlayer against Robolectric's audio manager, sound pool and media player. It checks
 * stream volume steps and percentages, effect volumes and looping, and the music states through
 * play, pause, resume and stop. The theme's length is registered before playing, and the pool is
 * read through the private soundPool field by reflection.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pribera.minishot.android.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void effectsLoopMusicAndVolume() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The device's part: the media player knows the music resource's length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + R.raw.sound_theme),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starts at level 10, so the step down is measured from a known level.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		SoundPlayer player = new SoundPlayer(ctx);
		// a step down from the device's level right away
		player.volumeDown();
		// The step works in fractions of max: 10 / max less 0.05, scaled back and truncated. With
		// max 15 that is (int) (15 * 0.6167) = 9.
		assertEquals((int) (max * (10f / max - 0.05f)), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Field f = SoundPlayer.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) f.get(player));

		player.setStreamVolumePerc(0.4f);
		// 0.4 of max, truncated; with max 15 that is 6.
		assertEquals((int) (max * 0.4f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A plain effect plays at 1, an explicit 0.5 is used as given, and the loop plays at 0.4,
		// the stream percentage just set.
		player.playEffect(R.raw.sound_swish);
		player.playEffect(R.raw.sound_rim, 0.5f);
		player.playEffectLoop(R.raw.shooting_loop);
		assertEquals(1f, pool.getResourcePlaybacks(R.raw.sound_swish).get(0).leftVolume, 0f);
		assertEquals(0.5f, pool.getResourcePlaybacks(R.raw.sound_rim).get(0).leftVolume, 0f);
		ShadowSoundPool.Playback loop = pool.getResourcePlaybacks(R.raw.shooting_loop).get(0);
		assertEquals(0.4f, loop.leftVolume, 1e-6f);
		// A SoundPool loop value of -1 means loop forever.
		assertEquals(-1, loop.loop);

		player.playMusic(R.raw.sound_theme);
		assertTrue(player.isMusicPlaying());
		player.pauseMusic();
		assertFalse(player.isMusicPlaying());
		player.resumeMusic();
		assertTrue(player.isMusicPlaying());
		player.stopMusic();
		assertFalse(player.isMusicPlaying());
		player.onDestroy();
	}
}
