/*
 * Tests that the theme XML is read into a nested element model and turned into the two render
 * trees. It checks each tree's object classes and order, attribute, texture and mesh loading, and
 * the runtime states registered in the script scope. It also covers the built-in trees used
 * without a model, and the resource lookup that stops after release.
 */
package com.engine.parser.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.engine.parser.core.anim.DValueInterpolatorState;
import com.engine.parser.core.anim.InterpolatorState;
import com.engine.parser.core.anim.TimerState;
import com.engine.parser.core.anim.WaveInterpolatorState;
import com.engine.parser.core.render.DaeModelObject;
import com.engine.parser.core.render.EmitterObject;
import com.engine.parser.core.render.GroupObject;
import com.engine.parser.core.render.ImageObject;
import com.engine.parser.core.render.ImageSwitchObject;
import com.engine.parser.core.render.LightTailObject;
import com.engine.parser.core.render.ObjModelObject;
import com.engine.parser.core.render.Particle2DObject;
import com.engine.parser.core.render.ParticlePointObject;
import com.engine.parser.core.render.RenderObject;
import com.engine.parser.core.render.SphereObject;
import com.engine.parser.core.render.WaterRippleObject;
import com.engine.parser.core.scene.RenderList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import theme_engine.model.Group;
import theme_engine.model.Theme;
import theme_engine.model.ThemeElement;
import theme_engine.model.Wallpaper;
import theme_engine.script.ScriptScope;

@RunWith(RobolectricTestRunner.class)
public class ThemeTreesTest {
	/**
	 * Keeps tree order, so the assertions below check order as well as types.
	 */
	private static List<Class> classes(RenderList tree) {
		List<Class> classes = new ArrayList<Class>();
		for (RenderObject o : tree.getObjects())
			classes.add(o.getClass());
		return classes;
	}

	@Test
	public void readsNestedElementsAndTheirAttributes() throws Exception {
		Theme theme = ThemeExample.readTheme(new FileReader("example/theme.xml"));
		assertEquals(2, theme.getChildren().size());
		ThemeElement wallpaper = (ThemeElement) theme.getChildren().get(0);
		assertTrue(wallpaper instanceof Wallpaper);
		assertEquals("main.onDraw", wallpaper.getAttributes().get("onDraw"));
		// The fourth child of the wallpaper is the "cluster" group.
		ThemeElement group = (ThemeElement) wallpaper.getChildren().get(3);
		assertTrue(group instanceof Group);
		assertEquals("cluster", group.getName());
		assertEquals(2, group.getChildren().size());
		assertEquals("loop", ((ThemeElement) group.getChildren().get(0)).getAttributes().get("animationMode"));
		// A leaf element has null children, not an empty list.
		assertNull(((ThemeElement) group.getChildren().get(1)).getChildren());
	}

	@Test(expected = RuntimeException.class)
	public void anUnknownTagFails() throws Exception {
		// An unrecognized tag anywhere in the tree aborts reading with a RuntimeException.
		ThemeExample.readTheme(new StringReader("<Theme><Wallpaper><Nothing/></Wallpaper></Theme>"));
	}

	@Test
	public void buildsBothTreesFromTheModel() throws Exception {
		ThemeManager manager = ThemeExample.build(null);
		// The group comes last, after the objects that are its children.
		assertEquals(Arrays.asList(ImageObject.class, ObjModelObject.class, SphereObject.class,
				DaeModelObject.class, LightTailObject.class, GroupObject.class), classes(manager.getPrimaryTree()));
		assertEquals(Arrays.asList(EmitterObject.class, ParticlePointObject.class, Particle2DObject.class,
				ImageSwitchObject.class, WaterRippleObject.class), classes(manager.getSecondaryTree()));

		ScriptScope scope = manager.getScriptEngine().getScope();
		assertTrue(scope.get("fade") instanceof InterpolatorState);
		assertTrue(scope.get("tilt") instanceof DValueInterpolatorState);
		assertTrue(scope.get("bob") instanceof WaveInterpolatorState);
		assertTrue(scope.get("ticker") instanceof TimerState);
		// The scope holds the same instance the tree draws, so scripts move the drawn object
		// itself.
		assertSame(manager.getPrimaryTree().getObjects().get(1), scope.get("cube"));
		assertEquals("example", manager.getThemeProperty("name"));
	}

