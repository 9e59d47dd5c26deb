package sv.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * A rectangle of a composite image; draw copies just that part to a spot on the target.
 */
public class IconMap {
  int x, y, width, height;

  public IconMap(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public void draw(Graphics g, Image img, int dx, int dy, ImageObserver observer) {
    g.drawImage(img, dx, dy, dx + width, dy + height, x, y, x + width, y + height, observer);
  }
}
