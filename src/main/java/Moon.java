import java.awt.Color;
import java.awt.Graphics;

/*
 Moon.java

 Creates a random line on screen for the moon. The Moon object
 is not technically a Sprite, it does not move or use images.
 */

public class Moon 
{
   int px[]= new int[32];
   int py[]= new int[32];

   public Moon(int bx,int by,int bw,int bh)
   {
      int x= bx;
      // Spacing spreads the 30 inner points across the width; with bw 700 that is 700/30 = 23
      // pixels per step.
      int xo= bw/ (px.length-2);
      int y= by+bh-10;
      int yrange= 20;

      for(int c=1; c<px.length-1; c++)
      {
         // Each point wanders up to 20 pixels above or below the previous one, giving a connected
         // random ridge.
         py[c]= y + (int)(Math.random() * yrange*2 - yrange);
         // Above the top edge the ridge is held at by; below the bottom edge it is pulled back 5
         // pixels.
         if (py[c] < by)
            py[c]= by;
         else if (py[c] > by+bh)
            py[c]= by+bh-5;
         px[c]= x;
         x+= xo;
         y= py[c];
      }

      // Make sure we fill in the polygon
      px[0]= bx;
      // First and last points sit on the bottom corners so the filled polygon closes along the
      // base.
      px[px.length-1]= bx+bw;
      py[0]= by+bh;
      py[px.length-1]= by+bh;
   }

   public void paint(Graphics g)
   {
      g.setColor(Color.gray);
      g.fillPolygon(px, py, px.length);
   }

   /**
    * Returns true if any ridge point inside the sprite's horizontal span lies above its bottom
    * edge, and lifts the sprite onto the highest such point.
    */
   public boolean crash(Sprite s)
   {
      int sb= s.bounds.y + s.bounds.height;
      int xl= s.bounds.x, xr= s.bounds.x+s.bounds.width;
      boolean crash= false;

      for(int c=1; c<px.length-1; c++)
      {
         if (px[c] >= xl && px[c] <= xr && py[c] < sb)
         {
            // Yes, we have crashed, so move the ship to the top
            // edge of the moon at this point.
            crash= true;
            s.bounds.y= py[c] - s.bounds.height;
            // Later points compare against the new bottom, so the sprite ends resting on the
            // highest overlapping point.
            sb= py[c];
         }
      }
      return crash;
   }
}