	@Test
	public void aGroupBuildsItsParticleChildren() throws Exception {
		ThemeManager manager = new ThemeManager(RuntimeEnvironment.getApplication(), null);
		manager.setRootModel(ThemeExample.readTheme(new StringReader("<Theme><Wallpaper/><ElementEffectCore><Group name='g'>"
				+ "<ParticlePoint name='p' count='2'/><Particle2D name='h'/></Group></ElementEffectCore></Theme>")));
		manager.initialize(false);
		// Children are built before their group, which is appended after them.
		assertEquals(Arrays.asList(ParticlePointObject.class, Particle2DObject.class, GroupObject.class),
				classes(manager.getSecondaryTree()));
	}

	@Test
	public void objectsTakeTheirAttributesTexturesAndMeshes() throws Exception {
		ThemeManager manager = ThemeExample.build(null);
		List<RenderObject> primary = manager.getPrimaryTree().getObjects();

		ImageObject background = (ImageObject) primary.get(0);
		assertEquals(-10f, background.z, 0f);
		// The background texture is decoded from bg.png, which is 8 pixels wide.
		assertEquals(8, background.texture.getWidth());
		// The light tail has no texture and is hidden.
		assertNull(((LightTailObject) primary.get(4)).texture);
		assertEquals(false, primary.get(4).visible);

		// 30xxhdpi at Robolectric's default density 1
		ObjModelObject cube = (ObjModelObject) primary.get(1);
		// fromXxhdpi gives 30 * 1 / 3 = 10.
		assertEquals(10f, cube.x, 0.001f);
		assertEquals(2f, cube.scale, 0f);
		// 15 floats are 5 vertices of 3 coordinates each.
		assertEquals(15, cube.vertices.length);
		// the quad is split into two triangles, then four more
		assertEquals(18, cube.faces.length);
		// The quad 0,1,2,3 becomes 0,1,2 and 0,2,3; 18 indices make 6 triangles in all.
		assertEquals(Arrays.toString(new int[] { 0, 1, 2, 0, 2, 3, 0, 1, 4 }),
				Arrays.toString(Arrays.copyOf(cube.faces, 9)));

		assertEquals(Arrays.toString(new float[] { 0, 0, 0, 1, 0, 0, 0, 1, 0 }),
				Arrays.toString(((DaeModelObject) primary.get(3)).vertices));

		GroupObject cluster = (GroupObject) primary.get(5);
		// The cluster's children are the same DAE and light-tail instances that also sit in the
		// primary list.
		assertEquals(Arrays.asList(primary.get(3), primary.get(4)), cluster.children);
		assertEquals(45f, cluster.rotationZ, 0f);

		List<RenderObject> secondary = manager.getSecondaryTree().getObjects();
		assertEquals(1f, ((ParticlePointObject) secondary.get(1)).size, 0.001f);
		assertEquals(1500, ((ParticlePointObject) secondary.get(1)).duration);
		assertEquals("halo", ((Particle2DObject) secondary.get(2)).type);
		assertEquals(2, ((ImageSwitchObject) secondary.get(3)).bitmaps.length);
	}

	@Test
	public void withoutAModelTheBuiltInTreesAreUsed() {
		ThemeManager manager = new ThemeManager(RuntimeEnvironment.getApplication(), null);
		// Without a root model, initialize(true) returns true and builds the built-in trees.
		assertTrue(manager.initialize(true));
		DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		ImageObject background = (ImageObject) manager.getPrimaryTree().getObjects().get(0);
		assertEquals("background", background.name);
		// The built-in background is sized to the display in pixels.
		assertEquals(display.widthPixels, background.width, 0f);
		assertEquals(display.heightPixels, background.height, 0f);
		assertEquals("ripple", manager.getSecondaryTree().getObjects().get(0).name);
		// Without a model, the theme name is an empty string, not null.
		assertEquals("", manager.getThemeProperty("name"));
	}

	@Test
	public void resourcesAreFoundByNameUntilRelease() throws Exception {
		ThemeManager manager = ThemeExample.build(null);
		assertEquals("example/bg.png", manager.getResourcePath("bg"));
		// read() >= 0 means the asset has at least one byte.
		assertTrue(manager.openAsset("bg").read() >= 0);
		assertNull(manager.openAsset("missing"));

		manager.release();
		// After release, lookups give null and both trees are dropped.
		assertNull(manager.openAsset("bg"));
		assertNull(manager.getPrimaryTree());
		assertNull(manager.getSecondaryTree());
	}
}
