/*
 * Wraps the test application as a Context whose raw resources come from a map of bytes. The tests
 * load data files from the classpath into that map by id.
 */
package com.pribera.android.games.lib.elements;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * A test Context whose Resources open, for each raw id asked, the bytes the test put there
 * (a data file beside the tests, or generated), so no second aapt run renumbers the app's ids.
 */
class RawResContext extends ContextWrapper {
	/**
	 * Raw id to file bytes; each id is filled by file() or by a test directly.
	 */
	final Map<Integer, byte[]> raw = new HashMap<Integer, byte[]>();
	/**
	 * When set, replaces the asset manager; when null, the base context's is used.
	 */
	AssetManager assets;
	private final Resources resources;

	RawResContext() {
		super(RuntimeEnvironment.getApplication());
		Resources base = getBaseContext().getResources();
		// Built over the base assets, display metrics and configuration, so only raw lookups
		// behave differently.
		resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				// An id never put in the map fails the way a missing resource does.
				if (!raw.containsKey(id)) {
					throw new NotFoundException("raw " + id);
				}
				// A new stream per call, so the same id can be opened many times.
				return new ByteArrayInputStream(raw.get(id));
			}
		};
	}

	/** Serves the data file {@code name} (beside this class) for raw id {@code id}. */
	RawResContext file(int id, String name) throws IOException {
		// Looked up on the classpath beside this class.
		InputStream in = RawResContext.class.getResourceAsStream(name);
		try {
			raw.put(id, in.readAllBytes());
		} finally {
			in.close();
		}
		// Returns this so calls can be chained.
		return this;
	}

	@Override
	public Resources getResources() {
		return resources;
	}

	@Override
	public AssetManager getAssets() {
		return assets != null ? assets : super.getAssets();
	}
}
