package theme_engine.script.CommandParser;

/**
 * One script command: its type, its place in the function, and the name expressions refer to it
 * by.
 */
public abstract class Command {
	public int type;
	/**
	 * 0 until something assigns it.
	 */
	public int index;
	public String name;

	protected Command(int type) {
		this.type = type;
	}
}
