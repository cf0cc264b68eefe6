package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

// 塔实体：按等级设置属性
/** The night-elf guardian: build slot 2, tower codes 63 to 66. */
public final class CannonTower extends GameSprite {
    // 构造函数1: 根据等级
    public CannonTower(Image image, int frameWid, int frameHei, int lvl) {
        super(image, 55, 40);
        this.level = lvl;
        // update() must follow the level assignment, since it picks stats by level.
        update();
    }

    // 构造函数2: 根据精灵图像
    public CannonTower(Image image, int frameWid, int frameHei) {
        // level and all stats keep their defaults until level is set and update() runs.
        super(image, 55, 40);
    }

    // 方法：更新
    public final void update() {
        // magicResist stays 0 up to level 3, and only level 4 uses menuFrames for its attack
        // frames.
        switch (level) {
            case 1:
                health = 700;
                damageType = 1;
                magicResist = 0;
                attack = 35;
                armor = 4;
                range = 50;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 2:
                health = 1300;
                damageType = 1;
                magicResist = 0;
                attack = 55;
                armor = 12;
                range = 50;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 3:
                health = 2000;
                damageType = 1;
                magicResist = 0;
                attack = 85;
                armor = 20;
                range = 50;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 4:
                item1 = -1;
                item1Cooling = false;
                item2 = -1;
                item2Cooling = false;
                item3 = -1;
                item3Cooling = false;
                health = 3500;
                damageType = 1;
                magicResist = 55;
                attack = 180;
                armor = 20;
                range = 50;
                skillCooling = false;
                attackFrames = BattleScreen.menuFrames;
                break;
        }
    }
}
