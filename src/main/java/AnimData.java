/*
 * Loads a binary animation set from a stream and draws its frames with MIDP Graphics. load fills a
 * shared table of source rectangles, per-frame part lists, two boxes per frame with horizontally
 * mirrored copies, and hit-box sets. drawFrame then walks one frame's parts, looks up each part's
 * rectangle and blits that region of the matching image, so it depends on arrays that only load
 * fills.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimData {
	int partCount;
	int frameCount;
	byte[] partFlags;
	short[] partImages;
	/**
	 * Five shorts per rectangle: image index, source x, source y, then width and height read as
	 * unsigned bytes, so regions are at most 255 pixels each way.
	 */
	private short[] partRects;
	byte[][] frameSizes;
	byte[][] frameMasks;
	/**
	 * Per frame, a copy of rectsA with the first and third values negated and swapped, reflecting
	 * the box about x = 0; the second and fourth values are kept.
	 */
	private short[][] mirroredRectsA;
	private short[][] rectsA;
	private short[][] rectsB;
	private short[][] mirroredRectsB;
	byte[][] frameTriggers;
	byte[][] frameKeys;
	short[][] frameSlots;
	short[][] frameBoxes;
	/**
	 * One array per frame with four shorts per part: rectangle index into partRects, flip bits,
	 * then x and y offsets.
	 */
	private short[][] frameParts;
	/**
	 * Per set, pairs of a short followed by a signed byte widened to short; frameHitCounts holds
	 * the number of pairs.
	 */
	short[][] frameHitBoxes;
	short[] frameHitCounts;

	public final void load(DataInputStream dataStream) {
		try {
			int partRectCount = dataStream.readUnsignedShort();
			partRects = new short[partRectCount * 5];

			for (int rectIdx = 0; rectIdx < partRectCount; ++rectIdx) {
				partRects[rectIdx * 5] = (short) dataStream.readUnsignedShort();
				partRects[(rectIdx * 5) + 1] = (short) dataStream.readUnsignedShort();
				partRects[(rectIdx * 5) + 2] = (short) dataStream.readUnsignedShort();
				partRects[(rectIdx * 5) + 3] = (short) dataStream.readUnsignedByte();
				partRects[(rectIdx * 5) + 4] = (short) dataStream.readUnsignedByte();
			}

			int frameCount = dataStream.readUnsignedShort();
			frameParts = new short[frameCount][];
			this.rectsA = new short[frameCount][];
			this.rectsB = new short[frameCount][];
			this.mirroredRectsA = new short[frameCount][];
			this.mirroredRectsB = new short[frameCount][];

			int frameIdx;
			for (frameIdx = 0; frameIdx < frameCount; ++frameIdx) {
				this.rectsA[frameIdx] = new short[4];
				this.mirroredRectsA[frameIdx] = new short[4];
				this.rectsB[frameIdx] = new short[4];
				this.mirroredRectsB[frameIdx] = new short[4];
			}

			for (frameIdx = 0; frameIdx < frameCount; ++frameIdx) {
				this.rectsA[frameIdx][0] = dataStream.readShort();
				this.rectsA[frameIdx][1] = dataStream.readShort();
				this.rectsA[frameIdx][2] = dataStream.readShort();
				this.rectsA[frameIdx][3] = dataStream.readShort();
				this.rectsB[frameIdx][0] = dataStream.readShort();
				this.rectsB[frameIdx][1] = dataStream.readShort();
				this.rectsB[frameIdx][2] = dataStream.readShort();
				this.rectsB[frameIdx][3] = dataStream.readShort();
			}

			// Example: rectsA (-5, 0, 10, 20) becomes (-10, 0, 5, 20), so a box spanning x -5..10
			// spans -10..5 once flipped.
			for (frameIdx = 0; frameIdx < this.rectsA.length; ++frameIdx) {
				this.mirroredRectsA[frameIdx][0] = (short) (-this.rectsA[frameIdx][2]);
				this.mirroredRectsA[frameIdx][2] = (short) (-this.rectsA[frameIdx][0]);
				this.mirroredRectsA[frameIdx][1] = this.rectsA[frameIdx][1];
				this.mirroredRectsA[frameIdx][3] = this.rectsA[frameIdx][3];
				this.mirroredRectsB[frameIdx][0] = (short) (-this.rectsB[frameIdx][2]);
				this.mirroredRectsB[frameIdx][2] = (short) (-this.rectsB[frameIdx][0]);
				this.mirroredRectsB[frameIdx][1] = this.rectsB[frameIdx][1];
				this.mirroredRectsB[frameIdx][3] = this.rectsB[frameIdx][3];
			}

			for (frameIdx = 0; frameIdx < frameCount; ++frameIdx) {
				// The part count is a signed byte, so it must stay under 128; a negative value
				// makes the array size negative and aborts loading.
				byte partsInFrame = dataStream.readByte();
				frameParts[frameIdx] = new short[partsInFrame << 2];

				for (int valueIdx = 0; valueIdx < (partsInFrame << 2); ++valueIdx) {
					frameParts[frameIdx][valueIdx] = dataStream.readShort();
				}
			}

			int hitSetCount = dataStream.readUnsignedShort();
			frameHitCounts = new short[hitSetCount];
			frameHitBoxes = new short[hitSetCount][];

			for (frameIdx = 0; frameIdx < hitSetCount; ++frameIdx) {
				int hitCount = dataStream.readUnsignedByte();
				frameHitCounts[frameIdx] = (short) hitCount;
				frameHitBoxes[frameIdx] = new short[hitCount << 1];

				for (int valueIdx = 0; valueIdx < (hitCount << 1); ++valueIdx) {
					if (valueIdx % 2 == 0) {
						frameHitBoxes[frameIdx][valueIdx] = dataStream.readShort();
					} else {
						frameHitBoxes[frameIdx][valueIdx] = dataStream.readByte();
					}
				}
			}

			dataStream.close();
		} catch (Exception e) {
			return;
		}
	}

	public final void drawFrame(Graphics gfx, Image[] images, int x, int y, int frameIdx, boolean mirrorX, boolean mirrorY) {
		short[] parts = frameParts[frameIdx];
		short[] rects = partRects;
		int partCount = parts.length;

		for (int i = 0; i < partCount; i += 4) {
			int rectIndex = (parts[i] & 0xFFFF) * 5;
			int imgFlag = parts[i + 1] & 255;
			short imageIndex = rects[rectIndex];
			short srcX = rects[rectIndex + 1];
			short srcY = rects[rectIndex + 2];
			short regionW = rects[rectIndex + 3];
			short regionH = rects[rectIndex + 4];
			// only the part's own flip bits are applied; the mirror arguments are ignored
			boolean flipX = (imgFlag & 1) != 0;
			boolean flipY = (imgFlag & 2) != 0;
			// parts are positioned relative to the screen centre
			int adjustedX = 120 + parts[i + 2];
			int adjustedY = 160 + parts[i + 3];
			// A flipped part is anchored at its far edge: offset 10 with width 16 puts the region
			// at 130 minus 16, which is 114.
			if (flipX) {
				adjustedX -= regionW;
			}

			if (flipY) {
				adjustedY -= regionH;
			}

			int transformMode;
			if (!flipX && !flipY) {
				transformMode = 0;
			} else if (flipX && !flipY) {
				transformMode = 1;
			} else if (!flipX && flipY) {
				transformMode = 2;
			} else {
				transformMode = 3;
			}

			Image sprite = images[imageIndex];
			// Clipping to the destination region lets the unflipped path draw the whole sheet
			// shifted by the source origin, so only the chosen region shows.
			gfx.setClip(adjustedX, adjustedY, regionW, regionH);
			if (transformMode == 0) {
				gfx.drawImage(sprite, adjustedX - srcX, adjustedY - srcY, 0);
			} else {
				// Swaps to the MIDP Sprite transform constants: a horizontal flip needs
				// TRANS_MIRROR (2), a vertical flip needs TRANS_MIRROR_ROT180 (1), and both flips
				// stay TRANS_ROT180 (3).
				if (transformMode == 2) {
					transformMode = 1;
				} else if (transformMode == 1) {
					transformMode = 2;
				}

				try {
					// drawRegion throws when the region lies outside the image; such a part is
					// skipped and the loop carries on.
					gfx.drawRegion(sprite, srcX, srcY, regionW, regionH, transformMode, adjustedX, adjustedY, 0);
				} catch (Exception e) {
				}
			}
			gfx.setClip(0, 0, 240, 320);
		}

	}
}
