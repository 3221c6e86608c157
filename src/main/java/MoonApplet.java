/*
 * Static helpers that let the game run either as a standalone program or inside an applet, with
 * the applet field deciding whether images and sounds load from local paths or relative to the
 * code base, and whether quitting exits the VM. Images load in three steps: startLoad creates the
 * tracker, each loadImage registers one image with it, and finishLoad waits for them all. Sounds
 * are kept in a table by key and played, looped or stopped from there.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Component;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/*
 MoonApplet.java

 Thinly disguised applet to launch MoonBattle.
 */

/**
 * Simple applet for quickly testing MoonBattle.
 */
public class MoonApplet extends Applet
{
   /**
    * Stays null when the game is started as a program; init sets it when running as an applet.
    */
   static MoonApplet applet= null;
   /**
    * Cleared by quit and checked by reload, so Reload only opens a new game window after the
    * previous one was quit.
    */
   static boolean appRunning= false;
   static MediaTracker mt= null;
   /**
    * Gives every tracked image its own ID; it is never reset, so IDs stay distinct across reloads.
    */
   static int nextID= 0;
   static Hashtable sounds= new Hashtable();
   static boolean soundsEnabled= true;

   public void init()
   {
      applet= this;
      appRunning= true;
      MoonBattle.main(new String[]{"--applet"});
      add(new Label("MoonBattle Applet Launcher"));
      Button b= new Button("Reload");
      b.addActionListener (new ActionListener() {
         public void actionPerformed(ActionEvent ae) { MoonApplet.reload();}
         });
      add(b);
   }

   // Support methods
   public static void reload()
   {
      if (applet != null && ! appRunning)
      {
         MoonBattle.main(new String[]{"--applet"});
         appRunning= true;
      }
   }

   public static void quit()
   {
      // This will keep the applet open, but will end the app.
      appRunning= false;

      // If we are not in applet mode, exit the VM
      if (applet == null)
         System.exit(0);
   }

   public static void startLoad(Component t)
   {
      // Must run before loadImage, which registers each image with this tracker.
      mt= new MediaTracker(t);
   }

   public static Image loadImage(String path)
   {
      Image i= null;

      if (applet == null)
         i= Toolkit.getDefaultToolkit().getImage(path);
      else
         i= applet.getImage(applet.getCodeBase(),path);

      mt.addImage(i,nextID++);
      return i;
   }

   public static boolean finishLoad()
   {
      // With no tracker created, finishLoad reports failure instead of waiting.
      if (mt == null)
         return false;

      try
      {
         // An interruption while waiting is swallowed, and the result then rests only on the
         // errors recorded so far.
         mt.waitForAll();
      }
      catch(Exception e)
      {}
      
      // True only when no tracked image reported an error.
      return !mt.isErrorAny();
   }

   public static boolean addSound(Object key,String path)
   {
      AudioClip clip= null;
      URL url= null;

      try
      {
         if (applet == null)
         {
            // NOT Applet
            File f= new File(path);

            url= f.toURL();
         }
         else
            // APPLET
            url= new URL(applet.getCodeBase(),path);

         // If the URL is malformed, the clip stays null and the method returns false with nothing
         // stored.
         clip= Applet.newAudioClip(url);
      }
      catch(MalformedURLException mue)
      {
         System.out.println("Malformed URL error while loading snd:" + path);
      }

      if (clip == null)
         return false;
      
      // Adding a second sound under the same key replaces the first clip.
      sounds.put(key,clip);
      return true;
   }

   public static void playSound(Object key)
   {
      if (!soundsEnabled)
         return;

      // An unknown key finds no clip and is silently ignored.
      AudioClip clip= (AudioClip)sounds.get(key);
      if (clip != null)
         clip.play();
   }

   public static void stopSound(Object key)
   {
      // Note, we ignore sound enabled here.

      AudioClip clip= (AudioClip)sounds.get(key);
      if (clip != null)
         clip.stop();
   }

   public static void loopSound(Object key)
   {
      if (!soundsEnabled)
         return;

      AudioClip clip= (AudioClip)sounds.get(key);
      if (clip != null)
         clip.loop();
   }
}
