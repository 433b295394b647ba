/*
 * Collects Runnables per event name and runs them in registration order when the event fires. The
 * constructor makes it the platform's sensor listener, so each reading is stored as X, Y and Z and
 * then fires the sensor-changed event, whose handlers read the new values through the getters.
 */
package com.engine.parser.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.engine.parser.core.platform.PlatformBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs what the trees registered for an event when the host fires it, and keeps the
 * accelerometer's last reading for the scripts, which see it as ThemeEvent.
 */
public class EventHandler implements SensorEventListener {
	/**
	 * An event gets its list on its first register call; firing an event that was never registered
	 * does nothing.
	 */
	private HashMap<String, List<Runnable>> handlers = new HashMap<String, List<Runnable>>();

	private float sensorX, sensorY, sensorZ;

	public EventHandler(PlatformBridge platform) {
		platform.setSensorListener(this);
	}

	public void register(String event, Runnable handler) {
		List<Runnable> list = handlers.get(event);
		if (list == null)
			handlers.put(event, list = new ArrayList<Runnable>());
		list.add(handler);
	}

	public void fire(String event) {
		List<Runnable> list = handlers.get(event);
		if (list != null) {
			for (Runnable r : list)
				r.run();
		}
	}

	public void release() {
		handlers.clear();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Stored before the fire below so the handlers see this reading.
		sensorX = event.values[0];
		sensorY = event.values[1];
		sensorZ = event.values[2];
		fire(RenderObjectFactory.ON_SENSOR_CHANGED_KEY);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public float getSensorX() {
		return sensorX;
	}

	public float getSensorY() {
		return sensorY;
	}

	public float getSensorZ() {
		return sensorZ;
	}
}
