/*
 * File-system helpers: byte copying, copying or deleting the top-level files of a directory that
 * match a lower-case suffix, a write test for a directory, and creating an external folder tree
 * described by a bundled folders.xml. copyDirectory and deleteFiles share one failure style
 * through throwIfStrict, which either throws a RuntimeException with the message or yields false.
 * Both take their file lists from listFiles. createAssetFolders parses the XML into nested maps
 * with parseFolderTree, then walks those maps with createFolders.
 */
package R;

import app.activity.SplashActivity;

import android.content.Context;
import android.util.Log;

import com.buongiorno.wrapper.util.Utils;
import com.ralverex.FriendsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class FileUtils {

    /**
     * Copies in 1 KB chunks. The nested finally blocks close the output first, then the input, and
     * both are closed even when a read or write throws. A null skipCount copies from the start; a
     * skipCount of 4 starts the copy at the fifth byte.
     */
    public static void copyFile(File inFile, File outFile, Integer skipCount) throws IOException {
        InputStream inStream = new FileInputStream(inFile);

        try {
            OutputStream outStream = new FileOutputStream(outFile);

            try {
                if (skipCount != null) {
                    inStream.skip(skipCount);
                }

                byte[] copyBuffer = new byte[1024];

                int readCount;
                while ((readCount = inStream.read(copyBuffer)) > 0) {
                    outStream.write(copyBuffer, 0, readCount);
                }
            } finally {
                outStream.close();
            }
        } finally {
            inStream.close();
        }

    }

    /**
     * Copies the matching top-level files of fromDir into toDir, creating toDir if missing.
     * Every failure either throws a RuntimeException carrying the message (throwOnError) or
     * returns false.
     */
    public static boolean copyDirectory(File fromDir, File toDir, String filterSuffix, boolean throwOnError) {
        // Every check below returns through this mapper. In strict mode the message becomes the
        // exception text; otherwise the cast result is false.
        Enumerable.Mapper errorResult = (msg) -> throwIfStrict(throwOnError, (String) msg);

        if (fromDir == null) {
            return (Boolean) errorResult.apply("directoryFrom == null");
        }

        if (toDir == null) {
            return (Boolean) errorResult.apply("directoryTo == null");
        }


        if (!fromDir.exists()) {
            return (Boolean) errorResult.apply("directoryFrom is not exist");
        }

        // toDir is created, with its parents, before fromDir is checked to be a directory. A call
        // whose fromDir is a plain file therefore still leaves toDir in place.
        if (toDir.exists() || toDir.mkdirs()) {

            if (!fromDir.isDirectory()) {
                return (Boolean) errorResult.apply("directoryFrom is not directory");
            }

            if (!toDir.isDirectory()) {
                return (Boolean) errorResult.apply("directoryTo is not directory");
            }

            File[] allFiles = listFiles(fromDir, filterSuffix);
            // No matching files counts as a failure, not as a successful copy of nothing.
            if (allFiles.length == 0) {
                return (Boolean) errorResult.apply("No files found in directoryFrom");
            }

            boolean res = false;

            // Subdirectories are skipped, so the copy is not recursive. res becomes true once any
            // file is copied. The first failing copy ends the method, and files already copied
            // stay in toDir.
            for (File inputFile : allFiles) {
                String fileName = inputFile.getName();
                File outfile = new File(toDir, fileName);
                if (inputFile.isDirectory()) {
                    continue;
                }

                try {
                    copyFile(inputFile, outfile, null);
                    res = true;
                } catch (Exception e) {
                    return (Boolean) errorResult.apply(e.getMessage());
                }
            }

            return res;
        } else {
            return (Boolean) errorResult.apply("cannot mkdirs directoryTo");
        }
    }

    /**
     * Creates the external "assets_original" directory and the folder tree from folders.xml, but
     * only when that directory does not exist yet. It then shows a fatal error screen asking for
     * the files to be copied in and the app relaunched. When the directory already exists nothing
     * is created and nothing is shown. A parse or IO exception also ends on the fatal error
     * screen.
     */
    public static void createAssetFolders() {
        try (InputStream xmlStream = FriendsApplication.getInstance().getAssets().open("folders.xml")) {
            Node doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlStream);
            HashMap folderTree = new HashMap();
            // The document's last child must be the root element. The tree then has the single key
            // "root", mapped to the map of its subfolders.
            parseFolderTree(folderTree, doc.getLastChild());
            HashMap rootFolder = (HashMap) folderTree.get("root");
            Context context = FriendsApplication.getInstance();
            String fileName = "assets_original";
            File outFile = new File(context.getExternalFilesDir(null), fileName);
            boolean dirExists = outFile.exists();
            if (!dirExists) {
                boolean createSuccess = outFile.mkdir();
                if (!createSuccess) {
                    String errorMessage = "External Directory creation failed: " + outFile.getAbsolutePath();
                    Log.i("FileHelper", errorMessage);
                    SplashActivity.showFatalError(errorMessage);
                    return;
                }

                Log.i("FileHelper", "External Directory created: " + outFile.getAbsolutePath());
            }

            if (!dirExists) {
                createFolders(rootFolder, "assets_original");
                String message = "Assets' directories are created. ExternalDir: " + outFile.getAbsolutePath() + ".\nYou can use 'copy_folders_to_adb.bat' to copy files to adb external folder.\nAnd then relaunch app";
                SplashActivity.showFatalError(message);
            }
        } catch (Exception e) {
            SplashActivity.showFatalError("Exception: " + e);
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    private static void createFolders(Map folderTree, String baseDir) {
        String extDir = FriendsApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();

        Iterator nodesIterator = folderTree.keySet().iterator();

        while (nodesIterator.hasNext()) {
            String rawFolderName = (String) nodesIterator.next();
            // The "folder_" prefix is dropped, and "__PLUS__" becomes "+", a character XML element
            // names cannot contain. For example, "folder_c__PLUS__" becomes the directory "c+".
            String folderName = rawFolderName.startsWith("folder_") ? rawFolderName.substring(7) : rawFolderName;
            if (folderName.contains("__PLUS__")) {
                folderName = folderName.replace("__PLUS__", "+");
            }

            String createPath = baseDir + "/" + folderName;
            // baseDir grows with the depth of the recursion, so a nested entry lands at a path
            // such as "assets_original/images/small" under the external files directory.
            File newDir = new File(extDir + "/" + createPath);
            if (!newDir.exists()) {
                if (!newDir.mkdir()) {
                    Log.e("FileHelper", "mkdir fail: " + createPath);
                    // Returns from this level only. The remaining siblings at this level and their
                    // subtrees are skipped, and the caller's loop goes on.
                    return;
                }

                Log.i("FileHelper", "mkdir success: " + createPath);
            }

            // A null value marks a folder with no children.
            Map subFolder = (Map) folderTree.get(rawFolderName);
            if (subFolder != null) {
                createFolders(subFolder, createPath);
            }
        }
    }

    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }

        boolean result;
        try {
            // Any exception from the delete is reported as false.
            result = Utils.fileDelete(file);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static boolean deleteFiles(File dir, String filter, boolean throwOnError) {
        Enumerable.Mapper errorResult = (msg) -> throwIfStrict(throwOnError, (String) msg);

        if (dir == null) {
            return (Boolean) errorResult.apply("directory == null");
        }

        if (!dir.exists()) {
            return (Boolean) errorResult.apply("directory is not exist");
        }

        try {
            for (File file : listFiles(dir, filter)) {
                // Directories are left in place. The first file that can't be deleted ends the
                // method, and the matches deleted before it stay deleted.
                if (!file.isDirectory() && !Utils.fileDelete(file)) {
                    return (Boolean) errorResult.apply("fail on delete file: " + file.getName());
                }
            }

            return true;
        } catch (Exception e) {
            return (Boolean) errorResult.apply(e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static void parseFolderTree(Map subfolders, Node node) {
        String nodeName = node.getNodeName();
        if (!nodeName.equals("root") && !nodeName.startsWith("folder_")) {
            return;
        }

        NodeList childNodes = node.getChildNodes();
        if (childNodes.getLength() == 0) {
            subfolders.put(nodeName, null);
            return;
        }

        Map nextLevel = new HashMap();
        subfolders.put(nodeName, nextLevel);

        for (int i = 0; i < childNodes.getLength(); ++i) {
            Node child = childNodes.item(i);
            parseFolderTree(nextLevel, child);
        }

    }

    /**
     * Returns an empty array for a null directory or one that cannot be listed. Names are
     * lower-cased before the suffix test, so the suffix must be lower case. A null suffix matches
     * everything.
     */
    public static File[] listFiles(File directory, String fileNameSubstring) {
        if (directory == null) {
            return new File[0];
        }

        File[] resultFiles = directory.listFiles((dir, name) ->
                matchesSuffix(fileNameSubstring, dir, name)
        );
        if (resultFiles == null) {
            return new File[0];
        }

        return resultFiles;
    }

    public static boolean checkWritable(File dir) {

        if (dir == null) {
            return false;
        }

        boolean result = false;
        File tempFile = null;

        try {
            if (!dir.exists()) {
                // The mkdirs result is not checked. If the directory still doesn't exist,
                // createTempFile throws and the result stays false.
                dir.mkdirs();
            }
            tempFile = File.createTempFile("aaaa", ".txt", dir);

            try (Writer file = new FileWriter(tempFile)) {

                file.write("hello\nagain\n");
            }

            // tempFile is cleared after a successful delete so the finally block doesn't delete it
            // again. If writing throws, the finally block removes the leftover file.
            // deleteFile(null) just returns false.
            boolean deleted = deleteFile(tempFile);
            tempFile = null;
            result = deleted;
        } catch (Exception ignored) {
        } finally {
            deleteFile(tempFile);
        }

        return result;
    }

    /**
     * Returns Boolean so that it can be the result of an Enumerable.Mapper lambda.
     */
    private static Boolean throwIfStrict(boolean strict, String message) {
        if (strict) throw new RuntimeException(message);
        return false;
    }

    private static boolean matchesSuffix(String suffix, File dir, String name) {
        // For example, "Data.XML" matches the suffix ".xml" but not ".XML".
        return suffix == null || name.toLowerCase().endsWith(suffix);
    }
}
