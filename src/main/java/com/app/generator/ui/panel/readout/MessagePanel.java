/*
 * Shows read-only, word-wrapped text in a bevelled light green panel, with a text area added
 * directly as its child. showText replaces the whole contents each time it is called.
 */
package com.app.generator.ui.panel.readout;

import com.gui.layout.base.PanelLayout;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel made up of a single text area used for displaying messages
 */
public final class MessagePanel extends JPanel {

    /**
     * The text area is made non-editable, wraps at word boundaries and asks for four rows, so long
     * messages grow downward rather than sideways.
     */
    private JTextArea textArea = new JTextArea();
    private PanelLayout layout = new PanelLayout();

  public MessagePanel() {
    super();
		try { 

		   JScrollPane scrollPane = new JScrollPane();
			this.setBorder(BorderFactory.createLoweredBevelBorder());
			// setSize sets only the current size; a parent's layout manager may still resize the
			// panel.
			this.setSize(new Dimension(321, 40));
   		   this.setLayout(layout);
			this.textArea.setBorder(null);
			this.textArea.setEditable(false);
			this.textArea.setBackground(new Color(221, 255, 221));
			this.textArea.setText("");
			this.textArea.setLineWrap(true);
			this.textArea.setRows(4);
			this.textArea.setWrapStyleWord(true);
			this.add(textArea);
			

		}
		catch (Exception e) {
			e.printStackTrace();
		}
  }

  /**
   * Display the supplied contents
   * @param contents text to show
   */
    public final void showText(String contents) {
        // Replaces the existing text rather than appending to it, so an earlier message is lost
        // when a new one is shown.
        textArea.setText(contents);
    }
}
