/*
 * Executes a flat list of parsed commands in order: it assigns variables, invokes engine methods
 * and hands function calls to a FunctionHandler. Variables live in a global map, with an optional
 * scoped map searched first. Numeric expressions go through ExpressionEvaluator, which calls back
 * into a NumberResolver to run a referenced method command on demand when it meets a bracketed
 * index such as [3]. If, else-if, else and end-if commands drive a stack of ConditionState frames,
 * and the shared state field decides whether each following command runs. setCommands must be
 * called before run.
 */
package theme_engine.script.CommandParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.ScriptEngine;

public class ScriptInterpreter {
    private List commands;
    private FunctionHandler functionHandler;
    private NumberResolver floatProvider;
    /**
     * Holds one ConditionState frame per open if block; the top frame belongs to the innermost
     * block.
     */
    private StateStack ifStack = new StateStack();
    private Map variables;
    /**
     * Optional map searched before the globals; putVariable writes into it only for names it
     * already holds.
     */
    private Map scopedVariables;
    private ScriptEngine engine;
    private ValueProvider variableProvider;
    private ExpressionEvaluator expressionEvaluator;
    /**
     * STATE_EXEC lets executeCommand run the current command and STATE_IGNORE skips it; run sets
     * STATE_EXEC before the first command.
     */
    private ExecState state = ExecState.STATE_UNKOWN;

    /**
     * Starts with an empty global map, resolves bracket references with CommandEvaluator, and lets
     * the evaluator read variables through VariableLookup.
     */
    public ScriptInterpreter(ScriptEngine engine, FunctionHandler handler) {
        variables = new HashMap();
        this.engine = engine;
        functionHandler = handler;
        floatProvider = new CommandEvaluator(this);
        variableProvider = new VariableLookup(this);
        expressionEvaluator = new ExpressionEvaluator(variableProvider);
    }

    /**
     * Uses the caller's map itself as the global variables, so assignments show up in it. Bracket
     * references are resolved with VariableFloatReader, and the evaluator gets no variable
     * provider.
     */
    public ScriptInterpreter(ScriptEngine engine, FunctionHandler handler, Map variables) {
        this.variables = variables;
        expressionEvaluator = new ExpressionEvaluator();
        this.engine = engine;
        functionHandler = handler;
        floatProvider = new VariableFloatReader(this);
    }

    /**
     * Updates the float of an existing variable object in place, so anyone holding that object
     * sees the new value. A missing name yields a fresh ScriptValue, which is not stored until the
     * caller passes it to putVariable.
     */
    private ScriptValue setVariableValue(String varName, float value) {
        ScriptValue result = findVariable(varName);
        if (result == null) result = new ScriptValue(value);
        result.floatValue = value;
        return result;
    }

    /**
     * Each operand is looked up as a variable name first and otherwise parsed as a float literal,
     * so an unknown non-numeric name makes Float.valueOf throw NumberFormatException. For example,
     * "speed>=2.5" compares the value of speed with 2.5. Equality compares the decimal strings of
     * the floats, so 0.0 and -0.0 differ while NaN equals NaN. Both orders of <= and >= are
     * accepted, and any other operator text, such as a lone "=", gives false.
     */
    private boolean compareOperands(String op, String left, String right) {
        boolean res = true;
        ScriptValue a = findVariable(left);
        ScriptValue b = findVariable(right);
        if (a == null) a = new ScriptValue(Float.valueOf(left));
        if (b == null) b = new ScriptValue(Float.valueOf(right));
        if (op.equals(">")) res = (a.floatValue > b.floatValue);
        else if (op.equals("<")) res = (a.floatValue < b.floatValue);
        else if (op.equals("=="))
            res = ("" + a.floatValue).equals("" + b.floatValue);
        else if (op.equals("<=") || op.equals("=<"))
            res = (a.floatValue <= b.floatValue);
        else if (op.equals(">=") || op.equals("=>"))
            res = (a.floatValue >= b.floatValue);
        else if (op.equals("!="))
            res = (a.floatValue != b.floatValue);
        else res = false;
        return res;
    }

