/*
 * Counts frames per second for a game loop and can draw a diagnostic overlay. The loop calls
 * calcFPS once per frame. That method closes one-second windows, feeds the first eight nonzero
 * readings into an average, and returns a per-frame time budget derived from that average. paint
 * draws a box with the FPS and benchmark line, the screen size and the display density text at
 * posX/posY, but only after setVisible(true) has been called.
 */
package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

public class FramesPerSecond extends View {
	int intTickTouch = -1;

	int intTickerFPS = 0;

	/**
	 * Frame count of the last completed one-second window; intTickerFPS counts the frames in the
	 * current window.
	 */
	int intCurrentFPS = 0;
	int intAvgFpsSum;
	int intAvgFpsCount;
	int intAvgFps;
	/**
	 * Milliseconds per frame at the average rate; stays 0 until eight samples have been collected.
	 */
	int intFpsBestDelta;

	String strFPS = "0";

	Paint paintText;
	Paint paintBG;

	String strBenchMark;
	String strDensity;
	String strScreenSize;

	float recWidth;

	private boolean visible = false;
	private long longElapsedTime = 0l;

	private float posX;
	private float posY = 50;

	public FramesPerSecond(Context context, int maxWidth, int maxHeight, String benchMark) {
		super(context);

		// The integer division happens before the cast, so a width of 1000 gives 333, not 333.33.
		posX = (float)(maxWidth / 3);

		paintBG = new Paint();
		paintBG.setColor(Color.CYAN);
		paintBG.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		paintBG.setTextAlign(Paint.Align.CENTER);
		paintBG.setTextSize(18 * getResources().getDisplayMetrics().density);
		paintBG.setAntiAlias(true);

		paintText = new Paint();
		paintText.setColor(Color.BLACK);
		paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		paintText.setTextAlign(Paint.Align.CENTER);
		paintText.setTextSize(18 * getResources().getDisplayMetrics().density);
		paintText.setAntiAlias(true);

		strBenchMark = benchMark;
		strDensity = "d: " + String.valueOf(context.getResources().getDisplayMetrics().density);
		strDensity += " Sd: " + String.valueOf(context.getResources().getDisplayMetrics().scaledDensity);
		strDensity += " - Xdpi: " + String.valueOf(Math.round(context.getResources().getDisplayMetrics().xdpi));
		strDensity += " Ydpi: " + String.valueOf(Math.round(context.getResources().getDisplayMetrics().ydpi));

		// Physical size in inches (pixels divided by dots per inch), rounded to two decimals; for
		// example 1080 px at 420 dpi gives 2.57.
		float dWidth = round(maxWidth / context.getResources().getDisplayMetrics().xdpi);
		float dHeight = round(maxHeight / context.getResources().getDisplayMetrics().ydpi);

		strScreenSize = "I: " + String.valueOf(dWidth) + "x" + String.valueOf(dHeight);
		strScreenSize += " W: " + String.valueOf(maxWidth) + " x H:" + String.valueOf(maxHeight);

		// Half the box width: 52% of the density line's width, so that line fits with a small
		// margin on each side of the centered text.
		recWidth = paintText.measureText(strDensity) * .52f;

	}

	private float round(float num) {
		// Keeps two decimals: 1.23456 becomes 123.456, which rounds to 123, giving 1.23.
		return Math.round(num * 100) / 100f;
	}

	public void setTextColor(int color) {
		paintText.setColor(color);
	}

	public void setBgColor(int color) {
		paintBG.setColor(color);
	}

	public void setVisible(boolean fpsVisble) {
		visible = fpsVisble;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public int getCurrentFPS() {
		return intCurrentFPS;
	}

	public int getAvgFps() {
		return intAvgFps;
	}

	public int getFpsBestDelta() {
		return intFpsBestDelta;
	}

	private void calcFpsAvg() {
		// Sampling stops after the eighth reading, so the average and best delta then stay fixed;
		// zero readings are ignored.
		if (intCurrentFPS != 0 && intAvgFpsCount <= 7) {
			intAvgFpsCount++;
			intAvgFpsSum = intAvgFpsSum + getCurrentFPS();

			if (intAvgFpsCount > 0) {
				intAvgFps = intAvgFpsSum / intAvgFpsCount;
			}

			if (intAvgFps > 0 && intAvgFpsCount > 7) {
				// For example, an average of 50 FPS gives 1000/50 = 20 ms per frame.
				intFpsBestDelta = (int) (1000f / intAvgFps);
			}

			Log.d("ViewAbstract", "calcFPSAvg() CurrFPS: " + String.valueOf(getCurrentFPS()) + " - FPS Cnt: " + String.valueOf(intAvgFpsCount) + " - FpsSum: " + String.valueOf(intAvgFpsSum));
			Log.d("ViewAbstract", "calcFPSAvg() Avg FPS: " + String.valueOf(getAvgFps()) + " - BestDelta: " + String.valueOf(getFpsBestDelta()));
		}
	}

	public int calcFPS() {
		long diff = System.currentTimeMillis();
		if ((diff - longElapsedTime) >= 1000) {
			// The first call only opens the window, so the first count that is stored comes from a
			// full window.
			if (longElapsedTime == 0) {
				longElapsedTime = diff;
			} else {
				intCurrentFPS = intTickerFPS;
				calcFpsAvg();

				longElapsedTime = diff;
				intTickerFPS = 0;

				if (visible) {
					// The label is refreshed only while the overlay is visible, so it can be stale
					// when the overlay is turned back on.
					strFPS = "FPS: " + String.valueOf(intCurrentFPS) + " Bench: " + strBenchMark;
				}
			}
		}
		intTickerFPS++;

		// Returns 0 until the average settles, which is at least eight seconds after the first
		// call.
		return intFpsBestDelta;
	}

	public void paint(Canvas canvas) {
		if (visible) {
			// The box spans from one font line above the baseline to two below, plus 10 px,
			// covering the three text lines.
			float left = posX - recWidth;
			float top = posY - paintText.getFontSpacing();
			float right = posX + recWidth;
			float bottom = posY + (paintText.getFontSpacing() * 2);

			canvas.drawRect(left, top, right, bottom + 10, paintBG);
			canvas.drawText(strFPS, posX, posY, paintText);

			canvas.drawText(strScreenSize, posX, posY + (paintText.getFontSpacing()), paintText);
			canvas.drawText(strDensity, posX, posY + (paintText.getFontSpacing() * 2), paintText);
		}
	}

}
