/*
 * Holds the program-wide fonts and colours in public static fields, set once when the class loads.
 */
package altera.ipbu.flowbase;

import java.awt.Color;
import java.awt.Font;
import javax.swing.UIManager;

/**
 * The fonts and colours the program's controls are drawn with.
 */
public class DATABASE {

    public static Font CONTROL_FONT = new Font( "Dialog", Font.PLAIN, 11 );
    /**
     * Derived when the class loads, so assigning a new CONTROL_FONT later does not change this,
     * the small font or TREE_FONT.
     */
    public static Font CONTROL_FONT_BOLD = CONTROL_FONT.deriveFont( Font.BOLD );
    public static Font CONTROL_FONT_SMALL = CONTROL_FONT.deriveFont( 10f );
    public static Font TREE_FONT = CONTROL_FONT;

    /**
     * Read from UIManager when the class loads, so a look and feel installed later does not change
     * it.
     */
    public static Color DEFAULT_BACKGROUND = UIManager.getColor( "Panel.background" );
    public static Color DEFAULT_FOREGROUND = StaticValues.BLACK;
    public static Color TASK_LIST_BACKGROUND = StaticValues.WHITE;
    public static Color TASK_FOCUS_TEXT_COLOR = StaticValues.BLUE;
}
