/*
 * Declares an empty class with no fields or methods.
 */
package com.wf.dance.widget;

public class FooterView {
}
