/*
 * Turns key presses during a battle into changes of shared game state, choosing behaviour first by
 * GameState.phase and then by key code. Phase 16 moves a cursor over a twelve-column, six-row grid
 * and scrolls a 240-pixel view window. Leaving the grid vertically opens the four-slot menu of
 * phase 17, which starts a purchase, upgrades the selected tower or fires its skills and items.
 * Purchases pass through the placement phase 18, while phases 20 and 21 sell items and fit them to
 * top-tier towers. Most state lives in static BattleScreen fields and the gameState instance.
 * Resuming play notifies the soundLock and pauseLock waiters, including the enemy release loop in
 * run.
 */
package Dota;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import unnamed.ArrowTower;
import unnamed.CannonTower;
import unnamed.Hero;
import unnamed.MagicTower;
import unnamed.Minion2;
import unnamed.UnitBrain;
import unnamed.UnitController;

/**
 * Holds no state of its own beyond gameState. The same instance is handed to HeroEntryDelayThread,
 * InvincibilityEndThread and SaveNoticeThread, and is itself started as a Thread in phase 19 so
 * that run releases enemies.
 */
public final class InputHandler implements Runnable {
	/**
	 * Every handler reads and writes this screen's instance fields, while the grid, towers, locks
	 * and hint codes are static on BattleScreen.
	 */
	public BattleScreen gameState;
	
	public int spawnIndex;

	public InputHandler(BattleScreen screen) {
		gameState = screen;
		spawnIndex = 0;
	}

