package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Answers the program's modal dialogs while a test runs: clicks the named button and keeps their text. */
public final class Dialogs implements AutoCloseable {

  public final List<String> seen = new ArrayList<>();
  private final Timer timer;

  private Dialogs(String button) {
    timer = new Timer(50, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          StringBuilder text = new StringBuilder();
          collect(w, text);
          seen.add(text.toString().trim());
          AbstractButton b = find(w, button);
          if (b != null) b.doClick(); else w.dispose();
        }
      }
    });
    timer.start();
  }

  /** Clicks the button with this text ("Ok", "Yes", "No") in each dialog that shows. */
  public static Dialogs answer(String button) {
    return new Dialogs(button);
  }

  public String all() {
    return String.join("\n", seen);
  }

  private static void collect(Container c, StringBuilder text) {
    for (Component child : c.getComponents()) {
      if (child instanceof JLabel && child.isVisible()) text.append(((JLabel) child).getText()).append(' ');
      if (child instanceof Container) collect((Container) child, text);
    }
  }

  private static AbstractButton find(Container c, String label) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && child.isShowing()
          && label.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
      if (child instanceof Container) {
        AbstractButton b = find((Container) child, label);
        if (b != null) return b;
      }
    }
    return null;
  }

  /** Waits until the event queue has run what is queued so far. */
  public static void flush() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Override
  public void close() {
    timer.stop();
  }
}
