import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

/**
 * The state machine that a TaskThread drives: the current state and its frame, the key last
 * pressed, the loading counter and the script that state 3 steps through.
 */
public abstract class GameBase extends Canvas {
	public static int state;
	public static int limit;
	public boolean running;
	public int mode;
	public boolean loop;
	public int counter;
	public String scriptName;
	// The current state's frame; in state 3 it is the script line shown.
	public int frame;
	// The key last pressed, or 0 once reset.
	public int key;
	public SpriteList script;

	/**
	 * Loads what the screen draws for the action, then changes to its state.
	 */
	public abstract void enterState(int action);

	public final void setState(int value) {
		state = value;
	}

	/**
	 * Unlike setState, this restarts the new state at its first frame.
	 */
	public final void changeState(int value) {
		state = value;
		frame = 0;
	}

	public final void reset() {
		key = 0;
	}

	/**
	 * Each byte becomes one char, so multi-byte text is not decoded. On a missing resource or a
	 * read error the text read so far is returned, which is empty if nothing was read.
	 */
	public final String loadScript(String name) {
		StringBuffer text = new StringBuffer();
		try {
			InputStream inputStream = this.getClass().getResourceAsStream(name);
			int c;
			while ((c = inputStream.read()) != -1) {
				text.append((char) c);
			}

			inputStream.close();
		} catch (Exception e) {
		}

		return text.toString();
	}

	/**
	 * Keeps the text's lines, in order and trimmed, leaving out empty ones.
	 */
	public final void parseScript(String text) {
		SpriteList lines = new SpriteList();
		int lineStart = 0;
		while (lineStart < text.length()) {
			int lineEnd = text.indexOf('\n', lineStart);
			if (lineEnd < 0) {
				lineEnd = text.length();
			}

			String line = text.substring(lineStart, lineEnd).trim();
			if (!line.equals("")) {
				lines.add(line);
			}

			// Skips the newline; trim() also drops a trailing '\r' from "\r\n" lines.
			lineStart = lineEnd + 1;
		}

		script = lines;
	}

	/**
	 * A key pressed since the last tick steps to the next line; after the last line the main
	 * screen (state 5) is back.
	 */
	public final void tick() {
		// Sleeps first, so a key pressed meanwhile is seen before reset() forgets it.
		try {
			Thread.sleep(50L);
		} catch (Exception e) {
		}

		if (key != 0) {
			// frame stays below the script's size; past the last line, changeState(5) also resets
			// it to 0.
			if (frame + 1 < script.size()) {
				++frame;
			} else {
				changeState(5);
			}
		}
	}
}
