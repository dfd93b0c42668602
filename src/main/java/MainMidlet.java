/*
 * Boots the game: the constructor creates GameMain, shows it as the current screen and runs it on
 * its own thread. pauseApp forwards to hideNotify, and quit ends the MIDlet through destroyApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
	public GameMain game;
	private Thread thread;
	private static Display display;
	public static MainMidlet instance;

	public MainMidlet() {
		instance = this;
		display = Display.getDisplay(this);
		instance.game = new GameMain();
		instance.thread = new Thread(instance.game);
		display.setCurrent(instance.game);
		instance.thread.start();
	}

	public void startApp() {
	}

	public void pauseApp() {
		this.game.hideNotify();
	}

	public void destroyApp(boolean unconditional) {
		this.game = null;
		this.notifyDestroyed();
	}

	public final void quit() {
		this.destroyApp(true);
	}
}
