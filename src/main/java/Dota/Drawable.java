package Dota;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

    public void setFrame(int frame);

    public void paint(Graphics g);
}