    /**
     * A judge with an operator compares its operands; one without, such as "isOn", is read as the
     * name of a boolean variable.
     */
    private boolean evaluateJudge(JudgeCommand op) {
        if (op.operator != null && !op.operator.isEmpty()) {
            return compareOperands(op.operator, op.leftOperand, op.rightOperand);
        } else
            return isVariableTrue(op.expression);
    }

    /**
     * A new name always lands in the global map, so a scoped map can only have the names it was
     * given overwritten.
     */
    private void putVariable(String name, ScriptValue value) {
        if (scopedVariables != null && scopedVariables.containsKey(name))
            scopedVariables.put(name, value);
        else
            variables.put(name, value);
    }

    /**
     * Builds the argument array from the command's argument strings and invokes target.methodName
     * on the engine. A float or float-array result is stored under resultName; other result types
     * and null results are dropped.
     */
    private void executeCallMethod(Command base) {
        CallMethodCommand command = (CallMethodCommand) base;
        int arglen = 0;
        ScriptValue[] args = null;
        // With no arguments the engine receives null rather than an empty array.
        if (command.args != null && command.args.length > 0) {
            args = new ScriptValue[arglen = command.args.length];
        }
        // A string-literal call passes only the first argument, as a string; any further slots
        // stay null.
        if (command.isStringLiteral()) {
            args[0] = new ScriptValue(command.args[0]);
        } else if (command.args != null && arglen > 0) {
            for (int i = 0; i < arglen; i++) {
                // A variable argument is passed as the stored ScriptValue itself, or as null if
                // the name is undefined.
                if (command.isVariableArg(i)) {
                    args[i] = findVariable(command.args[i]);
                } else if (command.isBooleanArg(i)) {
                    ScriptValue value = findVariable(command.args[i]);
                    // An undefined boolean argument falls back to parsing its text, so "true"
                    // becomes true and any other text becomes false.
                    if (value == null) value = new ScriptValue(Boolean.valueOf(command.args[i]));
                    args[i] = value;
                } else {
                    // The remaining arguments are numeric expressions; any bracket reference
                    // inside one first runs the referenced method command through floatProvider.
                    args[i] = new ScriptValue(expressionEvaluator.evaluate(command.args[i], floatProvider));
                }
            }
        }
        ScriptValue ret = engine.invoke(command.target, command.methodName, args);
        if(command.resultName == null || ret == null) return;
        if(ret.type == ScriptValue.TYPE_FLOAT) {
            putVariable(command.resultName, setVariableValue(command.resultName, ret.floatValue));
        } else if( ret.type == ScriptValue.TYPE_FLOAT_ARRAY) {
            // An existing variable keeps its object and is given the new array reference.
            ScriptValue value = findVariable(command.resultName);
            if(value == null) value = new ScriptValue(ret.floatArray);
            else value.floatArray = ret.floatArray;
            putVariable(command.resultName, value);
        }
    }

    // expects "[n]" with n of up to four digits
    Command findCommand(String exp) {
        // Digits are read by position: "[12]" has length 4 and gives 1*10+2 = 12. Any other length
        // leaves the index at 0, which returns the first command.
        int idx = 0;
        if (exp.length() == 3) {
            idx = exp.charAt(1) - '0';
        } else if (exp.length() == 4) {
            idx = (exp.charAt(1) - '0') * 10 + (exp.charAt(2) - '0');
        } else if (exp.length() == 5) {
            idx = (exp.charAt(1) - '0') * 100 + (exp.charAt(2) - '0') * 10 + (exp.charAt(3) - '0');
        } else if (exp.length() == 6) {
            idx = (exp.charAt(1) - '0') * 1000 + (exp.charAt(2) - '0') * 100 + (exp.charAt(3) - '0') * 10 + (exp.charAt(4) - '0');
        }
        return (Command) commands.get(idx);
    }

