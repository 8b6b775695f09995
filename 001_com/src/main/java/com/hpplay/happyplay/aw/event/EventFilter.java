/*
 * Empty class with no fields or methods, so only its type distinguishes it.
 */
package com.hpplay.happyplay.aw.event;

public class EventFilter {
}
