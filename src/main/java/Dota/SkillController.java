package Dota;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import unnamed.Actor;
import unnamed.GameSprite;
import unnamed.Hero;
import unnamed.Soldier;

/**
 * Drives the battle: the per-frame world tick, the hero towers' skills (slot 0), the equipment use
 * (slots 1..3) and their cooldowns. The timer tasks of this package run on its shared timer.
 */
public final class SkillController {
    public static Timer timer;
    public BattleScreen game;
    /** Ice (62): the current half's enemies stand still. */
    boolean iceCasting;
    /** Ice (62): the hero stands still. */
    boolean iceHeroCasting;
    /** Entangle (70): the current half's enemies stand still. */
    boolean chanraoCasting;
    /** Entangle (70): the hero stands still. */
    boolean chanraoHeroCasting;
    private int chouFengDamage = 300;
    private int yanmoDamage = 800;
    private int chanraoDamage = 200;
    private Sprite cooldownSprite;

    public SkillController(BattleScreen game) {
        this.game = game;
    }

    static int getChouFengDamage(SkillController controller) {
        return controller.chouFengDamage;
    }

    static int getYanmoDamage(SkillController controller) {
        return controller.yanmoDamage;
    }

    /**
     * One frame of the world: towers, the current half's enemies, the hero (second half only) and
     * the projectiles. Whatever has finished dying leaves the layer.
     */
    public final void update() {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 6; col++) {
                GameSprite tower = BattleScreen.towers[row][col];
                if (tower == null) {
                    continue;
                }
                if (tower.dead) {
                    BattleScreen.mainLayer.remove(tower);
                    BattleScreen.towers[row][col] = null;
                    BattleScreen.towerGrid[row][col] = 0;
                } else {
                    tower.brain.update();
                }
            }
        }
        for (int i = BattleScreen.soldierOffset; i < BattleScreen.soldierEnd; i++) {
            Soldier enemy = BattleScreen.enemies[i];
            if (enemy == null) {
                continue;
            }
            if (enemy.deathDone) {
                BattleScreen.mainLayer.remove(enemy);
                BattleScreen.enemies[i] = null;
            } else if (!this.iceCasting && !this.chanraoCasting) {
                enemy.update();
            }
        }
        Hero hero = this.game.hero;
        if (this.game.afterHalf && hero != null && !BattleScreen.heroDead) {
            if (hero.deathDone) {
                // The level ends once the second-half kills are in as well.
                hero.deathDone = false;
                BattleScreen.heroDead = true;
            } else if (!this.iceHeroCasting && !this.chanraoHeroCasting) {
                hero.updateState();
            }
        }
        for (int i = BattleScreen.effects.size() - 1; i >= 0; i--) {
            Actor effect = (Actor) BattleScreen.effects.elementAt(i);
            effect.update();
            // alive marks a projectile that hit or flew off.
            if (effect.alive) {
                effect.setVisible(false);
                BattleScreen.mainLayer.remove(effect);
                BattleScreen.effects.removeElementAt(i);
            }
        }
    }

    /** 炎魔 (60), 天火: a fire bolt along the tower's row. */
    public final void castYanmo() {
        GameSprite tower = this.cursorTower();
        if (this.coolingDown(tower)) {
            return;
        }
        if (BattleScreen.soldierImageA == null) {
            BattleScreen.soldierImageA = this.game.loadImageRange("bomb", 0, 858);
        }
        Sprite bolt = this.launch(tower, BattleScreen.soldierImageA, BattleScreen.frameSetV);
        timer.schedule(this.game.afterHalf ? new YanmoBoltSecondHalfTask(this, bolt)
                : new YanmoBoltTask(this, bolt), 0, 50);
        this.startCooldown(tower, new YanmoCooldownTask(this), 1);
    }

    /** 风之古树 (69), 拉风拉风: a gust along the tower's row. */
    public final void castChouFeng() {
        GameSprite tower = this.cursorTower();
        if (this.coolingDown(tower)) {
            return;
        }
        if (BattleScreen.soldierImageE == null) {
            BattleScreen.soldierImageE = this.game.loadImageRange("bomb", 862, 1072);
        }
        Sprite gust = this.launch(tower, BattleScreen.soldierImageE, BattleScreen.frameSetX);
        timer.schedule(this.game.afterHalf ? new ChouFengGustSecondHalfTask(this, gust)
                : new ChouFengGustTask(this, gust), 0, 50);
        this.startCooldown(tower, new ChouFengCooldownTask(this), 2);
    }

    /** 冰女 (62): freezes the current half's enemies for 5 s and the hero for 3 s. */
    public final void castIce() {
        GameSprite tower = this.cursorTower();
        if (this.coolingDown(tower)) {
            return;
        }
        if (BattleScreen.skillPanelImage == null) {
            BattleScreen.skillPanelImage = GameState.loadImage("/iceberg.png");
        }
        Vector sprites = this.cover(BattleScreen.skillPanelImage, 55, 70, -30, 0);
        this.iceCasting = true;
        if (this.game.afterHalf) {
            this.iceHeroCasting = true;
            timer.schedule(new IceHeroEndTask(this, sprites), 3000);
            timer.schedule(new IceSecondHalfEndTask(this, sprites), 5000);
        } else {
            timer.schedule(new IceEndTask(this, sprites), 5000);
        }
        this.startCooldown(tower, new IceCooldownTask(this), 0);
    }

    /** 先知 (70), 缠绕: holds and wounds the current half's enemies for 5 s and the hero for 3 s. */
    public final void castChanrao() {
        GameSprite tower = this.cursorTower();
        if (this.coolingDown(tower)) {
            return;
        }
        if (this.game.heroSkillImage == null) {
            this.game.heroSkillImage = GameState.loadImage("/chanrao.png");
        }
        Vector sprites = this.cover(this.game.heroSkillImage, 50, 40, 0, this.chanraoDamage);
        this.chanraoCasting = true;
        if (this.game.afterHalf) {
            this.chanraoHeroCasting = true;
            timer.schedule(new ChanraoHeroEndTask(this, sprites), 3000);
            timer.schedule(new ChanraoSecondHalfEndTask(this, sprites), 5000);
        } else {
            timer.schedule(new ChanraoEndTask(this, sprites), 5000);
        }
        this.startCooldown(tower, new ChanraoCooldownTask(this, this.game.cursorCol, this.game.cursorRow), 3);
    }

    /**
     * Uses the equipment in slot 1..3. Only the refresher (item 4) acts: it ends the tower's skill
     * cooldown and starts its own.
     */
    public final void useEquipment(int item, int slot) {
        if (item != 4) {
            return;
        }
        GameSprite tower = this.cursorTower();
        if (this.refresherCooling(tower, slot)) {
            BattleScreen.hintCode = 6;
            return;
        }
        tower.skillCooling = false;
        tower.skillStep = 0;
        this.game.selectSprite.setVisible(false);
        this.refresherCooldown(tower, slot, slot == 1 ? new RefresherSlot1CooldownTask(this)
                : slot == 2 ? new RefresherSlot2CooldownTask(this) : new RefresherSlot3CooldownTask(this));
    }

    /** After a load: resumes a refresher cooldown that was saved running. */
    public final void resumeRefresherCooldown(int row, int col, int item, int slot) {
        GameSprite tower = BattleScreen.towers[row][col];
        if (item != 4 || !this.refresherCooling(tower, slot)) {
            return;
        }
        this.refresherCooldown(tower, slot, slot == 1 ? new RefresherSlot1ResumeTask(this, row, col)
                : slot == 2 ? new RefresherSlot2ResumeTask(this, row, col) : new RefresherSlot3ResumeTask(this, row, col));
    }

    /** Draws each running refresher cooldown (step 0..6) over its slot in the tower menu. */
    public final void paintCooldowns(Graphics g) {
        GameSprite tower = this.cursorTower();
        if (tower == null) {
            return;
        }
        if (this.cooldownSprite == null) {
            this.cooldownSprite = new Sprite(this.game.selectCellImage, 40, 40);
        }
        this.paintCooldown(g, tower.item1Cooling, tower.item1Step, 1);
        this.paintCooldown(g, tower.item2Cooling, tower.item2Step, 2);
        this.paintCooldown(g, tower.item3Cooling, tower.item3Step, 3);
    }

    /**
     * The unlock state, record 1 of store "DOTA" (the record PaymentThread writes): below 0 the
     * game is locked, -2 meaning two messages are owed. A missing record is created as -2.
     */
    public static int loadSaveData() {
        int value = -2;
        try {
            RecordStore rs = RecordStore.openRecordStore("DOTA", true);
            if (rs.getNumRecords() == 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                new DataOutputStream(bos).writeInt(value);
                rs.addRecord(bos.toByteArray(), 0, bos.size());
            } else {
                value = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt();
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("***************Error happens when try to read dota database " + e.toString());
        }
        GameState.score = value;
        return value;
    }

    private GameSprite cursorTower() {
        return BattleScreen.towers[this.game.cursorCol][this.game.cursorRow];
    }

    /** While the skill cools down, only hint 6 is shown. */
    private boolean coolingDown(GameSprite tower) {
        if (tower.skillCooling) {
            BattleScreen.hintCode = 6;
        }
        return tower.skillCooling;
    }

    /** The cooldown lasts towerCosts[k] / 80 ms a run, or towerCosts[k + 5] / 80 with 蓝杖 (item 5). */
    private int period(GameSprite tower, int k) {
        if (tower.item1 == 5 || tower.item2 == 5 || tower.item3 == 5) {
            k += 5;
        }
        return this.game.towerCosts[k] / 80;
    }

    private void startCooldown(GameSprite tower, TimerTask task, int k) {
        tower.skillCooling = true;
        tower.skillStep = 0;
        int period = this.period(tower, k);
        timer.schedule(task, period, period);
    }

    /** The refresher flag of equipment slot 1..3. */
    private boolean refresherCooling(GameSprite tower, int slot) {
        return slot == 1 ? tower.item1Cooling : slot == 2 ? tower.item2Cooling : tower.item3Cooling;
    }

    private void refresherCooldown(GameSprite tower, int slot, TimerTask task) {
        if (slot == 1) {
            tower.item1Cooling = true;
            tower.item1Step = 0;
        } else if (slot == 2) {
            tower.item2Cooling = true;
            tower.item2Step = 0;
        } else {
            tower.item3Cooling = true;
            tower.item3Step = 0;
        }
        int period = this.period(tower, 4);
        timer.schedule(task, period, period);
    }

    /** A projectile leaving the tower to the right, on its row. */
    private Sprite launch(GameSprite tower, Image image, int[] frames) {
        Sprite sprite = new Sprite(image, image.getWidth() / 4, image.getHeight());
        sprite.setFrameSequence(frames);
        sprite.setPosition(tower.getX() + 20, tower.getY() + 10);
        BattleScreen.mainLayer.insert(sprite, 1);
        return sprite;
    }

    /**
     * Puts an effect sprite on every walking enemy of the current half, and wounds each by damage
     * (deaths are settled when the effect ends). In the second half the hero's sprite comes first.
     */
    private Vector cover(Image image, int width, int height, int dy, int damage) {
        Vector sprites = new Vector();
        Hero hero = this.game.hero;
        if (this.game.afterHalf) {
            sprites.addElement(this.coverUnit(image, width, height, dy, hero));
            if (hero.state != 3) {
                hero.health -= damage * (1 - hero.magicResist * 0.01);
            }
        }
        for (int i = BattleScreen.soldierOffset; i < BattleScreen.soldierEnd; i++) {
            Soldier enemy = BattleScreen.enemies[i];
            if (enemy != null && (enemy.state == 1 || enemy.state == 2)) {
                sprites.addElement(this.coverUnit(image, width, height, dy, enemy));
                enemy.health -= damage * (1 - enemy.magicResist * 0.01);
            }
        }
        return sprites;
    }

    private Sprite coverUnit(Image image, int width, int height, int dy, Sprite unit) {
        Sprite sprite = new Sprite(image, width, height);
        sprite.setPosition(unit.getX(), unit.getY() + dy);
        BattleScreen.mainLayer.insert(sprite, 1);
        return sprite;
    }

    private void paintCooldown(Graphics g, boolean cooling, int step, int slot) {
        if (cooling) {
            this.cooldownSprite.setFrame(step);
            this.cooldownSprite.setPosition(this.game.menuTowers[slot].getX(), this.game.menuTowers[slot].getY() + 260);
            this.cooldownSprite.paint(g);
        }
    }
}
