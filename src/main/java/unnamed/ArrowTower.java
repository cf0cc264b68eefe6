package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

// 塔实体：按等级设置属性
/** The night-elf ancient tree: build slot 3, tower codes 67 to 70. */
public final class ArrowTower extends GameSprite {
    // 构造函数1: 根据等级
    public ArrowTower(Image image, int frameWid, int frameHei, int lvl) {
        // The frame size arguments are ignored; frames are always 55 by 40.
        super(image, 55, 40);
        this.level = lvl;
        // update() must follow the level assignment, since it picks stats by level.
        update();
    }

    // 构造函数2: 根据精灵图像
    public ArrowTower(Image image, int frameWid, int frameHei) {
        // level and all stats keep their defaults until level is set and update() runs.
        super(image, 55, 40);
    }

    // 方法：更新
    public final void update() {
        // Levels outside 1 to 4 change nothing.
        switch (level) {
            case 1:
                health = 500;
                damageType = 2;
                magicResist = 10;
                attack = 19;
                armor = 2;
                range = 50;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 2:
                health = 800;
                damageType = 2;
                magicResist = 20;
                attack = 30;
                armor = 3;
                range = 50;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
            case 3:
                health = 1300;
                damageType = 2;
                magicResist = 25;
                attack = 55;
                armor = 5;
                range = 50;
                attackFrames = BattleScreen.menuFrames;
                break;
            case 4:
                item1 = -1;
                item1Cooling = false;
                item2 = -1;
                item2Cooling = false;
                item3 = -1;
                item3Cooling = false;
                skillCooling = false;
                health = 2500;
                damageType = 2;
                magicResist = 35;
                attack = 120;
                armor = 8;
                range = 160;
                attackFrames = BattleScreen.soldierFramesQuad;
                break;
        }
    }
}
