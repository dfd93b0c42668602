import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts MainMidlet in MicroEmulator in this JVM, as the window does, and waits for its main screen.
 */
final class Host {
	static GameMain start() {
		// The system class loader lets the test see the MIDlet's statics, such as GameBase.state;
		// records live only in memory.
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "MainMidlet"});
		waitFor(() -> MainMidlet.instance != null && MainMidlet.instance.game != null);
		GameMain game = MainMidlet.instance.game;
		waitFor(() -> GameBase.state == 5 && !game.running);
		return game;
	}

	static void waitFor(BooleanSupplier condition) {
		// Each wait fails after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
