/*
 * Shows a loaded library as a tree of groups and steps beside run controls, and hands the selected
 * step objects to whoever runs a program or sequence. Loading goes through a file dialog and a
 * ProgressPanel. Its LIBRARY_LOADED or LIBRARY_LOAD_FAILED event makes propertyChange either build
 * a new tree model, searcher and JTree, or disable the controls. Tree selection, the run commands
 * relayed from runControls, and stepping through nextProgramStep all share the selected group and
 * step nodes, stepIndex, childCount and runMode. A run starts with RUN_PROG or RUN_SEQ in
 * onCommand; callers then pull steps with nextProgramStep until it returns null, which resets the
 * buttons.
 */
package com.library.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.a.b.a.model.Channel;
import com.a.b.a.model.Program;
import com.a.b.a.model.TreeNodeSearcher;
import com.a.b.ui.GeneratorPanel;
import com.generator.app.ui.selectors.run.TransportPanel;
import com.quaritra.wave.DialogUtil;
import com.quaritra.wave.Icons;
import com.quaritra.wave.Messages;
import com.quaritra.wave.ProgressPanel;
import com.quaritra.wave.Settings;

public final class ProgramRunnerPanel extends JPanel implements PropertyChangeListener 
{
private BorderLayout borderLayout = new BorderLayout();
private JPanel treePanel = new JPanel();
private JScrollPane scrollPane = new JScrollPane();
private JTree programTree = new JTree();
/**
 * Length of the last selected tree path: 2 for a group under the root, 3 for a step, and any other
 * value for the root. getIndexPath and rerunCurrent branch on it rather than on a node's own
 * depth.
 */
private int selectionDepth = 0;

private DefaultMutableTreeNode selectedStep = null;
private DefaultMutableTreeNode selectedGroup = null;
/**
 * Child index of the current step within selectedGroup. The value -1 means "before the first
 * step", so the first nextProgramStep call of a program run advances it to 0.
 */
private int stepIndex = -1;
/**
 * Used only as a working value inside moveSelection's group branch.
 */
private int groupIndex = -1;
/**
 * Step count of selectedGroup, taken when RUN_PROG starts a program run; nextProgramStep stops
 * handing out steps once stepIndex reaches it.
 */
private int childCount = -1;
/**
 * null while idle, or "RUN_PROGRAM" / "RUN_SEQUENCE" after onCommand accepts a run request;
 * nextProgramStep chooses its branch from it.
 */
private String runMode = null;
/**
 * Rebuilt over the root of each newly loaded library and null before the first load, while the
 * search controls are still disabled.
 */
private TreeNodeSearcher treeSearch = null;
private JButton loadLibButton = new JButton();
private GeneratorPanel host;
private JLabel descLabel = new JLabel();
private FileDialog fileDialog = null;
private String libPath = null;
private com.gui.layout.fixed.FixedLayout mainLayout = new com.gui.layout.fixed.FixedLayout();
private JPanel topPanel = new JPanel();
private com.gui.layout.fixed.FixedLayout panelLayout = new com.gui.layout.fixed.FixedLayout();
private JLabel progLabel = new JLabel();
private JLabel seqLabel = new JLabel();
private JLabel groupLabel = new JLabel();
private JLabel stepLabel = new JLabel();
private JButton exitButton = new JButton();
private JLabel libLabel = new JLabel();
/**
 * Property changes from these controls reach this panel through PropertyRelay.
 */
public TransportPanel runControls = new TransportPanel();
private JTextField searchField = new JTextField();
private JButton findButton = new JButton();
/**
 * Replaced by a new ProgressPanel on every load. propertyChange compares the event source against
 * the current instance, so events from an earlier loader are ignored.
 */
private ProgressPanel libLoader = new ProgressPanel();
/**
 * null until the first successful load; selectNode and moveSelection's group branch read it, so
 * they need a loaded library.
 */
private DefaultTreeModel treeModel;

public ProgramRunnerPanel(GeneratorPanel host)
  {
  // host.frame parents every dialog this panel opens.
  this.host = host;
  try 
    {
    buildUI();
    }
  catch (Exception ex) 
    {
    // A failure while building is printed and swallowed, which can leave a partly built panel.
    ex.printStackTrace();
    }
  }

/**
 * host stays null here, yet loadLibrary, exitProgram, runSequence and the RUN_PROG error path all
 * read host.frame.
 */
public ProgramRunnerPanel() 
  {
  try 
    {
    buildUI();
    }
  catch (Exception ex) 
    {
    ex.printStackTrace();
    }
  }

//-------------------------------------------------------------------------------------------------
private void disableControls() 
  {
  // Called at the end of buildUI and when a load fails; only a successful load turns these back
  // on.
  runControls.disableButtons();
  findButton.setEnabled(false);
  searchField.setEnabled(false);
  }
  
//-------------------------------------------------------------------------------------------------
private void selectNode(DefaultMutableTreeNode node)
  {
  // The path is built from treeModel, so the node must belong to the currently loaded tree.
  TreeNode[] nodes = treeModel.getPathToRoot(node);
  TreePath path =  new TreePath(nodes); 
  programTree.setSelectionPath(path);	
  programTree.scrollPathToVisible(path);
  programTree.repaint();
  // Only a Channel updates stepLabel; selecting a group leaves both labels unchanged here.
  Object selection = node.getUserObject();
  if(selection instanceof Channel)
    {
    stepLabel.setText(((Channel)selection).getName());
    }
  }  
  
//-------------------------------------------------------------------------------------------------
public final void exitProgram()  
  {
  // ask for confirmation
  if(DialogUtil.confirm(host.frame, Messages.msgExitProgramMode))
    {
    // Listeners hear EXIT_PROGRAM only after the user confirms; old value false and new value true
    // differ, so the event always fires.
    firePropertyChange("EXIT_PROGRAM", false, true);
    }
  }
  
//-------------------------------------------------------------------------------------------------
public final void search() 
  {
  searchTree();
  }
  
//-------------------------------------------------------------------------------------------------
private void searchTree() 
  {
  String target = searchField.getText();
  // Empty or null text does nothing, and a target with no matching node leaves the current
  // selection unchanged.
  if(null != target && !"".equals(target))
    {
    DefaultMutableTreeNode node = treeSearch.findNode(target);
    if(null != node)
      {
      selectNode(node);
      }
    }
  }

public final void handleKey( KeyEvent e)
  {
  // Key-typed events report VK_UNDEFINED as their key code, so each typed character repeats the
  // search with the field's current text; presses and releases of other keys do not search.
  if(e.getKeyCode() == KeyEvent.VK_UNDEFINED)
    {
    searchTree();
    }
  }
//-------------------------------------------------------------------------------------------------
private int[] getIndexPath(DefaultMutableTreeNode node)
  {
  DefaultMutableTreeNode parent;
  DefaultMutableTreeNode gparent;
  // Result is {groupIndex, stepIndex}, with -1 wherever the depth gives no value. Example: at
  // depth 3, the second step of the third group gives {2, 1}; at depth 2, the third group gives
  // {2, -1}.
  int[] rval = new int[2];
  rval[0] = -1; // group
  rval[1] = -1; // step
  if(2 == selectionDepth)
    {
    parent = (DefaultMutableTreeNode)node.getParent();
    if(null != parent)
      {
      rval[0] = parent.getIndex(node);
      }
    }
  else if(3 == selectionDepth)
    {
    parent = (DefaultMutableTreeNode)node.getParent();
    if(null != parent)
      {
      rval[1] = parent.getIndex(node);
      }
    gparent = (DefaultMutableTreeNode)parent.getParent();
    if(null != gparent)
      {
      rval[0] = gparent.getIndex(parent);
      }
    }
  return rval;
  }
  
//-------------------------------------------------------------------------------------------------
private void buildUI() 
  {
  // Child components are placed with the fixed layout at absolute bounds inside a 710 by 190 area;
  // the tree sits on the left and the buttons on the right.
  treePanel.setLayout(borderLayout);
  scrollPane.getViewport().setBackground(Color.white);

  loadLibButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  loadLibButton.setActionCommand("loadLibBtn");
  loadLibButton.setText("Load Lib");
  loadLibButton.setIcon(Icons.loadIcon(Icons.loadLib, "", this.getClass()));
  // Each button's listener is built with this panel.
  loadLibButton.addActionListener(new RunnerLoadListener(this));
  descLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  descLabel.setBorder(null);
  descLabel.setHorizontalAlignment(SwingConstants.LEFT);
  descLabel.setText("");
  mainLayout.setWidth(710);
  mainLayout.setHeight(190);
  this.setLayout(mainLayout);
  this.setBorder(
    BorderFactory.createTitledBorder(
    BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),"Program Runner"));
  topPanel.setBorder(BorderFactory.createEtchedBorder());
  topPanel.setLayout(panelLayout);
  progLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  progLabel.setBorder(null);
  progLabel.setText("Prog");
  seqLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  seqLabel.setBorder(null);
  seqLabel.setText("Seq");
  groupLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  groupLabel.setForeground(new Color(150, 50, 30));
  groupLabel.setBorder(null);
  groupLabel.setText("");
  stepLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  stepLabel.setForeground(new Color(0, 130, 0));
  stepLabel.setBorder(null);
  stepLabel.setText("");
  exitButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  exitButton.setText("    Exit    ");
  exitButton.setIcon(Icons.loadIcon(Icons.exit, "", this.getClass()));
  exitButton.addActionListener(new RunnerExitListener(this));
  // Transport commands from runControls come back to this panel through this relay.
  runControls.addPropertyChangeListener(new PropertyRelay(this));
  libLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
  libLabel.setToolTipText("");
  libLabel.setText("Lib");
  searchField.setText("");
  searchField.addKeyListener(new KeyEditListener(this));
  findButton.setMargin(new Insets(1, 1, 1, 1));
  findButton.setIcon(Icons.loadIcon(Icons.magnifier, "", this.getClass()));
  findButton.setText("   Find   ");
  findButton.addActionListener(new RunnerFindListener(this));

