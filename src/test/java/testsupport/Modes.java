package testsupport;

import com.GeneratorFrame;
import com.a.b.ui.GeneratorPanel;
import com.generator.app.ui.selectors.RunModeView;
import com.library.editor.LibraryEditor;
import com.library.editor.ProgramRunnerPanel;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.swing.JComponent;

/** Starts a test behind a licence check: what the check guards, as the program does it. */
public final class Modes {

  private Modes() {
  }

  /** Selects an option of a control whose listener holds a licence check, without the listener. */
  public static void behindCheck(JComponent control, String listener, Runnable select) throws Exception {
    Class<?> checked = Class.forName("com.a.b.ui." + listener);
    PropertyChangeListener held = null;
    for (PropertyChangeListener l : control.getPropertyChangeListeners())
      if (checked.isInstance(l)) { held = l; control.removePropertyChangeListener(l); }
    select.run();
    control.addPropertyChangeListener(held);
  }

  /** Reads, or with a value sets, a private field of the generator panel. */
  public static Object field(GeneratorPanel p, String name, Object value) throws Exception {
    Field f = GeneratorPanel.class.getDeclaredField(name);
    f.setAccessible(true);
    if (value != null) f.set(p, value);
    return f.get(p);
  }

  /** Program mode as GeneratorPanel.onValueChanged sets it up past its level 3 check. */
  public static ProgramRunnerPanel programMode(GeneratorPanel p) throws Exception {
    RunModeView modes = (RunModeView) field(p, "modeSelector", null);
    behindCheck(modes, "RunModeListener", modes::selectTwo);
    ProgramRunnerPanel runner = new ProgramRunnerPanel(p);
    field(p, "programRunner", runner);
    runner.addPropertyChangeListener(p::onProgramEvent);
    p.controlPanel.add(runner);
    p.gateModeSwitch.selectOne();
    p.frame.pack();
    return runner;
  }

  /** The library editor as GeneratorPanel.onValueChanged opens it past its level 3 check. */
  public static LibraryEditor editorMode(GeneratorPanel p) throws Exception {
    RunModeView modes = (RunModeView) field(p, "modeSelector", null);
    behindCheck(modes, "RunModeListener", modes::selectThree);
    GeneratorFrame.activeEditor = new LibraryEditor(p);
    GeneratorFrame.activeEditor.addPropertyChangeListener(p::onEditorEvent);
    p.controlPanel.add(GeneratorFrame.activeEditor);
    modes.disableButtons();
    p.frame.pack();
    return GeneratorFrame.activeEditor;
  }

  /** Selects the node at these child indexes below the root, as a click in the tree does. */
  public static javax.swing.tree.DefaultMutableTreeNode select(javax.swing.JTree tree, int... path) {
    javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot();
    Object[] nodes = new Object[path.length + 1];
    nodes[0] = node;
    for (int i = 0; i < path.length; i++) nodes[i + 1] = node = (javax.swing.tree.DefaultMutableTreeNode) node.getChildAt(path[i]);
    tree.setSelectionPath(new javax.swing.tree.TreePath(nodes));
    return node;
  }

  /** The main window as StartApp opens it, from the working directory. */
  public static GeneratorFrame openFrame() {
    GeneratorFrame frame = new GeneratorFrame(System.getProperty("user.dir"));
    frame.setVisible(true);
    return frame;
  }

  public static boolean waitUntil(BooleanSupplier done, long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(50);
    return done.getAsBoolean();
  }
}
