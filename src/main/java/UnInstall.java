import Components.MessageBox;

import ResourceBundle.TextToTranslate;

import Utility.VerticalFlowLayout;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;
import java.util.Vector;

public class UnInstall
    implements ActionListener
{
    // used to determine if processing should continue
    private boolean cont = true;
    static String sep = File.separator;
    //the platform line separator
    String lineSeparator = System.getProperty("line.separator");
    //configuration read from config.nms in the installation path
    Properties oldConfig = null;
    //tells if we're on Windows x86 platform
    boolean isPC = true;
    static TextArea ta = new TextArea();

    Button exit = null;
    Frame progress = null;
    Button ok = null;
    Button cancel = null;
    Dialog warn = null;
    // path to installation directory
    private static String installationPath = null;
    private static String error;

    /** shows the warning dialog, then creates the window and the text area
      used to inform the user on which file we are working
    */
    public UnInstall()
    {
        try
        {
            // Vendor information is loaded first because productName and companyName from Install
            // are used by every window and message that follows.
            Install.getVendorInfo(installationPath);
        }
        catch (IOException e)
        {
            error = (Install.translateSoftwareError("Install.UnInstall(): Could not get vendor information"));
            error += " [" + e + "]";
            Install.handleFatalError(error);
        }

        warn();
        String OSName = System.getProperty("os.name");
        String OSArch = System.getProperty("os.arch");
        // Only Windows on an x86 architecture counts as a PC; shortcut removal is done only there.
        isPC = ((OSName.indexOf("Windows") != -1) && (OSArch.indexOf("x86") != -1));

        progress = new Frame(Install.productName + " " + Install.translateText("Uninstall"));
        progress.setIconImage(Toolkit.getDefaultToolkit().getImage(Install.productName + sep + "Nms" + sep + "Image" + sep + "uninstall.gif"));

        ta.setText("Uninstalling " + Install.productName + "...\n\n");
        ta.setRows(15);
        ta.setColumns(80);
        ta.setEditable(false);
        ta.setFont(new Font("Helvetica", Font.PLAIN, 12));
        progress.add("Center", ta);
        Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
        exit = new Button(Install.translateText("Exit"));
        // Initially disable exit button. we'll allow exit only
        // when the uninstall ended
        exit.setEnabled(false);
        exit.addActionListener(this);
        p.add(exit);

        progress.add("South", p);
        progress.pack();
        Install.position(progress);
        progress.setVisible(true);
    }

    private void uninstallHPOV()
    {
        String configwarePath = oldConfig.getProperty("path");
        String next = "";
        BufferedReader log = null;
        File l;
        File tmp = null;
        Vector dirs = new Vector();

        // cont can already be false when config.nms could not be read, in which case the plug-in
        // is never touched.
        if (!cont)
	    {
            exit.setEnabled(true);
            terminate();
            return;
	    }

        ta.append("Uninstalling " + Install.productName + " HPOV Plug-In\n");

        // install.log is looked up under the "path" property from config.nms, not under the
        // installation path given on the command line.
        l = new File(configwarePath + sep + "install.log");
        if (!l.exists())
	    {
            showError (Install.productName + " " + Install.translateSoftwareError("configuration file was not found !"));
            cont = false;
            return;
	    }
        try
	    {
            log = new BufferedReader(new InputStreamReader(new FileInputStream(l)));
            next = log.readLine();
            // Blank lines are ignored. Every other line is a path of its own, except "! " lines,
            // which carry a merged configuration file after the two-character prefix.
            while (next != null)
		{
                    if (!next.trim().equals(""))
			{
			    // lines starting with "! " name configuration files that were merged
			    if (next.startsWith("! "))
				{
				    unmerge(new File(next.substring(2)));
				    next = log.readLine();
				    continue;
				}

			    tmp = new File(next);
			    if (tmp.isDirectory())
				{
				    // Inserting at the front reverses the log order, so directories listed after
				    // their parents are removed first; a non-empty directory fails to delete and
				    // stops the uninstall.
				    dirs.insertElementAt(tmp, 0);
				    next = log.readLine();
				    continue;
				} else {
				    if (tmp.exists())
					{
					    // Only entries that still exist are counted; a file already gone is
					    // skipped silently, but one that cannot be deleted marks the run as failed
					    // while the remaining lines are still processed.
					    if (!tmp.delete())
						{
						    ta.append("\tCan't delete " + tmp + "\n");
						    cont = false;
						} else {
						    ta.append("\tDeleting " + tmp + "\n");
						}
					}
				}
			}
		    next = log.readLine();
		}
            log.close();
            // directories were inserted in reverse order, so subdirectories
            // are deleted before their parents
            for (int i=0; i<dirs.size(); i++)
            {
                // Directory deletion failures are not reported in the text area; they only clear
                // cont, so uninstall() then stops with the generic error message.
                if (!((File)dirs.elementAt(i)).delete())
                        cont = false;
            }
	    }
        catch (FileNotFoundException e)
	    {
            showError (Install.productName + " " + Install.translateSoftwareError("configuration file was not found !"));
            cont = false;
	    }
        catch (IOException e)
	    {
                showError ("UnInstall.uninstallHPOV: " + Install.translateSoftwareError("ERROR reading install.log file") + " [" + e + "]");
                cont = false;
	    }
    }



    private void warn()
    {
        Frame f = new Frame();
        f.setIconImage(Toolkit.getDefaultToolkit().getImage(Install.productName + sep + "Nms" + sep + "Image" + sep + "uninstall.gif"));

        warn = new Dialog(f, Install.productName + " Uninstall", true);
        Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
        ok = new Button(Install.translateText("OK"));
        cancel = new Button(Install.translateText("Cancel"));
        ok.addActionListener(this);
        cancel.addActionListener(this);
        p.add(ok);
		p.add(cancel);
        warn.add("South", p);

        Panel text = new Panel(new VerticalFlowLayout());

        // form translated string with required productName
        TextToTranslate txt = new TextToTranslate();
        txt.setFormat("This program will remove %productName and all of its components from your computer,");
        txt.addVariable(Install.productName);

        Label l1 = new Label(Install.translateText(txt));

        // form translated string with required productName
        txt = new TextToTranslate();
        txt.setFormat("If you just want to re-install %productName , the uninstall process is unnecessary.");
        txt.addVariable(Install.productName);
        Label l101 = new Label(Install.translateText(txt));

        Label l102 = new Label(Install.translateText(
        			"The Configuration directory and its content will be removed. Be sure to save any important files."));

        // form translated string with required productName
        txt = new TextToTranslate();
        txt.setFormat("If you have installed %productName 's HPOV Plug-In, make sure you have supervisor");
        txt.addVariable(Install.productName);
        Label l2 = new Label(Install.translateText(txt));
        Label l3 = new Label(Install.translateText("permission to uninstall the HPOV Plug-In files. Otherwise, the uninstall operation"));
        Label l4 = new Label(Install.translateText("will not continue."));

        // form translated string with required productName
        txt = new TextToTranslate();
        txt.setFormat("If you would like to uninstall %productName and all of its components, click OK.");
        txt.addVariable(Install.productName);

        Label l5 = new Label(Install.translateText(txt));
        Label l6 = new Label(Install.translateText("Otherwise, click Cancel to exit the uninstall program."));
        Label l7 = new Label();
        Label l8 = new Label();

        text.add(l1);
        text.add(l101);
        text.add(l102);
        text.add(l2);
        text.add(l3);
        text.add(l4);
        text.add(l5);
        text.add(l6);
        text.add(l7);
        text.add(l8);
        warn.add("Center", text);
        warn.pack();
        Install.position(warn);
        // The dialog is modal, so this call blocks until OK hides it or Cancel exits the program.
        warn.show();
    }

    private void uninstall()
    {
        // A failure earlier in checkForHPOV or uninstallHPOV stops here before anything under the
        // installation is removed; Exit is enabled because it is the only way out of the progress
        // window.
        if (!cont)
        {
                exit.setEnabled(true);
            terminate();
            return;
        }

        ta.append("Starting uninstall\n");
        if (isPC)
        {
            ta.append("Removing shortcuts\n");
                File f = new File(installationPath + sep + "Nms" +
        		sep + "RemoveShortcut.txt");
                File f1 = new File(installationPath + sep + "Nms" +
        		sep + "RemoveShortcut.exe");

                if (f.exists() && f1.exists())
                {
                    String[] a = new String[2];

                    try
                {
                        a[0] = f1.getCanonicalPath();
                        // The second argument wraps the list file path in parentheses; the
                        // shortcut remover receives it in that form.
                        a[1] = "(" + f.getCanonicalPath() + ")";
                        Process p = Runtime.getRuntime().exec(a);

                    try
                        {
                            p.waitFor();
                        } catch (InterruptedException e) {}
                        // waitFor is retried nowhere; if it is interrupted, exitValue throws
                        // IllegalThreadStateException while the process is still running.
                        if (p.exitValue() != 0)
                        {
                        showError(Install.translateSoftwareError("Error removing the shortcuts") + " [" + p.exitValue() + "]");
                        }
                        else
                        {
                        ta.append(Install.translateText("Shortcut removed") + "\n");
                        }
                }
                catch (IOException e)
                {
                    showError(Install.translateSoftwareError("Error removing the shortcuts") + " [" + e + "]");
                }
            }
        }

        // remove directory and all its content, we have to remove
        // the parent of /Nms also
        String p = oldConfig.getProperty("path");
        // An empty or missing "path" falls back to the installation's Nms folder; either way the last
        // separator and everything after it are cut off, so the parent of that directory is what
        // gets deleted. A path such as "/opt/app/Nms" removes "/opt/app". A value with no
        // separator makes lastIndexOf return -1 and substring throws.
        if (p == null || p.trim().equals(""))
        {
                p = installationPath + sep + "Nms";
        }
        // Cutting at the last separator assumes the stored path does not end with one; with a
        // trailing separator only that separator is dropped and the directory itself is deleted.
        p = p.substring(0,p.lastIndexOf(sep));
        ta.append("Removing directory " + p + "\n");
        recursiveDelete(p);

        ta.append("\nDirectory removed\n");
        ta.append("End uninstall\n");
        exit.setEnabled(true);
    }

    public static void main(String args[])
    {
        UnInstall u;
	boolean HPOV = false;
        // The installation path must be the first argument; without it the array access throws
        // before any window appears.
        installationPath = args[0];

        u = new UnInstall();
	// checkForHPOV loads oldConfig, which uninstallHPOV and uninstall both read, so it must run
	// before either.
	HPOV = u.checkForHPOV();
	if (HPOV) {
	    u.uninstallHPOV();
	}
        u.uninstall();
    }




       /**
       * Uses listeners to handle all actions
       * @param e : the event which caused this method to be used
       */
    public void actionPerformed(ActionEvent e)
    {
        // Exit and Cancel both end the JVM immediately; OK only hides the modal dialog so that the
        // constructor, blocked in warn(), can go on.
        if (e.getSource() == exit)
            System.exit(0);
        if (e.getSource() == ok)
            warn.setVisible(false);
        if (e.getSource() == cancel)
            System.exit(0);
    }

    /** gets the names of the files and directories under the pathname,
        deletes files and deletes directories recursively.
        Issues error messages if the deletion couldn't be performed
    */
    public static void recursiveDelete(String sourcePath)
    {
        File s = new File(sourcePath);
        String source = s.toString();
        // Children are joined to this prefix by plain concatenation, so it must end with a
        // separator.
        if (s.isDirectory() && !source.endsWith(sep))
            source += sep;
        String[] list = s.list();
        String tmp = "";
        File f = null;
        // list() is null when the path is not a directory or cannot be read; nothing is deleted in
        // that case, not even a plain file given directly.
        if (list == null)
        {
        ta.append("recursiveDelete::Error: no list available for " + source +
				  "\n");
            return;
        }
        for (int i=0; i<list.length; i++)
        {
            tmp = list[i];
            f = new File(source + tmp);
            if (f.isDirectory())
            {
                recursiveDelete(source + tmp + sep);
            }
            else
            {
            	if (!f.delete())
            	{
            		ta.append("ERROR: Can't delete " + f.toString() + "\n");
            	}
            }
        }
        // The directory itself is deleted last, after its contents; any child that failed to
        // delete makes this fail too. Each finished directory appends one dot as progress.
        if (!s.delete())
        {
        ta.append("ERROR: Can't delete " + s.toString() + "\n");
        }
        ta.append(".");
    }

    /** unmerge
        removes the companyName configuration section from the file.
        The file is deleted and rewritten without that section; it is
        not recreated if nothing else remains
    */
    private void unmerge(File f)
    {
        if (!f.exists())
            return;

        String n = "";
        String tmp = "";
        String begin = "#Begin " + Install.companyName + " Configuration Section";
        String end = "#End " + Install.companyName + " Configuration Section";
        try
        {
            BufferedReader oldFile = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            tmp = oldFile.readLine();
            while (tmp != null)
            {
                // The whole line containing the begin marker is dropped, as is the line with the
                // end marker. A begin marker without an end consumes the rest of the file.
                if (tmp.indexOf(begin) != -1)
                {
                    // skip all lines up to the end marker of the section
                    while (tmp != null && tmp.indexOf(end) == -1)
                    {
                        tmp = oldFile.readLine();
                    }
                }
                else
                {
                    n += tmp + lineSeparator;
                }
                tmp = oldFile.readLine();
            }
        oldFile.close();
        // The original is deleted before the new content is written, so a write failure after this
        // point leaves the file missing.
        f.delete();
        // do not recreate a file if its content is empty
        if (!n.trim().equals(""))
            {
                BufferedWriter newFile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
                newFile.write(n);
                newFile.close();
            }
        }
        catch(IOException e) { showError(Install.translateSoftwareError("Error updating HPOV cofiguration files") + " [" + e + "]");}
    }

    private void terminate()
    {
        ta.append("\n\n" + Install.translateText("Errors were detected during uninstall process.\n"));
        ta.append(Install.translateText("The uninstall process will NOT continue.") + "\n");
        ta.append(Install.translateText("Please look above for the errors and solve them.") + "\n");
    }

    protected void showError(String message)
    {
        MessageBox error = new MessageBox(new Frame(), Install.translateText("ERROR !!!"), message, "");
        error.show();
    }

/**
 * Reads config.nms from the installation path
 *
	@return true if HPOV Plug-In is installed
 */
    private boolean checkForHPOV()
    {
        ta.append("Checking for HPOV Plug-In\n");
		try {
         	// A missing or unreadable config.nms clears cont and reports that no plug-in is
         	// installed; the uninstall step then stops without deleting anything.
         	FileInputStream fis = new FileInputStream(installationPath + sep + "config.nms");
	  		oldConfig = new Properties();
			oldConfig.load(fis);
			fis.close();
			// get the HPOV property to see if we have installed the plug-in
			if (oldConfig.containsKey("HPOV"))
			{
				ta.append("HPOV Plug-In was installed...\n");
				return true;
			}
		} catch (FileNotFoundException e) {
            showError (Install.productName + " " + Install.translateSoftwareError("configuration file was not found !"));
            cont = false;
		} catch (IOException e)
		{
            showError (Install.productName + " " + Install.translateSoftwareError("configuration file was not found !"));
            cont = false;
		}
		ta.append("HPOV Plug-In was not installed...\n");
		return false;
	}
}
