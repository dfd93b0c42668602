import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas and its loop: loads the saved record, starts the main screen's task and redraws
 * about every 50 ms for as long as the MIDlet lives.
 */
public class GameMain extends GameBase implements Runnable {
	// Counts kept in the saved record, one byte each.
	public static int hp1Count;
	public static int g3Count;
	public static int g20Count;
	public static int atmCount;
	public static int xiCount;
	public static int kmoCount;
	public TaskThread task;
	public AnimData anim;
	public ConfigReader config;

	public GameMain() {
		// AnimData draws for the whole 240x320 screen.
		setFullScreenMode(true);
		GameData.loadData();
		// Action 5 is the main screen.
		task = new TaskThread(this, 5, 0, false);
		task.start();
	}

	public void run() {
		// MainMidlet.destroyApp clears game, which ends the loop.
		while (MainMidlet.instance.game != null) {
			// While loading, the counter fills the bar up to the limit; loading ends once the bar
			// is full and the task's thread has ended.
			if (running) {
				if (counter < limit) {
					++counter;
				} else if (!task.thread.isAlive()) {
					running = false;
				}
			}

			repaint();
			serviceRepaints();
			try {
				Thread.sleep(50L);
			} catch (Exception e) {
			}
		}
	}

	public void enterState(int action) {
		try {
			GameData.images = new Image[]{Image.createImage("/0.png")};
		} catch (Exception e) {
		}

		anim = new AnimData();
		// Read after the images so the first draw finds both set.
		anim.load(new DataInputStream(this.getClass().getResourceAsStream("/anim.bin")));
		config = new ConfigReader("/text.bin");
		changeState(action);
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0);
		// State 3 shows the script's frames while its task runs.
		if (running && state != 3) {
			g.drawRect(20, 150, 200, 20);
			// The fill is scaled to the limit, so counter 15 of limit 30 fills 100 of the 200
			// pixels.
			g.fillRect(20, 150, 200 * counter / limit, 20);
		} else if (anim != null) {
			// In state 3 the frame indexes the script, and that line's number is the animation
			// frame drawn.
			anim.drawFrame(g, GameData.images, 0, 0, state == 3 ? script.getInt(frame) : frame, false, false);
			g.drawString(config.getHeader(), getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
			g.drawString(config.getFooter(), getWidth() / 2, getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	protected void keyPressed(int keyCode) {
		// Kept before the state check, so tick() in state 3 sees any key, not only the ones
		// handled here.
		key = keyCode;
		// The main screen takes keys once its loading is over.
		if (state == 5 && !running) {
			if (keyCode == KEY_NUM0) {
				MainMidlet.instance.quit();
			} else if (keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) {
				// Replaces the main screen's task with one that loads and steps the script.
				task = new TaskThread(this, "/script.txt", 0, false);
				task.start();
			}
		}
	}

	/**
	 * Saves the record: MainMidlet forwards pausing here, and the host calls it as the MIDlet is
	 * destroyed.
	 */
	protected void hideNotify() {
		GameData.saveData();
	}
}
