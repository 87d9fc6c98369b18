/*
 * Empty marker class with no fields or methods.
 */
package com.zalbera.rabbit.book.event;

public class ViewMyEvent {
}
