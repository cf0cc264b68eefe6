package Dota;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

    public void keyPressed(int key);

    public void paint(Graphics g);
}
