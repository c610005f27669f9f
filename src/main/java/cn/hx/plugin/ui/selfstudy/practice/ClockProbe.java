/*
 * Groups standalone helpers with no fields: two that end in an unchecked exception, empty ten-pass
 * loops, current-time Date factories, clock comparisons that print one of three messages, and
 * static methods that print a fixed greeting. Nothing is kept between calls, so the methods can
 * run in any order.
 */
package cn.hx.plugin.ui.selfstudy.practice;

import java.util.Date;

public class ClockProbe {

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

  /**
   * i runs from 0 to 9 over an empty body, so the method returns after ten passes with no visible
   * effect and no result.
   */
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

  /**
   * Returns a new Date set to the wall-clock time in milliseconds at the moment of the call.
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

  void checkClockOne(){
    long start = System.currentTimeMillis();
    // This branch is reached only if the system clock is set back between reads, because
    // currentTimeMillis follows wall time rather than a monotonic counter.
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

  void checkClockThree(){
    long start = System.currentTimeMillis();
    if(System.currentTimeMillis()<start)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis()==start)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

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

  public static void printGreetingFive(String[] args){
    System.out.println("Hello");
  }

  public static void printGreetingSix(String[] args){
    System.out.println("Hello");
  }

  public static void printGreetingSeven(String[] args){
    System.out.println("Hello");
  }

}
