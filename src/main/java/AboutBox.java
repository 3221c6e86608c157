/*
 * A small window with a bold title label at the top and a centred OK button at the bottom, packed
 * to fit them; the frame itself listens for the button's presses.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 AboutBox.java

 A simple about box for the Java applet.

 */
public class AboutBox extends Frame implements ActionListener {
  protected Button okButton;
  protected Label aboutText;

  public AboutBox() {
    setLayout(new BorderLayout(15, 15));
    setFont(new Font("SansSerif", Font.BOLD, 14));
    aboutText = new Label("About MoonBattle");
    Panel textPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
    textPanel.add(aboutText);
    add(textPanel, BorderLayout.NORTH);
    okButton = new Button("OK");
    Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 15, 15));
    buttonPanel.add(okButton);
    okButton.addActionListener(this);
    add(buttonPanel, BorderLayout.SOUTH);
    pack();
  }

  public void actionPerformed(ActionEvent newEvent) {
    // Hiding instead of disposing keeps the packed window, so the same instance can be shown
    // again.
    setVisible(false);
  }
}
