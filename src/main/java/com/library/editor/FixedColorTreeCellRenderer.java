/*
 * Draws tree rows whose node holds a Program or Channel user object as a bold label in a fixed
 * colour for each type. Every other row goes to a stock DefaultTreeCellRenderer. One label inside
 * one panel is reused for every such row, so each call rewrites the text, colour and background
 * before returning the same panel.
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

public final class FixedColorTreeCellRenderer
  implements javax.swing.tree.TreeCellRenderer
{
  private Color normalBackground;
  private Color selectedBackground;
  private javax.swing.tree.DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
  private JLabel label;
  /**
   * One column with any number of rows, so the single label stretches to fill the panel.
   */
  private JPanel panel = new JPanel( new GridLayout(0,1) );
  
  
  /**
   * Constructor
   */
  public FixedColorTreeCellRenderer()
  {
    super();
    label = new JLabel(" ");
    label.setFont(new FontUIResource("Dialog", Font.BOLD, 11) );
    label.setForeground(Color.blue);
    panel.add( label );
    panel.setBorder(null);
    selectedBackground = new Color( 170, 180, 210 );
    // Unselected rows take the stock renderer's background so they match the rows it draws itself.
    normalBackground = defaultRenderer.getBackgroundNonSelectionColor();
  }
  
  /**
   * Only the background and enabled state change here, so the caller must already have set the
   * label's text and colour.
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
    
    // Anything that is not a DefaultMutableTreeNode leaves rc null and falls through to the stock
    // renderer below.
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
        // Program rows use RGB (150, 50, 30) instead of the constructor's blue, and the colour
        // stays on the shared label until the next row overwrites it.
        label.setForeground(new Color( 150, 50, 30 ));
        rc = styleRenderer( tree, selected );
      }
      if ((protoValue!=null) && ( protoValue instanceof com.a.b.a.model.Channel )) 
      {
        // We'll handle this one.
        com.a.b.a.model.Channel entry = (com.a.b.a.model.Channel)protoValue;
        
        label.setText(entry.getName());
        // Channel rows use RGB (0, 130, 0).
        label.setForeground(new Color( 0, 130, 0 ));
        rc = styleRenderer( tree, selected );
      }
    }// valid argument check
    
    // If here, let the defaultRenderer handle it.
    if (rc == null)
    {
      // Reached for null values, values that are not nodes, and nodes whose user object is null or
      // of another type; those rows get the standard icons and text.
      rc = defaultRenderer.getTreeCellRendererComponent( tree, value,
                                                         selected, expanded,
                                                         leaf, row,
                                                         hasFocus );
    }                                                          
    return rc;                                                     
  }
  
} // End:  FixedColorTreeCellRenderer
