/*
 * Installer panel that lets the user pick optional components, then extracts and configures the
 * product files. preparePanel fills cbArray with the cron and statistics monitor checkboxes, and
 * updateScreen preloads their states. next turns those states into "cron" and "statMon" items on
 * Install, and action reads the items to decide which extra archives to extract. action ends by
 * saving the choices as a string of '1' and '0' under "addComps" in Install.newInstallInfo, which
 * updateScreen reads back on a run that is not a new install. Paths are built by plain
 * concatenation, so the "path" item is expected to end with a separator.
 */
import Components.ProgressBar;

import ResourceBundle.TextToTranslate;

import Utility.Filer;
import Utility.FilerException;
import Utility.VerticalFlowLayout;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.util.Vector;

public class InstallComps extends MyPanel {
	String sep = File.separator;


	/**
	 * Index 0 is the cron checkbox and index 1 the statistics monitor; updateScreen, next and
	 * action all depend on this order. The always-checked program files box is not stored here.
	 */
	Checkbox[] cbArray = new Checkbox[2];

	static private String error;


	/**
	 * Moves a file or directory tree. A directory's children are moved one by one through
	 * recursion, so the source directory is empty when the final delete runs. A plain file is
	 * copied with Filer.copy and then its source is deleted. Any step that fails goes to
	 * Install.handleFatalError.
	 */
	private void copyDir(String srcDirectory1, String destDirectory1) {
		File srcDirectory = new File(srcDirectory1 );
		File destDirectory = new File(destDirectory1 );
		if (srcDirectory.isDirectory()) {
			if (!destDirectory.exists()) {
				if (!destDirectory.mkdirs()) {
					Install.handleFatalError(Install
							.translateSoftwareError("Installation.InstallComps.copyDir mkdirs failure")); 
				}
			} else if (!destDirectory.isDirectory()) {
				// A plain file with the target's name is removed so that a directory can be
				// created in its place.
				if (!destDirectory.delete()) {
					Install.handleFatalError(Install
							.translateSoftwareError("Installation.InstallComps.copyDir delete failure")); 
				}
				if (!destDirectory.mkdirs()) {
					Install.handleFatalError(Install
							.translateSoftwareError("Installation.InstallComps.copyDir mkdirs failure")); 
				}
			}

			String[] srcFiles = srcDirectory.list();
			for (int i = 0; i < srcFiles.length; i++) {
				this.copyDir(srcDirectory1  + Install.sep
						+ srcFiles[i], destDirectory1  + Install.sep
						+ srcFiles[i]);
			}
		} else {
			try {
				Filer.copy(srcDirectory1 , destDirectory1 , true);
			} catch (FilerException e) {
				Install.handleFatalError(Install
						.translateSoftwareError("Installation.InstallComps.copyDir copy failure")); 
			}
		}
		if (!srcDirectory.delete()) {
			Install.handleFatalError(Install
					.translateSoftwareError("Installation.InstallComps.copyDir delete failure")); 
		}
	}

	public String[] getAppletParameter() {
		String[] res = new String[2];
		res[0] = "DIR";
		res[1] = (String) Install.getItem("path");
		res[1] += Install.productName;
		// Backslashes become forward slashes, so a path of C:\Apps\ with product name Foo yields
		// C:/Apps/Foo.
		res[1] = res[1].replace('\\', '/');
		return res;
	}

	private void preparePanel() {
		Panel p1 = new Panel(new VerticalFlowLayout());
		TextToTranslate txt = new TextToTranslate();
		txt.setFormat("Choose the component(s) you want to " + "install along with %productName"); 
		txt.addVariable(Install.productName);
		Label l1 = new Label(Install.translateText(txt));
		l1.setFont(new Font("Helvetica", Font.BOLD, 12)); 
		Label l2 = new Label(Install.translateText("If you wish to install"
				+ " either of these components at a later time,")); 
		Label l3 = new Label(Install.translateText("you will need to re-run"
				+ " the installation program.")); 

		p1.add(l1);
		p1.add(l2);
		p1.add(l3);

		Checkbox configware = new Checkbox(Install.productName  
				+ " Program Files", true);
		// The main program files are always installed, so this box is shown checked and cannot be
		// changed.
		configware.setEnabled(false);
		Checkbox cron = new Checkbox("Cron Daemon (Task Manager)", 
				false);
		cbArray[0] = cron;
		Checkbox statMon = new Checkbox("Statistics Monitor", false); 
		cbArray[1] = statMon;

		p1.add(configware);
		p1.add(cron);
		p1.add(statMon);
		add("Center", p1); 
	}

	public String getFinishString() {
		return null;
	}

	public InstallComps(boolean isStandAlone) {
		super();

		this.isStandAlone = isStandAlone;
		title = "Selecting which "
				+ Install.productName + " components to install."; 

		preparePanel();
	}

	public void updateScreen() {
		// A new install preselects every optional component.
		if (Install.newInstall) {
			for (int i = 0; i < cbArray.length; i++) {
				cbArray[i].setState(true);
			}
		} else {
			String addComps = Install.newInstallInfo
					.getProperty("addComps");
			if (addComps == null || addComps.trim().equals("")) {
				return;
			}
			// Each '1' at position i checks cbArray[i], and a '0' leaves the box as it is, so "10"
			// checks only cron.
			for (int i = 0; i < addComps.length(); i++) {
				if (addComps.charAt(i) == '1') {
					cbArray[i].setState(true);
				}
			}
		}
	}

