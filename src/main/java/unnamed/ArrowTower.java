package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

// 塔实体：按等级设置属性
public final class ArrowTower extends GameSprite {
    // 构造函数1: 根据等级
    public ArrowTower(Image image, int frameWid, int frameHei, int lvl) {
        // The frame size arguments are ignored; frames are always 55 by 40.
        super(image, 55, 40);
        this.scale = lvl;
        // update() must follow the scale assignment, since it picks stats by scale.
        update();
    }

    // 构造函数2: 根据精灵图像
    public ArrowTower(Image image, int frameWid, int frameHei) {
        // scale and all stats keep their defaults until scale is set and update() runs.
        super(image, 55, 40);
    }

    // 方法：更新
    public final void update() {
        // speedX is health, hitHeight is range and pathPoints holds the attack frames. Scales
        // outside 1 to 4 change nothing.
        switch (scale) {
            case 1:
                speedX = 500;
                speedY = 2;
                offsetX = 10;
                offsetY = 19;
                hitWidth = 2;
                hitHeight = 50;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 2:
                speedX = 800;
                speedY = 2;
                offsetX = 20;
                offsetY = 30;
                hitWidth = 3;
                hitHeight = 50;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
            case 3:
                speedX = 1300;
                speedY = 2;
                offsetX = 25;
                offsetY = 55;
                hitWidth = 5;
                hitHeight = 50;
                pathPoints = BattleScreen.menuFrames;
                break;
            case 4:
                zOrder = -1;
                active = false;
                lifeTicks = -1;
                paused = false;
                cooldown = -1;
                flipped = false;
                fading = false;
                speedX = 2500;
                speedY = 2;
                offsetX = 35;
                offsetY = 120;
                hitWidth = 8;
                hitHeight = 160;
                pathPoints = BattleScreen.soldierFramesQuad;
                break;
        }
    }
}
