/*
 * Wraps the SensorManager for a single listener: setSensorListener stores it, onResume registers
 * it for the default accelerometer at game rate, onPause unregisters it, and release unregisters
 * and drops it so later resumes do nothing.
 */
package com.engine.parser.core.platform;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The device's accelerometer, reported to one listener while the theme is resumed.
 */
public class PlatformBridge {
	private SensorManager sensorManager;

	private SensorEventListener listener;

	public PlatformBridge(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setSensorListener(SensorEventListener listener) {
		this.listener = listener;
	}

	public void onResume() {
		// Without a listener, resume and pause do nothing.
		if (listener != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void onPause() {
		if (listener != null)
			sensorManager.unregisterListener(listener);
	}

	public void release() {
		onPause();
		listener = null;
	}
}
