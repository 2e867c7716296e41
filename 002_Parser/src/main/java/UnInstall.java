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

/**
 * Uninstaller run with the installation directory as its only argument. It optionally removes the
 * HPOV plug-in files and then deletes the product directory tree.
 */
public class UnInstall implements ActionListener
{

   /**
    * Goes false on the first error; uninstall() and uninstallHPOV() then stop and print the
    * terminate() message.
    */
   private boolean cont = true;
   static String sep = File.separator;
   String lineSeparator = System.getProperty("line.separator");
   Properties oldConfig = null;//old configuration
   boolean isPC = true;//Default is PC
   static TextArea ta = new TextArea();
   Button exit = null;
   Frame progress = null;
   Button ok = null, cancel = null;
   Dialog warn = null;


   private static String installationPath = null;//first parameter to the program
   private static String error;
   public static void main(String[] args)
   {
      boolean HPOV = false;
      // args[0] is required; with no argument this throws before any window appears.
      installationPath = args[0];  //path
      UnInstall u = new UnInstall();

      // checkForHPOV also loads oldConfig, which uninstall() reads later, so it has to run before
      // uninstall().
      HPOV = u.checkForHPOV();//check if HPOV was installed
      if (HPOV)
        u.uninstallHPOV();
      u.uninstall();

   }

   public UnInstall()
   {
      try
      {
         Install.getVendorInfo(installationPath);
      }
      catch (IOException e)
      {
         error = Install.translateSoftwareError("Install.UnInstall(): Could not get vendor information");
         error = new StringBuffer().append(error).append(" [").append(e).append("]").toString();
         Install.handleFatalError(error);
      }

      // The warning dialog is modal, so the constructor blocks here until OK hides it; Cancel
      // exits the program.
      warn();//This is just to make sure the user does want to uninstall

      String OSName = System.getProperty("os.name");
      String OSArch = System.getProperty("os.arch");

      //Check if we are running on a PC so we can remove the shortcuts
      isPC = (OSName.indexOf("Windows") != -1 && OSArch.indexOf("x86") != -1);

      progress = new Frame(new StringBuffer().append(Install.productName).append(" ").append(Install.translateText("Uninstall")).toString());
      progress.setIconImage(Toolkit.getDefaultToolkit().getImage(new StringBuffer().append(Install.productName).append(sep).append("Nms").append(sep).append("Image").append(sep).append("uninstall.gif").toString()));
      ta.setText(new StringBuffer().append("Uninstalling ").append(Install.productName).append("...\n\n").toString());
      ta.setRows(15);
      ta.setColumns(80);
      ta.setEditable(false);
      ta.setFont(new Font("Helvetica",Font.PLAIN,12));
      progress.add("Center",ta);
      Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
      exit = new Button(Install.translateText("Exit"));
      // Exit stays disabled until uninstall finishes or stops on an error.
      exit.setEnabled(false);//until I am done
      exit.addActionListener(this);
      p.add(exit);
      progress.add("South", p);
      progress.pack();
      Install.position(progress);
      progress.setVisible(true);

   }

   private void uninstallHPOV()
   {
      // configwarePath is used as the directory holding install.log.
      String HPOVPath = oldConfig.getProperty("HPOV");
      String configwarePath = oldConfig.getProperty("path");
      String next = "";
      Vector dirs = new Vector();
      // If the config could not be loaded, stop before touching any files.
      if (!cont) //Something went wrong
      {
         exit.setEnabled(true);
         terminate();
         return;
      }

      ta.append(new StringBuffer().append("Uninstalling ").append(Install.productName).append(" HPOV Plug-In\n").toString());
      File l = new File(new StringBuffer().append(configwarePath).append(sep).append("install.log").toString());
      if (!l.exists())
      {
         showError(new StringBuffer().append(Install.productName).append(" ").append(Install.translateSoftwareError("configuration file was not found !")).toString());
         cont = false;
         return;
      }

      BufferedReader log = null;
      try
      {
        log = new BufferedReader(new InputStreamReader(new FileInputStream(l)));
        File tmp = null;

        next = log.readLine();//first line of the file
        while (next != null)//End of file
        {
          if (next.trim().equals(""))
          {
             //ignore blank lines
             next = log.readLine();
          }
          else if (next.startsWith("! "))//unmerging file
          {
            unmerge(new File(next.substring(2)));
            next = log.readLine();
          }
          else
          {
             tmp = new File(next);
             if (tmp.isDirectory())
             {//add to Vector for later processing
               // Directories are inserted at the front so they are deleted in reverse log order,
               // deepest first, once their files are gone.
               dirs.insertElementAt(tmp,0);
               next = log.readLine();
             }
             else
             {//Error if not able to delete
               // A logged file that no longer exists is skipped without error; a failed delete
               // sets cont to false but the scan goes on.
               if (tmp.exists())
                 if (!tmp.delete()) //Try to remove
                 {
                    ta.append(new StringBuffer().append("\tCan't delete ").append(tmp).append("\n").toString());
                    cont = false;
                 }
                 else
                    ta.append(new StringBuffer().append("\tDeleting ").append(tmp).append("\n").toString());
               next = log.readLine();
             }
          }
        }
        log.close();
        for (int i=0;i<dirs.size() ;i++ )
        {//Do delete directories
          // Deleting a directory that is not empty fails and stops the uninstall.
          if (!((File)dirs.elementAt(i)).delete())
           cont = false;
        }

      }
      catch(FileNotFoundException e)
      {
         showError(new StringBuffer().append(Install.productName).append(" ").append(Install.translateSoftwareError("configuration file was not found !")).toString());
         cont = false;
         return;
      }
      catch(IOException e)
      {
         showError(new StringBuffer().append("UnInstall.uninstallHPOV: ").append(Install.translateSoftwareError("ERROR reading install.log file")).append(" [").append(e).append("]").toString());
         cont = false;
         return;
      }

   }

