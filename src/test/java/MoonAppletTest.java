/*
 * Fills in for an applet host with two dynamic proxies, then runs MoonApplet through setStub and
 * init. It checks that reload keeps the running MoonBattle window and opens a new one only after
 * handleQuit has cleared appRunning.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import org.junit.Test;

/**
 * Does an applet host's part in a few lines and runs MoonApplet through init, quit and reload.
 */
public class MoonAppletTest
{
   @Test
   public void reloadOpensANewGameWindowOnlyAfterQuit() throws Exception
   {
      URL base= new File("").getAbsoluteFile().toURI().toURL();
      ClassLoader loader= getClass().getClassLoader();
      // Answers getImage through the AWT toolkit and returns null for every other context method.
      AppletContext context= (AppletContext) Proxy.newProxyInstance(loader,
            new Class<?>[]{AppletContext.class},(proxy,m,args) ->
            m.getName().equals("getImage") ? Toolkit.getDefaultToolkit().getImage((URL) args[0]) : null);
      // Answers getAppletContext with the proxy above, and getDocumentBase and getCodeBase (both
      // end in "Base") with the start folder.
      AppletStub stub= (AppletStub) Proxy.newProxyInstance(loader,
            new Class<?>[]{AppletStub.class},(proxy,m,args) ->
            m.getName().equals("getAppletContext") ? context
            : m.getName().endsWith("Base") ? base : null);

      MoonApplet a= new MoonApplet();
      a.setStub(stub);
      try
      {
         a.init();
         MoonBattle first= MoonBattle.envi;
         assertTrue(first.isShowing());
         // Called while the first game is still running, so envi must stay the same object.
         MoonApplet.reload();
         assertSame("no second window while the game runs",first,MoonBattle.envi);

         // Q in the game: the window closes and the VM stays.
         first.handleQuit();
         assertFalse(MoonApplet.appRunning);
         MoonApplet.reload();
         assertNotSame(first,MoonBattle.envi);
         assertTrue(MoonBattle.envi.isShowing());
         assertTrue(MoonApplet.appRunning);
         MoonBattle.envi.handleQuit();
      }
      finally
      {
         // MoonApplet.applet is static, so it is cleared here to keep it from reaching later tests
         // even when an assert fails.
         MoonApplet.applet= null;
      }
   }
}
