/*
 * Drives MiniShotActivity from outside. start builds the activity, hands the renderer a surface
 * and waits for the menu. Every later action runs renderer frames and the main looper, so the game
 * moves on between inputs. Screen state is read back from the renderer's text draw calls, while
 * fields track dialogs, toasts, started intents and the extra activity from open, so print reports
 * only what changed. run maps one script word to these actions and prints after each; play runs a
 * file of such lines between start and finish.
 */
package com.pribera.minishot.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;
import com.pribera.stubs.gl.StubGL10;
import com.pribera.stubs.server.ScoreServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: plays the host's part for MiniShotActivity under Robolectric (lifecycle, the GL device through the
 * stand-in GL10, the score server stand-in behind the HTTP proxy setting) and runs an optional script
 * (-Dplay.script=FILE). Tests use the same driver. Run: mvn -q test -Dtest=Play [-Dplay.script=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h640dp-xhdpi")
public class Play {

	/**
	 * The surface size given to onSurfaceChanged; it matches w400dp-h640dp at xhdpi, twice 400 by
	 * 640.
	 */
	public static final int WIDTH = 800, HEIGHT = 1280;
	/**
	 * Static and created on the first start only, so later instances reuse the same server.
	 */
	public static ScoreServer server;

	public ActivityController<MiniShotActivity> controller;
	public MiniShotActivity activity;
	public ViewAbstract view;
	RendererGLSV renderer;
	/**
	 * One GL10 serves surface creation and every frame.
	 */
	public GL10 gl = StubGL10.create();
	/**
	 * The last dialog and toast already printed, so print reports each only once.
	 */
	Dialog shownDialog;
	Toast shownToast;
	// the other activity the host has on top of the game (open NAME), or null
	Activity screen;
	/**
	 * The newest intent the activity started, as drained in print; open reuses it when it names
	 * the class being opened.
	 */
	Intent lastStarted;

	/** Starts the activity and the surface, and waits until the main screen shows. */
	public Play start() {
		if (server == null) {
			server = ScoreServer.start().useAsProxy();
		}
		// the device's media player knows the music (a day long, so the looping player never reaches its end)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
				+ "/" + com.pribera.minishot.android.lib.R.raw.sound_theme), new ShadowMediaPlayer.MediaInfo(86400000, 0));
		// the game leaves cursors to the collector; keep their warnings out of the output
		dalvik.system.CloseGuard.setEnabled(false);
		// setup runs the lifecycle through resume, and window focus follows, as on a device.
		controller = Robolectric.buildActivity(MiniShotActivity.class).setup();
		controller.windowFocusChanged(true);
		activity = controller.get();
		view = activity._mainView;
		renderer = (RendererGLSV) view.getRendererView();
		// The renderer is driven by hand: created, then sized to 800 x 1280, before any frame is
		// drawn.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
		waitFor(() -> view.getDrawCallSize() > 0, 5000);
		print("start");
		// Waits up to 20 s for the Menu text; start returns after the cap even if the text never
		// shows.
		waitFor(() -> hasText("Menu"), 20000);
		return this;
	}

	/** Pauses, stops and destroys the activity. */
	public void finish() {
		controller.pause().stop().destroy();
	}

	/** One renderer frame, then the main looper's pending messages. */
	public void frame() {
		renderer.onDrawFrame(gl);
		// idle runs the messages that the frame or an input posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Frames every 20 ms plus the frame's own time until ms have passed; ms of 0 runs no
		// frame.
		while (System.currentTimeMillis() < end) {
			frame();
			SystemClock.sleep(20);
		}
	}

	/** Drives frames until the condition holds; false after capMs. */
	public boolean waitFor(BooleanSupplier condition, long capMs) {
		long end = System.currentTimeMillis() + capMs;
		// The condition is checked before each 20 ms step, so if it already holds, the method
		// returns at once without a frame.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			waitMs(20);
		}
		return true;
	}

	/** The text draw calls on screen, top to bottom. */
	public List<DrawCall> textCalls() {
		List<DrawCall> texts = new ArrayList<DrawCall>();
		// Copies the texts under the view's lock, so the list is read in one pass.
		synchronized (view) {
			for (DrawCall dc : view.getDrawCalls()) {
				if (dc.text != null && !dc.text.isEmpty()) {
					texts.add(dc);
				}
			}
		}
		// Sorted by baseline Y so texts reads top to bottom; ties keep draw order, as List.sort is
		// stable.
		texts.sort((a, b) -> Float.compare(a.Ypos, b.Ypos));
		return texts;
	}

	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (DrawCall dc : textCalls()) {
			texts.add(dc.text);
		}
		return texts;
	}

	public boolean hasText(String text) {
		// Exact match on the whole text, not a substring.
		return texts().contains(text);
	}

	/** The first text on screen that starts with the prefix, or null. */
	public String textStarting(String prefix) {
		for (String text : texts()) {
			if (text.startsWith(prefix)) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Down time of the current gesture, set on ACTION_DOWN and reused by the later moves and up.
	 */
	long downTime;

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		// The event goes through the activity, as from the window, and is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// 60 ms between down and up, then 300 ms of frames for the game to react.
		waitMs(60);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(300);
	}

	/** Taps the on-screen text (a menu label) in the middle of its line once it shows, and waits for its menu to go. */
	public void tap(String label) {
		waitFor(() -> hasText(label), 3000);
		for (DrawCall dc : textCalls()) {
			if (dc.text.equals(label)) {
				// Ypos is the text baseline, so a third of the text size above it lands inside the
				// glyphs; e.g. size 48 at Ypos 600 taps y 584.
				touch(MotionEvent.ACTION_DOWN, dc.Xpos, dc.Ypos - dc.textSize / 3);
				waitMs(60);
				touch(MotionEvent.ACTION_UP, dc.Xpos, dc.Ypos - dc.textSize / 3);
				// a menu hides once its item is taken; an option stays
				waitFor(() -> !hasText(label), 1000);
				waitMs(100);
				return;
			}
		}
		// Reached when the label never showed within 3 s; the message lists what was on screen.
		throw new IllegalStateException("not on screen: " + label + " " + texts());
	}

	/** A finger drag from (x1, y1) to (x2, y2) in even steps of about 20 ms, ms / 20 of them. */
	public void swipe(float x1, float y1, float x2, float y2, long ms) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// At least one step: 300 ms gives 15 moves, each 1/15 further along the line.
		long steps = Math.max(1, ms / 20);
		for (long i = 1; i <= steps; i++) {
			waitMs(20);
			float part = i / (float) steps;
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * part, y1 + (y2 - y1) * part);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(100);
	}

	public void keyBack() {
		// With another activity on top, back finishes it and returns to the game without sending a
		// key.
		if (screen != null) {
			screen.finish();
			screen = null;
			return;
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(300);
	}

	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog counts only while it is showing; a dismissed one reads as null.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Types into the EditText of the dialog showing. */
	public void type(String text) {
		// Sets the first shown EditText in the dialog's view tree; a dialog must be showing.
		find(dialog().getWindow().getDecorView(), EditText.class, null).setText(text);
	}

	/** Presses the button or list item with this text in the dialog showing. */
	public void press(String label) {
		// The label match ignores case, as in find.
		click(find(dialog().getWindow().getDecorView(), TextView.class, label));
		waitMs(300);
	}

	/** Clicks a view as a finger would: a list row through its list, else its clickable parent. */
	static void click(View view) {
		// Walks up from the view until an ancestor is a list row or is clickable, and that
		// ancestor takes the click; if none is, nothing happens.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				// performItemClick fires the list's item listener with the row's position and id.
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
	}

	/** Selects the tab with this label on a tab screen, as a tap on the tab does (Robolectric builds no tab views); false if none. */
	boolean selectTab(String label) {
		if (!(screen instanceof TabActivity)) {
			return false;
		}
		TabHost tabs = ((TabActivity) screen).getTabHost();
		// The shadow keeps the specs in its tabSpecs field, read here by reflection.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabs), "tabSpecs");
		for (int i = 0; i < specs.size(); i++) {
			if (label.equals(shadowOf(specs.get(i)).getIndicatorLabel())) {
				tabs.setCurrentTab(i);
				showCurrentTab();
				return true;
			}
		}
		return false;
	}

	/** Shows only the current tab's content, as a device's TabHost does (Robolectric's keeps every tab's content shown). */
	void showCurrentTab() {
		TabHost tabs = ((TabActivity) screen).getTabHost();
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabs), "tabSpecs");
		for (int i = 0; i < specs.size(); i++) {
			shadowOf(specs.get(i)).getContentView().setVisibility(i == tabs.getCurrentTab() ? View.VISIBLE : View.GONE);
		}
	}

	/** Starts one of the game's other activities as the host does, with the intent that asked for it if any. */
	public void open(String name) throws ClassNotFoundException {
		// name is a simple class name in the game's library package. An unknown name throws
		// ClassNotFoundException, and a class that is not an Activity fails asSubclass.
		Class<? extends Activity> type = Class.forName("com.pribera.minishot.gl.android.lib." + name).asSubclass(Activity.class);
		// Reuses the last started intent only when it names this class, so its extras reach the
		// new screen.
		Intent intent = lastStarted != null && lastStarted.getComponent() != null
				&& lastStarted.getComponent().getClassName().equals(type.getName()) ? lastStarted : new Intent(activity, type);
		// setup runs the new activity to resumed, and it becomes the screen later taps and prints
		// use.
		screen = Robolectric.buildActivity(type, intent).setup().get();
		if (screen instanceof TabActivity) {
			showCurrentTab();
		}
		waitMs(100);
	}

	static <T extends View> T find(View view, Class<T> type, String text) {
		// Depth-first, and the first match wins. Only shown views count, and the text compares
		// ignoring case, so type must be a TextView whenever text is given.
		if (type.isInstance(view) && view.isShown()
				&& (text == null || ((TextView) view).getText().toString().equalsIgnoreCase(text))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** All texts of a view tree, for printing a dialog. */
	static void collectTexts(View view, List<String> out) {
		// Only shown, non-empty TextViews, in tree order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Prints the screen's texts and any dialog, toast or activity that appeared since the last call. */
	public void print(String line) {
		System.out.println("> " + line);
		if (screen != null) {
			List<String> texts = new ArrayList<String>();
			collectTexts(screen.getWindow().getDecorView(), texts);
			WebView web = find(screen.getWindow().getDecorView(), WebView.class, null);
			System.out.println("  " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts)
					+ (web != null ? " | page " + shadowOf(web).getLastLoadedUrl() : ""));
		} else {
			// On the game screen, a splash is reported by its image count, and anything else by
			// its texts from top to bottom.
			System.out.println("  screen: " + (view.isDisplayingSplash() ? "splash, " + view.getDrawCallSize() + " images" : String.join(" | ", texts())));
		}
		Dialog dialog = dialog();
		// Printed only when a different dialog shows. shownDialog follows even a null, so a dialog
		// that is reopened prints again.
		if (dialog != null && dialog != shownDialog) {
			List<String> texts = new ArrayList<String>();
			collectTexts(dialog.getWindow().getDecorView(), texts);
			System.out.println("  dialog: " + String.join(" | ", texts));
		}
		shownDialog = dialog;
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent started;
		// Drains every intent the activity started since the last call, and the newest stays in
		// lastStarted for open.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("  started: " + started);
			lastStarted = started;
		}
	}

	public void run(String line) throws ClassNotFoundException {
		// The first word picks the command and the rest is its argument; n splits that argument
		// again for the numeric forms.
		String[] w = line.trim().split("\\s+", 2);
		String rest = w.length > 1 ? w[1] : "";
		String[] n = rest.split("\\s+");
		switch (w[0]) {
		case "wait":
			waitMs(Long.parseLong(rest));
			break;
		case "tap":
			if (screen != null) {
				// On another activity, a tab label is tried first, then the first shown TextView
				// with that text, clicked as a finger would.
				if (!selectTab(rest)) {
					click(find(screen.getWindow().getDecorView(), TextView.class, rest));
				}
				waitMs(300);
			} else if (n.length == 2 && n[0].matches("\\d+") && n[1].matches("\\d+")) {
				tap(Float.parseFloat(n[0]), Float.parseFloat(n[1]));
			} else {
				tap(rest);
			}
			break;
		case "swipe":
			// Arguments are x1 y1 x2 y2 ms, in that order.
			swipe(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]),
					Long.parseLong(n[4]));
			break;
		case "key":
			keyBack();
			break;
		case "type":
			type(rest);
			break;
		case "press":
			press(rest);
			break;
		case "open":
			open(rest);
			break;
		default:
			throw new IllegalArgumentException("unknown script line: " + line);
		}
		// Every command ends with a report of what changed.
		print(line);
	}

	@Test
	public void play() throws Exception {
		start();
		print("main screen");
		String script = System.getProperty("play.script");
		if (script != null) {
			for (String line : Files.readAllLines(Paths.get(script))) {
				// Blank lines and lines starting with # are skipped; a # after leading spaces does
				// not count, as the check uses the untrimmed line.
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					run(line);
				}
			}
		}
		finish();
	}
}
