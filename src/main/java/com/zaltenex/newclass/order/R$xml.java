/*
 * Holds one constant: the integer id of an XML resource entry.
 */
package com.zaltenex.newclass.order;

public final class R$xml {
   public static final int fenqile_file_paths = 2132017152;

   private R$xml() {
   }
}
