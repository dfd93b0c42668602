/*
 * Reads a packed text resource made of length-prefixed, byte-pair-encoded strings in a fixed
 * order, keeps some as text, parses others as integers or flags, and splits the last one on '|'
 * into segments. The constructor does all the decoding. The getters return stored values, re-wrap
 * text into lines on demand, or cut a segment out by precomputed offsets. wrapText breaks text at
 * newlines and at a pixel width measured with a given font.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class ConfigReader {
	private String mainText;
	private String secondText;
	private int level;
	private boolean flagA;
	private boolean flagB;
	private String headerText;
	private String footerText;
	private String hintText;
	private String noteText;
	private boolean flagC;
	private boolean flagD;
	private int score;
	private boolean hasHint;
	private String dataText;
	/**
	 * Inclusive start and end character offsets of each '|'-separated segment of dataText, with
	 * one slot per entry plus one for the text after the last separator.
	 */
	private short[] startOffsets;
	private short[] endOffsets;
	private byte entryCount;

	public ConfigReader(String resourceName) {
		try {
			// The lookup goes through String's Class, so a name without a leading '/' is resolved
			// relative to that class's package.
			InputStream inputStream = resourceName.getClass().getResourceAsStream(resourceName);
			DataInputStream dataStream = new DataInputStream(inputStream);

			// Each field starts with a two-byte big-endian byte length: bytes 0x01, 0x04 give 260
			// bytes, which decode to 130 characters.
			int footerLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] footerBytes = new byte[footerLen];
			dataStream.readFully(footerBytes);
			StringBuffer footerBuf = new StringBuffer();
			// Every two bytes form one char: the first byte minus 7 is the high byte, and the
			// second plus 9, masked to eight bits, is the low byte; the char cast keeps the low 16
			// bits if the high part goes negative. An odd length makes the second read run past
			// the array, and the resulting ArrayIndexOutOfBoundsException is not caught by the
			// IOException handler.
			for (int footerIdx = 0; footerIdx < footerLen; footerIdx += 2) {
				int high = footerBytes[footerIdx] - 7;
				int low = footerBytes[footerIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				footerBuf.append(charValue);
			}
			footerText = new String(footerBuf);

			int headerLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] headerBytes = new byte[headerLen];
			dataStream.readFully(headerBytes);
			StringBuffer headerBuf = new StringBuffer();
			for (int headerIdx = 0; headerIdx < headerLen; headerIdx += 2) {
				int high = headerBytes[headerIdx] - 7;
				int low = headerBytes[headerIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				headerBuf.append(charValue);
			}
			headerText = new String(headerBuf);

			// Four one-byte booleans; only the exact value 1 counts as true.
			flagA = dataStream.readUnsignedByte() == 1;
			flagB = dataStream.readUnsignedByte() == 1;
			flagC = dataStream.readUnsignedByte() == 1;
			flagD = dataStream.readUnsignedByte() == 1;

			int levelLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] levelBytes = new byte[levelLen];
			dataStream.readFully(levelBytes);
			StringBuffer levelBuf = new StringBuffer();
			for (int levelIdx = 0; levelIdx < levelLen; levelIdx += 2) {
				int high = levelBytes[levelIdx] - 7;
				int low = levelBytes[levelIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				levelBuf.append(charValue);
			}
			String levelText = new String(levelBuf);
			// An empty field leaves level at 0; any other text must be a decimal integer, since
			// NumberFormatException is not caught and escapes the constructor.
			if (!levelText.equals("")) {
				level = Integer.parseInt(levelText);
			}

			int extraLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] extraBytes = new byte[extraLen];
			dataStream.readFully(extraBytes);
			StringBuffer extraBuf = new StringBuffer();
			for (int extraIdx = 0; extraIdx < extraLen; extraIdx += 2) {
				int high = extraBytes[extraIdx] - 7;
				int low = extraBytes[extraIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				extraBuf.append(charValue);
			}
			String extraText = new String(extraBuf);
			if (!extraText.equals("")) {
				Integer.parseInt(extraText);
			}

			int mainLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] mainBytes = new byte[mainLen];
			dataStream.readFully(mainBytes);
			StringBuffer mainBuf = new StringBuffer();
			for (int mainIdx = 0; mainIdx < mainLen; mainIdx += 2) {
				int high = mainBytes[mainIdx] - 7;
				int low = mainBytes[mainIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				mainBuf.append(charValue);
			}
			mainText = new String(mainBuf);
			if (!mainText.equals("")) {
				wrapText(mainText, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
			}

			int secondLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] secondBytes = new byte[secondLen];
			dataStream.readFully(secondBytes);
			StringBuffer secondBuf = new StringBuffer();
			for (int secondIdx = 0; secondIdx < secondLen; secondIdx += 2) {
				int high = secondBytes[secondIdx] - 7;
				int low = secondBytes[secondIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				secondBuf.append(charValue);
			}
			secondText = new String(secondBuf);
			if (!secondText.equals("")) {
				wrapText(secondText, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
			}

			int hintLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] hintBytes = new byte[hintLen];
			dataStream.readFully(hintBytes);
			StringBuffer hintBuf = new StringBuffer();
			for (int hintIdx = 0; hintIdx < hintLen; hintIdx += 2) {
				int high = hintBytes[hintIdx] - 7;
				int low = hintBytes[hintIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				hintBuf.append(charValue);
			}
			hintText = new String(hintBuf);

			// hasHint becomes true only when the first wrapped line is exactly "1"; an empty field
			// leaves it false.
			if (!hintText.equals("")) {
				String[] hintLines = wrapText(hintText, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
				if (hintLines[0].compareTo("1") == 0) {
					hasHint = true;
				} else {
					hasHint = false;
				}
			}

			int extra2Len = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] extra2Bytes = new byte[extra2Len];
			dataStream.readFully(extra2Bytes);
			StringBuffer extra2Buf = new StringBuffer();
			for (int extra2Idx = 0; extra2Idx < extra2Len; extra2Idx += 2) {
				int high = extra2Bytes[extra2Idx] - 7;
				int low = extra2Bytes[extra2Idx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				extra2Buf.append(charValue);
			}
			String extra2Text = new String(extra2Buf);
			if (!extra2Text.equals("")) {
				Integer.parseInt(extra2Text);
			}

			int scoreLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] scoreBytes = new byte[scoreLen];
			dataStream.readFully(scoreBytes);
			StringBuffer scoreBuf = new StringBuffer();
			for (int scoreIdx = 0; scoreIdx < scoreLen; scoreIdx += 2) {
				int high = scoreBytes[scoreIdx] - 7;
				int low = scoreBytes[scoreIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				scoreBuf.append(charValue);
			}
			String scoreText = new String(scoreBuf);
			if (!scoreText.equals("")) {
				score = Integer.parseInt(scoreText);
			}

			int noteLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			byte[] noteBytes = new byte[noteLen];
			dataStream.readFully(noteBytes);
			StringBuffer noteBuf = new StringBuffer();
			for (int noteIdx = 0; noteIdx < noteLen; noteIdx += 2) {
				int high = noteBytes[noteIdx] - 7;
				int low = noteBytes[noteIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				noteBuf.append(charValue);
			}
			noteText = new String(noteBuf);

			// A signed byte, so the segment tables hold at most 128 slots; a negative count throws
			// NegativeArraySizeException out of the constructor.
			entryCount = dataStream.readByte();

			int dataLen = (dataStream.readUnsignedByte() << 8) + dataStream.readUnsignedByte();
			startOffsets = new short[entryCount + 1];
			endOffsets = new short[entryCount + 1];
			byte[] dataBytes = new byte[dataLen];
			dataStream.readFully(dataBytes);
			StringBuffer dataBuf = new StringBuffer();
			for (int dataIdx = 0; dataIdx < dataLen; dataIdx += 2) {
				int high = dataBytes[dataIdx] - 7;
				int low = dataBytes[dataIdx + 1] + 9;
				char charValue = (char) ((high << 8) + (low & 0xFF));
				dataBuf.append(charValue);
			}
			dataText = new String(dataBuf);

			byte entryIndex = 0;
			short prevSep = -1;
			// Scans the decoded chars, which number half the byte length; each '|' closes the
			// current segment just before it, and the next segment starts just after it. Example:
			// "ab|c" gives segment 0 at 0..1 and, after the loop, segment 1 at 3..3. More
			// separators than entryCount allows overflow the offset arrays.
			for (short pos = 0; pos < dataLen >> 1; pos++) {
				if (dataBuf.charAt(pos) == '|') {
					startOffsets[entryIndex] = (short) (prevSep + 1);
					endOffsets[entryIndex] = (short) (pos - 1);
					entryIndex++;
					prevSep = pos;
				}
			}
			// The text after the last separator, or all of it when there is none, fills the final
			// slot; empty data yields start 0 and end -1, an empty segment.
			startOffsets[entryIndex] = (short) (prevSep + 1);
			endOffsets[entryIndex] = (short) ((dataLen >> 1) - 1);

			dataStream.close();
		} catch (IOException e) {
			return;
		}
	}

	public final int getScore() {
		return score;
	}

	public final boolean hasHint() {
		return hasHint;
	}

	public final boolean getFlagC() {
		return flagC;
	}

	public final boolean getFlagD() {
		return flagD;
	}

	public final String getMainLine(int lineIdx) {
		// Wraps again on every call, splitting at newlines and otherwise only past 1000 pixels; an
		// index beyond the last line throws.
		String[] lines = wrapText(mainText, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
		return lines[lineIdx];
	}

	public final String getSecondLine(int lineIdx) {
		String[] lines = wrapText(secondText, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
		return lines[lineIdx];
	}

	public final boolean getFlagA() {
		return flagA;
	}

	public final boolean getFlagB() {
		return flagB;
	}

	public final String getHeader() {
		return headerText;
	}

	public final String getFooter() {
		return footerText;
	}

	public final String getSegment(int segIdx) {
		// Offsets are inclusive, hence the +1 on the end: segment 3..3 yields substring(3, 4).
		return dataText.substring(startOffsets[segIdx], endOffsets[segIdx] + 1);
	}

	public final String getNote() {
		return noteText;
	}

	private static String[] wrapText(String text, int maxWidth, Font font, char newline) {
		Vector vec = new Vector();
		int lineStart = 0;
		int textLen = text.length();

		while (lineStart < textLen) {
			// A newline at the start of a line yields an empty line, so "a\n\nb" produces "a", ""
			// and "b".
			if (text.charAt(lineStart) == '\n') {
				vec.addElement("");
				++lineStart;
			} else {
				boolean addedLine = false;
				int lineLen = 1;

				// Grows the line one character at a time. A newline ends the line and is consumed.
				// A width overflow ends it before the character that did not fit, and that
				// character starts the next line.
				while (lineStart + lineLen < textLen) {
					if (text.charAt(lineStart + lineLen) == '\n') {
						vec.addElement(text.substring(lineStart, lineStart + lineLen));
						lineStart += lineLen + 1;
						addedLine = true;
						break;
					}

					// A line always keeps its first character even if that alone is wider than
					// maxWidth, so lineStart always advances.
					if (font.charsWidth(text.toCharArray(), lineStart, lineLen + 1) > maxWidth) {
						vec.addElement(text.substring(lineStart, lineStart + lineLen));
						lineStart += lineLen;
						addedLine = true;
						break;
					}

					++lineLen;
				}

				// Reaching the end without a break emits the rest and stops; a trailing newline
				// adds no empty last line.
				if (!addedLine) {
					vec.addElement(text.substring(lineStart));
					break;
				}
			}
		}

		// Empty text yields an empty array.
		int vecSize = vec.size();
		String[] result = new String[vecSize];

		for (int idx = 0; idx < vecSize; ++idx) {
			result[idx] = (String) vec.elementAt(idx);
		}

		return result;
	}
}
