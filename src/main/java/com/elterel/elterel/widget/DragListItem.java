/*
 * Empty class with no fields or methods.
 */
package com.elterel.elterel.widget;

public class DragListItem {
}
