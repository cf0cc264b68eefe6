/*
 * Drives a tower's behaviour each update through its state: state 1 scans for a target, state 2
 * plays the attack animation and fires a TowerShot on the last frame, and state 3 plays the death
 * frames until frame 11 sets dead. Targeting reads the canvas hero and the shared enemies array
 * between soldierOffset and soldierEnd. The projectile's image, frame size, offsets and flags
 * depend on the code in towerGrid at the tower's cell. Each image is loaded from the bomb resource
 * on first use and cached in a static field of BattleScreen for later shots.
 */
package unnamed;

import Dota.BattleScreen;

// 单位AI
public final class UnitBrain implements Target {
    /**
     * The sprite whose state, frames and target this brain reads and changes.
     */
    private GameSprite unit;
    /**
     * Canvas used for the hero reference, for image loading and as the owner of each new
     * TowerShot.
     */
    private BattleScreen gameCanvas = null;

    public UnitBrain(GameSprite ref, BattleScreen canvas) {
        this.unit = ref;
        this.gameCanvas = canvas;
    }

    public final void update() {
        // 根据当前状态分支
        switch (unit.state) {
            // The hero is checked before enemies. A target must be visible, at x 300 or less, on
            // the same y, within range pixels and not in state 3.
            case 1:
                // 检测英雄是否在射程内
                if (gameCanvas.hero != null && gameCanvas.hero.isVisible()
                        && gameCanvas.hero.getX() <= 300
                        && gameCanvas.hero.getY() == unit.getY()
                        && gameCanvas.hero.getX() - unit.getX() <= unit.range
                        && gameCanvas.hero.state != 3) {
                    // Only an upper bound is tested on the x difference, so a hero left of the
                    // tower also qualifies; e.g. range 50 and tower x 100 accept any hero x of 150
                    // or less.
                    unit.target = gameCanvas.hero;
                    unit.state = 2;
                    // Switching to attackFrames restarts the animation at frame 0, so the shot
                    // leaves only after that sequence plays through.
                    unit.setFrameSequence(unit.attackFrames);
                    return;
                }
                // unit.scanIndex serves as the loop index here, so its value after the scan is the
                // last index tried.
                for (unit.scanIndex = BattleScreen.soldierOffset; unit.scanIndex < BattleScreen.soldierEnd; unit.scanIndex++) {
                    // The first enemy in index order that passes every test is taken, so a lower
                    // index wins over a nearer enemy.
                    if (BattleScreen.enemies[unit.scanIndex] != null
                            && BattleScreen.enemies[unit.scanIndex].isVisible()
                            && BattleScreen.enemies[unit.scanIndex].getX() <= 300
                            && BattleScreen.enemies[unit.scanIndex].getY() == unit.getY()
                            && BattleScreen.enemies[unit.scanIndex].isVisible()
                            && BattleScreen.enemies[unit.scanIndex].getX() - unit.getX() <= unit.range
                            && BattleScreen.enemies[unit.scanIndex].state != 3) {

                        unit.target = BattleScreen.enemies[unit.scanIndex];
                        unit.state = 2;
                        unit.setFrameSequence(unit.attackFrames);
                        return;
                    }
                }
                // With no target found, the current sequence advances one frame and the tower
                // stays in state 1.
                unit.nextFrame();
                break;
            case 2:
                // Both guards hold the attack without advancing a frame. This applies to targets
                // at x 110 or more while fogActive is set, and in stage 4 at x 150 or more
                // while the ghost sprite exists.
                if (BattleScreen.fogActive && unit.target != null && unit.target.getX() >= 110
                        && BattleScreen.soldierOffset != 0) {
                    return;
                }
                if (BattleScreen.level == 4 && unit.target != null && unit.target.getX() >= 150
                        && BattleScreen.soldierOffset != 0 && Hero.ghostSprite != null) {
                    return;
                }
                // A false attackEnabled freezes the attack until ClearIcebergTask sets it back to
                // true.
                if (!unit.attackEnabled) {
                    return;
                }
                unit.nextFrame();
                // The shot is created only when the attack sequence reaches its last frame, so the
                // fire rate follows the length of attackFrames; e.g. a 4-frame sequence starting
                // at frame 0 fires on the third update.
                if (unit.getFrame() == unit.getFrameSequenceLength() - 1) {
                    TowerShot fb;
                    // towerGrid holds the tower code for this cell, indexed by startX then startY;
                    // codes 53 to 62 and 70 pick a projectile, and any other code falls to the
                    // default arrow.
                    switch (BattleScreen.towerGrid[unit.startX][unit.startY]) {
                        case 53:
                            if (BattleScreen.heroPanelImage == null) {
                                // The image is loaded once and kept in a static field, so every
                                // tower with this code shares it.
                                BattleScreen.heroPanelImage = gameCanvas.loadImageRange("bomb", 19544,
                                        431);
                            }
                            // The arrow spawns 25 pixels right of the tower's x, as in every case
                            // except code 70, which uses 45.
                            fb = new TowerShot(BattleScreen.heroPanelImage, 20, 5, 1, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 11);
                            break;
                        case 54:
                            if (BattleScreen.pauseImage == null) {
                                BattleScreen.pauseImage = gameCanvas.loadImageRange("bomb", 3366, 301);
                            }
                            fb = new TowerShot(BattleScreen.pauseImage, 14, 7, 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 8);
                            break;
                        // Code 55 repeats code 54 exactly, with the same image, frame size, type
                        // and offset.
                        case 55:
                            if (BattleScreen.pauseImage == null) {
                                BattleScreen.pauseImage = gameCanvas.loadImageRange("bomb", 3366, 301);
                            }
                            fb = new TowerShot(BattleScreen.pauseImage, 14, 7, 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 8);
                            break;
                        case 56:
                            if (BattleScreen.hudImage == null) {
                                BattleScreen.hudImage = gameCanvas.loadImageRange("bomb", 3974, 14343);
                            }
                            // The frame width is a third of the image, so the strip is read as
                            // three frames played in frameSetNine order, and this shot spawns 20
                            // pixels above the tower.
                            fb = new TowerShot(BattleScreen.hudImage, BattleScreen.hudImage.getWidth() / 3,
                                    BattleScreen.hudImage.getHeight(), 2, unit.getX(), unit.getY(), gameCanvas);
                            fb.setFrameSequence(BattleScreen.frameSetNine);
                            fb.setPosition(unit.getX() + 25, unit.getY() - 20);
                            break;
                        case 57:
                        // Codes 57 and 58 share one projectile.
                        case 58:
                            if (BattleScreen.lifePoolImage == null) {
                                BattleScreen.lifePoolImage = gameCanvas.loadImageRange("bomb", 3671, 299);
                            }
                            fb = new TowerShot(BattleScreen.lifePoolImage, 12, 8, 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 5);
                            break;
                        case 59:
                            if (BattleScreen.soldierImageB == null) {
                                BattleScreen.soldierImageB = gameCanvas.loadImageRange("bomb", 21039, 612);
                            }
                            // Four-frame strips are sliced from the image width here and for codes
                            // 60, 62 and 70.
                            fb = new TowerShot(BattleScreen.soldierImageB, BattleScreen.soldierImageB.getWidth() / 4,
                                    BattleScreen.soldierImageB.getHeight(), 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setFrameSequence(BattleScreen.frameSetTwelve);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 8);
                            // fireArrow is set only for codes 59 and 60, and iceArrow only for 61
                            // and 62.
                            fb.fireArrow = true;
                            break;
                        case 60:
                            if (BattleScreen.soldierImageA == null) {
                                BattleScreen.soldierImageA = gameCanvas.loadImageRange("bomb", 0, 858);
                            }
                            fb = new TowerShot(BattleScreen.soldierImageA, BattleScreen.soldierImageA.getWidth() / 4,
                                    BattleScreen.soldierImageA.getHeight(), 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setFrameSequence(BattleScreen.frameSetV);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 10);
                            fb.fireArrow = true;
                            break;
                        case 61:
                            if (BattleScreen.soldierImageC == null) {
                                BattleScreen.soldierImageC = gameCanvas.loadImageRange("bomb", 18321, 539);
                            }
                            // Code 61 uses the whole image as a single frame.
                            fb = new TowerShot(BattleScreen.soldierImageC, BattleScreen.soldierImageC.getWidth(),
                                    BattleScreen.soldierImageC.getHeight(), 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 5);
                            fb.iceArrow = true;
                            break;
                        case 62:
                            if (BattleScreen.soldierImageD == null) {
                                BattleScreen.soldierImageD = gameCanvas.loadImageRange("bomb", 18864, 676);
                            }
                            fb = new TowerShot(BattleScreen.soldierImageD, BattleScreen.soldierImageD.getWidth() / 4,
                                    BattleScreen.soldierImageD.getHeight(), 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setFrameSequence(BattleScreen.frameSetW);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 10);
                            fb.iceArrow = true;
                            break;
                        case 70:
                            if (BattleScreen.soldierImageE == null) {
                                BattleScreen.soldierImageE = gameCanvas.loadImageRange("bomb", 862, 1072);
                            }
                            fb = new TowerShot(BattleScreen.soldierImageE, BattleScreen.soldierImageE.getWidth() / 4,
                                    BattleScreen.soldierImageE.getHeight(), 2, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setFrameSequence(BattleScreen.frameSetX);
                            fb.setPosition(unit.getX() + 45, unit.getY() + 10);
                            break;
                        default:
                            // Unlike case 53, this branch does not load heroPanelImage, so it uses
                            // whatever a code 53 shot has cached.
                            fb = new TowerShot(BattleScreen.heroPanelImage, 20, 5, 1, unit.getX(), unit.getY(),
                                    gameCanvas);
                            fb.setPosition(unit.getX() + 25, unit.getY() + 15);
                            System.out.println("用普通的箭当作炮弹");
                            break;
                    }
                    fb.setVisible(true);
                    // gridCol receives startX and gridRow receives startY, the same order used to
                    // index towerGrid above.
                    fb.gridCol = unit.startX;
                    fb.gridRow = unit.startY;
                    // Inserting at index 1 of the layer manager draws the shot just under the
                    // topmost layer, and the shot is also appended to the shared effects vector.
                    BattleScreen.mainLayer.insert(fb, 1);
                    BattleScreen.effects.addElement(fb);
                    // After firing, the tower returns to scanning with deathFrames as its
                    // sequence, so it picks a target again on a later update.
                    unit.state = 1;
                    unit.setFrameSequence(BattleScreen.deathFrames);
                }
                break;
            case 3:
                unit.nextFrame();
                // dead is set when frame 11 is reached, and nothing here stops the frame from
                // advancing afterwards.
                if (unit.getFrame() == 11) {
                    unit.dead = true;
                }
                break;
        }
    }
}
