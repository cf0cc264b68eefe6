package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

// 塔实体：按等级设置属性
public final class MagicTower extends GameSprite {
    // 构造函数1: 根据等级
    public MagicTower(Image image, int frameWid, int frameHei, int lvl) {
        super(image, 55, 40);
        this.scale = lvl;
        // update() must follow the scale assignment, since it picks stats by scale.
        update();
    }

    // 构造函数2: 根据精灵图像
    public MagicTower(Image image, int frameWid, int frameHei) {
        // scale and all stats keep their defaults until scale is set and update() runs.
        super(image, 55, 40);
    }

    // 方法：更新
    public final void update() {
        // speedX is the tower's health, hitHeight its range in pixels and pathPoints its attack
        // frames. hitWidth and offsetX feed computeDamage. Scales outside 1 to 6 change nothing.
        switch (scale) {
            case 1:
                speedX = 250;
                speedY = 2;
                offsetX = 11;
                offsetY = 10;
                hitWidth = 1;
                hitHeight = 180;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 2:
                speedX = 500;
                speedY = 2;
                offsetX = 15;
                offsetY = 20;
                hitWidth = 2;
                hitHeight = 180;
                pathPoints = BattleScreen.menuFrames;
                break;
            case 3:
                speedX = 900;
                speedY = 2;
                offsetX = 25;
                offsetY = 65;
                hitWidth = 4;
                hitHeight = 140;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 4:
                // Levels 4 and 6 also reset the runtime flags. Clearing fading ends a running
                // YanmoCooldownResumeTask on its next run.
                zOrder = -1;
                active = false;
                lifeTicks = -1;
                paused = false;
                cooldown = -1;
                flipped = false;
                speedX = 1500;
                speedY = 2;
                offsetX = 35;
                offsetY = 140;
                hitWidth = 4;
                hitHeight = 130;
                fading = false;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 5:
                // Level 5 sits between levels 4 and 6 in health: 1000 against 1500 and 1600.
                speedX = 1000;
                speedY = 2;
                offsetX = 25;
                offsetY = 35;
                hitWidth = 6;
                hitHeight = 160;
                pathPoints = BattleScreen.menuFrames;
                break;
            case 6:
                zOrder = -1;
                active = false;
                lifeTicks = -1;
                paused = false;
                cooldown = -1;
                flipped = false;
                speedX = 1600;
                speedY = 2;
                offsetX = 35;
                offsetY = 80;
                hitWidth = 6;
                hitHeight = 140;
                fading = false;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
        }
    }
}
