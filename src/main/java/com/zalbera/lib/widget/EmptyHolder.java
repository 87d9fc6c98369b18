/*
 * Declares an empty package-private class with no members.
 */
package com.zalbera.lib.widget;

class EmptyHolder {
}
