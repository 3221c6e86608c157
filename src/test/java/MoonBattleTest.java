/*
 * Opens the game once through MoonBattle.main and drives MoonBattle.envi by calling dispatchEvent
 * with synthetic KEY_TYPED and WindowEvent events. All tests share that one frame, so each test
 * that starts a game also ends it with endWithG, which waits for anim to become null. Two tests
 * pin the animation thread at a known point, one with a sprite that holds the sprites lock and one
 * with a slowed repaint. Those tests check where pause leaves that thread.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the game frame that MoonBattle.main opens with the key and window events its window
 * would deliver.
 */
public class MoonBattleTest
{
   /**
    * Runs once for the whole class, so every test works on the same envi.
    */
   @BeforeClass
   public static void open()
   {
      MoonBattle.main(new String[0]);
   }

   static void type(char c)
   {
      // The key code is VK_UNDEFINED, so only the typed char c carries the key.
      MoonBattle.envi.dispatchEvent(new KeyEvent(MoonBattle.envi,KeyEvent.KEY_TYPED,
            System.currentTimeMillis(),0,KeyEvent.VK_UNDEFINED,c));
   }

   static void window(int id)
   {
      MoonBattle.envi.dispatchEvent(new WindowEvent(MoonBattle.envi,id));
   }

   static Player player(int n)
   {
      // Walks a copy taken with toArray rather than the live collection, which the animation
      // thread may change meanwhile.
      for (Object s : MoonBattle.envi.sprites.toArray())
         if (s instanceof Player && ((Player) s).player == n)
            return (Player) s;
      return null;
   }

   /** Ends the game with G and waits for the animation thread to leave its loop. */
   static void endWithG() throws InterruptedException
   {
      type('g');
      // Polls up to 100 times at 50 ms each, so the thread gets about 5 seconds to stop.
      for (int i= 0; i < 100 && MoonBattle.envi.anim != null; i++)
         Thread.sleep(50);
      assertNull(MoonBattle.envi.anim);
   }

   @Test
   public void titleKeysPickPlayersToggleSoundAndStart() throws Exception
   {
      // soundsEnabled is static and may start either way, so the test only checks that one S flips
      // it and a second S restores it.
      boolean sound= MoonApplet.soundsEnabled;
      type('s');
      assertEquals(!sound,MoonApplet.soundsEnabled);
      type('s');
      assertEquals(sound,MoonApplet.soundsEnabled);

      // '3' picks three players before P starts, and the count of Player sprites confirms it.
      type('3');
      type('p');
      assertTrue(MoonBattle.envi.running);
      assertEquals(3,PlayerTest.count(Player.class));
      endWithG();
   }

   @Test
   public void gameKeysAndFocusPauseResumeAndEnd() throws Exception
   {
      type('2');
      type('p');
      MoonBattle b= MoonBattle.envi;
      assertTrue(b.running);
      type('p');
      assertTrue(b.pause);
      type('p');
      assertFalse(b.pause);

      // Activation comes first so that the deactivation that follows is a real loss of focus; it
      // pauses the game, and activating again resumes it.
      window(WindowEvent.WINDOW_ACTIVATED);
      window(WindowEvent.WINDOW_DEACTIVATED);
      assertTrue(b.pause);
      window(WindowEvent.WINDOW_ACTIVATED);
      assertFalse(b.pause);

      endWithG();
      assertFalse(b.running);
      // Ending with G removes every Player sprite as well as stopping the thread.
      assertEquals(0,PlayerTest.count(Player.class));
   }

