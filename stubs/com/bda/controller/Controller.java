package com.bda.controller;

import android.view.KeyEvent;

/**
 * Stand-in for the MOGA game controller (a device, not present here): it is never connected,
 * its keys are up and its axes centred.
 */
public class Controller {

	/**
	 * The argument is ignored and 0 comes back for every state asked.
	 */
	public int getState(int state) {
		return 0;
	}

	public int getKeyCode(int keyCode) {
		return KeyEvent.ACTION_UP;
	}

	public float getAxisValue(int axis) {
		return 0f;
	}
}
