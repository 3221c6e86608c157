/*
 * Opens the game frame once and adds Player ships to its sprites, sending KEY_PRESSED and
 * KEY_RELEASED events with key codes to MoonBattle.envi. The tests cover player one's D, S, E and
 * W keys, damage from Laser and Plasma, repair and fuel from a PowerUp, death at no health, and
 * crash damage. count is also used by MoonBattleTest.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Player's keys, hits and crashes, with ships built on the frame that MoonBattle.main opens.
 */
public class PlayerTest
{
   @BeforeClass
   public static void open()
   {
      MoonBattle.main(new String[0]);
   }

   static void key(int id,int code)
   {
      // Gives a key code with CHAR_UNDEFINED, since Player reacts to pressed and released codes
      // rather than to typed chars.
      MoonBattle.envi.dispatchEvent(new KeyEvent(MoonBattle.envi,id,
            System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
   }

   static int count(Class<?> type)
   {
      int n= 0;
      for (Object s : MoonBattle.envi.sprites.toArray())
         if (type.isInstance(s))
            n++;
      return n;
   }

   @Test
   public void playerOneKeysSteerThrustAndFire()
   {
      Player p= new Player(1);
      MoonBattle.envi.sprites.add(p);
      key(KeyEvent.KEY_PRESSED,KeyEvent.VK_D);
      key(KeyEvent.KEY_PRESSED,KeyEvent.VK_S);
      // With D held, accelx equals the ship's side value.
      assertEquals(p.side,p.accelx,0);
      p.update();
      // One update with S held costs 0.1 fuel, 100 to 99.9; after S is released the next update
      // costs nothing.
      assertEquals(99.9,p.fuel,1e-9);
      key(KeyEvent.KEY_RELEASED,KeyEvent.VK_D);
      key(KeyEvent.KEY_RELEASED,KeyEvent.VK_S);
      p.update();
      assertEquals(0,p.accelx,0);
      assertEquals(99.9,p.fuel,1e-9);

      key(KeyEvent.KEY_PRESSED,KeyEvent.VK_E);
      p.update();
      assertEquals(1,count(Laser.class));
      key(KeyEvent.KEY_PRESSED,KeyEvent.VK_W);
      // The next shot comes once the fire delay of 4 frames has run down.
      for (int i= 0; i < 5; i++)
         p.update();
      assertEquals(1,count(Plasma.class));
      // The plasma shot takes 20 fuel, 99.9 to 79.9.
      assertEquals(79.9,p.fuel,1e-9);
      key(KeyEvent.KEY_RELEASED,KeyEvent.VK_E);
      key(KeyEvent.KEY_RELEASED,KeyEvent.VK_W);
      // Releasing E and W clears the fire mode to NONE and turns plasma off.
      assertEquals(Player.NONE,p.fire);
      assertFalse(p.plasma);
      p.die();
   }

   @Test
   public void laserPlasmaAndPowerUpHits()
   {
      Player p= new Player(1);
      // A laser hit takes 5 health, 100 to 95, and hit returns false because the ship lives.
      assertFalse(p.hit(new Laser(0,0,15)));
      assertEquals(95,p.health);
      // Plasma immunity starts at 0 and only runs out after the first frame.
      p.update();
      // A plasma hit takes 25 health, 95 to 70, and hit returns true.
      assertTrue(p.hit(new Plasma(0,0,8)));
      assertEquals(70,p.health);
      assertFalse("immune right after a plasma hit",p.hit(new Plasma(0,0,8)));
      assertEquals(70,p.health);

      PowerUp up= new PowerUp(0,0,0,0);
      up.amount= 40;
      up.mode= PowerUp.REPAIR;
      // Repair of 40 from 70 stops at 100, and fuel of 40 from 70 also stops at 100.
      p.hit(up);
      assertEquals(100,p.health);
      up.mode= PowerUp.FUEL;
      p.fuel= 70;
      p.hit(up);
      assertEquals(100,p.fuel,0);
      p.die();
   }

   @Test
   public void deathAtNoHealthRemovesTheShipAndItsKeys()
   {
      Player p= new Player(2);
      MoonBattle.envi.sprites.add(p);
      p.health= 5;
      // The laser's 5 damage takes health from 5 to 0, so the ship leaves the sprites and the key
      // listeners, and health2 becomes -1.
      assertTrue(p.hit(new Laser(0,0,15)));
      assertFalse(MoonBattle.envi.sprites.contains(p));
      assertFalse(Arrays.asList(MoonBattle.envi.getKeyListeners()).contains(p));
      assertEquals(-1,MoonBattle.health2);
   }

   @Test
   public void crashCostsHealthOnlyWhenFalling()
   {
      Player p= new Player(1);
      // Moving up (negative vely) costs no health, and crash sets vely to -5.
      p.vely= -1;
      assertFalse(p.crash());
      assertEquals(100,p.health);
      assertEquals(-5,p.vely,0);
      // Falling at vely 1 costs 25 health, 100 to 75, and crash still returns false.
      p.vely= 1;
      assertFalse(p.crash());
      assertEquals(75,p.health);
      p.die();
   }
}
