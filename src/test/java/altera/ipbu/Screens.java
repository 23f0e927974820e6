/*
 * Static lookups over live Swing component trees. all walks a container recursively, and the other
 * finders filter its result by text, type or position. window polls the open windows until one
 * shows the wanted button. after relies on a label and its control being adjacent children of the
 * same parent. value reads a private's value out of the text of a saved variation with a regex.
 */
package altera.ipbu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Finds the controls of the program's windows for the screen tests. */
public final class Screens {

    /** The components of that type below the container, depth first. */
    public static <T> List<T> all(Container c, Class<T> type) {
        // Each child is checked before its own children, so a matching container is listed before
        // the matches inside it.
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The button with that text below the container, or null. */
    public static AbstractButton button(Container c, String text) {
        // The match is exact and case-sensitive. When several buttons share a text, the first in
        // depth-first order wins.
        return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
    }

    /** The showing window of that type holding the button, waited for up to ten seconds. */
    public static <T extends Window> T window(Class<T> type, String button) throws InterruptedException {
        // 100 passes 100 ms apart make the ten seconds. The sleep runs after each failed pass, so
        // the first check happens at once.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && button(w, button) != null)
                    return type.cast(w);
        throw new AssertionError("no " + type.getSimpleName() + " with " + button);
    }

    /** The control laid out after the label with that text. */
    public static Component after(Container c, String label) {
        // get() throws NoSuchElementException when no label has exactly that text.
        JLabel l = all(c, JLabel.class).stream().filter(x -> label.equals(x.getText())).findFirst().get();
        // Takes the next sibling in the parent's child list. A label that is its parent's last
        // child makes getComponent throw ArrayIndexOutOfBoundsException.
        return l.getParent().getComponent(Arrays.asList(l.getParent().getComponents()).indexOf(l) + 1);
    }

    /** Types the text into the field and presses Enter. */
    public static void type(Component field, String text) {
        ((JTextField) field).setText(text);
        ((JTextField) field).postActionEvent();
    }

    /** The option pane of a showing dialog, or null. */
    public static JOptionPane optionPane() {
        // Returns the first option pane of the first showing dialog, in the order
        // Window.getWindows lists the windows.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && !all(w, JOptionPane.class).isEmpty())
                return all(w, JOptionPane.class).get(0);
        return null;
    }

    /** The value of the private in a saved variation, or null. */
    public static String value(String ptf, String name) {
        // The name is put into the pattern unquoted, so it must contain no regex characters. For
        // PRIVATE WIDTH { value = "16" } and the name WIDTH, it returns "16".
        Matcher m = Pattern.compile("PRIVATE " + name + "\\s*\\{\\s*value = \"([^\"]*)\"").matcher(ptf);
        return m.find() ? m.group(1) : null;
    }
}
