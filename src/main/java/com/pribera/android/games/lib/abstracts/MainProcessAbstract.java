package com.pribera.android.games.lib.abstracts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.pribera.android.games.lib.elements.CanvasObjectCallback;
import com.pribera.android.games.lib.elements.CanvasObjectListener;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall.RGBA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

public abstract class MainProcessAbstract implements CanvasObjectListener, CanvasObjectCallback {

	/** The _view. */
	public ViewAbstract _view;
	
	/** The _time check. */
	long _timeCheck;
	
	/** The _paint layer low. */
	int _paintLayerLow;
	
	/** The _paint layer high. */
	int _paintLayerHigh;
	
	/** The _paint fill color. */
	int _paintFillColor;
	
	/** The _app name. */
	StringBuffer _appName;
	
	/** The _textures initialized. */
	boolean _texturesInitialized;

	/** The canvas object list. */
	private ArrayList<CanvasPaintList> canvasObjectList;
	
	/** The canvas object item list. */
	private ArrayList<CanvasPaintList> canvasObjectItemList;
	
	/** The canvas paint list. */
	private ArrayList<CanvasPaintList> canvasPaintList;
	
	/** The canvas init texture list. */
	private ArrayList<CanvasPaintList> canvasInitTextureList;

	/** The canvas clear draw calls list. */
	private ArrayList<CanvasPaintList> canvasClearDrawCallsList;
	
	/** The sort canvas list by zorder. */
	private boolean sortCanvasListByZorder;

	/** The _draw calls. */
	private ArrayList<DrawCall> _drawCalls;
	
	/** The rgba. */
	private RGBA rgba;
	