  treePanel.setBorder(null);
  treePanel.add(scrollPane, BorderLayout.CENTER);
  add(topPanel,         new com.gui.layout.fixed.BoundsConstraint(498, 2, 210, -1));
  add(searchField,      new com.gui.layout.fixed.BoundsConstraint(603, 144, 106, 19));
  add(exitButton,       new com.gui.layout.fixed.BoundsConstraint(603, 100, 106, 30));
  add(findButton,       new com.gui.layout.fixed.BoundsConstraint(603, 167, 106, 19));
  add(loadLibButton,    new com.gui.layout.fixed.BoundsConstraint(603, 67, 106, 30));
  topPanel.add(descLabel,         new com.gui.layout.fixed.BoundsConstraint(39, 0, 180, 19));
  topPanel.add(groupLabel,        new com.gui.layout.fixed.BoundsConstraint(39, 20, 180, 19));
  topPanel.add(stepLabel,         new com.gui.layout.fixed.BoundsConstraint(39, 39, 180, 19));
  topPanel.add(progLabel,         new com.gui.layout.fixed.BoundsConstraint(6,20,30,17));
  topPanel.add(libLabel,          new com.gui.layout.fixed.BoundsConstraint(6,1,30,17));
  topPanel.add(seqLabel,          new com.gui.layout.fixed.BoundsConstraint(6,39,30,17));
  add(runControls,      new com.gui.layout.fixed.BoundsConstraint(493, 64, -1,-1));
  add(treePanel,        new com.gui.layout.fixed.BoundsConstraint(3,4,487,185));
  // The run and search controls start disabled because there is no tree or searcher until a
  // library loads.
  disableControls();
  }

