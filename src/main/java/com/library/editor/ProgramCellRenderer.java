/*
 * Renders tree rows whose node holds a Program or Channel as a bold label on a shared panel,
 * choosing the text colour from the object's state. Every other row goes to a stock
 * DefaultTreeCellRenderer. Programs are coloured by getSize and Channels by getMode: 1 is red, 2
 * is blue and any other value black. NodeCellEditor sets these to 1 on rename, so renamed rows
 * turn red. One label and one panel are reused, so each call overwrites text, colour and
 * background.
 */
package com.library.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class ProgramCellRenderer
  implements javax.swing.tree.TreeCellRenderer
{
  private Color normalBackground;
  private Color selectedBackground;
  private javax.swing.tree.DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
  private JLabel label;
  /**
   * One column with any number of rows, so the single label fills the panel.
   */
  private JPanel panel = new JPanel( new GridLayout(0,1) );
  
  
  /**
   * Constructor
   */
  public ProgramCellRenderer()
  {
    super();
    label = new JLabel(" ");
    label.setFont(new FontUIResource("Dialog", Font.BOLD, 11) );
    label.setForeground(Color.blue);
    panel.add( label );
    panel.setBorder(null);
    selectedBackground = new Color( 170, 180, 210 );
    // Unselected rows take the stock renderer's background so they match the rows it draws.
    normalBackground = defaultRenderer.getBackgroundNonSelectionColor();
  }
  
  /**
   * Only the background and enabled state change here; the label's text and colour must already be
   * set.
   */
  private Component styleRenderer( JTree tree, boolean selected )
  {
    if (selected) 
    {
      panel.setBackground(selectedBackground);
    } 
    else 
    {
      panel.setBackground(normalBackground);
    }
    panel.setEnabled(tree.isEnabled());
    
    return panel;
  }
  
  public final Component getTreeCellRendererComponent(
    JTree tree, Object value,
    boolean selected, boolean expanded, boolean leaf,
    int row, boolean hasFocus) 
  {
    Component rc = null;
    
    // Null values and values that are not nodes leave rc null for the fallback below.
    if ((value == null) || (!(value instanceof DefaultMutableTreeNode))) 
    {
    } 
    else 
    {
      DefaultMutableTreeNode defaultNode =
        (DefaultMutableTreeNode)value;
      Object protoValue = defaultNode.getUserObject();
      
      if ((protoValue!=null) && ( protoValue instanceof com.a.b.a.model.Program )) 
      {
        // We'll handle this one.
        com.a.b.a.model.Program program = (com.a.b.a.model.Program)protoValue;
        
        label.setText(program.getName());
        // For example, getSize 1 shows red, 2 shows blue, and 0 or 3 shows black.
        if ( 1 == program.getSize() )
        {
          label.setForeground(Color.RED);
        }
        else if ( 2 == program.getSize() )
        {
          label.setForeground(Color.BLUE);
        }
        else
        {
          label.setForeground(Color.BLACK);
        }
        rc = styleRenderer( tree, selected );
      }
      if ((protoValue!=null) && ( protoValue instanceof com.a.b.a.model.Channel )) 
      {
        // We'll handle this one.
        com.a.b.a.model.Channel entry = (com.a.b.a.model.Channel)protoValue;
        
        label.setText(entry.getName());
        // The same three-way colour choice, keyed on the Channel's mode.
        if ( 1 == entry.getMode() )
        {
        label.setForeground(Color.RED);
        }
        else if ( 2 == entry.getMode() )
        {
          label.setForeground(Color.BLUE);
        }
        else
        {
          label.setForeground(Color.BLACK);
        }
        rc = styleRenderer( tree, selected );
      }
    }// valid argument check
    
    // If here, let the defaultRenderer handle it.
    if (rc == null)
    {
      // Covers null values, values that are not nodes, and user objects that are null or of
      // another type.
      rc = defaultRenderer.getTreeCellRendererComponent( tree, value,
                                                         selected, expanded,
                                                         leaf, row,
                                                         hasFocus );
    }                                                          
    return rc;                                                     
  }
  
} // End:  ProgramCellRenderer
