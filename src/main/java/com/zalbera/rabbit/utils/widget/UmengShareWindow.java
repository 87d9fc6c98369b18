/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalbera.rabbit.utils.widget;

public class UmengShareWindow {
}
