/*
 * Lets a guide page advance to the next page or finish the guide.
 */
package com.zaltenex.edu.module.newfunctionguide.widget;

public interface IGuidePedometer {
    void onComplete();

    void onNext();
}
