/*
 * Provides an absolutely positioned panel whose only child, an empty inner JPanel, draws a
 * one-pixel, round-cornered gray border at (25, 25), 790 by 650 in size.
 */
package altera.ipbu.pl4.pages;

import altera.ipbu.flowbase.controls.WPanel;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class PL4PanelTemplate extends WPanel {

    public PL4PanelTemplate() {
        initComponents();

    }

    private void initComponents() {

        jPanel1 = new JPanel();

        setLayout(null);

        jPanel1.setLayout(null);

        jPanel1.setBorder(new LineBorder(new Color(102, 102, 102), 1, true));
        add(jPanel1);
        jPanel1.setBounds(25, 25, 790, 650);
    }
    private JPanel jPanel1;
}
