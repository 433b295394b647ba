/*
 * Initializes the GL library's display metrics helper with the given context.
 */
package com.engine.parser.core.render.setup;

import android.content.Context;

import com.cmcm.gl.engine.display.util.DisplayMetricsHelper;

public class EngineSetup {
	public static void init(Context context) {
		DisplayMetricsHelper.init(context);
	}
}
