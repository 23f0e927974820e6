/*
 * Binds a JTextField to one private with two commit points, Enter and losing focus, both going
 * through commit and MVCHelper.write, which then shows the model again so that a refused value is
 * replaced by the model's. Two fields keep page and program state apart from the model:
 * m_booPageEnabled holds what callers set, and m_szProgramText holds the text last put in, so that
 * only user edits are written when focus leaves.
 */
package altera.ipbu.mvclib;

import altera.ipbu.flowbase.netlist.NetlistPrivate;
import altera.ipbu.flowbase.netlist.model.IPTBView;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A text field showing the value of a private; Enter writes the text, and so does leaving the
 * field once the user has changed it. The private can disable the field but not enable one that
 * its page has disabled.
 */
public class MVCTextField extends JTextField implements IPTBView {

    protected ModelBaseClass m_model;
    protected String m_szPrivate;
    /** The state the page gives the field. */
    private boolean m_booPageEnabled = true;
    /** The text the program last put in, which leaving the field does not write back. */
    private String m_szProgramText;

    public MVCTextField() {
        this(0);
    }

    public MVCTextField(int columns) {
        super(columns);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // a dialog opened by Enter's write takes the focus only for a while
                if (!e.isTemporary() && !getText().equals(m_szProgramText))
                    commit();
            }
        });
        // Swing runs a text field's Enter action only when the field has an ActionListener; with
        // this one Enter reaches fireActionPerformed, which writes the text
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    /**
     * Callers' calls land here and are remembered; modelUpdated calls super.setEnabled directly,
     * so the private never overwrites the page's choice.
     */
    public void setEnabled(boolean enabled) {
        m_booPageEnabled = enabled;
        super.setEnabled(enabled);
    }

    public void setText(String text) {
        super.setText(text);
        m_szProgramText = text;
    }

    public void setModelAndWatch(ModelBaseClass model, String name) {
        MVCHelper.watch(this, m_model, model);
        m_model = model;
        m_szPrivate = name;
        modelUpdated(model);
    }

    public void modelUpdated(ModelBaseClass model) {
        NetlistPrivate p = MVCHelper.getPrivate(model, m_szPrivate);
        if (p == null)
            return;
        // Example: with the page on and the private off, the field is disabled; the private
        // turning back on re-enables it; with the page off, it stays disabled either way.
        super.setEnabled(m_booPageEnabled && p.isEnabled());
        // Setting text that hasn't changed is skipped, so the caret and the user's place in the
        // text stay put.
        if (!getText().equals(p.getValue()))
            setText(p.getValue());
        // This is recorded even when setText was skipped, so a field already holding the model
        // text counts as unedited, and leaving it writes nothing.
        m_szProgramText = p.getValue();
    }

    /** The model takes the text before the caller's listeners run. */
    protected void fireActionPerformed() {
        commit();
        super.fireActionPerformed();
    }

    private void commit() {
        // Nothing is written before a model is bound; after a write, the field shows the model's
        // value, so when the model keeps the text as typed, a later focus loss after Enter finds
        // nothing new to write.
        if (m_model != null)
            MVCHelper.write(this, m_model, m_szPrivate, getText());
    }
}
