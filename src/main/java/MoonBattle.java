import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/*
 MoonBattle.java

 Containing class for the MoonBattle game, including the Applet and
 Main variants. Not the actual applet class, this is a plain old Frame.

 */

/**
 * Container Frame for the game.
 */
public class MoonBattle extends Frame
   implements KeyListener,MRJAboutHandler,MRJQuitHandler,Runnable
{
   /**
    * Built up front so the About handler only has to show it.
    */
   protected AboutBox aboutBox= new AboutBox();
   int players= 2;

   // Game Objects
   protected Vector sprites= new Vector();
   protected Stars stars= new Stars(100);
   protected Moon moon= new Moon(0,300,700,200);
   protected Thread anim= null;

   // Toggles
   protected boolean running= false;
   protected boolean pause= false;

   // Graphics objects
   protected BufferedImage buffer= null;

   // Environment
   public static MoonBattle envi= null;

   // Status display
   static int fuel1= -1;
   /**
    * -1 means no player in that slot; paint skips its status bars.
    */
   static int fuel2= -1;
   static int fuel3= -1;
   static int health1= -1;
   static int health2= -1;
   static int health3= -1;

   public static void main(String[] args)
   {
      MoonBattle b= new MoonBattle();
      b.setBounds(5,5,700,500);
      b.setVisible(true);
      // Set after the window is shown; sprites reach the frame through envi to add sprites and to
      // observe images.
      envi= b;

   }

   public MoonBattle()
   {
      // Register for about and quit events
      MRJApplicationUtils.registerAboutHandler(this);
      MRJApplicationUtils.registerQuitHandler(this);

      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent we) { handleQuit(); }
         // Focus changes suspend and resume the animation thread, so the game pauses whenever the
         // window loses focus.
         public void windowActivated(WindowEvent we) { resumeAnim(); }
         public void windowDeactivated(WindowEvent we) { pauseAnim(); }
         });
      addKeyListener(this);

      // Load all image objects
      MoonApplet.startLoad(this);
      Player.img1= MoonApplet.loadImage("Data/Images/ship1.png");
      Player.img2= MoonApplet.loadImage("Data/Images/ship2.png");
      Player.img3= MoonApplet.loadImage("Data/Images/ship3.png");
      Plasma.img= MoonApplet.loadImage("Data/Images/plasma.png");
      PowerUp.healthImg= MoonApplet.loadImage("Data/Images/health.png");
      PowerUp.fuelImg= MoonApplet.loadImage("Data/Images/fuel.png");
      // If any image failed, all sprites fall back to drawn shapes.
      if (! MoonApplet.finishLoad())
         Sprite.IMAGES= false;

      // Load all sounds
      MoonApplet.addSound("laser","Data/Sounds/laser.au");
      MoonApplet.addSound("plasma","Data/Sounds/plasma.au");
      MoonApplet.addSound("powerup","Data/Sounds/powerup.au");
      MoonApplet.addSound("crash","Data/Sounds/crash.au");
      MoonApplet.addSound("hit","Data/Sounds/hit.au");
      MoonApplet.addSound("thrust","Data/Sounds/thrust.au");
      MoonApplet.addSound("nofuel","Data/Sounds/nofuel.au");
      MoonApplet.addSound("explode","Data/Sounds/explode.au");
   }

   // Quit and About Handlers
   public void handleAbout()
   {
      aboutBox.setResizable(false);
      aboutBox.setVisible(true);
      aboutBox.show();
   }

   public void handleQuit()
   {
      // An applet keeps the VM, so a game still running would leave its thread behind.
      endGame();
      dispose();
      MoonApplet.quit();
   }

   // Controls and Toggles
   public void keyPressed(KeyEvent ke)
   {
   }

   public void keyReleased(KeyEvent ke)
   {
   }

   public void keyTyped(KeyEvent ke)
   {
      char c= ke.getKeyChar();
      // Between games keys choose player count, toggle sound or start; the laser sound confirms a
      // sound toggle.
      if (! running)
      {
         if (c == 'p' || c == 'P')
            newGame();
         else if (c == 'q' || c == 'Q')
            handleQuit();
         else if (c == '2')
         {
            players=2;
            repaint();
         }
         else if (c == '3')
         {
            players=3;
            repaint();
         }
         // Toggle sound
         else if (c == 's' || c == 'S')
         {
            MoonApplet.soundsEnabled= !MoonApplet.soundsEnabled;
            MoonApplet.playSound("laser");
         }
         
         return;
      }

      // During a game only pause and end-game keys are handled here.
      if (c == 'p' || c == 'P')
         togglePause();
      else if (c == 'g' || c == 'G')
         endGame();

   }

   public void startAnim()
   {
      // Only one animation thread at a time; run clears anim when its loop ends.
      if (anim == null)
      {
         anim= new Thread(this);
         anim.start();
      }
   }

   public void pauseAnim()
   {
      // A thread that endGame sent out of its loop is not suspended, as a closed window is never
      // activated again to resume it.
      if (anim != null && running)
      {
         pause= true;
         // Holding the sprites lock here keeps the thread from being stopped inside it, where
         // painting would wait for it, or inside its repaint.
         synchronized (sprites)
         {
            anim.suspend();
         }
         repaint();
      }
   }

   public void resumeAnim()
   {
      if (anim != null)
      {
         pause= false;
         anim.resume();
         repaint();
      }
   }

   public void togglePause()
   {
      if (anim != null)
      {
         if ( pause )
         {
            pause= false;
            anim.resume();
         }
         else
         {
            pause= true;
            synchronized (sprites)
            {
               anim.suspend();
            }
         }
         repaint();
      }
   }

   public void newGame()
   {
      // Dropping the buffer makes the next update rebuild the field and a fresh moon for the
      // current window size.
      buffer= null;
      // A game ended with G leaves its players' stats behind; slot 3 is emptied so a two player
      // game neither shows nor counts a third ship.
      fuel3= health3= -1;
      sprites.add(new Player(1));
      sprites.add(new Player(2));
      if (players == 3)
         sprites.add(new Player(3));

      pause= false;
      running= true;

      startAnim();
   }

   public void endGame()
   {
      running= false;
      if (anim == null)
         return;

      // A suspended thread must be resumed so it can see running is false and leave its loop.
      if (pause)
         anim.resume();

      pause= false;

      // Make sure we return to "end" screen.
      sprites.removeAllElements();
      repaint();
   }

   /**
    * Runs on the animation thread, so the 3 second sleep freezes the final frame before the
    * players are removed.
    */
   public void winGame()
   {
      // Pause for 3 seconds, then try removing all player sprites
      synchronized (sprites)
      {
         repaint();
      }
      try
      {
         Thread.sleep(3000);
      }
      catch(Exception e)
      {}

      Enumeration e= sprites.elements();
      Sprite s= null;
      while (e.hasMoreElements())
      {
         s= (Sprite) e.nextElement();
         if (s instanceof Player)
            s.die();
      }
      endGame();
   }
   
   public void run()
   {
      while (running)
      {
         try
         {
            updateGame();
         }
         catch(NoSuchElementException nse)
         {
            // endGame emptied the sprites in the middle of this frame; running is false now.
         }
         // Under the sprites lock, so a pause never stops the thread inside repaint, which holds
         // the event queue's lock.
         synchronized (sprites)
         {
            repaint();
         }

         try
         {
            // About 20 frames per second.
            Thread.sleep(50);
         }
         catch(Exception e)
         {}
      }

      anim= null;
    }

   // Handles double-buffering
   public void update(Graphics g)
   {
      // Built lazily on first paint because the size and insets are only known once the frame is
      // visible; the play field excludes the window border.
      if (buffer == null)
      {
         Dimension d= getSize();
         Insets in= getInsets();

         buffer= new BufferedImage(d.width,d.height,
               BufferedImage.TYPE_INT_RGB);
         Sprite.field= new Rectangle(
            in.left,in.top,
            d.width-in.left-in.right,d.height-in.top-in.bottom);
         moon= new Moon(
            Sprite.field.x,Sprite.field.height-200+Sprite.field.y,
            Sprite.field.width,200);
      }

      // Draws everything off-screen first, then copies it in one step to avoid flicker.
      paint(buffer.getGraphics());
      g.drawImage(buffer,0,0,this);
   }

   public void paint(Graphics g)
   {
      Dimension d= getSize();

      // Make sure we clear each pass
      g.setColor(Color.black);
      g.fillRect(0,0,d.width,d.height);

      stars.paint(g);
      moon.paint(g);
      Enumeration e= sprites.elements();
      Sprite s= null;
      while (e.hasMoreElements())
      {
         s= (Sprite) e.nextElement();
         s.paint(g);
      }

      FontMetrics fm= null;
      Insets in= getInsets();
      int x= in.left + 10;
      int y= in.top + 10;
      if (running)
      {
         g.setFont(new Font("DialogInput",Font.PLAIN,14));
         fm= g.getFontMetrics();
         int yy= y + fm.getHeight();
         int yy2= yy + fm.getHeight() + 10;
         int xo= fm.stringWidth("Health:")+10;
         if (fuel1 != -1)
         {
            g.setColor(Color.blue);
            g.drawString("Fuel:",x,yy);
            g.drawString("Health:",x,yy2);
            // Fuel and health bars are drawn 1 pixel per unit inside a 100-wide outline, so both
            // values are expected in 0 to 100.
            g.fillRect(x+xo,y,fuel1,fm.getHeight());
            g.fillRect(x+xo,yy+10,health1,fm.getHeight());
            g.setColor(Color.yellow);
            g.drawRect(x+xo,y,100,fm.getHeight());
            g.drawRect(x+xo,yy+10,100,fm.getHeight());
         }
         if (fuel2 != -1)
         {
            // Players two and three take the second and third thirds of the width.
            x= d.width/3;
            g.setColor(Color.green);
            g.drawString("Fuel:",x,yy);
            g.drawString("Health:",x,yy2);
            g.fillRect(x+xo,y,fuel2,fm.getHeight());
            g.fillRect(x+xo,yy+10,health2,fm.getHeight());
            g.setColor(Color.yellow);
            g.drawRect(x+xo,y,100,fm.getHeight());
            g.drawRect(x+xo,yy+10,100,fm.getHeight());
         }
         if (fuel3 != -1)
         {
            x= d.width/3*2;
            g.setColor(Color.red);
            g.drawString("Fuel:",x,yy);
            g.drawString("Health:",x,yy2);
            g.fillRect(x+xo,y,fuel3,fm.getHeight());
            g.fillRect(x+xo,yy+10,health3,fm.getHeight());
            g.setColor(Color.yellow);
            g.drawRect(x+xo,y,100,fm.getHeight());
            g.drawRect(x+xo,yy+10,100,fm.getHeight());
         }

         if (pause)
         {
            g.setFont(new Font("SansSerif",Font.PLAIN,24));
            fm= g.getFontMetrics();

            String mm= "Paused";
            g.setColor(Color.yellow);
            g.drawString(mm,(d.width-fm.stringWidth(mm))/2,d.height/2);
         }
      }
      else
      {
         // The game is NOT running
         g.setFont(new Font("SansSerif",Font.PLAIN,24));
         fm= g.getFontMetrics();
         String m= "Press P to play, Q to quit";
         g.setColor(Color.green);
         g.drawString(m,(d.width-fm.stringWidth(m))/2,d.height/2);
         m= ""+players+" Players";
         g.drawString(m,(d.width-fm.stringWidth(m))/2,d.height/2+fm.getHeight());
      }
   }

   // Advances the game by one frame
   public void updateGame()
   {
      stars.update();

      // Update movements first
      Enumeration e= sprites.elements();
      Sprite s= null;
      while (e.hasMoreElements())
      {
         s= (Sprite) e.nextElement();
         s.update();
      }

      // Check win condition
      int num= 0;
      // A player counts as alive while its health value is positive; one or none left ends the
      // game.
      if (MoonBattle.health1 > 0)
         num++;
      if (MoonBattle.health2 > 0)
         num++;
      if (MoonBattle.health3 > 0)
         num++;

      if (num <= 1)
         winGame();
         
      // Handle collisions
      e= sprites.elements();
      s= null;
      Sprite s2;
      while (e.hasMoreElements())
      {
         s= (Sprite) e.nextElement();

         // If the moon crash is fatal the sprite skips the pairwise checks this frame.
         if (moon.crash(s) && s.crash())
            continue;

         Enumeration e2= sprites.elements();
         s2= null;

         // Skip ahead to the sprites after s
         while ( e2.hasMoreElements() && s2 != s)
         {
            s2= (Sprite) e2.nextElement();
         }

         while( e2.hasMoreElements() )
         {
            s2= (Sprite) e2.nextElement();
            if ( s2.bounds.intersects(s.bounds) )
            {
               // Both sides are told of the hit; if s is consumed it stops checking further
               // sprites.
               s2.hit(s);
               if (s.hit(s2))
                  break;
            }
         }

      }

      // Add a power up?
      if (running && Math.random() > .98)
         sprites.add(new PowerUp( (int)(Math.random()*Sprite.field.width + Sprite.field.x),
               (int)(Math.random()*Sprite.field.height/3 +Sprite.field.y),
               (int)(Math.random()*20-10),(int)(Math.random()*16-8)));

   }
}
