package com.engine.parser.core;

import android.graphics.Bitmap;

/**
 * What the library's caller hands to ThemeManager: its strings, its images and its thread.
 */
public interface ThemeHost {
	public String getString(String path, String file);

	public Bitmap getBitmap(String path, String file);

	/**
	 * Hands r to the host to run on its own thread.
	 */
	public void post(Runnable r);
}
