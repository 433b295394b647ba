/*
 * Acts as a minimal host and as a runnable demo. The demo builds a manager from the example/
 * files, drives init and draw events with simulated time and an accelerometer reading, then prints
 * both render trees and the resulting script variables. Other tests reuse build() with a null
 * host, and parser() to read single XML tags.
 */
package com.engine.parser.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.engine.parser.core.render.RenderObject;
import com.engine.parser.core.scene.RenderList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import theme_engine.model.Theme;

/**
 * The example host: starts the library on the files of example/ and prints the trees it built
 * and the values its scripts computed. Run: mvn -B test -Dtest=ThemeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeExample implements ThemeHost {
	/**
	 * Bound to the main looper, so posted runnables run only when a test idles that looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public String getString(String path, String file) {
		// Gives null for every string resource.
		return null;
	}

	public Bitmap getBitmap(String path, String file) {
		// Decodes from example/ by file name alone; the path argument is not used.
		return BitmapFactory.decodeFile("example/" + file);
	}

	public void post(Runnable r) {
		handler.post(r);
	}

	/** A parser on the first start tag of the text. */
	public static XmlPullParser parser(Reader reader) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(reader);
		// Moves to the first start tag, so create() receives a parser already on the element.
		// nextTag throws if anything but whitespace comes first.
		parser.nextTag();
		return parser;
	}

	static Theme readTheme(Reader reader) throws Exception {
		return Theme.create(parser(reader), null);
	}

	/** A manager with the trees of example/theme.xml built, as a host starts one. */
	static ThemeManager build(ThemeHost host) throws Exception {
		// Maps resource names to file paths, which the manager later resolves by name, for example
		// "bg" to "example/bg.png".
		HashMap<String, String> resources = new HashMap<String, String>();
		resources.put("main", "example/main.xml");
		resources.put("bg", "example/bg.png");
		resources.put("cube.obj", "example/cube.obj");
		resources.put("gem.dae", "example/gem.dae");
		ThemeManager manager = new ThemeManager(RuntimeEnvironment.getApplication(), host);
		// The resource map and root model are set before initialize, which builds the trees and
		// loads their textures and meshes.
		manager.setResourceMap(resources);
		manager.setRootModel(readTheme(new FileReader("example/theme.xml")));
		manager.initialize(false);
		return manager;
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before resume, so the event handler has an accelerometer to register
		// on.
		shadowOf(sensors).addSensor(accelerometer);

		ThemeManager manager = build(this);
		manager.resume();

		EventHandler events = manager.getEventHandler();
		events.fire(RenderObjectFactory.INIT_KEY);
		// Four draw frames 300 ms apart, so timers and interpolators advance between frames.
		for (int frame = 0; frame < 4; frame++) {
			ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
			events.fire(RenderObjectFactory.ON_DRAW_KEY);
		}
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0.5f, 9.8f, 0.2f }).build());
		// Idles after the sensor event, so the last draw also sees further timer ticks.
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		events.fire(RenderObjectFactory.ON_DRAW_KEY);

		System.out.println("Theme " + manager.getThemeProperty("name"));
		print("Primary tree", manager.getPrimaryTree());
		print("Secondary tree", manager.getSecondaryTree());
		for (String name : new String[] { "alpha", "frames", "ticks", "tilt" })
			System.out.println("ThemeVariable " + name + " = " + manager.getVariables().get(name));

		manager.pause();
		manager.release();
	}

	private static void print(String title, RenderList tree) {
		System.out.println(title + ":");
		// Prints one line per object in list order, marking hidden ones.
		for (RenderObject o : tree.getObjects())
			System.out.printf("  %-20s %-10s position (%.1f, %.1f, %.1f) rotation (%.1f, %.1f, %.1f) scale %.1f%s%n",
					o.getClass().getSimpleName(), o.name, o.x, o.y, o.z, o.rotationX, o.rotationY,
					o.rotationZ, o.scale, o.visible ? "" : " hidden");
	}
}
