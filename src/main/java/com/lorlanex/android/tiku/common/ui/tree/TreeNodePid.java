package com.lorlanex.android.tiku.common.ui.tree;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field of a tree model that holds the id of the node's parent (0 or an id no node has: a root); TreeHelper reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeNodePid {
}
