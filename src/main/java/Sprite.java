/**
 * Holds one object's mutable state and reads byte frame data through two table references. setMode
 * records the mode and, if tables is set, points both references at one of two AnimData array
 * pairs. The reads then use the row named by slots[0], so tables must be assigned and setMode
 * called before reading. isNear tests whether two positions lie within a rectangle.
 */
public final class Sprite {
    public Sprite parent;
    int baseLevel = 1;
    public int bitsA;
    public int counter;
    public boolean enabled;
    public String label;
    public int ratio = 1;
    public int bufferSize;
    public int offset;
    public boolean flagB;
    public int phase;
    public boolean active;
    public int gainA = 1;
    public int gainB = 1;
    public boolean done;
    public int lastA;
    public int lastB;
    public int[] tableIndexA;
    public int[] tableIndexB;
    public int cycle;
    public AnimData tables;
    public int posX;
    public int countN;
    public int posY;
    public int lengthP;
    public int lengthQ;
    public int threshold = 5;
    public int spanS;
    public int spanT;
    public int spanU;
    public int spanV;
    byte[][] primaryTable;
    byte[][] secondaryTable;
    public int[] bufferC;
    public int[] bufferD;
    public int[] bufferE;
    public int[] slots = new int[4];
    public int weight;
    public int index = -1;
    public String tag;
    /**
     * Initializers run in order, so slot starts as 0, the default of a fresh int array, and does
     * not follow later changes to slots[0].
     */
    public int slot = slots[0];
    public int marker = -1;
    public boolean ready;
    public boolean paused;
    public boolean reversed;
    public short shift;
    /**
     * The starting mode 2 selects no tables until setMode runs.
     */
    private int mode = 2;

    public final void setMode(int value) {
        mode = value;
        // Without tables only the mode changes, and the earlier table references stay.
        if (tables != null) {
            // The lowest bit of the mode picks which pair of tables is read.
            if ((value & 1) != 0) {
                primaryTable = tables.frameSizes;
                secondaryTable = tables.frameTriggers;
            } else {
                primaryTable = tables.frameMasks;
                secondaryTable = tables.frameKeys;
            }
        }
    }

    public final int getMode() {
        return mode;
    }

    public final int readPrimary(int index) {
        // The byte is sign-extended, giving values from -128 to 127.
        return primaryTable[slots[0]][index];
    }

    public final int readSecondary(int index) {
        return secondaryTable[slots[0]][index];
    }

    public final boolean isNear(Sprite other, int rangeX, int rangeY) {
        int dx = Math.abs(other.posX - posX);
        int dy = Math.abs(other.posY - posY);
        // Both bounds are inclusive: with ranges 3 and 2, dx 3 and dy 2 is near, dx 4 is not.
        return dy <= rangeY && dx <= rangeX;
    }
}