    /**
     * Runs a method command with the same argument rules as executeCallMethod, but stores a float
     * or float-array result under the command's own name. CommandEvaluator and VariableFloatReader
     * call it when an expression refers to this command by index.
     */
    void executeMethodCommand(Command base) {
        MethodCommand op = (MethodCommand) base;
        ScriptValue[] args = null;
        if (op.args != null) {
            args = new ScriptValue[op.args.length];
            for (int i = 0; i < op.args.length; i++) {
                if (op.isVariableArg(i)) {
                    args[i] = findVariable(op.args[i]);
                } else if (op.isBooleanArg(i)) {
                    ScriptValue value = findVariable(op.args[i]);
                    if (value == null) value = new ScriptValue(Boolean.valueOf(op.args[i]));
                    args[i] = value;
                } else {
                    args[i] = new ScriptValue(expressionEvaluator.evaluate(op.args[i], floatProvider));
                }
            }
        }
        ScriptValue ret = engine.invoke(op.target, op.methodName, args);
        if (ret == null) return;
        if (ret.type == ScriptValue.TYPE_FLOAT) {
            putVariable(op.name, setVariableValue(base.name, ret.floatValue));
        } else if (ret.type == ScriptValue.TYPE_FLOAT_ARRAY) {
            ScriptValue value = findVariable(base.name);
            if (value == null) value = new ScriptValue(ret.floatArray);
            else value.floatArray = ret.floatArray;
            putVariable(op.name, value);
        }
    }

    /**
     * A scoped entry shadows a global one of the same name; null means the name is defined in
     * neither map.
     */
    ScriptValue findVariable(String name) {
        ScriptValue value = null;
        if (scopedVariables != null) value = (ScriptValue) scopedVariables.get(name);
        return (value == null) ? (ScriptValue) variables.get(name) : value;
    }

    // command types: 6 if, 8 else if, 7 else, 9 end if
    private void handleControlFlow(Command base) {
        // In each frame, active says whether the enclosing code runs, and conditionMet says
        // whether a branch of this block has matched. Trace for "if (a>1) ... else ... end if"
        // with a at 0: the if pushes an active, unmatched frame and sets ignore. The else then
        // finds the stack otherwise empty, so its branch runs. Finally end if pops an active frame
        // and resumes execution.
        if (base.type == 6) {
            IFCommand op = (IFCommand) base;
            // An outermost if is always active, so its condition alone decides the state.
            if (ifStack.isEmpty()) {
                ConditionState s = new ConditionState(this);
                s.active = true;
                s.conditionMet = evaluateJudge(op);
                if (s.conditionMet) {
                    state = ExecState.STATE_EXEC;
                } else {
                    state = ExecState.STATE_IGNORE;
                }
                ifStack.push(s);
            } else {
                // A nested if runs only if the enclosing branch runs; the outer frame is pushed
                // back beneath the new one.
                ConditionState s = (ConditionState) ifStack.pop();
                ConditionState s2 = new ConditionState(this);
                s2.active = s.conditionMet && state == ExecState.STATE_EXEC;
                if (s2.active) {
                    s2.conditionMet = evaluateJudge(op);
                    if (s2.conditionMet) {
                        state = ExecState.STATE_EXEC;
                    } else {
                        state = ExecState.STATE_IGNORE;
                    }
                } else {
                    s2.conditionMet = false;
                    state = ExecState.STATE_IGNORE;
                }
                ifStack.push(s);
                ifStack.push(s2);
            }
        } else if (base.type == 8) {
            // Without an open if, an else-if leaves both the stack and the state unchanged.
            if (!ifStack.isEmpty()) {
                ElseIfCommand op = (ElseIfCommand) base;
                ConditionState s = (ConditionState) ifStack.pop();
                ConditionState s2 = new ConditionState(this);
                // When the popped frame was the outermost one the branch is active; nested
                // branches inherit the popped frame's active flag.
                if (ifStack.isEmpty()) {
                    s2.active = true;
                } else {
                    s2.active = s.active;
                }
                if (s2.active) {
                    // Once an earlier branch has matched, conditionMet stays true, so every later
                    // else-if and the else are skipped.
                    if (s.conditionMet) {
                        state = ExecState.STATE_IGNORE;
                        s2.conditionMet = true;
                    } else {
                        s2.conditionMet = evaluateJudge(op);
                        if (s2.conditionMet) {
                            state = ExecState.STATE_EXEC;
                        } else {
                            state = ExecState.STATE_IGNORE;
                        }
                    }
                } else {
                    s2.conditionMet = false;
                    state = ExecState.STATE_IGNORE;
                }
                ifStack.push(s2);
            }
        } else if (base.type == 7) {
            if (!ifStack.isEmpty()) {
                ConditionState s = (ConditionState) ifStack.pop();
                ConditionState s2 = new ConditionState(this);
                if (ifStack.isEmpty()) {
                    s2.active = true;
                } else {
                    s2.active = s.active;
                }
                if (s2.active) {
                    // The else runs only when no earlier branch of the block matched.
                    if (s.conditionMet) {
                        s2.conditionMet = false;
                        state = ExecState.STATE_IGNORE;
                    } else {
                        s2.conditionMet = true;
                        state = ExecState.STATE_EXEC;
                    }
                } else {
                    s2.conditionMet = false;
                    state = ExecState.STATE_IGNORE;
                }
                ifStack.push(s2);
            }
        } else if (base.type == 9) {
            if (!ifStack.isEmpty()) {
                // Closing a block pops its frame and resumes execution only if the block was
                // active; with an empty stack, end if changes nothing.
                ConditionState s = (ConditionState) ifStack.pop();
                if (s.active) {
                    state = ExecState.STATE_EXEC;
                } else {
                    state = ExecState.STATE_IGNORE;
                }
            }
        }
    }

