/*
 * A thin green beam that moves sideways by its velocity each frame, removes itself once it leaves
 * the play field, and dies on touching anything but another laser or plasma shot.
 */
import java.awt.Color;
import java.awt.Graphics;

/*
 Laser.java

 Simple firing object done as a line.
 */
public class Laser extends Sprite
{
   static final int power= 5;
   int velx;

   public Laser(int x,int y,int vx)
   {
      // A leftward beam starts 30 pixels left of x, so the box extends from x in its direction of
      // travel.
      super(vx>0? x : x-30,y,30,2);
      velx= vx;
   }

   public void paint(Graphics g)
   {
    g.setColor(Color.green);
    g.fillRect(bounds.x,bounds.y,bounds.width,bounds.height);
   }

   public void update()
   {
      bounds.x+= velx;
      if (!bounds.intersects(Sprite.field) )
         die();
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
