package com.library.editor;

import com.a.b.a.model.Channel;
import com.a.b.a.model.Description;
import com.a.b.a.model.Gain;
import com.a.b.a.model.Parameter;
import com.a.b.a.model.Program;
import com.a.b.a.model.Range;
import com.a.b.a.model.Timing;
import com.a.b.a.model.TreeNodeSearcher;
import com.a.b.a.model.Waveform;
import com.a.b.ui.GeneratorPanel;
import com.generator.app.ui.selectors.ModeSwitch;
import com.generator.app.ui.selectors.SweepModeView;
import com.generator.app.ui.selectors.WaveSelectView;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Icons;
import com.quaritra.wave.Messages;
import com.quaritra.wave.NamedList;
import com.quaritra.wave.ProgressPanel;
import com.quaritra.wave.SaveProgressPanel;
import com.quaritra.wave.Settings;
import com.gui.layout.fixed.BoundsConstraint;
import com.gui.layout.fixed.FixedLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Editor panel for a library shown as a three-level tree: the root holds the library name, its
 * children hold Program objects and their children hold Channel objects (sequences). It listens to
 * its own loader and saver panels and fires EXIT_EDITOR, CLEAR_PARAM and LOAD_PARAM to its own
 * listeners.
 */
public final class LibraryEditor extends JPanel implements PropertyChangeListener {

    private FixedLayout         mainLayout = new FixedLayout();
    private JPanel              buttonPanel = new JPanel();
    private FixedLayout         buttonPanelLayout = new FixedLayout();
    private JPanel              treePanel = new JPanel();
    private JScrollPane         treeScroll = new JScrollPane();
    private BorderLayout        treeLayout = new BorderLayout();
    private JPanel              actionPanel = new JPanel();
    private FixedLayout         actionLayout = new FixedLayout();
    private JButton             newSequenceButton = new JButton();
    private JButton             deleteButton = new JButton();
    private JButton             saveButton = new JButton();
    private JButton             newProgramButton = new JButton();
    private TreeNodeSearcher    nodeFinder = null;
    private DefaultTreeModel    treeModel;
    private JButton             applyButton = new JButton();
    private JButton             loadButton = new JButton();
    private JLabel              statusLabel = new JLabel();
    private String              filePath = null;
    private String              libraryName = null;
    private JPanel              detailPanel = new JPanel();
    private FixedLayout         detailLayout = new FixedLayout();
    private JLabel              programNameLabel = new JLabel();
    private JLabel              sequenceNameLabel = new JLabel();
    private JTextField          programNameField = new JTextField();
    private JTextField          sequenceNameField = new JTextField();
    private JButton             saveAsButton = new JButton();
    private JButton             exitButton = new JButton();
    private JButton             newLibraryButton = new JButton();
    private JTextArea           sequenceCommentArea = new JTextArea();
    private JScrollPane         commentScroll = new JScrollPane();
    private JTextField          findField = new JTextField();
    private JButton             findButton = new JButton();
    private JScrollPane         programCommentScroll = new JScrollPane();
    private JTextArea           programCommentArea = new JTextArea();
    private ProgressPanel       libraryLoader = null;
    private SaveProgressPanel   librarySaver = null;
    private JLabel              programCommentLabel = new JLabel();
    private JLabel              sequenceCommentLabel = new JLabel();
    private JTree               tree;
    /**
     * Length of the selected tree path: 1 for the root, 2 for a program, 3 for a sequence. Adding,
     * deleting and field handling all branch on this value.
     */
    private int                 selectionDepth = 0;
    private DefaultMutableTreeNode selectedNode = null;
    private DefaultMutableTreeNode selectedProgramNode = null;
    private DefaultMutableTreeNode selectedSequenceNode = null;
    private boolean             modified = false; // library has unsaved changes
    /**
     * Null when built with the no-argument constructor. Every method that shows a dialog reads
     * generator.frame, so those need the generator constructor.
     */
    private GeneratorPanel generator;
    /**
     * Stays -1 without a generator; otherwise it holds the generator's number.
     */
    private int                 generatorNumber = -1;

    public final int getGeneratorNumber()  {return generatorNumber;}

    /**
     * Static routine, creates and returns a test library
     * of three programs with a few sequences each.
     *
     * @return Library that contains several programs
     * with several sequences each.
     */
    private static NamedList createSampleLibrary()
    {
        NamedList library = new NamedList();

        Program program = new Program("Cure");
        program.addChannel(new Channel("liver"));
        program.addChannel(new Channel("kidneys"));
        program.addChannel(new Channel("bladder"));

        library.add(program.getName(), program);

        program = new Program("Relax");
        program.addChannel(new Channel("legs"));
        program.addChannel(new Channel("body"));

        library.add(program.getName(), program);

        program = new Program("Clean");
        program.addChannel(new Channel("worms"));
        program.addChannel(new Channel("flu"));
        program.addChannel(new Channel("blood"));

        library.add(program.getName(), program);

        return library;
    }

