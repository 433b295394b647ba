package theme_engine.script.CommandParser;

/**
 * Keys are raw expression tokens. A null return makes the evaluator parse the key as a number.
 */
public interface ValueProvider {

    /**
     * Look up the ScriptValue for the key
     * @param key the key
     * @return the ScriptValue mapped to the key, null if not found
     */
    ScriptValue lookup(String key);
}
