// Stand-in for the wheel view library (com.contrarywind:wheelview), which no registry serves.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
