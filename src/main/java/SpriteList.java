/**
 * Growable list of non-null objects backed by an array that doubles when full. Index access
 * returns null when out of range, and getters read entries as strings, integers or booleans.
 * Removal shifts later items down, and insertion at the front shifts every item up.
 */
public final class SpriteList {
	private Object[] items;
	private int size;

	public SpriteList() {
		this(10);
	}

	private SpriteList(int initialCapacity) {
		this.items = new Object[10];
	}

	/**
	 * The copy's array is trimmed to size, so an empty list's copy starts at length zero;
	 * ensureCapacity then falls back to the requested minimum, since doubling zero stays zero.
	 */
	public final SpriteList copy() {
		SpriteList result = new SpriteList();
		result.size = this.size;
		result.items = new Object[this.size];
		this.copyInto(result.items);
		return result;
	}

	public final void add(Object item) {
		if (item != null) {
			this.ensureCapacity(this.size + 1);
			this.items[this.size++] = item;
		}
	}

	public final void insertFirst(Object item, int index) {
		if (this.size < 0) {
			throw new ArrayIndexOutOfBoundsException("0 > " + this.size);
		} else {
			this.ensureCapacity(this.size + 1);
			System.arraycopy(this.items, 0, this.items, 1, this.size);
			this.items[0] = item;
			++this.size;
		}
	}

	private void ensureCapacity(int minCapacity) {
		int capacity = this.items.length;
		if (minCapacity > capacity) {
			Object[] oldItems = this.items;
			capacity <<= 1;
			if (capacity < minCapacity) {
				capacity = minCapacity;
			}

			this.items = new Object[capacity];
			System.arraycopy(oldItems, 0, this.items, 0, this.size);
		}

	}

	public final void removeAt(int index) {
		if (index >= 0 && index < this.size) {
			System.arraycopy(this.items, index + 1, this.items, index, this.size - 1 - index);
			// The freed last slot is nulled so the list no longer holds the removed object.
			this.items[--this.size] = null;
		} else {
			throw new ArrayIndexOutOfBoundsException(index + " index <> " + this.size);
		}
	}

	public final void clear() {
		for (int idx = 0; idx < this.items.length; ++idx) {
			this.items[idx] = null;
		}

		this.items = new Object[10];
		System.gc();
		this.size = 0;
	}

	public final Object get(int index) {
		return index >= 0 && index < this.size ? this.items[index] : null;
	}

	public final void copyInto(Object[] target) {
		System.arraycopy(this.items, 0, target, 0, this.size);
	}

	public final int size() {
		return this.size;
	}

	public final boolean isEmpty() {
		if (this.size == 0) {
			return true;
		} else {
			return false;
		}
	}

	public final int getInt(int index) {
		try {
			// getString turns a null or out-of-range entry into "", so such indices throw
			// NumberFormatException here.
			return Integer.parseInt(this.getString(index));
		} catch (ClassCastException e) {
			try {
				return ((Integer) this.get(index)).intValue();
			} catch (NumberFormatException formatError) {
				throw new NumberFormatException("NumberIllegalFormat");
			}
		}
	}

	public final String getString(int index) {
		try {
			return this.get(index).toString();
		} catch (Exception e) {
			return "";
		}
	}

	public final boolean getBoolean(int index) {
		try {
			// The match ignores case, so "TRUE" and "True" count as true; missing entries give
			// false.
			return this.get(index).toString().toLowerCase().equals("true");
		} catch (Exception e) {
			return false;
		}
	}
}
