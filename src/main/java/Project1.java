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

/**
 * Implements a simple XOR encryption.
 * For each vendor directory it reads or generates a license key, zips the
 * directory and encrypts the zip file with that key, prefixing a known
 * text encrypted with the same key as the file's header.
 * The vendor names and their keys are written to vendorKeys.txt.
 *
 * A file can later be decrypted with the key whose decrypted header
 * matches the known text.
 */
public class Project1 {

    /**
     * Its length sets the header size: encryptNow prepends this many bytes and decryptNow skips
     * the same count.
     */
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


    /**
     * Reads header-length bytes from the current position of in and XORs them with the key, so a
     * matching key gives back wantedHeader.
     */
    public String getHeader() throws IOException{

		byte[] abh = new byte[wantedHeader.length()];
		char []acWH =wantedHeader.toCharArray();

		in.read(abh,0,wantedHeader.length());

		String tmpStr = new String ( abh );
		char []ach = tmpStr.toCharArray();

		for (int i=0;i < wantedHeader.length(); i++){
			// Key chars are cast to byte here while getEncryptedHeader uses key.getBytes(); both
			// agree for single-byte characters such as the generated keys.
			ach[i] = (char)((byte)achkey[i % key.length() ] ^ abh[i]);
		}
		return (new String(ach));

    }
  

    /**
     * The header is encrypted from key index 0, and the file data after it also starts again at
     * key index 0.
     */
    public byte[] getEncryptedHeader(){
    	int j = key.length();

    	byte abyte[] = key.getBytes();
    	byte[] achencrypted = new byte[wantedHeader.length()];
     	byte[] achCMString = wantedHeader.getBytes(); 

    	for(int i=0;i< wantedHeader.length(); i++)
    		achencrypted[i] = (byte)(achCMString[i] ^ abyte[i % j]);
    	return achencrypted;
    }
      
    /**
     * Opens both files at once, so the output file is created or truncated before anything is
     * encrypted. Both encryptNow and decryptNow need an instance built this way.
     */
    public Project1( String inFileName, String outFileName, String key) throws IOException {

		this.inFileName = inFileName;
		this.outFileName = outFileName;
		this.key = key;
		this.achkey = key.toCharArray();
		this.bEncrypt = true ;

		try {
	    	file = new File(inFileName);
	    	size = (int)file.length();
	    	in = new FileInputStream(file);
	    	myOut = new FileOutputStream(outFileName);
	    	data = new byte[size];
		}catch (IOException e) {
	    	System.err.println("Error opening file[" + e + "]");
	    	throw e;
		}
    }


    /**
     * Opens no streams and is only for findFileWithKey; encryptNow and decryptNow return false on
     * such an instance.
     */
    public Project1(String dir,String key) {

    	this.dir = dir;
    	this.key = key;
    	this.achkey = key.toCharArray();
    	this.bEncrypt = false ;

    }

    private void apendHeaderToOutputfile(){
        try {
			myOut.write(getEncryptedHeader());
        }catch (IOException e) {
		    System.err.println("Error trying to write to file");
        }
    }


    public void closeFiles(){
		try{
	    	myOut.close();
	    	in.close();
		}catch (IOException e){ System.err.println("Can Not Close files");}
    }

