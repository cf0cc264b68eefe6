/*
 * Drives a hero unit that walks left one pixel per call across a 6x6 tower grid and attacks
 * towers, with stats and behaviour chosen per level. applyLevelStats fills health, armour, damage
 * type, range and attack animation from the inherited level. Each updateState call dispatches on
 * BattleScreen.level to a handler that runs a small state machine on the inherited state field: 1
 * walks and scans for a tower, 2 plays the attack and deals damage or fires a shot, 3 plays the
 * death animation, and 4 only animates. When a target dies, relocateHero and findTargetInColumn
 * move the screen's hero next to another live tower, and checkEscape does the same at the left
 * edge or ends the game. The static flags entered, icebergReady and ghostSprite, and many
 * BattleScreen statics, carry state between calls and across instances.
 */
package unnamed;

import Dota.BattleScreen;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Besides its own fields, the handlers rely on the inherited state, level, health, target, row,
 * col and deathDone. row and col are instance fields reused as loop counters by every grid scan,
 * so after a call they hold whatever the last loop left there. The grid is indexed
 * towerGrid[a][b], where, as findTargetInColumn shows, a maps to x (a * 40) and b to the lane (b *
 * 40 in y).
 */
public final class Hero extends BaseUnit {
    /**
     * The screen this hero belongs to. Several checks and every teleport go through gameState.hero
     * rather than this, so they act on whichever hero the screen currently holds.
     */
    private BattleScreen gameState;
    /**
     * Created hidden by initShadow and shown by the level-1 handler when the hero enters. Apart
     * from initShadow, only the level-1 handler positions it, keeping it 8 px below the hero. Its
     * death branch removes it from mainLayer and sets it to null.
     */
    public Sprite shadowSprite;
    /**
     * Null until the level-2 fog cast. While BattleScreen.fogActive is true, updateFogHero reads
     * its frame on every walking call, so it must exist by then.
     */
    public Sprite fogSprite; // 放雾 精灵
    /**
     * Created on first use during the level-3 freeze and filled with one iceberg sprite per live
     * tower at first indices 0 to 3. getIcebergSprites hands out this same Vector.
     */
    private Vector icebergSprites;
    /**
     * Static, so every Hero shares it. It lets the level-3 freeze run once, and nothing in this
     * class sets it back to true.
     */
    private static boolean icebergReady=true;
    /**
     * Twelve entries that hold frames 0, 1 and 2 for four calls each, so the overlay animation
     * loops every 12 nextFrame calls.
     */
    private int[] ghostFrames={0,0,0,0,1,1,1,1,2,2,2,2};
    /**
     * Static and public. While it is null, updateGhostHero may create the overlay. The level-4
     * death branch removes it and sets it back to null. While it is non-null, updateGhostHero
     * hides the hero inside the x band 160 to 290.
     */
    public static Sprite ghostSprite=null;
    /**
     * Loaded only by applyLevelStats at level 4 and used to build ghostSprite. The level-4 death
     * branch sets it to null.
     */
    private Image ghostImage=null;
    /**
     * Level-5 area skill. It is non-null from its cast at x == 240 until it detonates on sequence
     * index 14 or the hero dies.
     */
    private Sprite dapiSprite;
    /**
     * Level-7 sweep sprite. updateDeathHero moves it 10 px left per call, deals band damage at x
     * 110, 60 and 10, and removes it at -50.
     */
    private Sprite deathSprite;

    /**
     * Static and public, shared by every Hero. The level-1 and level-8 handlers set it on the
     * first crossing of x <= 280. The handlers for levels 2 to 7 test it but do not set it. Death
     * branches clear it so that the next hero starts fresh.
     */
    public static boolean entered=false;
    /**
     * Shot image for level 7. applyLevelStats loads it, and it is set to null when the level-7
     * death animation finishes.
     */
    private Image bombImage;
    /**
     * The three attack sequences play frames 8 to 11, holding each for 1, 2 or 3 calls, so an
     * attack cycle lasts 4, 8 or 12 calls. Melee handlers deal damage at sequence index 1. A hero
     * with attackFramesC therefore lands one hit every 12 calls, three times slower than one with
     * attackFramesA.
     */
    private int[] attackFramesA={8,9,10,11};
    private int[] attackFramesB={8,8,9,9,10,10,11,11};
    private int[] attackFramesC={8,8,8,9,9,9,10,10,10,11,11,11};
    /**
     * Three consecutive lanes (second grid index), picked when the level-7 skill is cast and
     * centred on the screen hero's lane where the grid allows. The sweep damages these lanes in
     * each band of first indices it crosses.
     */
    private int[] choose=new int[3];
    /**
     * Output of findTargetInColumn: the pixel position one cell past the tower it found.
     * relocateHero and checkEscape read it right after a successful call.
     */
    private int reHeroX=0;
    private int reHeroY=0;

    /**
     * Only places the sprite and records the screen. Stats come from a separate applyLevelStats
     * call.
     */
    public Hero(Image img, int x, int y, BattleScreen gameState) {
        super(img, x, y);
        this.gameState = gameState;
    }

    /**
     * Must run before the level-1 handler, which shows and moves the shadow without checking it
     * for null. BattleScreen.lightningImage has to be loaded first, because the level-1 death
     * branch sets it to null and a Sprite cannot be built from a null image.
     */
    public final void initShadow() {
        shadowSprite = new Sprite(BattleScreen.lightningImage);
        shadowSprite.setVisible(false);
        shadowSprite.setPosition(getX(), getY() + 3);
    }

    /**
     * Back to the walking state. heroWalkFrames is the sequence every handler uses while
     * walking.
     */
    public final void resetToIdle() {
        state = 1;
        setFrameSequence(BattleScreen.heroWalkFrames);
    }

