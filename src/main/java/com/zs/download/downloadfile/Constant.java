/*
 * Holds download addresses for language packs and a fixed storage folder under external storage.
 * Also deletes a single named file inside that folder.
 */
package com.zs.download.downloadfile;

import android.os.Environment;

import java.io.File;

public class Constant {

    /**
     * Each address ends in a pack file name such as ja.en.102.pack. That file name is the kind of
     * relative name deleteFile expects.
     */
    public final static String URL_1 = "https://www.offline-packs.example/app/offline_translator/zh-Hans.en.103.pack";   // 中文简体
    public final static String URL_2 = "";
    public final static String URL_3 = "https://www.offline-packs.example/app/offline_translator/ja.en.102.pack";
    public final static String URL_4 = "https://www.offline-packs.example/app/offline_translator/ko.en.102.pack";
    public final static String URL_5 = "https://www.offline-packs.example/app/offline_translator/ru.en.102.pack";
    public final static String URL_6 = "https://www.offline-packs.example/app/offline_translator/de.en.102.pack";
    public final static String URL_7 = "https://www.offline-packs.example/app/offline_translator/fr.en.102.pack";
    public final static String URL_8 = "https://www.offline-packs.example/app/offline_translator/es.en.102.pack";
    public final static String URL_9 = "https://www.offline-packs.example/app/offline_translator/it.en.102.pack";
    public final static String URL_10 = "https://www.offline-packs.example/app/offline_translator/nl.en.101.pack";
    public final static String URL_11 = "https://www.offline-packs.example/app/offline_translator/pt.en.102.pack";



    /**
     * Computed once when the class loads, from the external storage directory at that moment. It
     * ends with a slash, so names can be appended without adding a separator.
     */
    public final static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + ("/Android/data/com.microsoft.translator/files/Download/");


    /*****************************删除方法***********************************/
    public static boolean deleteFile(String filePath) {
        boolean flag = false;

        SecurityManager checker = new SecurityManager();
        // The argument is a name relative to FILE_PATH, not a full path. For example,
        // "ko.en.102.pack" becomes FILE_PATH followed by "ko.en.102.pack".
        filePath =FILE_PATH+filePath;

        File file = new File(filePath);
        if (file.exists()) {
            // This check sits outside the try, so a SecurityException thrown here propagates to
            // the caller instead of being caught.
            checker.checkDelete(file.toString());
            // Directories and missing paths are skipped, and in both cases the method returns
            // false.
            if (file.isFile()) {
                try {
                    file.delete();
                    // Here true means delete() returned without throwing; the boolean that
                    // delete() returns is not consulted.
                    flag = true;
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

            }
        }
        return flag;
    }

}