    public static void main(String args[]) {
		String szSeparator = (String) System.getProperties().get( "file.separator" );
		String lineSeparator = (String) System.getProperties().get( "line.separator" ); // Obtain the line separator for writing the text file with the vendor's names and keys

		String LICENSE_FILE_NAME = "license.txt";

		String VENDOR_FILE_NAME = "vendor.ini";

		if( args.length == 0 )
			error( "Usage: Project1 <vendors directory>" );

		String vendorsDirectoryName = args[ 0 ];
		File vendorsDirectory = new File( vendorsDirectoryName );
		if( !vendorsDirectory.exists())
			error( "Vendors directory " + vendorsDirectoryName + " does not exist" );

		// The separator is added so that names returned by list() become full paths.
		vendorsDirectoryName += szSeparator; // Add to vendorsDirectoryName the file separator

	{
	    BufferedWriter bos = null;
	    DataInputStream dis = null;
	    DataOutputStream dos = null;
	    try
	    {
			String vendorsDirectories[] = vendorsDirectory.list(new DirectoriesFilter());

			// The following Vector will hold in each element an array with two elements:
			// [0] the vendor's name and [1] its own key
			Vector vendorKeys = new Vector();

			for( int i = 0 ; i < vendorsDirectories.length ; i ++ )
			{
			    vendorsDirectories[ i ] = vendorsDirectoryName + vendorsDirectories[ i ];

			    File vendorLicenseFile = new File( (vendorsDirectories[ i ] + szSeparator + LICENSE_FILE_NAME) );
			    String key;
			    byte buf[];

			    // With no license.txt a new key is generated and saved, so later runs reuse the
			    // same key for this vendor.
			    if( !vendorLicenseFile.exists() )
			    {
				SecureRandom r = new SecureRandom();
				final byte[] byte_buf = new byte[ KEY_LENGTH ];
				byte buff[] = new byte[ 1 ];
				char ch;
				for( int j = 0 ; j < byte_buf.length ; j++ )
				{
				    do
				    {
					r.nextBytes( buff );

					ch = new String( buff ).charAt( 0 );
				    }
				    while( ch >= 'z' || !Character.isLetterOrDigit( ch ) );

				    byte_buf[ j ] = buff[ 0 ];
				}

				buf = byte_buf;
				key = new String( buf );
				dos = new DataOutputStream( new FileOutputStream( vendorLicenseFile ) );
				dos.writeBytes( key );
				dos.flush();
				dos.close();
				dos = null;
			    }
			    else // file exists
			    {
				dis = new DataInputStream( new FileInputStream( vendorLicenseFile ) );
				buf = new byte[ dis.available() ];
				dis.readFully ( buf );
				dis.close();
				dis = null;
				// The key is trimmed, so a trailing newline in a hand-edited license file is not
				// part of the key.
				key = ( new String( buf ) ).trim();
			    }

			    // Read (NON-GUI) company name for this vendor
			    File vendorFile = new File( vendorsDirectories[i] + szSeparator + VENDOR_FILE_NAME );
			    Properties vendorProps = new Properties();
			    dis = new DataInputStream( new FileInputStream( vendorFile ) );
			    vendorProps.load( dis );
			    try
			    {
				dis.close();
			    } catch( IOException e ) { }
			    dis = null;
			    String companyName = ( String ) vendorProps.get( "companyName" );
			    // Every vendor needs companyName in vendor.ini, and a missing vendor.ini ends the
			    // run through the FileNotFoundException handler.
			    if( companyName == null )
				error( "No company name for vendor " + vendorsDirectories[ i ] );

			    // Prepare vendor-key pair and add to vector
			    String vendorKeyPair[] = new String[2];
			    vendorKeyPair[0] = companyName;
			    vendorKeyPair[1] = key;
			    vendorKeys.addElement( vendorKeyPair );

			    // create the zipped file
			    File outZipFile = new File(vendorsDirectories[i]+".zip");

			    // if a zipped file from a previus run exists -- clean it all
			    if(outZipFile.exists()){
				// The old archive is removed so that "-add" does not merge entries from a previous
				// run.
				outZipFile.delete();
			    }
				 String[] strCommand= {"PKZIP25.EXE", "-add", "-Path=relative", "-recurse", "-silent", outZipFile.getPath(), vendorsDirectories[i]+"/*.*"};

			    Runtime runt = Runtime.getRuntime();
			    Process p = runt.exec(strCommand);
			    // exitValue throws while the process is still running, so the loop checks it every
			    // 100 ms. Only a positive exit code ends the run.
			    while( true ) {
				try {
			      if(p.exitValue() > 0){
			      	error("Could not zip " + vendorsDirectories[ i ] );
				   }
				  break;
				}
				catch (IllegalThreadStateException ignore)
				{
				    try {
					Thread.sleep(100);
				    }
				    catch(InterruptedException ignore2) { }
				}
			     }

			    // Now that we have a zipped directory for the current
			    // vendor, we call the encrypt object
			    System.out.println("Encrypting "+vendorsDirectories[ i ] + "." + ENCRYPTED_FILE_EXTENSION);
			    // Writes <vendor dir>.enc next to the vendor directory, using this vendor's key.
			    Project1 prj = new Project1(  outZipFile.getPath(), vendorsDirectories[ i ] + "." + ENCRYPTED_FILE_EXTENSION, key );
			    prj.encryptNow();
			    // The streams are closed before the zip is deleted.
			    prj.closeFiles();

			   // clean the zip
			   outZipFile.delete();

			}

			// Make the vendor names pretty...
			int maxLength = 0;
			// Names are padded to the widest one so that the keys line up; for example "Ab" and
			// "Abcd" give "Ab  " and "Abcd".
			for( Enumeration vendors = vendorKeys.elements() ; vendors.hasMoreElements() ; )
			{
			    String[] vendorKeyPair = ( String[] ) vendors.nextElement();
			    int length;
			    if( ( length = vendorKeyPair[ 0 ].length() ) > maxLength )
				maxLength = length;
			}

			for( Enumeration vendors = vendorKeys.elements() ; vendors.hasMoreElements() ; )
			{
			    String[] vendorKeyPair = ( String[] ) vendors.nextElement();

			    for( int j = vendorKeyPair[ 0 ].length() ; j < maxLength ; j++ )
				vendorKeyPair[ 0 ] += " "; // End of makeprettry by spaces
			}

			// Write out the vector to a text file
			 int vSize = (vendorKeys != null) ? vendorKeys.size() : 0;
			 if( vSize > 0 ) {
			     StringBuffer temp = new StringBuffer();
			     for( int index = 0; index < vSize; index++)
			     {
				 String[] vendorKeyPair = (String[])vendorKeys.elementAt(index);
				 temp.append(vendorKeyPair[0] + " " + vendorKeyPair[1] + lineSeparator);
			     }

			     String data = temp.toString();
			     bos = new BufferedWriter( new FileWriter( vendorsDirectory + szSeparator + "vendorKeys.txt" ) );
			     bos.write( data );
			     // This adds one more line break after the last line separator.
			     bos.newLine();
			     bos.flush();
			     bos.close();
			 }

		 }
		 catch( FileNotFoundException fileNotFound )	{ 	error( "File not found["+ fileNotFound+ "]" ); }
		 catch( IOException ioProblem )	{ 	error( "IO problem[" + ioProblem + "]" ); }
		 finally
		{
		    if( dis != null )
		    {
			try
			{
			    dis.close();
			} catch( Exception ignore ) { }
		    }

		    if( dos != null )
	    {
			try
			{
		    	dos.close();
		    } catch( Exception ignore ) { }
	    }

	    if( bos != null )
	    {
			try
			{
			    bos.close();
			} catch( Exception ignore ) { }
		    }
	}
		}

	System.out.println( "Vendor information successfully processed" );

    } // main end


