package com.lorlanex.android.tiku.model.view;

/**
 * Score, correct, wrong and total for a report arc.
 */
public class ReportArc {
      public float score;
      public int correct;
      public int wrong;
      public int total;
      /** The questions answered: the correct and the wrong ones. */
      public int doneCount;
}