    /**
     * Creates an instance of this class
     *
     */
    public LibraryEditor() {

        // A failure while building the components is only printed, and the panel is still
        // constructed.
        try {
            this.initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an instance of this class
     * and stores reference to the generator
     *
     * @param p Reference to the generator
     */
    public LibraryEditor(GeneratorPanel p) {
        this.generator = p;
        generatorNumber = this.generator.generatorNumber;
        try {
            this.initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a tree representation of a library
     *
     * @param root DefaultMutableTreeNode, with either
     * program or sequence data
     */
    private void showTree(TreeNode root) {

        // Each call builds a fresh model and JTree, so handlers attached below belong only to the
        // library being shown.
        treeModel = new DefaultTreeModel(root);

        tree = new JTree(treeModel);
        tree.setEditable(false);
        tree.setOpaque(true);
        tree.setCellRenderer(new ProgramCellRenderer());
        // This writes to the global UIManager defaults, so the value is shared by every component
        // that reads "Tree.line".
        UIManager.put("Tree.line", Color.green);
        tree.putClientProperty("JTree.lineStyle", "Horizontal");
        tree.setAutoscrolls(true);
        tree.addTreeSelectionListener( new SelectionHandler(this));
        tree.addMouseListener(new MouseHandler(this));
        tree.addKeyListener(new KeyHandler(this));
        // Single selection keeps getLastSelectedPathComponent as the one node every action works
        // on.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        tree.setFont(new FontUIResource("Dialog", 1, 11));
        tree.setCellEditor(new NodeCellEditor(tree));
        tree.setInvokesStopCellEditing(true);

        // A JViewport holds a single view, so adding the tree replaces whatever was shown,
        // including a progress panel.
        treeScroll.getViewport().add(tree);
        // Rebuilt with every tree so find() searches the library currently shown.
        nodeFinder = new TreeNodeSearcher((DefaultMutableTreeNode)root);
    }

    /**
     * Checks whether the file name has a .crs extension.
     * A file extension is everything after (but excluding) the last '.'
     * character.
     *
     * @param filePath String representation of the file name
     * @return true if the passed input is a file name with .crs extension
     */
    private static boolean isCrsFile(String filePath) {

        // Get index of the last . character
        int extIndex = filePath.lastIndexOf(".");
        // Stays empty when the name has no dot. Examples: "a.CRS" gives true because case is
        // ignored, "a.crs.xml" gives "xml" and false, "a." gives an empty extension and false.
        // filePath must not be null.
        String ext = "";

        if(extIndex > -1) {
            // An extension was found
            ext = filePath.substring(extIndex + 1);
        }

        if(null != ext  &&  "crs".equalsIgnoreCase(ext)) {
            return true;
        }
        return false;
    }

    /**
     * Cleans the tree if needed.
     * Cleans the program name field, sequence name field,
     * sequence comment area. Set library path and library name
     * to null
     *
     */
    private void clearLibrary() {
        // After this, tree and treeModel stay null until showTree runs again, so actions that read
        // the tree need a library shown first.
        if (tree != null) {
            treeScroll.getViewport().remove(tree);
            treeModel = null;
            tree = null;
        }

        filePath = null;
        libraryName = null;
        programNameField.setText("");
        sequenceNameField.setText("");
        sequenceCommentArea.setText("");
    }

    /**
     * <p>Adds a new sequence into the tree structure.
     * If a sequence node is currently selected, the new sequence node
     * is added after that node. If a program node is currently selected,
     * the new sequence is added as the last child of that node.
     * If no node is selected, then nothing is changed.</p>
     * <p>The sequence name is set to 'New Sequence'.</p>
     * <p>After the new sequence is added, it is selected.</p>
     *
     */
    public final void addSequence() {

        // Returns null when nothing is selected; a tree must already be shown.
        DefaultMutableTreeNode target = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

        if (target == null) {
            return;
        }

        DefaultMutableTreeNode parent = null; // default

        parent = (DefaultMutableTreeNode) target.getParent();

        // Depth 2 appends the sequence as the program's last child. Depth 3 inserts it right after
        // the selected sequence: a selection at index 1 puts the new node at index 2.
        Channel channel = new Channel("New Sequence", 2);
        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(channel);

        if (selectionDepth <= 3) {
            if (selectionDepth == 2) {
                treeModel.insertNodeInto(newNode, target,
                    target.getChildCount());
            }
            else {
                if (selectionDepth == 3 && parent != null) {
                    int index = parent.getIndex(target);
                    treeModel.insertNodeInto(newNode, parent, index + 1);
                }
            }
        }
        // Only a node that went into the tree is selected and marks the library modified.
        if (newNode.getParent() != null) {
            selectNode(newNode);
            setModified(true);
        }
    }

    /**
     * <p>Deletes the currently selected program or sequence node
     * after the user has confirmed the deletion in a dialog.
     * The root node is never deleted.</p>
     */
    public final void deleteSelected() {

        // Null when nothing is selected, which ends the method.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

        if (node == null) {
            return;
        }

        try {

            // Root can't be deleted
            if (node.getParent() != null) {

                // The tree is made editable only around the removal and set back afterwards.
                tree.setEditable(true);

                Object nodeObject = node.getUserObject();

                // Depth 2 removes a program together with all of its sequences, because
                // removeNodeFromParent removes the whole subtree. Depth 3 removes one sequence.
                if (selectionDepth == 2) {
                    if(DialogUtil.confirm(generator.frame,Messages.msgDeleteProgram + nodeObject.toString() + " ?")) {
                        removeNode(node);
                    }
                }
                else {
                    if (selectionDepth == 3) {
                        if(DialogUtil.confirm(generator.frame,Messages.msgDeleteSequence + nodeObject.toString() + " ?")) {
                            removeNode(node);
                        }
                    }
                }
                tree.setEditable(false);
            }
            // Only a removal changes the library; the root stays.
            if (node.getParent() == null && node != treeModel.getRoot()) {
                setModified(true);
            }
        }
        catch(Exception e) {
            String message = e.getMessage();

            // Exceptions without a message fall back to the generic delete error text.
            if(null == message) {
                message = Messages.msgDeleteError;
            }
            DialogUtil.showError(generator.frame, message);
        }
    }

    /**
     * Removes the passed node. If the node has a preceding sibling,
     * that sibling is selected afterwards, otherwise the parent
     * of the node is selected.
     *
     * @param node The node to be removed.
     */
    private void removeNode(DefaultMutableTreeNode node) {

        // If there is a preceding sibling
        //  - select that, and delete this node
        DefaultMutableTreeNode sibling = node.getPreviousSibling();

        // The sibling is read before removal because a detached node has no parent and therefore
        // no siblings.
        if (sibling == null) {

            DefaultMutableTreeNode parent;
            if ((parent = (DefaultMutableTreeNode)node.getParent()) == null) {
                // note: this should get caught by the root test, so we'll never
                // get here
                treeModel.reload();
            }
            else {

                // The model notifies the JTree of the removal, so the view updates without a
                // reload.
                treeModel.removeNodeFromParent(node);

                // Select the parent, to make sure the user always
                // has one active node
                selectNode(parent);
            }
        }
        else {
            treeModel.removeNodeFromParent(node);

            // Select the preceding sibling
            selectNode(sibling);
        }
    }

    /**
     * Selects the passed node in the tree.
     *
     * @param node The node to be selected
     */
    private void selectNode(DefaultMutableTreeNode node) {

        // The returned path is ordered from the root down, e.g. {root, program, sequence} for a
        // sequence, which is the order TreePath expects. The node must belong to treeModel.
        TreeNode[] nodes = treeModel.getPathToRoot(node);
        // Find the path (from root to the passed node)
        TreePath path = new TreePath(nodes);
        // Select it, and make it visible
        tree.setSelectionPath(path);
        // Scrolling to the path also expands its collapsed ancestors.
        tree.scrollPathToVisible(path);
        tree.repaint();
    }

    /**
     * <p>Adds a new program into the tree structure.
     * If a program node is currently selected, the new program node
     * is added after that node.
     * If no node is selected, then nothing is changed.</p>
     * <p>After the new program is added, it is selected.</p>
     *
     */
    public final void addProgram() {

        DefaultMutableTreeNode target = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

        if (target == null) {
            return;
        }

        DefaultMutableTreeNode parent = null;

        parent = (DefaultMutableTreeNode) target.getParent();

        // A new program is inserted only when a program (depth 2) is selected, and it goes right
        // after that program among the root's children: a selection at index 0 puts it at index 1.
        Program program = new Program("New Program", 2);

        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(program);

        // The root has no parent, so selecting the root adds nothing.
        if (parent != null) {

            int index = parent.getIndex(target);

            if (selectionDepth == 2) {
                treeModel.insertNodeInto(newNode, parent, index + 1);
            }
        }
        // Only a node that went into the tree is selected and marks the library modified.
        if (newNode.getParent() != null) {
            selectNode(newNode);
            setModified(true);
        }
    }

    /**
     * Disables all relevant GUI components
     *
     */
    private void disableEditing() {
        // New Library stays enabled here. Load and Exit are handled by neither this method nor
        // enableEditing, so they keep their current state.
        newProgramButton.setEnabled(false);
        newSequenceButton.setEnabled(false);
        applyButton.setEnabled(false);
        deleteButton.setEnabled(false);
        saveButton.setEnabled(false);
        saveAsButton.setEnabled(false);
        newLibraryButton.setEnabled(true);
        findButton.setEnabled(false);
        findField.setEnabled(false);
        programNameField.setEnabled(false);
        sequenceNameField.setEnabled(false);
        sequenceCommentArea.setEnabled(false);
    }

    /**
     * Enables all the GUI relevant components
     *
     */
    private void enableEditing() {
        newProgramButton.setEnabled(true);
        newSequenceButton.setEnabled(true);
        applyButton.setEnabled(true);
        deleteButton.setEnabled(true);
        saveButton.setEnabled(true);
        saveAsButton.setEnabled(true);
        newLibraryButton.setEnabled(true);
        findButton.setEnabled(true);
        findField.setEnabled(true);
        programNameField.setEnabled(true);
        sequenceNameField.setEnabled(true);
        sequenceCommentArea.setEnabled(true);
    }

    /**
     * Method is called to exit the LibraryEditor
     *
     */
    public final void exit() {

        // The user is offered a save first. The event fires only because its old and new values
        // differ; equal values would suppress it.
        saveIfModified();
        firePropertyChange("EXIT_EDITOR", false, true);
        this.setVisible(false);
    }

    /**
     * Searches the tree to find the first matching program or sequence
     * name, and select that node.
     */
    public final void find() {

        findNode();
    }

    /**
     * Find node by String and if it's found, display it in the tree.
     */
    private void findNode() {

        String str = findField.getText();
        // Empty text searches nothing. A match is selected and scrolled into view, and no match
        // leaves the selection unchanged.
        if (str != null && !"".equals(str)) {
            DefaultMutableTreeNode node = nodeFinder.findNode(str);
            if (node != null) {
                selectNode(node);
            }
        }
    }

    /**
     * Key event from the find field; searches when the key code is undefined.
     */
    public final void onFindKey(KeyEvent e) {
        // KEY_TYPED events carry VK_UNDEFINED as their key code, so a search runs on typed
        // characters and not on press or release events.
        if (e.getKeyCode() == KeyEvent.VK_UNDEFINED) {
            findNode();
        }
    }

    /**
     * <p>Applies the edited values to the selected tree node.
     * For a program the name and comment are updated. For a sequence
     * a new user object is built from the generator's current controls
     * (waveform, sweep, gate, time and gain) and the entered name
     * and comment.</p>
     * <p>The tree is refreshed to reflect the changed values.</p>
     *
     */
    public final void applyChanges() {

        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

        if (node == null) {
            return;
        }

        Object nodeObject = node.getUserObject();
        tree.setEditable(true);

        // For a program, only the name and comment come from the fields; the node keeps the same
        // Program object.
        if (nodeObject != null && nodeObject instanceof Program) {

            String programName = programNameField.getText();

            Program program = (Program)nodeObject;
            program.setName(programName);
            Description description = new Description(programCommentArea.getText());
            program.setDescription(description);
            program.setSize(1);
            setModified(true);
        }
        // For a sequence, a new Channel is built and replaces the node's user object; the previous
        // Channel object is left as it was.
        if (nodeObject != null) {

            if (nodeObject instanceof Channel) {

                String sequenceName = sequenceNameField.getText();

                try {
                    Channel channel = new Channel("New Sequence", 2);
                    channel.setNote(String.valueOf(0));
                    // "Sqr" remains the waveform when none of the sine, square or saw checks
                    // reports true.
                    Waveform waveform = new Waveform("Sqr");
                    Parameter frequency = new Parameter();
                    frequency.setUnit(generator.frequencyControl.getUnit());
                    frequency.setLabel("No");
                    frequency.setMax(400.0);

                    Range range = new Range();
                    range.setMin(1);
                    range.setMax(0);

                    // This default timing is kept only when the gate reports neither on nor off.
                    // When the gate is on, it takes pulse and period from the gate control; when
                    // it is off, the timing becomes null.
                    Timing timing = new Timing(60, 50);
                    Gain gain = new Gain(50);
                    WaveSelectView waveSelector = generator.waveformSelector;
                    Description description = new Description("Enter a description for this sequence...");

                    if( waveSelector.isOneSelected()) {
                        waveform.setType("Sine");
                    }
                    else {
                        if( waveSelector.isTwoSelected()) {
                            waveform.setType("Sqr");
                        }
                        else {
                            if( waveSelector.isThreeSelected()) {
                                waveform.setType("Saw");
                            }
                        }
                    }

                    // Default freq before sweep mode is chosen
                    frequency.setMax(generator.frequencyControl.getFromValue());

                    SweepModeView sweepControl = generator.sweepControl;

                    // The frequency maximum ends up as the from value in both no-sweep and sweep
                    // mode, and sweep mode also sets the minimum to the to value. If neither mode reports
                    // true, the current frequency set just above remains.
                    if( sweepControl.isOneSelected()) {
                        frequency.setLabel("No");
                        frequency.setMax(generator.frequencyControl.getFromValue());
                    }
                    else {
                        if( sweepControl.isTwoSelected()) {
                            frequency.setLabel("Yes");
                            frequency.setMax(generator.frequencyControl.getFromValue());
                            frequency.setMin(generator.frequencyControl.getToValue());
                        }
                    }

                    int pulseFreq = 0;
                    int dutyCycle = 0;

                    ModeSwitch gateToggle = generator.gateToggle;

                    // If pressed
                    if( gateToggle.isOneSelected()) {
                        dutyCycle = generator.gateTimeControl.getDuty();
                        pulseFreq = generator.gateTimeControl.getGate();
                        timing.setPulse(dutyCycle);
                        timing.setPeriod(pulseFreq);
                    }
                    else {
                        if (gateToggle.isTwoSelected()) {
                            timing = null;
                        }
                    }

                    // The time control bounds always replace the 1 and 0 defaults: element 0
                    // becomes the minimum and element 1 the maximum.
                    range.setMin(generator.timeControl.getTime()[0]);
                    range.setMax(generator.timeControl.getTime()[1]);

                    // Gain
                    gain.setValue(generator.amplitudeControl.getValue());
                    // Add channel parts: Waveform, Frequency, Range, Timing (pulse freq, duty cycle) and Gain
                    channel.setWaveform(waveform);
                    channel.setFrequency(frequency);
                    channel.setRange(range);
                    channel.setTiming(timing);
                    channel.setGain(gain);
                    channel.setChannelDescription(description);

                    // The entered name and comment override "New Sequence" and the placeholder
                    // description set above.
                    channel.setName(sequenceName);
                    channel.setChannelDescription(new Description(sequenceCommentArea.getText()));
                    channel.setMode(1);
                    node.setUserObject(channel);
                }
                catch (Exception e) {
                    DialogUtil.showError(generator.frame, e.getMessage());
                }
                // Library now modified. Implement change state
                setModified(true);
            }
        }

        // Reloading the node makes the renderer pick up the changed name.
        treeModel.reload(node);
        // Old and new values differ so that listeners on "selectionModel" are notified.
        tree.firePropertyChange("selectionModel", false, true);
        tree.setEditable(false);
    }

    /**
     * Opens a FileDialog window, in which the user enters the name
     * of the library to be loaded.
     *
     * The library is then loaded by a progress panel shown in the tree area.
     */
    public final void loadLibrary() {
        // Ask to save a modified library first
        saveIfModified();
        // The tree is removed before the dialog opens, so cancelling leaves no library shown and
        // nothing to edit.
        clearLibrary();
        disableEditing();
        filePath = null;

        String file;
        String path;
        // Opens new directory window to ask user for path to new library
        FileDialog fd;
        fd = new FileDialog(generator.frame, " LOAD ", FileDialog.LOAD);
        fd.setDirectory(Settings.getLibPathDir());
        fd.setVisible(true);
        // getFile returns null on cancel. filePath is built anyway, but it is only used after the
        // check below.
        file = fd.getFile();
        libraryName = file;
        path = fd.getDirectory();
        filePath = path + libraryName;

        if(null != file && !file.equals("")) {
            statusLabel.setText(libraryName);
            libraryLoader = new ProgressPanel();
            // The result of isCrsFile tells the loader whether the file has the .crs extension.
            libraryLoader.configure("Loading...", generator.frame, filePath, libraryName, isCrsFile(filePath));
            libraryLoader.addPropertyChangeListener(this);
            // The loader panel occupies the viewport until propertyChange removes it; it is shown
            // before the work starts, so that a fast load's tree is not covered by it.
            treeScroll.getViewport().add(libraryLoader);
            libraryLoader.startWork();
        }
    }

    /**
     * Initializes all relevant components and sets the proper layout.
     *
     */
    private void initComponents() {

        buttonPanel.setLayout(buttonPanelLayout);
        treePanel.setLayout(treeLayout);
        treeScroll.getViewport().setBackground(Color.white);
        actionPanel.setLayout(actionLayout);

        newSequenceButton.setFont(new FontUIResource("Dialog", 1, 11));
        newSequenceButton.setActionCommand("Add Seq");
        newSequenceButton.setMargin(new Insets(1, 1, 1, 1));
        newSequenceButton.setText("New Seq");
        newSequenceButton.setIcon(Icons.loadIcon(Icons.newSeq,"",this.getClass()));
        newSequenceButton.addActionListener(new NewSequenceListener(this));

        deleteButton.setFont(new FontUIResource("Dialog", 1, 11));
        deleteButton.setMargin(new Insets(1, 1, 1, 1));
        deleteButton.setText("   Delete   ");
        deleteButton.setIcon(Icons.loadIcon(Icons.redCross,"",this.getClass()));
        deleteButton.addActionListener(new DeleteListener(this));

        saveButton.setFont(new FontUIResource("Dialog", 1, 11));
        saveButton.setText("     Save         ");
        saveButton.setIcon(Icons.loadIcon(Icons.save, "", this.getClass()));
        saveButton.setMargin(new Insets(1, 1, 1, 1));
        saveButton.addActionListener(new SaveListener(this));

        newProgramButton.setFont(new FontUIResource("Dialog", 1, 11));
        newProgramButton.setToolTipText("");
        newProgramButton.setText("New Prg");
        newProgramButton.setIcon(Icons.loadIcon(Icons.newPrg,"",this.getClass()));
        newProgramButton.setMargin(new Insets(1, 1, 1, 1));
        newProgramButton.addActionListener(new NewProgramListener(this));

        applyButton.setFont(new FontUIResource("Dialog", 1, 11));
        applyButton.setMargin(new Insets(1, 1, 1, 1));
        applyButton.setText("  Apply   ");
        applyButton.setIcon(Icons.loadIcon(Icons.apply,"",this.getClass()));
        applyButton.addActionListener(new ApplyListener(this));

        loadButton.setFont(new FontUIResource("Dialog", 1, 11));
        loadButton.setActionCommand("loadLibBtn");
        loadButton.setText("Load Library");
        loadButton.setIcon(Icons.loadIcon(Icons.loadLib,"",this.getClass()));
        loadButton.setMargin(new Insets(1, 1, 1, 1));
        loadButton.addActionListener(new LoadListener(this));

        statusLabel.setFont(new FontUIResource("Dialog", 1, 11));
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setText("");

        // All children are placed with absolute x, y, width and height bounds inside this 710 by
        // 190 area.
        mainLayout.setWidth(710);
        mainLayout.setHeight(190);
        setLayout(mainLayout);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(
            EtchedBorder.LOWERED), "Library Editor"));
        detailPanel.setBorder(null);
        detailPanel.setLayout(detailLayout);
        programNameLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        programNameLabel.setBorder(null);
        programNameLabel.setText("Program name");
        sequenceNameLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        sequenceNameLabel.setForeground(Color.black);
        sequenceNameLabel.setBorder(null);
        sequenceNameLabel.setToolTipText("");
        sequenceNameLabel.setText("Sequence name");
        programNameField.setFont(new FontUIResource("Dialog", Font.BOLD, 11));
        programNameField.setText("");
        sequenceNameField.setFont(new FontUIResource("Dialog", Font.BOLD, 11));
        sequenceNameField.setText("");
        saveAsButton.setFont(new FontUIResource("Dialog", 1, 11));
        saveAsButton.setText("     Save As   ");
        saveAsButton.setIcon(Icons.loadIcon(Icons.saveAs, "", this.getClass()));
        saveAsButton.setMargin(new Insets(1, 1, 1, 1));
        saveAsButton.addActionListener(new SaveAsListener(this));
        exitButton.setFont(new FontUIResource("Dialog", 1, 11));
        exitButton.setToolTipText("");
        exitButton.setMargin(new Insets(1, 1, 1, 1));
        exitButton.setText("     Exit            ");
        exitButton.setIcon(Icons.loadIcon(Icons.exit, "", this.getClass()));
        exitButton.addActionListener(new ExitListener(this));
        newLibraryButton.setFont(new FontUIResource("Dialog", 1, 11));
        newLibraryButton.setMargin(new Insets(1, 1, 1, 1));
        newLibraryButton.setText(" New Library");
        newLibraryButton.setIcon(Icons.loadIcon(Icons.newLib,"",this.getClass()));
        newLibraryButton.addActionListener(new NewLibraryListener(this));

        buttonPanel.setBorder(BorderFactory.createEtchedBorder());
        sequenceCommentArea.setFont(new Font("Dialog", Font.BOLD, 9));
        sequenceCommentArea.setForeground(Color.blue);
        sequenceCommentArea.setLineWrap(true);
        sequenceCommentArea.setRows(20);
        sequenceCommentArea.setWrapStyleWord(true);
        findField.setText("");
        findField.addKeyListener(new FindKeyListener(this));
        findButton.setMargin(new Insets(1, 1, 1, 1));
        findButton.setText("   Find    ");
        findButton.setIcon(Icons.loadIcon(Icons.magnifier,""  ,this.getClass()));
        findButton.addActionListener(new FindListener(this));

        programCommentArea.setText("");
        programCommentArea.setLineWrap(true);
        programCommentArea.setRows(20);
        treePanel.setBorder(null);
        programCommentLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        programCommentLabel.setToolTipText("");
        programCommentLabel.setText("Program comment");
        sequenceCommentLabel.setFont(new Font("Dialog", Font.BOLD, 11));
        sequenceCommentLabel.setToolTipText("");
        sequenceCommentLabel.setText("Sequence comment");
        buttonPanel.add(loadButton, new BoundsConstraint(6, 4, 111, 21));
        buttonPanel.add(newLibraryButton, new BoundsConstraint(6, 29, 111, 21));
        buttonPanel.add(saveButton, new BoundsConstraint(6, 55, 111, 21));
        buttonPanel.add(saveAsButton, new BoundsConstraint(6, 82, 111, 21));
        buttonPanel.add(exitButton, new BoundsConstraint(6, 122, 111, 36));
        add(statusLabel, new BoundsConstraint(471, 0, 224, 15));
        add(actionPanel, new BoundsConstraint(465, 17, 107, 170));
        actionPanel.add(newSequenceButton, new BoundsConstraint(7, 28, 94, 21));
        actionPanel.add(newProgramButton, new BoundsConstraint(7, 3, 94, 21));
        actionPanel.add(deleteButton, new BoundsConstraint(7, 53, 94, 21));
        actionPanel.add(applyButton, new BoundsConstraint(7, 78, 94, 21));
        actionPanel.add(findField, new BoundsConstraint(7, 117, 94, -1));
        actionPanel.add(findButton, new BoundsConstraint(7, 141, 94, 21));
        add(treePanel, new BoundsConstraint(197, 0, 268, 189));
        treePanel.add(treeScroll, BorderLayout.CENTER);
        add(detailPanel, new BoundsConstraint(0, 0, 196, 188));
        detailPanel.add(programNameField, new BoundsConstraint(0, 16, 190, 19));
        detailPanel.add(programNameLabel, new BoundsConstraint(0, 0, 127, 16));
        detailPanel.add(sequenceNameLabel, new BoundsConstraint(0, 96, 127, 16));
        detailPanel.add(sequenceNameField, new BoundsConstraint(0, 111, 190, 19));
        detailPanel.add(commentScroll, new BoundsConstraint(0, 150, 191, 35));
        detailPanel.add(sequenceCommentLabel, new BoundsConstraint(1, 132, 127, 16));
        detailPanel.add(programCommentLabel, new BoundsConstraint(0, 36, 127, 16));
        detailPanel.add(programCommentScroll, new BoundsConstraint(0, 52, 191, 33));

        programCommentScroll.getViewport().add(programCommentArea);
        commentScroll.getViewport().add(sequenceCommentArea);
        add(buttonPanel, new BoundsConstraint(577, 17, 129, 169));

        // Editing stays disabled until a library is loaded.
        disableEditing();
    }

    /**
     * Loads a sample library and displays it in the tree.
     *
     */
    public final void loadSampleLibrary()
    {
        saveIfModified();
        clearLibrary();

        NamedList lib = createSampleLibrary();

        // Convert a library object to a TreeNode
        // and display it in the tree.
        lib = createSampleLibrary();
        DefaultMutableTreeNode programs;
        int i;
        String name = "SampleLibrary.xml";
        DefaultMutableTreeNode treeRoot = null;
        DefaultMutableTreeNode progNode = null;
        Program program = null;
        NamedList sequences = null;
        DefaultMutableTreeNode seqNode = null;
        Channel sequence = null;
        // The root's user object is the file name as a String, and saveAs casts it back to String.
        treeRoot = new DefaultMutableTreeNode(name);
        for(i = 0; i < lib.getCount(); i++) {
            program = (Program)lib.get(i);
            sequences = program.getRegistry();
            progNode = new DefaultMutableTreeNode(program);
            treeRoot.add(progNode);
            for(int j = 0; j < sequences.getCount(); j++) {
                sequence = (Channel)sequences.get(j);
                seqNode = new DefaultMutableTreeNode(sequence);
                progNode.add(seqNode);
            }
        }
        programs = treeRoot;
        showTree(programs);
        libraryName = programs.getUserObject().toString();
        // The directory and name are joined without a separator, so the directory string must end
        // with one.
        filePath = Settings.getLibPathDir() + libraryName;
        enableEditing();
        statusLabel.setText(libraryName);
    }

    /**
     * <p>Listens on library loader, library saver:<br>
     *
     * if LIBRARY_LOAD_FAILED<br>
     * fired from library loader<br>
     * remove the loader, disable editing<br>
     * if LIBRARY_LOADED<br>
     * fired from library loader after finish loading from library file<br>
     * show the loaded tree, enable editing<br>
     * if LIBRARY_SAVE_FAILED<br>
     * fired from library saver<br>
     * show the tree again, state = modified<br>
     * if (LIBRARY_SAVED)<br>
     * fired from library saver after finish saving to library file<br>
     * show the tree again, state = not modified<br></p>
     *
     */
    public final void propertyChange(PropertyChangeEvent evt) {

        Object source = evt.getSource();
        TreeNode node = null;

        // Events are matched by identity with the current loader or saver, so events from an
        // earlier panel are ignored.
        if (source == libraryLoader) {

            if ("LIBRARY_LOAD_FAILED".equals(evt.getPropertyName())) {

                treeScroll.getViewport().remove(libraryLoader);
                treeScroll.getViewport().validate();
                treeScroll.getViewport().repaint();
                validate();
                disableEditing();
            }
            else {
                if ("LIBRARY_LOADED".equals(evt.getPropertyName())) {

                    node = libraryLoader.getResult();
                    treeScroll.getViewport().remove(libraryLoader);
                    treeScroll.getViewport().validate();
                    treeScroll.getViewport().repaint();
                    validate();
                }
            }
            // Any loader event other than LIBRARY_LOADED leaves node null, which ends handling
            // here with editing disabled.
            if (null == node) {
                disableEditing();
                return;
            }
            // Show tree of current library in tree panel
            showTree(node);
            // Enable all necessary buttons
            enableEditing();
        }
        else {
            if (source == librarySaver) {

                if ("LIBRARY_SAVE_FAILED".equals(evt.getPropertyName())) {
                    treeScroll.getViewport().remove(librarySaver);
                    // On both outcomes the tree goes back in place of the saver panel, unless a
                    // load has cleared it meanwhile.
                    if (tree != null) treeScroll.getViewport().add(tree);
                    validate();
                    repaint();
                    // A failed save keeps the changes marked as unsaved.
                    setModified(true);
                }
                // If saved...
                else {
                    if ("LIBRARY_SAVED".equals(evt.getPropertyName())) {
                        treeScroll.getViewport().remove(librarySaver);
                        if (tree != null) treeScroll.getViewport().add(tree);
                        validate();
                        repaint();
                        setModified(false);
                    }
                }
                // enableEditing does not cover Exit and Load, which saveLibrary disabled, so they
                // are re-enabled explicitly here. With no tree there is nothing to edit.
                if (tree != null) enableEditing();
                exitButton.setEnabled(true);
                loadButton.setEnabled(true);
                newLibraryButton.setEnabled(true);
            }
        }
    }

    /**
     * <p>Asks the user for a file name, starting in the library
     * directory from Settings, and saves the library under that name.
     * If the name differs from the root node's name, the root node
     * is renamed.</p>
     *
     */
    public final void saveAs()
    {
        // Opens a window to ask user for name of file and starting path
        FileDialog fd;
        fd = new FileDialog(generator.frame, " Save ", FileDialog.SAVE);
        fd.setDirectory(Settings.getLibPathDir());
        fd.setFile(libraryName);
        fd.setVisible(true);

        String file = fd.getFile();
        String path = fd.getDirectory();
        String absFilePath = path + file;

        // A cancelled dialog returns a null file, and nothing changes.
        if(null == file || "".equals(file)) {
            return;
        }

        filePath = absFilePath;
        libraryName = file;
        // Save library to disk
        try {
            // saveLibrary only starts the saver; its outcome arrives later in propertyChange.
            saveLibrary();
        }
        catch(Exception e) {
            // The save did not start, so the changes stay unsaved.
            DialogUtil.showError(generator.frame, e.getMessage());
            setModified(true);
        }

        // Check if the file name is equal to library name
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeModel.getRoot();
        // This local shadows the field and holds the root's current name. The root's user object
        // must be a String.
        String libraryName = (String)node.getUserObject();
        if(null != file && !file.equals(libraryName)) {
           // Set name of new node
           node.setUserObject(file);
           // Reloading from the root clears the selection below it, so the last program or
           // sequence is selected again.
           treeModel.reload(node);
           statusLabel.setText(file);

           if (selectedSequenceNode != null) {
               selectNode(selectedSequenceNode);
           }
           else {
              if (selectedProgramNode != null) {
                  selectNode(selectedProgramNode);
              }
            }
        }
    }

    /**
     * <p>Saves the library to file under the filePath,
     * after the user has confirmed it.</p>
     * <p>A user clicks on Save button</p>
     *
     */
    public final void save() {

        // Nothing can be saved until a library has a name.
        if (null == libraryName || "".equals(libraryName)) {
            return;
        }
        if(DialogUtil.confirm(generator.frame, Messages.msgSaveLibrary + filePath + " ?")) {
            try {
                saveLibrary();
            }
            catch(Exception e) {
                // The save did not start, so the changes stay unsaved.
                DialogUtil.showError(generator.frame, e.getMessage());
                setModified(true);
            }
        }
        // Declining keeps the changes marked as unsaved, so Exit and Load still offer to save.
    }

    /**
     * <p>Saves the tree to the file at filePath.</p>
     * <p>A save progress panel replaces the tree while saving;
     * editing, Exit, Load Library and New Library are disabled
     * until the saver reports back.</p>
     */
    private void saveLibrary()
    {
        // The tree is swapped for the saver panel and the controls are disabled, so the tree
        // cannot change while it is written. The modified flag is cleared only when LIBRARY_SAVED
        // arrives.
        librarySaver = new SaveProgressPanel();
        librarySaver.start("Saving...", generator.frame, (TreeNode) treeModel.getRoot(), filePath, isCrsFile(filePath));
        librarySaver.addPropertyChangeListener(this);
        treeScroll.getViewport().remove(tree);
        treeScroll.getViewport().add(librarySaver);
        validate();
        repaint();
        disableEditing();
        exitButton.setEnabled(false);
        loadButton.setEnabled(false);
        newLibraryButton.setEnabled(false);
        // Work starts only after the listener is registered and the panel is shown.
        librarySaver.startWork();
    }

    /**
     * Set state of the document
     * 
     */
    private void setModified(boolean modified) {

        this.modified = modified;
        if (modified) {
            // A red status label marks unsaved changes, and black marks a saved state.
            statusLabel.setForeground(Color.RED);
        }
        else {
            statusLabel.setForeground(Color.BLACK);
        }
    }

    /**
     * If the library was modified, asks the user whether to save it.
     *
     */
    private void saveIfModified() {

        if (modified) {
            if(DialogUtil.confirm(generator.frame,Messages.msgSaveLibrary + filePath + " ?")) {
                try {
                    saveLibrary();
                }
                catch(Exception e) {
                    // The save did not start, so the changes stay unsaved.
                    DialogUtil.showError(generator.frame, e.getMessage());
                    setModified(true);
                }
            }
            else {
                // Declining clears the flag, so the same changes are not asked about again.
                setModified(false);
            }
        }
    }

    /**
     * <p>Selects the last selected node again.</p>
     *
     */
    public final void reselectNode() {

        // selectedNode is null until a program or sequence has been selected once.
        selectNode(selectedNode);
    }

    /**
     * Updates the name and comment fields for the selected program
     * or sequence and notifies the listeners.
     *
     * @param e Event
     */
    public final void onTreeSelectionChanged(TreeSelectionEvent e) {
        TreePath path = e.getPath();
        // For example, root then "Cure" then "liver" gives a depth of 3.
        selectionDepth = path.getPath().length;

        // Program selected: the sequence fields are cleared and disabled, the program fields
        // become editable, and CLEAR_PARAM tells listeners that no sequence is loaded.
        if (selectionDepth == 2) {
            sequenceNameField.setText("");
            sequenceNameField.setEnabled(false);
            sequenceCommentArea.setText("");
            sequenceCommentArea.setEnabled(false);
            selectedNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
            selectedProgramNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
            selectedSequenceNode = null;

            if (selectedProgramNode != null) {

                Object oProgramNode = selectedProgramNode.getUserObject();

                if (oProgramNode instanceof Program) {
                    programNameField.setEnabled(true);
                    programCommentArea.setEnabled(true);

                    Program program = (Program)oProgramNode;
                    programNameField.setText(program.getName());
                    Description programComment = program.getDescription();
                    programCommentArea.setText(programComment != null ? programComment.getText() : "");
                }
            }

            firePropertyChange("CLEAR_PARAM", false, true);
        }
        else {
            // Sequence selected: the program fields show the parent but are disabled. The user
            // object must be a Channel. LOAD_PARAM always fires, because its old value is null and
            // its new value is the Channel.
            if (selectionDepth == 3) {
                selectedNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                selectedSequenceNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

                if (selectedSequenceNode != null) {
                    selectedProgramNode = (DefaultMutableTreeNode)selectedSequenceNode.getParent();

                    if (selectedProgramNode != null) {
                        Object oProgramNode = selectedProgramNode.getUserObject();
                        if (oProgramNode instanceof Program) {
                            Program program = (Program)oProgramNode;
                            programNameField.setText(program.getName());
                            Description programComment = program.getDescription();
                            programCommentArea.setText(programComment != null ? programComment.getText() : "");
                            programNameField.setEnabled(false);
                            programCommentArea.setEnabled(false);

                            Object oSequenceNode = selectedSequenceNode.getUserObject();
                            Channel sequence = (Channel)oSequenceNode;
                            sequenceNameField.setEnabled(true);
                            sequenceCommentArea.setEnabled(true);
                            sequenceNameField.setText(sequence.getName());
                            Description sequenceComment = sequence.getChannelDescription();
                            sequenceCommentArea.setText(sequenceComment != null ? sequenceComment.getText() : "");
                            firePropertyChange("LOAD_PARAM", null, sequence);
                        }
                    }
                }
            }
            else {
                // Root selected: every field is cleared and disabled.
                programNameField.setText("");
                programCommentArea.setText("");
                sequenceNameField.setText("");
                sequenceCommentArea.setText("");
                programNameField.setEnabled(false);
                programCommentArea.setEnabled(false);
                sequenceNameField.setEnabled(false);
                sequenceCommentArea.setEnabled(false);
                firePropertyChange("CLEAR_PARAM", false, true);
            }
        }
    }
}
