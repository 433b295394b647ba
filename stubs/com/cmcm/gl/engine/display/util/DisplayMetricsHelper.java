/*
 * Stand-in for the outside display helper that RenderObjectFactory imports: it keeps the
 * display density and scales values given for an xxhdpi screen (density 3) to it.
 */
package com.cmcm.gl.engine.display.util;

import android.content.Context;

public class DisplayMetricsHelper {
	private static float density = 3f;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static float fromXxhdpi(float value) {
		return value * density / 3f;
	}
}
