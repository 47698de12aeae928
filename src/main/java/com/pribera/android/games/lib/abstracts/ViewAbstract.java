package com.pribera.android.games.lib.abstracts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bda.controller.Controller;
import com.pribera.android.games.lib.inputs.TouchEventsListener;
import com.pribera.android.games.lib.inputs.TouchGestures;
import com.pribera.android.games.lib.inputs.TouchInputSystem;
import com.pribera.android.games.lib.misc.FramesPerSecond;
import com.pribera.android.games.lib.misc.LoopThread;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;
import com.pribera.android.games.lib.misc.RendererSV;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for a game view: it connects the activity lifecycle, the LoopThread, the single renderer
 * and the main process. Most callbacks use _mainProcess without a null check, so a subclass must
 * set it before the surface or lifecycle calls arrive.
 */
public abstract class ViewAbstract implements TouchEventsListener 
{
	// TAG for logging
	private static final String TAG = "ViewAbstract";
	
	private LoopThread loopThread;
	
	/* Android Version Settings */
	static final float MIN_VERSION = 2.0f;
	public float androidVersion;
	
	private boolean	_destroyActivity;
	
	/* Touch Variables */
	private TouchInputSystem touchInputSystem = null;
	public int touchCount;
	
	/* Game Process Settings */
	private long		lInitTetureStartTime = 0;
	private long		lInitTetureElapsedTime = 0;
	private boolean		bInitTetures = false;
	private boolean	bSplashObjectsInitialized = false;	
	boolean isDebuggable;
	
	private boolean	bObjectsInitialized = false;
	private boolean	bObjectsInitializing = false;
	
	/* Moga Controller Settings */
	private boolean	bUseController = false;
	/* Moga Controller Variables */
	private Controller mController = null;
				
	// FPS Variables
	private FramesPerSecond		FPS;
	private int intAvgFps;
	private int intBestFpsDelta;
	private boolean autoBestDelta;
	private boolean showFPS;
	public boolean bDisplayingSplash = true;
	
	/* Views */
	/* Variable to hold the Main Process */
	public MainProcessAbstract _mainProcess;
	/* Variable to hold the Graphic Type Views */
	public RendererGLSV	_surfaceRendererGL;
	public RendererSV _surfaceRendererSV;
	/* Variable to Hold the Surface Parementers */
	public ViewSurfaceParams _viewSurfaceParams;
	// OpenGL
	public final static int SURFACE_TYPE_SV = 0;
	public final static int SURFACE_TYPE_GL = 1;
	// Paint Canvas
	public final static int PAINT_NONE = 0;
	public final static int PAINT_SPLASH = 1;
	public final static int PAINT_OBJECTS = 2;
	public final static int PAINT_DROPFRAME = 3;
	private ArrayList<DrawCall>	_drawCalls;
	// Activity
	public ActivityAbstract _activity;
	
	/**
	 * Method used to by sub classes to initialize.
	 * @param _viewSurfaceParams
	 */
	public ViewAbstract(ViewSurfaceParams _viewSurfaceParams)
	{
		// Pass in the object to access the variables from the parent class.
		this._viewSurfaceParams = _viewSurfaceParams;
		// Shared by the renderer and the paint path; all access goes through methods synchronized
		// on this view.
		_drawCalls = new ArrayList<DrawCall>();
		// The context must be an ActivityAbstract, or this cast throws ClassCastException.
		_activity = (ActivityAbstract)_viewSurfaceParams._context;
		
		// Initilize the view
		initView(_viewSurfaceParams._context, _viewSurfaceParams._deltaUpdate, _viewSurfaceParams._deltaDraw);
	}
	
	/**
	 * Called by the activities onPause section.
	 */
	protected void activityPause()
	{
		// See if objects are loaded
		if(bObjectsInitialized)
		{
			// Notify the main process it's been paused.
			this._mainProcess.activityPause();
		}
		// Notify LoopThread it's been paused (0 = off, 1 = pause).
		if(this.loopThread.getLoopState()  != LoopThread.STATE_STOPPED)
		{
			// Only pauses a loop that has left state 0, so a thread that was never started stays
			// off.
			this.loopThread.setLoopState(LoopThread.STATE_PAUSED);
		}
	}
	
	/**
	 * Called by the activities onResume section.
	 */
	protected void activityResume()
	{
		if(bObjectsInitialized)
		{
			// Notify the main process it's been resumed.
			this._mainProcess.activityResume();
		}
		// Notify LoopThread it's been resumed (0 = off, 2 = run).
		if(this.loopThread.getLoopState() != LoopThread.STATE_STOPPED)
		{
			// Like activityPause, a loop that is still off (0) is not switched to run here.
			this.loopThread.setLoopState(LoopThread.STATE_RUNNING);
		}
	}
	
