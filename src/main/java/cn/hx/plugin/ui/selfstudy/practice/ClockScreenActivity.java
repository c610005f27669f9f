/*
 * Presents an Android screen that is built the same way: onCreate inflates a layout and
 * onNewIntent forwards intents to the push tracking helper. The other members are standalone
 * helpers that share no state and are not invoked by either lifecycle method.
 */
package cn.hx.plugin.ui.selfstudy.practice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Date;

public class ClockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and becomes the whole content view; views looked up later through
        // findViewById exist only after this call.
        setContentView(R.layout.selfstudycn_hx_plugin_ui_selfstudy_tqznep15_activity_lpmglc2);

    }

    /**
     * The checked Exception is created and caught inside the same method, so the only thing that
     * escapes is a RuntimeException wrapping it.
     */
    void failWrappedOne(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void failWrappedTwo(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void failWrappedThree(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void failWrappedFour(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void failWrappedFive(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void failWrappedSix(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void failWrappedSeven(){
        try{
            throw new Exception("Failed");
        } catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    void spinOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Each call creates a separate Date, so a caller can change the result with setTime without
     * affecting other snapshots.
     */
    Date dateSnapshotOne(){
        return new Date();
    }

    Date dateSnapshotTwo(){
        return new Date();
    }

    Date dateSnapshotThree(){
        return new Date();
    }

    Date dateSnapshotFour(){
        return new Date();
    }

    Date dateSnapshotFive(){
        return new Date();
    }

    void checkClockOne(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis()==start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockTwo(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis()==start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Although its parameter list matches an entry point, its name is not main, so it runs only
     * when code calls it directly.
     */
    public static void printGreetingOne(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingTwo(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingThree(String[] args){
        System.out.println("Hello");
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        // Running super first keeps the base Activity behaviour in place before the helper sees
        // the intent.
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
