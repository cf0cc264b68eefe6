package Dota;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless host, in this JVM (one per test class: the game
 * keeps its state in statics), and presses keys on the game's own canvas.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    static GameView view;

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the MIDlet as the host does and waits for its logo screen. */
    static void start() throws Exception {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true, "UTF-8"));
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "Dota.DotaMidlet"});
        waitFor("the logo", new Condition() {
            public boolean holds() throws Exception {
                MIDlet midlet = MIDletBridge.getCurrentMIDlet();
                if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameView) {
                    view = (GameView) Display.getDisplay(midlet).getCurrent();
                    return GameState.sceneId == 2 && field(view, "sceneA") != null;
                }
                return false;
            }
        }, 20000);
    }

    /** Logo, then the sound prompt once the game thread has built it. */
    static void toSoundPrompt() throws Exception {
        start();
        key(FIRE);
        waitFor("the sound prompt", new Condition() {
            public boolean holds() throws Exception {
                return field(view, "sceneB") != null;
            }
        }, 5000);
    }

    /** Logo, sound prompt (silent), main menu. */
    static void toMenu() throws Exception {
        toSoundPrompt();
        key(RIGHT_SOFT);
        waitFor("the main menu", new Condition() {
            public boolean holds() {
                return GameState.subPhase == 4;
            }
        }, 5000);
    }

    /** From the start to a new game at level 1, on the grid; frames run every 10 ms. */
    static BattleScreen newGame() throws Exception {
        toMenu();
        key(FIRE);
        waitFor("the battle", new Condition() {
            public boolean holds() {
                return GameState.battleLoaded && GameState.phase == 16;
            }
        }, 20000);
        set(view, "frameDelay", 10);
        return battle();
    }

    /** Opens the build menu from the grid (phase 16) on a slot (0..3). */
    static void openBuildMenu(int slot) throws Exception {
        BattleScreen b = battle();
        for (int i = 0; GameState.phase == 16 && i < 7; i++) {
            key(UP);
        }
        for (int i = 0; b.buildSlot != slot && i < 4; i++) {
            key(RIGHT);
        }
        assertTrue("build menu on slot " + slot, GameState.phase == 17 && b.buildSlot == slot);
    }

    /** Builds a level-1 tower of the build-menu slot (0..3) at the cell, from the grid (phase 16). */
    static void build(int slot, int col, int row) throws Exception {
        BattleScreen b = battle();
        openBuildMenu(slot);
        key(FIRE);
        assertTrue("placement opens: hint " + BattleScreen.hintCode, GameState.phase == 18);
        for (int i = 0; b.cursorCol != col && i < 6; i++) {
            key(RIGHT);
        }
        for (int i = 0; b.cursorRow != row && i < 6; i++) {
            key(DOWN);
        }
        key(FIRE);
        key(RIGHT_SOFT);
    }

    /** Opens the menu of the tower at the cell, from the grid (phase 16). */
    static void select(int col, int row) throws Exception {
        BattleScreen b = battle();
        for (int i = 0; b.cursorCol != col && i < 6; i++) {
            key(RIGHT);
        }
        for (int i = 0; b.cursorRow != row && i < 6; i++) {
            key(b.cursorRow < row ? DOWN : UP);
        }
        key(FIRE);
        assertTrue("the tower menu", GameState.phase == 17 && b.skillMode == BattleScreen.towerGrid[col][row]);
    }

    /** Upgrades the tower at the cell through the given menu slots, one upgrade each. */
    static void upgrade(int col, int row, int... slots) throws Exception {
        for (int i = 0; i < slots.length; i++) {
            select(col, row);
            while (battle().buildSlot != slots[i]) {
                key(RIGHT);
            }
            key(FIRE);
        }
    }

    /** Opens the life-pool shop from the grid on an item (row 0..2, column 0..3) and buys it. */
    static void shop(int row, int col) throws Exception {
        BattleScreen b = battle();
        key(42);
        assertTrue("the shop", GameState.phase == 20);
        for (int i = 0; b.lifePoolRow != row && i < 3; i++) {
            key(DOWN);
        }
        for (int i = 0; b.lifePoolCol != col && i < 4; i++) {
            key(RIGHT);
        }
        key(FIRE);
    }

    /** From the hero intro (phase 19): starts the second wave, then lets the hero in (phase 30). */
    static void startSecondHalf(final BattleScreen b) throws Exception {
        waitForCamera(b);
        key(FIRE);
        waitForPhase(30, 60000);
        waitForCamera(b);
        key(FIRE);
    }

    /** The hero intro and the hero-skill intro take keys once the camera has stopped. */
    static void waitForCamera(final BattleScreen b) throws Exception {
        waitFor("the camera", new Condition() {
            public boolean holds() {
                return !b.worker.isAlive();
            }
        }, 10000);
    }

    /** The grid row of first-half enemy i, known once the level is set up. */
    static int enemyRow(final int i) throws Exception {
        waitFor("the level's enemies", new Condition() {
            public boolean holds() {
                return BattleScreen.enemies[i] != null;
            }
        }, 5000);
        return BattleScreen.enemies[i].getY() / 40;
    }

    /** Test code only: marks the game as paid, in the record the purchase check reads. */
    static void unlock() throws Exception {
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("DOTA", true);
        byte[] paid = {0, 0, 0, 0};
        if (store.getNumRecords() == 0) {
            store.addRecord(paid, 0, 4);
        } else {
            store.setRecord(1, paid, 0, 4);
        }
        store.closeRecordStore();
    }

    static BattleScreen battle() throws Exception {
        return (BattleScreen) field(view, "gameDrawer");
    }

    static void key(int code) throws Exception {
        view.keyPressed(code);
        Thread.sleep(30);
    }

    static void keys(int... codes) throws Exception {
        for (int i = 0; i < codes.length; i++) {
            key(codes[i]);
        }
    }

    static void waitForPhase(final int phase, long millis) throws Exception {
        waitFor("phase " + phase, new Condition() {
            public boolean holds() {
                return GameState.phase == phase;
            }
        }, millis);
    }

    static void waitForLine(final String line, long millis) throws Exception {
        waitFor("the line " + line, new Condition() {
            public boolean holds() {
                return printed(line);
            }
        }, millis);
    }

    static boolean printed(String line) {
        synchronized (console) {
            try {
                return console.toString("UTF-8").contains(line);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void waitFor(String what, Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            assertTrue("waited " + millis + " ms for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        return field(owner, name, owner.getClass());
    }

    static Object field(Object owner, String name, Class type) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
