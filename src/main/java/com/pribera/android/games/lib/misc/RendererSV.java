/*
 * Hosts the game's drawing surface and passes touch, key and size events to the owning view. When
 * a maximum surface width is configured, the backing buffer is fixed to a smaller size with the
 * screen's aspect ratio. Each canvas handed out is then scaled so that drawing in screen pixels
 * fills that buffer. Drawing follows a lock/unlock pair: getLockedCanvas returns null until the
 * surface-created callback has run and again after the surface is destroyed, and unlockCanvas
 * posts the frame.
 */
package com.pribera.android.games.lib.misc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.pribera.android.games.lib.abstracts.ViewAbstract;

public class RendererSV extends SurfaceView {
	Paint paint = new Paint();

	private SurfaceHolder _surfaceHolder;
	private Canvas _canvas;
	ViewAbstract _mainView;

	float _surfaceWidth;
	float _surfaceHeight;

	private boolean _surfaceInitialized;
	private boolean _surfaceMeasured;
	/**
	 * Factors from screen pixels to buffer pixels; a value of 1 means the canvas is not scaled.
	 */
	private float canvasScaleWidth, canvasScaleHeight;

	public RendererSV(ViewAbstract mainView) {
		super(mainView._viewSurfaceParams.getContext());

		paint.setColor(Color.RED);
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.STROKE);

		canvasScaleWidth = 1;
		canvasScaleHeight = 1;

		_surfaceMeasured = false;

		// Must be set before setSurfaceLayout and setSurfaceSize, which both read the view's
		// surface parameters.
		_mainView = mainView;

		setSurfaceLayout();
		_surfaceInitialized = false;

		// The holder has to exist before setSurfaceSize calls setFixedSize on it.
		_surfaceHolder = getHolder();
		setSurfaceSize();

