/*
 * Last-in, first-out stack over a LinkedList: push appends, while pop and peek use the last
 * element and throw NoSuchElementException when empty.
 */
package theme_engine.script.CommandParser;

import java.util.LinkedList;

public final class StateStack {
	LinkedList items = new LinkedList();

	public Object pop() {
		return items.removeLast();
	}

	public Object push(Object obj) {
		items.add(obj);
		return obj;
	}

	public Object peek() {
		return items.getLast();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
