/*
 * Sets up a JTextArea to read like a label: lines wrap at word boundaries, and because it is not
 * opaque, its parent's background shows through.
 */
package altera.ipbu.mvclib;

import javax.swing.JTextArea;

/**
 * A word-wrapped, transparent text area for a description.
 */
public class MVCDescriptionLabel extends JTextArea {

    public MVCDescriptionLabel(int rows, int columns) {
        super(rows, columns);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
    }
}
