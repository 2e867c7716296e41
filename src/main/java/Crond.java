import Utility.VerticalFlowLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

/**
 * Installer page (Unix only) about the cron daemon, shown when the cron component was chosen.
 * InstallComps extracts the files, so the page only informs the user.
 */
public class Crond extends MyPanel {

    public Crond(boolean isStandAlone) {
        this.isStandAlone = isStandAlone;
        title = Install.translateText("Cron Daemon (Task Manager)");
        Panel p1 = new Panel(new VerticalFlowLayout());
        Label l1 = new Label(Install.translateText("The cron daemon (task manager) files will be installed"));
        l1.setFont(new Font("Helvetica", Font.BOLD, 12));
        Label l2 = new Label(Install.translateText("under the product directory") + " " +
                             Install.productName + ".");
        p1.add(l1);
        p1.add(l2);
        add("North", p1);
    } // Crond

    public boolean toShow() {
        // Shown only on installs other than PC where the "cron" item was chosen; otherwise the
        // page is skipped.
        return !Install.isPC && Install.getItem("cron") != null;
    } // toShow
} // Crond