   private void warn()
   {
      Frame f = new Frame();
      f.setIconImage(Toolkit.getDefaultToolkit().getImage(new StringBuffer().append(Install.productName).append(sep).append("Nms").append(sep).append("Image").append(sep).append("uninstall.gif").toString()));
      warn = new Dialog(f,new StringBuffer().append(Install.productName).append(" Uninstall").toString(),true);
      Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
      ok = new Button(Install.translateText("OK"));
      cancel = new Button(Install.translateText("Cancel"));

      ok.addActionListener(this);
      cancel.addActionListener(this);
      p.add(ok);
      p.add(cancel);
      warn.add("South", p);

      Panel text = new Panel(new VerticalFlowLayout());
      TextToTranslate txt=new TextToTranslate();
      // %productName in each format is replaced by the variable added next.
      txt.setFormat("This program will remove %productName and all of its components from your computer,");
      txt.addVariable(Install.productName);
      Label l1 = new Label(Install.translateText(txt));

      txt=new TextToTranslate();
      txt.setFormat("If you just want to re-install %productName , the uninstall process is unnecessary.");
      txt.addVariable(Install.productName);
      Label l101 = new Label(Install.translateText(txt));

      Label l102 = new Label(Install.translateText("The Configuration directory and its content will be removed. Be sure to save any important files."));

      txt=new TextToTranslate();
      txt.setFormat("If you have installed %productName 's HPOV Plug-In, make sure you have supervisor");
      txt.addVariable(Install.productName);
      Label l2 = new Label(Install.translateText(txt));

      Label l3 = new Label(Install.translateText("permission to uninstall the HPOV Plug-In files. Otherwise, the uninstall operation"));
      Label l4 = new Label(Install.translateText("will not continue."));

      txt=new TextToTranslate();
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
      // show() on a modal dialog blocks until actionPerformed hides it.
      warn.show();
   }


