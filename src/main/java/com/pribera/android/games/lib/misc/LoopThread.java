/*
 * Drives a game view on its own thread. A splash phase paints the splash screen and triggers
 * object setup; after that, a busy loop calls the view's logic and draw steps on two independent
 * millisecond timers. Other threads steer it through two fields: mRunning, which ends the loop,
 * and mState, which must be STATE_RUNNING for either step to fire. runBenchmark produces a
 * separate timing score.
 */
package com.pribera.android.games.lib.misc;

import com.pribera.android.games.lib.abstracts.ViewAbstract;

public class LoopThread extends Thread {
	// linear congruential generator constants for the benchmark data
	static final int MULTIPLIER = 9301;
	static final int INCREMENT = 49297;
	static final int MODULUS = 233280;

	int ir = 0;

	long longElapsedDrawTime = 0l;
	long drawDeltaTime = 0l;
	long logicDeltaTime = 0l;

	long longElapsedLogicTime = 0l;
	long longElapsedCalcTime = 0l;

	int timerAdjustment = 0;

	long benchMarkScore = 0;

	// Set from other threads while the loop spins, so each read sees the latest value.
	volatile boolean mRunning = false;
	volatile int mState = STATE_STOPPED;
	int _deltaDraw;
	int _deltaLogic;

	private ViewAbstract _view;
	public static final int DEFAULT_SPLASH_TIME_MS = 2500;
	public static final int DEFAULT_SPLASH_PASSES = 100;
	int splashPasses = 0;

	public static final int STATE_STOPPED = 0;
	public static final int STATE_PAUSED = 1;
	public static final int STATE_RUNNING = 2;
	public static final int STATE_SKIP = 6;
	public static final int STATE_SKIP_CALC = 7;

	int myRandom() {
		// Next value of a linear congruential sequence that starts from ir = 0.
		ir = (ir * MULTIPLIER + INCREMENT) % MODULUS;
		return ir;
	}

	public LoopThread(ViewAbstract gamePanel, int deltaLogic, int deltaDraw) {
		_view = gamePanel;
		_deltaDraw = deltaDraw;
		_deltaLogic = deltaLogic;
		initThread();
	}

	public void setRunning(boolean run) {
		mRunning = run;
	}

	public int getDeltaLogic(){
		return _deltaLogic;
	}

	public void setDeltaLogic(int delta){
		_deltaLogic = delta;
	}

	public int getDeltaDraw(){
		return _deltaDraw;
	}

	public void setDeltaDraw(int delta){
		_deltaDraw = delta;
	}

	public void setElapsedLogicTime(long elapsedTime){
		longElapsedLogicTime = elapsedTime;
	}

	public long getElapsedLogicTime(){
		return longElapsedLogicTime;
	}

	public void setTimerAdjustment(int adjustment){
		timerAdjustment = adjustment;
	}

	public int getTimerAdjustment(){
		return timerAdjustment;
	}

	public long getBenchMarkScore() {
		return benchMarkScore;
	}

	public void setLoopState(int state) {
		mState = state;
	}

	public int getLoopState() {
		return mState;
	}

	public void initThread() {
		int LOOPLIMIT = 1000000;
		// Sets the default score to 1000 (1,000,000 / 1000); runBenchmark does not change it.
		benchMarkScore = LOOPLIMIT / 1000;
	}

	public long runBenchmark() {
		int LOOPSIZE = 100000;

		int[] myArray = new int[LOOPSIZE];
		int i, j;
		for (i = 0; i < LOOPSIZE; i++) { // initialize array randomly myArray
			myArray[i] = myRandom();
		}

		// Only the mixing passes are timed; the array fill above is excluded.
		long t0 = System.currentTimeMillis();
		for (j = 1; j <= 25; j++) {
			for (i = 0; i < LOOPSIZE; i++) {
				// Indices stay in range: i >> 2 is at most 24999 and 99999 - i is at least 0 for
				// the 100000-element array.
				myArray[i] = ((j - 5) * myArray[i >> 2] + (j - 3)
						* myArray[99999 - i])
						% 100;
			}
		}
		long t1 = System.currentTimeMillis();
		return (t1 - t0); // return time used
	}

	public int getDesiredLogicDelta() {
		return _deltaLogic;
	}

	public long getDrawDeltaTime() {
		return drawDeltaTime;
	}

	public long getLogicDeltaTime() {
		return logicDeltaTime;
	}

	@Override
	public void run() {
		// Runs until at least 2500 ms of draw intervals have been counted and the view reports its
		// objects ready. splashPasses adds _deltaDraw per painted frame, so with 20 ms that means
		// at least 125 splash frames.
		while ((splashPasses < DEFAULT_SPLASH_TIME_MS) || !_view.isObjectsInitialized()) {
			long diff = System.currentTimeMillis();
			if ((diff - longElapsedLogicTime) >= _deltaDraw) {
				longElapsedLogicTime = diff;
				_view.paintCanvas(ViewAbstract.PAINT_SPLASH);
				// Object setup starts once, right after the first splash frame is painted.
				if (splashPasses == 0) {
					_view.initilizeObjects(null);
				}
				splashPasses += _deltaDraw;
			}
		}

		_view.postInitObjects();
		// Starts the draw timer from the last splash tick, so the first draw waits a full
		// interval, as the first logic step does.
		longElapsedDrawTime = longElapsedLogicTime;

		while (mRunning) {
			long diff = System.currentTimeMillis();
			// While paused or in any other state, both timers keep aging, so the first step after
			// resuming gets a large delta.
			if ((diff - longElapsedLogicTime) >= _deltaLogic && mState == STATE_RUNNING) {
				logicDeltaTime = (diff - longElapsedLogicTime);
				_view.onDeltaLogic(logicDeltaTime);
				longElapsedLogicTime = diff;
			}

			if ((diff - longElapsedDrawTime) >= _deltaDraw && mState == STATE_RUNNING) {
				// FPS is counted before the draw step, so each painted frame is tallied.
				_view.calcFPS();
				drawDeltaTime = (diff - longElapsedDrawTime);
				_view.onDeltaDraw(drawDeltaTime);
				_view.paintCanvas(ViewAbstract.PAINT_OBJECTS);
				longElapsedDrawTime = diff;
			}
		}
	}
}