    /**
     * The name must refer to a defined variable, and its boolean field is the result.
     */
    private boolean isVariableTrue(String name) {
        return findVariable(name).booleanValue;
    }

    /**
     * An undefined name reads as 0.
     */
    public float getValue(String name) {
        ScriptValue value = findVariable(name);
        return (value != null) ? value.floatValue : 0f;
    }

    /**
     * Runs every command once, in list order; control commands only change state and never jump.
     */
    public void run() {
        state = ExecState.STATE_EXEC;
        int count = commands.size();
        for (int i = 0; i < count; i++) {
            Command base = (Command) commands.get(i);
            executeCommand(base);
        }
    }

    /**
     * Only the command list is kept here; LoggingInterpreter's override uses the name and
     * function.
     */
    public void setCommands(String name, String func, List commands) {
        this.commands = commands;
    }

    public void setVariable(String name, ScriptValue value) {
        putVariable(name, value);
    }

    /**
     * The map is used as given, and putVariable writes into it for names it already contains.
     */
    public void setScopedVariables(Map vars) {
        this.scopedVariables = vars;
    }

    // command types: 5 call method, 2 expression, 1 variable, 4 call function
    protected void executeCommand(Command base) {
        // Control-flow commands are handled after this block whatever the state, so if, else and
        // end-if are seen even inside skipped branches.
        if (state == ExecState.STATE_EXEC) {
            if (base.type == 5) {
                executeCallMethod(base);
            } else if (base.type == 2) {
                ExpCommand op = (ExpCommand) base;
                ScriptValue v = findVariable(op.variable);
                // An existing boolean variable takes the expression text parsed as a boolean, so
                // "true" gives true and "1" gives false; every other target is evaluated as a
                // number.
                if (v != null && v.type == ScriptValue.TYPE_BOOLEAN) {
                    v.booleanValue = Boolean.parseBoolean(op.expression);
                    putVariable(op.variable, v);
                } else {
                    v = setVariableValue(op.variable, expressionEvaluator.evaluate(op.expression, floatProvider));
                    putVariable(op.variable, v);
                }
            } else if (base.type == 1) {
                VarCommand op = (VarCommand) base;
                ScriptValue v = op.value;
                // The command's own ScriptValue object goes into the map, so later in-place
                // updates change that object.
                putVariable(op.name, v);
            } else if (base.type == 4) {
                CallFunCommand op = (CallFunCommand) base;
                // The handler always receives the global map, never the scoped one, and its
                // boolean result is ignored.
                functionHandler.call(op.module, op.function, variables);
            }
        }
        handleControlFlow(base);
    }

    /**
     * Only the global map is checked.
     */
    public boolean hasVariable(String name) {
        return variables.containsKey(name);
    }
}
