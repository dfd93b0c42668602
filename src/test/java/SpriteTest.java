/*
 * Checks that a sprite's mode picks which pair of tables it reads, and that isNear compares both
 * distances inclusively.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpriteTest {
	@Test
	public void modeLowBitPicksTheTablePairAndRowComesFromSlotZero() {
		AnimData tables = new AnimData();
		tables.frameSizes = new byte[][] {{1}, {-5}};
		tables.frameTriggers = new byte[][] {{2}, {6}};
		tables.frameMasks = new byte[][] {{3}, {7}};
		tables.frameKeys = new byte[][] {{4}, {8}};
		Sprite sprite = new Sprite();
		sprite.tables = tables;
		// Slot 0 selects the row, so every read here comes from row 1.
		sprite.slots[0] = 1;

		// An odd mode reads frameSizes and frameTriggers; an even mode reads frameMasks and
		// frameKeys.
		sprite.setMode(3);
		assertEquals(-5, sprite.readPrimary(0));
		assertEquals(6, sprite.readSecondary(0));
		sprite.setMode(2);
		assertEquals(7, sprite.readPrimary(0));
		assertEquals(8, sprite.readSecondary(0));
	}

	@Test
	public void isNearCountsBothBoundsInclusive() {
		Sprite a = new Sprite();
		Sprite b = new Sprite();
		b.posX = -3;
		b.posY = 4;
		// b lies exactly 3 away in x and 4 in y, so both bounds pass, and one less on either
		// fails.
		assertTrue(a.isNear(b, 3, 4));
		assertFalse(a.isNear(b, 2, 4));
		assertFalse(a.isNear(b, 3, 3));
	}
}