	public boolean next() {
		for (int i = 0; i < cbArray.length; i++) {
			switch (i) {
			case 0:
				if (cbArray[i].getState()) {
					// Only the presence of the item matters, because action tests getItem against
					// null, so an empty value is enough.
					Install.setItem("cron", ""); 
				} else {
					Install.removeItem("cron"); 
				}
				break;
			case 1:
				if (cbArray[i].getState()) {
					Install.setItem("statMon", ""); 
				} else {
					Install.removeItem("statMon"); 
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	public void action() {
		String installPath = (String) Install.getItem("path");
		Dimension orgSize = parent().getSize();
		Label l2 = new Label();
		l2.setSize(40, l2.getSize().height);
		ProgressBar pb = new ProgressBar();
		// The dialog is 80% as wide as the parent and is published as the "progress" item while
		// extraction runs.
		InsetsDialog progress = Install.getProgressDialog(pb, parent(),
				"Extracting program files....", l2, (int) (orgSize.width * .8)); 
		Install.setItem("progress", progress);
		progress.setVisible(true);
		pb.requestFocus();

		String replacingRoot = Install.productName;

		// The program archive is not extracted in debug mode
		if (!Install.debugMode) {
			Install.extractFile(Install.currentDirectory + "data" + sep //$NON-NLS-1$
					+ "ConfigMaster.zip", pb, l2, installPath, true, //$NON-NLS-1$
					replacingRoot);
		}

		// The branding files copied below go into the Nms/Image folder of the product directory
		// extracted above.
		String imagesDirectory = installPath + Install.productName + sep + "Nms" + sep + "Image" + sep; 

		String tempDirectory = Install.getTemporaryDirectory();
		// File names are appended directly to this directory, so a trailing separator is ensured
		// first.
		if (!tempDirectory.endsWith(sep)) {
			tempDirectory += sep;
		}
		try {
			Filer.copy(tempDirectory + "dframeIcon.gif", imagesDirectory
					+ "dframeIcon.gif", true); 
			Filer.copy(tempDirectory + "product.gif", imagesDirectory
					+ "product.gif", true); 
			Filer.copy(tempDirectory + "productEmbedded.gif", imagesDirectory
					+ "productEmbedded.gif", true); 
			// The icon is renamed after the product, so with product name Foo it becomes Foo.ico.
			Filer.copy(tempDirectory + "product.ico", imagesDirectory
					+ Install.productName + ".ico", true); 
			Filer.copy(tempDirectory + "logo.gif", imagesDirectory
					+ "logo.gif", true); 
			
			if (Install.currentLanguage!=null) { // Copy the Translation properties to the InstalledCM.
				String languagesDirectoryInInstalledCM = installPath
						+ Install.productName + sep + "Nms" + sep;
				File langDirectory = new File(languagesDirectoryInInstalledCM);
				langDirectory.mkdirs();
				
				Filer.copy(Install.currentDirectory + Install.currentTranslationFile,
						languagesDirectoryInInstalledCM + Install.currentTranslationFile,true);
			}
		} catch (FilerException e) {
			Install
					.handleFatalError(Install
							.translateSoftwareError("Installation.InstallComps.action file copy failure [" + e + "]")); 
		}

		// Optional archives extract into the product directory itself, passing false, whereas the
		// main archive goes to the install path with the product name as the replacing root.
		if (Install.getItem("cron") != null) { 
			progress.setTitle("Extracting cron files..."); 
			Install.extractFile(Install.currentDirectory + "data" + sep //$NON-NLS-1$
					+ "crond.zip", pb, l2, installPath + Install.productName 
					+ sep, false);
		}

		if (Install.getItem("statMon") != null) { 
			progress.setTitle("Extracting Statistics Monitor files..."); 
			Install.extractFile(Install.currentDirectory + "data" + sep //$NON-NLS-1$
					+ "StatisticMonitor.zip", pb, l2, installPath //$NON-NLS-1$
					+ Install.productName + sep, false);
		}

		progress.removeAll();
		progress.setTitle(Install.translateText("Updating Files...")); 
		progress.add("North", new Label(Install //$NON-NLS-1$
				.translateText("Please wait while setup is updating files..."))); //$NON-NLS-1$
		progress.validate();

		Setup setup = (Setup) Install.getItem("setup");
		setup.clearImage();
		// set the mode of the configuration folder
		if (!Install.isPC) {
			// On systems other than PCs, the configuration directories get mode 755 and the ini
			// and config files get 644.
			Vector files = new Vector();
			files.addElement(installPath + Install.productName + sep + "Nms" 
					+ sep + "Configuration"); 
			files.addElement(installPath + Install.productName + sep + "Nms" 
					+ sep + "Configuration" + sep+"SoftWare"); 
			Install.setAccessPermissions("755", files);
			files = new Vector();
			files.addElement(installPath + Install.productName + sep + "Nms" 
					+ sep + "security.ini"); 
			files.addElement(installPath + Install.productName + sep + "Nms" 
					+ sep + "retries.ini"); 
			files.addElement(installPath + Install.productName + sep + "Nms" 
					+ sep + "timeout.ini"); 
			files.addElement(installPath + Install.productName + sep
					+ "config.nms"); 
			Install.setAccessPermissions("644", files);

			Install.setAccessPermissions("755", installPath + Install.productName); 

			Install.setAccessPermissions("755", installPath //$NON-NLS-1$
					+ Install.productName + sep + "Nms" + sep + "Log"); //$NON-NLS-1$
		}

		// Builds one character per checkbox in cbArray order, so cron checked and the statistics
		// monitor unchecked gives "10".
		String comps = "";
		for (int i = 0; i < cbArray.length; i++) {
			if (cbArray[i].getState()) {
				comps += "1";
			} else {
				comps += "0";
			}
		}
		Install.newInstallInfo.put("addComps", comps);
	}

	public boolean toShow() {
		return false;
	}
}
