/*
 * Extends the player's DefinitionView and shows only the definitions that have a URL, marking as
 * selected the one that matches current. The click listener is adapted onto the library's own
 * callback.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.vov.vitamio.caidao.DefinitionView;

/**
 * The course player's definition panel: the player's definition picker showing the definitions a
 * lesson has a URL for (1 ultra clear, 2 high, 3 standard), the current one selected.
 */
public class CourseVideoDefinitionView extends DefinitionView {

    public interface OnCourseVideoDefinitionClickListener {
        void onCourseVideoDefinitionClick(int definition);
    }

    public CourseVideoDefinitionView(Context context) {
        super(context);
        setId(R.id.course_horizontal_definition_root_view);
    }

    public void setOnCourseVideoDefinitionClickListener(OnCourseVideoDefinitionClickListener listener) {
        // A method reference adapts the listener; the definition number passes through unchanged.
        setOnDefinitionClickListener(listener::onCourseVideoDefinitionClick);
    }

    public void updateDefinitions(String highUrl, String middleUrl, String standUrl, int current) {
        // A current of 2, for example, selects only the high option; any value outside 1 to 3
        // selects none.
        showDefinition(R.id.tv_definition_ultra_clear, highUrl, current == 1);
        showDefinition(R.id.tv_definition_high, middleUrl, current == 2);
        showDefinition(R.id.tv_definition_standard, standUrl, current == 3);
    }

    private void showDefinition(int id, String url, boolean selected) {
        View view = findViewById(id);
        // TextUtils.isEmpty treats both null and an empty string as no URL, and either hides the
        // option.
        view.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        view.setSelected(selected);
    }
}