   private void uninstall()
   {
      if (!cont) //Something went wrong
      {
         exit.setEnabled(true);
         terminate();
         return;
      }
      String p = null;
      File f = null;

      ta.append("Starting uninstall\n");

      if (isPC)
      {
         ta.append("Removing shortcuts\n");
         f = new File(new StringBuffer().append(installationPath).append(sep).append("Nms").append(sep).append("RemoveShortcut.txt").toString());
         File f1 = new File(new StringBuffer().append(installationPath).append(sep).append("Nms").append(sep).append("RemoveShortcut.exe").toString());
         if (f.exists() && f1.exists()) {
            // The shortcut list path is passed in parentheses as one argument.
            String[] cmd = new String[2];
            try
            {
               cmd[0] = f1.getCanonicalPath();
               cmd[1] = new StringBuffer().append("(").append(f.getCanonicalPath()).append(")").toString();
               Process p1 = Runtime.getRuntime().exec(cmd);
               try
               {
                 // Waits for the shortcut tool to exit so that its exit value can be read.
                 p1.waitFor();
               }
               catch (InterruptedException ignore)
               {}
               // A nonzero exit is reported, but the directory removal still goes ahead.
               if (p1.exitValue() != 0)
                  showError(new StringBuffer().append(Install.translateSoftwareError("Error removing the shortcuts")).append(" [").append(p1.exitValue()).append("]").toString());
               else
                  ta.append(new StringBuffer().append(Install.translateText("Shortcut removed")).append("\n").toString());
            }
            catch (IOException e)
            {
               showError(new StringBuffer().append(Install.translateSoftwareError("Error removing the shortcuts")).append(" [").append(e).append("]").toString());
            }
         }

      }


   p = oldConfig.getProperty("path");
   // Falls back to the working directory when the config has no path.
   if (p==null || p.trim().equals("")) //Old config is not complete
      p = System.getProperty("user.dir");
   // The parent of the product directory is removed, so everything beside it is deleted too; the
   // path must contain at least one separator or this throws.
   p = p.substring(0,p.lastIndexOf(sep));
   ta.append(new StringBuffer().append("Removing directory ").append(p).append("\n").toString());
   recursiveDelete(p);
   ta.append("\nDirectory removed\n");
   ta.append("End uninstall\n");
   exit.setEnabled(true);

   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() ==exit)
        System.exit(0);
      if (e.getSource() ==ok)
        warn.setVisible(false);
      if (e.getSource() ==cancel)
      {
        //Terminate the unInstall
        System.exit(0);
      }
   }

   /**
    * Unlike the StatMon version, this reports each failed delete in the text area and prints one
    * dot per directory.
    */
   public static void recursiveDelete(String sourcePath)
   {
      File s = new File(sourcePath);
      String source = s.toString();
      if (s.isDirectory()) {
         if (!source.endsWith(sep))
            source = new StringBuffer().append(source).append(sep).toString();
      }
      String [] list = s.list();
      String current = source;
      String tmp = "";
      File f = null;
      File tmpf = null;
      if (list == null) {
         ta.append(new StringBuffer().append("recursiveDelete::Error: no list available for ").append(source).append("\n").toString());
            return;
      }

      for (int i = 0;i <list.length;i++) {
          tmp = list[i];
          f = new File(new StringBuffer().append(source).append(tmp).toString());
          if (f.isDirectory()) {//recurse into the sub-directory
            recursiveDelete(new StringBuffer().append(source).append(tmp).append(sep).toString());
          }
          else {//report files that could not be deleted
            if (!f.delete())
              ta.append(new StringBuffer().append("ERROR: Can't delete ").append(f.toString()).append("\n").toString());
          }
      }
      if (!s.delete())
        ta.append(new StringBuffer().append("ERROR: Can't delete ").append(s.toString()).append("\n").toString());
      ta.append(".");
   }

   /**
    * Removes every line from a "#Begin" marker line through the matching "#End" line, then
    * rewrites the file, or leaves it deleted if nothing is left but whitespace.
    */
   private void unmerge(File f)
   {
      if (!f.exists())
         return;
      String n = "";
      String tmp = "";
      BufferedWriter newFile = null;
      BufferedReader oldFile = null;
      // The markers are matched as substrings anywhere in a line.
      String begin = new StringBuffer().append("#Begin ").append(Install.companyName).append(" Configuration Section").toString();
      String end = new StringBuffer().append("#End ").append(Install.companyName).append(" Configuration Section").toString();
      String line = lineSeparator;
      try
      {
         oldFile = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
         tmp = oldFile.readLine();

         while (tmp != null)
         {
            if (tmp.indexOf(begin) != -1)
            {
               // A begin marker with no matching end marker reaches end of file, where readLine
               // returns null, and this loop then throws.
               while (tmp.indexOf(end) == -1)
                  tmp = oldFile.readLine();
            }
            else
            {
               // Line endings are rewritten with the platform separator.
               n = new StringBuffer().append(n).append(tmp).append(line).toString();
            }
            tmp = oldFile.readLine();
         }
         oldFile.close();
         f.delete();
         //Empty files are not written
         if (!n.trim().equals(""))
         {
            newFile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
            newFile.write(n);
            newFile.close();
         }

      }
      catch(IOException e)
      {
         showError(new StringBuffer().append(Install.translateSoftwareError("Error updating HPOV cofiguration files")).append(" [").append(e).append("]").toString());
      }
   }

   private void terminate()
   {
      ta.append(new StringBuffer().append("\n\n").append(Install.translateText("Errors were detected during uninstall process.\n")).toString());
      ta.append(new StringBuffer().append(Install.translateText("The uninstall process will NOT continue.")).append("\n").toString());
      ta.append(new StringBuffer().append(Install.translateText("Please look above for the errors and solve them.")).append("\n").toString());
   }


   protected void showError(String message)
   {
      MessageBox error = new MessageBox(new Frame(), Install.translateText("ERROR !!!"), message, "");
      error.show();
   }

   private boolean checkForHPOV()
   {
      ta.append("Checking for HPOV Plug-In\n");
      try
      {
         // config.nms is read from the installation path, which is separate from the configured
         // "path".
         FileInputStream fis = new FileInputStream(new StringBuffer().append(installationPath).append(sep).append("config.nms").toString());
         oldConfig = new Properties();
         oldConfig.load(fis);
         fis.close();
         // Only the presence of the HPOV key counts, whatever its value.
         if (oldConfig.containsKey("HPOV"))
         {
            ta.append("HPOV Plug-In was installed...\n");
            return true;
         }
      }
      catch(FileNotFoundException e)
      {
         showError(new StringBuffer().append(Install.productName).append(" ").append(Install.translateSoftwareError("configuration file was not found !")).toString());
         cont = false;
      }
      catch(IOException e)
      {
         showError(new StringBuffer().append(Install.productName).append(" ").append(Install.translateSoftwareError("configuration file was not found !")).toString());
         cont = false;
      }
      // This line is also printed after a load error.
      ta.append("HPOV Plug-In was not installed...\n");
      return false;
   }



}
