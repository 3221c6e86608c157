import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/*
 AppletHost.java

 Example host for MoonApplet. Java 17 has no appletviewer, so this does the host's part and no
 more: code and document base are the folder it is started in. From the repository root, after
 the build:

    java -cp "target/classes:target/lib/*" examples/AppletHost.java
 */
@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext
{
   URL base;

   public static void main(String[] args) throws Exception
   {
      AppletHost host= new AppletHost();
      // A directory that exists gets a URI ending in a slash, so relative names resolve inside
      // this folder and not next to it.
      host.base= new File("").getAbsoluteFile().toURI().toURL();

      MoonApplet applet= new MoonApplet();
      // The stub goes in before init, because the applet can only reach its bases and images
      // through it.
      applet.setStub(host);
      Frame f= new Frame("MoonApplet");
      f.add(applet);
      // Closing the launcher ends the example, game window included.
      f.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent we) { System.exit(0); }
         });
      // The applet starts only once the frame is visible.
      applet.init();
      f.setBounds(710,5,260,100);
      f.setVisible(true);
      applet.start();
   }

   // AppletStub
   public boolean isActive() { return true; }
   public URL getDocumentBase() { return base; }
   public URL getCodeBase() { return base; }
   /**
    * No parameters are given, so every parameter reads as absent.
    */
   public String getParameter(String name) { return null; }
   public AppletContext getAppletContext() { return this; }
   public void appletResize(int width,int height) {}

   // AppletContext
   public AudioClip getAudioClip(URL url) { return null; }
   /**
    * Images are the only context service backed by anything; the other methods return nothing.
    */
   public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
   public Applet getApplet(String name) { return null; }
   public Enumeration<Applet> getApplets() { return null; }
   public void showDocument(URL url) {}
   public void showDocument(URL url,String target) {}
   public void showStatus(String status) {}
   public void setStream(String key,InputStream stream) {}
   public InputStream getStream(String key) { return null; }
   public Iterator<String> getStreamKeys() { return null; }
}
