/*
 * Sends messages to an SLF4J logger and appends them to one file, stamped with time, level and
 * type name, but only for the types in the shared ENABLED_LOG_TYPES set. Each info, warn and error
 * call goes to the console first, except for SOCKET_EVENT messages. It then goes through the
 * synchronized write, which reopens the file in append mode for every line.
 */
package me.pridenia.mods.cci.common.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.EnumSet;
import java.util.Set;

/**
 * Logs to the console and, for the enabled log types, to the day's log file. Socket events go to
 * the file only.
 */
public class Logger
{
    /**
     * Starts empty, so nothing reaches the file until types are added; it is a plain EnumSet, not
     * a synchronized one.
     */
    public static final Set<LogType> ENABLED_LOG_TYPES = EnumSet.noneOf(LogType.class);

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final org.slf4j.Logger logger;
    private final File logFile;

    public Logger(org.slf4j.Logger logger, File logFile)
    {
        this.logger = logger;
        this.logFile = logFile;
        // createNewFile does nothing if the file already exists; a failure is only logged, and
        // later writes report their own errors.
        try
        {
            logFile.createNewFile();
        }
        catch(IOException e)
        {
            logger.error("Unable to open " + logFile, e);
        }
    }

    public void info(LogType type, String message)
    {
        if(type != LogType.SOCKET_EVENT)
        {
            logger.info(message);
        }
        write(type, "INFO", message);
    }

    public void warn(LogType type, String message)
    {
        if(type != LogType.SOCKET_EVENT)
        {
            logger.warn(message);
        }
        write(type, "WARN", message);
    }

    public void error(LogType type, String message)
    {
        if(type != LogType.SOCKET_EVENT)
        {
            logger.error(message);
        }
        write(type, "ERROR", message);
    }

    private synchronized void write(LogType type, String level, String message)
    {
        if(!ENABLED_LOG_TYPES.contains(type))
        {
            return;
        }
        try(PrintWriter writer = new PrintWriter(new FileWriter(logFile, true)))
        {
            writer.println("[" + TIME.format(LocalTime.now()) + "] [" + level + "] [" + type.getName() + "] " + message);
        }
        catch(IOException e)
        {
            logger.error("Unable to write to " + logFile, e);
        }
    }
}
