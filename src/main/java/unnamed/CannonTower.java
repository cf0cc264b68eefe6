package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

// 塔实体：按等级设置属性
public final class CannonTower extends GameSprite {
    // 构造函数1: 根据等级
    public CannonTower(Image image, int frameWid, int frameHei, int lvl) {
        super(image, 55, 40);
        this.scale = lvl;
        // update() must follow the scale assignment, since it picks stats by scale.
        update();
    }

    // 构造函数2: 根据精灵图像
    public CannonTower(Image image, int frameWid, int frameHei) {
        // scale and all stats keep their defaults until scale is set and update() runs.
        super(image, 55, 40);
    }

    // 方法：更新
    public final void update() {
        // speedX is health and hitHeight is range. offsetX stays 0 up to level 3, and only level 4
        // uses menuFrames for its attack frames.
        switch (scale) {
            case 1:
                speedX = 700;
                speedY = 1;
                offsetX = 0;
                offsetY = 35;
                hitWidth = 4;
                hitHeight = 50;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 2:
                speedX = 1300;
                speedY = 1;
                offsetX = 0;
                offsetY = 55;
                hitWidth = 12;
                hitHeight = 50;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 3:
                speedX = 2000;
                speedY = 1;
                offsetX = 0;
                offsetY = 85;
                hitWidth = 20;
                hitHeight = 50;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 4:
                zOrder = -1;
                active = false;
                lifeTicks = -1;
                paused = false;
                cooldown = -1;
                flipped = false;
                speedX = 3500;
                speedY = 1;
                offsetX = 55;
                offsetY = 180;
                hitWidth = 20;
                hitHeight = 50;
                fading = false;
                pathPoints = BattleScreen.menuFrames;
                break;
        }
    }
}
