/*
 * Computes a sine wave: parse reads amplitude, period and offset and starts the clock, and each
 * getValue evaluates the wave at the milliseconds elapsed since then, with no end.
 */
package com.engine.parser.core.anim;

import android.os.SystemClock;

import java.util.Map;

import theme_engine.model.ThemeElement;

/**
 * offset + amplitude * sin(2 pi t / period), t in ms since the element was read.
 */
public class WaveInterpolatorState {
	private float amplitude, period, offset;
	private long startTime;

	public static WaveInterpolatorState parse(WaveInterpolatorState state, ThemeElement element) {
		Map<String, String> map = element.getAttributes();
		state.amplitude = Float.parseFloat(map.get("amplitude"));
		state.period = Float.parseFloat(map.get("period"));
		state.offset = Float.parseFloat(map.get("offset"));
		state.startTime = SystemClock.uptimeMillis();
		return state;
	}

	public float getValue() {
		long t = SystemClock.uptimeMillis() - startTime;
		// With offset 1, amplitude 2, period 1000 and t = 250 this gives 1 + 2 * sin(pi / 2) = 3.
		return offset + amplitude * (float) Math.sin(2 * Math.PI * t / period);
	}
}
