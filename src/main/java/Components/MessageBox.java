/*
 * Shows a modal dialog with two text lines that is disposed by its OK button or by closing the
 * window.
 */
package Components;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal message window: a title, two lines of text and an OK button.
 */
public class MessageBox extends Dialog implements ActionListener {
    private Button ok;

    public MessageBox(Frame parent, String title, String line1, String line2) {
        this(parent, title, line1, line2, true);
    }

    /** center: whether to center the window on the screen */
    public MessageBox(Frame parent, String title, String line1, String line2, boolean center) {
        // Modal, so showing it blocks input to the parent until it is disposed.
        super(parent, title, true);
        Panel text = new Panel(new BorderLayout());
        text.add("North", new Label(line1));
        text.add("South", new Label(line2));
        add("Center", text);
        ok = new Button("OK");
        ok.addActionListener(this);
        Panel buttons = new Panel();
        buttons.add(ok);
        add("South", buttons);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        // pack comes first so getSize gives the final size. For example, a 200x100 box on a
        // 1024x768 screen is placed at (412, 334).
        pack();
        if (center) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
        }
    }

    public void actionPerformed(ActionEvent e) {
        dispose();
    }
}
