/*
 * An interface in the hand-up model package that declares no members.
 */
package com.zaltenex.edu.component.handup.model;

public interface ClassroomBehavior {
}
