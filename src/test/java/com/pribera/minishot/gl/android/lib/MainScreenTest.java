/*
 * Starts Play once and checks the graphics set-up through RendererGLSV. Every atlas set name the
 * game looks up must resolve to a DrawCall with a positive texture id, and StubGL10 must have
 * generated at least seven textures. Then the draw calls recorded by the view must include the
 * backboard, hoop, ball, podium and menu-button textures, and the Menu label must be on screen.
 * The finally block calls finish even when an assertion fails.
 */
package com.pribera.minishot.gl.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;
import com.pribera.minishot.android.Play;
import com.pribera.stubs.gl.StubGL10;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start through RendererGLSV: every atlas set the game looks up has a texture, and the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Fails with the set name as its message when the lookup gives null or a texture id of 0 or
	 * less. Otherwise it returns the id, so callers can compare it with what was drawn.
	 */
	static int texture(SpriteAnimatedPhysics sprite, String set) {
		DrawCall dc = sprite.getTextureAliveInfoBySetName(set);
		assertTrue(set, dc != null && dc.textureId > 0);
		return dc.textureId;
	}

	@Test
	public void mainScreenShowsCourtPodiumAndMenu() {
		Play play = new Play().start();
		try {
			MainProcess game = (MainProcess) play.view._mainProcess;
			texture(game.spriteSplash, "minishot_logo_hd");
			texture(game.spriteSplash, "smudgeware");
			for (String set : new String[] { "btn_menu_select", "btn_menu_check", "btn_refresh", "menu_gplay_signin",
					"menu_gplay_signin_sel", "menu_gplay_signout", "menu_gplay_signout_sel", "menu_gplay_leader",
					"menu_gplay_leader_sel" }) {
				texture(game.menuTextures, set);
			}
			for (String set : new String[] { "bg", "scoreboard", "cage_lside", "cage_rside", "cage_bottom", "minishot_logo" }) {
				texture(game.spriteHousing, set);
			}
			for (String set : new String[] { "hoop_strike", "hoop_strike_score", "hoop_score", "hoop_fire" }) {
				texture(game.spriteHoop, set);
			}
			// The ball sprite holds three animation sets.
			assertEquals(3, game.spriteBallAniSprite.getAnimationSetsAlive());
			assertTrue(StubGL10.texturesGenerated(play.gl) >= 7);

			Set<Integer> drawn = new HashSet<Integer>();
			// Reads the draw calls while holding the view's monitor, so the list is not read while
			// other code holding the same monitor changes it.
			synchronized (play.view) {
				for (DrawCall dc : play.view.getDrawCalls()) {
					drawn.add(dc.textureId);
				}
			}
			assertTrue(drawn.contains(texture(game.spriteHousing, "backboard")));
			assertTrue(drawn.contains(texture(game.spriteHoop, "hoop")));
			// ball_a and podium are read directly, without texture()'s null check.
			assertTrue(drawn.contains(game.spriteBallAniSprite.getTextureAliveInfoBySetName("ball_a").textureId));
			assertTrue(drawn.contains(game.spritePodium.getTextureAliveInfoBySetName("podium").textureId));
			assertTrue(drawn.contains(texture(game.menuTextures, "btn_menu")));
			assertTrue(play.hasText("Menu"));
		} finally {
			play.finish();
		}
	}
}
