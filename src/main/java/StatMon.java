/*
 * Installer step whose action() writes two launcher scripts for the statistics monitor into the
 * product's Nms folder, or deletes them when the "statMon" item is not set. Both scripts change
 * into the StatisticMonitor folder and run the installer's javaPath with the product folder as
 * classpath. On PC they are batch files; elsewhere they are shell scripts marked executable. When
 * the monitor is not chosen during an upgrade, the StatisticMonitor folder is also removed
 * recursively. Write failures are passed to Install.addError rather than thrown.
 */
import Utility.VerticalFlowLayout;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class StatMon extends MyPanel
{

   /**
    * Created by preparePanel; stays null until that runs.
    */
   private TextField   port=null;
   private String sep = File.separator;
   /**
    * Holds the most recent error message built in action() before it is handed to
    * Install.addError.
    */
   private static String error;
   
   /**
    * Stacks the explanatory labels vertically, then adds a left-aligned row with the port field,
    * and places the whole panel in the Center region.
    */
   private void preparePanel()
   {
      Panel p1 = new Panel(new VerticalFlowLayout());

      Label l1 = new Label("Specify a unique port to be used by the Statistics Monitor.");
      l1.setFont(new Font("Helvetica",Font.BOLD,12));
      Label l2 = new Label("The Statistic Monitor is a statistics collecting module that collects statistics");
      Label l3 = new Label("from the WSD family of devices and stores them in a local database.");
      Label l4 = new Label("This enables ConfigWare to display statistic history graphs. It is reccomended");
      Label l5 = new Label("to use Cron to run the Statistic Monitor.");

      p1.add(l1);
      p1.add(l2);
      p1.add(l3);
      p1.add(l4);
      p1.add(l5);

      Label p = new Label("Enter port: ");
      port = new TextField(5);
      Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT));
      p2.add(p);
      p2.add(port);
      
      // Empty label used as a spacer between the text and the port row.
      p1.add(new Label());
      p1.add(p2);

      add("Center", p1);
   }
   
   public String getFinishString()
   {
      return null;
   }
   
   
   public StatMon(boolean isStandAlone)
   {
      this.isStandAlone = isStandAlone;
      title = "Setting the " + Install.productName + " Server Communication Port";
   }


   public boolean toShow()
   {
      return false; 
   }
   
   public boolean next()
   {
      return true;
   }
   
   public void  action()
   {
      // path is joined directly to productName, so it must already end with a separator.
      String path = (String)Install.getItem("path");
      String javaPath=Install.newInstallInfo.getProperty("javaPath");
      // Set when javaPath names one of these windowed launchers; the batch scripts then put
      // "start" before the java command.
      boolean start=javaPath.indexOf("wjview.exe")!=-1||javaPath.indexOf("jrew.exe")!=-1||javaPath.indexOf("javaw.exe")!=-1;
      boolean doStatMon=Install.getItem("statMon")!=null;
      String tmp=javaPath;
      // Only the batch commands use the quoted form; the shell scripts use javaPath as it is.
      if (javaPath.indexOf(" ")!=-1)
         tmp="\"" + javaPath + "\"";
      BufferedWriter smon=null;
      // Resolves to <path><product>/Nms/smon.bat on PC, or smon otherwise.
      File f=new File(path + Install.productName + sep + "Nms" + sep + (Install.isPC?"smon.bat":"smon"));
      if (doStatMon)
      {
         try 
         {
            smon = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
            
            if (Install.isPC)
            {
               smon.write("@echo off");
               smon.newLine();
               // A colon is taken to mean a drive prefix, so "C:\Apps\" writes "C:". The script
               // switches to that drive before cd, because cd alone does not change drives.
               if (path.indexOf(":")!=-1)
               {
                  String drive=path.substring(0,2);
                  smon.write(drive);
                  smon.newLine();
               
               }
               // Paths containing spaces take the else branch, which quotes both the cd target and
               // the classpath.
               if (path.indexOf(" ")==-1)
               {
                  smon.write("cd " + path + Install.productName + sep + "StatisticMonitor");
                  smon.newLine();
                  if(start)
                     smon.write("start ");
                  smon.write(tmp + " -cp " + path + Install.productName + " StatisticMonitor.DeviceCommunicator");
                  smon.newLine();
               }
               else
               {
                  smon.write("cd \"" + path + Install.productName + sep + "StatisticMonitor\"");
                  smon.newLine();
                  if(start)
                     smon.write("start ");
                  smon.write(tmp + " -cp \"" + path + Install.productName + "\" StatisticMonitor.DeviceCommunicator");
               }
               // Closed inside the try block; if a write fails, the catch block closes the writer
               // instead.
               smon.close();
            }
            else
            {
               smon.write("#!/bin/sh");
               smon.newLine();
               smon.write("cd " + path + Install.productName + sep + "StatisticMonitor");
               smon.newLine();
               smon.write(javaPath + " -cp " + path + Install.productName + " StatisticMonitor.DeviceCommunicator");
               smon.close();
               // The shell script is marked executable so it can be run directly.
               Install.setAccessPermissions("+x",f.toString());
            }
        }
        catch(IOException e)
        {
            // The exception text is appended in brackets, and the install goes on with this script
            // missing.
            error=Install.translateSoftwareError("Installation.StatMon.action::Error Creating script file for activating the Statistics Monitor server:"); 
            error=error + " [" + e + "]";      
            Install.addError(error);
            try
            {
               if (smon!=null)
                  smon.close();
            }
            catch(IOException ce) {}
         }
      }
      else
         f.delete();

      // Same steps as the first script, but this one launches StatisticMonitor.StatisticMonitor
      // instead of DeviceCommunicator.
      f=new File(path + Install.productName + sep + "Nms" + sep + (Install.isPC?"smonServer.bat":"smonServer"));
      if (doStatMon)
      {
         try
         {
            smon = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f)));
               
            if (Install.isPC)
            {
               smon.write("@echo off");
               smon.newLine();
               if (path.indexOf(":")!=-1)
               {
                  String drive=path.substring(0,2);
                  smon.write(drive);
                  smon.newLine();
               }
               
               if (path.indexOf(" ")==-1)
               {
                  smon.write("cd " + path + Install.productName + sep + "StatisticMonitor");
                  smon.newLine();
                  if(start)
                     smon.write("start ");
                  smon.write(tmp + " -cp " + path + Install.productName + " StatisticMonitor.StatisticMonitor");
                  smon.newLine();
               }
               else
               {
                  smon.write("cd \"" + path + Install.productName + sep + "StatisticMonitor\"");
                  smon.newLine();
                  if(start)
                     smon.write("start ");
                  smon.write(tmp + " -cp \"" + path + Install.productName + "\" StatisticMonitor.StatisticMonitor");
               }
               smon.close();
            }
            else
            {
               smon.write("#!/bin/sh");
               smon.newLine();
               smon.write("cd " + path + Install.productName + sep + "StatisticMonitor");
               smon.newLine();
               smon.write(javaPath + " -cp " + path + Install.productName + " StatisticMonitor.StatisticMonitor");
               smon.close();
               Install.setAccessPermissions("+x",f.toString());
            }
         }
         catch(IOException e)
         {
            error=Install.translateSoftwareError("Installation.StatMon.action::Error Creating script file for activating the Statistics Monitor server:");
            error=error + " [" + e + "]"; 
            Install.addError(error);
            try
            {
               if (smon!=null)
                  smon.close();
            }
            catch(IOException ce) {}
         }
      }

      else
         f.delete();

      // The monitor folder is deleted only on an upgrade where the monitor was not chosen.
      if (!doStatMon&&!Install.newInstall)
         recursiveDelete(path + Install.productName + sep + "StatisticMonitor");
   }
   
   void updateScreen()
   {
      return ;
   }
   

   /**
    * Deletes every file, recurses into each subdirectory, then removes the directory itself.
    * Failed deletes are ignored because File.delete only returns false.
    */
   private void recursiveDelete(String sourcePath)
   {
      File s=new File(sourcePath);
      String source=s.toString();
      if (s.isDirectory()) 
      {
         // Adds a trailing separator so each child name can be appended directly.
         if (!source.endsWith(sep))
            source=source + sep;
      }
      String [] list=s.list();
      String tmp="";
      File f=null;
      // list() returns null when sourcePath is not a readable directory. In that case nothing is
      // deleted, not even sourcePath itself.
      if (list==null)
         return;
      for (int i=0;i <list.length;i++)
      {
         tmp=list[i];
         f=new File(source + tmp);
         if (f.isDirectory())
         {//recurse into the sub-directory
            recursiveDelete(source + tmp + sep);
         }
         else
         {//Delete without warning if not able
            f.delete();
         }
      }
   // Runs after the loop because File.delete cannot remove a directory that still has entries.
   s.delete();//delete the main directory
   }
}