	/**
	 * Each branch ends in return or break, so one key press acts within one phase, and a phase
	 * change takes effect from the next key. Keys not listed for the current phase, and phases
	 * without a case such as 27, are ignored. Prices reach canAfford and payCost as negative
	 * numbers throughout.
	 */
	public final void handleKey(int key) throws IOException {
		switch (GameState.phase) {
		// Phase 16 is the free grid cursor: cursorCol runs 0..11 and cursorRow 0..5, and the
		// 240-pixel view window starts at cameraX, which these keys keep within 0..240 and move
		// one cellWidth at a time.
		case 16:
			switch (key) {
			// Left with the view scrolled snaps everything back to the left edge: column 0, camera
			// 0, selectedIndex 0. Unscrolled, the cursor wraps inside the six visible columns;
			// (col + 5) % 6 steps back one, so column 0 becomes 5.
			case -3:
				if (gameState.cameraX != 0) {
					gameState.cursorCol = 0;
					gameState.cameraX = 0;
					gameState.selectedIndex = 0;
					BattleScreen.mainLayer.setViewWindow(gameState.cameraX, 0,
							240, 320);
				} else {
					gameState.cursorCol =(gameState.cursorCol+5)%6;
				}
				return;
			// KEY_NUM4 (52) scrolls instead of wrapping. The camera moves left one cell only when
			// the cursor is on the view's leftmost column: with cellWidth 40, cameraX 80 and
			// cursorCol 2, 80 == 80, so cameraX becomes 40 and the cursor column 1. Both values
			// are clamped at 0, and the window is reapplied every time.
			case 52:
				// 视口左移
				if (gameState.cursorCol * gameState.cellWidth == gameState.cameraX) {
					gameState.cameraX -= gameState.cellWidth;
				}
				if (gameState.cameraX < 0) {
					gameState.cameraX = 0;
				}
				gameState.cursorCol--;
				if (gameState.cursorCol < 0) {
					gameState.cursorCol = 0;
				}
				BattleScreen.mainLayer.setViewWindow(gameState.cameraX, 0,
						240, 320);
				return;
			// Mirror of key -3: a scrolled view snaps back to the left edge with the cursor on
			// column 5, otherwise (col + 1) % 6 wraps column 5 round to 0.
			case -4:
				if (gameState.cameraX != 0) {
					gameState.cursorCol = 5;
					gameState.cameraX = 0;
					gameState.selectedIndex = 0;
					BattleScreen.mainLayer.setViewWindow(gameState.cameraX, 0,
							240, 320);
				} else {
					gameState.cursorCol =(gameState.cursorCol+1)%6;				}
				return;
			// KEY_NUM6 (54) scrolls the camera right one cell when the cursor sits on the view's
			// rightmost column, tested as cameraX + 240 == (cursorCol + 1) * cellWidth. With
			// cellWidth 40, cameraX 0 and cursorCol 5, 240 == 240, so cameraX becomes 40 and the
			// cursor moves to column 6. cameraX stops at 240 and cursorCol at 11.
			case 54:
				// 视口右移
				if (gameState.cameraX + 240 == (gameState.cursorCol + 1) * gameState.cellWidth) {
					gameState.cameraX += gameState.cellWidth;
				}
				if (gameState.cameraX > 240) {
					gameState.cameraX = 240;
				}
				gameState.cursorCol++;
				if (gameState.cursorCol > 11) {
					gameState.cursorCol = 11;
				}
				BattleScreen.mainLayer.setViewWindow(gameState.cameraX, 0,
						240, 320);
				return;
			// Up moves one row; trying to go above row 0 instead keeps the cursor on row 0 and
			// opens the menu of phase 17.
			case -1:
			case 50:
				/*
				 * 光标向上移动****************************************************
				 * *********************
				 */gameState.cursorRow--;
				if (gameState.cursorRow < 0) {
					gameState.cursorRow = 0;
					GameState.phase = 17;
					// x is the cursor's pixel offset inside the view, and it picks the menu slot
					// under it: screen columns 0, 1 and 2 map to slots 0, 1 and 2, and columns 3
					// to 5 all map to slot 3. With cameraX 40, cellWidth 40 and cursorCol 4, x is
					// 120, so buildSlot becomes 3.
					int x;
					x = gameState.cursorCol * gameState.cellWidth
							- gameState.cameraX;
					if (x >= 3 * gameState.cellWidth) {//屏幕右边的塔
						gameState.buildSlot = 3;
						// Only slot 3 switches to menuFrames when it becomes the selection,
						// matching how phase 17 swaps slot 3 between deathFrames and menuFrames.
						gameState.menuTowers[3].setFrameSequence(BattleScreen.menuFrames);
					} else {
						if (x == 2 * gameState.cellWidth)
							gameState.buildSlot = 2;
						else if (x == gameState.cellWidth)
							gameState.buildSlot = 1;
						else
							gameState.buildSlot = 0;
					}
				}
				return;
			// Same as moving up, mirrored: stepping past row 5 holds the cursor on row 5 and opens
			// phase 17 with the slot under the cursor's screen column.
			case -2:
			case 56:
				/*
				 * 光标向下移动****************************************************
				 * *********************
				 */gameState.cursorRow++;
				if (gameState.cursorRow > 5) {
					gameState.cursorRow = 5;
					GameState.phase = 17;
					int x;
					x = gameState.cursorCol * gameState.cellWidth
							- gameState.cameraX;
					if (x >= 3 * gameState.cellWidth) {
						gameState.buildSlot = 3;
						gameState.menuTowers[3].setFrameSequence(BattleScreen.menuFrames);

					} else {
						if (x == 2 * gameState.cellWidth)
							gameState.buildSlot = 2;
						else if (x == gameState.cellWidth)
							gameState.buildSlot = 1;
						else
							gameState.buildSlot = 0;
					}
				}
				return;
			// Select opens a tower's menu only for a built tower in columns 0..5, the only columns
			// where phase 18 places towers; an empty cell does nothing. skillMode takes the cell's
			// grid code, which decides both the menu drawn here and what phase 17 does for each
			// buildSlot.
			case 53:
			case -5:
				// 选中已建的塔
				if (gameState.cursorCol <= 5
						&& BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] != 0) {
					gameState.skillMode = BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow];
					System.out.println("the towerState is"
							+ gameState.skillMode);
					// The menu cursor always starts on slot 0 of the selected tower's menu.
					gameState.buildSlot = 0;
					try {
						// Each grid code gets its own layout. Codes with one upgrade (53, 54, 57,
						// 63, 64, 67, 68) show it in slot 0 and hide slots 1..3. Codes with two
						// choices (55, 58, 59, 61, 65, 69) fill slots 0 and 1, slot 0 holding
						// either a second upgrade or a towerSkillImage frame. Top-tier codes (56,
						// 60, 62, 66, 70) show a skill frame in slot 0 and their carried items
						// through refreshTowerSlots.
						switch (gameState.skillMode) {
						case 53:
							gameState.menuTowers[0].setImage(
									gameState.magicTowerAlt, 55, 40);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 54:
							gameState.menuTowers[0].setImage(
									gameState.magicTowerAlt2, 55, 40);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 55:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(4);
							gameState.menuTowers[1].setImage(
									gameState.archerTowerAlt, 55, 40);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 56:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(5);
							refreshTowerSlots();
							break;
						case 57:
							gameState.menuTowers[0].setImage(
									gameState.iceTowerAlt, 55, 40);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 58:
							gameState.menuTowers[0].setImage(
									gameState.iceTowerAlt2, 55, 40);
							gameState.menuTowers[1].setImage(
									gameState.cannonTowerAlt, 55, 40);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 59:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(0);
							gameState.menuTowers[1].setImage(
									gameState.magicTowerAlt3, 55, 40);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 60:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(1);
							refreshTowerSlots();
							break;
						case 61:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(2);
							gameState.menuTowers[1].setImage(
									gameState.cannonTowerAlt2, 55, 40);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 62:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(3);
							refreshTowerSlots();
							break;
						case 63:
							gameState.menuTowers[0].setImage(
									gameState.iceTowerAlt3, 55, 40);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 64:
							gameState.menuTowers[0].setImage(
									gameState.iceTowerAlt4, 55, 40);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 65:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(6);
							gameState.menuTowers[1].setImage(
									gameState.iceTowerAlt5, 55, 40);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 66:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(7);
							refreshTowerSlots();
							break;
						case 67:
							gameState.menuTowers[0].setImage(
									gameState.cannonTowerAlt3, 55, 40);
							gameState.menuTowers[0]
									.setFrameSequence(BattleScreen.menuFrames);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 68:
							gameState.menuTowers[0].setImage(
									gameState.cannonTowerAlt4, 55, 40);
							gameState.menuTowers[0]
									.setFrameSequence(BattleScreen.menuFrames);
							gameState.menuTowers[1].setVisible(false);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 69:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(8);
							gameState.menuTowers[1].setImage(
									gameState.cannonTowerAlt5, 55, 40);
							gameState.menuTowers[1]
									.setFrameSequence(BattleScreen.menuFrames);
							gameState.menuTowers[2].setVisible(false);
							gameState.menuTowers[3].setVisible(false);
							break;
						case 70:
							gameState.menuTowers[0].setImage(
									gameState.towerSkillImage, 40, 40);
							gameState.menuTowers[0].setFrame(9);
							refreshTowerSlots();
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					GameState.phase = 17;
				}break;
			// KEY_STAR (42) and key -7 both open the shop of phase 20 and set GameView.paused,
			// which run also checks before it releases the next enemy.
			case 42:
				GameState.phase = 20;
				GameView.paused = true;
				break;	
			case -7:
				GameState.phase = 20;
				GameView.paused = true;
				break;
			// Key -6 opens the menu of phase 26, saving the current phase in pageState so the menu
			// can return to it.
			case -6:
				BattleScreen.pageState = GameState.phase;
				GameState.phase = 26;
				GameView.paused = true;
				break;
			}
			return;
		// Phase 17 is the four-slot menu. With skillMode 0 it is the purchase menu, slot i buying
		// tower type i; otherwise skillMode holds the selected tower's grid code and buildSlot
		// picks one of the options laid out for that code in phase 16.
		case 17:
			switch (key) {
			case -3:
			case 52:// 方向键左按键
				// Any navigation clears a pending hint, such as code 1 set when a purchase cannot
				// be afforded.
				BattleScreen.hintCode = 0;
				switch (gameState.skillMode) {
				case 0:
					// Before moving, the old slot is reset to frame 0; slot 3 also goes back to
					// deathFrames, and a newly selected slot 3 gets menuFrames, so only a selected
					// slot 3 uses menuFrames.
					int i = gameState.buildSlot;

					if (i == 3) {
						gameState.menuTowers[i]
								.setFrameSequence(BattleScreen.deathFrames);
						gameState.menuTowers[i].setFrame(0);
					}
					gameState.menuTowers[i].setFrame(0);
					// (slot + 3) % 4 steps back one with wrap, so slot 0 becomes 3.
					gameState.buildSlot = (gameState.buildSlot + 3) % 4;
					if (gameState.buildSlot == 3) {
						gameState.menuTowers[3]
								.setFrameSequence(BattleScreen.menuFrames);
					}
					return;
				// Single-upgrade codes have only slot 0, so left and right do nothing.
				case 67:
				case 68:
				case 53:
				case 54:
				case 57:
				case 63:
				case 64:
					return;
				// Code 58 toggles buildSlot between its two upgrade slots 0 and 1, resetting the
				// frame of the slot being left.
				case 58:
					int pre = gameState.buildSlot;
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					gameState.menuTowers[pre].setFrame(0);
					return;
				case 61:
					// 0,1 roll
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					// Moving back to slot 0 resets slot 1 to frame 0; moving to slot 1 leaves its
					// frame alone.
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 65:
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 55:
				case 59:
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 69:
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				// Top-tier codes cycle through all four slots, the skill in slot 0 and item slots
				// 1..3, including slots refreshTowerSlots hid because the item is empty.
				case 56:
				case 60:
				case 62:
				case 66:
				case 70:
					gameState.buildSlot = (gameState.buildSlot + 3) % 4;
					return;
				}
				return;
			// Right mirrors left; for the two-option codes a toggle is the same in both
			// directions, and only the purchase menu and the top-tier cycle use + 1 instead of +
			// 3.
			case -4:
			case 54:// 方向键右按键
				BattleScreen.hintCode = 0;
				switch (gameState.skillMode) {
				case 0:
					int i = gameState.buildSlot;

					if (i == 3) {
						gameState.menuTowers[i]
								.setFrameSequence(BattleScreen.deathFrames);
						gameState.menuTowers[i].setFrame(0);
					}
					gameState.menuTowers[i].setFrame(0);
					gameState.buildSlot = (gameState.buildSlot + 1) % 4;
					if (gameState.buildSlot == 3) {
						gameState.menuTowers[3]
								.setFrameSequence(BattleScreen.menuFrames);
					}
					return;
				case 67:
				case 68:
				case 53:
				case 54:
				case 57:
				case 63:
				case 64:
					return;
				case 58:
					int pre = gameState.buildSlot;
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					gameState.menuTowers[pre].setFrame(0);
					return;
				case 61:
					// 0,1 roll
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 65:
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 55:
				case 59:
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 69:
					gameState.buildSlot = (gameState.buildSlot + 1) % 2;
					if (gameState.buildSlot != 1) {
						gameState.menuTowers[1].setFrame(0);
					}
					return;
				case 56:
				case 60:
				case 62:
				case 66:
				case 70:
					gameState.buildSlot = (gameState.buildSlot + 1) % 4;
					return;
				}
				return;
			// Up leaves the menu for the grid with the cursor on the bottom row, while down puts
			// it on the top row, so vertical movement wraps through the menu.
			case -1:
			case 50:
				BattleScreen.hintCode = 0;
				/*
				 * 方向键上按键****************************************************
				 * ********************
				 */GameState.phase = 16;
				// The column is the view's first column, cameraX / 40, plus buildSlot; with
				// cameraX 80 and slot 3 the cursor lands on column 5. The divisor 40 stands for
				// the cell width.
				int x = gameState.cameraX / 40;
				gameState.cursorCol = x + gameState.buildSlot;
				gameState.cursorRow = 5;
				// Leaving a tower's menu restores the purchase images; leaving the purchase menu
				// only resets frames, with slot 3 back on deathFrames.
				if (gameState.skillMode != 0) {
					resetTowerDisplay();
				} else {// 和买塔的帧相关
					gameState.menuTowers[0].setFrame(0);
					gameState.menuTowers[1].setFrame(0);
					gameState.menuTowers[2].setFrame(0);
					gameState.menuTowers[3]
							.setFrameSequence(BattleScreen.deathFrames);
					gameState.menuTowers[3].setFrame(0);
				}
				gameState.skillMode = 0;
				return;
			case -2:
			case 56:
				BattleScreen.hintCode = 0;
				/*
				 * 方向键下按键****************************************************
				 * ********************
				 */GameState.phase = 16;
				int y = gameState.cameraX / 40;
				gameState.cursorCol = y + gameState.buildSlot;
				gameState.cursorRow = 0;
				if (gameState.skillMode != 0) {
					resetTowerDisplay();
				} else {
					gameState.menuTowers[0].setFrame(0);
					gameState.menuTowers[1].setFrame(0);
					gameState.menuTowers[2].setFrame(0);
					gameState.menuTowers[3]
							.setFrameSequence(BattleScreen.deathFrames);
					gameState.menuTowers[3].setFrame(0);
				}

				gameState.skillMode = 0;
				return;
			// Confirm. With skillMode 0 this starts a purchase; otherwise it runs the option under
			// buildSlot for the selected tower's grid code and reaches the shared reset after the
			// switch unless a branch returned.
			case -5:
			case 53:
				switch (gameState.skillMode) {
				case 0:
					// Placement works only in columns 0..5, so a scrolled view or a cursor past
					// column 5 is first snapped back to the left edge at column 0.
					if (gameState.cursorCol > 5 || gameState.cameraX > 0) {
						gameState.cursorCol = 0;
						gameState.cameraX = 0;
						gameState.selectedIndex = 0;
						BattleScreen.mainLayer.setViewWindow(gameState.cameraX,
								0, 240, 320);
					}
					System.out.println("choosing begin");

					switch (gameState.buildSlot) {
					case 0:
						// Only affordability is checked here; the price is charged in phase 18
						// when the tower is placed, so cancelling costs nothing. Prices are 100,
						// 80, 150 and 120 for slots 0 to 3, and a refusal sets hintCode 1 and
						// stays in phase 17.
						if (gameState.canAfford(-100)) {// 初级购买
							GameState.phase = 18;
							System.out.println("cheak begin");
							System.out.println("坐标是" + gameState.cursorCol
									+ gameState.cursorRow);
							// The preview is positioned from the cursor after findFreeCell runs,
							// so it follows any cursor change that call makes.
							gameState.findFreeCell();
							System.out.println("cheakOverlag over");
							System.out.println("cheakwan坐标是"
									+ gameState.cursorCol + gameState.cursorRow);
							// The preview sprite goes into the layer manager at index 1, below
							// whatever sits at index 0, and phase 18 hides it again on placement
							// or cancel.
							BattleScreen.mainLayer.insert(gameState.archerTower,
									1);
							gameState.archerTower.setVisible(true);
							gameState.archerTower.setPosition(
									gameState.cursorCol * gameState.cellWidth,
									gameState.cursorRow * gameState.cellHeight);
						} else {
							BattleScreen.hintCode = 1;
						}
						break;
					case 1:
						if (gameState.canAfford(-80)) {
							GameState.phase = 18;
							gameState.findFreeCell();
							BattleScreen.mainLayer.insert(gameState.magicTower,
									1);
							gameState.magicTower.setVisible(true);
							gameState.magicTower.setPosition(
									gameState.cursorCol * gameState.cellWidth,
									gameState.cursorRow * gameState.cellHeight);
						} else {
							BattleScreen.hintCode = 1;
						}
						break;
					case 2:
						if (gameState.canAfford(-150)) {
							GameState.phase = 18;
							gameState.findFreeCell();
							BattleScreen.mainLayer.insert(gameState.iceTower, 1);
							gameState.iceTower.setVisible(true);
							gameState.iceTower.setPosition(
									gameState.cursorCol * gameState.cellWidth,
									gameState.cursorRow * gameState.cellHeight);
						} else {
							BattleScreen.hintCode = 1;
						}
						break;
					case 3:
						if (gameState.canAfford(-120)) {
							GameState.phase = 18;
							gameState.findFreeCell();
							BattleScreen.mainLayer.insert(
									gameState.cannonTower, 1);
							gameState.cannonTower.setVisible(true);
							gameState.cannonTower.setPosition(
									gameState.cursorCol * gameState.cellWidth,
									gameState.cursorRow * gameState.cellHeight);
						} else {
							BattleScreen.hintCode = 1;
						}
						break;
					}break;
					
					/*
					 * 升级魔法塔*****************************************************
					 * **************
					 */
				case 53:
					// One-step upgrades: grid code 53 becomes 54 at level 2 for 250, and 54
					// becomes 55 at level 3 for 600. A refused upgrade sets hintCode 2 and keeps
					// the menu open.
					placeUnit(-250, gameState.magicTowerAlt, 2, 54);
					break;
				case 54:
					placeUnit(-600, gameState.magicTowerAlt2, 3, 55);
					break;
				// Code 55's slot 0 is a display-only frame, so confirming it returns without
				// leaving the menu; slot 1 upgrades to top-tier code 56 at level 4 for 1500.
				case 55:
					switch (gameState.buildSlot) {
					case 0:
						return;
					case 1:
						placeUnit(-1500, gameState.archerTowerAlt, 4, 56);
						break;
					}
					break;
				case 56:
					switch (gameState.buildSlot) {
					case 0:
						return;
					case 1:
						// On a final-tier tower, slots 1..3 trigger the item held in the matching
						// equipment slot. Slot 0 either does nothing or calls one of the
						// scheduler's skill casts. All of these return before the shared reset
						// below.
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1,
								1);
						return;
					case 2:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2,
								2);
						return;
					case 3:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3,
								3);
						return;
					}
					break;
					/*
					 * 升级冰冻塔*****************************************************
					 * **************
					 */
				case 57:
					// Code 57 upgrades to 58 at level 2 for 200. Code 58 branches: slot 0 leads to
					// 59 at level 3, slot 1 to 61 at level 5, each for 450.
					placeUnit(-200, gameState.iceTowerAlt, 2, 58);
					break;
				case 58:
					switch (gameState.buildSlot) {
					case 0:
						placeUnit(-450, gameState.iceTowerAlt2, 3, 59);
						break;
					case 1:
						placeUnit(-450, gameState.cannonTowerAlt, 5, 61);
						break;
					}
					break;
				// Code 61 offers only slot 1, the upgrade to top-tier 62 at level 6 for 1200; code
				// 65 likewise upgrades to 66 at level 4 for 2500.
				case 61:
					switch (gameState.buildSlot) {
					case 0:
						return;
					case 1:
						placeUnit(-1200, gameState.cannonTowerAlt2, 6, 62);
						break;
					}
					break;
				case 65:
					switch (gameState.buildSlot) {
					case 0:
						return;
					case 1:
						placeUnit(-2500, gameState.iceTowerAlt5, 4, 66);
						break;
					}
					break;
				// Top-tier 62 casts castIce from slot 0 and uses the carried items from slots
				// 1..3; all return before the shared reset, so the menu stays open for another
				// use.
				case 62:
					switch (gameState.buildSlot) {
					case 0:
						gameState.scheduler.castIce();
						return;
					case 1:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1,
								1);
						return;
					case 2:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2,
								2);
						return;
					case 3:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3,
								3);
						return;
					}
					break;
				// Top-tier 66 has no skill in slot 0; its item slots work like those of 62.
				case 66:
					switch (gameState.buildSlot) {
					case 0:
						return;
					case 1:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1,
								1);
						return;
					case 2:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2,
								2);
						return;
					case 3:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3,
								3);
						return;
					}
					break;
				// Code 59 upgrades to top-tier 60 at level 4 for 1200 through slot 1; slot 0 does
				// nothing.
				case 59:
					switch (gameState.buildSlot) {
					case 0:
						return;
					case 1:
						placeUnit(-1200, gameState.magicTowerAlt3, 4, 60);
						break;
					}
					break;
				// Top-tier 60 casts castYanmo from slot 0 and uses items from slots 1..3.
				case 60:
					switch (gameState.buildSlot) {
					case 0:
						gameState.scheduler.castYanmo();
						return;

					case 1:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1,
								1);
						return;
					case 2:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2,
								2);
						return;
					case 3:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3,
								3);
						return;
					}
					break;
				// Remaining single-step chains: 63 to 64 at level 2 for 400, 64 to 65 at level 3
				// for 1000, 67 to 68 at level 2 for 300, 68 to 69 at level 3 for 800.
				case 63:
					placeUnit(-400, gameState.iceTowerAlt3, 2, 64);
					break;
				case 64:
					placeUnit(-1000, gameState.iceTowerAlt4, 3, 65);
					break;
				case 67:
					placeUnit(-300, gameState.cannonTowerAlt3, 2, 68);
					break;
				case 68:
					placeUnit(-800, gameState.cannonTowerAlt4, 3, 69);
					break;
				// Code 69: slot 0 casts castChouFeng and keeps the menu open; slot 1 upgrades to
				// 70 at level 4 for 2000.
				case 69:
					switch (gameState.buildSlot) {
					case 0:
						gameState.scheduler.castChouFeng();
						return;
					case 1:
						placeUnit(-2000, gameState.cannonTowerAlt5, 4, 70);
						// The upgraded tower receives a new UnitBrain in place of the
						// UnitController that phase 18 gives towers bought from purchase slot 3.
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitBrain(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					}
					break;
				// Top-tier 70 casts castChanrao from slot 0 and uses items from slots 1..3.
				case 70:
					switch (gameState.buildSlot) {
					case 0:
						gameState.scheduler.castChanrao();
						return;
					case 1:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1,
								1);
						return;
					case 2:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2,
								2);
						return;
					case 3:
						gameState.scheduler.useEquipment(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3,
								3);
						return;
					}
					break;
				}
				// Shared reset after an upgrade: a successful one leaves hintCode at 0, so the
				// menu closes and play returns to phase 16 with the purchase images restored,
				// while placeUnit's hintCode 2 keeps the menu open on the same tower. With
				// skillMode 0 nothing happens here.
				if (gameState.skillMode != 0 && BattleScreen.hintCode == 0) {
					resetTowerDisplay();
					GameState.phase = 16;
					gameState.skillMode = 0;
				}break;
			// Star opens the shop of phase 20, as in phase 16.
			case 42:
				GameState.phase = 20;
				GameView.paused = true;
				break;
			// Key -7 backs out of the menu to phase 16 without charging anything; the menu images
			// are reset as when leaving with up or down, but the grid cursor is not moved.
			case -7:
				if (gameState.skillMode != 0) {
					System.out.println("change the piceture");
					resetTowerDisplay();
				} else {
					gameState.menuTowers[0].setFrame(0);
					gameState.menuTowers[1].setFrame(0);
					gameState.menuTowers[2].setFrame(0);
					gameState.menuTowers[3]
							.setFrameSequence(BattleScreen.deathFrames);
					gameState.menuTowers[3].setFrame(0);
				}
				BattleScreen.hintCode = 0;
				gameState.skillMode = 0;
				GameState.phase = 16;
				break;
			// Key -6 goes to phase 23 paused; that phase's -7 comes back here to phase 17 with
			// skillMode and buildSlot unchanged.
			case -6:
				GameState.phase = 23;
				GameView.paused = true;
				break;
			}
			return;
		// Phase 18 chooses a cell for the tower bought in slot buildSlot. The cursor wraps in the
		// 6 by 6 area; (row + 5) % 6 steps up, turning row 0 into 5.
		case 18:
			switch (key) {
			case 50:
			case -1:
				gameState.cursorRow = (gameState.cursorRow + 5) % 6;
				break;
			case 56:
			case -2:
				gameState.cursorRow = (gameState.cursorRow + 1) % 6;
				break;
			case 52:
			case -3:
				gameState.cursorCol = (gameState.cursorCol + 5) % 6;
				break;
			case -4:
			case 54:
				gameState.cursorCol = (gameState.cursorCol + 1) % 6;
				break;
			case 53:
			case -5:
				/*
				 * 确定放塔*****************************************************
				 * *****************
				 */
				if (BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 0
						&& !gameState.isBlocked()) {	//塔格为以0和没有阻挡位置的地方购买塔
					// Each purchase slot writes its base grid code (53, 57, 63 or 67), charges its
					// price and builds a sprite of its own class with 55 by 40 frames at the
					// cell's pixel position, while startX and startY keep the grid cell. Slots 0
					// and 1 get a UnitBrain, slots 2 and 3 a UnitController.
					switch (gameState.buildSlot) {
					case 0:
						gameState.payCost(-100);
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 53;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new Minion2(
								gameState.archerTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitBrain(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					case 1:
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 57;
						gameState.payCost(-80);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new MagicTower(
								gameState.magicTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitBrain(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					case 2:
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 63;
						gameState.payCost(-150);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new CannonTower(
								gameState.iceTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.mainLayer.insert(
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitController(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));

						break;
					case 3:
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 67;
						gameState.payCost(-120);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new ArrowTower(
								gameState.cannonTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitController(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					}
					
					// The preview for the bought slot is hidden and the purchase menu of phase 17
					// reopens on the same slot, ready for another purchase.
					switch (gameState.buildSlot) {
					case 0:
						gameState.archerTower.setVisible(false);
						break;
					case 1:
						gameState.magicTower.setVisible(false);
						break;
					case 2:
						gameState.iceTower.setVisible(false);
						break;
					case 3:
						gameState.cannonTower.setVisible(false);
						break;
					}
					GameState.phase = 17;
				} else if (BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] != 0
						&& !gameState.isBlocked()) {
					// 替换已有的塔
					switch (gameState.buildSlot) {
					// Building on a cell that already holds a tower replaces it: the old sprite
					// leaves the layer manager and a new base tower is bought at full price.
					// Nothing is refunded, and the old tower object with its level and item fields
					// is dropped.
					case 0:
						BattleScreen.mainLayer
								.remove(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = null;
						gameState.payCost(-100);
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 53;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new Minion2(
								gameState.archerTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitBrain(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					case 1:
						BattleScreen.mainLayer
								.remove(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = null;
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 57;
						gameState.payCost(-80);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new MagicTower(
								gameState.magicTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitBrain(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					case 2:
						BattleScreen.mainLayer
								.remove(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = null;
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 63;
						gameState.payCost(-150);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new CannonTower(
								gameState.iceTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitController(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					case 3:
						BattleScreen.mainLayer
								.remove(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = null;
						BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = 67;
						gameState.payCost(-120);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] = new ArrowTower(
								gameState.cannonTowerImage, 55, 40, 1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setPosition(gameState.cursorCol
										* gameState.cellWidth,
										gameState.cursorRow
												* gameState.cellHeight);

						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setVisible(true);
						BattleScreen.mainLayer
								.insert(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],1);
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startX = gameState.cursorCol;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].startY = gameState.cursorRow;
						BattleScreen.towers[gameState.cursorCol][gameState.cursorRow]
								.setBrain(new UnitController(
										BattleScreen.towers[gameState.cursorCol][gameState.cursorRow],
										gameState));
						break;
					}
					// As after a fresh placement, the preview is hidden and phase 17 reopens.
					switch (gameState.buildSlot) {
					case 0:
						gameState.archerTower.setVisible(false);
						break;
					case 1:
						gameState.magicTower.setVisible(false);
						break;
					case 2:
						gameState.iceTower.setVisible(false);
						break;
					case 3:
						gameState.cannonTower.setVisible(false);
						break;
					}
					GameState.phase = 17;
				} else {
					// A cell isBlocked reports as taken changes nothing and keeps phase 18, so the
					// player can move to another cell.
					System.out.println("这个位置有小兵这个位置有小兵，不能建塔,或者是英雄");
				}
				break;
			// Cancel hides the preview and returns to the purchase menu; nothing was charged,
			// since payment happens only on placement.
			case -7:
				switch (gameState.buildSlot) {
				case 0:
					gameState.archerTower.setVisible(false);
					break;
				case 1:
					gameState.magicTower.setVisible(false);
					break;
				case 2:
					gameState.iceTower.setVisible(false);
					break;
				case 3:
					gameState.cannonTower.setVisible(false);
					break;
				}
				GameState.phase = 17;
				break;
			// As elsewhere, -6 opens the menu of phase 26 and remembers this phase in pageState.
			case -6:
				BattleScreen.pageState = GameState.phase;
				GameState.phase = 26;
				GameView.paused = true;
				break;

			}
			return;
		// Phase 19 waits to start a round; confirm keys are ignored while gameState.worker is
		// still alive.
		case 19:
			switch (key) {
			case -7:
			case 53:
			case -5:
				if (gameState.worker.isAlive()) {
					return;
				}
				// On every level except 8 this object runs as a new thread to release enemies
				// through run, alongside a HeroEntryDelayThread; on level 8 the hero is set
				// walking at once with state 1 instead.
				gameState.roundActive = true;
				GameState.phase = 16;
				if (BattleScreen.level != 8) {
					Thread t = new Thread(this);
					t.start();
					Thread th1 = new HeroEntryDelayThread(this);
					th1.start();
				} else {
					System.out.println("hero set walk?!!!!!");
					gameState.setHeroWalkFrames();
					gameState.hero.state = 1;
				}
				// The camera jumps to viewStartX and the grid cursor to that view's first column,
				// assuming 40-pixel cells, so viewStartX 120 puts it in column 3; cursorRow takes
				// viewEndX.
				gameState.cameraX = gameState.viewStartX;
				gameState.selectedIndex = 0;
				BattleScreen.mainLayer.setViewWindow(gameState.viewStartX, 0,
						240, 320);
				gameState.skillMode = 0;
				gameState.cursorCol = gameState.cameraX / 40;
				gameState.cursorRow = gameState.viewEndX;
				// The menu is reset to the purchase layout before play resumes.
				resetTowerDisplay();
				// Waiters on soundLock and pauseLock are woken so that paused threads, including
				// run's wait on pauseLock, continue.
				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}
				break;
			case -6:
				BattleScreen.pageState = GameState.phase;
				GameState.phase = 26;
				GameView.paused = true;
				break;
			}
			return;
		// Phase 20 is the shop, a 3-row by 4-column grid: rows 0 and 1 sell tower items and row 2
		// holds life-pool services and invincibility. Moves wrap, and any move clears the hint.
		case 20:
			switch (key) {
			case 56:
			case -2:
				gameState.lifePoolRow = (gameState.lifePoolRow + 1) % 3;
				BattleScreen.hintCode = 0;
				return;
			case -1:
			case 50:
				// (row + 2) % 3 steps up with wrap, so row 0 becomes 2.
				gameState.lifePoolRow = (gameState.lifePoolRow + 2) % 3;
				BattleScreen.hintCode = 0;
				return;
			case 54:
			case -4:
				gameState.lifePoolCol = (gameState.lifePoolCol + 1) % 4;
				BattleScreen.hintCode = 0;
				return;
			case 52:
			case -3:
				// (col + 3) % 4 steps left with wrap, so column 0 becomes 3.
				gameState.lifePoolCol = (gameState.lifePoolCol + 3) % 4;
				BattleScreen.hintCode = 0;
				return;

			case 53:
			case -5:
				/* 商店界面购买*****************************************************
				 * ********************
				 */
				switch (gameState.lifePoolRow) {
				case 0:
					switch (gameState.lifePoolCol) {
					case 0:
						if (gameState.canAfford(-800)) {
							System.out.println("购买挑战头巾成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							// The frame is the item id row * 4 + col; row 1, column 3 gives (1 <<
							// 2) + 3 = 7.
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					case 1:
						if (gameState.canAfford(-1000)) {
							System.out.println("购买先锋盾成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					case 2:
						if (gameState.canAfford(-2000)) {
							BattleScreen.hintCode = 0;
							System.out.println("购买魔龙之心成功");
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					case 3:
						if (gameState.canAfford(-2500)) {
							System.out.println("购买强袭成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					}
					return;
				case 1:
					switch (gameState.lifePoolCol) {
					case 0:
						if (gameState.canAfford(-2000)) {
							System.out.println("购买刷新成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					case 1:
						if (gameState.canAfford(-2000)) {
							System.out.println("购买蓝杖成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					case 2:
						if (gameState.canAfford(-2500)) {
							System.out.println("购买蝴蝶成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					case 3:
						if (gameState.canAfford(-5000)) {
							System.out.println("购买圣剑成功");
							BattleScreen.hintCode = 0;
							GameState.phase = 21;
							gameState.heroCursor.setVisible(true);
							gameState.heroCursor
									.setFrame((gameState.lifePoolRow << 2)
											+ gameState.lifePoolCol);
						} else {
							BattleScreen.hintCode = 3;
						}
						return;
					}
					return;
				case 2:
					switch (gameState.lifePoolCol) {
					case 0:
						if (gameState.canAfford(-1000)) {
							// Heals the life pool by 1000, refused when it is already at
							// initial. Any amount above initial is cut back, but the full price is
							// still paid even when less than 1000 fits.
							if (BattleScreen.lifePool.current >= BattleScreen.lifePool.initial) {
								BattleScreen.hintCode = 9;// 已到达携带金币上限
							} else {
								System.out.println("加血成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-1000);
								BattleScreen.lifePool.current += 1000;
								if (BattleScreen.lifePool.current > BattleScreen.lifePool.initial)
									BattleScreen.lifePool.current = BattleScreen.lifePool.initial;
							}
						} else {
							BattleScreen.hintCode = 3;// 金币不足
						}
						return;
					case 1:
						// The upgrade price is lifePool.limit, passed unchanged to canAfford and
						// payCost where other branches pass a negative literal. Levels stop at 4;
						// at the cap nothing is charged and hintCode becomes 8.
						if (gameState.canAfford(BattleScreen.lifePool.limit)) {
							System.out.println("升级成功");
							BattleScreen.hintCode = 0;
							if (BattleScreen.lifePool.level < 4) {
								// payCost reads limit before level++ and applyLevel, so the price
								// paid is the limit of the level being left.
								gameState.payCost(BattleScreen.lifePool.limit);
								BattleScreen.lifePool.level++;
								BattleScreen.lifePool.applyLevel();
							} else {
								BattleScreen.hintCode = 8;// 已经到达升级上限
							}
						} else {
							BattleScreen.hintCode = 3;// 金币不足
						}
						return;
					case 2:
						// This service calls ThreadLauncher.startSecondThread with no price check
						// or hint change here.
						System.out.println("爷给2000块给你花花");
						ThreadLauncher.startSecondThread();
						return;
					case 3:
						// Invincibility costs 3000 and is charged at once, unlike items, which are
						// charged in phase 21.
						if (gameState.canAfford(-3000)) {
							BattleScreen.hintCode = 0;
							gameState.payCost(-3000);
							System.out.println("开启无敌");
							// levelImage is loaded only on the first purchase; if loading fails
							// the error is printed and the field stays null.
							if (gameState.levelImage == null) {

								try {
									gameState.levelImage = Image.createImage("/wudi.png");
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Turns on invincibility and draws the levelImage overlay on every
							// occupied cell of the 6 by 6 grid. The overlay sprites are handed to
							// InvincibilityEndThread. Play then resumes the same way as leaving the
							// shop. The image is loaded once and kept.
							GameState.invincible = true;
							Vector v = new Vector();
							for (int i = 0; i < 6; i++) {
								for (int j = 0; j < 6; j++) {
									if (BattleScreen.towerGrid[i][j] != 0) {
										Sprite s = new Sprite(
												gameState.levelImage, 60, 40);
										// Each overlay frame is 60 by 40 and starts 15 pixels left
										// of its 40-pixel cell; cell (2, 3) gets an overlay at
										// (65, 120).
										s.setPosition(i * 40 - 15, j * 40);
										s.setVisible(true);
										BattleScreen.mainLayer.insert(s, 1);
										v.addElement(s);
									}
								}
							}
							Thread th = new InvincibilityEndThread(this, v);
							th.start();
							gameState.menuTowers[0].setVisible(true);
							gameState.menuTowers[1].setVisible(true);
							gameState.menuTowers[2].setVisible(true);
							gameState.menuTowers[3].setVisible(true);
							// Unlike the shop exit, this always returns to phase 16, leaves
							// shopReturnPhase unchanged and does not notify gameLock.
							GameState.phase = 16;
							BattleScreen.hintCode = 0;
							GameView.paused = false;
							synchronized (BattleScreen.soundLock) {
								System.out.println("恢复技能");
								BattleScreen.soundLock.notifyAll();
							}

							synchronized (BattleScreen.pauseLock) {
								System.out.println("恢复出兵");
								BattleScreen.pauseLock.notifyAll();
							}
						} else {
							BattleScreen.hintCode = 3;// 金币不足
						}
						return;
					}
					return;
				}
				return;
			// Leaving the shop with -7 or star restores the menu sprites, returns to the recorded
			// phase, unpauses and wakes the waiters on gameLock, soundLock and pauseLock.
			case -7:
			case 42:
				gameState.clearLifePoolImages();
				gameState.menuTowers[0].setVisible(true);
				gameState.menuTowers[1].setVisible(true);
				gameState.menuTowers[2].setVisible(true);
				gameState.menuTowers[3].setVisible(true);
				// GameState.shopReturnPhase holds the phase to return to when the shop was opened from the
				// pause menu's item 4. A value of 0 means return to phase 16. The value is cleared
				// after use.
				if (GameState.shopReturnPhase == 0) {
					GameState.phase = 16;
				} else {
					GameState.phase = GameState.shopReturnPhase;
					GameState.shopReturnPhase = 0;
				}
				BattleScreen.hintCode = 0;
				GameView.paused = false;
				synchronized (BattleScreen.gameLock) {
					BattleScreen.gameLock.notifyAll();
				}
				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}
				break;
			// The menu opened from here returns to phase 20 through pageState, and since 20 is not
			// one of the phases the menu unpauses, the game stays paused.
			case -6:
				BattleScreen.pageState = GameState.phase;
				GameState.phase = 26;
				BattleScreen.hintCode = 0;
				break;
			}
			return;
		// Phase 21 chooses the top-tier tower that receives the item picked in phase 20, whose id
		// is still held in lifePoolRow and lifePoolCol.
		case 21:
			// Only the view window moves; gameState.cameraX keeps its value, so this check runs
			// again on every key in this phase.
			if (gameState.cameraX != 0) {
				BattleScreen.mainLayer.setViewWindow(0, 0, 240, 320);
				// The view shows the left half now, so a cursor scrolled past column 5 wraps
				// into the grid.
				gameState.cursorCol %= 6;
			}
			switch (key) {
			case 50:
			case -1:
				gameState.cursorRow = (gameState.cursorRow + 5) % 6;
				BattleScreen.hintCode = 0;
				return;
			case 56:
			case -2:
				gameState.cursorRow = (gameState.cursorRow + 1) % 6;
				BattleScreen.hintCode = 0;
				return;
			case -3:
			case 52:
				gameState.cursorCol = (gameState.cursorCol + 5) % 6;
				BattleScreen.hintCode = 0;
				return;
			case -4:
			case 54:
				gameState.cursorCol = (gameState.cursorCol + 1) % 6;
				BattleScreen.hintCode = 0;
				return;
			// Keys 53, -6 and -5 confirm. Only towers with a top-tier grid code take items; any
			// other cell sets hintCode 4 and stays here.
			case 53:
			case -6:
			case -5:
				if (BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 56
						|| BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 60
						|| BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 62
						|| BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 66
						|| BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 70
						|| BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] == 66) {//升级的条件是满级塔
					//判断能否吃装备
					boolean flag = false;
					// An item goes into the first of item1, item2 and item3 that holds -1
					// (empty). The stored value is the item id, row * 4 + col (0..7), which
					// refreshTowerSlots also uses as the frame of equipImage. If all three slots
					// are full, hintCode becomes 5 and nothing is charged. The price is paid here;
					// phase 20 only checked that it was affordable.
					switch (gameState.lifePoolRow) {
					case 0:
						switch (gameState.lifePoolCol) {
						case 0:
							// Item 0 may be carried once per tower: if any slot already holds id
							// 0, hintCode becomes 7 and nothing is bought.
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == 0
									|| BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == 0
									|| BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == 0) {
								BattleScreen.hintCode = 7;
								return;
							}
							// 判断栏位有无空地
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 0;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 0;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 0;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							// After a successful fit the price is charged, the bonus applied and
							// the shop of phase 20 reopens; a full tower returns with hintCode 5
							// and no charge.
							if (!flag) {
								System.out.println("购买挑战头巾成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-800);
								System.out.println("原来魔法抗性是："
										+ BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].magicResist);
								// Cuts the gap between magicResist and 100 to 70%: new = 100 * (1 - 0.7 *
								// (1 - magicResist / 100)). 0 gives 30, and 100 stays 100. The
								// int cast truncates, so fractional results round down.
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].magicResist = (int) (100 * (1 - (0.7 * (1 - ((double) (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].magicResist) / 100)))));
								System.out.println("后来魔法抗性是："
										+ BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].magicResist);
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						// Items 1 to 3 fit the same way: 1 adds 300 health for 1000, 2 adds 1000
						// health for 2000, and 3 adds 20 armor and steps attack speed up for 2500.
						case 1:
							// 判断栏位有无空地
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 1;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 1;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 1;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买先锋盾成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-1000);
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].health += 300;
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						case 2:
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 2;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 2;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 2;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买魔龙之心成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-2000);
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].health += 1000;
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						case 3:
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 3;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 3;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 3;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买强袭成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-2500);
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].armor += 20;
								raiseAttackSpeed();
								GameState.phase = 20;
							} else {
								return;
							}
							return;

						}
						return;
					case 1:
						switch (gameState.lifePoolCol) {
						// Row 1 items: 4 gives 200 health and 40 attack for 2000, 5 gives 500
						// health for 2000, 6 steps attack speed up and adds 60 attack for 2500, 7
						// adds 200 attack for 5000.
						case 0:
							// 判断栏位有无空地
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 4;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 4;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 4;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买刷新成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-2000);
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].health += 200;
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attack += 40;
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						case 1:
							// 判断栏位有无空地
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 5;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 5;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 5;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买蓝杖成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-2000);
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].health += 500;
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						case 2:
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 6;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 6;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 6;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买蝴蝶成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-2500);
								raiseAttackSpeed();
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attack += 60;
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						case 3:
							if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 = 7;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 = 7;
								flag = false;
							} else if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1) {
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 = 7;
								flag = false;
							} else {
								flag = true;
								BattleScreen.hintCode = 5;
							}
							if (!flag) {
								System.out.println("购买圣剑成功");
								BattleScreen.hintCode = 0;
								gameState.payCost(-5000);
								BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attack += 200;
								GameState.phase = 20;
							} else {
								return;
							}
							return;
						}

					}
				} else {
					BattleScreen.hintCode = 4;
				}
				return;
			// Key -7 goes back to the shop without fitting or charging anything.
			case -7:
				GameState.phase = 20;
				BattleScreen.hintCode = 0;
				break;
			}
			return;
		// Phase 23, reached with -6 from the tower menu: -7 clears the skill intro when
		// skillIntroLoaded is set and the intro when debugMode is set, then resumes phase 17
		// unpaused.
		case 23:
			switch (key) {
			case -6:
				BattleScreen.pageState = GameState.phase;
				GameState.phase = 26;
				GameView.paused = true;
				return;
			case -7:
				if (GameState.skillIntroLoaded) {
					gameState.clearSkillIntro();
				}
				if (GameState.debugMode) {
					gameState.clearIntro();
				}
				GameState.phase = 17;
				GameView.paused = false;
				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}
				return;
			}
			return;
		// Phase 24 ends the battle on confirm. Every waiter on the three locks is woken first, so
		// threads blocked in a pause can reach their own running checks, then running is cleared
		// and the skill timer cancelled.
		case 24:
			switch (key) {
			case -6:
			case -5:
			case 53:

				synchronized (BattleScreen.gameLock) {
					BattleScreen.gameLock.notifyAll();
				}

				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}

				GameView.paused = false;
				gameState.running = false;
				// 停止技能In线程
				if (SkillController.timer != null) {
					SkillController.timer.cancel();
					SkillController.timer = null;
				}
				// Back to scene 4 at phase 0: battleLoaded is cleared so the battle loads again,
				// the hero reference is dropped and each enemy slot up to soldierTotal for this
				// level is cleared.
				GameState.phase = 0;
				GameState.battleLoaded = false;
				gameState.canvas.changeMusic(1);
				GameState.sceneId = 4;
				gameState.hero = null;
				for (int i = 0; i < BattleScreen.soldierTotal[BattleScreen.level]; i++) {
					if (BattleScreen.enemies[i] != null) {
						BattleScreen.enemies[i] = null;
					}
				}
				Hero.entered = false;
				return;
			}
			return;
		// Phase 25 runs the same teardown as phase 24 on the same keys.
		case 25:

			switch (key) {
			case -6:
			case -5:
			case 53:

				synchronized (BattleScreen.gameLock) {
					BattleScreen.gameLock.notifyAll();
				}

				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}

				GameView.paused = false;
				gameState.running = false;
				// 停止技能In线程
				if (SkillController.timer != null) {
					SkillController.timer.cancel();
					SkillController.timer = null;
				}
				GameState.phase = 0;
				GameState.battleLoaded = false;
				gameState.canvas.changeMusic(1);
				GameState.sceneId = 4;
				gameState.hero = null;
				for (int i = 0; i < BattleScreen.soldierTotal[BattleScreen.level]; i++) {
					if (BattleScreen.enemies[i] != null) {
						BattleScreen.enemies[i] = null;
					}
				}
				Hero.entered = false;
				return;
			}
			return;
		// Phase 26 is the pause menu of seven items, opened with -6 from other phases, which first
		// store the phase to return to in pageState.
		case 26:
			switch (key) {
			// Back returns to pageState; only phases 16, 18, 19 and 30 are unpaused, so returning
			// to a paused phase such as 20 keeps GameView.paused set. pageState is then cleared to
			// 0.
			case -7:
				gameState.clearMenuImages();
				synchronized (BattleScreen.gameLock) {
					BattleScreen.gameLock.notifyAll();
				}

				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}
				GameState.phase = BattleScreen.pageState;
				if (BattleScreen.pageState == 16
						|| BattleScreen.pageState == 18
						|| BattleScreen.pageState == 19
						|| BattleScreen.pageState == 30)
					GameView.paused = false;
				BattleScreen.pageState = 0;
				return;
			// Up and down move menuSel through items 0..6 with wrap; (sel + 6) % 7 steps up, so
			// item 0 becomes 6.
			case -1:
			case 50:
				/*
				 * 菜单界面的上下选择actionline*********************************
				 * ****************
				 * *********************************
				 * ***********************
				 */gameState.menuSel = (gameState.menuSel + 6) % 7;
				return;
			case -2:
			case 56:
				gameState.menuSel = (gameState.menuSel + 1) % 7;
				return;
			case -6:
			case -5:
			// '5' is char code 53, the same KEY_NUM5 value other phases list as 53.
			case '5':
				// Items: 0 resumes like Back, 1 saves, 2 toggles music, 3 and 6 open phases 28 and
				// 29, 4 opens the shop and 5 quits the battle.
				switch (gameState.menuSel) {
				case 6:
					GameState.phase = 29;
					return;
				// Quitting clears the menu images, then runs the same teardown as phase 24.
				case 5:
					gameState.clearMenuImages();
					synchronized (BattleScreen.gameLock) {
						BattleScreen.gameLock.notifyAll();
					}

					synchronized (BattleScreen.soundLock) {
						System.out.println("恢复技能");
						BattleScreen.soundLock.notifyAll();
					}

					synchronized (BattleScreen.pauseLock) {
						System.out.println("恢复出兵");
						BattleScreen.pauseLock.notifyAll();
					}

					gameState.running = false;
					GameView.paused = false;
					if (SkillController.timer != null) {
						SkillController.timer.cancel();
						SkillController.timer = null;
					}
					GameState.phase = 0;
					GameState.battleLoaded = false;
					GameState.sceneId = 4;
					gameState.canvas.changeMusic(1);
					gameState.hero = null;
					for (int i = 0; i < BattleScreen.soldierTotal[BattleScreen.level]; i++) {
						if (BattleScreen.enemies[i] != null) {
							BattleScreen.enemies[i] = null;
						}
					}
					Hero.entered = false;
					break;
				case 2:
					// Item 2 only toggles music through the canvas and stays in the menu.
					gameState.canvas.toggleMusicState();
					System.out.println("fuck!!!!!!");
					break;
				// Item 0 does what Back does.
				case 0: // 回到游戏
					gameState.clearMenuImages();
					synchronized (BattleScreen.gameLock) {
						BattleScreen.gameLock.notifyAll();
					}

					synchronized (BattleScreen.soundLock) {
						System.out.println("恢复技能");
						BattleScreen.soundLock.notifyAll();
					}

					synchronized (BattleScreen.pauseLock) {
						System.out.println("恢复出兵");
						BattleScreen.pauseLock.notifyAll();
					}
					GameState.phase = BattleScreen.pageState;
					if (BattleScreen.pageState == 16
							|| BattleScreen.pageState == 18
							|| BattleScreen.pageState == 19
							|| BattleScreen.pageState == 30)
						GameView.paused = false;
					BattleScreen.pageState = 0;
					break;
				case 4:
					gameState.clearMenuImages();
					// Opening the shop from the menu stores the return phase in GameState.shopReturnPhase,
					// which the shop's exit reads back.
					GameState.shopReturnPhase = BattleScreen.pageState;
					// pageState is cleared here because the shop exit reads its return phase from
					// shopReturnPhase instead.
					BattleScreen.pageState = 0;
					GameState.phase = 20;
					break;
				case 3:
					GameState.phase = 28;
				    break;
				// Saving moves to phase 27, which has no key case and so ignores input, calls
				// saveToDatabase on this thread, then starts a SaveNoticeThread with this handler.
				case 1:
					GameState.phase = 27;
					System.out.println("the fighting state"+GameState.phase);
					gameState.gameManager.saveToDatabase();
					Thread th = new SaveNoticeThread(this);
					th.start();
					break;

				default:
					break;
				}
			}
			return;
		// Phase 28 only returns to the menu on -7.
		case 28:
			switch (key) {
			case -7:
				GameState.phase = 26;
				return;
			default:
				return;
			}
		// Phase 29: -7 returns to the menu, and -6 sets sceneId 1000 without changing the phase.
		case 29:
			switch (key) {
			case -7:
				GameState.phase = 26;
				return;
			case -6:
				GameState.sceneId = 1000;
				break;
			}
			return;
		// Phase 30 is like phase 19 but for the hero's entry: confirm waits for gameState.worker,
		// marks the hero entered, active and walking, resets camera, cursor and menu as phase 19
		// does and resumes phase 16. No enemy release thread is started here.
		case 30:
			switch (key) {
			case -6:
				BattleScreen.pageState = GameState.phase;
				GameState.phase = 26;
				GameView.paused = true;
				return;
			case -7:
			case -5:
			case 53:
				if (gameState.worker.isAlive()) {
					return;
				}
				Hero.entered = true;
				gameState.heroActive = true;
				gameState.setHeroWalkFrames();
				gameState.cameraX = gameState.viewStartX;
				gameState.selectedIndex = 0;
				gameState.skillMode = 0;
				gameState.cursorCol = gameState.cameraX / 40;
				gameState.cursorRow = gameState.viewEndX;
				BattleScreen.mainLayer.setViewWindow(gameState.viewStartX, 0,
						240, 320);
				resetTowerDisplay();
				GameState.phase = 16;
				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}

				return;
			}
			return;
		// Phase 31 ignores keys while ThreadLauncher.enabled is set; otherwise -7 moves to phase
		// 32 and -6 calls ThreadLauncher.startFirstThread.
		case 31:
			if (ThreadLauncher.enabled) {
				return;
			}
			switch (key) {
			case -7:
				GameState.phase = 32;
				return;
				
			case -6:
				ThreadLauncher.startFirstThread();
				break;
			}

			break;
		// Phase 32 runs the same teardown as phase 24 on confirm.
		case 32:
			switch (key) {

			case -6:
			case -5:
			case 53:

				synchronized (BattleScreen.gameLock) {
					BattleScreen.gameLock.notifyAll();
				}

				synchronized (BattleScreen.soundLock) {
					System.out.println("恢复技能");
					BattleScreen.soundLock.notifyAll();
				}

				synchronized (BattleScreen.pauseLock) {
					System.out.println("恢复出兵");
					BattleScreen.pauseLock.notifyAll();
				}

				GameView.paused = false;
				gameState.running = false;
				// 停止技能In线程
				if (SkillController.timer != null) {
					SkillController.timer.cancel();
					SkillController.timer = null;
				}
				GameState.phase = 0;
				GameState.battleLoaded = false;
				gameState.canvas.changeMusic(1);
				GameState.sceneId = 4;
				gameState.hero = null;
				for (int i = 0; i < BattleScreen.soldierTotal[BattleScreen.level]; i++) {
					if (BattleScreen.enemies[i] != null) {
						BattleScreen.enemies[i] = null;
					}
				}
				Hero.entered = false;
				return;
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Draws the selected top-tier tower's three item slots into menu sprites 1..3: an empty slot
	 * (-1) hides the sprite, otherwise it shows equipImage at 41 by 40 with the item id as frame,
	 * so item2 holding 6 shows frame 6 in menuTowers[2]. It reads the tower under the cursor, so
	 * the cursor must be on a built tower.
	 */
	private void refreshTowerSlots() throws IOException {
		if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1 == -1)
			gameState.menuTowers[1].setVisible(false);
		else {
			gameState.menuTowers[1].setImage(gameState.equipImage, 41, 40);
			gameState.menuTowers[1].setFrame(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item1);
			gameState.menuTowers[1].setVisible(true);

		}
		if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2 == -1)
			gameState.menuTowers[2].setVisible(false);
		else {
			gameState.menuTowers[2].setImage(gameState.equipImage, 41, 40);
			gameState.menuTowers[2].setFrame(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item2);
			gameState.menuTowers[2].setVisible(true);

		}
		if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3 == -1)
			gameState.menuTowers[3].setVisible(false);
		else {
			gameState.menuTowers[3].setImage(gameState.equipImage, 41, 40);
			gameState.menuTowers[3].setFrame(BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].item3);
			gameState.menuTowers[3].setVisible(true);
		}
	}

	/**
	 * Restores the purchase menu: the four base tower images at 55 by 40, menuFrames on slots 0..2
	 * and deathFrames on slot 3, each at frame 0 and visible, with selectSprite hidden. It undoes
	 * the images and hidden slots set when a tower was selected in phase 16.
	 */
	private void resetTowerDisplay() {
		gameState.menuTowers[0].setImage(gameState.archerTowerImage, 55, 40);
		gameState.menuTowers[1].setImage(gameState.magicTowerImage, 55, 40);
		gameState.menuTowers[2].setImage(gameState.iceTowerImage, 55, 40);
		gameState.menuTowers[3].setImage(gameState.cannonTowerImage, 55, 40);
		gameState.menuTowers[0].setFrameSequence(BattleScreen.menuFrames);
		gameState.menuTowers[1].setFrameSequence(BattleScreen.menuFrames);
		gameState.menuTowers[2].setFrameSequence(BattleScreen.menuFrames);
		gameState.menuTowers[0].setFrame(0);//显示原帧
		gameState.menuTowers[1].setFrame(0);
		gameState.menuTowers[2].setFrame(0);// 显示原帧
		gameState.menuTowers[3].setFrameSequence(BattleScreen.deathFrames); //死帧
		gameState.menuTowers[3].setFrame(0);
		gameState.menuTowers[0].setVisible(true);
		gameState.menuTowers[1].setVisible(true);
		gameState.menuTowers[2].setVisible(true);
		gameState.menuTowers[3].setVisible(true);
		gameState.selectSprite.setVisible(false);
	}

	/**
	 * Upgrades the tower under the cursor in place. It checks the price and that a tower exists,
	 * then charges the price, swaps the image, sets level, calls update() and writes the new grid
	 * code. On failure only hintCode changes, to 2. cost is negative, like every price passed to
	 * canAfford and payCost.
	 */
	private void placeUnit(int cost, Image image, int scale, int cellType) {
		// canAfford is checked before the null test, so an empty cell under the cursor also ends
		// with hintCode 2.
		if (gameState.canAfford(cost)
				&& BattleScreen.towers[gameState.cursorCol][gameState.cursorRow] != null) {
			gameState.payCost(cost);
			// The new image uses 55 by 40 frames, the same size as the base towers.
			BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].setImage(image, 55, 40);
			BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].level = scale;
			// update runs after level is written, so it sees the new level.
			BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].update();
			// The grid code is written last; it is what the next selection in phase 16 reads as
			// skillMode.
			BattleScreen.towerGrid[gameState.cursorCol][gameState.cursorRow] = cellType;
			return;
		}
		BattleScreen.hintCode = 2;
	}

	/**
	 * Releases the later enemies of the level, from index preKills[level] up to
	 * soldierTotal[level] - 1, one at a time, skipping null slots without delay. It stops as soon
	 * as gameState.running is false, checked before each enemy and after each wait.
	 */
	public final void run() {
		for (int i = BattleScreen.preKills[BattleScreen.level]; i < BattleScreen.soldierTotal[BattleScreen.level]; i++) {

			if(gameState.running==false){
				System.out.println("中断后半关出兵的线程");
				return;
			}
			
			if (BattleScreen.enemies[i] != null) {
				// The delay is 3000 ms plus |nextInt() % 5000|, so 3000..7999 ms; nextInt -12345
				// gives remainder -2345 and a 5345 ms wait. It is slept after the enemy appears,
				// so the first enemy shows at once.
				int time = 3000 + Math.abs(gameState.random.nextInt() % 5000);
				System.out.println("等待时间是  后半关！" + time);
				// Each enemy is put into the layer at index 1, made visible, given towerFramesLow
				// as its frame sequence and switched to state 1.
				BattleScreen.mainLayer.insert(BattleScreen.enemies[i], 1);
				BattleScreen.enemies[i].setVisible(true);
				BattleScreen.enemies[i].setFrameSequence(BattleScreen.towerFramesLow);
				BattleScreen.enemies[i].state = 1;
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After each delay the loop blocks on pauseLock while the game is paused or in
				// phase 30. It checks once rather than in a loop, so a single notifyAll from the
				// resume paths in handleKey lets it continue.
				synchronized(BattleScreen.pauseLock){
		        	if(GameView.paused||GameState.phase==30){

		    			try {
							BattleScreen.pauseLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		        	}
				}

				if(gameState.running==false){
					System.out.println("中断后半关出兵的线程");
					return;
				}
				
			}
		}
	}

	/**
	 * Steps a tower's attackFrames up one speed by comparing array references: menuFrames becomes
	 * menuFramesQuad, and soldierFramesQuad becomes menuFrames. The first check runs before the
	 * second, so a tower at soldierFramesQuad moves only one step per call; any other sequence is
	 * left as it is.
	 */
	private void raiseAttackSpeed() {
		if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attackFrames == BattleScreen.menuFrames) {
			BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attackFrames = BattleScreen.menuFramesQuad;
			System.out.println("从中速变成快速");
		}
		if (BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attackFrames == BattleScreen.soldierFramesQuad) {
			BattleScreen.towers[gameState.cursorCol][gameState.cursorRow].attackFrames = BattleScreen.menuFrames;
			System.out.println("从慢速变成中速");
		}
	}
}
