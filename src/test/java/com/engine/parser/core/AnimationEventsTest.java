/*
 * Tests how theme events, timers, interpolators and accelerometer input reach scripts and the
 * variable store they share with the host. Each test starts from a manager built from the example
 * theme. It fires events through the manager's event handler, then moves simulated time forward.
 * Main-looper idling runs timers; clock advances feed interpolators, which are read directly. The
 * test then checks values in the variable store or on the built objects.
 */
package com.engine.parser.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.engine.parser.core.anim.DValueInterpolatorState;
import com.engine.parser.core.anim.InterpolatorState;
import com.engine.parser.core.anim.TimerState;
import com.engine.parser.core.anim.WaveInterpolatorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import theme_engine.model.DValueInterpolator;
import theme_engine.model.Timer;
import theme_engine.model.ValueInterpolator;
import theme_engine.model.WaveInterpolator;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class AnimationEventsTest {
	private ThemeManager manager;
	private VariableStore variables;

	@Before
	public void setUp() throws Exception {
		// Built with no host and rebuilt before every test, so variables and timers never carry
		// over from one test to the next.
		manager = ThemeExample.build(null);
		variables = manager.getVariables();
	}

	private void fire(String event) {
		manager.getEventHandler().fire(event);
	}

	/**
	 * Advances the main looper's clock by ms and runs the tasks that fall due in that span, so
	 * timers posted to the main looper tick only inside this call.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void aHookRunsOnlyWhenItsEventFires() {
		// The onDraw hook adds one to frames, as the shared-variable test shows with 10 becoming
		// 11, so a single fire leaves it at 1.
		fire(RenderObjectFactory.ON_DRAW_KEY);
		idle(1000);
		// init never fired: the interpolator stays at its start and the timer never runs
		assertEquals(1f, variables.get("frames"), 0f);
		assertEquals(0f, variables.get("alpha"), 0f);
		assertEquals(0f, variables.get("ticks"), 0f);
	}

	@Test
	public void scriptsDriveInterpolatorsAndTimersFromTheScope() {
		fire(RenderObjectFactory.INIT_KEY);
		idle(500);
		// The expected numbers follow from the interpolator and timer settings in
		// example/theme.xml and the 500 ms idled after init.
		fire(RenderObjectFactory.ON_DRAW_KEY);
		assertEquals(50f, variables.get("alpha"), 0.01f);
		// Index 1 of the primary tree is the object registered as "cube" in the script scope.
		assertEquals(2f, variables.get("ticks"), 0f);
		// the object named in the theme is moved by the script
		assertEquals(25f, manager.getPrimaryTree().getObjects().get(1).rotationZ, 0.01f);
	}

	@Test
	public void timersAreSilentWhileScriptsArePausedAndAfterRelease() {
		fire(RenderObjectFactory.INIT_KEY);
		// With scripts paused, the 500 ms idle gives no tick; 250 ms after resuming gives exactly
		// one.
		manager.setScriptRunning(false);
		idle(500);
		assertEquals(0f, variables.get("ticks"), 0f);
		manager.setScriptRunning(true);
		idle(250);
		assertEquals(1f, variables.get("ticks"), 0f);
		// After release, a further 1000 ms of idling adds no ticks, so the timers have stopped.
		manager.release();
		idle(1000);
		assertEquals(1f, variables.get("ticks"), 0f);
	}

	@Test
	public void hostAndScriptsShareThemeVariable() {
		// The host writes frames directly, and the onDraw script reads that value and writes back
		// 11.
		variables.set("frames", 10);
		fire(RenderObjectFactory.ON_DRAW_KEY);
		assertEquals(11f, variables.get("frames"), 0f);
	}

	@Test
	public void accelerometerReachesScriptsWhileResumed() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor must be in the shadow manager before resume, because resume registers the
		// event handler as its listener.
		shadowOf(sensors).addSensor(accelerometer);
		manager.resume();
		assertTrue(shadowOf(sensors).hasListener(manager.getEventHandler()));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0.5f, 9.8f, 0 }).build());
		// tilt is computed by the theme's script from the event, while the raw y reading stays on
		// the handler.
		assertEquals(5f, variables.get("tilt"), 0.001f);
		assertEquals(9.8f, manager.getEventHandler().getSensorY(), 0.001f);

		// Pausing unregisters the handler, so later sensor events no longer reach scripts.
		manager.pause();
		assertFalse(shadowOf(sensors).hasListener(manager.getEventHandler()));
	}

	@Test
	public void interpolatorsFollowTheClock() throws Exception {
		// Each interpolator's model element is read from one XML tag, then parsed into a fresh
		// runtime state.
		InterpolatorState value = InterpolatorState.parse(new InterpolatorState(),
				ValueInterpolator.create(ThemeExample.parser(new StringReader("<ValueInterpolator from='0' to='10' duration='1000'/>")), null));
		DValueInterpolatorState target = DValueInterpolatorState.parse(new DValueInterpolatorState(),
				DValueInterpolator.create(ThemeExample.parser(new StringReader("<DValueInterpolator value='0' duration='500'/>")), null));
		WaveInterpolatorState wave = WaveInterpolatorState.parse(new WaveInterpolatorState(),
				WaveInterpolator.create(ThemeExample.parser(new StringReader("<WaveInterpolator amplitude='2' period='1000' offset='1'/>")), null));
		assertEquals(0f, value.getValue(), 0f);
		value.start();
		target.setTarget(10);
		// Only the system clock moves here, not the looper, and the interpolators still change, so
		// they take their values from the clock when read.
		ShadowSystemClock.advanceBy(Duration.ofMillis(250));
		// Worked: 0 to 10 over 1000 ms, 250 ms in, gives 2.5. The target goes 0 to 10 over 500 ms,
		// giving 5. The wave reads offset 1 plus amplitude 2, that is 3, a quarter period in.
		assertEquals(2.5f, value.getValue(), 0.001f);
		assertEquals(5f, target.getValue(), 0.001f);
		assertEquals(3f, wave.getValue(), 0.001f);
		// a new target starts from where the value stands
		target.setTarget(0);
		ShadowSystemClock.advanceBy(Duration.ofMillis(250));
		// The new target 0 starts from 5 and runs over 500 ms, so halfway gives 2.5.
		assertEquals(2.5f, target.getValue(), 0.001f);
		// Both durations are now past, so each value rests at its end: 10 and 0.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		assertEquals(10f, value.getValue(), 0f);
		assertEquals(0f, target.getValue(), 0f);
	}

	@Test
	public void aOneShotTimerFiresOnceAndStops() throws Exception {
		ScriptEngine engine = manager.getScriptEngine();
		// Reads shots through ThemeVariable, adds one and writes it back, so each run raises shots
		// by exactly 1.
		engine.load("once", new ByteArrayInputStream(("<Script><Function name='f'>"
				+ "<Var name='key' type='string' value='shots'/>"
				+ "<Method name='n' target='ThemeVariable' method='get' args='key' argTypes='var'/>"
				+ "<Exp variable='shots' expression='[n]+1'/>"
				+ "<CallMethod target='ThemeVariable' method='set' args='key,shots' argTypes='var,var'/>"
				+ "</Function></Script>").getBytes()));
		TimerState once = TimerState.parse(new TimerState(),
				Timer.create(ThemeExample.parser(new StringReader("<Timer interval='100' function='once.f'/>")), null));
		// The engine must be set before start, so that "once.f" resolves in the engine where the
		// module was loaded.
		once.setScriptEngine(engine);
		once.start();
		// 1000 ms covers ten 100 ms intervals, yet shots ends at 1, so the timer ran its function
		// once.
		idle(1000);
		assertEquals(1f, variables.get("shots"), 0f);
	}
}