	/**
	 * Called by the activities onDestroy section.
	 */
	protected void activityDestroy()
	{
		// Set the variable to destroy the activity, to avoid touch event trying to process events.
		_destroyActivity = true;
		// Stop the LoopThread
		if(this.loopThread != null)
		{
			boolean retry = true;
			// Both the off state and the running flag are set before joining, so the loop has a
			// reason to exit and join can return.
			this.loopThread.setLoopState(LoopThread.STATE_STOPPED);
			this.loopThread.setRunning(false);
			while ( retry ) 
			{
				retry = false;
				try 
				{
					this.loopThread.join();
					retry = false;
				} 
				catch ( InterruptedException e ) 
				{
				}
			}
			this.loopThread.interrupt();
		}
		// Notify the MainProcess the activity is being destroyed.
		this._mainProcess.activityDestroy();
	}
	
	/**
	 * Called by the activities onActivityResult section.
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	protected void activityResult(int requestCode, int resultCode, Intent intent)
	{
		this._mainProcess.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Called by the activities to retrieve the view.
	 * @return
	 */
	public View getRendererView()
	{
		// Any surface type other than SURFACE_TYPE_GL returns the SurfaceView renderer.
		if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL)
		{
			return _surfaceRendererGL;
		}
		else
		{
			return _surfaceRendererSV;
		}
	}
	
	/**
	 * Gets the surface type.
	 * @return
	 */
	public int getSurfaceType()
	{
		return _viewSurfaceParams._surfaceType;
	}
	
	/**
	 * Returns the context of this view.
	 * @return
	 */
	public Context 	getContext()
	{
		return _viewSurfaceParams._context;
	}
	
	public static void logHeap(String Tag) 
	{ 
	      // Bytes to megabytes: 1048576 = 1024 * 1024, so 52428800 bytes prints as 50.00 with the
	      // two-digit format below.
	      Double allocated = new Double(Debug.getNativeHeapAllocatedSize())/new Double((1048576));
	      Double available = new Double(Debug.getNativeHeapSize())/1048576.0; 
	      Double free = new Double(Debug.getNativeHeapFreeSize())/1048576.0; 
	      DecimalFormat df = new DecimalFormat(); 
	      df.setMaximumFractionDigits(2); 
	      df.setMinimumFractionDigits(2); 
	      {
		      Log.d(TAG, Tag + " Heap native: " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
		      Log.d(TAG, Tag + " Memory: " + df.format((double)Runtime.getRuntime().totalMemory()/1048576) + "MB of " + df.format((double)Runtime.getRuntime().maxMemory()/1048576) + "MB (" + df.format((double)Runtime.getRuntime().freeMemory()/1048576) + "MB free)"); 
	      }
	} 		
	
	/**
	 * Initializes the touch input system, the loop thread and the renderer view.
	 * @param context
	 * @param deltaUpdate
	 * @param deltaDraw
	 */
	public void initView(Context context, int deltaUpdate, int deltaDraw)
	{		
		_viewSurfaceParams._context = context;
		isDebuggable = false;
		logHeap("initView");
		
		// Get the major version of android the system is running.
		try 
		{
			// Keeps only the major number: "4.4.2" becomes "4" and then 4.0. If parsing throws,
			// androidVersion stays 0.0 and the older touch mode below is chosen.
			androidVersion = Float.valueOf(Build.VERSION.RELEASE.split("\\.")[0]);
		} catch (Exception localException) { }
		Log.d("ViewAbstract - GameEng","Android Ver: " + String.valueOf(androidVersion));
		
		/*  New Touch Input System */
		if(androidVersion >= MIN_VERSION)
		{
			// The first argument is true only when the major version is 2 or higher.
			touchInputSystem = new TouchInputSystem(true, this);
		}
		else
		{
			touchInputSystem = new TouchInputSystem(false, this);							
		}
		
		// The thread is only created here; onSurfaceCreated starts it.
		this.loopThread = new LoopThread(this, deltaUpdate, deltaDraw);			
		
		// Exactly one renderer exists and the other is null, so GL-only calls such as
		// setGlDepthTest need SURFACE_TYPE_GL.
		if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL)
		{
			// Generic Graphic Engine Pointers
			_surfaceRendererSV = null;
			_surfaceRendererGL = new RendererGLSV(this);
		}
		else
		{
			_surfaceRendererGL = null;
			_surfaceRendererSV = new RendererSV(this);
		}
		
	}
	
	/**
	 * Returns the width of the renderer area surface.
	 * @return
	 */
	protected int getWidth()
	{
		if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL)
			return _surfaceRendererGL.getWidth(); 
		else
			return _surfaceRendererSV.getWidth(); 
	}
	
	/**
	 * Returns the height of the renderer area surfae.
	 * @return
	 */
	protected int getHeight()
	{
		if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL)
			return _surfaceRendererGL.getHeight(); 
		else
			return _surfaceRendererSV.getHeight(); 
	}
	
	/**
	 * This method should only be called by the OpenGL renderer.<br>
	 * It is the first method called when the onSurfaceCreated method in the OpenGL GLSurfaceView class is called.<br>
	 * Depending on which way you are initilizing texture dependents on how you want your program to react.<br>
	 * You can initilize them in onInitSplashObjects(), onInitObjects(), initSplashText(), or initText().<br>
	 * If initilizing them in an art of the onInitObjects() you will have to override checkForInitTexture() and call
	 * the initilizeObjects() method with the GL10 variable in the checkForInitTexture() method<br>
	 * This method also starts the updating thread.
	 * 
	 * @param gl
	 */
	public void onSurfaceCreated(GL10 gl)
	{
		// Setup the FPS
		showFPS = false;
		// FPS is rebuilt each time the surface is created and uses the renderer size at that
		// moment.
		FPS = new FramesPerSecond(_viewSurfaceParams._context, getWidth(), getHeight(), getBenchMarkString());
		FPS.setVisible(true);
		// Initilize the splash screen if it hasn't been yet.
		if(!bSplashObjectsInitialized)
			_mainProcess.onInitSplashObjects();
		// The splash objects are set up only once, even when the surface is created again.
		bSplashObjectsInitialized = true;
		
		// With no GL instance (SurfaceView path), no texture step is armed, bInitTetures stays
		// false and checkForInitTexture never fires.
		if(gl != null)
		{
			// Let main process call it's texture section.
			_mainProcess.initSplashTextures(gl);
			_mainProcess.onDrawCalls();
			this.addDrawCalls(_mainProcess.getDrawCallsImg());
			// For OpenGL Set timer to wait for GLSurfaceView.RENDERMODE_WHEN_DIRTY 
			lInitTetureStartTime = System.currentTimeMillis();
			// This flag together with the start time arms the 500 ms wait in checkForInitTexture.
			bInitTetures = true;
			// Alert of initilization.
			_mainProcess.postInitSplashTextures();
		}
		// Start the Updatethread if it is off
		if(this.loopThread.getLoopState()  == LoopThread.STATE_STOPPED)
		{
			// A Thread can be started only once, so start() runs only while the state is still off
			// (0); later surface creations just switch it to run below.
			this.loopThread.setElapsedLogicTime(System.currentTimeMillis());
			this.loopThread.setRunning(true);
			this.loopThread.start();
		}
		// Always left in run state (2) after the surface exists.
		this.loopThread.setLoopState(LoopThread.STATE_RUNNING);
	}
	
	/**
	 * Waits 500 ms after the splash textures were set up before calling the initilizeObjects method.<br>
	 * Override this method to change the wait time, or as an empty method to skip it.
	 * 
	 * @param gl
	 */
	public void checkForInitTexture(GL10 gl)
	{
		// Check to see if the texture have been initialized.
		if(lInitTetureStartTime != -1 && System.currentTimeMillis() - lInitTetureStartTime >= 500 && bInitTetures)
		{
			// -1 marks the wait as done, so this fires once. If it was armed at 1000 ms, it fires
			// on the first call at 1500 ms or later.
			lInitTetureStartTime = -1; // Time has passed
			bInitTetures = false;
			// Now initilize the objects.
			initilizeObjects(gl);
		}
	}
	
	/**
	 * Use this method when texture have been changed requiring reloading.<br>
	 * 
	 * @param gl
	 */
	public void checkForTextureChange(GL10 gl)
	{
		// Only change textures if the object have been initialized
		if(bObjectsInitialized)
		{
			// Each Game will have different needs when changing texture
			// So I'm leaving each game to call it's own texture change method.
			_mainProcess.changeTextures(gl);
			// Called only after objects exist, because changeTextures may depend on them.
			_mainProcess.postChangeTextures();
		}
	}
	
	/**
	 * Stores the new surface size and passes it to the main process.
	 * 
	 * @param width
	 * @param height
	 * @param oldWidth
	 * @param oldHeight
	 */
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		// The size is stored before the main process is told, so it can read the new size through
		// the params.
		_viewSurfaceParams._surfaceWidth = width;
		_viewSurfaceParams._surfaceHeight = height;
		_mainProcess.onSetScreenSize(_viewSurfaceParams._surfaceWidth, _viewSurfaceParams._surfaceHeight);		
	}	
	
	/**
	 * Passes key presses to the main process once the objects are initialized.<br>
	 * <br>
	 * <b>* NOTE * call the super method to hook activity button presses.
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Keys are ignored before initialization and after destroy. Returning false lets the
		// activity apply its default handling.
		if(isObjectsInitialized() && !_destroyActivity)
		{
			// Send to Main Process
			return _mainProcess.onKeyEventDown(keyCode,event);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns true id the game is in debug mode otherwise false.
	 * @return
	 */
	public boolean isDebuggable()
	{
		return this.isDebuggable;
	}
	
	public boolean isSplashObjectsInitialized()
	{
		return bSplashObjectsInitialized;
	}
	
	public boolean isObjectsInitialized()
	{
		// Read under the same lock that initilizeObjects and postInitObjects use to write the
		// flag, since those may run on another thread.
		synchronized(this)
		{
			return bObjectsInitialized;
		}
	}
	
	public boolean isDisplayingSplash()
	{
		return bDisplayingSplash;
	}
	
	/*  Time Methods */
	/**
	 * Time immediately after onTick logic is called.
	 * @return <br>Reuturns logic delta time.
	 */
	public long getLogicDeltaTime() 
	{ 
		return this.loopThread.getLogicDeltaTime(); 
	} 			
	
	/**
	 * Time immediately after onTick draw is called.
	 * @return <br>Reuturns draw delta time.
	 */
	public long getDrawDeltaTime() 
	{ 
		return this.loopThread.getDrawDeltaTime(); 
	} 		
	
	/**
	 * @return <br>Returns desired logic update time.
	 */
	public int getDesiredLogicDelta()
	{
		return this.loopThread.getDesiredLogicDelta();
	}
	
	/**
	 * Desired DeltaLogic Time AFTER onTick Logic was called.
	 * @return <br>Returns desired logic after logic update.
	 */
	public int getDeltaLogic()
	{
		return this.loopThread.getDeltaLogic();
	}
	 
	/**
	 * Set the minimum ammount of time in milliseconds
	 * <br> 
	 * @param _deltaLogic <br>Only can be called from MainProcess.
	 */ 
	public void setDeltaLogic(int _deltaLogic)
	{ 
		this.loopThread.setDeltaLogic(_deltaLogic);
	}
	
	public int getDeltaDraw()
	{
		return this.loopThread.getDeltaDraw();
	}

	/** Set the minimum ammount of time in milliseconds
	 * <br> 
	 * @param _deltaDraw <br>Can only be called from MainProcess.
	 */ 
	public void setDeltaDraw(int _deltaDraw) 
	{ 
		this.loopThread.setDeltaDraw(_deltaDraw);
	}
	
	/**
	 * To use and display FPS iniialize FPS<br>*
	 * 
	 * <pre>
	 * FPS = new FramesPerSecond(this, getWidth(), getHeight(), getBenchMarkString());
     * </pre>
     * 
     * This method must be called within the onDraw method
	 */
	public void calcFPS()
	{
		if(FPS != null)
		{
			// The SurfaceView path tunes itself once. When the measured best delta is above the
			// current draw delta, the draw delta is raised to best * 1.1. For example, a best of
			// 20 ms over 16 ms gives 22 ms. It is never lowered.
			FPS.calcFPS();
			// Check for best time if the renderer type is actual desired
			if(_viewSurfaceParams._surfaceType != SURFACE_TYPE_GL && autoBestDelta && FPS.getFpsBestDelta() > 0)
			{
				autoBestDelta = false;
				if(FPS.getFpsBestDelta() > this.loopThread.getDeltaDraw() )
				{
					this.loopThread.setDeltaDraw((int)(FPS.getFpsBestDelta() * 1.1f ));
					Log.d(TAG, "setDeltaDraw autoDelta: NewMaxFPS: " + String.valueOf(1000/(FPS.getFpsBestDelta() * 1.1f)) + " - BestDelta: " + String.valueOf(FPS.getFpsBestDelta() * 1.1f));
				}
			}
		}
	}
	
	/**
	 * To use the FPS initialize it<br>
	 * 
	 * <pre>
	 * FPS = new FramesPerSecond(this, getWidth(), getHeight(), getBenchMarkString());
     * </pre>
     * 
	 * @return Returns current FPS, or -1 if the FPS is not initialized
	 */
	public int getCurrentFPS()
	{
		// Before onSurfaceCreated, FPS is null.
		if(FPS == null) return -1;
		return FPS.getCurrentFPS();
	}
	
	/**
	 * @return Returns the stored average FPS
	 */
	public int getAvgFps()
	{
		return intAvgFps;
	}
	
	/**
	 * When enabled, calcFPS raises the draw delta once to the measured best delta
	 * plus 10% (surface view renderer only).
	 * @param autoBestDelta
	 */
	public void setAutoBestDelta(boolean autoBestDelta)
	{
		this.autoBestDelta = autoBestDelta;
	}

	/**
	 * @return Returns the stored FPS best delta
	 */
	public int getFpsBestDelta()
	{
		return intBestFpsDelta;
	}	
	
	/**
	 * @param avgFps Sets average frames per second.
	 */
	public void setAvgFps(int avgFps)
	{
		intAvgFps = avgFps;
	}	
	
	/**
	 * @param bestDelta Sets the FPS best delta
	 */
	public void setBestFpsDelta(int bestDelta)
	{
		intBestFpsDelta = bestDelta;
	}
	
	/**
	 * Variable to hold the system benchmark score.
	 * @return Returns a string score.
	 */
	public String getBenchMarkString()
	{
		// The score comes from the loop thread as a long and is handed to FramesPerSecond as text.
		long score = this.loopThread.getBenchMarkScore();
		return String.valueOf(score);
	}
	
	/**
	 * Variable to hold the benckmark score for use by external methods that may need these numbers to calculate on such as the games main process for track movement.
	 * @return Returns a long of the benchmark score
	 */
	public long getBenchMarkScore()
	{
		return this.loopThread.getBenchMarkScore();
	}
	
	 /** Methods called from LoopThread 
	 * @param _deltaTime the deltaTime to set
	 */
	public void onDeltaLogic(long _deltaTime)
	{
		// The controller is polled on both logic and draw ticks.
		processMogaController();
		// Notify main process of logic update.
		_mainProcess.onDeltaLogic(_deltaTime);
		
	}
	
	/**
	 * @param _deltaTime the time passed in the last draw
	 */
	public void onDeltaDraw(long _deltaTime)
	{
		processMogaController();
		// Notify the main process of time passed in the last draw.
		 _mainProcess.onDeltaDraw(_deltaTime);
		 
	}		
	/* End of LoopThread Methods */	
	
	/* Renderer Methods */
	public void setGlDepthTest(boolean enable)
	{
		// Valid only for SURFACE_TYPE_GL; with a SurfaceView renderer, _surfaceRendererGL is null.
		_surfaceRendererGL.setGlDepthTest(enable);
	}	
	
	public synchronized DrawCall.RGBA getGlClearColor()
	{
		return _mainProcess.getGlClearColor();
	}
	/**
	 * Method to get the size of the drawcalls arraylist.
	 * @return
	 */
	public synchronized int getDrawCallSize()
	{
		return _drawCalls.size();
	}

	/**
	 * Method used to return the drawcalls arraylist.
	 * @return <br>ArrayList of drawcalls.
	 */
	public synchronized ArrayList<DrawCall> getDrawCalls()
	{
		// This returns the live list, not a copy, so callers share it with paintCanvas.
		return _drawCalls;
	}	
	
	/**
	 * Clears the drawcalls arraylist.
	 */
	private synchronized void clearDrawCalls()
	{
		// Clear the drawcalls and start a new batch.
		_drawCalls.clear();
	}	
	
	/**
	 * Intentionally empty.
	 */
	public synchronized void drawDrawCalls()
	{
	}		
	
	/**
	 * Add drawcalls to the list of drawcalls.
	 * @param drawCalls
	 */
	private synchronized void addDrawCalls(ArrayList<DrawCall> drawCalls)
	{
		
		// Add drawcalls from the drawcalls parm
		_drawCalls.addAll(drawCalls);	
	}	
	
	/**
	 * Add drawcalls to the list of drawcalls.
	 * @param drawCalls
	 */
	private synchronized void addDrawCallsSortOnZ(ArrayList<DrawCall> drawCalls)
	{
		
		// Add drawcalls from the drawcalls parm
		_drawCalls.addAll(drawCalls);	
		// Sort by z position
		Collections.sort(_drawCalls, DrawCall.DrawCallComparatorZpos);
	}	
	
	/**
	 * Add drawcalls to the list of drawcalls.
	 * @param drawCalls
	 */
	private synchronized void addDrawCallsSortOnTexId(ArrayList<DrawCall> drawCalls)
	{
		
		// Add drawcalls from the drawcalls parm
		_drawCalls.addAll(drawCalls);
		// Sort by texture id
		Collections.sort(_drawCalls, DrawCall.DrawCallComparatorTexId);
	}	
	
	/**
	 * Add drawcalls to the list of drawcalls.
	 * @param drawCalls
	 */
	private synchronized void addDrawCallsSortOnTexIdAndZorder(ArrayList<DrawCall> drawCalls)
	{
		// Add drawcalls from the drawcalls parm
		_drawCalls.addAll(drawCalls);		
		// Sort by texture id, then by z position
		Collections.sort(_drawCalls, DrawCall.DrawCallComparatorTexId);
		// Collections.sort is stable, so after the second sort the calls are ordered by z, and
		// calls with equal z keep their texture id order.
		Collections.sort(_drawCalls, DrawCall.DrawCallComparatorZpos);
	}		
	
	/**
	 * Method to sort drawcalls by their z position.
	 */
	private void sortDrawCallsByZ(ArrayList<DrawCall> drawCalls)
	{
		// Add drawcalls from the drawcalls parm
		_drawCalls.addAll(drawCalls);
		// Sort the drawcalls by their z position.
		Collections.sort(_drawCalls, DrawCall.DrawCallComparatorZpos);
	}	
	
	/**
	 * Method used to add a single drawcall to the list.
	 * @param drawCall
	 */
	private synchronized void addDrawCall(DrawCall drawCall)
	{
		// Only add the splash to the drawcall if a texture has been constructed
		if(drawCall.textureId != -1)
		{
			// A textureId of -1 means no texture was built, so that call is skipped.
			_drawCalls.add(drawCall);
		}
	}
	
	/**
	 * Method used to paint the canvas either for one "dropframe" or persistent frames.
	 * @param paintType<br>Tells the game which method to call painting splash or normal.
	 */
	public void paintCanvas(int paintType)
	{
		if(!_destroyActivity)
		{
		
			// Be sure to verify which surface type is being used.
			if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL)
			{
				// Be sure to verify the surface is ready to be drawn too.
				if(_surfaceRendererGL.isSurfaceInitialized())
				{
					// Locking the main process keeps it from changing its draw calls while this
					// frame copies them.
					synchronized (_mainProcess)
					{
						// default covers PAINT_NONE and PAINT_OBJECTS. Each case ends in break or
						// return, so the order of cases has no effect.
						switch(paintType)
						{
								// This will paint a single frame
							case PAINT_SPLASH:
								_mainProcess.paintDrawCallsSplash();
								break;
								// This will paint a single frame
							default:
								// Don't loop
								if(bObjectsInitialized) _mainProcess.paintDrawCalls(false);
								break;		
							case PAINT_DROPFRAME:
								// Don't loop
								if(bObjectsInitialized)
								{
									Log.d("AVPIII", "Frame Dropped!");									
									// The early return skips the refresh below, so the renderer
									// draws the previous list again.
									return;
								}
								break;	
						}
						// An empty batch from the main process leaves the previous list in place
						// instead of clearing it.
						// The view lock is held across clear and add, so the renderer never sees
						// an empty or half-filled list.
						if(_mainProcess.getDrawCallsSize() > 0) synchronized(this)
						{
							// Clear the drawcalls before adding a new drawcall
							this.clearDrawCalls();
							// Grab the drawcalls from the main process
							this.addDrawCallsSortOnTexIdAndZorder(_mainProcess.getDrawCallsImg());
						}
					}
				}
			}
			else
			{
				// lockCanvas can return null on some frames. The canvas is unlocked only when it
				// was locked.
				if(_surfaceRendererSV.isSurfaceInitialized())
				{
					// Lock the canvas first.
					Canvas canvas = _surfaceRendererSV.getLockedCanvas();
					// Since lock canvas doesn't work every frame
					// Be sure to check if the canvas is null.
					if(canvas != null)
					{
						
						switch(paintType)
						{
								//This will paint a single frame
							case PAINT_SPLASH:
								_mainProcess.paintSplashScreen(canvas);
								break;
								// This will paint a single frame
							default:
								// Don't loop
								if(bObjectsInitialized)
								{
									_mainProcess.paintScreen(canvas, false);
									if(showFPS && _viewSurfaceParams._surfaceType == SURFACE_TYPE_SV && FPS != null) 
									{
										FPS.paint(canvas);
									}
								}
								break;		
								// This will paint a single frame
							case PAINT_DROPFRAME:
								// Don't loop
								if(bObjectsInitialized)
								{
									// true tells the main process that this frame is a drop frame.
									_mainProcess.paintScreen(canvas, true);
									if(showFPS && _viewSurfaceParams._surfaceType == SURFACE_TYPE_SV && FPS != null) 
									{
										FPS.paint(canvas);
									}
								}
								break;	
						}
						// Be sure to unlock after drawing
						_surfaceRendererSV.unlockCanvas();
					}
				}
			}
		}
	}
	
	/**
	 * Method used to tell the view there is a controller connected.
	 * Controller use is always turned off, whatever is passed in.
	 * @param useController
	 */
	public void setUseController(boolean useController)
	{
		bUseController = false;
	}
	/**
	 * Method used to check for the controller's status and send the commands to the main process.
	 */
	public void processMogaController()
	{
		if(bUseController)
		{
			int state1 = mController.getState(1);
			/*
			 * We do nothing here if we're not connected.
			 */
			if (state1 == 1) 
			{
				
				mController.getState(4);
				int mA = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_A);
				int mB = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_B);
				int mX = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_X);
				int mY = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_Y);
				int mStart = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_START);
				int mRThumb = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_THUMBR);
				// Motion
				float axisX = mController.getAxisValue(MotionEvent.AXIS_X);
				float axisY = mController.getAxisValue(MotionEvent.AXIS_Y);
				float axisZ = mController.getAxisValue(MotionEvent.AXIS_Z);
				float axisRZ = mController.getAxisValue(MotionEvent.AXIS_RZ);
				
				// Controller version
				switch (mController.getState(4)) 
				{
					case 0:
						// Holding START suppresses all button events. The right thumb click also
						// reports as A, passing A's own state.
						if(mStart != KeyEvent.ACTION_DOWN)
						{
							if(mA == KeyEvent.ACTION_DOWN || mRThumb == KeyEvent.ACTION_DOWN)
							{
								// A
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_A, mA);
							}
							if(mB == KeyEvent.ACTION_DOWN)
							{
								// B
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_B, mB);
							}
							if(mX == KeyEvent.ACTION_DOWN)
							{
								// X
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_X, mX);
							}
							if(mY == KeyEvent.ACTION_DOWN)
							{
								// Y
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_Y, mY);
							}
						}
						break;
					case 1:
						if(mStart != KeyEvent.ACTION_DOWN)
						{
							if(mA == KeyEvent.ACTION_DOWN || mRThumb == KeyEvent.ACTION_DOWN)
							{
								// A
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_A, mA);
							}
							if(mB == KeyEvent.ACTION_DOWN)
							{
								// B
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_B, mB);
							}
							if(mX == KeyEvent.ACTION_DOWN)
							{
								// X
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_X, mX);
							}
							if(mY == KeyEvent.ACTION_DOWN)
							{
								// Y
								_mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_Y, mY);
							}
						}
						break;
				}
				// Left and right sticks are summed per axis. An event is sent only when both sums
				// are nonzero, so a pure horizontal push (Y and RZ both 0) sends nothing.
				if((axisX + axisZ) != 0 && (axisY + axisRZ) != 0)
				{
					_mainProcess.onControllerEventJoyStick((axisX + axisZ), (axisY + axisRZ));
				}
			}
		}
	}
	
	public void initilizeObjects(GL10 gl)
	{
		// bObjectsInitialized stays false until the renderer calls back with a GL10.
		if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL && gl == null)
		{
			// Let the GL renderer call back with a GL10 instance.
			_surfaceRendererGL.setInitObjects(true);
		}
		else
		{
			synchronized(this)
			{
				// onInitObjects runs at most once, even when this method is entered again after
				// that callback.
				if(!this.bObjectsInitializing)
				{
					_mainProcess.onInitObjects();
					bObjectsInitializing = true;
				}
			}
			// Initilize the texture.
			if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL && gl != null)
			{
				// Textures are loaded only on the GL path and only with a live GL10.
				_mainProcess.initTextures(gl);
			}
			synchronized(this)
			{
				bObjectsInitialized = true;
			}
		}
	}
	
	/**
	 * Finishes the initialization: resumes the loop, leaves the splash and notifies the activity and main process.
	 */
	public void postInitObjects()
	{
		// The flag is set again here, so input is accepted even if this runs without
		// initilizeObjects setting it.
		logHeap("postInitObjects");
		synchronized(this)
		{
			bObjectsInitialized = true;
		}
		
		if(this.loopThread.getLoopState()  != LoopThread.STATE_STOPPED)
		{
			// Resumes a paused loop; an off loop (0) stays off.
			this.loopThread.setLoopState(LoopThread.STATE_RUNNING);
		}
		
		_mainProcess.postInitTextures();
		// Clearing the splash flag is what lets touch and swipe events reach the main process.
		bDisplayingSplash = false;
		_activity.sendHandlerEmptyMessage(ActivityAbstract.HANDLER_MESSAGE_START_ADS);
		_mainProcess.onPostInitObjects();
	}

	protected void onMessageHandler(Message msg) 
	{
		_mainProcess.onMessageHandler(msg);
	}	
	
	public Dialog onCreateDialog(int id)
	{
		return _mainProcess.onCreateDialog(id);
	}
	
	public void disableGestures(boolean disableGestures)
	{
		touchInputSystem.disableGestures(disableGestures);
	}
	
	/**
	 * Sets the touch inputsystem to use multitouch.
	 * @param multiTouch True, multitouch enabled.
	 * False, just allows single touch.
	 */
	public void setUseMultiTouch(boolean multiTouch)
	{
		touchInputSystem.setUseMultiTouch(multiTouch);
	}		
	
	/**
	 * Passes touch events to the touch input system once the objects are initialized.
	 * It calls back onTouchUp, onTouchDown, onTouchSwipe, onTouchMove.
	 */
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Touch events are dropped until objects are initialized. Returning false reports them as
		// not handled.
		if(!bObjectsInitialized)
		{
			return false;
		}
		else
		{			
			return touchInputSystem.onTouchEvent(event);		
		}
		
    }
	
	/** 
	 * onTouchDown will be called for each finger down.
	 */
	public void onTouchDown(int input, float x, float y)
	{
		// Touch is also suppressed while the splash shows and after destroy; coordinates are cut
		// to int.
		if(!bDisplayingSplash && !_destroyActivity)
			_mainProcess.onTouchEventDown(input,(int)x,(int)y);
	}

	/** 
	 * onTouchMove will be called each time a finger moves.
	 * 
	 */
	public void  onTouchMove(int input, float x, float y)
	{
		if(!bDisplayingSplash && !_destroyActivity)
			_mainProcess.onTouchEventMove(input,(int)x,(int)y);
	}

	
	/** 
	 * onTouchUp will be called when a finger is taken up.
	 * 
	 */
	public void onTouchUp(int input, float x, float y)
	{
		if(!bDisplayingSplash && !_destroyActivity)
			_mainProcess.onTouchEventUp(input,(int)x,(int)y);
	}

	/**
	 * setTouchCount stores the finger count and passes it to the main process.
	 */
	public void setTouchCount(int touchCount)
	{
		this.touchCount = touchCount;
		if(!bDisplayingSplash)
			_mainProcess.setTouchEventCount(touchCount);
	}
	
	/**
	 * getTouchCount returns the stored finger count.
	 */
	public int getTouchCount()
	{
		return touchCount;
	}

	/**
	 * onTouchSwipe will capture the finger distance of last finger down
	 * touch event and last finger up touch event.
	 * finger distance = up(x,y) - down(x,y)
	 */
	public void  onTouchSwipe(int gestureDistance, int gestureDuration, int gestureType)
	{
		if(!bDisplayingSplash)
		{
			switch(gestureType)
			{
					// Swipes on edges 17 and 13 are consumed here and never reach the main
					// process. The FPS display toggles only when isDebuggable is set and the
					// distance is over 150.
					case TouchGestures.GESTURE_SWIPE_TO_BOTTOM_EDGE:
						// Debug FPS toggle
						if(isDebuggable && gestureDistance > 150)
						{
							if(showFPS)
								showFPS = false;
							else
								showFPS = true;
							
							// The GL renderer draws its own FPS and must be told; the SurfaceView
							// path reads showFPS in paintCanvas.
							if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL) _surfaceRendererGL.enableFPS(showFPS);
						}
						break;
					case TouchGestures.GESTURE_SWIPE_TO_BOTTOM:
						// Debug FPS toggle
						if(isDebuggable && gestureDistance > 150)
						{
							if(showFPS)
								showFPS = false;
							else
								showFPS = true;
							
							if(_viewSurfaceParams._surfaceType == SURFACE_TYPE_GL) _surfaceRendererGL.enableFPS(showFPS);
						}
						break;
					default:
						_mainProcess.onTouchEventSwipe(gestureDistance, gestureDuration, gestureType);
				}
		}
	}

	/**
	 * Method for allowing main process to be notified of the leaderboard network sign in status.
	 * @param isSignedIn
	 */
	public void onUpdateLeaderNetworkStatus(boolean isSignedIn)
	{
		_mainProcess.onUpdateLeaderNetworkStatus(isSignedIn);
	}
}
