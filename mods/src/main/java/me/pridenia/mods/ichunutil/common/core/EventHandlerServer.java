/*
 * An empty server event handler class with no fields or methods.
 */
package me.pridenia.mods.ichunutil.common.core;

public class EventHandlerServer
{
}
