import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import Utility.Filer;

/**
 * The backdrop behind the installation windows. It shows the vendor's install pictures, one
 * after the other as the installation goes on.
 */
class Setup extends Panel implements Runnable {
    private String sourceImagesPath;  // the vendor's pictures
    private String imagesDirectory;   // where the pictures are shown from
    private String[] names = new String[0];
    private Image[] images = new Image[0];
    private int current = -1;         // the picture shown, -1 for none

    Setup(String sourceImagesPath) {
        this.sourceImagesPath = sourceImagesPath;
        setBackground(new Color(0, 0, 128));
        // An empty source path means setup mode: names stays empty and the images directory is "".
        if (!sourceImagesPath.equals("")) { // no pictures in setup mode
            imagesDirectory = Install.currentDirectory + "Images";
            String[] list = new File(sourceImagesPath).list();
            // list() is null when the source path is not a readable directory, and then no
            // pictures are shown.
            if (list != null) {
                // Sorting makes the pictures appear in file name order.
                java.util.Arrays.sort(list);
                names = list;
            } // if
        } else {
            imagesDirectory = "";
        } // if
        // The count comes from the names alone and is published before any copy is tried.
        Install.setItem("numberOfImages", new Integer(names.length));
    } // Setup

    /** Copy the pictures to the images directory and show the first one */
    public void run() {
        // Images are collected locally and published only after loading, so paint sees either none
        // of them or all of them.
        Image[] loaded = new Image[names.length];
        MediaTracker tracker = new MediaTracker(this);
        for (int i = 0; i < names.length; i++) {
            String target = imagesDirectory + Install.sep + names[i];
            try {
                Filer.copy(sourceImagesPath + Install.sep + names[i], target, true);
            } catch (IOException e) {
                Install.addError(Install.translateSoftwareError("Can't copy install picture") + " [" + e + "]");
            } // try
            // The image is still created from the target path when the copy failed.
            loaded[i] = Toolkit.getDefaultToolkit().createImage(target);
            tracker.addImage(loaded[i], i);
        } // for
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
        }
        images = loaded;
        // If replaceImage has already run, the picture it chose is kept.
        if (current < 0)
            replaceImage();
    } // run

    /** Show the next picture */
    synchronized void replaceImage() {
        // current stops at the last picture; with no pictures it stays -1.
        if (current < names.length - 1)
            current++;
        repaint();
    }

    /** Show no picture */
    synchronized void clearImage() {
        current = -1;
        repaint();
    }

    String getImagesDirectory() {
        return imagesDirectory;
    }

    public void paint(Graphics g) {
        Image image = (current >= 0 && current < images.length) ? images[current] : null;
        if (image != null) {
            Dimension d = getSize();
            g.drawImage(image, (d.width - image.getWidth(this)) / 2,
                        (d.height - image.getHeight(this)) / 2, this);
        } // if
    } // paint
} // Setup
