/*
 * Holds a linear ramp: parse reads from, to and duration, start stamps the uptime clock, and
 * getValue gives from until started, to once duration has passed, and the proportional value in
 * between.
 */
package com.engine.parser.core.anim;

import android.os.SystemClock;

import java.util.Map;

import theme_engine.model.ThemeElement;

/**
 * A value that runs linearly from "from" to "to" over "duration" ms once started.
 */
public class InterpolatorState {
	protected float from, to;
	protected long duration;
	private long startTime = -1;

	public static InterpolatorState parse(InterpolatorState state, ThemeElement element) {
		Map<String, String> map = element.getAttributes();
		state.from = Float.parseFloat(map.get("from"));
		state.to = Float.parseFloat(map.get("to"));
		state.duration = Long.parseLong(map.get("duration"));
		return state;
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
	}

	public float getValue() {
		if (startTime < 0)
			return from;
		long elapsed = SystemClock.uptimeMillis() - startTime;
		if (elapsed >= duration)
			return to;
		// For example from 0, to 10, duration 200 and 50 ms elapsed gives 0 + 10 * 50 / 200 = 2.5.
		return from + (to - from) * elapsed / duration;
	}
}
