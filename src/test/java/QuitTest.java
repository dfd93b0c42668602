/*
 * Pressing 0 on the main screen must clear the game reference, stop the loop and write hp1Count to
 * the FISH record store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class QuitTest {
	@Test
	public void zeroOnTheMainScreenSavesAndEndsTheGameLoop() throws Exception {
		GameMain game = Host.start();
		GameMain.hp1Count = 9;
		game.keyPressed(Canvas.KEY_NUM0);
		assertNull(MainMidlet.instance.game);

		// The loop no longer advances the loading counter.
		Thread.sleep(200);
		// With running true, a live loop would raise the counter about every 50 ms.
		game.counter = 0;
		game.running = true;
		Thread.sleep(300);
		assertEquals(0, game.counter);

		RecordStore store = RecordStore.openRecordStore("FISH", false);
		// Byte 0 of record 1 holds hp1Count.
		assertEquals(9, store.getRecord(1)[0]);
		store.closeRecordStore();
	}
}
