package com.duowan.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class UIUtils {
	
	public static boolean isEventInBound(MotionEvent event, View view) {
		float x = event.getRawX();
		float y = event.getRawY();
		int location[] = {0, 0};
		view.getLocationOnScreen(location);
		int width = view.getWidth();
		int height = view.getHeight();

		// Both edges are inclusive, so a touch exactly on the right or bottom border counts as
		// inside.
		boolean isInX = x >= location[0] && x <= location[0] + width;
		boolean isInY = y >= location[1] && y <= location[1] + height;

		return isInX && isInY;
	}
	
    /**
     * Returns the current width and height of the screen.
     */
    public static Point screenSize(Context context) {

    	//获得窗口级别的WindowManager
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        Display display = wm.getDefaultDisplay();

        return new Point(display.getWidth(), display.getHeight());        
    }
    /**
     * Unlike screenSize, reads the size through DisplayMetrics.
     */
    public static Point screenPixels(Context context){
    	DisplayMetrics dm = new DisplayMetrics();
    	((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
    	return new Point(dm.widthPixels, dm.heightPixels);
    }
    
    /**
     * make a long from two int values
     * @param i32 the one int
     * @param i0  the other int
     * @return the made long
     */
    public static long makeLong(int i32, int i0) {
        // i0 is taken as unsigned 32 bits, so makeLong(1, -1) gives 0x1FFFFFFFF.
        return ((long) i32 << 32) | (i0 & 0xFFFFFFFFL);
    }
    public static void dismissDialog(Dialog dlg) {
    	if(dlg==null) return;
		// Dismiss failures are swallowed so callers need no handling.
		try
		{
			dlg.dismiss();
		}catch(Exception e)
		{
			
		}
	}

    public static void setCursorToTail(EditText edit) {
    	if(edit != null) {
    		Editable editable = edit.getEditableText();
    		if (editable != null) {
    			edit.setSelection(editable.length());
    		}
    	}
    }

    /**
     * Returns 0 for an empty or acceptable password, otherwise a problem code:
     * 1 shorter than 6, 2 longer than 20, 3 contains a space, 4 contains a char above 0x100,
     * 5 all digits, 6 contains the username, 7 one repeated char, 8 ascending lowercase letters.
     */
    public static int checkPass(String pass, String username) {
    	// Check order sets the code when several rules fail: over 20, username and bad chars are
    	// reported before too short, so a 3-char password containing the username returns 6, not
    	// 1.
    	int length = pass.length();
    	if(length == 0) return 0;
    	if(length > 20)  return 2;
        if (username != null && username.length() > 0 && pass.indexOf(username) >= 0)
            return 6;

    	for(int i = 0; i < length; i++) {
    		char ch = pass.charAt(i);
    		if(ch == ' ') return 3;
    		// Compares strictly above 0x100, so the char 0x100 itself passes.
    		if(ch > 0x100) return 4;
    	}
    	
    	boolean isAllNumber = true;
    	for(int i = 0; i < length; i++) {
    		char ch = pass.charAt(i);
    		if(ch > '9' || ch < '0') {
    			isAllNumber = false;
    			break;
    		}
    	}
    	boolean isAllLetter = true;
    	boolean isSequence = true;
        for (int i = 0; i < length; i++) {
            char ch = pass.charAt(i);
            if (i > 0) {
                char ch0 = pass.charAt(i - 1);
                // Despite the name, stays true only while every char equals the previous one, e.g.
                // "aaaaaa" gives 7.
                if (isAllLetter && ch != ch0) {
                    isAllLetter = false;
                }
                // Non-lowercase chars after the first skip this check, so "abc123" remains a
                // sequence and returns 8.
                if (isSequence && ch >= 'a' && ch <= 'z') {
                    isSequence = ch - ch0 == 1;
                }
            } else {
                if (!(ch >= 'a' && ch <= 'z')) {
                    isSequence = false;
                }
            }
            if(!isSequence && !isAllLetter) break;
        }

    	if(length < 6) return 1;
    	if(isAllNumber) return 5;
        if (isAllLetter) return 7;
        if (isSequence) return 8;
    	
    	return 0;
    }
}