   @Test
   public void pauseWhileTheThreadHoldsTheSpritesLeavesThemFreeForPainting() throws Exception
   {
      type('2');
      type('p');
      MoonBattle b= MoonBattle.envi;
      CountDownLatch inside= new CountDownLatch(1);
      // Keeps the animation thread inside the sprites lock for a while each frame.
      Sprite holder= new Sprite() {
         public void update()
         {
            synchronized (b.sprites)
            {
               inside.countDown();
               try { Thread.sleep(200); } catch (InterruptedException e) {}
            }
         }
      };
      b.sprites.add(holder);
      // Waits until the thread has held the lock at least once, so the pause below arrives while
      // it runs frames that hold the lock.
      inside.await();
      type('p');
      // Paints into an off-screen 700x500 image from another thread; if the paused thread kept the
      // sprites lock, this painter would still be blocked when the 2-second join ends.
      Thread painter= new Thread(() ->
            b.paint(new BufferedImage(700,500,BufferedImage.TYPE_INT_RGB).getGraphics()));
      painter.start();
      painter.join(2000);
      boolean painted= !painter.isAlive();
      type('p');
      // Removes the lock-holding sprite before the game ends, so it does not slow the shutdown.
      holder.die();
      endWithG();
      assertTrue("paint waits for the paused thread",painted);
   }

   @Test
   public void pauseNeverStopsTheThreadInsideRepaint() throws Exception
   {
      // repaint holds the event queue's lock, so a thread stopped inside it blocks every later
      // repaint. This frame is never shown and only slows the thread down in its repaint.
      CountDownLatch inside= new CountDownLatch(1);
      // This frame is never shown; its repaint sleeps 200 ms only when the caller is the animation
      // thread, which makes a pause likely to land during repaint.
      MoonBattle b= new MoonBattle() {
         public void repaint(long tm,int x,int y,int width,int height)
         {
            if (Thread.currentThread() == anim)
            {
               inside.countDown();
               try { Thread.sleep(200); } catch (InterruptedException e) {}
            }
            super.repaint(tm,x,y,width,height);
         }
      };
      MoonBattle shown= MoonBattle.envi;
      // Game code goes through MoonBattle.envi, so the slowed frame takes its place until the
      // finally block puts the shown frame back.
      MoonBattle.envi= b;
      try
      {
         b.newGame();
         inside.await();
         // Pauses after the latch shows the thread has reached repaint, then checks every frame of
         // its stack for a method named repaint.
         b.togglePause();
         Thread t= b.anim;
         boolean inRepaint= false;
         for (StackTraceElement f : t.getStackTrace())
            inRepaint|= f.getMethodName().equals("repaint");
         b.togglePause();
         b.endGame();
         // Joins the thread before the shown frame is restored, so no game thread is left running
         // on b.
         t.join();
         assertFalse("paused inside repaint",inRepaint);
      }
      finally
      {
         MoonBattle.envi= shown;
      }
   }

   @Test
   public void lastShipLeftWinsEvenAfterAThreePlayerGameEndedWithG() throws Exception
   {
      // Starts a three-player game and ends it with G, so the two-player game that follows must
      // not count ships left over from it.
      type('3');
      type('p');
      endWithG();
      type('2');
      type('p');
      // Killing player 2 leaves one ship, which must end the game within 100 polls of 100 ms.
      player(2).die();
      // winGame holds the last frame for 3 seconds before it ends the game.
      for (int i= 0; i < 100 && MoonBattle.envi.running; i++)
         Thread.sleep(100);
      assertFalse(MoonBattle.envi.running);
      assertEquals(0,PlayerTest.count(Player.class));
      assertEquals(-1,MoonBattle.health1);
      // Makes sure the animation thread is gone before the next test.
      endWithG();
   }

   @Test
   public void aboutBoxShowsLargeEnoughAndOkHidesIt()
   {
      // The box must be at least as wide as its text and at least as tall as the text and the OK
      // button put together.
      AboutBox box= MoonBattle.envi.aboutBox;
      MoonBattle.envi.handleAbout();
      assertTrue(box.isShowing());
      assertTrue(box.getWidth() >= box.aboutText.getPreferredSize().width);
      assertTrue(box.getHeight() >= box.aboutText.getPreferredSize().height
            + box.okButton.getPreferredSize().height);

      // OK is sent straight to actionPerformed; a second handleAbout must show the box again, and
      // it is hidden at the end for the other tests.
      box.actionPerformed(new ActionEvent(box.okButton,ActionEvent.ACTION_PERFORMED,"OK"));
      assertFalse(box.isVisible());
      MoonBattle.envi.handleAbout();
      assertTrue(box.isShowing());
      box.setVisible(false);
   }
}
