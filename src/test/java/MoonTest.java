/*
 * Checks that a Moon's ridge points stay inside the box it was built with, and that crash sets a
 * sprite's bottom on the highest ridge point under it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MoonTest
{
   @Test
   public void ridgeStaysInsideItsBox()
   {
      // Builds the Moon 20 times, and each y must stay between 300 and 310.
      for (int i= 0; i < 20; i++)
         for (int y : new Moon(0,300,700,10).py)
            assertTrue("ridge point at y=" + y,y >= 300 && y <= 310);
   }

   @Test
   public void crashLiftsASpriteOntoTheHighestRidgePointUnderIt()
   {
      Moon m= new Moon(0,300,700,200);
      Sprite s= new Sprite(100,0,40,40);
      assertFalse(m.crash(s));
      assertEquals(0,s.bounds.y);

      // Bounds y 480 plus height 40 puts the sprite's bottom at 520, below the box's lowest y of
      // 500.
      s.bounds.y= 480;
      assertTrue(m.crash(s));
      // The highest point has the smallest y, so the search starts at the box bottom (300+200) and
      // skips both end points.
      int top= 500;
      for (int c= 1; c < m.px.length-1; c++)
         if (m.px[c] >= 100 && m.px[c] <= 140)
            top= Math.min(top,m.py[c]);
      assertEquals(top,s.bounds.y + s.bounds.height);
   }
}