    /**
     * Writes the encrypted header followed by the encrypted input file
     * to the output file.
     * @return boolean
     */
    public boolean encryptNow(){
		// The header is written first, then data byte i is XORed with achkey[i % key length]. With
		// a 20-char key, byte 25 uses achkey[5]. Returns true whenever bEncrypt is set, even after
		// a read error.
		byte[] data = new byte[size];
		byte[] encrypteddata = new byte[size];
	
		if(bEncrypt==true ){
			try {
				in.read(data);			
		apendHeaderToOutputfile();

				for(int i=0;i< size; i++) {
				    encrypteddata[i] = (byte)(achkey[i % key.length()] ^ data[i]);

				}
		
				myOut.write(encrypteddata);
		
			}
			catch (IOException e) {
				System.err.println("Error trying to read file");
			}
			return true;

		}else
				return false;
	}


	/**
	 * Returns bare file names ending in "." + ext, not full paths, or null on an exception.
	 */
	public String[] getFiles(String dir,String ext){

	try{
		File path = new File( dir );
		String[] list = path.list(new ExtensionFilter("." + ext));
		return list;
	}
	catch(Exception e){
		e.printStackTrace();
	}
	return null;
	}


	/**
	* Function find a file in the specified directory that have the own key to decrypt the file
	*/
	public String findFileWithKey(String ext){

	String[] list = getFiles(dir,ext);

	// decrypt files with encrypted extension  :: bEncrypt==false
	if( (bEncrypt==false) && (list !=null)){
		for(int i = 0 ;  i < list.length ; i++){
		inFileName = list[i];
		String fn = dir + "/" + inFileName;


		try {
			file = new File(fn);
			size = (int)file.length();
			in = new FileInputStream(file);

			if( (isAgoodKey()) == true ) { // the key decrypts this file's header

				return inFileName;
			}
			}catch (IOException e) {
			    // if this file cant be use just continue to the next one
			}finally{

			try{

				in.close();
				}catch (Exception eF) { } // exception finally just ignore it

			}

		}
		return null;
	}return null;

	}


	private static void pause(){
		BufferedReader Inp = new BufferedReader( new InputStreamReader(System.in));
		try {
		    Inp.readLine(); }
		catch(IOException e){}
	}


	/**
	* Decrypts the input file into the output file, skipping the header
	* @return boolean
	*/
	public boolean decryptNow(){


		if(!this.bEncrypt ){
		return false;
	}
		byte[] data = new byte[size];

		try {

			in.read(data);

			// the length of the header
			int j = wantedHeader.length();

			// the number that will be written to ouy file
			// The -j number  indicates that we don't want to
			// attach the header to the uncompress version
			byte[] decrypteddata = new byte[size-j];

			for(int i=0;i< size-j; i++) {

				decrypteddata[i] = (byte)(achkey[i % key.length()] ^ data[i+j]);

			}

			myOut.write(decrypteddata);


		}
		catch (IOException e) {
			System.err.println( "Error opening " + inFileName );
	}
		return true;

	}


    /**
     *  checks to see if the file was encrypted with a good key
     *  @return true if ithe file was decripted with a good key
     */
    public boolean isAgoodKey()throws IOException{
     	// This consumes the header bytes from in.
     	if( (this.getHeader()).equals(wantedHeader) ){
			return true;
		}
	return false;
	}

    private static void error() { error( null ); }

    /**
     * A message box is shown only for a non-null message; the process then always exits with
     * status 1.
     */
    private static void error( String p_message )
    {
	final int ABNORMAL_TERMINATION = 1;
        if( p_message != null )
        {
            MessageBox error = new MessageBox( new Frame(), Install.translateText( "ERROR !!!" ), p_message, "" ); //$NON-NLS-1$ //$NON-NLS-2$
            error.show();
        }

		System.exit( ABNORMAL_TERMINATION );
    }

} // End class project1
