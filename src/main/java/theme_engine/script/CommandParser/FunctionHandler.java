/*
 * Callback that runs a call-function command, given module, function and the global variables.
 */
package theme_engine.script.CommandParser;

import java.util.Map;

public interface FunctionHandler {
    public boolean call(String functionName, String methodName, Map variables);
}
