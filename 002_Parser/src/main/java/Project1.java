import Components.MessageBox;

import Utility.DirectoriesFilter;
import Utility.ExtensionFilter;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class Project1
{
    private final String wantedHeader = "ConfigMasterRADLAN";
    private int size;
    private boolean bEncrypt = true;
    private byte[] data;
    private char[] achkey;
    private String inFileName;
    private String outFileName;
    private String key;
    private String dir;
    private File file = null;
    private FileInputStream in = null;
    private FileOutputStream myOut = null;

    public static final int KEY_LENGTH = 20;
    public static final String ENCRYPTED_FILE_EXTENSION = "enc";

    public String getHeader() throws IOException
    {
        byte[] abh = new byte[wantedHeader.length()];
        char[] ach = wantedHeader.toCharArray();

        in.read(abh, 0, wantedHeader.length());
        String tmpStr = new String(abh);
        ach = tmpStr.toCharArray();
        for (int i = 0; i < wantedHeader.length(); i++)
            ach[i] = (char)((byte)achkey[i % key.length()] ^ abh[i]);
        return new String(ach);
    }

    public byte[] getEncryptedHeader()
    {
        int j = key.length();
        byte[] abh = key.getBytes();
        byte[] achencrypted = new byte[wantedHeader.length()];
        byte[] achCMString = wantedHeader.getBytes();

        for (int i = 0; i < wantedHeader.length(); i++)
            achencrypted[i] = (byte)((byte)achCMString[i] ^ abh[i % j]);
        return achencrypted;
    }

    public Project1(String inFileName, String outFileName, String key)

    throws IOException
    {
        this.inFileName = inFileName;
        this.outFileName = outFileName;
        this.key = key;
        achkey = key.toCharArray();
        bEncrypt = true;

        try
        {
            file = new File(inFileName);
            size = (int)(file.length());
            in = new FileInputStream(file);
            myOut = new FileOutputStream(outFileName);
            data = new byte[size];
        }

        catch (IOException e)
        {
            System.err.println("Error opening file[" + e + "]");
            throw e;
        }
    }

    public Project1(String dir, String key)
    {
        this.dir = dir;
        this.key = key;
        achkey = key.toCharArray();
        bEncrypt = false;
    }

    private void apendHeaderToOutputfile()
    {
        try
        {
            myOut.write(getEncryptedHeader());
        }

        catch (IOException e)
        {
            System.err.println("Error trying to write to file");
        }
    }

    public void closeFiles()
    {
        try
        {
            myOut.close();
            in.close();
        }

        catch (IOException e)
        {
            System.err.println("Can Not Close files");
        }
    }

    public static void main(String[] args)
    {

        String fileSeparator = (String) System.getProperties().get("file.separator");
        String lineSeparator = (String) System.getProperties().get("line.separator");
        String licenseFileName = "license.txt";
        String vendorIniFileName = "vendor.ini";
        if (args.length==0)
        {
          error("Usage: Project1 <vendors directory>");
        }
        String vendorsDirectoryName = args[0];
        File vendorsDirectory = new File(vendorsDirectoryName);

        if (!vendorsDirectory.exists())
          error("Vendors directory " + vendorsDirectoryName + " does not exist");
        vendorsDirectoryName += fileSeparator;
        DataInputStream dis = null;
        DataOutputStream dos = null;
        BufferedWriter bos = null;

        try
        {
            int i;
            byte[] b;
            String key;
            String[] vendorsDirectories = vendorsDirectory.list(new DirectoriesFilter());
            Vector vendorKeys = new Vector();

            for (i = 0;i < vendorsDirectories.length;i++)
            {
              vendorsDirectories[i] = vendorsDirectoryName + vendorsDirectories[i];
              File licenseFile = new File(vendorsDirectories[i] + fileSeparator +
                                      "license.txt");
              if (!licenseFile.exists())
              {
                SecureRandom keyGen = new SecureRandom();
                b = new byte[Project1.KEY_LENGTH];
                byte[] nb = new byte[1];

                for (int j = 0;j < b.length;j++)
                {
                  char candidate;
                  while (true)
                  {
                    keyGen.nextBytes(nb);
                    if ((candidate = (new String(nb)).charAt(0)) < 'z' &&
                        Character.isLetterOrDigit(candidate))
                      break;
                  }
                  b[j] = nb[0];
                }

                key = new String(b);
                dos = new DataOutputStream(new FileOutputStream(licenseFile));
                dos.writeBytes(key);
                dos.flush();
                dos.close();
                dos = null;
              }
              else
              {
                dis = new DataInputStream(new FileInputStream(licenseFile));
                b = new byte[dis.available()];
                dis.readFully(b);
                dis.close();
                dis = null;
                key = (new String(b)).trim();
              }

              File vendorIniFile = new File(vendorsDirectories[i] + fileSeparator +
                                            vendorIniFileName);
              Properties vendorProperties = new Properties();
              dis = new DataInputStream(new FileInputStream(vendorIniFile));
              vendorProperties.load(dis);
              try
              {
                dis.close();
              }
              catch (IOException ioe)
              {
              }
              dis = null;
              String companyName = (String) vendorProperties.get("companyName");
              if (companyName == null)
                error("No company name for vendor " + vendorsDirectories[i]);
              String[] vendorKeyPair = new String[2];
              vendorKeyPair[0] = companyName;
              vendorKeyPair[1] = key;
              vendorKeys.addElement(vendorKeyPair);

              File zippedFile = new File(vendorsDirectories[i] + ".zip");
              if (zippedFile.exists())
                zippedFile.delete();
              String command = "PKZIP25.EXE -add -Path=relative -recurse -silent " +
                               zippedFile.getPath() + " " + vendorsDirectories[i] +
                               "/*.*";
              Runtime runt = Runtime.getRuntime();
              Process p = runt.exec(command);


              // Poll until the zip process has finished
              while (true)
              {
                try
                {
                  if (p.exitValue() > 0)
                    error("Could not zip " + vendorsDirectories[i]);
                  break;
                }
                catch (IllegalThreadStateException itse)
                {
                }
                try
                {
                  Thread.sleep(100);
                }
                catch (InterruptedException ie)
                {}
              }

              System.out.println("Encrypting " + vendorsDirectories[i] + "." + Project1.ENCRYPTED_FILE_EXTENSION);
              Project1 encrypter = new Project1(zippedFile.getPath(),
                  vendorsDirectories[i] + "." + Project1.ENCRYPTED_FILE_EXTENSION, key);
              encrypter.encryptNow();
              encrypter.closeFiles();

              zippedFile.delete();
            }
            int length;
            int maxLength = 0;
            Enumeration vendorKeysList =  vendorKeys.elements();
            while (vendorKeysList.hasMoreElements())
            {
              String[] vendorKeyPair = (String[])vendorKeysList.nextElement();
              if ((length = vendorKeyPair[0].length()) > maxLength)
                 maxLength = length;
            }

           Enumeration paddedKeys =  vendorKeys.elements();
            while (paddedKeys.hasMoreElements())
            {
              String[] vendorKeyPair = (String[])paddedKeys.nextElement();
              for (int j=vendorKeyPair[0].length();j<maxLength;j++)
                vendorKeyPair[0] += " ";
            }

            int vSize;
            vSize = (vendorKeys!=null ? vendorKeys.size() : 0);
            if (vSize>0)
            {
              /* Create vendors keys file */
              StringBuffer temp = new StringBuffer();
              for (int index=0;index<vSize;index++)
              {
                String[] vendorKeyPair = (String[]) vendorKeys.elementAt(index);
                temp.append(vendorKeyPair[0] + " " + vendorKeyPair[1] + lineSeparator);
              }
              String data = temp.toString();
              bos = new BufferedWriter(new FileWriter(vendorsDirectory + fileSeparator +
                  "vendorKeys.txt"));
              bos.write(data);
              bos.newLine();
              bos.flush();
              bos.close();
            }
          }

        catch (FileNotFoundException fileNotFound)
        {
            error("File not found[" + fileNotFound + "]");
        }

        catch (IOException ioProblem)
        {
            error("IO problem[" + ioProblem + "]");
        }

        finally
        {
          try
          {
            dis.close();
          }
          catch (Exception e) {}
          try
          {
            dos.close();
          }
          catch (Exception e) {}
          try
          {
            bos.close();
          }
          catch (Exception e) {}
        }
      System.out.println("Vendor information successfully processed");
      }


    public boolean encryptNow()

    {
        byte[] data = new byte[size];
        byte[] encrypteddata = new byte[size];

        if (bEncrypt == false)
            return false;

        try
        {
            int i;

            in.read(data);
            apendHeaderToOutputfile();
            for (i = 0; i < size; i++)
                encrypteddata[i] = (byte)((byte)achkey[i % key.length()] ^ data[i]);
            myOut.write(encrypteddata);
        }

        catch (IOException e)
        {
            System.err.println("Error trying to read file");
        }

        return true;
    }

    public String[] getFiles(String dir, String ext)
    {
        String[] list;

        try
        {
            File path = new File(dir);
            list = path.list(new ExtensionFilter("." + ext));
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String findFileWithKey(String ext)
    {
        String[] list = getFiles(dir, ext);
        if ((bEncrypt == false) && (list != null))
        {
            for (int i = 0; i < list.length; i++)
            {
                inFileName = list[i];
                String fn = dir + "/" + inFileName;
                file = new File(fn);
                size = (int)(file.length());

                try
                {
                    in = new FileInputStream(file);

                    if (isAgoodKey())
                    {
                        return inFileName;
                    }
                }

                catch (IOException e)
                { }

                finally
                {
                    try
                    {
                        in.close();
                    }

                    catch (Exception e)
                    { }
                }
            }
        }

        return null;
    }

    private static void pause()
    {
        BufferedReader Inp = new BufferedReader(new InputStreamReader(System.in));

        try
        {
            Inp.readLine();
        }

        catch (IOException e)
        {
        }
    }

    public boolean decryptNow()
    {
        byte[] data = new byte[size];

        if (bEncrypt == false)
            return false;

        try
        {
            in.read(data);

            int j = wantedHeader.length();
            byte[] decrypteddata = new byte[size - j];

            for (int i = 0; i < size - j; i++)
                decrypteddata[i] = (byte)((byte)achkey[i % key.length()] ^ data[i + j]);
                myOut.write(decrypteddata);
        }

        catch (IOException e)
        {
            System.err.println("Error opening " + inFileName);
        }

        return true;
    }

    public boolean isAgoodKey() throws IOException
    {
        if ((getHeader()).equals(wantedHeader))
        {
            return true;
        }

        return false;
    }

    private static void error()
    {
      error(null);
    }

    private static void error(String message)
    {
      final int ABNORMAL_TERMINATION = 1;
      if (message!=null)
      {
      MessageBox error = new MessageBox(new Frame(), Install.translateText("ERROR !!!"), message, "");
      error.show();
      }
      System.exit(ABNORMAL_TERMINATION);
    }
}
