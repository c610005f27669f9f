/*
 * Declares no members; only the type name is defined.
 */
package com.zaltenex.edu.common.group;

public interface GroupPriority {
}
