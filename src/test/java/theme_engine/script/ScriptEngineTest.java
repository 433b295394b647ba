/*
 * Tests the script engine. Functions are loaded from XML as a module, run command by command, and
 * talk to a VariableStore registered in the scope under "store". Results are read back from the
 * store. An unset key reads as 0, as the 0 expectations show. Separate tests cover expression
 * evaluation, rewriting of bracket references to command indexes, typed value parsing, and direct
 * method invocation.
 */
package theme_engine.script;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.engine.parser.core.ThemeExample;
import com.engine.parser.core.VariableStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import theme_engine.script.CommandParser.ArgsCommand;
import theme_engine.script.CommandParser.CallMethodCommand;
import theme_engine.script.CommandParser.CommandPreprocessor;
import theme_engine.script.CommandParser.ExpCommand;
import theme_engine.script.CommandParser.ExpressionEvaluator;
import theme_engine.script.CommandParser.MethodCommand;
import theme_engine.script.CommandParser.ScriptValue;
import theme_engine.script.CommandParser.VarCommand;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
	private ScriptEngine engine;
	private VariableStore store;

	@Before
	public void setUp() {
		engine = new ScriptEngine();
		store = new VariableStore();
		// Registered before any load, so CallMethod and Method commands can target "store".
		engine.getScope().register("store", store);
	}

	/** Loads the functions as module "m" and runs m.main. */
	private void run(String functions) {
		// The module must be loaded before run can find m.main.
		engine.load("m", new ByteArrayInputStream(("<Script>" + functions + "</Script>").getBytes()));
		engine.run("m", "main");
	}

	/** Stores the value under a key, through the store's set. */
	private static String set(String key, String valueArg, String valueType) {
		// Declares a string variable "k"+key holding the key, then calls store.set with it.
		// valueType "exp" evaluates valueArg, and "var" reads a variable.
		return "<Var name='k" + key + "' type='string' value='" + key + "'/>"
				+ "<CallMethod target='store' method='set' args='k" + key + "," + valueArg
				+ "' argTypes='var," + valueType + "'/>";
	}

	@Test
	public void aFunctionRunsEveryCommandKind() {
		store.set("in", 1);
		run("<Function name='main'>"
				+ "<Var name='key' type='string' value='in'/>"
				+ "<Var name='base' type='float' value='2'/>"
				+ "<Method name='stored' target='store' method='get' args='key' argTypes='var'/>"
				+ "<Exp variable='x' expression='base*3+[stored]'/>"
				+ "<IF expression='x>10'/>" + set("branch", "1", "exp")
				+ "<ElseIf expression='x>5'/>" + set("branch", "2", "exp")
				+ "<Else/>" + set("branch", "3", "exp")
				+ "<EndIf/>"
				+ set("x", "x", "var")
				+ "<CallFun module='m' function='helper'/>"
				+ "</Function>"
				// a called function has no variable lookup of its own, but evaluates expressions
				+ "<Function name='helper'>"
				+ "<Method name='v' target='store' method='get' args='kx' argTypes='var'/>"
				+ set("y", "[v]*10", "exp")
				+ "</Function>");
		// Worked: stored = 1, so x = 2*3+1 = 7. x>10 fails and x>5 holds, so branch is 2. The
		// helper reads 7 back, giving y = 7*10 = 70.
		assertEquals(7f, store.get("x"), 0f);
		assertEquals(2f, store.get("branch"), 0f);
		assertEquals(70f, store.get("y"), 0f);
	}

	@Test
	public void expressionsKeepPrecedenceAndBrackets() {
		ExpressionEvaluator evaluator = new ExpressionEvaluator();
		assertEquals(14f, evaluator.evaluate("2+3*4", null), 0f);
		assertEquals(20f, evaluator.evaluate("(2+3)*4", null), 0f);
		// Left to right: 10-4-3 is (10-4)-3 = 3, not 9; likewise 8/2/2 is 2, not 8.
		assertEquals(3f, evaluator.evaluate("10-4-3", null), 0f);
		assertEquals(2f, evaluator.evaluate("8/2/2", null), 0f);
		assertEquals(5f, evaluator.evaluate("(1+(2*3))-8/4", null), 0f);
	}

	@Test
	public void referencesAreRewrittenToCommandIndexes() throws Exception {
		ExpCommand exp = ExpCommand.create(ThemeExample.parser(new StringReader("<Exp variable='a' expression='[w]+[w]*2'/>")));
		ArgsCommand call = CallMethodCommand.create(ThemeExample.parser(new StringReader("<CallMethod target='t' method='m' args='1,[w]/2'/>")));
		List commands = Arrays.asList(VarCommand.create(ThemeExample.parser(new StringReader("<Var name='a' type='float' value='0'/>"))),
				MethodCommand.create(ThemeExample.parser(new StringReader("<Method name='w' target='t' method='m'/>"))), exp, call);
		// Each [w] becomes the index of the command that defines w: the Method at index 1. Plain
		// arguments such as "1" stay unchanged.
		CommandPreprocessor.resolveIndexes(commands);
		assertEquals("[1]+[1]*2", exp.expression);
		assertArrayEquals(new String[] { "1", "[1]/2" }, call.args);
	}

	@Test
	public void nestedBranchesRunOnlyTheMatchingOne() {
		run("<Function name='main'>"
				+ "<Var name='a' type='float' value='1'/><Var name='b' type='float' value='5'/>"
				+ "<IF expression='a>0'/>"
				+ "  <IF expression='b>10'/>" + set("inner", "1", "exp")
				+ "  <ElseIf expression='b>3'/>" + set("inner", "2", "exp")
				+ "  <Else/>" + set("inner", "3", "exp")
				+ "  <EndIf/>" + set("after", "1", "exp")
				// skipped because the first branch matched: its nested if stays off
				+ "<ElseIf expression='b>0'/>"
				+ "  <IF expression='b>3'/>" + set("skipped", "1", "exp") + "<EndIf/>" + set("skipped", "2", "exp")
				+ "<Else/>" + set("outer", "1", "exp")
				+ "<EndIf/>"
				+ "</Function>");
		// b = 5, so b>10 fails and b>3 sets inner to 2. after runs because it follows the inner
		// EndIf within the taken branch. outer and skipped stay 0, since their branches never run.
		assertEquals(2f, store.get("inner"), 0f);
		assertEquals(1f, store.get("after"), 0f);
		assertEquals(0f, store.get("outer"), 0f);
		assertEquals(0f, store.get("skipped"), 0f);
	}

	@Test
	public void anExpressionSetsABooleanVariableByItsText() {
		// The expression text "true" sets the boolean, so the IF branch runs.
		run("<Function name='main'>"
				+ "<Var name='flag' type='boolean' value='false'/>"
				+ "<Exp variable='flag' expression='true'/>"
				+ "<IF expression='flag'/>" + set("seen", "1", "exp") + "<EndIf/>"
				+ "</Function>");
		assertEquals(1f, store.get("seen"), 0f);
	}

	@Test
	public void typedValuesParseArraysAndColours() {
		ScriptValue floats = new ScriptValue("float[4]", "1.5,2");
		assertEquals(ScriptValue.TYPE_FLOAT_ARRAY, floats.type);
		// A declared size of 4 with two values pads the rest with zeros.
		assertArrayEquals(new float[] { 1.5f, 2f, 0f, 0f }, floats.floatArray, 0f);
		ScriptValue ints = new ScriptValue("int[]", "0xff0000,7");
		// The six-digit hex colour gets its top byte set to ff.
		assertArrayEquals(new int[] { 0xffff0000, 7 }, ints.intArray);
		assertArrayEquals(new int[] { 1, 2, 0 }, new ScriptValue("int[3]", "1,2").intArray);
		// Values beyond the declared size are dropped.
		assertArrayEquals(new float[] { 1f }, new ScriptValue("float[1]", "1,2").floatArray, 0f);
		// Empty text still gives an array of the declared size, filled with zeros.
		assertEquals(0, new ScriptValue("int[3]", "").intArray[2]);
	}

	@Test
	public void invokeConvertsArgumentsAndResults() {
		// invoke takes ScriptValue arguments and wraps the method's result as a ScriptValue, here
		// a float.
		engine.invoke("store", "set", new ScriptValue[] { new ScriptValue("k"), new ScriptValue(4f) });
		ScriptValue result = engine.invoke("store", "get", new ScriptValue[] { new ScriptValue("k") });
		assertEquals(ScriptValue.TYPE_FLOAT, result.type);
		assertEquals(4f, result.floatValue, 0f);
	}

	@Test(expected = IllegalArgumentException.class)
	public void invokingAnUnknownMethodFails() {
		// A method the target does not have throws IllegalArgumentException, even with null
		// arguments.
		engine.invoke("store", "remove", null);
	}
}