		_surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				_surfaceInitialized = false;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				_surfaceHolder = holder;
				Rect surfaceFrameReal = _surfaceHolder.getSurfaceFrame();
				Log.d("RendererSV", "surfaceCreated - W: " + String.valueOf(surfaceFrameReal.right) + " H: " + String.valueOf(surfaceFrameReal.bottom));
				// The view is notified before the flag flips, so a canvas requested from inside
				// that call is still null.
				_mainView.onSurfaceCreated(null);
				_surfaceInitialized = true;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
									   int width, int height) {
				Log.d("RendererSV", "surfaceChanged W: " + String.valueOf(width) + " H: " + String.valueOf(height));
			}
		});
	}

	private void setSurfaceLayout() {
		// A maximum width of -1 disables the fixed-size mode, leaving the layout and buffer at
		// their defaults.
		if (_mainView._viewSurfaceParams.getMaxSurfaceWidth() != -1) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			setLayoutParams(layoutParams);
		}
	}

	private void setSurfaceSize() {
		//set surface size from max values, scaled to the screen aspect ratio
		float screenWidth = _mainView._viewSurfaceParams.getContext().getResources().getDisplayMetrics().widthPixels;
		float screenHeight = _mainView._viewSurfaceParams.getContext().getResources().getDisplayMetrics().heightPixels;

		if (_mainView._viewSurfaceParams.getMaxSurfaceWidth() != -1) {
			_surfaceWidth = _mainView._viewSurfaceParams.getMaxSurfaceWidth();
			_surfaceHeight = _mainView._viewSurfaceParams.getMaxSurfaceHeight();
			Log.d("RendererSV", "surfaceParamsSizes Pre W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));
			Rect surfaceFrameReal = new Rect(0, 0, _mainView._viewSurfaceParams.getContext().getResources().getDisplayMetrics().widthPixels, _mainView._viewSurfaceParams.getContext().getResources().getDisplayMetrics().heightPixels);
			Log.d("RendererSV", "surfaceFrame Rect W: " + String.valueOf(surfaceFrameReal.right) + " H: " + String.valueOf(surfaceFrameReal.bottom));
			// Landscape keeps the maximum height and widens to the screen ratio: a 1920x1080
			// screen with a maximum of 800x480 gives 480*1920/1080 ≈ 853 wide, with a scale of
			// about 0.444 on both axes. Portrait keeps the maximum width instead. If the screen is
			// already smaller on that axis, the maximum values stay as given.
			if (surfaceFrameReal.right > surfaceFrameReal.bottom) {
				if (surfaceFrameReal.bottom > _surfaceHeight) {
					_surfaceWidth = (_surfaceHeight * surfaceFrameReal.right) / surfaceFrameReal.bottom;
				}
			} else {
				if (surfaceFrameReal.right > _surfaceWidth) {
					_surfaceHeight = (_surfaceWidth * surfaceFrameReal.bottom) / surfaceFrameReal.right;
				}
			}
			Log.d("RendererSV", "surfaceParamsSizes Post W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));
			canvasScaleWidth = _surfaceWidth / surfaceFrameReal.right;
			canvasScaleHeight = _surfaceHeight / surfaceFrameReal.bottom;
			// The buffer is sized in whole pixels, so 853.33 is truncated to 853.
			_surfaceHolder.setFixedSize((int) _surfaceWidth, (int) _surfaceHeight);
		}
	}

	protected void XonMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		float widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		float heightSize = MeasureSpec.getSize(heightMeasureSpec);

		Log.d("RenderSV", "Measured W: " + String.valueOf(widthSize) + " H: " + String.valueOf(heightSize));
		// Repeats the setSurfaceSize calculation with the measured sizes, only on the first call,
		// overwriting the surface size and scale fields.
		if (!_surfaceMeasured && _mainView._viewSurfaceParams.getMaxSurfaceWidth() != -1) {

			_surfaceWidth = _mainView._viewSurfaceParams.getMaxSurfaceWidth();
			_surfaceHeight = _mainView._viewSurfaceParams.getMaxSurfaceHeight();
			Log.d("RendererSV", "surfaceParamsSizes Pre W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));
			Log.d("RendererSV", "surfaceFrame Rect W: " + String.valueOf(widthSize) + " H: " + String.valueOf(heightSize));
			if (widthSize > heightSize) {
				if (heightSize > _surfaceHeight) {
					_surfaceWidth = (_surfaceHeight * widthSize) / heightSize;
				}
			} else {
				if (widthSize > _surfaceWidth) {
					_surfaceHeight = (_surfaceWidth * heightSize) / widthSize;
				}
			}
			Log.d("RendererSV", "surfaceParamsSizes Post W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));
			canvasScaleWidth = _surfaceWidth / widthSize;
			canvasScaleHeight = _surfaceHeight / heightSize;
			Log.d("RendererSV", "canvasScale W: " + String.valueOf(canvasScaleWidth) + " H: " + String.valueOf(canvasScaleHeight));

			//Reset the specs
			int specWidth = MeasureSpec.makeMeasureSpec((int) _surfaceWidth, widthMode);
			int specHeight = MeasureSpec.makeMeasureSpec((int) _surfaceHeight, heightMode);
			_surfaceMeasured = true;
		}
		int specWidth = MeasureSpec.makeMeasureSpec((int) _surfaceWidth, widthMode);
		int specHeight = MeasureSpec.makeMeasureSpec((int) _surfaceHeight, heightMode);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("RendererSV", "onSizeChange W: " + String.valueOf(w) + " H: " + String.valueOf(h));
		_mainView.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return _mainView.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _mainView.onTouchEvent(event);
	}

	public boolean isSurfaceInitialized() {
		return _surfaceInitialized;
	}

	/**
	 * Posts the frame from the last getLockedCanvas and clears it; with no locked canvas it only
	 * resets the field.
	 */
	public void unlockCanvas() {
		if (_canvas != null) {
			_surfaceHolder.unlockCanvasAndPost(_canvas);
		}

		_canvas = null;
	}

	/**
	 * Returns null when the surface is not ready or locking throws; otherwise the caller draws and
	 * then calls unlockCanvas to show the frame.
	 */
	public Canvas getLockedCanvas() {
		Canvas c = null;
		if (_surfaceInitialized) {
			_canvas = null;
			try {
				_canvas = _surfaceHolder.lockCanvas(null);
				if (_canvas != null) {
					synchronized (_surfaceHolder) {
					}
				}
			} catch (Exception ex) {
				if (_canvas != null) {
					_surfaceHolder.unlockCanvasAndPost(_canvas);
				}
				_canvas = null;
			}
			// Applies the screen-to-buffer factors so callers can draw in screen coordinates.
			if (_canvas != null && (canvasScaleWidth != 1 || canvasScaleHeight != 1)) {
				_canvas.scale(canvasScaleWidth, canvasScaleHeight);
			}
			c = _canvas;
		}
		return c;
	}
}