//-------------------------------------------------------------------------------------------------
public final void loadLibrary() 
  {
  fileDialog = new FileDialog(host.frame," LOAD ", FileDialog.LOAD);

  // get the current library path setting and use that for the dialog
  fileDialog.setDirectory(Settings.getLibPathDir());

  // The dialog is modal, so this call returns only after the user picks a file or cancels.
  fileDialog.setVisible(true);
  String fileName = fileDialog.getFile();
  libPath = fileDialog.getDirectory() + fileName;
  // ignore if closed or cancelled
  if (!(fileName == null || fileName.equals("")))
    {
    this.descLabel.setText(fileName);
    String libName = descLabel.getText();
    // The extension is stripped for the display name. Example: "demo.crs" gives "demo"; a name
    // without a dot stays whole.
    if (libName.lastIndexOf(".") >= 0)
      libName = libName.substring(0, libName.lastIndexOf("."));

    // set message and start the loader
    this.libLoader = new ProgressPanel();
    // The last argument is true only when the text after the last dot of the full path is "crs" in
    // any case. For example, "/libs/demo.CRS" gives true and "/libs/demo.txt" gives false.
    libLoader.configure("Loading...", this.host.frame, libPath, libName, libPath!=null && "crs".equalsIgnoreCase(libPath.substring(libPath.lastIndexOf(".")+1)));
    // Registering here is what lets propertyChange receive this loader's success or failure event.
    this.libLoader.addPropertyChangeListener(this);

    // add the panel to the center of the scrollpane before the work starts, so that a fast
    // load's tree is not covered by it
    this.scrollPane.getViewport().add(this.libLoader);
    // The loader reports back through LIBRARY_LOADED or LIBRARY_LOAD_FAILED, which propertyChange
    // handles.
    this.libLoader.startWork();
    }
  }

