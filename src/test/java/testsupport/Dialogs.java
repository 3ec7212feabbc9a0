package testsupport;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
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

  private Dialogs(String button, java.util.function.Consumer<Window> before) {
    timer = new Timer(50, e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          AbstractButton b = find(w, button);
          if (b != null) {
            seen.add(text(w));
            before.accept(w);
            b.doClick();
          }
        }
      }
    });
    timer.start();
  }

  /** Clicks the button with this text ("Ok", "Yes", "No") in each dialog that shows. */
  public static Dialogs answer(String button) {
    return new Dialogs(button, w -> { });
  }

  /** As answer(button), after filling the dialog in. */
  public static Dialogs answer(String button, java.util.function.Consumer<Window> before) {
    return new Dialogs(button, before);
  }

  /** The first component of this type inside c. */
  public static <T> T first(Container c, Class<T> type) {
    List<T> found = all(c, type);
    return found.isEmpty() ? null : found.get(0);
  }

  /** The components of this type inside c, in their order. */
  public static <T> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      else if (child instanceof Container) found.addAll(all((Container) child, type));
    }
    return found;
  }

  public String all() {
    return String.join("\n", seen);
  }

  /** The texts of the visible labels in a window or panel, space separated. */
  public static String text(Container c) {
    StringBuilder text = new StringBuilder();
    collect(c, text);
    return text.toString().trim().replaceAll("\\s+", " ");
  }

  private static void collect(Container c, StringBuilder text) {
    for (Component child : c.getComponents()) {
      if (child instanceof JLabel && child.isVisible()) text.append(((JLabel) child).getText()).append(' ');
      if (child instanceof Container) collect((Container) child, text);
    }
  }

  /** The showing button whose trimmed text is label, anywhere inside c. */
  public static AbstractButton find(Container c, String label) {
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

  /**
   * Answers the next file dialog with this path, as a user who enters it and clicks OK (the tests
   * run with AWT's own file dialog).
   */
  public static void chooseFile(String path) {
    Thread answer = new Thread(() -> {
      try {
        for (int i = 0; i < 200; i++) {
          for (Window w : Window.getWindows()) {
            // clicked again until the dialog takes it: the first click may come before it is ready
            while (w instanceof FileDialog && w.isShowing()) {
              Thread.sleep(300);
              ((FileDialog) w).setFile(path);
              Thread.sleep(300);
              // AWT's dialog has its OK button in the bottom left corner
              Point at = w.getLocationOnScreen();
              Robot robot = new Robot();
              robot.mouseMove(at.x + 20, at.y + w.getHeight() - 22);
              robot.delay(200);
              robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
              robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
              Thread.sleep(500);
              if (!w.isShowing()) return;
            }
          }
          Thread.sleep(50);
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    answer.setDaemon(true);
    answer.start();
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
