/*
 * Runs the battle screen of a grid tower-defence game on MIDP. It unpacks images from bundled
 * resources, builds the battlefield LayerManager (mainLayer) and the bottom build strip
 * (backLayer), advances the level state machine in update, and draws what GameState.phase selects
 * in paint. Each level has a first half of soldiers and a second half of soldiers plus an enemy
 * hero, counted through the static arrays preKills, afterKills and soldierTotal, whose index 0
 * holds the running count. loadImages must run first, because it creates the sprites and then
 * calls initGame; restoreGame calls it and then reads state back from the saver. Camera pans run
 * on new Threads over this object.
 */
package Dota;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import unnamed.ArrowTower;
import unnamed.CannonTower;
import unnamed.Actor;
import unnamed.RangedMinion;
import unnamed.GameSaver;
import unnamed.Hero;
import unnamed.LifePool;
import unnamed.MagicTower;
import unnamed.Minion;
import unnamed.Minion2;
import unnamed.GameSprite;
import unnamed.Soldier;
import unnamed.UnitController;

/**
 * Each camera pan started by update wraps this same instance in a new Thread. run therefore reads
 * cameraX and GameState.screenWidth as they are when that thread begins, and two pans started
 * close together would both move mainLayer's view window.
 */
public final class BattleScreen implements Drawable, Runnable {
	public GameView canvas;
	private InputHandler inputHandler;
	/**
	 * Battlefield layers, rebuilt by initGame. LayerManager draws index 0 on top, so the append
	 * order puts frameSprite above everything and backgroundSprite at the bottom. The hero and its
	 * shadow are later inserted at index 1, just below frameSprite.
	 */
	public static LayerManager mainLayer;
	public SkillController scheduler;
	/**
	 * Bottom build strip holding selectSprite, the four menuTowers icons and chooseSprite. paint
	 * draws it at y offset 260 through a fixed 240×320 view window.
	 */
	private LayerManager backLayer;
	/**
	 * Seeded from the clock, so the soldier rows from placeSoldiers and the hero row from loadHero
	 * change from run to run.
	 */
	public Random random = new Random(System.currentTimeMillis());
	public static Object gameLock;
	public static Object pauseLock;
	/**
	 * Current level, 1 to 8, used as the index into soldierTotal, preKills, afterKills and
	 * killCounts. Level 8 has no soldiers (soldierTotal[8] is 0) and takes its own path through
	 * update.
	 */
	public static int level;
	/**
	 * Start x of each camera pan in run. initGame sets it to 0 and run does not write it back, so
	 * every pan begins from the same x.
	 */
	public int cameraX;
	public int selectedIndex;
	/**
	 * Grid cursor column and row. paint turns them into pixels as col*cellWidth and
	 * row*cellHeight, so column 2, row 3 lands at (80, 120) before the 20-pixel layerOffsetY is
	 * added. towerGrid and towers are read here as [cursorCol][cursorRow].
	 */
	public int cursorCol;
	public int cursorRow;
	/**
	 * Selected item in the bottom strip, 0 to 3. paint frames it with a red box at x =
	 * buildSlot*42, so slot 2 sits at x 84.
	 */
	public int buildSlot;
	/**
	 * y at which mainLayer is painted. initGame sets it to 20, which leaves the top bar above the
	 * grid.
	 */
	private int layerOffsetY;
	public int cellHeight = 40;
	public int cellWidth = 40;
	/**
	 * Per-level tables in which slot 0 is a running counter. soldierTotal[level] is the number of
	 * enemies, preKills[level] is both the first-half soldier count and its kill target, and
	 * afterKills[level] is the second-half kill target. Level 1 gives soldiers 0–4 in the first
	 * half and 5–14 in the second (5 + 10 = 15).
	 */
	public static int[] soldierTotal = new int[9];
	public static int[] preKills = new int[9];
	public static int[] afterKills = new int[9];
	/**
	 * Tower type code per cell, with 0 meaning empty; createTower accepts 53 to 70. The grid is
	 * 6×6 and shares its indexing with towers, towerLevel and cellFree.
	 */
	public static int[][] towerGrid = new int[6][6];
	/**
	 * Tower sprite per cell. clearSoldiers and paint dereference it wherever towerGrid is
	 * non-zero, so the two grids have to be filled together.
	 */
	public static GameSprite[][] towers = new GameSprite[6][6];
	private int[][] towerLevel = new int[6][6];
	private boolean[][] cellFree = new boolean[6][6];
	/**
	 * Ten values fixed by initGame. restoreGame divides them by 80 to get timer periods in
	 * milliseconds, e.g. 80000 / 80 = 1000.
	 */
	public int[] towerCosts = new int[10];
	/**
	 * Read at the top of update. Once it is set, the next update pauses the view, cancels the
	 * skill timer and picks phase 24 or 25.
	 */
	public static boolean gameOver;
	/**
	 * When true, the next update clears the field and loads the soldiers and hero for the current
	 * level. initGame and the end-of-level block in update set it.
	 */
	public boolean startNewLevel;
	/**
	 * Frame index sequences for setFrameSequence. A repeated index holds that frame for several
	 * ticks, so heroFrames shows each of frames 0–3 for three ticks.
	 */
	public static int[] towerFramesLow = { 0, 0, 1, 1, 2, 2, 3, 3 };
	public static int[] towerFramesHigh = { 4, 4, 5, 5, 6, 6, 7, 7 };
	public static int[] towerFramesTriple = { 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7 };
	public static int[] towerFramesQuad = { 4, 5, 6, 7 };
	public static int[] soldierFramesTriple = { 8, 8, 8, 9, 9, 9, 10, 10, 10, 11, 11, 11 };
	private static int[] heroFrames = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
	public static int[] heroWalkFrames = { 4, 4, 5, 5, 6, 6, 7 };
	/**
	 * Declared without initialisers here and filled by the static block below.
	 */
	public static int[] heroDeathFrames;
	public static int[] deathFrames;
	public static int[] soldierFramesQuad;
	public static int[] menuFrames;
	public static int[] menuFramesQuad;
	public static int[] frameSetEight;
	public static int[] frameSetZeroTwentyOne;
	public static int[] frameSetThree;
	public static int[] frameSetAlt;
	/**
	 * Holds Actor instances; clearSoldiers hides each one and then empties the Vector. Each
	 * constructor call replaces it with a new Vector.
	 */
	public static Vector effects;
	public static int[] frameSetNine;
	public static int[] frameSetTwelve;
	public static int[] frameSetV;
	public static int[] frameSetW;
	public static int[] frameSetX;
	/**
	 * One flag per enemy slot, sized like enemies (25). update resets both flags for the
	 * second-half range, and resets soldierSpawned for the next level.
	 */
	private boolean[] soldierDone = new boolean[25];
	private boolean[] soldierSpawned = new boolean[25];
	/**
	 * Cleared by update when a second half or a new level starts. Once it is true and
	 * afterKills[0] matches afterKills[level], update ends the level.
	 */
	public static boolean heroDead;
	public boolean afterHalf;// 下半关
	/**
	 * 0 selects the base build menu; any other value is a tower code from 53 to 70. Paint phase 17
	 * and drawIntro switch on it to pick the menu text and the intro page.
	 */
	public int skillMode;
	/**
	 * Shared money. payCost and addReward add to it, and spending is passed in as negative
	 * amounts; initGame starts it at 853.
	 */
	public static int gold;
	/**
	 * Message selector for drawBuildHint. 0, and any code outside 1–11, draws nothing.
	 */
	public static int hintCode;
	/**
	 * update runs scheduler.update only while both roundActive and heroActive are true. Each
	 * half-transition block clears roundActive; the start of a level and initGame set it again.
	 */
	public boolean roundActive = true;
	public Thread worker;
	public int lifePoolRow;
	public int lifePoolCol;
	/**
	 * Per-level value that drawTimer prints as "0:NN". update zeroes the current level's entry
	 * when the second half begins.
	 */
	public int[] killCounts = new int[9];
	/**
	 * Lets the level-8 branch of update bring in the enemy hero. restoreGame sets it when the save
	 * was taken in a first half, and the start of each new level clears it.
	 */
	public static boolean rewardPending;
	public static boolean fogActive;
	/**
	 * Index range of the active half, set by setSoldierRange. soldierOffset 0 marks the first
	 * half, because preKills[level] is at least 5 for levels 1–7. addReward, countKill and
	 * clearSoldiers branch on it.
	 */
	public static int soldierOffset;
	public static int soldierEnd;
	/**
	 * Page that phases 26, 27 and 28 draw behind themselves. 20 shows the life-pool background, 23
	 * adds drawIntro on phases 26 and 27, and any other value paints both layers.
	 */
	public static int pageState;
	/**
	 * Highlighted pause-menu row. Phase 26 draws menuItemImageZ at y = 62 + 25*menuSel.
	 */
	public int menuSel = 0;
	private CountdownThread countdown;// 计时线程
	public static Image heroPanelImage;
	public static Image lightningImage;
	public static Image towerMenuImage;
	public static Image skillPanelImage;
	public static Image pauseImage;
	public static Image lifePoolImage;
	public static Image hudImage;
	public Image towerBuildImage;
	public Image heroSkillImage;
	private Image digitFont;
	private Image topBarImage;
	private Image tiaoBackground;
	private Image background;
	private Image buyButtonImage;
	private Image heroIntroImage;
	private Image coinIcon;
	private Image overlayImage;
	private Image menuImage;
	private Image exitImage;
	private Image exitMenuImage;// 退出游戏Image:/menu_exit.jpg;
	public Image heroStatImage;
	private Image menuItemImageX;
	private Image menuItemImageY;
	private Image menuItemImageZ;
	private Image lifePoolBackground;// 生命之池
	private Image hudBarImage;
	public Image towerSkillImage;
	public Image selectCellImage;
	public Image archerTowerImage;
	public Image magicTowerImage;
	public Image iceTowerImage;
	public Image cannonTowerImage;
	public Image equipImage;
	private Image introBackground;
	private Image introText;
	private Image skillIntroImage;
	/**
	 * Preview sprites shown during placement (phase 18), one per buildSlot from 0 to 3. paint
	 * moves only the one that matches buildSlot to the cursor.
	 */
	public Minion2 archerTower;
	public MagicTower magicTower;
	public CannonTower iceTower;
	public ArrowTower cannonTower;
	public Hero hero;
	public static LifePool lifePool;
	public Sprite heroCursor;
	private Sprite backgroundSprite;
	private Sprite frameSprite;
	private Sprite chooseSprite;
	/**
	 * 25 fixed slots, enough for the largest soldierTotal. loadSoldiers nulls all of them before
	 * it fills a level.
	 */
	public static Soldier[] enemies;
	public Sprite selectSprite;
	/**
	 * The four icons in backLayer. Each loadImages call recreates them, and initGame places them
	 * at x 3, 43, 85 and 123.
	 */
	public Soldier[] menuTowers = new Soldier[4];
	public static Image bombImage;
	public static Image soldierImageA;
	public static Image soldierImageB;
	public static Image soldierImageC;
	public static Image soldierImageD;
	public static Image soldierImageE;
	/**
	 * Cleared when a hero pan starts, which stops scheduler.update from running in update;
	 * initGame is where this class sets it true again.
	 */
	public boolean heroActive = true;
	public static Object soundLock;
	/**
	 * When false, the next update starts a camera pan toward the hero, switches to phase 30 and
	 * sets it true again, so one request starts one pan.
	 */
	public static boolean heroIdle;
	private Image equipIntroImage;
	private Image skillSheetImage;
	private Image heroSheetImage;
	private Image heroSheetLarge;
	private Image outcomeImage;
	public Image magicTowerAlt;
	public Image magicTowerAlt2;
	public Image archerTowerAlt;
	public Image iceTowerAlt;
	public Image iceTowerAlt2;
	public Image cannonTowerAlt;
	public Image magicTowerAlt3;
	public Image cannonTowerAlt2;
	public Image cannonTowerAlt3;
	public Image cannonTowerAlt4;
	public Image cannonTowerAlt5;
	public Image iceTowerAlt3;
	public Image iceTowerAlt4;
	public Image iceTowerAlt5;
	/**
	 * Obtained in loadImages. captureState is called at the end of loadImages and at each half
	 * change, and restoreGame calls loadFromDatabase.
	 */
	public GameSaver gameManager;
	public Image levelImage;// 关卡数.
	/**
	 * Pan bounds recorded by run. Setting running to false makes a pan loop stop at its next step.
	 */
	public int viewStartX;
	public int viewEndX;
	public boolean running = true;