//-------------------------------------------------------------------------------------------------
// direction 1 moves down, any other value moves up
private void moveSelection(int direction)
  {
  // both the group and step are selected
  if(null != selectedGroup && null != selectedStep)
    {
    // Example: in a group of 3 steps with index 2 selected, moving down gives 3, which is not
    // below 3, so the selection stays; moving up gives 1 and selects the second step.
    stepIndex = getIndexPath(selectedStep)[1];
    boolean result = false;
    Object selection;

    // move the selection
    if(direction == 1)
      {
      stepIndex++;
      childCount = selectedGroup.getChildCount();
      if(stepIndex < childCount)
        {
        result = true;
        }
      }
    else
      {
      stepIndex--;
      childCount = selectedGroup.getChildCount();
      if(stepIndex > -1)
        {
        result = true;
        }
      }

    // if the selection was moved
    if(result)
      {
      // Selecting a step also updates stepLabel through selectNode.
      selectedStep = (DefaultMutableTreeNode)selectedGroup.getChildAt(stepIndex);
      if(null != selectedStep)
        {
        selection = selectedStep.getUserObject();
        if(selection instanceof Channel)
          {
          selectNode(selectedStep);
          }
        }
      }
    }

  // no step selected: move between groups, starting with the first group
  else
    {
    boolean result = false;
    // A press with no group selected picks group 0 whatever the direction, and an empty library
    // does nothing.
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
    int groupCount = rootNode.getChildCount();
    if(null == selectedGroup)
      {
      if(groupCount > 0)
        {
        groupIndex = 0;
        result = true;
        }
      else
        {
        return;
        }
      }

    // move the selection
    else
      {
      // The same boundary rule applies at group level. Example: with 4 groups and index 3
      // selected, moving down gives 4 and leaves the selection unchanged.
      groupIndex = getIndexPath(selectedGroup)[0];
      if(direction == 1)
        {
        groupIndex++;
        if(groupIndex < groupCount)
          {
          result = true;
          }
        }
      else
        {
        groupIndex--;
        if(groupIndex > -1)
          {
          result = true;
          }
        }
      }

    // if the selection was moved
    if(result)
      {
      selectedGroup = (DefaultMutableTreeNode)rootNode.getChildAt(groupIndex);
      Object selection;
      if(null != selectedGroup)
        {
        selection = selectedGroup.getUserObject();
        if(selection instanceof Program)
          {
          selectNode(selectedGroup);
          }
        }
      }
    }
  }
  
//-------------------------------------------------------------------------------------------------
public final Channel nextProgramStep()
  {
  // Example: RUN_PROG on a group with 2 steps sets stepIndex to -1 and childCount to 2. Two calls
  // then return steps 0 and 1, and the third returns null and calls resetRun.
  Object selection;
  Channel rval = null;
  // a program is running
  if("RUN_PROGRAM".equals(runMode))
    {
    if(null != selectedGroup)
      {
      stepIndex++;
      // get the next step in this group
      if(stepIndex < childCount)
        {
        selectedStep = (DefaultMutableTreeNode)selectedGroup.getChildAt(stepIndex);
        if(null != selectedStep)
          {
          selection = selectedStep.getUserObject();
          if(selection instanceof Channel)
            {
            rval = (Channel)selection;
            selectNode(selectedStep);
            }
          }
        }
      }
    resetIfNoChannel(rval);
    }
  // a sequence is running
  else if("RUN_SEQUENCE".equals(runMode))
    {
    // A sequence returns the selected step once and then clears runMode, so the next call takes
    // the idle branch, returns null and resets the buttons.
    rval = runSequence();
    runMode = null;
    }
  // nothing is running
  else
    {
    resetIfNoChannel(rval);
    }
  return rval;
  } 

