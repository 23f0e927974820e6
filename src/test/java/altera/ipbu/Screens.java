package altera.ipbu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Finds the controls of the program's windows for the screen tests. */
public final class Screens {

    /** The components of that type below the container, depth first. */
    public static <T> List<T> all(Container c, Class<T> type) {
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
        return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
    }

    /** The option pane of a showing dialog, or null. */
    public static JOptionPane optionPane() {
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && !all(w, JOptionPane.class).isEmpty())
                return all(w, JOptionPane.class).get(0);
        return null;
    }
}
