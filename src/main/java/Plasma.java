/*
 * A plasma shot that moves sideways each frame and dies when it leaves the field or touches
 * anything but another laser or plasma shot. While its power is above 5, on its sixth update it
 * spawns two weaker shots at its leading edge, one at its top and one at its bottom. The default
 * power of 25 therefore cascades through 20, 15, 10 and 5, where splitting stops.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/*
 Plasma.java

 Another simple firing object.
 */
public class Plasma extends Sprite
{
   public static Image img= null;

   int power= 25;
   int velx;
   int count= 5;
   int dir= 1;

   public Plasma(int x,int y,int vx)
   {
      super(vx>0? x : x-30,y,30,20);
      velx= vx;
      // A velocity of 0 counts as leftward here, which matches the constructor's choice of offset.
      if (velx< 1)
         dir=-1;
   }

   protected Plasma(int x,int y,int vx,int p)
   {
      // The box is centred vertically on y, so for p = 20 it is 20 wide and 12 high, starting 6
      // pixels above y.
      super(vx>0? x : x-p,y-(p/3),p,(p/3)*2);
      velx= vx;
      power=p;
      if (velx< 1)
         dir=-1;
   }

   public void paint(Graphics g)
   {
      if (img != null && Sprite.IMAGES)
         g.drawImage(img,bounds.x,bounds.y,bounds.width,bounds.height,MoonBattle.envi);
      else
      {
         g.setColor(Color.blue);
         g.fillPolygon(
            new int[]{bounds.x,bounds.x+(bounds.width/2),bounds.x+bounds.width,bounds.x+bounds.width/2},
            new int[]{bounds.y+(bounds.height/2),bounds.y,bounds.y+(bounds.height/2),bounds.y+bounds.height},4);
      }
   }

   public void update()
   {
      bounds.x+= velx;
      if (!bounds.intersects(Sprite.field) )
         die();
      else if (power > 5 && count-- == 0)
      {
         // center plus dir times half is the right edge when the shot moves right and the left
         // edge when it moves left.
         int half= bounds.width/2;
         int center= bounds.x+half;
         MoonBattle.envi.sprites.add(
            new Plasma(center+dir*half,bounds.y,velx,power-5));
         MoonBattle.envi.sprites.add(
            new Plasma(center+dir*half,bounds.y+bounds.height,velx,power-5));
      }
   }

   public boolean hit(Sprite s)
   {
      if  (s instanceof Laser || s instanceof Plasma)
         return false;
      else
      {
         die();
         return true;
      }
   }
}
