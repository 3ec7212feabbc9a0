/*
 * Edits the name of a tree node whose user object is a Program or Channel by placing a JTextField
 * inside this label. JTree calls isCellEditable on mouse events, and a single click on the same
 * row more than one second after an earlier click opens the editor. getTreeCellEditorComponent
 * then records the object and adds the field. Enter in the field commits through actionPerformed
 * and stopCellEditing, while cancelCellEditing drops the edit. Both notify the listeners and then
 * remove the field.
 */
package com.library.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class NodeCellEditor 
  extends javax.swing.JLabel 
  implements java.awt.event.ActionListener, javax.swing.tree.TreeCellEditor
{
  private JTextField editorField = null;
  /**
   * Set while a Program is edited and cleared together with the field in removeEditor.
   */
  private com.a.b.a.model.Program editingNode = null;
  private JTree tree = null;
  /**
   * User object of the node last given to getTreeCellEditorComponent; its type picks the Program
   * or Channel branch when committing, and removeEditor does not clear it.
   */
  private Object editingValue;
  private com.a.b.a.model.Channel editingEntry = null;
  
  /**
   * Row and time of the first click of a pending slow double click; -1 and 0 mean nothing is
   * pending.
   */
  private int lastClickRow = -1;
  private long lastClickTime = 0;
  
  /**
   * CellEditorListeners, notified in registration order on stop and on cancel.
   */
  private Vector listeners = null;
  
  public NodeCellEditor( JTree tree ) 
  {
    this.tree = tree;
    listeners = new Vector();
  }

  /**
   * Runs when Enter is pressed in editorField: commits the edit first, then tells the tree to
   * finish editing.
   */
  public final void actionPerformed( java.awt.event.ActionEvent e )
  {
    stopCellEditing();
    tree.stopEditing();
  }

  //CellEditor
  public final void addCellEditorListener(CellEditorListener cel)
  {
    listeners.addElement( cel );
  }

  //CellEditor
  public final void cancelCellEditing()
  {
    // Listeners hear editingCanceled before the field is removed, and no setName happens, so the
    // model keeps its old name.
    ChangeEvent event = new ChangeEvent( this );
    for ( int i = 0; i < listeners.size(); i++ )
    {
      CellEditorListener l = (CellEditorListener) listeners.elementAt(i);
      l.editingCanceled( event );
    }
    removeEditor();
  }

  public final void doLayout()
  {
    super.doLayout();

    // See if editorField needs to be laid out
    if ( editorField != null ) 
    {
      // The field starts after the icon and the gap; for example, a 16-pixel icon with a 4-pixel
      // gap puts it at x = 20, covering the rest of the label's width.
      int offset = getIconTextGap();
      Icon icon = getIcon();
      if ( icon != null )		// Need to calculate size
      {
        offset += icon.getIconWidth();
        }
      
      Dimension size = getSize();
      editorField.setBounds( offset, 0, size.width - offset, size.height );
    }
  }

  //CellEditor
  public final Object getCellEditorValue()
  {
    // Writes the field's text into the model object before returning it, so reading the value also
    // commits the name; returns null when the edited object is neither type.
    Object answer = null;
    if ( editingValue instanceof com.a.b.a.model.Program )
    {
      if ( ( editingNode != null ) && ( editorField != null ) )
        editingNode.setName( editorField.getText() );
      answer = editingNode;
    }
    
    if ( editingValue instanceof com.a.b.a.model.Channel )
    {
      if ( ( editingEntry != null ) && ( editorField != null ) )
        editingEntry.setName( editorField.getText() );
      answer = editingEntry;
    }
    return answer;
  }

  //TreeCellEditor
  public final Component getTreeCellEditorComponent(
    JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row ) 
  {
    // Values that are not nodes, and nodes holding other types, get no editor and return null.
    if ( value instanceof DefaultMutableTreeNode ) 
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
      editingValue = node.getUserObject();
      
      if ( editingValue instanceof com.a.b.a.model.Program ) 
      {
        com.a.b.a.model.Program program = (com.a.b.a.model.Program) editingValue;
        setText( program.getName() );
        editingNode = program;
        startEditing();
          return this;
        }
        
      if ( editingValue instanceof com.a.b.a.model.Channel ) 
      {
        com.a.b.a.model.Channel entry = (com.a.b.a.model.Channel) editingValue;
        editingEntry =  entry;
        setText( entry.getName() );
        startEditing();
        return this;
      }
    }
      
    return null;
  }

  //CellEditor
  public final boolean isCellEditable(EventObject event) 
  {
      boolean answer = false;
      if ( event instanceof MouseEvent ) 
      {
        MouseEvent me = (MouseEvent)event;
        // Only single-click events are considered; any other click count leaves the answer false
        // and the pending state unchanged.
        if ( me.getClickCount() == 1 ) 
        {
          int row = tree.getRowForLocation( me.getX(), me.getY() );
          // A click on a new row starts the timer. For example, clicking row 3 at 0 ms and again
          // at 1500 ms opens the editor, but a second click at 800 ms does nothing and keeps the
          // original start time.
          if ( row != lastClickRow ) 
          {
            lastClickRow = row;
            lastClickTime = System.currentTimeMillis();
          } 
          else
          {
            // see if 1 second has passed
            if ( ( System.currentTimeMillis() - lastClickTime ) > 1000 ) 
            {
              // you've paid your money, take your little editor, and go away... if the row holds
              // a program or a sequence, the only nodes that have an editor
              TreePath path = tree.getPathForRow( row );
              // A null path, such as row -1 from a click outside every row, gives a null value
              // here, so the answer stays false.
              Object value = ( path == null ) ? null
                : ( (DefaultMutableTreeNode) path.getLastPathComponent() ).getUserObject();
              answer = value instanceof com.a.b.a.model.Program || value instanceof com.a.b.a.model.Channel;
              // Reset so the next click on this row starts a fresh one-second wait; the click is
              // also marked consumed.
              lastClickRow = -1;
              lastClickTime = 0;
              me.consume();
            }
          }
        } 
      }
        
    return answer;
  }

  private void startEditing()
  {
    // Without a user object there is nothing to edit.
    if ( editingValue == null ) 
    {
      return;
    }
    
    // The field's first text comes from the user object's toString, not from the getName used for
    // the label.
    String text = editingValue.toString();
    editorField = new JTextField( text );
    editorField.addActionListener( this );
    editorField.selectAll();
    editorField.setFont( tree.getFont() );
    // The field becomes a child of this label, and revalidate leads doLayout to place it past the
    // icon.
    add( editorField );
    revalidate();
    
    TreePath treePath = tree.getPathForRow( lastClickRow );
    tree.startEditingAtPath( treePath );
  }


  //CellEditor
  public final void removeCellEditorListener( CellEditorListener l ) 
  {
      listeners.removeElement( l );
  }

  private void removeEditor() 
  {
    // Only the first call after an edit removes anything; later calls find editorField null.
    if ( editorField != null ) 
    {
      remove( editorField );
      editorField.setVisible(false);
      editorField = null;
      editingNode = null;
      editingEntry = null;
      
    }
  }

  //CellEditor
  public final boolean shouldSelectCell(EventObject event) 
  {
      // Clicks that reach the editor also select the cell.
      return true;
  }

  //CellEditor
  public final boolean stopCellEditing()
  {
    String oldValue;
    if ( editingValue instanceof com.a.b.a.model.Program )
    {
      if ( ( editingNode != null ) && ( editorField != null ) )
      {
        oldValue = editingNode.getName();
        // Only a real change is written: the same text, or a null old name, leaves the Program
        // untouched. A change also sets its size to 1, which ProgramCellRenderer draws in red.
        if ( ( oldValue != null ) && ( !oldValue.equals( editorField.getText() ) ) )
        {
          editingNode.setName( editorField.getText() );
          editingNode.setSize( 1 );
        }
      }
    }
      
    if ( editingValue instanceof com.a.b.a.model.Channel )
    {
      if ( ( editingEntry != null ) && ( editorField != null ) )
      {
        oldValue = editingEntry.getName();
        if ( ( oldValue != null ) && ( !oldValue.equals( editorField.getText() ) ) )
        {
          editingEntry.setName( editorField.getText() );
          // In the same way, a renamed Channel gets mode 1, which ProgramCellRenderer also draws
          // in red.
          editingEntry.setMode( 1 );
        }
      }
    }
      
    // Listeners hear editingStopped only after the model is updated, then the field is removed;
    // the method always reports success.
    ChangeEvent ce = new ChangeEvent( this );
    for ( int i = 0; i < listeners.size(); i++ ) 
    {
      CellEditorListener l = (CellEditorListener)listeners.elementAt( i );
      l.editingStopped( ce );
    }
    
    removeEditor();
    return true;
  }

} // End:  NodeCellEditor
