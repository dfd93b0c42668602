/*
 * Writes a fixture file in the layout ConfigReader reads, then loads it through ConfigReader and
 * checks that each getter returns its own field. Host.start runs first, so the MIDlet is up before
 * the reader is built. Field order matters: each field is read in the order written, so a missing
 * or extra field shifts every later one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigReaderTest {
	@BeforeClass
	public static void start() {
		Host.start();
	}

	@Test
	public void readsTheFieldsInTheirOrder() throws Exception {
		// The file goes into the directory that the classpath root resolves to, so the reader can
		// open it as the resource "/fixture.bin".
		File file = new File(ConfigReaderTest.class.getResource("/").toURI().getPath(), "fixture.bin");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		field(out, "foot");
		field(out, "head");
		// Flags: only the value 1 means true.
		out.write(new byte[] {1, 0, 2, 1});
		field(out, "12");
		field(out, "");
		field(out, "ab\ncd");
		field(out, "x");
		field(out, "1");
		field(out, "");
		field(out, "7");
		field(out, "note");
		// A single raw byte sits between the note field and the segment field, so the reader must
		// take it before the last field.
		out.writeByte(2);
		field(out, "ab||c");
		out.close();

		ConfigReader config = new ConfigReader("/fixture.bin");
		assertEquals("foot", config.getFooter());
		assertEquals("head", config.getHeader());
		assertTrue(config.getFlagA());
		assertFalse(config.getFlagB());
		assertFalse(config.getFlagC());
		assertTrue(config.getFlagD());
		assertEquals(7, config.getScore());
		assertTrue(config.hasHint());
		// The "cd" comes from the field written as "ab\ncd", so main lines are split at the
		// newline and counted from zero.
		assertEquals("cd", config.getMainLine(1));
		assertEquals("x", config.getSecondLine(0));
		assertEquals("note", config.getNote());
		assertEquals("ab", config.getSegment(0));
		// Two adjacent separators give an empty segment, which is kept in its place.
		assertEquals("", config.getSegment(1));
		assertEquals("c", config.getSegment(2));
	}

	/** Writes a field in ConfigReader's layout: a byte count, then each char as a shifted pair. */
	private static void field(DataOutputStream out, String text) throws Exception {
		// The count is in bytes, two per char: "foot" writes 8, then eight bytes.
		out.writeShort(text.length() * 2);
		for (int idx = 0; idx < text.length(); idx++) {
			// For 'f' (0x66) the high byte is 0, so this writes 7 and the next line writes 0x5D.
			out.writeByte((text.charAt(idx) >> 8) + 7);
			out.writeByte(text.charAt(idx) - 9);
		}
	}
}
