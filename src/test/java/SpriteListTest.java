/*
 * Checks that the list grows past ten items, keeps order through insert and remove, and reads ints
 * and booleans from items.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpriteListTest {
	@Test
	public void growsPastTenSlotsAndKeepsOrderThroughInsertAndRemove() {
		SpriteList list = new SpriteList();
		for (int idx = 0; idx < 12; idx++) {
			list.add(String.valueOf(idx));
		}
		// Even with 5 passed, the item lands at index 0.
		list.insertFirst("first", 5);
		assertEquals(13, list.size());
		assertEquals("first", list.getString(0));
		assertEquals("11", list.getString(12));

		list.removeAt(1);
		assertEquals(12, list.size());
		assertEquals("1", list.getString(1));
		// Reading past the end gives "".
		assertEquals("", list.getString(12));
	}

	@Test
	public void readsNumbersAndBooleansFromItems() {
		SpriteList list = new SpriteList();
		list.add("42");
		list.add(Integer.valueOf(-7));
		list.add("TRUE");
		list.add("yes");
		assertEquals(42, list.getInt(0));
		assertEquals(-7, list.getInt(1));
		assertTrue(list.getBoolean(2));
		// Only a "TRUE"-like item reads as true; "yes" does not.
		assertFalse(list.getBoolean(3));
		// An index past the end reads as false.
		assertFalse(list.getBoolean(9));
	}
}