	/** The abstract main process. */
	public MainProcessAbstract(ViewAbstract view) {

		_view = view;
		_appName = new StringBuffer();
		_appName.append(_view._activity.getApplicationInfo().loadLabel(_view._activity.getPackageManager()));

		// The default paint range is layers 1..99. Objects on layers 100..999 stay hidden until
		// setPaintLayerRange widens it.
		_paintLayerLow = 1;
		_paintLayerHigh = 99;

		sortCanvasListByZorder = true;

		canvasPaintList = new ArrayList<CanvasPaintList>();
		canvasObjectList = new ArrayList<CanvasPaintList>();
		canvasObjectItemList = new ArrayList<CanvasPaintList>();
		canvasInitTextureList = new ArrayList<CanvasPaintList>();
		canvasClearDrawCallsList = new ArrayList<CanvasPaintList>();
		
		_texturesInitialized = false;
		
		_drawCalls = new ArrayList<DrawCall>();
		
		// The default clear color is opaque white: all four channels are 1.0.
		rgba = new DrawCall.RGBA(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Activity resume.
	 */
	protected void activityResume() {

		// Re-applying the stored range on resume enforces the 1..999 clamp. A low bound above the
		// high bound is kept as-is and results in nothing being painted.
		setPaintLayerRange(_paintLayerLow, _paintLayerHigh);
		
		onActivityResume();		
	}

	/**
	 * Activity pause.
	 */
	protected void activityPause() {

		onActivityPause();		
	}
	
	/**
	 * Activity destroy.
	 */
	protected void activityDestroy() {
		
		// Only whole-object registrations are notified. Listeners registered only as items are not
		// told about the destroy.
		for(int i=0;i<canvasObjectList.size();i++) {
			canvasObjectList.get(i).canvaslistener.onActivityDestroy();
		}
		
		onActivityDestroy();
	}

	/**
	 * Gets the view surface params.
	 *
	 * @return the view surface params
	 */
	protected ViewSurfaceParams getViewSurfaceParams() {
		
		return _view._viewSurfaceParams;
	}

	@Override
	public ViewSurfaceParams onGetViewSurfaceParams() {

		return getViewSurfaceParams();
	}

	/**
     * Add canvas class object to initialize textures for OpenGL within the canvas class
     */
    @Override
    public void onAddInitTextureList(CanvasObjectListener canvaslistener)
    {
    	if (canvaslistener != null) {
    		canvasInitTextureList.add(new CanvasPaintList(canvaslistener, 0));
    	}
    }
	
	/**
	 * Inits the textures.
	 *
	 * @param gl the gl
	 */
	protected void initTextures(GL10 gl) {
		
		// Registered listeners initialise before this class's own textures. The list is then
		// cleared, so each registration yields exactly one init call.
		for(int i=0;i<canvasInitTextureList.size();i++) {
			canvasInitTextureList.get(i).canvaslistener.onInitTextures(gl);
		}
		
		onInitTextures(gl);
		
		canvasInitTextureList.clear();
		
	}

	/**
	 * Change textures.
	 *
	 * @param gl the gl
	 */
	protected void changeTextures(GL10 gl) {
		
		onChangeTextures(gl);
	}

	/**
	 * Inits the splash textures.
	 *
	 * @param gl the gl
	 */
	protected void initSplashTextures(GL10 gl) {
		
		// Shares canvasInitTextureList with initTextures. Whichever of the two runs first consumes
		// the registrations.
		for(int i=0;i<canvasInitTextureList.size();i++) {
			canvasInitTextureList.get(i).canvaslistener.onInitTextures(gl);
		}
		
		onInitSplashTextures(gl);
		
		canvasInitTextureList.clear();
		
	}

	/**
	 * Post init textures.
	 */
	protected void postInitTextures() {
		
		onPostInitTextures();
	}

	/**
	 * Post change textures.
	 */
	protected void postChangeTextures() {

		onPostChangeTextures();
	}

	/**
	 * Post inits the splash textures.
	 */
	protected void postInitSplashTextures() {
		
		onPostInitSplashTextures();
	}

	/**
	 * Paint canvas list.
	 *
	 * @param canvas the canvas
	 * @param flag the flag
	 */
	private void paintCanvasList(Canvas canvas, boolean flag) {
		
		// A null canvas means the OpenGL path: z-orders are refreshed every frame, but the item
		// list is only re-sorted on the Canvas path, and only while sortCanvasListByZorder is set.
		if (canvas == null) {
			setCanvasObjectItemZorder();
		} else if (sortCanvasListByZorder==true) {
			
			setCanvasObjectItemZorder();
			
			Collections.sort(canvasObjectItemList, new SortComparatorZorder());
		}

		
		canvasPaintList.clear();
		canvasPaintList.addAll(canvasObjectList);
		canvasPaintList.addAll(canvasObjectItemList);
		
		// Collections.sort is stable, so entries on the same layer keep their merged order: whole
		// objects first, then items in their z-order.
		Collections.sort(canvasPaintList, new SortComparatorLayers());
		
		if(canvas != null) {
			// A fill color of 0 skips the clear, so the previous canvas contents stay underneath.
			if (_paintFillColor != 0) {
				canvas.drawColor(_paintFillColor);
			}
		}
		
		for(int i=0;i<canvasPaintList.size();i++) {
			
			int pl = canvasPaintList.get(i).paintLayer;
			
			// The list is sorted by ascending layer, so the first layer above _paintLayerHigh ends
			// the loop. Entries added at the default layer 10000 always lie beyond the 999 cap and
			// are never reached.
			if (pl <= _paintLayerHigh) {
				
				if (pl >= _paintLayerLow && pl <= _paintLayerHigh ) {
					
					// An item of -1 marks a whole-object entry from the two-argument constructor.
					// Item entries are always >= 0 because addCanvasObjectItem rejects negatives.
					if(canvasPaintList.get(i).item==-1) {
						canvasPaintList.get(i).canvaslistener.onDrawObjectSetLayers(canvas, flag);
					} else {
						
						canvasPaintList.get(i).canvaslistener.onDrawObjectSetLayersItem(canvas, canvasPaintList.get(i).item);
					}

					// On the OpenGL path, each painted entry's draw calls are appended in layer
					// order after whatever is already in _drawCalls.
					if (canvas==null) {
						addDrawCallsImg(canvasPaintList.get(i).canvaslistener.onGetDrawCalls());
					}
				}
			} else {
				break;
			}
		}
	}
	
	
	/**
	 * Paint draw calls.
	 *
	 * @param flag the flag
	 */
	protected void paintDrawCalls(boolean flag) {
		
		// _drawCalls is rebuilt from empty each time: this object's own calls come first, then the
		// canvas objects' calls in layer order.
		clearDrawCallsImg();
		
		onClearObjectDrawCalls();
		
		onDrawObjectSetLayers(null, flag);
		onDrawObjectSetLayersItem(null, 0);
		onPaintScreen(null, flag);
		onDrawCalls();
		
		addDrawCallsImg(onGetDrawCalls());
		
		paintCanvasList(null, flag);
	}
	
	/**
	 * Paint draw calls splash.
	 */
	protected void paintDrawCallsSplash() {
		
		// Unlike paintDrawCalls, this object's onGetDrawCalls result is not appended here. Only
		// the canvas objects' calls are collected.
		clearDrawCallsImg();
		
		onClearObjectDrawCalls();
		
		onPaintSplashScreen(null);
		onDrawCalls();
		
		paintCanvasList(null, false);
	}
	
	
	/**
	 * Paint screen.
	 *
	 * @param canvas the canvas
	 * @param flag the flag
	 */
	protected void paintScreen(Canvas canvas, boolean flag) {

		// This object paints first and the canvas objects paint after it. paintSplashScreen uses
		// the reverse order.
		onDrawObjectSetLayers(canvas, flag);
		onDrawObjectSetLayersItem(canvas, 0);
		onPaintScreen(canvas, flag);
		paintCanvasList(canvas, flag);
	}

	/**
	 * Paint splash screen.
	 *
	 * @param canvas the canvas
	 */
	protected void paintSplashScreen(Canvas canvas) {

		// Objects are painted before the splash callback, so the splash drawing lands over them.
		paintCanvasList(canvas, false); 
		onPaintSplashScreen(canvas);
	}

	
	/* 
	 * Abstract functions to implement
	 */

	/**
	 * On init objects.
	 */
	abstract public void onInitObjects();

	/**
	 * On init splash objects.
	 */
	abstract public void onInitSplashObjects();

	/**
	 * On post init objects.
	 */
	abstract public void onPostInitObjects();

	/**
	 * Paints the screen. Canvas is null when using OpenGL, where the OpenGL primitives are set up.
	 *
	 * @param canvas the canvas
	 * @param flag the flag
	 */
	abstract public void onPaintScreen(Canvas canvas, boolean flag);
	
	/**
	 * Delta logic.
	 *
	 * @param timeLapsed the time lapsed
	 */
	abstract public void onDeltaLogic(long timeLapsed);

	/**
	 * Delta draw.
	 *
	 * @param timeLapsed the time lapsed
	 */
	abstract public void onDeltaDraw(long timeLapsed);

	/**
	 * Draw calls.
	 */
	abstract public void onDrawCalls();
	
	/**
	 * Paint splash screen.
	 *
	 * @param canvas the canvas
	 */
	abstract public void onPaintSplashScreen(Canvas canvas);

	/**
	 * Sets the screen size.
	 *
	 * @param w the w
	 * @param h the h
	 */
	abstract public void onSetScreenSize(int w, int h);

	/**
	 * Gets the screen width.
	 *
	 * @return the screen width
	 */
	abstract public int getScreenWidth();
	
	/**
	 * Gets the screen height.
	 *
	 * @return the screen height
	 */
	abstract public int getScreenHeight();

	/**
	 * Sets the touch event count.
	 *
	 * @param count the new touch event count
	 */
	abstract public void setTouchEventCount(int count);

    /**
     * Called when the activity is destroyed.
     */
    @Override
    abstract public void onActivityDestroy();
    
    /**
     * Called when the activity is resumed.
     */
    abstract public void onActivityResume();
    
    /**
     * Called when the activity is paused.
     */
    abstract public void onActivityPause();
	
	/**
	 * Called for Key event down.
	 *
	 * @param keyCode the key code
	 * @param event the event
	 * @return true, if successful
	 */
	abstract public boolean onKeyEventDown(int keyCode, KeyEvent event);

	/**
	 * On controller event button.
	 *
	 * @param buttonCode the button code
	 * @param eventCode the event code
	 */
	abstract public void onControllerEventButton(int buttonCode, int eventCode);
	
	/**
	 * On controller event joy stick.
	 *
	 * @param x the x
	 * @param y the y
	 */
	abstract public void onControllerEventJoyStick(float x, float y);
	
	/**
	 * On touch event down.
	 *
	 * @param pointerId the pointer id
	 * @param x the x
	 * @param y the y
	 */
	abstract public void onTouchEventDown(int pointerId, int x, int y);
	
	/**
	 * On touch event move.
	 *
	 * @param pointerId the pointer id
	 * @param x the x
	 * @param y the y
	 */
	abstract public void onTouchEventMove(int pointerId, int x, int y);

	/**
	 * On touch event up.
	 *
	 * @param pointerId the pointer id
	 * @param x the x
	 * @param y the y
	 */
	abstract public void onTouchEventUp(int pointerId, int x, int y);

	/**
	 * On touch event swipe.
	 *
	 * @param gestureDistance the gesture distance
	 * @param gestureDuration the gesture duration
	 * @param gestureType the gesture type
	 */
	abstract public void onTouchEventSwipe(int gestureDistance, int gestureDuration, int gestureType);

	/**
	 * On message handler.
	 *
	 * @param msg the msg
	 */
	abstract public void onMessageHandler(Message msg);

	/**
	 * On create dialog.
	 *
	 * @param id the id
	 * @return the dialog
	 */
	abstract public Dialog onCreateDialog(int id);
	
	/**
	 * On activity result.
	 *
	 * @param requestCode the request code
	 * @param resultCode the result code
	 * @param data the data
	 */
	abstract public void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * On update leader network status.
	 *
	 * @param LeaderStatus the leader status
	 */
	abstract public void onUpdateLeaderNetworkStatus(boolean LeaderStatus);

	
	
	/**
	 * Sets the paint fill color.
	 *
	 * @param color the new paint fill color
	 */
	public void setPaintFillColor(int color) {
		
		_paintFillColor = color;
	}
	
	
	/**
	 * Sets the paint layer range.
	 *
	 * @param min the min
	 * @param max the max
	 */
	public void setPaintLayerRange(int min, int max) {
		
		_paintLayerLow = min;
		
		// Layer 0 and below are reserved: the lower bound is clamped to 1, matching the add
		// methods, which reject layers <= 0.
		if (_paintLayerLow < 1) {
			_paintLayerLow = 1;
		}
		
		_paintLayerHigh = max;

		// 999 is the highest layer any add method accepts.
		if (_paintLayerHigh > 999) {
			_paintLayerHigh = 999;
		}
	}

	/**
	 * Adds the canvas object at the default layer.
	 *
	 * @param canvaslistener the canvaslistener
	 */
	public void addCanvasObject(CanvasObjectListener canvaslistener) {

		if (canvaslistener!=null) {
			
			canvaslistener.onSetCanvasLayerDefault(10000);
			canvasObjectList.add(new CanvasPaintList(canvaslistener, 10000));
			
			// The object list is kept sorted by layer on every insert. The item list is left
			// unsorted until paint time.
			if (canvasObjectList.size() > 1 ) {
				Collections.sort(canvasObjectList, new SortComparatorLayers());
			}
		}
	}

	/**
	 * Adds the canvas object.
	 *
	 * @param canvaslistener the canvaslistener
	 * @param paintLayer the paint layer
	 */
	public void addCanvasObject(CanvasObjectListener canvaslistener, int paintLayer) {

		if (canvaslistener!=null) {
			
			if (paintLayer > 0 && paintLayer <=999) {

				canvaslistener.onSetCanvasLayerDefault(paintLayer);
				canvasObjectList.add(new CanvasPaintList(canvaslistener, paintLayer));

				if (canvasObjectList.size() > 1 ) {
					Collections.sort(canvasObjectList, new SortComparatorLayers());
				}
			}			
		}
	}

	/**
	 * Adds the canvas object item.
	 *
	 * @param canvaslistener the canvaslistener
	 * @param paintLayer the paint layer
	 * @param item the item
	 */
	public void addCanvasObjectItem(CanvasObjectListener canvaslistener, int paintLayer, int item) {
		
		if (canvaslistener!=null) {
			if (item >= 0) {
				if (paintLayer > 0 && paintLayer <= 999) {
					canvaslistener.onSetCanvasLayerDefault(paintLayer);
					canvasObjectItemList.add(new CanvasPaintList(canvaslistener, paintLayer, item));
				}
			}
		}
	}
	
	/**
	 * Add a canvas listener to a sprite item
	 * @param canvaslistener the canvaslistener
	 * @param x the x
	 * @param y the y
	 * @param w the z
	 * @param Layer the paint layer
	 * @return the spawned item, or -1 if none was spawned
	 */
	public int spawnSpriteItem(CanvasObjectListener canvaslistener, float x, float y, float w, int Layer) {

		int index = -1;

		if (canvaslistener != null) {

			if (Layer > 0 && Layer <= 999) {

				index = canvaslistener.onSpawnSpriteItem(x, y, w, Layer);

				// A listener that returns -1 gets no entry, since addCanvasObjectItem rejects
				// negative items. The lookup stops the same listener and item pair from being
				// registered twice through this path.
				if (findCanvasObjectItem(canvasObjectItemList, canvaslistener, index)==-1) {
					addCanvasObjectItem(canvaslistener, Layer, index);
				}
			}	
		}
		
		return index;
	}
	
	public int findCanvasObjectItem(ArrayList<CanvasPaintList> canvaslist, CanvasObjectListener canvaslistener, int item) {
		
		if (canvaslistener!=null) {
			for(int i=0;i<canvaslist.size();i++) {
				// Matching uses reference identity, not equals.
				if (canvaslist.get(i).canvaslistener == canvaslistener && canvaslist.get(i).item == item) {
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}

	public int findCanvasObject(ArrayList<CanvasPaintList> canvaslist, CanvasObjectListener canvaslistener) {

		if (canvaslistener!=null) {
			for(int i=0;i<canvaslist.size();i++) {
				if (canvaslist.get(i).canvaslistener == canvaslistener) {
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}

	/**
	 * Removes the canvas object.
	 *
	 * @param canvaslistener the canvaslistener
	 */
	public void removeCanvasObject(CanvasObjectListener canvaslistener) {

		if (canvaslistener!=null) {

			// Stepping i back after a removal rechecks the element that shifted into slot i, so
			// every entry for this listener is removed from both lists.
			for(int i =0;i<canvasObjectList.size();i++) {
				if (canvasObjectList.get(i).canvaslistener == canvaslistener)
					canvasObjectList.remove(i--);
			}

			for(int i =0;i<canvasObjectItemList.size();i++) {
				if (canvasObjectItemList.get(i).canvaslistener == canvaslistener)
					canvasObjectItemList.remove(i--);
			}

			canvaslistener.onRemoveCanvasPlacementAll();
		}
	}


	/**
	 * Removes the canvas object item.
	 *
	 * @param canvaslistener the canvaslistener
	 * @param item the item
	 */
	public void removeCanvasObjectItem(CanvasObjectListener canvaslistener, int item) {

		if (canvaslistener!=null) {

			for(int i =0;i<canvasObjectItemList.size();i++) {
				if (canvasObjectItemList.get(i).canvaslistener == canvaslistener) {
					if (canvasObjectItemList.get(i).item == item) {
						canvasObjectItemList.remove(i--);
						canvaslistener.onRemoveCanvasPlacement(item);
					}
				}
			}
		}
	}

	
	/**
	 * Removes the all canvas object.
	 */
	public void removeCanvasObjectsAll() {

		// A listener with several entries is told once per entry. All notifications happen before
		// the lists are cleared.
		for(int i =0;i<canvasObjectList.size();i++) {
			canvasObjectList.get(i).canvaslistener.onRemoveCanvasPlacementAll();
		}

		for(int i =0;i<canvasObjectItemList.size();i++) {
			canvasObjectItemList.get(i).canvaslistener.onRemoveCanvasPlacementAll();
		}

		canvasObjectList.clear();
		canvasObjectItemList.clear();
	}

	/**
	 * Sets the zorder.
	 */
	public void setCanvasObjectItemZorder() {
		
		for(int i=0;i<canvasObjectItemList.size();i++) {
			
			// Only items inside the current paint range get a fresh z-order. Items outside it keep
			// their last value until the range includes them again.
			if (canvasObjectItemList.get(i).paintLayer>=_paintLayerLow && canvasObjectItemList.get(i).paintLayer<=_paintLayerHigh)
				canvasObjectItemList.get(i).setZorder((long) canvasObjectItemList.get(i).canvaslistener.onSetZorder(canvasObjectItemList.get(i).item));
		}
	}

	
	public void getCanvasObjectItemZorder() {
		
		for(int i=0;i<canvasObjectItemList.size();i++) {
			
			if (canvasObjectItemList.get(i).paintLayer>=_paintLayerLow && canvasObjectItemList.get(i).paintLayer<=_paintLayerHigh)
				canvasObjectItemList.get(i).setZorder((long) canvasObjectItemList.get(i).canvaslistener.onGetZorder(canvasObjectItemList.get(i).item));
		}
	}

	/**
	 * Sets the gl clear color.
	 *
	 * @param rgba the new gl clear color
	 */
	public void setGlClearColor(RGBA rgba) {
		
		this.rgba = rgba;
	}

	/**
	 * Gets the gl clear color.
	 *
	 * @return the gl clear color
	 */
	public RGBA getGlClearColor() {
		
		return rgba;
	}
	
	
	/**
	 * Clears the DrawCalls
	 */
	public void clearDrawCallsImg() {
		
		_drawCalls.clear();
	}

	/**
	 * Adds the draw call with img
	 */
	public void addDrawCallImg(DrawCall drawcall) {
		
		_drawCalls.add(drawcall);
	}
	
	/**
	 * Adds the DrawCalls
	 */
	public void addDrawCallsImg(ArrayList<DrawCall> drawcalls) {
		
		_drawCalls.addAll(drawcalls);
	}

	/**
	 * Sort draw calls by Zpos.
	 *
	 * @param dc the draw calls to add
	 */
	private void sortDrawCallsByZPos(ArrayList<DrawCall> dc) {
		
		// Appends dc to the existing calls and then sorts the whole list by z-position, not just
		// the new calls.
		_drawCalls.addAll(dc);

		Collections.sort(_drawCalls, DrawCall.DrawCallComparatorZpos);
	}
	
	
	/**
	 * Gets the draw calls size
	 */
	public int getDrawCallsSize() {
		
		return _drawCalls.size();
	}
	
	/**
	 * Gets the draw calls
	 */
	public ArrayList<DrawCall> getDrawCallsImg() {
		
		// This returns the live list, not a copy. Its contents are replaced on the next
		// paintDrawCalls or paintDrawCallsSplash.
		return _drawCalls;
	}
	
	/* 
	 * public callback overrides
	 */
	
	@Override
	public void onAnimationEventSound(int soundHash) {
		
		animationEventSound(soundHash);
	}

	@Override
	public void onAnimationEventAnimation(int animationHash) {
		
	}

	@Override
	public void onAnimationEventCustom(int customHash) {
		
	}
	
	/* 
	 * Handlers for canvas event listeners
	 */
	
	/**
	 * Animation event sound.
	 *
	 * @param soundHash the sound hash
	 */
	protected void animationEventSound(int soundHash) {
		
	}
	
	/**
	 * Animation event animation.
	 *
	 * @param animationHash the animation hash
	 */
	protected void animationEventAnimation(int animationHash) {
		
	}

	
	/* 
	 * Internal soft timer
	 */

	/**
	 * Start time check.
	 */
	protected void startTimeCheck() {
		_timeCheck = System.currentTimeMillis();
	}
	
	/**
	 * End time check.
	 *
	 * @param name the name
	 */
	protected void endTimeCheck(String name) {

		// Logs the milliseconds elapsed since the last startTimeCheck, tagged with the application
		// label.
		Log.d(_appName.toString(), name + " - Duration: " + String.valueOf(System.currentTimeMillis() - _timeCheck));
	}
	
	/* 
	 * Internal objects 
	 */
	
	/**
	 * The Class CanvasPaintList.
	 */
	public class CanvasPaintList {

		/** The canvaslistener. */
		CanvasObjectListener canvaslistener;
		
		/** The paint layer. */
		int paintLayer;
		
		/** The item. */
		int item;
		
		/** The Zorder. */
		Long Zorder;

		/**
		 * Instantiates a new canvas paint list.
		 *
		 * @param canvaslistener the canvaslistener
		 * @param paintLayer the paint layer
		 */
		public CanvasPaintList(CanvasObjectListener canvaslistener, int paintLayer) {
			// -1 marks the entry as a whole object rather than an item.
			item = -1;
			this.paintLayer = paintLayer;
			this.canvaslistener = canvaslistener;
			this.Zorder = 0L;
		}
		
		/**
		 * Instantiates a new canvas paint list.
		 *
		 * @param canvaslistener the canvaslistener
		 * @param paintLayer the paint layer
		 * @param item the item
		 */
		public CanvasPaintList(CanvasObjectListener canvaslistener, int paintLayer, int item) {
			this.item = item;
			this.paintLayer = paintLayer;
			this.canvaslistener = canvaslistener;
			this.Zorder = 0L;
		}

		/**
		 * Instantiates a new canvas paint list.
		 *
		 * @param canvaslistener the canvaslistener
		 * @param paintLayer the paint layer
		 * @param item the item
		 * @param Zorder the zorder
		 */
		public CanvasPaintList(CanvasObjectListener canvaslistener, int paintLayer, int item, long Zorder) {
			this.item = item;
			this.paintLayer = paintLayer;
			this.canvaslistener = canvaslistener;
			this.Zorder = Zorder;
		}

		/**
		 * Sets the zorder.
		 *
		 * @param Zorder the new zorder
		 */
		public void setZorder(long Zorder) {
			this.Zorder = Zorder;
		}
		
	}

	/**
	 * The Class SortComparatorLayers.
	 */
	class SortComparatorLayers implements Comparator<CanvasPaintList> {
		
		@Override
		public int compare(CanvasPaintList lhs, CanvasPaintList rhs)
		{
			// Subtraction cannot overflow here, because layers are limited to 1..999 or the fixed
			// 10000.
			return lhs.paintLayer - rhs.paintLayer;
		}
	}
	
	/**
	 * The Class SortComparatorZorder.
	 */
	class SortComparatorZorder implements Comparator<CanvasPaintList> {
		
		@Override
		public int compare(CanvasPaintList lhs, CanvasPaintList rhs)
		{
			// Every constructor sets Zorder to a non-null value, so this unboxed compare is never
			// given null.
			return lhs.Zorder.compareTo(rhs.Zorder);
		}
	}

	
}