    /**
     * Switches on the inherited level field, while updateState switches on BattleScreen.level. The
     * two must agree, or the level-specific images will not be loaded when a handler needs them. A
     * level outside 1 to 8 leaves every field unchanged. hitboxWidth is read as a firing range and
     * as a relocation offset only at levels 3 and 7.
     */
    public final void applyLevelStats() {
        switch (level) {
            case 1:
                health = 680;
                reward = 455;
                attack = 55;
                armor = 8;
                magicResist = 25;
                hitboxWidth = 10;
                damageType = 1;
                attackFrames = attackFramesB;
                break;
            case 2:
                health = 1200;
                reward = 800;
                attack = 80;
                armor = 6;
                magicResist = 25;
                hitboxWidth = 55;
                damageType = 1;
                attackFrames = attackFramesB;
                break;
            case 3:
                health = 1500;
                reward = 1200;
                attack = 90;
                armor = 4;
                magicResist = 35;
                // 140 px is the reach used by the level-3 scan. A tower up to 140 px left of the
                // hero, three and a half cells, can become a target.
                hitboxWidth = 140;
                damageType = 2;
                attackFrames = attackFramesC;
                break;
            case 4:
                health = 2200;
                reward = 1800;
                attack = 95;
                armor = 6;
                magicResist = 25;
                hitboxWidth = 55;
                damageType = 1;
                // Needed by updateGhostHero to build ghostSprite. The level-4 death branch sets it
                // to null again.
                ghostImage = Dota.GameState.loadImage("/spidernet.jpg");
                attackFrames = attackFramesA;
                break;
            case 5:
                health = 3000;
                reward = 2500;
                attack = 130;
                armor = 6;
                magicResist = 35;
                hitboxWidth = 55;
                damageType = 2;
                attackFrames = attackFramesA;
                break;
            case 6:
                health = 4000;
                reward = 3000;
                attack = 160;
                armor = 12;
                magicResist = 55;
                hitboxWidth = 55;
                damageType = 1;
                attackFrames = attackFramesC;
                break;
            case 7:
                health = 3400;
                reward = 4000;
                attack = 200;
                armor = 6;
                magicResist = 45;
                hitboxWidth = 140;
                damageType = 2;
                bombImage= gameState.loadImageRange("bomb",19979,527);
                attackFrames = attackFramesB;
                break;
            case 8:
                health = 10000;
                reward = 10000;
                attack = 200;
                armor = 20;
                magicResist = 50;
                hitboxWidth = 55;
                damageType = 1;
                attackFrames = attackFramesA;
                break;
        }
    }

