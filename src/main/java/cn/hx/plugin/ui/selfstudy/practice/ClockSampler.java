/*
 * Provides the same five kinds of standalone helpers: exception throwers, empty loops, Date
 * snapshots, clock-order checks and greeting printers. It has no fields, so each method depends
 * only on its locals, the system clock and standard output.
 */
package cn.hx.plugin.ui.selfstudy.practice;

import java.util.Date;

public class ClockSampler {


  /**
   * The wrapped cause keeps the message "Failed", so a handler that calls getCause().getMessage()
   * gets that text, while getMessage() on the RuntimeException itself returns the cause's
   * toString().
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

  void spinFour() {
    for (int i = 0; i < 10; i++) {
    }
  }

  void spinFive() {
    for (int i = 0; i < 10; i++) {
    }
  }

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
    // If the first two reads return the same millisecond, say 7200, the less-than test fails and
    // the equality test passes, so "Time stood still!" prints; the else branch needs the second
    // read to be past start.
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
   * Static, so it can be called without an instance; args is ignored, and each call writes "Hello"
   * plus a line break to standard output.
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

  public static void printGreetingFour(String[] args){
    System.out.println("Hello");
  }


}
