/*
 * Holds the settings a ViewAbstract is built from: the context, the update and draw intervals in
 * milliseconds that go to its loop thread, the surface type, and the size limits, current size and
 * margins. The fields are package-private, so ViewAbstract reads and writes them directly, for
 * example setting the context in initView and the current size in onSizeChanged.
 */
package com.pribera.android.games.lib.abstracts;

import android.content.Context;

public class ViewSurfaceParams 
{
	/* Activity variables needed for OpenGL Renderer */
	Context		_context;
	/* Threadling timing starts */
	int _deltaDraw;
	/**
	 * Passed to the loop thread as its starting update and draw intervals.
	 */
	int _deltaUpdate;
	/* Default is drawing engine */
	int _surfaceType;
	/* Max surface size */
	int _maxSurfaceWidth;
	/**
	 * The two shorter constructors set both limits to -1.
	 */
	int _maxSurfaceHeight;
	/* Surface size */
	int _surfaceWidth;
	/**
	 * Stays 0 until ViewAbstract.onSizeChanged stores the real surface size.
	 */
	int _surfaceHeight;
	/* Margin */
	int _surfaceHorzMargin;
	/**
	 * Stays 0 unless its setter is called; no constructor sets a margin.
	 */
	int _surfaceVertMargin;
	/*
	 * Default is 33 ms for update and draw deltas
	*/
	public ViewSurfaceParams(Context context)
	{
		_context = context;
		// 33 ms gives about 30 ticks per second (1000 / 33 ≈ 30.3).
		_deltaDraw = 33;
		_deltaUpdate = 33;
		// Any value other than SURFACE_TYPE_GL makes ViewAbstract build the SurfaceView renderer.
		_surfaceType = ViewAbstract.SURFACE_TYPE_SV;
		_maxSurfaceWidth = -1;
		_maxSurfaceHeight = -1;
	}

	/*
	 * float maxFPS = 1000/deltaUpdateTime
	 */
	public ViewSurfaceParams(Context context, int deltaUpdate, int deltaDraw, int surfaceType)
	{
		_context = context;
		_deltaDraw = deltaDraw;
		_deltaUpdate = deltaUpdate;
		_surfaceType = surfaceType;
		_maxSurfaceWidth = -1;
		_maxSurfaceHeight = -1;
	}	
	
	/*
	 * float maxFPS = 1000/deltaUpdateTime
	 */
	public ViewSurfaceParams(Context context, int deltaUpdate, int deltaDraw, int surfaceType, int maxSurfaceWidth, int maxSurfaceHeight)
	{
		_context = context;
		_deltaDraw = deltaDraw;
		_deltaUpdate = deltaUpdate;
		_surfaceType = surfaceType;
		_maxSurfaceWidth = maxSurfaceWidth;
		_maxSurfaceHeight = maxSurfaceHeight;
	}		
	
	public Context getContext()
	{
		return _context;
	}
	
	public int getMaxSurfaceWidth()
	{
		return _maxSurfaceWidth;
	}
	
	public int getMaxSurfaceHeight()
	{
		return _maxSurfaceHeight;
	}
	
	
	public void setSurfaceHorzMargin(int horzMargin)
	{
		_surfaceHorzMargin = horzMargin;
	}
					 
	public void setSurfaceVertMargin(int vertMargin)
	{
		_surfaceVertMargin = vertMargin;
	}
	
	public int getSurfaceHorzMargin()
	{
		return _surfaceHorzMargin;
	}
					 
	public int getSurfaceVertMargin()
	{
		return _surfaceVertMargin;
	}	
	
	public int getSurfaceWidth()
	{
		return _surfaceWidth;
	}
	
	public int getSurfaceHeight()
	{
		return _surfaceHeight;
	}
	
	public int getDeltaDraw()
	{
		return _deltaDraw;
	}
	
	public int getDeltaUpdate()
	{
		return _deltaUpdate;
	}	
	
	public int getSurfaceType()
	{
		return _surfaceType;
	}
}