//-------------------------------------------------------------------------------------------------
//* Only handles notifications from the Library Loader
public final void propertyChange(PropertyChangeEvent evt)
  {
  Object src = evt.getSource();
  // Events from any other source, including earlier loaders, are ignored.
  if(src == libLoader)
    {
    TreeNode root = null;
    // SUCCESS
    if("LIBRARY_LOADED".equals(evt.getPropertyName()))
      {
      root = libLoader.getResult();
      // Removing the loader view empties the viewport before the new tree is added below.
      scrollPane.getViewport().remove(libLoader);
      scrollPane.getViewport().validate();
      scrollPane.getViewport().repaint();
      this.validate();
      // propogate the loaded event for any listeners
      firePropertyChange("LIBRARY_LOADED", false, true);
      }
    // FAILURE
    else if("LIBRARY_LOAD_FAILED".equals(evt.getPropertyName()))
      {
      scrollPane.getViewport().remove(libLoader);
      scrollPane.getViewport().validate();
      scrollPane.getViewport().repaint();
      this.validate();
      disableControls();
      // propogate the failed event for any listeners
      firePropertyChange("LIBRARY_LOAD_FAILED", false, true);
      }
    // root is set only on success, so both a failure and an unrecognised event name end with the
    // controls disabled.
    if(null == root)
      {
      disableControls();
      }
    else
      {
      // now build the tree from the loaded library; nothing of the previous one stays selected
      treeModel = new DefaultTreeModel(root);
      // selectionDepth, the group, the step and stepIndex are cleared so that stepping or
      // rerunning cannot point into the previous library's nodes.
      selectionDepth = 0;
      selectedGroup = null;
      selectedStep = null;
      stepIndex = -1;
      groupLabel.setText("");
      stepLabel.setText("");
      programTree = new JTree(treeModel);
      programTree.setEditable(false);
      programTree.setOpaque(true);
      programTree.setCellRenderer(new FixedColorTreeCellRenderer());
      // show lines
      UIManager.put("Tree.line", Color.green);
      programTree.putClientProperty("JTree.lineStyle", "Horizontal");
      programTree.setAutoscrolls(true);

      // selection listener
      TreeSelectionRelay selListener = new TreeSelectionRelay(this);
      programTree.addTreeSelectionListener(selListener);

      NoOpMouseListener moListener = new NoOpMouseListener(this);
      programTree.addMouseListener(moListener);
      RerunKeyListener keyListener = new RerunKeyListener(this);
      programTree.addKeyListener(keyListener);
      // single selection
      programTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      programTree.setShowsRootHandles(true);
      programTree.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
      
      // A JViewport shows a single view, so adding the tree replaces whatever view it held.
      this.scrollPane.getViewport().add(programTree);

      // create the tree searcher
      treeSearch = new TreeNodeSearcher((DefaultMutableTreeNode)root);

      // Search and run controls become usable only now that treeModel and treeSearch exist.
      runControls.enableButtons();
      findButton.setEnabled(true);
      searchField.setEnabled(true);
      }

    }
  }
  
//-------------------------------------------------------------------------------------------------
public final Channel runSequence()
  {
  Object selection;
  Channel rval = null;
  // make sure a step is selected
  if(null == selectedStep)
    {
    // The error dialog only informs the user; the method then returns null, and resetIfNoChannel
    // restores the buttons.
    DialogUtil.showError(host.frame, Messages.msgSelectSequence);
    }
  // the selection should be a sequence
  if(null != selectedStep)
    {
    selection = selectedStep.getUserObject();
    if(selection instanceof Channel)
      {
      rval = (Channel)selection;
      selectNode(selectedStep);
      }
    }
  resetIfNoChannel(rval);
  return rval;
  }

//-------------------------------------------------------------------------------------------------
//* runtime controls
public final void onCommand(PropertyChangeEvent evt)
  {
  // stop
  if(evt.getPropertyName().equals("STOP"))
    {
    // Clearing runMode makes later nextProgramStep calls return null and reset.
    runMode = null;
    this.loadLibButton.setEnabled(true);
    this.exitButton.setEnabled(true);
    // pass along for any intereted listeners
    firePropertyChange("STOP", false, true);
    return;
    }
  // move selection
  if(evt.getPropertyName().equals("GO_UP"))
    {
    // Any value other than 1 moves the selection up.
    moveSelection(0);
    return;
    }
  // move selection
  else if(evt.getPropertyName().equals("GO_DOWN"))
    {
    moveSelection(1);
    return;
    }
  // run selection
  else if(evt.getPropertyName().equals("RUN_SEQ"))
    {
    // No check is made here; runSequence later reports a missing step selection when the first
    // step is requested.
    runMode = "RUN_SEQUENCE";
    this.loadLibButton.setEnabled(false);
    this.exitButton.setEnabled(false);
    // pass along for any intereted listeners
    firePropertyChange("RUN_SEQUENCE", false, true);
    return;
    }
  // run program
  else if(evt.getPropertyName().equals("RUN_PROG"))
    {
    // These values prepare nextProgramStep: starting at -1 makes its first increment land on step
    // 0, and childCount bounds the run.
    stepIndex = -1;
    childCount = 0;
    if(null != selectedGroup)
      {
      childCount = selectedGroup.getChildCount();
      }
    // no steps, don't run
    if(childCount < 1)
      {
      DialogUtil.showError(host.frame, Messages.msgNoSequences);
      // With no group or an empty group, the transport buttons return to their idle state and
      // runMode stays unchanged.
      runControls.resetButtons();
      }
    // ok, we have a program, run it
    else
      {
      runMode = "RUN_PROGRAM";
      this.loadLibButton.setEnabled(false);
      this.exitButton.setEnabled(false);
      // pass along for any intereted listeners
      firePropertyChange("RUN_PROGRAM", false, true);
      }
    return;
    }
  }
  
