/*
 * Covers ToastMessage's custom toast layout and FramesPerSecond's counting. For the toast, a
 * shadow gives Robolectric toasts a text view, and the test reads back the latest toast's view
 * tree. For the frame count, calcFPS runs in bursts while the main looper's clock moves forward
 * one whole second at a time.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpersViewTest {

	/**
	 * The device's part: Robolectric's toast carries no view, where Android gives an app targeting
	 * SDK 29 or lower the standard text-toast view.
	 */
	@Implements(Toast.class)
	public static class TextToastView extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			// Builds the toast as Robolectric does, then attaches the platform text-toast view, so
			// getView() on it returns a view.
			Toast toast = ShadowToast.makeText(context, text, duration);
			toast.setView(ToastPresenter.getTextToastView(context, text));
			return toast;
		}
	}

	@Test
	@Config(shadows = TextToastView.class, qualifiers = "xxhdpi")
	public void toastWithIconAndFontSize() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Shows the toast with an icon, font size 12, the scaled-font flag set, and a short
		// duration.
		new ToastMessage(ctx).Show(android.R.drawable.ic_dialog_info, "Saved", 12f, true, Toast.LENGTH_SHORT);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		LinearLayout group = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertEquals(LinearLayout.HORIZONTAL, group.getOrientation());
		ImageView icon = (ImageView) group.getChildAt(0);
		// The icon width is 25 dip converted to pixels with ToastMessage's own helper.
		assertEquals(ToastMessage.dipToPixel(ctx, 25f), icon.getLayoutParams().width);
		TextView text = (TextView) group.getChildAt(1);
		// With the scaled flag, the text size equals 12 sp in pixels at this density.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, ctx.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
		// unscaled font: the size is scaled to pixels once
		new ToastMessage(ctx).Show(android.R.drawable.ic_dialog_info, "Saved", 12f, false, Toast.LENGTH_SHORT);
		text = (TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(1);
		assertEquals(ToastMessage.getScaledTextSize(ctx, 12f), text.getTextSize(), 0.01f);
	}

	@Test
	@Config(instrumentedPackages = "com.pribera.android.games.lib.misc") // its clock is then the looper's
	public void framesPerSecondAveragesEightSeconds() {
		FramesPerSecond fps = new FramesPerSecond(RuntimeEnvironment.getApplication(), 1000, 800, "b");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int delta = fps.calcFPS(); // starts the first one-second window and counts as its first frame
		for (int second = 0; second < 9; second++) {
			// 40 and 60 frames in turn, then 10 in the ninth second, which the average no longer takes.
			int calls = second == 8 ? 9 : (second % 2 == 0 ? 39 : 59);
			for (int i = 0; i < calls; i++)
				delta = fps.calcFPS();
			if (second < 8)
				assertEquals(0, delta);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			delta = fps.calcFPS();
		}
		// The last second counted 10 frames, but the average over the eight seconds of 40 and 60
		// stays 50.
		assertEquals(10, fps.getCurrentFPS());
		assertEquals(50, fps.getAvgFps());
		assertEquals(20, delta);
	}
}
