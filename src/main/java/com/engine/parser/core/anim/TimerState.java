package com.engine.parser.core.anim;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import theme_engine.model.ThemeElement;
import theme_engine.script.ScriptEngine;

/**
 * Runs a script function ("module.function") on the main looper "interval" ms after start, and
 * again each interval when "repeat" is true.
 */
public class TimerState implements Runnable {
	private long interval;
	private boolean repeat;
	private String module, function;
	private ScriptEngine scriptEngine;
	/**
	 * Ticks run on the main thread, whichever thread calls start.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static TimerState parse(TimerState state, ThemeElement element) {
		Map<String, String> map = element.getAttributes();
		state.interval = Long.parseLong(map.get("interval"));
		state.repeat = Boolean.parseBoolean(map.get("repeat"));
		String function = map.get("function");
		// Splits at the last dot: "a.b.tick" gives module "a.b" and function "tick". Without a
		// dot, substring throws.
		int dot = function.lastIndexOf('.');
		state.module = function.substring(0, dot);
		state.function = function.substring(dot + 1);
		return state;
	}

	public void setScriptEngine(ScriptEngine engine) {
		scriptEngine = engine;
	}

	public void start() {
		// Stopping first keeps a second start from scheduling a second chain of ticks.
		stop();
		handler.postDelayed(this, interval);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	/**
	 * One tick: the engine runs the function only while it runs scripts; a released engine ends
	 * the timer.
	 */
	@Override
	public void run() {
		// The script engine must be set before the first tick. Once the engine is released, no
		// tick is posted again.
		if (scriptEngine.isReleased())
			return;
		scriptEngine.run(module, function);
		// Reposting after the run measures each interval from the end of the previous run.
		if (repeat)
			handler.postDelayed(this, interval);
	}
}