	static {
		int[] spareFrames = { 8, 9, 10, 11 };
		// Runs once per class load, so these arrays and the hero, fog and enemy defaults are
		// shared by every BattleScreen instance. Changes made at run time carry over between
		// instances.
		heroDeathFrames = new int[] { 12, 12, 12, 13, 13, 13, 14, 14, 14, 15, 15, 15 };
		deathFrames = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		soldierFramesQuad = new int[] { 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7 };
		menuFrames = new int[] { 4, 4, 5, 5, 6, 6, 7, 7 };
		menuFramesQuad = new int[] { 4, 5, 6, 7 };
		frameSetEight = new int[] { 8, 8, 8, 9, 9, 9, 10, 10, 10, 11, 11, 11 };
		frameSetZeroTwentyOne = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2 };
		frameSetThree = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		frameSetAlt = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		frameSetNine = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2 };
		frameSetTwelve = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		frameSetV = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		frameSetW = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		frameSetX = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
		heroDead = false;
		fogActive = false;
		enemies = new Soldier[25];
		heroIdle = true;
	}

	public BattleScreen(MIDlet midlet, GameView canvas) {
		// Only wires up the helpers and replaces the shared effects Vector and the three lock
		// objects. No image is loaded here, so loadImages or restoreGame must run before update or
		// paint.
		this.canvas = canvas;
		this.scheduler = new SkillController(this);
		this.inputHandler = new InputHandler(this);
		BattleScreen.effects = new Vector();
		BattleScreen.gameLock = new Object();
		BattleScreen.soundLock = new Object();
		BattleScreen.pauseLock = new Object();
		System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}

	/**
	 * Advances the level state machine in a fixed order: game over, level start, first-half end,
	 * level-8 hero entry, second-half end, hero pan request, then the frame tick. Later blocks see
	 * changes made by earlier ones in the same call. The end of a second half sets startNewLevel,
	 * but the start block already ran, so the new level loads on the next call.
	 */
	public final void update() {
		// gameOver is acted on first. It pauses the view, cancels the shared skill timer and picks
		// phase 25 when lifePool.current is 0 or below, and phase 24 otherwise.
		if (gameOver) {
			GameView.paused = true;
			if (lifePool.current <= 0) {
				System.out.println("你输了");
				SkillController.timer.cancel();
				GameState.phase = 25;
			} else {
				System.out.println("你赢了");
				SkillController.timer.cancel();
				GameState.phase = 24;
			}
		}
		// A life-pool value below zero sets gameOver here. The next update acts on it and chooses
		// phase 25, since the value is also at or below 0.
		if (lifePool.current < 0)
			gameOver = true;
		// clearSoldiers runs before setSoldierRange(false), so it removes soldiers from the range
		// of the half that just ended. The new level's soldiers are then built, the hero is reset,
		// and the first-half range 0..preKills[level] is set.
		if (this.startNewLevel) {
			clearSoldiers();
			rewardPending = false;
			this.startNewLevel = false;
			System.out.println("*******************begin to count********");
			// A new CountdownThread starts for every level. After this assignment the previous one
			// is no longer referenced by this class.
			this.countdown = new CountdownThread(this);
			this.countdown.start();
			System.out.println("***********************end counting****************");
			loadSoldiers(level);
			loadHero(level);

			preKills[0] = 0;
			this.roundActive = true;
			setSoldierRange(false);

			// Level 8 starts with its hero alive. The other levels clear heroDead when their
			// second half begins.
			if (level == 8) {
				heroDead = false;
			}
		}

		// The first half ends when the kill counter reaches the first-half size: on level 1 the
		// fifth kill makes preKills[0] equal preKills[1] = 5. Level 8 is excluded because
		// preKills[8] is 0 and would match at once.
		if (preKills[0] == preKills[level] && level != 8) {
			// The save is taken before clearSoldiers, so it records the field as it was when the
			// half ended.
			gameManager.captureState();
			System.out.println("存档*********进入下半关，英雄出场");
			clearSoldiers();

			killCounts[level] = 0;

			// The range is switched first so that later kills count in afterKills[0]. The loop
			// then re-arms and shows the second-half soldiers, indices 5–14 on level 1.
			setSoldierRange(true);
			for (int soldierIndex = preKills[level]; soldierIndex < soldierTotal[level]; soldierIndex++) {
				if (enemies[soldierIndex] != null) {
					soldierDone[soldierIndex] = false;
					soldierSpawned[soldierIndex] = false;
					enemies[soldierIndex].setVisible(true);
				}
			}
			heroDead = false;
			setHeroIdleFrames();
			hero.setVisible(true);
			// Index 1 keeps the hero below frameSprite (index 0) and above the field sprites
			// appended after it.
			mainLayer.insert(hero, 1);
			// GameState.screenWidth is the target x of the pan in run, so the camera slides from
			// cameraX to 240. Starting from 0 that takes 241 steps of 10 ms.
			GameState.screenWidth = 240;

			this.worker = new Thread(this);
			this.worker.start();

			// Placement previews are hidden when the half starts during placement, because phase
			// 19 does not draw them.
			if (GameState.phase == 18) {
				this.archerTower.setVisible(false);
				this.magicTower.setVisible(false);
				this.iceTower.setVisible(false);
				this.cannonTower.setVisible(false);
			}
			GameState.phase = 19;
			System.out.println(GameState.phase);
			afterKills[0] = 0;
			afterHalf = true;
			roundActive = false;
			// Resetting preKills[0] to 0 keeps this branch from firing again, since
			// preKills[level] is 5 or more for levels 1–7.
			preKills[0] = 0;
			System.out.println("后半关初始化完成. ");
		} else if (level == 8 && rewardPending && preKills[0] == preKills[level]) {
			gameManager.captureState();
			System.out.println("存档*********进入下半关，英雄出场");

			killCounts[level] = 0;

			heroDead = false;
			setHeroIdleFrames();
			hero.setVisible(true);
			mainLayer.insert(hero, 1);
			GameState.screenWidth = 240;

			this.worker = new Thread(this);
			this.worker.start();

			if (GameState.phase == 18) {
				this.archerTower.setVisible(false);
				this.magicTower.setVisible(false);
				this.iceTower.setVisible(false);
				this.cannonTower.setVisible(false);
			}
			GameState.phase = 19;
			System.out.println(GameState.phase);

			afterKills[0] = 0;
			afterHalf = true;
			roundActive = false;
			// Raising preKills[0] to 1 makes it differ from preKills[8] = 0, so this branch runs
			// only once. afterKills[0] and afterKills[8] are both 0, and kills still go to
			// preKills[0] under the first-half range, so the end check below waits on heroDead.
			preKills[0]++;
			afterKills[8] = 0;
			System.out.println("后半关初始化完成. ");
		}
		// The level ends when the second-half kill target is met and the hero is dead. On level 1
		// that means 10 kills after the halfway point.
		if (afterKills[0] == afterKills[level] && heroDead) {
			gameManager.captureState();
			System.out.println("************后半天结束. 存档内存*********");
			clearSoldiers();
			preKills[0] = 0;

			heroDead = false;

			this.startNewLevel = true;

			afterHalf = false;

			// Dropped so that loadHero loads the next level's intro image on the next update.
			heroIntroImage = null;

			// Level 8 is the last one: it sets gameOver, and the next update picks phase 24 or 25
			// from lifePool.current. Other levels advance, and startNewLevel makes the next
			// update load the new level.
			if (level == 8) {
				gameOver = true;
			} else {
				level++;
			}

			// Runs after the level change, so it clears the flags up to the next level's soldier
			// count. On level 8, soldierTotal[8] is 0 and the loop does nothing.
			for (int soldierIndex = 0; soldierIndex < soldierTotal[level]; soldierIndex++) {
				soldierSpawned[soldierIndex] = false;
			}
			afterKills[0] = 0;
		}
		// heroIdle false asks for a pan toward the hero. The target is hero.getX() - 100, so a
		// hero at x 360 pans to 260. Clearing heroActive keeps scheduler.update from running
		// afterwards.
		if (!heroIdle) {
			if (GameState.phase == 18) {
				this.archerTower.setVisible(false);
				this.magicTower.setVisible(false);
				this.iceTower.setVisible(false);
				this.cannonTower.setVisible(false);
			}
			if (this.hero != null) {
				setHeroIdleFrames();
				this.heroActive = false;
				GameState.phase = 30;
				GameState.screenWidth = this.hero.getX() - 100;

				this.worker = new Thread(this);
				this.worker.start();
			}
			// Set back at once so that each request starts only one pan. Because of the null
			// check, a request made while there is no hero is also used up.
			heroIdle = true;
		}
		// Otherwise only the hero sprite advances its frame, and the field logic in scheduler
		// pauses.
		if (this.roundActive && this.heroActive) {
			this.scheduler.update();
		} else if (hero != null) {
			hero.nextFrame();
		} else {
			System.out.println("*******hero is null ");
		}
	}

	/**
	 * Moves mainLayer's 240×320 view one pixel every 10 ms, from cameraX to GameState.screenWidth
	 * inclusive, in whichever direction is needed; going from 300 to 260 takes 41 windows. An
	 * interrupt is only printed and the pan continues. Setting running to false ends the pan
	 * early.
	 */
	public final void run() {
		System.out.println("镜头开始移动");
		this.viewStartX = this.cameraX;
		this.viewEndX = this.cursorRow;
		System.out.println("xVew!!!!!!!!!!!!!!!!!!!" + cameraX);
		if (cameraX > GameState.screenWidth) {
			for (int x = cameraX; x >= GameState.screenWidth; x--) {
				mainLayer.setViewWindow(x, 0, 240, 320);
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				if (!this.running) {
					System.out.println("程序退出，中断镜头移动线程");
					break;
				}
			}
		} else {
			for (int x = cameraX; x <= GameState.screenWidth; x++) {
				mainLayer.setViewWindow(x, 0, 240, 320);

				try {
					Thread.sleep(10);
				} catch (InterruptedException ex2) {
					ex2.printStackTrace();
				}
				if (!this.running) {
					System.out.println("程序退出，中断镜头移动线程");
					break;
				}
			}
		}
		System.out.println("镜头结束移动");
	}

	/**
	 * Loading bar. It draws background, then a full-height strip of tiaoBackground x pixels wide
	 * for x = start, start+width and so on, flushing after each step so the bar shows during
	 * loadImages. drawTiles(10, 50, 1) makes 40 frames. It draws straight to canvas.graphics and
	 * needs both images, which loadImages sets before its calls and nulls after the last one.
	 */
	private void drawTiles(int start, int end, int width) {
		this.canvas.graphics.drawImage(this.background, 0, 0, 0);

		for (int x = start; x < end; x += width) {
			this.canvas.graphics.drawRegion(this.tiaoBackground, 0, 0, x, 320, 0, 0, 0, 0);
			this.canvas.flushGraphics();
		}
	}

	/**
	 * Resets every counter, table and flag to the level-1 start and rebuilds both layer managers.
	 * It appends sprites that loadImages created, so it must run after them.
	 */
	private void initGame() {
		System.out.println("begining****initing*****");

		GameState.invincible = false;
		// 76800 is 240 × 320, one int per pixel, all set to the same value. With alpha processing
		// on, the result is a full-screen image that the menu and outcome phases draw over the
		// field.
		final int[] num = new int[76800];
		for (int index = 0; index < 76800; ++index) {
			num[index] = -1275068416;
		}
		this.overlayImage = Image.createRGBImage(num, 240, 320, true);

		// 初始化所有军队数目,存活状态,击杀情况
		System.out.println("begin***inting***number");
		// First-half sizes. Slot 0 is the live counter, and level 8 has no first half.
		preKills[0] = 0;
		preKills[1] = 5;
		preKills[2] = 6;
		preKills[3] = 7;
		preKills[4] = 7;
		preKills[5] = 7;
		preKills[6] = 7;
		preKills[7] = 7;
		preKills[8] = 0;

		// Second-half kill targets. Each one plus the matching preKills entry equals soldierTotal,
		// e.g. level 5: 7 + 18 = 25. Level 8's target of 1 is set to 0 when its hero enters.
		afterKills[0] = 0;
		afterKills[1] = 10;
		afterKills[2] = 12;
		afterKills[3] = 14;
		afterKills[4] = 16;
		afterKills[5] = 18;
		afterKills[6] = 18;
		afterKills[7] = 18;
		afterKills[8] = 1;

		// Number of soldiers loadSoldiers builds for each level. 25, the largest, matches the size
		// of enemies.
		soldierTotal[1] = 15;
		soldierTotal[2] = 18;
		soldierTotal[3] = 21;
		soldierTotal[4] = 23;
		soldierTotal[5] = 25;
		soldierTotal[6] = 25;
		soldierTotal[7] = 25;
		soldierTotal[8] = 0;

		// Per-level values that drawTimer shows in the top bar.
		this.killCounts[1] = 15;
		this.killCounts[2] = 25;
		this.killCounts[3] = 30;
		this.killCounts[4] = 35;
		this.killCounts[5] = 40;
		this.killCounts[6] = 45;
		this.killCounts[7] = 45;
		this.killCounts[8] = 40;

		// restoreGame divides these by 80 to get timer periods. It uses the pairs (0,5), (1,6),
		// (2,7) and (3,8), taking the second index when a tower holds item 5.
		this.towerCosts[0] = 80000;
		this.towerCosts[1] = 120000;
		this.towerCosts[2] = 60000;
		this.towerCosts[3] = 100000;
		this.towerCosts[4] = 160000;
		this.towerCosts[5] = 60000;
		this.towerCosts[6] = 90000;
		this.towerCosts[7] = 40000;
		this.towerCosts[8] = 70000;
		this.towerCosts[9] = 120000;
		System.out.println("ending***inting***number");

		level = 1;
		this.cameraX = 0;
		this.selectedIndex = 0;
		this.layerOffsetY = 20;
		this.cursorCol = 0;
		this.cursorRow = 0;
		this.buildSlot = 0;
		this.skillMode = 0;

		this.cellWidth = 40;
		this.cellHeight = 40;

		this.lifePoolCol = 0;
		this.lifePoolRow = 0;

		// LifePool(1) and 853 gold are the starting stock of a new game.
		lifePool = new LifePool(1);
		gold = 853;
		// 初始化状态
		hintCode = 0;

		rewardPending = false;

		gameOver = false;
		this.afterHalf = false;
		// startNewLevel set to true makes the first update load level 1.
		this.startNewLevel = true;
		this.roundActive = true;

		this.heroActive = true;

		heroIdle = true;

		this.viewEndX = 0;

		this.viewStartX = 0;

		this.running = true;

		// Order matters here: index 0 is drawn on top, so frameSprite covers the previews, the
		// previews cover the hero cursor, and all of them sit above backgroundSprite.
		BattleScreen.mainLayer = new LayerManager();
		BattleScreen.mainLayer.append(frameSprite);
		BattleScreen.mainLayer.append(archerTower);
		BattleScreen.mainLayer.append(magicTower);
		BattleScreen.mainLayer.append(iceTower);
		BattleScreen.mainLayer.append(cannonTower);
		BattleScreen.mainLayer.append(heroCursor);
		BattleScreen.mainLayer.append(backgroundSprite);
		BattleScreen.mainLayer.setViewWindow(this.cameraX, 0, 240, 320);

		this.backLayer = new LayerManager();
		this.backLayer.append(this.selectSprite);
		this.backLayer.append(this.menuTowers[0]);
		this.backLayer.append(this.menuTowers[1]);
		this.backLayer.append(this.menuTowers[2]);
		this.backLayer.append(this.menuTowers[3]);
		this.backLayer.append(this.chooseSprite);
		this.backLayer.setViewWindow(0, 0, 240, 320);
		// selectSprite sits over the first icon. Paint phase 17 changes its frame to show a
		// tower's skill step.
		this.selectSprite.setPosition(3, 1);
		this.menuTowers[0].setPosition(3, 1);
		this.menuTowers[1].setPosition(43, 1);
		this.menuTowers[2].setPosition(85, 0);
		this.menuTowers[3].setPosition(123, 1);

		// Clears all 36 cells: no tower code, no sprite, level 1, and marked free.
		for (int row = 0; row < 6; ++row) {
			for (int col = 0; col < 6; ++col) {
				BattleScreen.towerGrid[row][col] = 0;
				this.towerLevel[row][col] = 1;
				BattleScreen.towers[row][col] = null;
				this.cellFree[row][col] = true;
			}
		}
		System.out.println("ending****initing*****");
	}

	/**
	 * Loads the shared intro background and the page at resourcePath only if each is absent, then
	 * sets GameState.debugMode, which drawIntro checks before calling here. A different page
	 * therefore appears only after clearIntro empties both and clears the flag. A load failure is
	 * printed and leaves that field null.
	 */
	private void loadIntroImages(final String resourcePath) {
		if (this.introBackground == null) {
			try {
				this.introBackground = Image.createImage("/introduce_yuangushouhuzhe.jpg");
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
		if (this.introText == null) {
			try {
				this.introText = Image.createImage(resourcePath);
			} catch (final IOException ex2) {
				ex2.printStackTrace();
			}
		}
		GameState.debugMode = true;
	}

	/**
	 * Releases both intro images and clears GameState.debugMode, so drawIntro loads again on its
	 * next call.
	 */
	public final void clearIntro() {
		this.introText = null;
		this.introBackground = null;
		GameState.debugMode = false;
	}

	/**
	 * Same caching scheme as loadIntroImages, keyed on GameState.skillIntroLoaded. skillSheetImage
	 * is a strip of 215-pixel-wide pages that drawIntro slices.
	 */
	private void loadSkillIntro() {
		if (this.skillIntroImage == null) {
			try {
				this.skillIntroImage = Image.createImage("/introduce_skill.jpg");
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
		if (this.skillSheetImage == null) {
			this.skillSheetImage = this.loadImageFromResource("introduce_towerskill", 0);
		}
		GameState.skillIntroLoaded = true;
	}

	/**
	 * Releases the skill images and clears the flag, so the next skill page reloads them.
	 */
	public final void clearSkillIntro() {
		this.skillSheetImage = null;
		this.skillIntroImage = null;
		GameState.skillIntroLoaded = false;
	}

	/**
	 * Drops the life-pool images and clears the flag, so the next paint in phase 20 reloads them.
	 */
	public final void clearLifePoolImages() {
		this.lifePoolBackground = null;
		this.equipIntroImage = null;
		GameState.lifePoolImagesLoaded = false;
	}

	public final void clearMenuImages() {
		this.menuImage = null;
		this.menuItemImageZ = null;
		this.menuItemImageX = null;
		this.menuItemImageY = null;
		this.exitMenuImage = null;
		this.exitImage = null;
		GameState.menuImagesLoaded = false;
	}

	/**
	 * Nulls all 25 slots, then builds soldierTotal[level] enemies that share one image read from
	 * the "soldier" resource by byte offset and length. Each one is given the level, its stats,
	 * and is hidden. Levels 3, 5 and 7 build RangedMinion and also read a bomb image; level 8
	 * builds none and drops the bomb image. Both halves are then placed on rows.
	 */
	private void loadSoldiers(final int level) {
		System.out.println("inting***soldier");
		for (int i = 0; i < BattleScreen.enemies.length; i++) {
			BattleScreen.enemies[i] = null;
		}
		switch (level) {
		case 1: {
			// Level 1 also loads lightningImage; no other case touches it.
			BattleScreen.lightningImage = GameState.loadImage("/xixueguanghuan.png");
			final Image soldiersImage = this.loadImageRange("soldier", 4750, 2706);

			for (int i = 0; i < BattleScreen.soldierTotal[1]; ++i) {
				BattleScreen.enemies[i] = new Minion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 1;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			break;
		}
		case 2: {
			final Image soldiersImage = this.loadImageRange("soldier", 7460, 3113);
			for (int i = 0; i < BattleScreen.soldierTotal[2]; ++i) {
				BattleScreen.enemies[i] = new Minion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 2;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			break;
		}
		case 3: {
			final Image soldiersImage = this.loadImageRange("soldier", 16449, 3500);
			for (int i = 0; i < BattleScreen.soldierTotal[3]; ++i) {
				BattleScreen.enemies[i] = new RangedMinion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 3;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			BattleScreen.bombImage = this.loadImageRange("bomb", 21655, 1185);
			break;
		}
		case 4: {
			final Image soldiersImage = this.loadImageRange("soldier", 0, 2088);
			for (int i = 0; i < BattleScreen.soldierTotal[4]; ++i) {
				BattleScreen.enemies[i] = new Minion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 4;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			break;
		}
		case 5: {
			final Image soldiersImage = this.loadImageRange("soldier", 10577, 2940);
			for (int i = 0; i < BattleScreen.soldierTotal[5]; ++i) {
				BattleScreen.enemies[i] = new RangedMinion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 5;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			BattleScreen.bombImage = null;
			BattleScreen.bombImage = this.loadImageRange("bomb", 21039, 612);
			break;
		}
		case 6: {
			final Image soldiersImage = this.loadImageRange("soldier", 2092, 2654);
			for (int i = 0; i < BattleScreen.soldierTotal[6]; ++i) {
				BattleScreen.enemies[i] = new Minion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 6;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			break;
		}
		case 7: {
			final Image soldiersImage = this.loadImageRange("soldier", 13521, 2924);
			for (int i = 0; i < BattleScreen.soldierTotal[7]; ++i) {
				BattleScreen.enemies[i] = new RangedMinion(soldiersImage, 50, 40);
				BattleScreen.enemies[i].level = 7;
				BattleScreen.enemies[i].applyLevelStats();
				BattleScreen.enemies[i].setVisible(false);
				this.soldierDone[i] = false;
			}
			BattleScreen.bombImage = null;
			BattleScreen.bombImage = this.loadImageRange("bomb", 20510, 525);
			break;
		}
		case 8: {
			BattleScreen.bombImage = null;
			break;
		}
		}
		// placeSoldiers reads BattleScreen.level, not this method's parameter, so the placed
		// ranges belong to the current level.
		this.placeSoldiers(false);
		this.placeSoldiers(true);
		System.out.println("ending*initing**soldier");
	}

	/**
	 * The hero is created on the first call. On later calls it is reset and, for levels 2–8, given
	 * that level's image. Level 8 uses 80×60 frames instead of 55×40. The matching intro image is
	 * reloaded on every call, and at the end the hero is placed hidden at x 360 on a random row
	 * from 0 to 4.
	 */
	private void loadHero(final int level) {
		System.out.println("inting***hero");
		if (this.hero != null) {
			this.hero.resetToIdle();
		}
		switch (level) {
		case 1: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 31539, 5151), 55, 40, this);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 29007, 6926);
			// The shadow is created once, and only the level-1 case inserts it into mainLayer at
			// index 1; it starts hidden.
			if (this.hero.shadowSprite == null) {
				this.hero.initShadow();
			}
			BattleScreen.mainLayer.insert(this.hero.shadowSprite, 1);
			this.hero.shadowSprite.setVisible(false);
			this.hero.level = 1;
			break;
		}
		case 2: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 3582, 5815), 55, 40, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 3582, 5815), 55, 40);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 5795, 6450);
			this.hero.level = 2;
			break;
		}
		case 3: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 9401, 5033), 55, 40, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 9401, 5033), 55, 40);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 12249, 6218);
			this.hero.level = 3;
			break;
		}
		case 4: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 0, 3578), 55, 40, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 0, 3578), 55, 40);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 0, 5791);
			this.hero.level = 4;
			break;
		}
		case 5: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 36694, 4469), 55, 40, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 36694, 4469), 55, 40);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 35937, 6274);
			this.hero.level = 5;
			break;
		}
		case 6: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 41167, 23018), 55, 40, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 41167, 23018), 55, 40);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 42215, 6109);
			this.hero.level = 6;
			break;
		}
		case 7: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 14438, 4400), 55, 40, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 14438, 4400), 55, 40);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 18471, 5836);
			this.hero.level = 7;
			break;
		}
		case 8: {
			if (this.hero == null) {
				this.hero = new Hero(this.loadImageRange("hero", 18842, 12693), 80, 60, this);
			} else {
				this.hero.setImage(this.loadImageRange("hero", 18842, 12693), 80, 60);
			}
			if (this.heroIntroImage != null) {
				this.heroIntroImage = null;
			}
			this.heroIntroImage = this.loadImageRange("herointroduce", 24311, 4692);
			this.hero.level = 8;
			break;
		}
		}
		this.hero.applyLevelStats();
		this.hero.setVisible(false);
		// nextInt() % 5 lies in -4..4 and Math.abs folds it to 0..4. With 40-pixel cells the
		// hero's y is therefore one of 0, 40, 80, 120 or 160.
		int rndRow = Math.abs(this.random.nextInt() % 5);
		this.hero.setPosition(360, rndRow * this.cellHeight);
		System.out.println("ending***inting***hero");
	}

	/**
	 * All key handling lives in InputHandler. An IOException from it is printed and the key is
	 * dropped.
	 */
	public final void keyPressed(final int keycode) {
		try {
			this.inputHandler.handleKey(keycode);
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each phase repaints the screen. Most draw mainLayer at y 20, backLayer at y 260, the top bar
	 * with gold and counters, and two 81×15 slices of coinIcon at the bottom corners, chosen by
	 * source x (0, 81, 162, 243, 324 or 405). Anchor 36 is bottom-left, 24 top-right, 40
	 * bottom-right and 20 top-left.
	 */
	public final void paint(final Graphics g) {
		switch (GameState.phase) {
		case 16: {
			this.frameSprite.setVisible(true);
			this.backgroundSprite.setVisible(true);
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			this.frameSprite.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.setColor(255, 255, 255);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 0, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 243, 0, 81, 15, 0, 155, 320, 36);
			this.drawTimer(g);
			this.drawGoldLabel(g);
			Graphics g2 = g;
			BattleScreen b = this;
			// Tower health is drawn green at 100 or more, red from 1 to 99, and not at all at 0 or
			// below. The cursorCol < 6 test comes before the towerGrid index.
			if (b.cursorCol < 6 && BattleScreen.towerGrid[b.cursorCol][b.cursorRow] != 0) {

				if (BattleScreen.towers[b.cursorCol][b.cursorRow].health >= 100) {
					g2.setColor(34, 115, 28);
					g2.drawString("塔生命值:", 240, 265, 24);
					g2.drawString(
							String.valueOf(BattleScreen.towers[b.cursorCol][b.cursorRow].health), 240, 305, 40);
				} else if (BattleScreen.towers[b.cursorCol][b.cursorRow].health > 0) {
					g2.setColor(255, 0, 0);
					g2.drawString("塔生命值:", 240, 265, 24);
					g2.drawString(
							String.valueOf(BattleScreen.towers[b.cursorCol][b.cursorRow].health), 240, 305, 40);
				}
			}
			Graphics g3 = g;
			BattleScreen b1 = this;
			// The conditions are ordered so that towerGrid is indexed only when afterHalf is true
			// and cursorCol is 5 or less. The hero's health is shown during the second half when
			// the cursor is off the grid or on an empty cell.
			if ((b1.cursorCol > 5 && b1.afterHalf) || (b1.afterHalf == true && BattleScreen.towerGrid[b1.cursorCol][b1.cursorRow] == 0)) {
				if (b1.hero != null && !BattleScreen.heroDead) {
					if (b1.hero.health >= 100) {
						g3.setColor(34, 115, 28);
						g3.drawString("敌方英雄:", 240, 265, 24);
						g3.drawString(
								String.valueOf(b1.hero.health), 240, 305, 40);
					} else if (b1.hero.health > 0) {
						g3.setColor(255, 0, 0);
						g3.drawString("敌方英雄:", 240, 265, 24);
						g3.drawString(
								String.valueOf(b1.hero.health), 240, 305, 40);
					}
				}
			}
			break;
		}
		case 17: {
			this.backgroundSprite.setVisible(true);
			this.frameSprite.setVisible(false);
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			BattleScreen b = this;
			// While the tower under the cursor is cooling its skill, selectSprite shows that
			// tower's skillStep frame. The null test keeps an empty cell from being dereferenced.
			if (b.skillMode != 0 && BattleScreen.towers[b.cursorCol][b.cursorRow] != null
					&& BattleScreen.towers[b.cursorCol][b.cursorRow].skillCooling) {
				b.selectSprite.setVisible(true);
				b.selectSprite.setFrame(BattleScreen.towers[b.cursorCol][b.cursorRow].skillStep);
			}
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawTimer(g);
			this.drawGoldLabel(g);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 162, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			g.setColor(255, 0, 0);
			// Build-menu body: skillMode picks the tower line and buildSlot picks the item. Prices
			// are drawn from literals through drawDigitsLow, so they do not follow towerCosts or
			// any amount charged for a build.
			switch (this.skillMode) {
			case 0: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("人族箭塔", 120, 256, 36);
					this.drawDigitsLow(100);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("人族魔法塔", 120, 256, 36);
					this.drawDigitsLow(80);
					break;
				}
				case 2: {
					this.menuTowers[2].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("暗夜守护者", 120, 256, 36);
					this.drawDigitsLow(150);
					break;
				}
				case 3: {
					this.menuTowers[3].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("暗夜奇迹古树", 120, 256, 36);
					this.drawDigitsLow(120);
					break;
				}
				}
				break;
			}
			case 53: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("人族炮塔", 120, 256, 36);
					this.drawDigitsLow(250);
					break;
				}
				}
				break;
			}
			case 54: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("人族高级箭塔", 120, 256, 36);
					this.drawDigitsLow(600);
					break;
				}
				}
				break;
			}
			case 55: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：加甲", 120, 256, 36);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("英雄船长", 120, 256, 36);
					g.drawString("扣钱:", 240, 265, 24);
					this.drawDigitsLow(1500);
					break;
				}
				}
				break;
			}
			case 56: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：溅射", 120, 256, 36);
					break;
				}
				case 1: {
					// Slots 1–3 of a skill mode show the item held in the tower's item1–item3, and
					// an item of -1 shows nothing. These read towers at the cursor directly, so
					// the cursor must be on a built tower in these modes.
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item1);
					break;
				}
				case 2: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item2);
					break;
				}
				case 3: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item3);
					break;
				}
				}
				// The scheduler draws cooldown overlays in each skill mode that has item slots
				// (56, 60, 62, 66 and 70).
				this.scheduler.paintCooldowns(g);
				break;
			}
			case 57: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("人族高级魔法塔", 120, 256, 36);
					this.drawDigitsLow(200);
					break;
				}
				}
				break;
			}
			case 58: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("火塔", 120, 256, 36);
					this.drawDigitsLow(450);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("冰塔", 120, 256, 36);
					this.drawDigitsLow(450);
					break;
				}
				}
				break;
			}
			case 59: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：对冰三倍伤害", 120, 256, 36);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("英雄炎魔", 120, 256, 36);
					g.drawString("扣钱:", 240, 265, 24);
					this.drawDigitsLow(1200);
					break;
				}
				}
				break;
			}
			case 60: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能:天火，对单体造成大量伤害", 120, 256, 36);
					break;
				}
				case 1: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item1);
					break;
				}
				case 2: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item2);
					break;
				}
				case 3: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item3);
					break;
				}
				}
				this.scheduler.paintCooldowns(g);
				break;
			}
			case 61: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：对火造成双倍伤害", 120, 256, 36);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("英雄冰女", 120, 256, 36);
					g.drawString("扣钱:", 240, 265, 24);
					this.drawDigitsLow(1200);
					break;
				}
				}
				break;
			}
			case 62: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：冰冻5秒，英雄3秒", 120, 256, 36);
					break;
				}
				case 1: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item1);
					break;
				}
				case 2: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item2);
					break;
				}
				case 3: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item3);
					break;
				}
				}
				this.scheduler.paintCooldowns(g);
				break;
			}
			case 63: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("暗夜战争古树", 120, 256, 36);
					this.drawDigitsLow(400);
					break;
				}
				}
				break;
			}
			case 64: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("暗夜生命之树", 120, 256, 36);
					this.drawDigitsLow(1000);
					break;
				}
				}
				break;
			}
			case 65: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：生命之力，加甲加血", 120, 256, 36);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("英雄恶魔猎手", 120, 256, 36);
					g.drawString("扣钱:", 240, 265, 24);
					this.drawDigitsLow(2500);
					break;
				}
				}
				break;
			}
			case 66: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：魔法抗性", 120, 256, 36);
					break;
				}
				case 1: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item1);
					break;
				}
				case 2: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item2);
					break;
				}
				case 3: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item3);
					break;
				}
				}
				this.scheduler.paintCooldowns(g);
				break;
			}
			case 67: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("暗夜知识古树", 120, 256, 36);
					this.drawDigitsLow(300);
					break;
				}
				}
				break;
			}
			case 68: {
				g.drawString("扣钱:", 240, 265, 24);
				switch (this.buildSlot) {
				case 0: {
					this.menuTowers[0].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("暗夜风之古树", 120, 256, 36);
					this.drawDigitsLow(800);
					break;
				}
				}
				break;
			}
			case 69: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：拉风拉风", 120, 256, 36);
					break;
				}
				case 1: {
					this.menuTowers[1].nextFrame();
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("英雄先知", 120, 256, 36);
					g.drawString("扣钱:", 240, 265, 24);
					this.drawDigitsLow(2000);
					break;
				}
				}
				break;
			}
			case 70: {
				switch (this.buildSlot) {
				case 0: {
					g.drawImage(this.buyButtonImage, 240, 256, 40);
					g.drawString("技能：缠绕", 120, 256, 36);
					break;
				}
				case 1: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item1);
					break;
				}
				case 2: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item2);
					break;
				}
				case 3: {
					this.drawSkillHint(g, BattleScreen.towers[this.cursorCol][this.cursorRow].item3);
					break;
				}
				}
				this.scheduler.paintCooldowns(g);
				break;
			}
			}
			// The hint and the red selection box are drawn after the mode switch, so they appear
			// on top.
			drawBuildHint(g, BattleScreen.hintCode);
			g.setColor(255, 0, 0);
			// Slots are 42 pixels apart, so slot 3 gives x 126.
			g.drawRect(this.buildSlot * 42, 260, 40, 40);
			break;
		}
		case 18: {
			this.frameSprite.setVisible(false);
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.setColor(255, 255, 255);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 0, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			this.drawGoldLabel(g);
			this.drawTimer(g);
			// The frame follows the cursor, and only the preview that matches buildSlot moves; the
			// other three keep their last position.
			this.frameSprite.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
			switch (this.buildSlot) {
			case 0: {
				this.archerTower.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
				break;
			}
			case 1: {
				this.magicTower.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
				break;
			}
			case 2: {
				this.iceTower.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
				break;
			}
			case 3: {
				this.cannonTower.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
				break;
			}
			}
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.setColor(243, 255, 7);
			// Five horizontal and five vertical 2-pixel lines split the 240-pixel square into
			// 40-pixel cells, shifted down by the 20-pixel top bar.
			for (int i = 1; i < 6; ++i) {
				g.fillRect(0, 20 + i * 40 - 1, 240, 2);
				g.fillRect(i * 40 - 1, 20, 2, 240);
			}
			g.setColor(255, 0, 0);
			// Cursor box: column 1, row 2 gives (39, 100).
			g.drawRect(this.cursorCol * 40 - 1, this.cursorRow * 40 + 20, 40, 40);
			break;
		}
		case 19: {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 0, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 405, 0, 81, 15, 0, 155, 320, 36);
			g.drawImage(this.heroIntroImage, 0, 305, 36);
			this.drawGoldLabel(g);
			// heroSheetImage has one 128×55 row per level, so level 3 reads from y 110. The row is
			// drawn with its top-left at (60, 245).
			g.drawRegion(this.heroSheetImage, 0, (BattleScreen.level - 1) * 55, 128, 55, 0, 60, 245, 0);
			this.drawTimer(g);
			break;
		}
		case 20: {
			// GameState.lifePoolImagesLoaded marks the life-pool images as loaded. clearLifePoolImages releases
			// them and clears the flag.
			if (!GameState.lifePoolImagesLoaded) {
				if (this.lifePoolBackground == null) {
					try {
						this.lifePoolBackground = Image.createImage("/lifepool.jpg");
					} catch (final IOException ex) {
						ex.printStackTrace();
					}
				}

				if (this.equipIntroImage == null) {
					this.equipIntroImage = this.loadImageFromResource("zhuangbeiIntroduce", 0);
				}

				GameState.lifePoolImagesLoaded = true;
			}
			this.heroCursor.setVisible(false);
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(this.lifePoolBackground, 0, 0, 0);
			this.drawGold();
			g.setColor(255, 255, 255);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 0, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			g.setColor(252, 255, 0);
			// Equipment cursor on a 43-pixel pitch starting at (71, 175); column 2, row 1 gives
			// (157, 218).
			g.drawRect(this.lifePoolCol * 43 + 71, this.lifePoolRow * 43 + 175, this.cellWidth, this.cellHeight);
			this.drawGoldLabel(g);
			this.drawTimer(g);
			drawBuildHint(g, BattleScreen.hintCode);
			// The cursor picks the matching 155×130 page of equipIntroImage: column 1, row 1 reads
			// from (155, 130) and draws it at (86, 30).
			g.drawRegion(this.equipIntroImage, this.lifePoolCol * 155, this.lifePoolRow * 130, 155, 130, 0, 86, 30, 0);
			if (BattleScreen.lifePool.current > 1000) {
				g.setColor(34, 115, 28);
			} else {
				g.setColor(255, 0, 0);
			}
			g.drawString(String.valueOf(BattleScreen.lifePool.current), 50, 303, 40);
			break;
		}
		case 21: {
			this.menuTowers[0].setVisible(false);
			this.menuTowers[1].setVisible(false);
			this.menuTowers[2].setVisible(false);
			this.menuTowers[3].setVisible(false);
			this.frameSprite.setVisible(true);
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			// heroCursor and frameSprite both follow the grid cursor in this phase.
			this.heroCursor.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
			this.frameSprite.setPosition(this.cursorCol * this.cellWidth, this.cursorRow * this.cellHeight);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.setColor(255, 255, 255);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			this.drawTimer(g);
			this.drawGoldLabel(g);
			drawBuildHint(g, BattleScreen.hintCode);
			break;
		}
		// Intro page for the selected item, drawn over the field and the bottom strip.
		case 23: {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.setColor(255, 255, 255);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 0, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			this.drawGoldLabel(g);
			this.drawTimer(g);
			this.drawIntro(g);
			break;
		}
		// Win screen. The outcome image is loaded on first use and kept, then drawn over the field
		// and overlayImage.
		case 24: {
			if (this.outcomeImage == null) {
				try {
					this.outcomeImage = Image.createImage("/outcome.png");
				} catch (final IOException ex) {
					ex.printStackTrace();
				}
			}
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawGoldLabel(g);
			this.drawTimer(g);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			g.drawImage(this.overlayImage, 0, 0, 0);
			g.drawRegion(this.hudBarImage, 0, 0, 150, 15, 0, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawImage(this.outcomeImage, 15, 90, 0);
			g.setColor(233, 186, 50);
			g.drawString("胜利！", 100, 125, 0);
			break;
		}
		// Same layout as phase 24, with the failure text.
		case 25: {
			if (this.outcomeImage == null) {
				try {
					this.outcomeImage = Image.createImage("/outcome.png");
				} catch (final IOException ex) {
					ex.printStackTrace();
				}
			}
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawGoldLabel(g);
			this.drawTimer(g);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			g.drawImage(this.overlayImage, 0, 0, 0);
			g.drawRegion(this.hudBarImage, 0, 0, 150, 15, 0, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawImage(this.outcomeImage, 15, 90, 0);
			g.setColor(233, 186, 50);
			g.drawString("游戏失败！", 85, 125, 0);
			break;
		}
		case 26: {
			// GameState.menuImagesLoaded marks the menu images as loaded. clearMenuImages releases
			// them and clears the flag, so the next phase-26 paint loads them again.
			if (!GameState.menuImagesLoaded) {
				if (this.exitMenuImage == null) {
					try {
						this.exitMenuImage = Image.createImage("/menu_exit.jpg");
					} catch (final IOException ex) {
						ex.printStackTrace();
					}
				}
				try {
					// /gamemenu starts with a 4-byte big-endian size, which sizes one shared
					// buffer. After it come five images of fixed lengths, each after a skipped
					// 4-byte gap. The buffer must hold 14460 bytes, the largest entry. A read or
					// decode error is printed and leaves the remaining images null, and the flag
					// below is still set, so nothing reloads until clearMenuImages runs.
					final DataInputStream inputStream = new DataInputStream(this.getClass().getResourceAsStream("/gamemenu"));
					int b1 = inputStream.read() & 0xff;
					int b2 = inputStream.read() & 0xff;
					int b3 = inputStream.read() & 0xff;
					int b4 = inputStream.read() & 0xff;
					int bufferSize = b1 << 24 | b2 << 16 | b3 << 8 | b4;
					final byte[] imageBuffer = new byte[bufferSize];
					inputStream.readFully(imageBuffer, 0, 14460);
					this.menuImage = Image.createImage(imageBuffer, 0, 14460);
					inputStream.skip(4L);
					inputStream.readFully(imageBuffer, 0, 3404);
					this.menuItemImageY = Image.createImage(imageBuffer, 0, 3404);
					inputStream.skip(4L);
					inputStream.readFully(imageBuffer, 0, 14443);
					this.menuItemImageX = Image.createImage(imageBuffer, 0, 14443);
					inputStream.skip(4L);
					inputStream.readFully(imageBuffer, 0, 4553);
					this.exitImage = Image.createImage(imageBuffer, 0, 4553);
					inputStream.skip(4L);
					inputStream.readFully(imageBuffer, 0, 1926);
					this.menuItemImageZ = Image.createImage(imageBuffer, 0, 1926);
					inputStream.close();
					System.gc();
				} catch (final Exception ex2) {
					ex2.printStackTrace();
					System.gc();
				}
				GameState.menuImagesLoaded = true;
			}
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			switch (BattleScreen.pageState) {
			case 18: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				break;
			}
			case 20: {
				g.drawImage(this.lifePoolBackground, 0, 0, 0);
				break;
			}
			case 23: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				this.drawIntro(g);
				break;
			}
			default: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				break;
			}
			}
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawGoldLabel(g);
			this.drawTimer(g);
			g.drawImage(this.overlayImage, 0, 0, 0);
			g.drawImage(this.menuItemImageX, 28, 30, 0);
			g.drawImage(this.menuItemImageZ, 28, 62 + 25 * this.menuSel, 0);
			g.drawImage(this.menuItemImageY, 88, 67, 0);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			g.setColor(233, 186, 50);
			// The label drawn is 关 when canvas.musicOn is true and 开 otherwise.
			if (this.canvas.musicOn) {
				g.drawString("关", 140, 112, 0);
				break;
			}
			g.drawString("开", 140, 112, 0);
			break;
		}
		case 27: {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			switch (BattleScreen.pageState) {
			case 18: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				break;
			}
			case 20: {
				g.drawImage(this.lifePoolBackground, 0, 0, 0);
				break;
			}
			case 23: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				this.drawIntro(g);
				break;
			}
			default: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				break;
			}
			}
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.setColor(255, 255, 255);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			// Exit confirmation: exitImage drawn over the current background page.
			g.drawImage(this.exitImage, 54, 100, 0);
			this.drawGoldLabel(g);
			this.drawTimer(g);
			break;
		}
		case 28: {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			switch (BattleScreen.pageState) {
			case 18: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				break;
			}
			case 20: {
				g.drawImage(this.lifePoolBackground, 0, 0, 0);
				break;
			}
			default: {
				this.frameSprite.setVisible(false);
				BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
				this.backLayer.paint(g, 0, 260);
				break;
			}
			}
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawGoldLabel(g);
			this.drawTimer(g);
			g.drawImage(this.overlayImage, 0, 0, 0);
			// Full menuImage drawn over overlayImage, above the chosen background page.
			g.drawImage(this.menuImage, 28, 30, 0);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			break;
		}
		case 29: {
			// Draws only the exit image.
			g.drawImage(this.exitMenuImage, 0, 0, 0);
			break;
		}
		case 30: {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 0, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 405, 0, 81, 15, 0, 155, 320, 36);
			g.drawImage(this.heroIntroImage, 0, 305, 36);
			// Same as phase 19, but the level row comes from heroSheetLarge.
			g.drawRegion(this.heroSheetLarge, 0, (BattleScreen.level - 1) * 55, 128, 55, 0, 60, 245, 0);
			this.drawGoldLabel(g);
			this.drawTimer(g);
			break;
		}
		case 31: {
			if (this.skillIntroImage == null) {
				try {
					this.skillIntroImage = Image.createImage("/introduce_skill.jpg");
				} catch (final IOException ex) {
					ex.printStackTrace();
				}
			}
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawGoldLabel(g);
			this.drawTimer(g);
			g.drawImage(this.overlayImage, 0, 0, 0);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			// A negative GameState.score selects the first text, which includes a counter of score
			// + 3: -2 shows 1 and -1 shows 2. Otherwise the second text is shown.
			if (GameState.score < 0) {
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.setColor(233, 186, 50);
				g.drawString("开启所有关卡", 20, 55, 0);
				g.drawString("开启所有关卡。只需2元，", 20, 75, 0);
				g.drawString("发送短信秘籍2条", 20, 95, 0);
				g.drawString("(1元/条，不含通信费)", 20, 115, 0);
				g.drawString("即可终身永久开启使用，", 20, 135, 0);
				final int sendIndex = GameState.score + 3;
				g.drawString("当前发送第" + String.valueOf(sendIndex) + "条短信", 20, 155, 0);
				g.drawString("客服电话:0100-5550123", 20, 175, 0);
				// When ThreadLauncher.enabled is true, one more status line is added.
				if (ThreadLauncher.enabled) {
					g.drawString("正在发送短信中", 20, 195, 0);
				}
			} else {
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.setColor(233, 186, 50);
				g.drawString("成功验证", 20, 55, 0);
				g.drawString("请尽情享受游戏中的乐趣", 20, 85, 0);
				g.drawString("如有疑问，请拨打客服电话", 20, 105, 0);
				g.drawString("客服电话:0100-5550123", 20, 125, 0);
			}
			break;
		}
		// Same layout as phase 24, with its own message text.
		case 32: {
			if (this.outcomeImage == null) {
				try {
					this.outcomeImage = Image.createImage("/outcome.png");
				} catch (final IOException ex) {
					ex.printStackTrace();
				}
			}
			this.frameSprite.setVisible(false);
			BattleScreen.mainLayer.paint(g, 0, this.layerOffsetY);
			this.backLayer.paint(g, 0, 260);
			g.drawImage(this.topBarImage, 0, 0, 0);
			this.drawGold();
			this.drawGoldLabel(g);
			this.drawTimer(g);
			g.drawImage(this.hudBarImage, 0, 305, 20);
			g.drawRegion(this.coinIcon, 81, 0, 81, 15, 0, 155, 320, 36);
			g.drawImage(this.overlayImage, 0, 0, 0);
			g.drawRegion(this.hudBarImage, 0, 0, 150, 15, 0, 0, 305, 20);
			g.drawRegion(this.coinIcon, 324, 0, 81, 15, 0, 0, 320, 36);
			g.drawImage(this.outcomeImage, 15, 90, 0);
			g.setColor(233, 186, 50);
			g.drawString("开启关卡失败！", 60, 125, 0);
			break;
		}
		}
	}

	/**
	 * Searches rings of growing distance around an occupied cursor cell. In each ring it tests, in
	 * order, the cells at cursorRow + d, cursorRow - d, cursorCol + d and cursorCol - d, then four
	 * diagonals, each clamped to 0–5, and moves the cursor to the first empty one. Example: with
	 * (2, 2) taken and (2, 3) free, cursorRow becomes 3. After nine rings without a hit it stops
	 * and leaves the cursor unchanged.
	 */
	public final void findFreeCell() {
		int distance = 1;
		int searchCount = 0;
		while (BattleScreen.towerGrid[this.cursorCol][this.cursorRow] != 0) {
			System.out.println("次数是" + searchCount);

			int maxCol = this.cursorCol + distance;
			int minCol = this.cursorCol - distance;
			int maxRow = this.cursorRow - distance;
			int minRow = this.cursorRow + distance;

			// Clamping keeps the indices inside the grid. Near an edge, a ring can test the same
			// edge cell more than once.
			if (maxCol > 5) {
				maxCol = 5;
			}
			if (minCol < 0) {
				minCol = 0;
			}
			if (maxRow < 0) {
				maxRow = 0;
			}
			if (minRow > 5) {
				minRow = 5;
			}

			if (BattleScreen.towerGrid[this.cursorCol][minRow] == 0) {
				this.cursorRow = minRow;
				return;
			}
			if (BattleScreen.towerGrid[this.cursorCol][maxRow] == 0) {
				this.cursorRow = maxRow;
				return;
			}
			if (BattleScreen.towerGrid[maxCol][this.cursorRow] == 0) {
				this.cursorCol = maxCol;
				return;
			}
			if (BattleScreen.towerGrid[minCol][this.cursorRow] == 0) {
				this.cursorCol = minCol;
				return;
			}
			if (BattleScreen.towerGrid[maxCol][minRow] == 0) {
				this.cursorCol = maxCol;
				this.cursorRow = minRow;
				return;
			}
			if (BattleScreen.towerGrid[minCol][minRow] == 0) {
				this.cursorCol = minCol;
				this.cursorRow = minRow;
				return;
			}
			if (BattleScreen.towerGrid[maxCol][maxRow] == 0) {
				this.cursorCol = maxCol;
				this.cursorRow = maxRow;
				return;
			}
			if (BattleScreen.towerGrid[minCol][maxRow] == 0) {
				this.cursorCol = minCol;
				this.cursorRow = maxRow;
				return;
			}
			++distance;
			++searchCount;
			if (searchCount > 8) {
				System.out.println("次数太多");
				break;
			}
		}
	}

	/**
	 * Spreads one half's soldiers over the six rows as evenly as the random draws allow. rowCount
	 * is the cap per row, and it rises by one once every row reaches it. Rows 2 and 3 start at x
	 * 360, the others at x 440, and y is row*cellHeight. Each half is placed with fresh row
	 * counts, so 5 first-half soldiers land on 5 different rows.
	 */
	private void placeSoldiers(boolean newGint) {// 按敌人个数排列
		int[] rowFill = new int[6];
		int rowCount = 1;
		int foundFree = 0;
		for (int row = 0; row < 6; ++row) {
			rowFill[0] = 0;
		}
		int startIndex;
		int endIndex;
		// newGint true selects the second-half slice preKills[level]..soldierTotal[level]; false
		// selects the first-half slice starting at 0.
		if (newGint) {
			startIndex = BattleScreen.preKills[BattleScreen.level];
			endIndex = BattleScreen.soldierTotal[BattleScreen.level];
		} else {
			startIndex = 0;
			endIndex = BattleScreen.preKills[BattleScreen.level];
		}
		for (int i = startIndex; i < endIndex; i++) {
			if (BattleScreen.enemies[i] != null) {
				boolean placed = false;
				// Draws random rows until one is under the cap. When a draw hits a full row, the
				// scan below raises the cap only if all six rows are full, so a row under the cap
				// always exists for the next draws.
				while (!placed) {
					int targetRow = Math.abs(this.random.nextInt() % 6);
					if (rowFill[targetRow] < rowCount) {
						switch (targetRow) {
						case 0:
						case 1:
						case 4:
						case 5: {
							BattleScreen.enemies[i].setPosition(440, targetRow * this.cellHeight);
							break;
						}
						case 2:
						case 3: {
							BattleScreen.enemies[i].setPosition(360, targetRow * this.cellHeight);
							break;
						}
						}
						rowFill[targetRow] += 1;
						placed = true;
					} else {
						for (int r = 0; r < 6; r++) {
							if (rowFill[r] >= rowCount) {
								foundFree = 1;
							} else {
								foundFree = 0;
								break;
							}
						}
						if (foundFree == 1) {
							rowCount += 1;
							foundFree = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Switches the hero to the walk sequence; with no hero, only a log line is printed.
	 */
	public final void setHeroWalkFrames() {
		if (this.hero != null) {
			this.hero.setFrameSequence(BattleScreen.heroWalkFrames);
			return;
		}
		System.out.println("*******hero is null ");
	}

	private void setHeroIdleFrames() {
		if (this.hero != null) {
			this.hero.setFrameSequence(BattleScreen.heroFrames);
			return;
		}
		System.out.println("*******hero is null ");
	}

	/**
	 * gold gains amount, so a purchase passes a negative number. The method is synchronized on
	 * this instance.
	 */
	public final synchronized void payCost(final int amount) {
		BattleScreen.gold += amount;
		System.out.println("中国移动xxoo你,扣费成功,剩余" + BattleScreen.gold);
	}

	/**
	 * amount is the negative price, as the log printing -amount as the cost shows. With gold 853
	 * and amount -100, remaining is 753 and the result is true; amount -1000 gives -147 and false.
	 */
	public final synchronized boolean canAfford(final int amount) {
		int remaining = BattleScreen.gold + amount;
		System.out.println("当前玩家所有的金钱为：" + BattleScreen.gold);
		System.out.println("当前要建的这个塔钱是：" + (-amount));
		if (remaining >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Draws a non-negative price of up to five digits, right-aligned with bottom-right anchor 40
	 * at y 300. Digit d is the 8×8 cell at source x 8*d of digitFont. Leading zeros are skipped by
	 * the /n > 0 tests: 150 draws 1, 5 and 0 with right edges at 224, 232 and 240, and 0 draws a
	 * single 0.
	 */
	private void drawDigitsLow(final int money) {
		if (money / 10000 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 10000), 0, 8, 8, 0, 208, 300, 40);
			if (money / 1000 > 0) {
				this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 1000 % 10), 0, 8, 8, 0, 208 + 8, 300, 40);
			}
			if (money / 100 > 0) {
				this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 100 % 10), 0, 8, 8, 0, 208 + 16, 300, 40);
			}
			if (money / 10 > 0) {
				this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 10 % 10), 0, 8, 8, 0, 208 + 24, 300, 40);
			}
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (money % 10), 0, 8, 8, 0, 208 + 32, 300, 40);
			return;
		}
		if (money / 1000 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 1000), 0, 8, 8, 0, 208 + 8, 300, 40);
		}
		if (money / 100 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 100 % 10), 0, 8, 8, 0, 208 + 16, 300, 40);
		}
		if (money / 10 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (money / 10 % 10), 0, 8, 8, 0, 208 + 24, 300, 40);
		}
		this.canvas.graphics.drawRegion(this.digitFont, 8 * (money % 10), 0, 8, 8, 0, 208 + 32, 300, 40);
	}

	/**
	 * Same digit drawing for gold at the top left, with anchor 0 at y 6, but each decimal place
	 * has a fixed x: thousands 20, hundreds 28, tens 36, units 44. Once gold reaches 10000 every
	 * place moves one step right. 853 draws 8 at 28, 5 at 36 and 3 at 44.
	 */
	private void drawGold() {
		if (BattleScreen.gold / 10000 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 10000), 0, 8, 8, 0, 20, 6, 0);
			if (BattleScreen.gold / 1000 > 0) {
				this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 1000 % 10), 0, 8, 8, 0, 20 + 8,
						6, 0);
			}
			if (BattleScreen.gold / 100 > 0) {
				this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 100 % 10), 0, 8, 8, 0, 20 + 16,
						6, 0);
			}
			if (BattleScreen.gold / 10 > 0) {
				this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 10 % 10), 0, 8, 8, 0, 20 + 24, 6,
						0);
			}
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold % 10), 0, 8, 8, 0, 20 + 32, 6, 0);
			return;
		}
		if (BattleScreen.gold / 1000 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 1000), 0, 8, 8, 0, 20, 6, 0);
		}
		if (BattleScreen.gold / 100 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 100 % 10), 0, 8, 8, 0, 20 + 8, 6,
					0);
		}
		if (BattleScreen.gold / 10 > 0) {
			this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold / 10 % 10), 0, 8, 8, 0, 20 + 16, 6,
					0);
		}
		this.canvas.graphics.drawRegion(this.digitFont, 8 * (BattleScreen.gold % 10), 0, 8, 8, 0, 20 + 24, 6, 0);
	}

	public final boolean isBlocked() {
		// 格子被英雄或小兵占有
		if (this.hero != null && this.hero.state != 3) {
			final int heroCellRow = this.hero.getY();
			if (heroCellRow == this.cursorRow * this.cellHeight) {
				final int heroColDist = Math.abs(this.hero.getX() - this.cursorCol * this.cellWidth);
				if (heroColDist < this.cellWidth) {
					return true;
				}
			}
		}
		// The same test runs over every soldier slot of the level, both halves, skipping nulls and
		// state 3.
		for (int si = 0; si < BattleScreen.soldierTotal[BattleScreen.level]; ++si) {
			if (BattleScreen.enemies[si] != null && BattleScreen.enemies[si].state != 3) {
				final int soldierCellRow = BattleScreen.enemies[si].getY();
				if (soldierCellRow == this.cursorRow * this.cellHeight) {
					final int soldierColDist = Math.abs(BattleScreen.enemies[si].getX() - this.cursorCol * this.cellWidth);
					if (soldierColDist < this.cellWidth) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * true selects the second-half range preKills[level]..soldierTotal[level]; false selects the
	 * first-half range 0..preKills[level]. On level 1 that is 5–15 or 0–5.
	 */
	private void setSoldierRange(final boolean isLater) {
		if (isLater) {
			BattleScreen.soldierOffset = BattleScreen.preKills[BattleScreen.level];
			BattleScreen.soldierEnd = BattleScreen.soldierTotal[BattleScreen.level];
		} else {
			BattleScreen.soldierOffset = 0;
			BattleScreen.soldierEnd = BattleScreen.preKills[BattleScreen.level];
		}
	}

	/**
	 * cash is always added. updateType decides whether the kill also counts toward the current
	 * half, which soldierOffset identifies.
	 */
	public static void addReward(final int cash, final boolean updateType) {
		if (BattleScreen.soldierOffset == 0) {
			if (updateType) {
				BattleScreen.preKills[0]++;
			}
			BattleScreen.gold += cash;
		} else {
			if (updateType) {
				BattleScreen.afterKills[0]++;
			}
			BattleScreen.gold += cash;
		}
	}

	/**
	 * Counts one kill for the half that soldierOffset identifies, whatever updateType is.
	 */
	public static void countKill(final boolean updateType) {
		if (BattleScreen.soldierOffset == 0) {
			BattleScreen.preKills[0]++;
		} else {
			BattleScreen.afterKills[0]++;
		}
	}

	/**
	 * Effects are hidden and dropped first. Soldiers of the current half are then removed from
	 * mainLayer and their slots set to null. Every built tower is switched to the deathFrames
	 * sequence in state 1.
	 */
	private void clearSoldiers() {
		for (int i = 0; i < BattleScreen.effects.size(); ++i) {
			final Actor effect = (Actor) BattleScreen.effects.elementAt(i);
			effect.setVisible(false);
		}
		BattleScreen.effects.removeAllElements();

		if (BattleScreen.soldierOffset == 0) {
			for (int i = 0; i < BattleScreen.preKills[BattleScreen.level]; ++i) {
				if (BattleScreen.enemies[i] != null) {
					BattleScreen.mainLayer.remove(BattleScreen.enemies[i]);
					BattleScreen.enemies[i] = null;
				}
			}

		} else {
			System.out.println("执行了这里吗");
			// The second-half range is soldierOffset plus afterKills[level], which for levels 1–7
			// ends exactly at soldierTotal, e.g. 5 + 10 = 15 on level 1.
			for (int i = BattleScreen.soldierOffset; i < BattleScreen.soldierOffset
					+ BattleScreen.afterKills[BattleScreen.level]; ++i) {
				if (BattleScreen.enemies[i] != null) {
					BattleScreen.mainLayer.remove(BattleScreen.enemies[i]);
					BattleScreen.enemies[i] = null;
				}
			}
			// Only the second-half branch hides the hero; update shows the hero only when a second
			// half begins.
			if (this.hero != null) {
				this.hero.setVisible(false);
			}
		}
		for (int row = 0; row < 6; ++row) {
			for (int col = 0; col < 6; ++col) {
				// Every non-zero cell must hold a sprite in towers, or this dereference fails.
				if (BattleScreen.towerGrid[row][col] != 0) {
					boolean isAttacking = BattleScreen.towers[row][col].brain instanceof UnitController;
					BattleScreen.towers[row][col].state = 1;
					BattleScreen.towers[row][col].setFrameSequence(BattleScreen.deathFrames);
				}
			}
		}
	}

	/**
	 * Loads everything the screen needs and draws a loading bar between stages: the two bar
	 * images, phase 22, the packed /mainpicture images, the sprites, then initGame. It then nulls
	 * the bar images, switches music, moves to phase 16, unpauses, creates the shared skill timer
	 * if there is none, and takes a first save. Sprites are created only when null, so a repeat
	 * call reuses them, while menuTowers are rebuilt every time.
	 */
	public final void loadImages() {
		if (this.background == null) {
			try {
				this.background = Image.createImage("/dotabackground.jpg");
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
		if (this.tiaoBackground == null) {
			try {
				this.tiaoBackground = Image.createImage("/dotatiaotiao.png");
			} catch (final IOException ex2) {
				ex2.printStackTrace();
			}
		}
		GameState.phase = 22;
		this.drawTiles(10, 50, 1);
		System.out.println(GameState.phase);
		System.out.println("inting***images");
		if (equipImage == null) {
			equipImage = GameState.loadImage("/zhuangbei.jpg");
		}
		if (towerSkillImage == null) {
			towerSkillImage = GameState.loadImage("/towerskill.jpg");
		}
		try {
			// /mainpicture holds a 4-byte header, which is read and ignored, then 26 images of
			// fixed lengths: the first right after the header and each later one after a 4-byte
			// gap. The 7370-byte buffer equals the largest entry (heroSheetLarge), so a bigger
			// image needs a bigger buffer. Any error is printed and leaves the later fields null.
			final DataInputStream inputstream = new DataInputStream(getClass().getResourceAsStream("/mainpicture"));
			inputstream.read();
			inputstream.read();
			inputstream.read();
			inputstream.read();
			byte[] bs = new byte[7370];
			inputstream.readFully(bs, 0, 4337);
			cannonTowerAlt3 = Image.createImage(bs, 0, 4337);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 4917);
			iceTowerAlt3 = Image.createImage(bs, 0, 4917);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 4080);
			magicTowerAlt3 = Image.createImage(bs, 0, 4080);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 3862);
			cannonTowerAlt5 = Image.createImage(bs, 0, 3862);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 6755);
			buyButtonImage = Image.createImage(bs, 0, 6755);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 407);
			selectCellImage = Image.createImage(bs, 0, 407);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 6559);
			iceTowerAlt4 = Image.createImage(bs, 0, 6559);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1507);
			magicTowerAlt = Image.createImage(bs, 0, 1507);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1652);
			magicTowerImage = Image.createImage(bs, 0, 1652);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1631);
			archerTowerImage = Image.createImage(bs, 0, 1631);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1534);
			magicTowerAlt2 = Image.createImage(bs, 0, 1534);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1726);
			iceTowerAlt = Image.createImage(bs, 0, 1726);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 4032);
			cannonTowerImage = Image.createImage(bs, 0, 4032);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 258);
			digitFont = Image.createImage(bs, 0, 258);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1816);
			coinIcon = Image.createImage(bs, 0, 1816);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 3755);
			iceTowerAlt2 = Image.createImage(bs, 0, 3755);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 7370);
			heroSheetLarge = Image.createImage(bs, 0, 7370);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 4035);
			heroSheetImage = Image.createImage(bs, 0, 4035);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1993);
			hudBarImage = Image.createImage(bs, 0, 1993);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 5012);
			cannonTowerAlt4 = Image.createImage(bs, 0, 5012);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 4320);
			iceTowerAlt5 = Image.createImage(bs, 0, 4320);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 3702);
			archerTowerAlt = Image.createImage(bs, 0, 3702);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 3398);
			cannonTowerAlt = Image.createImage(bs, 0, 3398);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 3783);
			cannonTowerAlt2 = Image.createImage(bs, 0, 3783);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 1858);
			topBarImage = Image.createImage(bs, 0, 1858);
			inputstream.skip(4);
			inputstream.readFully(bs, 0, 3966);
			iceTowerImage = Image.createImage(bs, 0, 3966);
			inputstream.close();
			System.gc();
		} catch (final Exception exception1) {
			exception1.printStackTrace();
			System.gc();
		}
		System.out.println(GameState.phase);
		this.drawTiles(50, 100, 3);
		System.out.println("inting****sprite");
		// selectSprite uses 40×40 frames of selectCellImage, matching the grid's cell size.
		if (this.selectSprite == null) {
			this.selectSprite = new Sprite(this.selectCellImage, 40, 40);
		}
		this.selectSprite.setVisible(false);
		if (this.heroCursor == null) {
			this.heroCursor = new Sprite(equipImage, 41, 40);
		}
		this.heroCursor.setVisible(false);
		if (this.backgroundSprite == null) {
			try {
				this.backgroundSprite = new Sprite(Image.createImage("/background.jpg"));
			} catch (final IOException ex3) {
				ex3.printStackTrace();
			}
		}
		this.backgroundSprite.setVisible(true);
		if (this.chooseSprite == null) {
			try {
				this.chooseSprite = new Sprite(Image.createImage("/choose.png"));
			} catch (final IOException ex4) {
				ex4.printStackTrace();
			}
		}
		this.chooseSprite.setVisible(true);
		// The menu icons are rebuilt from the base tower images with 55×40 frames on every call.
		this.menuTowers[0] = new Soldier(this.archerTowerImage, 55, 40);
		this.menuTowers[0].setVisible(true);
		this.menuTowers[0].setFrameSequence(BattleScreen.menuFrames);
		this.menuTowers[1] = new Soldier(this.magicTowerImage, 55, 40);
		this.menuTowers[1].setVisible(true);
		this.menuTowers[1].setFrameSequence(BattleScreen.menuFrames);
		this.menuTowers[2] = new Soldier(this.iceTowerImage, 55, 40);
		this.menuTowers[2].setVisible(true);
		this.menuTowers[2].setFrameSequence(BattleScreen.menuFrames);
		this.menuTowers[3] = new Soldier(this.cannonTowerImage, 55, 40);
		this.menuTowers[3].setVisible(true);
		if (this.frameSprite == null) {
			try {
				this.frameSprite = new Sprite(Image.createImage("/kuangkuang.png"));
			} catch (final IOException ex5) {
				ex5.printStackTrace();
			}
		}
		this.frameSprite.setVisible(false);
		if (this.archerTower == null) {
			this.archerTower = new Minion2(this.archerTowerImage, 55, 40);
		}
		this.archerTower.setVisible(false);
		if (this.magicTower == null) {
			this.magicTower = new MagicTower(this.magicTowerImage, 55, 40);
		}
		this.magicTower.setVisible(false);
		if (this.iceTower == null) {
			this.iceTower = new CannonTower(this.iceTowerImage, 55, 40);
		}
		this.iceTower.setVisible(false);
		if (this.cannonTower == null) {
			this.cannonTower = new ArrowTower(this.cannonTowerImage, 55, 40);
		}
		this.cannonTower.setVisible(false);
		System.out.println("ending**inting***sprite");
		System.out.println(GameState.phase);
		// initGame runs only after all sprites exist, because it appends them to the layer
		// managers.
		this.drawTiles(100, 150, 2);
		this.initGame();
		System.out.println(GameState.phase);
		this.drawTiles(150, 180, 1);
		this.drawTiles(180, 240, 2);
		// The bar images are released after the last drawTiles call, so drawTiles cannot run again
		// until they are reloaded.
		this.tiaoBackground = null;
		this.background = null;
		this.canvas.changeMusic(0);
		GameState.phase = 16;
		System.out.println(GameState.phase);
		GameState.battleLoaded = true;
		GameView.paused = false;
		// The Timer is created only when none exists.
		if (SkillController.timer == null) {
			SkillController.timer = new Timer();
		}

		gameManager = GameSaver.getInstance(this);
		// The first save is taken after initGame, so it records a fresh level-1 start.
		gameManager.captureState();
	}

	/**
	 * loadImages first resets everything to a new level-1 game and saves it. loadFromDatabase then
	 * reads the saved state back, the life pool is re-levelled, the matching soldiers and hero are
	 * rebuilt, and tower skill timers are re-armed.
	 */
	public final void restoreGame() {
		this.loadImages();
		gameManager.loadFromDatabase();
		System.out.println("loadGame this is the endpre    " + this.afterHalf);
		System.out.println("loadGame this.gameData.preNumber0    " + BattleScreen.preKills[0]);
		System.out.println("loadGame this.gameData.afterNumber0    " + BattleScreen.afterKills[0]);
		System.out.println("loadGame this.gameData.heroDeath    " + heroDead);
		System.out.println("loadGame this.gameData.endGuan    " + startNewLevel);
		System.out.println("loadGame this.gameData.id    " + level);
		System.out.println("loadGame this.gameData.lanchskill    " + heroIdle);

		// applyLevel would overwrite lifePool.current, so the saved value is kept aside and
		// written back.
		final int temScore = BattleScreen.lifePool.current;
		BattleScreen.lifePool.applyLevel();
		BattleScreen.lifePool.current = temScore;
		// A save taken in a first half sets rewardPending and rebuilds the saved level. A save
		// taken in a second half rebuilds level + 1.
		if (!this.afterHalf) {
			rewardPending = true;
			loadSoldiers(BattleScreen.level);
			loadHero(BattleScreen.level);
		} else {
			loadSoldiers(BattleScreen.level + 1);
			loadHero(BattleScreen.level + 1);
		}
		// 把技能和召唤塔的技能重新恢复
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 6; j++) {
				// Towers with codes 66, 56, 62, 60 and 70 have the cooldown of each of their three
				// item slots resumed.
				if (BattleScreen.towerGrid[i][j] == 66 || BattleScreen.towerGrid[i][j] == 56
						|| BattleScreen.towerGrid[i][j] == 62 || BattleScreen.towerGrid[i][j] == 60
						|| BattleScreen.towerGrid[i][j] == 70) {
					System.out.println("!!!!!!\u6709\u6267\u884c\u8fd9\u91cc\u5417\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01!!!");
					this.scheduler.resumeRefresherCooldown(i, j, BattleScreen.towers[i][j].item1, 1);
					this.scheduler.resumeRefresherCooldown(i, j, BattleScreen.towers[i][j].item2, 2);
					this.scheduler.resumeRefresherCooldown(i, j, BattleScreen.towers[i][j].item3, 3);
				}
				if (BattleScreen.towerGrid[i][j] == 62) {
					final int tileCol = j;
					final int tileRow = i;
					final SkillController scheduler = this.scheduler;
					if (BattleScreen.towers[tileRow][tileCol] != null && BattleScreen.towers[tileRow][tileCol].skillCooling) {
						int cooldownDuration;
						// The period is towerCosts[k] / 80 in milliseconds, with a shorter
						// alternative when any slot holds item 5. For code 62 that is 80000 / 80 =
						// 1000 or 60000 / 80 = 750. The first run also waits one period.
						if (BattleScreen.towers[tileRow][tileCol].item1 != 5
								&& BattleScreen.towers[tileRow][tileCol].item2 != 5
								&& BattleScreen.towers[tileRow][tileCol].item3 != 5) {
							cooldownDuration = scheduler.game.towerCosts[0] / 80;
						} else {
							cooldownDuration = scheduler.game.towerCosts[5] / 80;
							System.out.println("我有蓝杖我怕谁");
						}
						SkillController.timer.schedule(new IceCooldownResumeTask(scheduler, tileRow, tileCol),
								cooldownDuration, cooldownDuration);
					}
				}
				if (BattleScreen.towerGrid[i][j] == 70) {
					final int tileCol = j;
					final int tileRow = i;
					final SkillController scheduler = this.scheduler;
					if (BattleScreen.towers[tileRow][tileCol] != null && BattleScreen.towers[tileRow][tileCol].skillCooling) {
						int cooldownDuration;
						if (BattleScreen.towers[tileRow][tileCol].item1 != 5
								&& BattleScreen.towers[tileRow][tileCol].item2 != 5
								&& BattleScreen.towers[tileRow][tileCol].item3 != 5) {
							// Code 70 uses 100000 / 80 = 1250, or 70000 / 80 = 875 with item 5.
							cooldownDuration = scheduler.game.towerCosts[3] / 80;
						} else {
							cooldownDuration = scheduler.game.towerCosts[8] / 80;
							System.out.println("我有蓝杖我怕谁");
						}
						SkillController.timer.schedule(new ChanraoCooldownTask(scheduler, tileRow, tileCol),
								cooldownDuration, cooldownDuration);
					}
				}
				if (BattleScreen.towerGrid[i][j] == 69) {
					final int tileCol = j;
					final int tileRow = i;
					final SkillController scheduler = this.scheduler;
					if (BattleScreen.towers[tileRow][tileCol] != null && BattleScreen.towers[tileRow][tileCol].skillCooling) {
						int cooldownDuration;
						if (BattleScreen.towers[tileRow][tileCol].item1 != 5
								&& BattleScreen.towers[tileRow][tileCol].item2 != 5
								&& BattleScreen.towers[tileRow][tileCol].item3 != 5) {
							// Code 69 uses 60000 / 80 = 750, or 40000 / 80 = 500 with item 5.
							cooldownDuration = scheduler.game.towerCosts[2] / 80;
						} else {
							cooldownDuration = scheduler.game.towerCosts[7] / 80;
							System.out.println("我有蓝杖我怕谁");
						}
						SkillController.timer.schedule(new SkillCooldownResumeTask(scheduler, tileRow, tileCol),
								cooldownDuration, cooldownDuration);
					}
				}
				if (BattleScreen.towerGrid[i][j] == 60) {
					final int tileCol = j;
					final int tileRow = i;
					final SkillController scheduler = this.scheduler;
					if (BattleScreen.towers[tileRow][tileCol] != null && BattleScreen.towers[tileRow][tileCol].skillCooling) {
						int cooldownDuration;
						if (BattleScreen.towers[tileRow][tileCol].item1 != 5
								&& BattleScreen.towers[tileRow][tileCol].item2 != 5
								&& BattleScreen.towers[tileRow][tileCol].item3 != 5) {
							// Code 60 uses 120000 / 80 = 1500, or 90000 / 80 = 1125 with item 5.
							cooldownDuration = scheduler.game.towerCosts[1] / 80;
						} else {
							cooldownDuration = scheduler.game.towerCosts[6] / 80;
							System.out.println("我有蓝杖我怕谁");
						}
						SkillController.timer.schedule(new YanmoCooldownResumeTask(scheduler, tileRow, tileCol), cooldownDuration,
								cooldownDuration);
					}
				}
			}
		}
	}

	/**
	 * Draws lifePool.current in the top bar, right edge at x 150: green above 1000, red otherwise.
	 */
	private void drawGoldLabel(final Graphics g) {
		if (BattleScreen.lifePool.current > 1000) {
			g.setColor(34, 115, 28);
		} else {
			g.setColor(255, 0, 0);
		}

		g.drawString(String.valueOf(lifePool.current), 150, 0, 24);
	}

	/**
	 * Prints killCounts[level] after "0:" with at least two digits: 5 gives "0:05" and 15 gives
	 * "0:15". Values of 100 or more print all their digits.
	 */
	private void drawTimer(final Graphics g) {
		g.setColor(255, 255, 255);
		if (this.killCounts[BattleScreen.level] >= 10) {
			g.drawString("0:" + this.killCounts[BattleScreen.level] + "", 230, 0, 24);
		} else {
			g.drawString("0:0" + this.killCounts[BattleScreen.level] + "", 230, 0, 24);
		}
	}

	/**
	 * Codes 3 and 8–11 draw at y 200, code 3 with top-left anchor; the others draw bottom-left at
	 * y 260.
	 */
	private static void drawBuildHint(final Graphics g, final int hintCode) {
		g.setColor(12, 242, 23);
		switch (hintCode) {
		case 0: {
			break;
		}
		case 1: {
			g.drawString("没有足够的金钱建这个塔", 0, 260, 36);
			break;
		}
		case 2: {
			g.drawString("没有足够的金钱升级这个塔", 0, 260, 36);
			break;
		}
		case 3: {
			g.drawString("没有足够的金钱", 0, 200, 0);
			break;
		}
		case 4: {
			g.drawString("请选择一个英雄塔啊！！！！", 0, 260, 36);
			break;
		}
		case 5: {
			g.drawString("这个英雄装备槽已满", 0, 260, 36);
			break;
		}
		case 6: {
			g.drawString("英雄的技能正在冷却中", 0, 260, 36);
			break;
		}
		case 7: {
			g.drawString("挑战头巾不能重叠", 0, 260, 36);
			break;
		}
		case 8: {
			g.drawString("生命之泉已达到最高级", 0, 200, 36);
			break;
		}
		case 9: {
			g.drawString("生命之泉血量已满", 0, 200, 36);
			break;
		}
		case 10: {
			g.drawString("成功使用致富之路,获得2000黄金", 0, 200, 36);
			break;
		}
		case 11: {
			g.drawString("使用致富之路失败,请查看原因", 0, 200, 36);
			break;
		}
		}
	}

	/**
	 * An item id of -1, or any id outside 0–7, draws nothing. Each id from 0 to 7 draws the buy
	 * button and that item's name.
	 */
	private void drawSkillHint(final Graphics g, final int n) {
		switch (n) {
		case -1: {
			break;
		}
		case 0: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：挑战头巾", 120, 260, 36);
			break;
		}
		case 1: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：先锋盾", 120, 260, 36);
			break;
		}
		case 2: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：魔龙之心", 120, 260, 36);
			break;
		}
		case 3: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：强袭", 120, 260, 36);
			break;
		}
		case 4: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：刷新", 120, 260, 36);
			break;
		}
		case 5: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：蓝杖", 120, 260, 36);
			break;
		}
		case 6: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：蝴蝶", 120, 260, 36);
			break;
		}
		case 7: {
			g.drawImage(this.buyButtonImage, 240, 260, 40);
			g.drawString("装备：圣剑", 120, 260, 36);
			break;
		}
		}
	}

	/**
	 * A first value of 0 is shown as the melee text instead of a number.
	 */
	private static void drawTowerStats(final Graphics g, final int attackDistance1, final int attackDistance2) {
		g.setColor(193, 155, 49);
		g.drawString("攻击距离:", 90, 175, 0);
		g.drawString("魔法抗性:", 90, 195, 0);
		g.setColor(255, 255, 255);

		if (attackDistance1 == 0) {
			g.drawString("近身", 220, 175, 24);
		} else {
			g.drawString(String.valueOf(attackDistance1), 220, 175, 24);
		}
		g.drawString(String.valueOf(attackDistance2), 220, 195, 24);
	}

	/**
	 * Health uses the same green/red split at 100 as the field display.
	 */
	private static void drawTowerInfo(final Graphics g, final int health, final int attack, final int baseInfo,
			final String name) {
		g.setColor(255, 255, 255);
		g.drawString(name, 90, 90, 0);

		g.drawString(String.valueOf(attack), 130, 130, 0);
		g.drawString(String.valueOf(baseInfo), 130, 155, 0);

		if (health >= 100) {
			g.setColor(34, 115, 28);
			g.drawString("塔生命值:", 81, 175, 24);
			g.drawString(String.valueOf(health), 78, 197, 24);
		} else {
			g.setColor(255, 0, 0);
			g.drawString("塔生命值:", 81, 175, 24);
			g.drawString(String.valueOf(health), 78, 197, 24);
		}
	}

	/**
	 * Only gains are shown, in green. Attack 70 against a base of 55 draws "+15" next to the
	 * attack value; no change or a loss draws nothing.
	 */
	private static void drawDiffStats(final Graphics g, final int currentAttack, final int baseAttack, final int currentRange,
			final int baseRange) {
		int attackDiff = currentAttack - baseAttack;
		int rangeDiff = currentRange - baseRange;
		if (attackDiff > 0) {
			g.setColor(34, 115, 28);
			g.drawString("+" + String.valueOf(attackDiff), 160, 130, 0);
		}
		if (rangeDiff > 0) {
			g.setColor(34, 115, 28);
			g.drawString("+" + String.valueOf(rangeDiff), 160, 155, 0);
		}
	}

	/**
	 * Intro page for the item under buildSlot in the current skillMode. Tower pages use
	 * loadIntroImages and literal stats. Slot 0 of a skill mode draws one 215×187 page of
	 * skillSheetImage at a source x that is a multiple of 215; 1935 is the tenth page. Slots 1–3
	 * of skill modes read the live tower at the cursor.
	 */
	private void drawIntro(final Graphics g) {
		switch (this.skillMode) {
		case 0: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/1.jpg");
				}
				// introText stays cached until clearIntro, so after a buildSlot change the new
				// page shows only once that call has run.
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 300, 13, 2, "人族箭塔—等级1");
				drawTowerStats(g, 160, 0);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/5.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 250, 10, 1, "人族魔法塔—等级1");
				drawTowerStats(g, 180, 10);
				break;
			}
			case 2: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/15.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 700, 35, 4, "远古守护者—等级1");
				drawTowerStats(g, 0, 0);
				break;
			}
			case 3: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/11.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 500, 19, 2, "奇迹之树—等级1");
				drawTowerStats(g, 0, 10);
				break;
			}
			}
			break;
		}
		case 53: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/2.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 600, 22, 4, "人族炮塔—等级2");
				drawTowerStats(g, 160, 0);
				break;
			}
			}
			break;
		}
		case 54: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/3.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1200, 40, 8, "高级炮塔—等级3");
				drawTowerStats(g, 180, 0);
				g.setColor(34, 115, 28);
				g.drawString("+" + String.valueOf(10), 160, 155, 0);
				break;
			}
			}
			break;
		}
		case 55: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 1935, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/4.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 2000, 55, 12, "人族船长—等级4");
				drawTowerStats(g, 220, 25);
				g.setColor(34, 115, 28);
				g.drawString("+" + String.valueOf(45), 160, 130, 0);
				break;
			}
			}
			break;
		}
		case 56: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 860, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1:
			case 2:
			case 3: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/4.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 2000, 55, 12, "人族船长—等级4");
				// Live attack and armor are compared with this tower's base values, while range
				// and magic resistance come straight from the tower.
				drawDiffStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].attack, 55,
						BattleScreen.towers[this.cursorCol][this.cursorRow].armor, 12);
				drawTowerStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].range,
						BattleScreen.towers[this.cursorCol][this.cursorRow].magicResist);
				break;
			}
			}
			break;
		}
		case 57: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/6.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 500, 20, 2, "高级魔法塔—等级2");
				drawTowerStats(g, 180, 15);
				break;
			}
			}
			break;
		}
		case 58: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/7.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 900, 65, 4, "火塔—等级3");
				drawTowerStats(g, 140, 25);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/9.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1000, 35, 6, "冰塔—等级3");
				drawTowerStats(g, 160, 25);
				break;
			}
			}
			break;
		}
		case 59: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 1720, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/8.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1500, 140, 4, "炎魔—等级4");
				drawTowerStats(g, 130, 35);
				break;
			}
			}
			break;
		}
		case 60: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 645, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1:
			case 2:
			case 3: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/8.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1500, 140, 4, "炎魔—等级4");
				drawDiffStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].attack, 140,
						BattleScreen.towers[this.cursorCol][this.cursorRow].armor, 4);
				drawTowerStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].range,
						BattleScreen.towers[this.cursorCol][this.cursorRow].magicResist);
				break;
			}
			}
			break;
		}
		case 61: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 430, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/10.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1600, 80, 6, "冰女—等级4");
				drawTowerStats(g, 140, 35);
				break;
			}
			}
			break;
		}
		case 62: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 1075, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1:
			case 2:
			case 3: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/10.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1600, 80, 6, "冰女—等级4");
				drawDiffStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].attack, 80,
						BattleScreen.towers[this.cursorCol][this.cursorRow].armor, 6);
				drawTowerStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].range,
						BattleScreen.towers[this.cursorCol][this.cursorRow].magicResist);
				break;
			}
			}
			break;
		}
		case 63: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/16.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1300, 55, 12, "战争古树—等级2");
				drawTowerStats(g, 0, 0);
				break;
			}
			}
			break;
		}
		case 64: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/17.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 2000, 85, 15, "生命古树—等级3");
				drawTowerStats(g, 0, 0);
				g.setColor(34, 115, 28);
				g.drawString("+" + String.valueOf(5), 160, 155, 0);
				break;
			}
			}
			break;
		}
		case 65: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 215, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/18.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 3500, 180, 20, "恶魔猎手—等级4");
				drawTowerStats(g, 0, 55);
				break;
			}
			}
			break;
		}
		case 66: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 1505, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1:
			case 2:
			case 3: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/18.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 3500, 180, 20, "恶魔猎手—等级4");
				drawDiffStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].attack, 180,
						BattleScreen.towers[this.cursorCol][this.cursorRow].armor, 20);
				drawTowerStats(g, 0, BattleScreen.towers[this.cursorCol][this.cursorRow].magicResist);
				break;
			}
			}
			break;
		}
		case 67: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/12.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 800, 30, 3, "知识古树—等级2");
				drawTowerStats(g, 0, 20);
				break;
			}
			}
			break;
		}
		case 68: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/13.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 1300, 55, 5, "风之古树—等级3");
				drawTowerStats(g, 0, 25);
				break;
			}
			}
			break;
		}
		case 69: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 0, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/14.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 2000, 120, 8, "先知—等级4");
				drawTowerStats(g, 160, 35);
				break;
			}
			}
			break;
		}
		case 70: {
			switch (this.buildSlot) {
			case 0: {
				if (!GameState.skillIntroLoaded) {
					this.loadSkillIntro();
				}
				g.drawImage(this.skillIntroImage, 12, 46, 0);
				g.drawRegion(this.skillSheetImage, 1290, 0, 215, 187, 0, 12, 46, 0);
				break;
			}
			case 1:
			case 2:
			case 3: {
				if (!GameState.debugMode) {
					this.loadIntroImages("/14.jpg");
				}
				g.drawImage(this.introBackground, 0, 60, 0);
				g.drawImage(this.introText, 0, 60, 0);
				drawTowerInfo(g, 2000, 120, 8, "先知—等级4");
				drawDiffStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].attack, 120,
						BattleScreen.towers[this.cursorCol][this.cursorRow].armor, 8);
				drawTowerStats(g, BattleScreen.towers[this.cursorCol][this.cursorRow].range,
						BattleScreen.towers[this.cursorCol][this.cursorRow].magicResist);
				break;
			}
			}
			break;
		}
		}
	}

	/**
	 * Maps a tower code to a new sprite of the matching class, with 55×40 frames and an upgrade
	 * tier from 1 to 4; 58 gives a tier-2 MagicTower on iceTowerAlt. Codes 61 and 62 form a second
	 * tier-3/tier-4 pair of MagicTower with their own images. Any code outside 53–70 returns null.
	 */
	public final GameSprite createTower(final int buildSlot) {
		switch (buildSlot) {
		case 53: {
			return new Minion2(this.archerTowerImage, 55, 40, 1);
		}
		case 54: {
			return new Minion2(this.magicTowerAlt, 55, 40, 2);
		}
		case 55: {
			return new Minion2(this.magicTowerAlt2, 55, 40, 3);
		}
		case 56: {
			return new Minion2(this.archerTowerAlt, 55, 40, 4);
		}
		case 57: {
			return new MagicTower(this.magicTowerImage, 55, 40, 1);
		}
		case 58: {
			return new MagicTower(this.iceTowerAlt, 55, 40, 2);
		}
		case 59: {
			return new MagicTower(this.iceTowerAlt2, 55, 40, 3);
		}
		case 60: {
			return new MagicTower(this.magicTowerAlt3, 55, 40, 4);
		}
		case 61: {
			return new MagicTower(this.cannonTowerAlt, 55, 40, 3);
		}
		case 62: {
			return new MagicTower(this.cannonTowerAlt2, 55, 40, 4);
		}
		case 63: {
			return new CannonTower(this.iceTowerImage, 55, 40, 1);
		}
		case 64: {
			return new CannonTower(this.iceTowerAlt3, 55, 40, 2);
		}
		case 65: {
			return new CannonTower(this.iceTowerAlt4, 55, 40, 3);
		}
		case 66: {
			return new CannonTower(this.iceTowerAlt5, 55, 40, 4);
		}
		case 67: {
			return new ArrowTower(this.cannonTowerImage, 55, 40, 1);
		}
		case 68: {
			return new ArrowTower(this.cannonTowerAlt3, 55, 40, 2);
		}
		case 69: {
			return new ArrowTower(this.cannonTowerAlt4, 55, 40, 3);
		}
		case 70: {
			return new ArrowTower(this.cannonTowerAlt5, 55, 40, 4);
		}
		}
		return null;
	}

	/**
	 * Reads a 4-byte big-endian length, then exactly that many bytes, and decodes them; header
	 * bytes 00 00 1F 40 would give 8000. A read error returns null. A decode error from
	 * createImage is outside the try and is not caught here.
	 */
	private Image loadImageFromResource(final String fs, final int offset) {
		byte[] bs = null;
		try {
			final DataInputStream insta = new DataInputStream(this.getClass().getResourceAsStream("/" + fs));
			insta.skip(0L);
			final int b1 = insta.read() & 0xff;
			final int b2 = insta.read() & 0xff;
			final int b3 = insta.read() & 0xff;
			final int b4 = insta.read() & 0xff;
			bs = new byte[(b1 << 24) | (b2 << 16) | (b3 << 8) | b4];
			insta.readFully(bs, 0, bs.length);
			insta.close();
			System.gc();
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.gc();
			return null;
		}
		return Image.createImage(bs, 0, bs.length);
	}

	/**
	 * Skips offset bytes, reads the 4-byte big-endian size found there, then reads length bytes
	 * and decodes them. The header value sizes the buffer and must be at least length, otherwise
	 * readFully fails and null is returned. Example: loadSoldiers' level-1 call reads 2706 bytes
	 * after the size field at byte 4750.
	 */
	public final Image loadImageRange(final String fs, final int offset, final int length) {
		byte[] bs = null;
		try {
			final DataInputStream insta = new DataInputStream(this.getClass().getResourceAsStream("/" + fs));
			insta.skip(offset);
			final int b1 = insta.read() & 0xff;
			final int b2 = insta.read() & 0xff;
			final int b3 = insta.read() & 0xff;
			final int b4 = insta.read() & 0xff;
			bs = new byte[(b1 << 24) | (b2 << 16) | (b3 << 8) | b4];
			insta.readFully(bs, 0, length);
			insta.close();
			System.gc();
		} catch (final Exception exception) {
			exception.printStackTrace();
			System.gc();
			return null;
		}
		return Image.createImage(bs, 0, length);
	}
}
