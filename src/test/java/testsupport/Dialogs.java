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

/**
 * Answers the program's modal dialogs while a test runs: in each dialog that has the named button
 * it keeps the dialog's text and clicks the button.
 */
public final class Dialogs implements AutoCloseable {

  public final List<String> seen = new ArrayList<>();
  private final Timer timer;

  private Dialogs(String button) {
    timer = new Timer(50, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          AbstractButton b = find(w, button);
          if (b != null) {
            seen.add(text(w));
            b.doClick();
          }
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

  /** The texts of the visible labels in a window or panel, space separated. */
  public static String text(Container c) {
    StringBuilder text = new StringBuilder();
    collect(c, text);
    return text.toString().trim();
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
          && label.equals(((AbstractButton) child).getText().trim())) return (AbstractButton) child;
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
