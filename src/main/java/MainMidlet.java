import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Builds the game and starts its thread in the constructor, so the empty startApp cannot start a
 * second thread when the app resumes.
 */
public class MainMidlet extends MIDlet {
	public GameMain exit;
	private Thread thread;
	private static Display display;
	public static MainMidlet instance;

	public MainMidlet() {
		instance = this;
		display = Display.getDisplay(this);
		instance.exit = new GameMain();
		instance.thread = new Thread(instance.exit);
		display.setCurrent(instance.exit);
		instance.thread.start();
	}

	public void startApp() {
	}

	public void pauseApp() {
		// Pausing is forwarded to the game canvas.
		this.exit.hideNotify();
	}

	public void destroyApp(boolean unconditional) {
		this.exit = null;
		// Tells the application manager the MIDlet is done; it does not then call destroyApp
		// again.
		this.notifyDestroyed();
	}

	public final void quit() {
		this.destroyApp(true);
	}
}
