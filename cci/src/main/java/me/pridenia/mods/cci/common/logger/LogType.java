/*
 * The categories a log message is tagged with; each holds the short name that file log lines show
 * in brackets.
 */
package me.pridenia.mods.cci.common.logger;

public enum LogType
{
    CCI("cci"),
    SOCKET_STATUS("socket_status"),
    SOCKET_EVENT("socket_event"),
    DEBUG("debug");

    private final String name;

    LogType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
