/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalbera.rabbit.book.track;

public class TrackBookStub {
}
