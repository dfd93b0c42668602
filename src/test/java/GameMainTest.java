/*
 * All tests share one game that Host.start launched once, so each test must leave it on the main
 * screen with loading over. The tests cover startup, the loading bar, stepping through the script,
 * and a save followed by a load.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameMainTest {
	private static GameMain game;

	@BeforeClass
	public static void start() {
		game = Host.start();
	}

	@Test
	public void startReachesMainScreenWithItsArtLoaded() {
		assertEquals(5, GameBase.state);
		assertFalse(game.running);
		assertEquals(GameBase.limit, game.counter);
		// The art is the 32-pixel-wide /0.png that enterState loads.
		assertEquals(32, GameData.images[0].getWidth());
		assertNotNull(game.anim);
		assertEquals("MAIN SCREEN", game.config.getHeader());
	}

	@Test
	public void loadingBarRunsToTheLimitUnlessLoopIsSet() {
		// Mode 3 fills a bar of 80; loading ends only when it is full.
		game.task = new TaskThread(game, 5, 3, false);
		// The constructor sets the static limit before the task starts.
		assertEquals(80, GameBase.limit);
		game.task.start();
		Host.waitFor(() -> !game.running);
		assertEquals(80, game.counter);
		assertEquals(5, GameBase.state);

		// With loop set, loading ends as soon as the work is done.
		game.task = new TaskThread(game, 5, 0, true);
		// Mode 0 gives a bar of 30.
		assertEquals(30, GameBase.limit);
		game.task.start();
		Host.waitFor(() -> !game.running);
		assertTrue(game.counter < 30);
	}

	@Test
	public void scriptStepsItsFramesAndReturnsToTheMainScreen() {
		// On the main screen with loading over, 5 starts the /script.txt task.
		game.keyPressed(Canvas.KEY_NUM5);
		Host.waitFor(() -> GameBase.state == 3);
		// /script.txt holds the frames 0, 1, 2, 1.
		assertEquals(4, game.script.size());
		assertEquals(0, game.frame);
		for (int line = 1; line < 4; line++) {
			final int next = line;
			// In state 3 keyPressed only records the key, and tick steps one line for any key that
			// is not zero.
			game.keyPressed(Canvas.KEY_NUM7);
			Host.waitFor(() -> game.frame == next);
		}
		assertEquals(1, game.script.getInt(game.frame));
		// A key on the last line calls changeState(5).
		game.keyPressed(Canvas.KEY_NUM7);
		Host.waitFor(() -> GameBase.state == 5 && !game.running);
	}

	@Test
	public void pauseSavesTheRecordThatLoadReadsBack() {
		GameMain.hp1Count = 12;
		// Counts are saved as one byte, so 200 comes back as -56.
		GameMain.kmoCount = 200;
		for (int idx = 0; idx < 9; idx++) {
			GameData.savedValues[idx] = idx + 1;
		}
		// pauseApp goes through hideNotify to GameData.saveData.
		MainMidlet.instance.pauseApp();

		GameMain.hp1Count = 0;
		GameMain.kmoCount = 0;
		for (int idx = 0; idx < 9; idx++) {
			// These values are overwritten so the load must bring back what was saved.
			GameData.savedValues[idx] = 100 + idx;
		}
		GameData.loadData();

		assertEquals(12, GameMain.hp1Count);
		assertEquals(-56, GameMain.kmoCount);
		// Indices 3, 4 and 8 keep the values set after the save, so the load does not restore
		// them.
		int[] expected = {1, 2, 3, 103, 104, 6, 7, 8, 108};
		for (int idx = 0; idx < 9; idx++) {
			assertEquals("index " + idx, expected[idx], GameData.savedValues[idx]);
		}
	}
}
