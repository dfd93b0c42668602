/**
 * Starts a game task on its own thread. The constructors reset the GameBase and set its run flags,
 * and run either enters a numbered state or loads, parses and steps a named script.
 */
final class TaskThread implements Runnable {
	private int action;
	public Thread thread;
	private final GameBase game;

	public TaskThread(GameBase game, int action, int mode, boolean loop) {
		this.game = game;
		game.setState(21);
		game.reset();
		this.action = action;
		game.running = true;
		game.mode = mode;
		game.loop = loop;
		game.counter = 0;
		if (game.mode == 3) {
			GameBase.limit = 80;
		} else {
			GameBase.limit = 30;
		}

	}

	public TaskThread(GameBase game, String scriptName, int x, boolean loop) {
		this.game = game;
		game.setState(21);
		game.reset();
		game.scriptName = scriptName;
		this.action = -1;
		game.running = true;
		game.mode = 3;
		game.loop = loop;
		game.counter = 0;
	}

	public final void start() {
		this.thread = new Thread(this);
		this.thread.start();
	}

	public final void run() {
		try {
			Thread.sleep(20L);
		} catch (Exception e) {
		}

		// An action of -1 marks the script constructor.
		if (this.action != -1) {
			this.game.enterState(this.action);
			if (this.game.loop) {
				this.game.running = false;
			}
		} else {
			GameBase.state = 5;
			String scriptText = this.game.loadScript(this.game.scriptName);
			this.game.parseScript(scriptText);
			this.game.changeState(3);

			// tick and reset repeat until some call sets the shared state back to 5, the value set
			// just before the script loads.
			while(GameBase.state != 5) {
				this.game.tick();
				this.game.reset();
			}
		}

		if (this.game.counter == GameBase.limit) {
			this.game.running = false;
		}

	}
}
