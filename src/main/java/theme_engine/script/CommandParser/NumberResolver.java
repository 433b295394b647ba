package theme_engine.script.CommandParser;

/**
 * Receives the whole token starting with "[", brackets included.
 */
public interface NumberResolver {

    /**
     * Resolve string name to a Number
     *
     * @param name string name
     * @return the number mapped to the name
     */
    float resolve(String name);
}