    /**
     * Runs one update step. Every level hands off to its own handler except level 1, which is
     * written inline. Exceptions and Errors thrown anywhere in the step are printed and swallowed,
     * so a failing step leaves the hero in whatever state it had reached, and the next call
     * continues from there.
     */
    public final void updateState() {
        try {


            switch (BattleScreen.level) {
                case 1:
                    // self is simply this; the level-1 branch works through the alias.
                    Hero self = this;
                    switch (state) {
                        case 1:
                            // At exactly x == 260, if loadSaveData returns a negative value, the
                            // current GameState.phase is stored in pageState, phase becomes 31 and
                            // GameView is paused. The equality test can match because walking
                            // moves one pixel per call, so x passes through 260.
                            if (self.getX() == 260 && Dota.SkillController.loadSaveData() < 0) {
                                BattleScreen.pageState = Dota.GameState.phase;
                                Dota.GameState.phase = 31;
                                Dota.GameView.paused = true;
                            }

                            // The first crossing of x <= 280 marks the hero as entered and shows
                            // the screen hero's shadow. entered keeps this from repeating until
                            // the death branch clears it.
                            if (self.getX() <= 280 && !entered ) {
                                BattleScreen.heroIdle = false;
                                entered = true;
                                self.gameState.hero.shadowSprite.setVisible(true);
                            }

                            // checkEscape returns true only after ending the game, and then this
                            // call does nothing more. Otherwise checkEscape may already have
                            // teleported the hero, and the scan below runs from the new position.
                            if (!self.checkEscape()) {
                                self.row = 0;

                                // A tower becomes the target when its cell is occupied, it is not
                                // dead (state 3), it has the hero's y, and it lies strictly left
                                // of the hero by less than 40 px. With the hero at x 100, a tower
                                // at x 80 (gap 20) qualifies, but towers at x 100 (gap 0) and x 60
                                // (gap 40) do not. The first match in index order wins.
                                while (self.row < 6) {
                                    self.col = 0;

                                    while (self.col < 6) {
                                        if (BattleScreen.towerGrid[self.row][self.col] != 0 && self.getX() - BattleScreen.towers[self.row][self.col].getX() < 40 && self.getY() == BattleScreen.towers[self.row][self.col].getY() && self.getX() - BattleScreen.towers[self.row][self.col].getX() > 0 && BattleScreen.towers[self.row][self.col].state != 3) {
                                            self.target = BattleScreen.towers[self.row][self.col];
                                            self.state = 2;
                                            self.setFrameSequence(self.attackFrames);
                                            return;
                                        }

                                        ++self.col;
                                    }

                                    ++self.row;
                                }

                                // No target in reach: step one pixel left, keep the shadow 8 px
                                // below the hero, and advance the walk animation.
                                self.move(-1, 0);
                                if (BattleScreen.level==1){
                                    self.shadowSprite.setPosition(self.getX(), self.getY() + 8);
                                }

                                self.nextFrame();
                                return;
                            }
                            break;
                        case 2:
                            // The target can be killed by other damage between calls. The hero
                            // then drops it, goes back to walking and is relocated.
                            if (self.target != null && self.target.state == 3) {
                                self.target = null;
                                self.resetToIdle();
                                self.relocateHero();
                                return;
                            }

                            if (self.target == null) {
                                self.resetToIdle();
                                self.relocateHero();
                                return;
                            }

                            self.nextFrame();
                            // Damage lands once per attack cycle, when the sequence index is 1.
                            // health is the target's remaining health. State 3 marks a
                            // tower dead, and every scan skips dead towers.
                            if (self.getFrame() == 1 && self.target != null && self.target.health > 0) {
                                GameSprite attacked = self.target;
                                attacked.health -= Dota.GameState.computeDamage(self.damageType, self.attack, self.target.armor, self.target.magicResist);
                                // The heal per hit is attack * 0.2. At level 1 that is 55
                                // * 0.2 = 11.
                                self.health += self.attack * 0.2;
                                System.out.println("英雄吸了 " + self.attack * 0.2 + "的血 ");
                                // The killing blow marks the tower dead and starts its
                                // frameSetEight animation, so later scans skip it. The hero then
                                // goes back to walking and is relocated.
                                if (self.target.health <= 0) {
                                    self.target.state = 3;
                                    self.target.setFrameSequence(BattleScreen.frameSetEight);
                                    self.target = null;
                                    self.resetToIdle();
                                    self.relocateHero();
                                    return;
                                }
                            }
                            break;
                        case 3:
                            // The first death call detaches the shadow and releases
                            // lightningImage. Later calls see null and skip this block.
                            if (self.shadowSprite != null) {
                                BattleScreen.mainLayer.remove(self.shadowSprite);
                                self.shadowSprite = null;
                                BattleScreen.lightningImage = null;
                            }

                            self.nextFrame();
                            // Index 11 of the death sequence ends it: deathDone is raised and
                            // entered is cleared so that the next hero can enter again.
                            if (self.getFrame() == 11) {
                                entered = false;
                                self.deathDone = true;
                                return;
                            }
                            break;
                        case 4:
                            // State 4 only advances the animation; the hero neither moves nor
                            // attacks.
                            self.nextFrame();
                    }
                    break;
                case 2:
                    this.updateFogHero();
                    break;
                case 3:
                    this.updateIcebergHero();
                    break;
                case 4:
                    this.updateGhostHero();
                    break;
                case 5:
                    this.updateDapiHero();
                    break;
                case 6:
                    this.updateBlastHero();
                    break;
                case 7:
                    this.updateDeathHero();
                    break;
                case 8:
                    this.updateBasicHero();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch(Error er){
            er.printStackTrace();
        }
    }

    /**
     * Level 2: the fog is spawned once, when the hero reaches exactly x == 260, guarded by
     * fogActive.
     */
    private void updateFogHero() {
        switch (this.state) {
            case 1:
                // Clears heroIdle while the hero is at or left of x 280 and not entered. Unlike
                // level 1, this handler does not set entered itself.
                if (this.getX() <= 280&&!entered) {
                    BattleScreen.heroIdle = false;

                }
                if (this.checkEscape()) {
                    return;
                }
                // fogActive stays true after the spawn, so this block runs at most once while
                // it is set.
                if (entered && !BattleScreen.fogActive && BattleScreen.level == 2 && this.getX() == 260  && gameState.hero.state!=3) {
                    // The fog sprite uses 180x240 frames, sits at (120, 0) and is inserted into
                    // mainLayer at index 1.
                    this.fogSprite = new Sprite(Dota.GameState.loadImage("/fog.jpg"), 180, 240);
                    this.fogSprite.setPosition(120, 0);
                    this.fogSprite.setFrameSequence(BattleScreen.frameSetZeroTwentyOne);
                    BattleScreen.mainLayer.insert(this.fogSprite,1);

                    BattleScreen.fogActive = true;
                    // ClearFogTask is given this Hero and scheduled with an 8000 ms delay and a 1
                    // ms period. What happens when it runs is up to that task.
                    Timer clearTimer = new Timer();
                    clearTimer.schedule(new ClearFogTask(this), 8000L, 1L);
                }

                // Advances the fog one frame per call until it reaches the last index of
                // frameSetZeroTwentyOne, then holds it there, because nextFrame would otherwise
                // wrap back to the first frame.
                if (BattleScreen.fogActive && this.fogSprite.getFrame() != BattleScreen.frameSetZeroTwentyOne.length - 1) {
                    System.out.println("放雾中");
                    this.fogSprite.nextFrame();
                }

                // Same melee test as level 1: the cell is occupied, the tower is alive and has the
                // same y, and 0 < heroX - towerX < 40.
                for (this.row = 0; this.row < 6; ++this.row) {
                    for (this.col = 0; this.col < 6; ++this.col) {
                        if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() < 40 && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                            this.target = BattleScreen.towers[this.row][this.col];
                            this.state = 2;
                            this.setFrameSequence(this.attackFrames);
                            return;
                        }
                    }
                }

                // There is no break after the move, so control falls into case 4 and the walk
                // animation advances in the same call.
                this.move(-1, 0);
            case 4:
                this.nextFrame();
                break;
            case 2:
                if (this.target != null && this.target.state == 3) {
                    this.target = null;
                    this.resetToIdle();
                    this.relocateHero();
                    return;
                }

                if (this.target == null) {
                    this.resetToIdle();
                    this.relocateHero();
                    return;
                }

                this.nextFrame();
                // Damage lands at sequence index 1 as in level 1, but this handler does not heal
                // the hero.
                if (this.getFrame() == 1 && this.target.health > 0) {
                    this.target.health -= Dota.GameState.computeDamage(this.damageType, this.attack, this.target.armor, this.target.magicResist);
                    if (this.target.health <= 0) {
                        this.target.state = 3;
                        this.target.setFrameSequence(BattleScreen.frameSetEight);
                        this.target = null;
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                }
                break;
            case 3:
                // Same death ending as level 1, without the shadow cleanup.
                this.nextFrame();
                if (this.getFrame() == 11) {
                    entered = false;
                    this.deathDone = true;
                    return;
                }
        }

    }

    /**
     * Level 3: a ranged hero that freezes towers once and fires EnemyShot projectiles instead of
     * striking directly.
     */
    private void updateIcebergHero() {
        switch (this.state) {
            case 1:

                // Here the escape check comes before the heroIdle update.
                if (this.checkEscape()) {
                    return;
                }
                // heroIdle is cleared only on the call where x equals exactly 280 before entry.
                if (!entered && this.getX() == 280 && state!=3){
                    BattleScreen.heroIdle=false;
                }
                // The freeze runs at most once, because icebergReady is static and cleared below,
                // and it needs entered and a living screen hero. It visits first indices 0 to 3
                // across all six lanes. Each live tower gets an iceberg sprite 30 px above it and
                // has attackEnabled set to false.
                if (icebergReady&&entered&&gameState.hero.state!=3) {
                    for (this.row = 0; this.row < 4; this.row++) {
                        for (this.col = 0; this.col < 6; this.col++) {
                            if (BattleScreen.towerGrid[this.row][this.col] != 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                                // 如果当前炮塔存活，初始化冰球数组
                                if (this.icebergSprites == null) {
                                    this.icebergSprites = new Vector<>();
                                }

                                // 加载冰球特效图片
                                if (BattleScreen.skillPanelImage == null) {
                                    // The iceberg image is cached in BattleScreen.skillPanelImage
                                    // and loaded only while that is still null.
                                    BattleScreen.skillPanelImage = Dota.GameState.loadImage("/iceberg.png");
                                }
                                // 创建冰球特效并放置在炮塔位置
                                Sprite iceberg = new Sprite(BattleScreen.skillPanelImage, 55, 70);
                                iceberg.setPosition(BattleScreen.towers[this.row][this.col].getX(), BattleScreen.towers[this.row][this.col].getY() - 30);
                                BattleScreen.mainLayer.insert(iceberg,1); // 添加到主渲染层
                                this.icebergSprites.addElement(iceberg); // 保存特效实例

                                BattleScreen.towers[this.row][this.col].attackEnabled = false; // 暂停自动动画
                            }
                        }
                    }
                    icebergReady=false;
                    // 启动一个定时器，10 秒后执行 ClearIcebergTask
                    Timer clearTimer = new Timer();
                    // ClearIcebergTask is given this Hero and scheduled with a 10000 ms delay and
                    // a 1 ms period.
                    clearTimer.schedule(new ClearIcebergTask(this), 10000, 1);
                }
                // Ranged scan: the reach goes up to hitboxWidth inclusive. The loops run from
                // index 5 down, so among towers in the hero's lane the one with the highest first
                // index, nearest the hero, is taken. With the hero at x 200 and hitboxWidth 140, a
                // tower at x 80 (gap 120) qualifies, but one at x 40 (gap 160) does not.
                for (this.row = 5; this.row >= 0; --this.row) {
                    for (this.col = 5; this.col >= 0; --this.col) {
                        if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() <= this.hitboxWidth && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                            System.out.println("射啊！！！！！！！！！");
                            this.target = BattleScreen.towers[this.row][this.col];
                            this.state = 2;
                            this.setFrameSequence(this.attackFrames);
                            return;
                        }
                    }
                }

                // Falls through into case 4 to advance the walk frame, as at level 2.
                this.move(-1, 0);
            case 4:
                this.nextFrame();
                break;
            case 2:
                if (this.target != null && this.target.state == 3) {
                    this.target = null;
                    this.resetToIdle();
                    this.relocateHero();
                    return;
                }

                if (this.target == null) {
                    this.resetToIdle();
                    this.relocateHero();
                    return;
                }

                this.nextFrame();
                // The shot leaves on the last index of the sequence, once per cycle. Damage is
                // left to the EnemyShot.
                if (this.getFrame() == this.getFrameSequenceLength() - 1) {
                    // The shot image is loaded once into BattleScreen.towerMenuImage and kept
                    // until the level-3 death branch sets it to null.
                    String filePath = "bomb";
                    if (BattleScreen.towerMenuImage == null) {
                        BattleScreen.towerMenuImage = this.gameState.loadImageRange(filePath, 1938, 1424);
                    }
                    // EnemyShot takes 40x20 frames plus this hero's damageType and attack. It
                    // starts 8 px left of and 5 px below the hero and is added to both mainLayer
                    // and BattleScreen.effects.
                    Actor aicebergbomb = new EnemyShot(BattleScreen.towerMenuImage, 40, 20, this.damageType, this.attack);
                    aicebergbomb.setFrameSequence(BattleScreen.frameSetThree);
                    aicebergbomb.setPosition(this.getX() - 8, this.getY() + 5);
                    aicebergbomb.setVisible(true);
                    BattleScreen.mainLayer.insert(aicebergbomb, 1);
                    BattleScreen.effects.addElement(aicebergbomb);
                    // After each shot the hero goes back to walking and is relocated. A later scan
                    // can pick a tower again, so firing repeats once per attack cycle while a
                    // tower stays in reach.
                    this.target = null;
                    this.state = 1;
                    this.setFrameSequence(BattleScreen.heroWalkFrames);
                    this.relocateHero();
                    return;
                }
                break;
            case 3:
                this.nextFrame();
                // Besides ending the death, this clears the cached shot image so that the next use
                // loads it again.
                if (this.getFrame() == 11) {
                    this.deathDone = true;
                    entered = false;
                    BattleScreen.towerMenuImage=null;
                    return;
                }
                break;
        }

    }

    /**
     * Level 4: while the overlay sprite exists, the hero turns invisible inside the x band 160 to
     * 290 and becomes visible again at exactly x 160.
     */
    private void updateGhostHero() {
        // Runs before the state switch, so the overlay animates and the visibility rule applies in
        // every state, including death.
        if (ghostSprite!= null){
            ghostSprite.nextFrame();
            // With x at 200 the hero is hidden. The isVisible test keeps the log and setVisible
            // from repeating while the hero is already hidden.
            if (this.getX()<=290&&this.getX()>160&&this.isVisible()){
                System.out.println("隐身");
                this.setVisible(false);
            }
        }
        if (this.getX()==160){
            this.setVisible(true);
        }
        switch (this.state) {
            case 1:

                if (this.getX() <= 300&&!entered) {
                    BattleScreen.heroIdle = false;
                }
                if (this.checkEscape()) {
                    return;
                }
                // Builds the overlay once while the static ghostSprite is null: 240x240 frames at
                // (160, 0), inserted at index 1, so its left edge matches the 160 boundary of the
                // hiding band. ghostImage must already have been loaded by applyLevelStats at
                // level 4.
                if (entered&&ghostSprite==null) {
                   ghostSprite = new Sprite(ghostImage,240,240);
                   ghostSprite.setVisible(false);
                   ghostSprite.setFrameSequence(this.ghostFrames);
                   ghostSprite.setPosition(160,0);
                   BattleScreen.mainLayer.insert(ghostSprite,1);
                   ghostSprite.setVisible(true);
                }

                for (this.row = 0; this.row < 6; ++this.row) {
                    for (this.col = 0; this.col < 6; ++this.col) {
                        if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() < 40 && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                            this.target = BattleScreen.towers[this.row][this.col];
                            this.state = 2;
                            this.setFrameSequence(this.attackFrames);
                            return;
                        }
                    }
                }

                this.move(-1, 0);
            case 4:
                this.nextFrame();
                break;
            case 2:
                if (this.target != null && this.target.state == 3) {
                    this.target = null;
                    this.resetToIdle();
                    this.relocateHero();
                    return;
                }

                if (this.target == null) {
                    this.resetToIdle();
                    this.relocateHero();
                    return;
                }

                this.nextFrame();
                if (this.getFrame() == 1 && this.target.health > 0) {
                    this.target.health -= Dota.GameState.computeDamage(this.damageType, this.attack, this.target.armor, this.target.magicResist);
                    if (this.target.health <= 0) {
                        this.target.state = 3;
                        this.target.setFrameSequence(BattleScreen.frameSetEight);
                        this.target = null;
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }
                }
                break;
            case 3:
                // entered is cleared on every death call. The overlay cleanup runs once, while
                // ghostSprite is still present and visible.
                entered = false;
                if (ghostSprite!= null && ghostSprite.isVisible()){
                    BattleScreen.mainLayer.remove(ghostSprite);
                    ghostSprite=null;
                    ghostImage=null;
                    // Makes every non-null enemy from slot soldierOffset up to soldierEnd visible
                    // again, using the inherited row field as the index.
                    for (this.row=BattleScreen.soldierOffset;this.row<BattleScreen.soldierEnd;this.row++){
                        if (BattleScreen.enemies[this.row]!=null){
                            System.out.println("你们的大哥死了，网没了，你们都得现身了");
                            BattleScreen.enemies[this.row].setVisible(true) ;
                        }
                    }
                }
                this.nextFrame();
                if (this.getFrame() == 11) {
                    this.deathDone = true;
                    return;
                }
        }

    }

