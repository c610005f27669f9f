/*
 * Reads a text config file from external storage and returns its contents decoded as UTF-8.
 * readConfig checks that the file exists, then reads it with readSDFile. It returns an empty
 * string when the file is missing or the read throws.
 */
package com.bratevik.misc;

import android.os.Environment;
import android.util.Log;

import com.duowan.mobile.utils.YYFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class ConfigLoader {

	private static final String CONFIG_FILE_DIR = "/lorlator/";
	private static final String CONFIG_FILE_NAME = "config.txt";
	
	public static String readConfig() {
		// The directory constant starts and ends with a slash, so plain concatenation with the
		// storage root and file name needs no extra separators.
		String fileName = Environment.getExternalStorageDirectory().getPath()
				+ CONFIG_FILE_DIR + CONFIG_FILE_NAME;
	    if(isFileExist(fileName)) {
	        try {
				return readSDFile(fileName);
			} catch (Throwable e) {
				Log.e("LORLATOR", "loadConfig.readSDFile exception, " + e);
				return "";
			}
	    } else {
	        Log.i("LORLATOR", "loadConfig.readSDFile file not exist");
        	return "";
	    }
	}
	
	public static Boolean isFileExist(String fileName) {
		return YYFileUtils.isFileExisted(fileName);
	}
	
	public static String readSDFile(String fName) throws IOException {  
        File file = new File(fName);  
        FileInputStream fis = new FileInputStream(file);  

        int length = fis.available();   
        byte[] buffer = new byte[length]; 
        fis.read(buffer);  

        String res=EncodingUtils.getString(buffer, "UTF-8");  

        fis.close();       

        return res;  

    }  
}
