/*
 * An empty class: instances carry no data beyond their type.
 */
package com.hpplay.happyplay.aw.event;

public class CheckFinishedEvent {
}
