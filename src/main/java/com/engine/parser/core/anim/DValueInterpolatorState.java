package com.engine.parser.core.anim;

import java.util.Map;

import theme_engine.model.ThemeElement;

/**
 * A value that moves from where it stands to each new target over "duration" ms.
 */
public class DValueInterpolatorState extends InterpolatorState {
	public static DValueInterpolatorState parse(DValueInterpolatorState state, ThemeElement element) {
		Map<String, String> map = element.getAttributes();
		// from equals to, so getValue returns "value" until the first setTarget.
		state.from = state.to = Float.parseFloat(map.get("value"));
		state.duration = Long.parseLong(map.get("duration"));
		return state;
	}

	public void setTarget(float target) {
		// Starts from the current value, which may be mid-run, so retargeting never jumps.
		from = getValue();
		to = target;
		start();
	}
}