//-------------------------------------------------------------------------------------------------
private void resetIfNoChannel(Channel selection) 
  {
  // A null channel means nothing more can run, so the buttons go back to idle.
  if(null == selection)
    {
    resetRun();
    }
  }
  
//-------------------------------------------------------------------------------------------------
public final void resetRun() 
  {
  // Re-enables the load and exit buttons that RUN_SEQ and RUN_PROG disabled.
  runControls.resetButtons();
  this.loadLibButton.setEnabled(true);
  this.exitButton.setEnabled(true);
  }

//-------------------------------------------------------------------------------------------------
public final void rerunCurrent()
  {
  // group select
  if(selectionDepth == 2)
    {
    // Reselecting the current node reapplies selection, scroll position and labels, chosen by
    // selectionDepth.
    selectNode(selectedGroup);
    }
  // seq select
  else if(selectionDepth == 3)
    {
    selectNode(selectedStep);
    }
  }

//-------------------------------------------------------------------------------------------------
public final void onSelectionChanged(TreeSelectionEvent e)
  {
  // ignore if running
  if(!runControls.isRunning())
    {
    Vector data;
    TreePath tpath = e.getPath();
    // Example: a path of root, group and step has length 3; clicking the root gives 1 and goes to
    // the reset branch.
    selectionDepth = tpath.getPath().length;
    // reset any current selection
    selectedGroup = null;
    selectedStep = null;
    groupLabel.setText("");
    stepLabel.setText("");

    // The old value stays null, so each LOAD_PARAM event fires even if the same data is sent
    // twice.
    Object oList = null;
    // group
    if(selectionDepth == 2)
      {
      stepLabel.setText("");
      selectedGroup = (DefaultMutableTreeNode)programTree.getLastSelectedPathComponent();
      selectedStep = null;
      stepIndex = -1;
      if(null != selectedGroup)
        {
        if(selectedGroup.getUserObject() instanceof Program)
          {
          groupLabel.setText(selectedGroup.getUserObject().toString());
          }
        // LOAD_PARAM carries [group object, step object]. For a group selection the step slot is
        // null. A deselected group sends nothing.
        data = new Vector(2);     
        data.add(selectedGroup.getUserObject());
        data.add(null);
        // pass along for interested listeners
        firePropertyChange("LOAD_PARAM", oList, data);
        }
      }
    // step
    else if(selectionDepth == 3)
      {
      // The group is taken from the step's parent, so both stay consistent for nextProgramStep and
      // moveSelection.
      selectedStep = (DefaultMutableTreeNode)programTree.getLastSelectedPathComponent();
      if(null != selectedStep)
        {
        selectedGroup = (DefaultMutableTreeNode)selectedStep.getParent();
        if(null != selectedGroup)
          {
          if(selectedGroup.getUserObject() instanceof Program)
            {
            groupLabel.setText(selectedGroup.getUserObject().toString());
            stepLabel.setText(selectedStep.getUserObject().toString());
            // Keeping stepIndex in step with the clicked step lets moveSelection and later runs
            // start from it.
            stepIndex = getIndexPath(selectedStep)[1];
            data = new Vector(2);     
            data.add(selectedGroup.getUserObject());
            data.add(selectedStep.getUserObject());
            // pass along for interested listeners
            firePropertyChange("LOAD_PARAM", oList, data);
            }
          }
        }
      }
    // neither, reset all
    else
      {
      // Listeners get CLEAR_PARAM so they can drop whatever LOAD_PARAM last gave them.
      selectedGroup = null;
      selectedStep = null;
      stepIndex = -1;
      groupLabel.setText("");
      stepLabel.setText("");
      // pass along for interested listeners
      firePropertyChange("CLEAR_PARAM", false, true);
      }
    }
  }


}