        /**
         * Level 5: casts an area skill at x == 240 whose last frame damages a 4x4 block of grid
         * cells chosen by chooseRowBand.
         */
        private void updateDapiHero () {
            System.out.println("大屁股大屁股");
            switch (this.state) {
                case 1:
                    // heroIdle is cleared only on the call where x equals exactly 250 before
                    // entry.
                    if (this.getX() == 250&&!entered){
                        BattleScreen.heroIdle=false;
                    }
                    if (this.checkEscape()) {
                        return;
                    }
                    // The skill sprite advances one frame per call. On sequence index 14, the last
                    // of its 15 entries, it detonates and is removed instead of advancing.
                    if (this.dapiSprite != null) {
                        if (this.dapiSprite.getFrame() == 14) {
                            // The block spans first indices choose[0] to choose[0] + 3 and lanes
                            // choose[1] to choose[1] + 3. Both start values are 0, 1 or 2, so the
                            // block stays inside the 6x6 grid. For a hero in lane 2 with choose =
                            // {1, 1}, cells [1..4][1..4] are hit.
                            int[] choose = chooseRowBand(this.getY() / 40);
                            int startRow = choose[0];
                            int startCol = choose[1];
                            int maxRow = choose[0] + 4;
                            int maxCol = choose[1] + 4;

                            for(this.row = startRow; this.row < maxRow; ++this.row) {
                                for(this.col = startCol; this.col < maxCol; ++this.col) {
                                    System.out.println("i j is " + this.row + "  " + this.col);
                                    if (BattleScreen.towerGrid[this.row][this.col] != 0) {
                                        GameSprite tower = BattleScreen.towers[this.row][this.col];
                                        // Every cell with a nonzero towerGrid entry takes
                                        // computeDamage(2, 1200, armor, magicResist), and a tower
                                        // whose health falls to 0 or below is marked dead as with
                                        // a normal kill.
                                        tower.health -= Dota.GameState.computeDamage(2, 1200, BattleScreen.towers[this.row][this.col].armor, BattleScreen.towers[this.row][this.col].magicResist);
                                        if (BattleScreen.towers[this.row][this.col].health <= 0) {
                                            BattleScreen.towers[this.row][this.col].state = 3;
                                            BattleScreen.towers[this.row][this.col].setFrameSequence(BattleScreen.frameSetEight);
                                        }
                                    }
                                }
                            }

                            BattleScreen.mainLayer.remove(this.dapiSprite);
                            this.dapiSprite = null;
                        } else {
                            this.dapiSprite.nextFrame();
                        }
                    }

                    // The cast needs entered and a living screen hero, and it happens on each call
                    // where x equals 240. The 15-entry sequence holds frames 0, 1 and 2 for five
                    // calls each.
                    if (entered&&this.getX() == 240 && gameState.hero.state!=3) {
                        this.dapiSprite = new Sprite(Dota.GameState.loadImage("/dapiguskill.png"), 160, 160);
                        this.dapiSprite.setFrameSequence(new int[]{0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2});
                        this.dapiSprite.setVisible(true);
                        int[] choose = chooseRowBand(this.getY() / 40);
                        // The 160x160 sprite is placed at (choose[0] * 40, choose[1] * 40), so it
                        // covers the 4x4 cells the detonation targets. chooseRowBand is called
                        // again at detonation, so if the towers change in between, the damaged
                        // block can differ from the drawn one.
                        this.dapiSprite.setPosition(choose[0] * 40, choose[1] * 40);
                        BattleScreen.mainLayer.insert(this.dapiSprite, 1);
                    }

                    for (this.row = 0; this.row < 6; ++this.row) {
                        for (this.col = 0; this.col < 6; ++this.col) {
                            if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() < 40 && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                                this.target = BattleScreen.towers[this.row][this.col];
                                this.state = 2;
                                this.setFrameSequence(this.attackFrames);
                                return;
                            }
                        }
                    }

                    this.move(-1, 0);
                case 4:
                    this.nextFrame();
                    break;
                case 2:
                    if (this.target != null && this.target.state == 3) {
                        this.target = null;
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    if (this.target == null) {
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    this.nextFrame();
                    if (this.getFrame() == 1 && this.target.health > 0) {
                        this.target.health -= Dota.GameState.computeDamage(this.damageType, this.attack, this.target.armor, this.target.magicResist);
                        if (this.target.health <= 0) {
                            this.target.state = 3;
                            this.target.setFrameSequence(BattleScreen.frameSetEight);
                            this.target = null;
                            this.resetToIdle();
                            this.relocateHero();
                            return;
                        }
                    }
                    break;
                case 3:
                    this.nextFrame();
                    if (this.getFrame() == 11) {
                        this.deathDone = true;
                        entered = false;
                    }

                    // The death branch removes an unfinished skill sprite, so it never detonates.
                    if (this.dapiSprite != null) {
                        BattleScreen.mainLayer.remove(this.dapiSprite);
                        this.dapiSprite = null;
                    }
            }

        }

        /**
         * Level 6: a melee hero whose hits also splash onto diagonal neighbours one step further
         * along the first index.
         */
        private void updateBlastHero () {
            switch (this.state) {
                case 1:

                    if (this.getX() == 240&&!entered) {
                        BattleScreen.heroIdle=false;
                    }

                    if (this.checkEscape()) {
                        return;
                    }

                    for (this.row = 0; this.row < 6; ++this.row) {
                        for (this.col = 0; this.col < 6; ++this.col) {
                            if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() < 40 && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                                this.target = BattleScreen.towers[this.row][this.col];
                                this.state = 2;
                                this.setFrameSequence(this.attackFrames);
                                return;
                            }
                        }
                    }

                    this.move(-1, 0);
                case 4:
                    this.nextFrame();
                    break;
                case 2:
                    if (this.target != null && this.target.state == 3) {
                        this.target = null;
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    if (this.target == null) {
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    this.nextFrame();
                    if ( this.getFrame() == 1 && this.target.health > 0) {
                        // The target's cell is worked out from its pixel position: j is the first
                        // index (x / 40) and i is the lane (y / 40). A target at (80, 120) gives j
                        // = 2 and i = 3.
                        int j = this.target.getX() / 40;
                        int i = this.target.getY() / 40;
                        // 溅射伤害：波及目标后方一列的斜向相邻塔
                        if (j != 5) {
                            // The splash hits towerGrid[j + 1][i + 1] and [j + 1][i - 1] for
                            // computeDamage(2, 100, ...). There is no splash when j is 5, because
                            // j + 1 would leave the grid. Lane 0 drops the i - 1 cell and lane 5
                            // drops the i + 1 cell. For j = 2 and i = 3, cells [3][4] and [3][2]
                            // are hit.
                            if (i == 0) {
                                if (BattleScreen.towerGrid[j + 1][i + 1] != 0) {
                                    GameSprite neighbor = BattleScreen.towers[j + 1][i + 1];
                                    neighbor.health -= Dota.GameState.computeDamage(2, 100, BattleScreen.towers[j + 1][i + 1].armor, BattleScreen.towers[j + 1][i + 1].magicResist);
                                    if (BattleScreen.towers[j + 1][i + 1].health <= 0) {
                                        BattleScreen.towers[j + 1][i + 1].state = 3;
                                        BattleScreen.towers[j + 1][i + 1].setFrameSequence(BattleScreen.frameSetEight);
                                    }
                                }
                            } else if (i == 5) {
                                if (BattleScreen.towerGrid[j + 1][i - 1] != 0) {
                                    GameSprite neighbor = BattleScreen.towers[j + 1][i - 1];
                                    neighbor.health -= Dota.GameState.computeDamage(2, 100, BattleScreen.towers[j + 1][i - 1].armor, BattleScreen.towers[j + 1][i - 1].magicResist);
                                    if (BattleScreen.towers[j + 1][i - 1].health <= 0) {
                                        BattleScreen.towers[j + 1][i - 1].state = 3;
                                        BattleScreen.towers[j + 1][i - 1].setFrameSequence(BattleScreen.frameSetEight);
                                    }
                                }
                            } else {
                                if (BattleScreen.towerGrid[j + 1][i + 1] != 0) {
                                    GameSprite neighbor = BattleScreen.towers[j + 1][i + 1];
                                    neighbor.health -= Dota.GameState.computeDamage(2, 100, BattleScreen.towers[j + 1][i + 1].armor, BattleScreen.towers[j + 1][i + 1].magicResist);
                                    if (BattleScreen.towers[j + 1][i + 1].health <= 0) {
                                        BattleScreen.towers[j + 1][i + 1].state = 3;
                                        BattleScreen.towers[j + 1][i + 1].setFrameSequence(BattleScreen.frameSetEight);
                                    }
                                }

                                if (BattleScreen.towerGrid[j + 1][i - 1] != 0) {
                                    GameSprite neighbor = BattleScreen.towers[j + 1][i - 1];
                                    neighbor.health -= Dota.GameState.computeDamage(2, 100, BattleScreen.towers[j + 1][i - 1].armor, BattleScreen.towers[j + 1][i - 1].magicResist);
                                    if (BattleScreen.towers[j + 1][i - 1].health <= 0) {
                                        BattleScreen.towers[j + 1][i - 1].state = 3;
                                        BattleScreen.towers[j + 1][i - 1].setFrameSequence(BattleScreen.frameSetEight);
                                    }
                                }
                            }
                        }

                        // The target takes two hits per cycle: a fixed computeDamage(2, 100, ...)
                        // and then the normal attack. The kill check below sees the result of
                        // both.
                        GameSprite attacked = this.target;
                        attacked.health -= Dota.GameState.computeDamage(2, 100, this.target.armor, this.target.magicResist);
                        attacked = this.target;
                        attacked.health -= Dota.GameState.computeDamage(this.damageType, this.attack, this.target.armor, this.target.magicResist);
                        if (this.target.health <= 0) {
                            this.target.state = 3;
                            this.target.setFrameSequence(BattleScreen.frameSetEight);
                            this.target = null;
                            this.resetToIdle();
                            this.relocateHero();
                            return;
                        }
                    }
                    break;
                case 3:
                    this.nextFrame();
                    if (this.getFrame() == 11) {
                        entered = false;
                        this.deathDone = true;
                        return;
                    }
            }

        }

        /**
         * Level 7: a ranged hero that fires EnemyShot projectiles and, at x 290, sends a sweep
         * across three lanes.
         */
        private void updateDeathHero () {
            // The sweep runs before the state switch, so it keeps moving and dealing damage in
            // every state, including while the hero dies. It starts at x 160 and moves 10 px per
            // call, so it reaches 110 after 5 calls, 60 after 10, 10 after 15 and -50 after 21,
            // where it is removed.
            if (this.deathSprite != null) {
                this.deathSprite.nextFrame();
                this.deathSprite.move(-10, 0);
                // Each stop switches to a fixed frame and hits the chosen lanes in one band of
                // first indices: 4 and 5 at x 110, 2 and 3 at x 60, 0 and 1 at x 10. Each tower
                // there takes computeDamage(2, 2000, ...). Because x passes each stop only once,
                // each band is hit once per sweep.
                switch (this.deathSprite.getX()) {
                    case -50:
                        BattleScreen.mainLayer.remove(this.deathSprite);
                        this.deathSprite = null;
                        break;
                    case 10:
                        this.deathSprite.setFrameSequence(new int[]{3});
                        for(int i1 = 0; i1 < 2; ++i1) {
                            for(this.col = this.choose[0]; this.col <= this.choose[2]; ++this.col) {
                                if (BattleScreen.towerGrid[i1][this.col] != 0) {
                                    GameSprite tower = BattleScreen.towers[i1][this.col];
                                    tower.health -= Dota.GameState.computeDamage(2, 2000, BattleScreen.towers[i1][this.col].armor, BattleScreen.towers[i1][this.col].magicResist);
                                    if (BattleScreen.towers[i1][this.col].health<=0){
                                        BattleScreen.towers[i1][this.col].state = 3;
                                        BattleScreen.towers[i1][this.col].setFrameSequence(BattleScreen.frameSetEight);
                                    }

                                }
                            }
                        }

                        break;
                    case 60:
                        this.deathSprite.setFrameSequence(new int[]{2});

                        for(int i1 = 2; i1 < 4; ++i1) {
                            for(this.col = this.choose[0]; this.col <= this.choose[2]; ++this.col) {
                                if (BattleScreen.towerGrid[i1][this.col] != 0) {
                                    GameSprite tower = BattleScreen.towers[i1][this.col];
                                    tower.health -= Dota.GameState.computeDamage(2, 2000, BattleScreen.towers[i1][this.col].armor, BattleScreen.towers[i1][this.col].magicResist);
                                    if (BattleScreen.towers[i1][this.col].health<=0){
                                        BattleScreen.towers[i1][this.col].state = 3;
                                        BattleScreen.towers[i1][this.col].setFrameSequence(BattleScreen.frameSetEight);
                                    }

                                }
                            }
                        }

                        break;
                    case 110:
                        this.deathSprite.setFrameSequence(new int[]{1});

                        for(int i1 = 4; i1 < 6; ++i1) {
                            for(this.col = this.choose[0]; this.col <= this.choose[2]; ++this.col) {
                                if (BattleScreen.towerGrid[i1][this.col] != 0) {
                                    GameSprite tower = BattleScreen.towers[i1][this.col];
                                    tower.health -= Dota.GameState.computeDamage(2, 2000, BattleScreen.towers[i1][this.col].armor, BattleScreen.towers[i1][this.col].magicResist);
                                    if (BattleScreen.towers[i1][this.col].health<=0){
                                        BattleScreen.towers[i1][this.col].state = 3;
                                        BattleScreen.towers[i1][this.col].setFrameSequence(BattleScreen.frameSetEight);
                                    }

                                }
                            }
                        }

                }

            }

            switch (this.state) {
                case 1:
                    if (this.getX() == 300 && !entered) {
                        BattleScreen.heroIdle = false;
                    }
                    if (this.checkEscape()) {
                        return;
                    }


                    // The cast happens on each call where x equals 290, while entered and the
                    // screen hero is alive. choose gets three consecutive lanes around the screen
                    // hero's lane, kept inside the grid: lane 0 gives 0, 1, 2; lane 5 gives 3, 4,
                    // 5; lane 3 gives 2, 3, 4.
                    if (this.getX() == 290&&entered&&gameState.hero.state!=3) {
                        int i = gameState.hero.getY() / 40;
                        System.out.println("英雄处于哪一排" + i);
                        int j;
                        int k;
                        if (i == 0) {
                            j = 1;
                            k = 2;
                        } else if (i == 5) {
                            i = 3;
                            j = 4;
                            k = 5;
                        } else {
                            j = i;
                            i = i - 1;
                            k = j + 1;
                        }

                        this.choose[0] = i;
                        this.choose[1] = j;
                        this.choose[2] = k;
                        System.out.println("choose1处于哪一排" + this.choose[0]);
                        System.out.println("choose2处于哪一排" + this.choose[1]);
                        System.out.println("choose3处于哪一排" + this.choose[2]);
                        this.deathSprite = new Sprite(Dota.GameState.loadImage("/siwangxianzhiskill.png"), 200, 120);
                        this.deathSprite.setVisible(true);
                        // The 200x120 sprite starts at x 160 with its top on the first chosen
                        // lane, so its 120 px height spans all three lanes.
                        this.deathSprite.setPosition(160, 40 * this.choose[0]);
                        this.deathSprite.setFrameSequence(new int[]{0});
                        BattleScreen.mainLayer.insert(this.deathSprite, 1);
                    }

                    for (this.row = 0; this.row < 6; ++this.row) {
                        for (this.col = 0; this.col < 6; ++this.col) {
                            // Ranged scan with a reach strictly below hitboxWidth, in forward
                            // order. Among towers in reach in the hero's lane, the one with the
                            // lowest first index, farthest from the hero, is taken, unlike at
                            // level 3.
                            if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() < this.hitboxWidth && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                                this.target = BattleScreen.towers[this.row][this.col];
                                this.state = 2;
                                this.setFrameSequence(this.attackFrames);
                                return;
                            }
                        }
                    }

                    this.move(-1, 0);
                case 4:
                    this.nextFrame();
                    break;
                case 2:
                    if (this.target != null && this.target.state == 3) {
                        this.target = null;
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    if (this.target == null) {
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    this.nextFrame();
                    // Fires an EnemyShot built from bombImage on the last frame, then walks on without
                    // relocating.
                    if (this.getFrame() == this.getFrameSequenceLength() - 1) {
                        Actor bomb = new EnemyShot(this.bombImage, 40, 20, this.damageType, this.attack);
                        bomb.setFrameSequence(BattleScreen.frameSetThree);
                        // Unlike level 3, the shot starts at the hero's own y, with no 5 px
                        // offset.
                        bomb.setPosition(this.getX() - 8, this.getY());
                        bomb.setVisible(true);
                        BattleScreen.mainLayer.insert(bomb, 1);
                        BattleScreen.effects.addElement(bomb);
                        this.target = null;
                        this.state = 1;
                        this.setFrameSequence(BattleScreen.heroWalkFrames);
                        return;
                    }
                    break;
                case 3:
                    this.nextFrame();
                    if (this.getFrame() == 11) {
                        entered = false;
                        this.deathDone = true;
                        this.bombImage=null;
                        return;
                    }
            }

        }

        /**
         * Level 8: a plain melee hero like level 1 but without the shadow, heal or save check. It
         * does nothing while BattleScreen.rewardPending is false.
         */
        private void updateBasicHero () {
            if (!BattleScreen.rewardPending) {
                return;
            }
            switch (this.state) {
                case 1:
                    // Level 8 sets entered itself on the first crossing of x <= 280.
                    if (this.getX() <= 280 && !entered) {
                        BattleScreen.heroIdle = false;
                        entered = true;
                    }

                    if (this.checkEscape()) {
                        return;
                    }

                    for (this.row = 0; this.row < 6; ++this.row) {
                        for (this.col = 0; this.col < 6; ++this.col) {
                            if (BattleScreen.towerGrid[this.row][this.col] != 0 && this.getX() - BattleScreen.towers[this.row][this.col].getX() < 40 && this.getY() == BattleScreen.towers[this.row][this.col].getY() && this.getX() - BattleScreen.towers[this.row][this.col].getX() > 0 && BattleScreen.towers[this.row][this.col].state != 3) {
                                this.target = BattleScreen.towers[this.row][this.col];
                                this.state = 2;
                                this.setFrameSequence(this.attackFrames);
                                return;
                            }
                        }
                    }

                    this.move(-1, 0);
                case 4:
                    this.nextFrame();
                    break;
                case 2:
                    if (this.target != null && this.target.state == 3) {
                        this.target = null;
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    if (this.target == null) {
                        this.resetToIdle();
                        this.relocateHero();
                        return;
                    }

                    this.nextFrame();
                    if (this.getFrame() == 1 && this.target != null && this.target.health > 0) {
                        this.target.health -= Dota.GameState.computeDamage(damageType, this.attack, this.target.armor, this.target.magicResist);
                        if (this.target.health <= 0) {
                            this.target.state = 3;
                            this.target.setFrameSequence(BattleScreen.frameSetEight);
                            this.target = null;
                            this.resetToIdle();
                            this.relocateHero();
                            return;
                        }
                    }
                    break;
                case 3:
                    this.nextFrame();
                    if (this.getFrame() == 11) {
                        entered = false;
                        this.deathDone = true;
                        return;
                    }
            }

        }

        /**
         * Called when the hero loses or kills its target. If the screen hero's own lane still
         * holds a live tower, nothing moves: findTargetInColumn only updates reHeroX and reHeroY,
         * and the hero walks on from where it is. Otherwise random lanes are tried until one holds
         * a live tower, and the screen hero is placed one cell past it. If all six lanes are
         * empty, the hero stays put.
         */
        private void relocateHero () {
            if (!this.findTargetInColumn(this.gameState.hero.getY() / 40)) {
                int choose = 0;
                Random random = new Random();
                int[] num = new int[6];

                // num marks lanes already tried, and choose counts distinct lanes, so the loop
                // ends after six distinct misses. Drawing a lane already tried costs an iteration
                // but is not counted.
                while (choose < 6) {
                    int r = random.nextInt(6);
                    if (num[r] != 1) {
                        if (this.findTargetInColumn(r)) {
                            // Levels 3 and 7 are ranged, so there the hero stands hitboxWidth
                            // further right. A spot of (120, 160) becomes (260, 160) at level 3,
                            // where hitboxWidth is 140.
                            if (BattleScreen.level != 3&&BattleScreen.level != 7) {
                                this.gameState.hero.setPosition(this.reHeroX, this.reHeroY);
                                break;
                            }

                            this.gameState.hero.setPosition(this.reHeroX + this.hitboxWidth , this.reHeroY);
                            break;
                        }

                        ++choose;
                        num[r] = 1;
                    }
                }

            }
        }

        /**
         * Searches one lane, given as the second grid index, from first index 5 down and stops at
         * the first occupied cell whose tower is not dead. The tower with the largest first index
         * therefore wins. The lane must be 0 to 5, or the array access throws.
         */
        private boolean findTargetInColumn ( int col){
            for (int i = 5; i >= 0; --i) {
                if (BattleScreen.towerGrid[i][col] != 0 && BattleScreen.towers[i][col].state != 3) {
                    // The spot is one cell past the tower: (i + 1) * 40 in x and the lane times 40
                    // in y. Lane 4 with the tower at i = 2 gives (120, 160).
                    this.reHeroX = (i + 1) * 40;
                    this.reHeroY = col * 40;
                    return true;
                }
            }

            return false;
        }

    /**
     * Picks the 4x4 block for the level-5 skill, and the hero's lane decides the lane window.
     * Lanes 0 and 1 count lanes 0 to 2 and return choose[1] = 0. Lane 2 counts lanes 1 to 3 and
     * returns 1. Lanes 3 to 5 count lanes 2 to 4 and return 2. Occupied cells in the window are
     * counted for the first-index bands 0 to 3, 1 to 4 and 2 to 5, and choose[0] is the start of
     * the fullest band.
     */
    private static int[] chooseRowBand(int y) {
        System.out.println("y is " + y);
        int sum1 = 0;
        int sum2 = 0;
        int sum3 = 0;
        int num = 0;
        int x = 0;
        int[] choose = new int[2];
        // Any other lane value leaves num and x at 0, so every count is zero and the result is {0,
        // 0}.
        switch(y) {
            case 0:
            case 1:
                num = 0;
                x = 3;
                break;
            case 2:
                num = 1;
                x = 4;
                break;
            case 3:
            case 4:
            case 5:
                num = 2;
                x = 5;
                break;
            default:
                break;
        }

        choose[1] = num;

        int i;
        int j;
        // A cell counts whenever its towerGrid entry is nonzero, whether the tower there is alive
        // or dead.
        for(i = 0; i < 4; ++i) {
            for(j = num; j < x; ++j) {
                if (BattleScreen.towerGrid[i][j] != 0) {
                    ++sum1;
                }
            }
        }

        for(i = 1; i < 5; ++i) {
            for(j = num; j < x; ++j) {
                if (BattleScreen.towerGrid[i][j] != 0) {
                    ++sum2;
                }
            }
        }

        for(i = 2; i < 6; ++i) {
            for(j = num; j < x; ++j) {
                if (BattleScreen.towerGrid[i][j] != 0) {
                    ++sum3;
                }
            }
        }

        // Ties go to the earlier band: counts of 2, 2, 1 give choose[0] = 0, and counts of 1, 3, 3
        // give 1.
        if (sum1 >= sum2 && sum1 >= sum3) {
            choose[0] = 0;
        } else if (sum2 >= sum1 && sum2 >= sum3) {
            choose[0] = 1;
        } else {
            choose[0] = 2;
        }

        return choose;
    }

    /**
     * Called before moving. Once the hero reaches x <= 0, it is teleported next to a live tower in
     * a random lane. With no live tower anywhere, gameOver is set, the life pool is emptied, and true
     * is returned so the caller stops.
     */
    private boolean checkEscape() {
        // Only the screen hero is moved, using the same random lane search as relocateHero. When a
        // spot is found the method returns false, so the caller goes on scanning from the new
        // position in the same call.
        if (this.getX() <= 0) {
            int choose = 0;
            Random random = new Random();
            int[] num = new int[6];

            while(choose < 6) {
                int r = random.nextInt(6);
                if (num[r] != 1) {
                    if (this.findTargetInColumn(r)) {
                        if (BattleScreen.level != 3&&BattleScreen.level != 7) {
                            this.gameState.hero.setPosition(this.reHeroX, this.reHeroY);
                        } else {
                            this.gameState.hero.setPosition(this.reHeroX + this.hitboxWidth, this.reHeroY);
                        }

                        return false;
                    }

                    ++choose;
                    num[r] = 1;
                }
            }

            System.out.println("游戏失败");
            BattleScreen.gameOver = true;
            BattleScreen.lifePool.current = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the same Vector the level-3 freeze fills, not a copy. It is null until that freeze
     * has run for this hero.
     */
    static Vector getIcebergSprites(Hero hero) {
        return hero.icebergSprites;
    }
}
