import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnimDataTest {
	private static final int RED = 0xFFFF0000;
	private static final int BLUE = 0xFF0000FF;

	@BeforeClass
	public static void start() {
		Host.start();
	}

	@Test
	public void loadedPartsLandAtTheCentrePlusTheirOffsetWithFlipsHonoured() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// One part rectangle: image 0, source 0,0, 2x1.
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(2);
		out.writeByte(1);
		// Two frames with their boxes, each placing the part at 5,7: frame 0 plain, frame 1
		// flipped in x.
		out.writeShort(2);
		// Sixteen zero shorts fill the frames' boxes.
		for (int idx = 0; idx < 16; idx++) {
			out.writeShort(0);
		}
		for (int flags = 0; flags < 2; flags++) {
			// A part count of one, then part 0 with the frame's flags and offset 5,7.
			out.writeByte(1);
			out.writeShort(0);
			out.writeShort(flags);
			out.writeShort(5);
			out.writeShort(7);
		}
		// One hit set of one pair: a short, then a signed byte.
		out.writeShort(1);
		out.writeByte(1);
		out.writeShort(300);
		out.writeByte(-2);

		AnimData anim = new AnimData();
		anim.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(1, anim.frameHitCounts[0]);
		assertEquals(300, anim.frameHitBoxes[0][0]);
		// The second value of a pair keeps its sign.
		assertEquals(-2, anim.frameHitBoxes[0][1]);

		Image[] images = {Image.createRGBImage(new int[] {RED, BLUE}, 2, 1, false)};
		// The part lands at the 240x320 screen's centre plus its offset: 120+5 = 125 and 160+7 =
		// 167.
		assertEquals(RED, pixel(anim, images, 0, 125));
		assertEquals(BLUE, pixel(anim, images, 0, 126));
		// Flipped in x, the part is anchored at its far edge and mirrored.
		assertEquals(BLUE, pixel(anim, images, 1, 123));
		assertEquals(RED, pixel(anim, images, 1, 124));

		// After a flipped part, what the caller draws next is not clipped to that part.
		Image screen = Image.createImage(240, 320);
		Graphics gfx = screen.getGraphics();
		anim.drawFrame(gfx, images, 0, 0, 1, false, false);
		gfx.setColor(BLUE);
		gfx.fillRect(0, 0, 240, 320);
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		// Alpha is forced on, so only the colour is compared.
		assertEquals(BLUE, rgb[0] | 0xFF000000);
	}

	private static int pixel(AnimData anim, Image[] images, int frame, int x) {
		Image screen = Image.createImage(240, 320);
		anim.drawFrame(screen.getGraphics(), images, 0, 0, frame, false, false);
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, 167, 1, 1);
		return rgb[0] | 0xFF000000;
	}
}
