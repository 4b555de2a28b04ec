/*
 * Sets up the mod's working folder under the game config directory, compresses old daily log files
 * and tracks the active profile folder. init must run first: it fills cciWorkingDir, logger,
 * cciLibsDir and cciProfileDir, which setProfile and both config classes then use. The nested
 * ConfigClient and ConfigServer hold user settings. Each one rebuilds the shared
 * Logger.ENABLED_LOG_TYPES set when it is loaded or changed, and the client one also fills global
 * variables, switches profile and re-reads data through EventHandler. LOG_TYPES_LIST supplies both
 * the default and the allowed set of log type names.
 */
package me.pridenia.mods.cci.common;

import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

import me.pridenia.mods.cci.client.core.EventHandlerClient;
import me.pridenia.mods.cci.common.config.Event;
import me.pridenia.mods.cci.common.core.EventHandlerServer;
import me.pridenia.mods.cci.common.event.EventHandler;
import me.pridenia.mods.cci.common.logger.LogType;
import me.pridenia.mods.cci.common.logger.Logger;
import me.pridenia.mods.ichunutil.common.config.ConfigBase;
import me.pridenia.mods.ichunutil.common.config.annotations.CategoryDivider;
import me.pridenia.mods.ichunutil.common.config.annotations.Prop;
import me.pridenia.mods.ichunutil.common.prideNiaUtil;
import me.pridenia.mods.ichunutil.common.network.PacketChannel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;

import org.jetbrains.annotations.NotNull;

public abstract class ContentCreatorIntegration
{
    public static final String MOD_ID = "contentcreatorintegration";
    public static final String MOD_NAME = "Content Creator Integration";

    public static final int NETWORK_VERSION = 2;

    public static ContentCreatorIntegration modProxy;

    public static Logger logger;

    @Environment(EnvType.CLIENT)
    public static ConfigClient configClient;
    public static ConfigServer configServer;

    public static PacketChannel channel;

    public static boolean postInit;

    @Environment(EnvType.CLIENT)
    public static EventHandlerClient eventHandlerClient;
    public static EventHandlerServer eventHandlerServer;

    /**
     * Set only by init; setProfile resolves every profile path against it, so init must run before
     * any setProfile call.
     */
    private static Path cciWorkingDir;
    /**
     * Starts as the default folder's path in init and is changed only by setProfile.
     */
    public static Path cciProfileDir;
    public static Path cciLibsDir;

    /**
     * True whenever the isForge environment check reports false.
     */
    public static boolean isGameHooksDisabled() {
        return !prideNiaUtil.d().env().isForge();
    }

    /**
     * Builds the folders in order: working folder, logs, today's log file and logger, log cleanup,
     * libs, then the default profile path. If the working or logs folder cannot be created, init
     * returns before logger is assigned and before the libs and profile paths are set. A failure
     * on libs is only logged, and init carries on. The default profile folder is not created here;
     * setProfile creates profile folders when they are needed.
     */
    public void init()
    {
        org.slf4j.Logger modLogger = LogUtils.getLogger();
        cciWorkingDir = prideNiaUtil.d().getConfigDir().resolve(MOD_ID);
        if(!Files.exists(cciWorkingDir))
        {
            try
            {
                // createDirectory, unlike createDirectories, needs the config directory itself to
                // exist already.
                Files.createDirectory(cciWorkingDir);
            }
            catch(IOException e)
            {
                modLogger.error("Error creating CCI Working Directory. Terminating.", e);
                return;
            }

        }

        // createDirectories also creates any missing parents, so this step succeeds even if the
        // working folder was just made.
        Path dir = cciWorkingDir.resolve("logs");
        if(!Files.exists(dir))
        {
            try
            {
                Files.createDirectories(dir);
            }
            catch(IOException e)
            {
                modLogger.error("Error creating our logs folder. Terminating.", e);
                return;
            }
        }

        // The date is read once here, so a session that runs past midnight keeps writing to the
        // file of the day it started. The same formatter and date are reused below to recognise
        // today's file during cleanup.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate localDate = LocalDate.now();
        Path logFile = dir.resolve(dtf.format(localDate) + ".log");

        // The logger is built before the cleanup so that the catch below can report through it.
        logger = new Logger(modLogger, logFile.toFile());

        //clean up the log folder
        try (Stream<Path> entries = Files.list(dir)) {
            entries.forEach(entry -> {
                File file = entry.toFile();
                // A file is compressed only if it is a regular file ending in .log, is not today's
                // log, and has no archive yet; for X.log the archive is X.log.gz. A log whose
                // archive already exists is left untouched and is not deleted.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".log") && !file.getName().toLowerCase().equals(dtf.format(localDate) + ".log") && !new File(dir.toFile(), file.getName() + ".gz").exists()) {
                    byte[] buffer = new byte[1024];

                    try (GZIPOutputStream gzos = new GZIPOutputStream(new FileOutputStream(new File(dir.toFile(), file.getName() + ".gz")));
                         FileInputStream input = new FileInputStream(file)) {
                        int read;
                        // read returns -1 at end of stream, and a zero-length read would also end
                        // the loop; only the bytes actually read into the 1024-byte buffer are
                        // written.
                        while ((read = input.read(buffer)) > 0) {
                            gzos.write(buffer, 0, read);
                        }
                        // finish writes the gzip trailer before try-with-resources closes both
                        // streams.
                        gzos.finish();
                    } catch (IOException e) {
                        return; // a log that could not be compressed is kept
                    }
                    // The result of delete is ignored. A log that cannot be deleted stays on disk,
                    // and later runs skip it because its .gz now exists.
                    file.delete();
                }
            });
        }
        catch(IOException e1) {
            // Only listing the folder can fail here. A single file that fails to compress returns
            // from the lambda, kept, and the loop moves on to the next entry.
            logger.warn(LogType.CCI, "Error cleaning up the logs folder.");
            e1.printStackTrace();
        }

        //init libs
        cciLibsDir = cciWorkingDir.resolve("libs");
        // Unlike the two folders above, a failure here is only logged, so init still goes on to
        // set cciProfileDir.
        if(!Files.exists(cciLibsDir))
        {
            try
            {
                Files.createDirectory(cciLibsDir);
            }
            catch(IOException e)
            {
                logger.error(LogType.CCI, "Error creating CCI Libraries Directory");
                e.printStackTrace();
            }
        }

        cciProfileDir = cciWorkingDir.resolve("default");
    }

    /**
     * Returns the name unchanged; a subclass may override it to map names, and without an override
     * callers get their input back.
     */
    public String getRenamedMethod(String methodName)
    {
        return methodName;
    }

    /**
     * Same identity mapping as getRenamedMethod, applied to field names.
     */
    public String getRenamedField(String fieldName)
    {
        return fieldName;
    }

    /**
     * Switches cciProfileDir to a subfolder of the working folder, creating it if absent, and
     * returns whether the switch took effect. The names logs and libs are refused in any mix of
     * case, because those are the mod's own folders. profile must not be null: equalsIgnoreCase
     * accepts null, but isEmpty would then throw a NullPointerException.
     */
    public static boolean setProfile(String profile)
    {
        if("logs".equalsIgnoreCase(profile))
        {
            logger.warn(LogType.CCI, "No setting the profile to the logs folder!");
            return false;
        }
        if("libs".equalsIgnoreCase(profile))
        {
            logger.warn(LogType.CCI, "No setting the profile to the libs folder!");
            return false;
        }

        // The previous folder is saved so that a failed creation can roll back and leave the
        // active profile unchanged.
        Path path = cciProfileDir;
        // An empty name and any case of default both map to the lower-case default folder. Other
        // names keep their case, so setProfile("Stream") resolves to the Stream folder inside the
        // working folder.
        if(profile.isEmpty() || "default".equalsIgnoreCase(profile))
        {
            cciProfileDir = cciWorkingDir.resolve("default");
        }
        else
        {
            cciProfileDir = cciWorkingDir.resolve(profile);
        }

        // An existing folder is reused as it is, and the method returns true without touching its
        // contents.
        if(!Files.exists(cciProfileDir))
        {
            try
            {
                Files.createDirectory(cciProfileDir);
            }
            catch(IOException e)
            {
                logger.warn(LogType.CCI, "Error creating CCI profile");
                e.printStackTrace();

                cciProfileDir = path;

                return false;
            }
        }
        return true;
    }

    /**
     * Client-side settings, where each annotated field is one option. The min and max values on
     * Prop bound the numeric options, and validator names one of the two check methods at the end
     * of this class.
     */
    public static class ConfigClient extends ConfigBase { //Client configs
        public ConfigClient() {
            super("contentcreatorintegration.toml");
        }

        @CategoryDivider(comment = "Full documentation for this mod can be found at: https://content-creator-integration.readthedocs.io\nThis mod is a product of way too many hours of development and testing and is provided free to bridge the gap between content creators and their supporters. Consider donating to the mod author via the CurseForge page!")
        @Prop(comment = "Keeping this on/true makes CCI trigger the first run wizard settings. Turned off by CCI later.")
        public boolean firstRun = true;
        @Prop(comment = "Set this if your streamer name is different from your Minecraft name for the $streamer global variable.")
        public String streamerName = "";
        @Prop(min = 0.0, max = 20.0, comment = "Maximum amount of automatic reconnects before trying giving up.")
        public int maxAutomaticReconnects = 3;
        @Prop(comment="The sockets we use can be unreliable at times. Turn this on to get toasts about their status and other events.")
        public boolean enableInformationToasts = true;
        @Prop(validator="stringsInList", comment = "URLs to pull online configs from. These should link to a raw file of the configuration. These configs will override local configs.")
        public List<String> onlineConfigs = new ArrayList<>();
        @Prop(comment = "Enable local statistics collection? This information is for your own personal reference. None of it is be sent externally.")
        public boolean stats = true;
        @Prop(comment="Allow outcomes that require a server to wait until the user connects to a server that allows them to send outcomes? Outcomes are normally discarded otherwise.")
        public boolean allowOutcomesRequiringServerWait = true;
        @Prop(min = 0.0, max = 200.0, comment = "Maximum size of the event cache. Caching prevents retriggers of events and allows you to play back events in the CCI gui, but takes more memory.")
        public int maxEventCache = 20;
        @Prop(validator="logTypeInList", comment = "Types of log types to write to disk. Putting socket_event in is the only way to see the raw event information (from the log file) as it is not printed to console. Everything else will still be print to console.")
        public List<String> logTypes = class_156.method_654(new ArrayList<>(), list -> list.addAll(LOG_TYPES_LIST));
        @Prop(comment = "Default profile name. Defaults to \"default\". If set, will read from that folder within the main CCI directory instead. Change in-game with the editor.")
        public String defaultProfile = "default";

        @CategoryDivider(name = "boxesAndStuff", comment = "Config options for the GUI library powering CCI's Config Editor, Boxes & Stuff")
        @Prop(min = -1.0, max = 6.0, comment = "Adjust the scale of the Event Configuration editor. Setting it to 0 makes it follow Minecraft's GUI scale. Set to -1 to do nothing.")
        public int editorGuiScale = 2;
        @Prop(min = 0.0, max = 100.0, comment = "When you select a config in the editor it automatically expands all items with AT MOST this many items.")
        public int guiListExpand = 2;

        @CategoryDivider(name = "socket", showInGui = false, comment = "Category for socket tokens. These tokens are more likely than not, sensitive information, so be careful who you show these to.\n\nREMEMBER to add quotes around your token.\n\nIf you change these tokens whilst the game is running, please use \"/cci\" and open the Connections window on the top left to restart the sockets.")
        @Prop(validator="stringsInList", comment = "Socket Api Tokens for Streamlabs. One token per line. Most likely requires a Streamlabs widget to be open when running. I would recommend the event list widget. To find your socket API token: Go to Streamlabs -> Dashboard -> Settings (in left sidebar) -> API Settings -> API Tokens -> Your Socket API Token")
        public List<String> streamlabsTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "JWT Tokens for StreamElements. One token per line. To find your JWT token: Go to StreamElements -> Dashboard -> Click on your profile name (top right) -> Show secrets")
        public List<String> streamElementsTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "Tokens for DonationAlerts. One token per line")
        public List<String> donationAlertsTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "Twitch channels' chat to listen to. One channel per line.")
        public List<String> twitchChats = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "If you were given a refresh token when you generated your OAuth Token, you can use this config to store it.")
        public List<String> pubsubRefreshTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "We need an OAuth token with the following scopes: bits:read, chat:read, channel:moderate, channel:read:hype_train, channel:read:polls, channel:read:predictions, channel:read:redemptions, channel:read:subscriptions. You can generate one from https://twitchtokengenerator.com/ or use this URL: https://twitchtokengenerator.com/quick/jIAulxmVAS")
        public List<String> pubsubOauthTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "If you are not using https://twitchtokengenerator.com/ you also need to provide the Client ID. Leave empty to use TTG's Client ID.")
        public List<String> eventsubClientIDs = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "If you were given a refresh token when you generated your OAuth Token, you can use this config to store it.")
        public List<String> eventsubRefreshTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "We need an OAuth token from the streamer. We suggest the following scopes: bits:read, channel:read:ads, channel:read:charity, channel:read:goals, channel:read:guest_star, channel:read:hype_train, channel:read:polls, channel:read:predictions, channel:read:redemptions, channel:read:subscriptions, user:read:chat. You can generate one from https://twitchtokengenerator.com/ or use this URL: https://twitchtokengenerator.com/quick/l7oG2vcNOE\n\nInformation about EventSub event types can be found here: https://dev.twitch.tv/docs/eventsub/eventsub-subscription-types/")
        public List<String> eventsubOauthTokens = new ArrayList<>();
        @Prop(validator="stringsInList", comment = "JWT Tokens for StreamElements. One token per line. To find your JWT token: Go to StreamElements -> Dashboard -> Click on your profile name (top right) -> Show secrets")
        public List<String> streamElementsWebsocketTokens = new ArrayList<>();

        /**
         * Reapplies every setting that has side effects: log types, global variables, the active
         * profile and the data that EventHandler reads. It runs when the config loads and, through
         * onPropertyChanged, after any single property change.
         */
        public void onConfigLoaded() {
            StringBuilder sb = new StringBuilder();
            sb.append("Initialising. Log types: ");

            // Clearing first means that entries removed from the config stop being enabled,
            // because the set is rebuilt from scratch each time.
            Logger.ENABLED_LOG_TYPES.clear();
            for(String typeS : logTypes) {
                for(LogType type : LogType.values()) {
                    // Each entry is lower-cased before comparing. Entries that match no LogType
                    // name are skipped silently, and break stops the search at the first matching
                    // type.
                    if(type.getName().equals(typeS.toLowerCase())) {
                        Logger.ENABLED_LOG_TYPES.add(type);
                        sb.append(typeS).append(", ");
                        break;
                    }
                }
            }

            // Cuts the trailing comma and space. If no entry matched, the last two characters are
            // the colon and space instead, which leaves "Initialising. Log types" with nothing
            // after it.
            logger.info(LogType.CCI, sb.toString().substring(0, sb.toString().length() - 2));

            // An empty streamerName falls back to the player name, so the streamer variable is set
            // on every reload.
            if(!streamerName.isEmpty()) {
                EventHandler.GLOBAL_VARIABLES.put("streamer", streamerName);
            }
            else {
                EventHandler.GLOBAL_VARIABLES.put("streamer", Event.getPlayerName());
            }
            // playerName and mcVersion are refreshed on every reload, whatever streamerName holds.
            EventHandler.GLOBAL_VARIABLES.put("playerName", Event.getPlayerName());
            EventHandler.GLOBAL_VARIABLES.put("mcVersion", Event.getMinecraftVersion());

            // The return value is ignored: if the folder cannot be made, the previous profile
            // stays active and the reads below still run. The profile switch comes first so that
            // those reads see the updated cciProfileDir.
            setProfile(defaultProfile);

            EventHandler.readConstants();
            EventHandler.readLibraries();
            // Runs only after both the constants and the libraries have been read.
            EventHandler.combineConstants();
            EventHandler.readGameEventConfig();
            EventHandler.readNotes();
            EventHandler.readStatistics();
        }

        @Override
        public @NotNull String getModId() {
            return MOD_ID;
        }

        @Override
        public @NotNull String getConfigName() {
            return MOD_NAME;
        }

        @Override
        public Type getConfigType() {
            return Type.CLIENT;
        }

        @Override
        public boolean addToSubfolder() {
            return true;
        }

        @Override
        public void onPropertyChanged(boolean file, String name, Field field, Object oldObj, Object newObj) {
            // Any change, even to a single token, reruns the full reload, including the profile
            // switch and every EventHandler read.
            this.onConfigLoaded();
        }

        /**
         * Named by validator on the list options; it accepts any String element, including an
         * empty one.
         */
        public boolean stringsInList(Object obj) {
            return obj instanceof String;
        }

        /**
         * Accepts only Strings that equal, case included, a name in LOG_TYPES_LIST.
         */
        public boolean logTypeInList(Object obj) {
            return obj instanceof String && LOG_TYPES_LIST.contains(obj);
        }
    }


    /**
     * Server-side settings. Unlike ConfigClient, it does not override getConfigType, and its
     * onConfigLoaded handles only log types.
     */
    public static class ConfigServer extends ConfigBase { //Server configs
        public ConfigServer() {
            super();
        }

        @CategoryDivider(comment = "Full documentation for this mod can be found at: https://content-creator-integration.readthedocs.io\nThis mod is a product of way too many hours of development and testing and is provided free to bridge the gap between content creators and their supporters. Consider donating to the mod author via the CurseForge page!")
        @Prop(validator="stringsInList", comment = "Whitelisted Users. These users will be able to trigger serverside outcomes.")
        public List<String> whitelistedUsers = new ArrayList<>();
        @Prop(comment = "Converts the list of whitelisted users to be the list of blacklisted users.")
        public boolean enableBlacklist = false;
        @Prop(min = 0.0, max = 4.0, comment = "Permission level required to use the server commands for CCI")
        public int commandPermissionLevel = 3;
        @Prop(comment = "Disallowed Commands. These commands are prevented from being executed by CommandOutcome. EG: To disable \"/time set day\", add the \"time\" command to the list. Does not cover for aliases (EG: /tp and /teleport)")
        public List<String> disallowedCommands = new ArrayList<>();

        @Prop(validator="logTypeInList", comment = "Types of log types to write to disk. Putting socket_event in is the only way to see the raw event information (from the log file) as it is not printed to console. Everything else will still be print to console.")
        public List<String> logTypes = class_156.method_654(new ArrayList<>(), list -> list.addAll(LOG_TYPES_LIST));

        public void onConfigLoaded() {
            // Does nothing unless it runs on the server side, so on a client it never rewrites the
            // shared Logger.ENABLED_LOG_TYPES set that ConfigClient fills.
            if(!prideNiaUtil.d().getSide().isServer()) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Initialising. Log types: ");

            // Uses the same rebuild, lower-casing and summary trimming as
            // ConfigClient.onConfigLoaded.
            Logger.ENABLED_LOG_TYPES.clear();
            for(String typeS : logTypes) {
                for(LogType type : LogType.values()) {
                    if(type.getName().equals(typeS.toLowerCase())) {
                        Logger.ENABLED_LOG_TYPES.add(type);
                        sb.append(typeS).append(", ");
                        break;
                    }
                }
            }

            logger.info(LogType.CCI, sb.toString().substring(0, sb.toString().length() - 2));
        }

        @Override
        public void onPropertyChanged(boolean file, String name, Field field, Object oldObj, Object newObj) {
            // Any property change reapplies the log type selection.
            this.onConfigLoaded();
        }

        @Override
        public @NotNull String getModId() {
            return MOD_ID;
        }

        @Override
        public @NotNull String getConfigName() {
            return MOD_NAME;
        }

        @Override
        public boolean addToSubfolder() {
            return true;
        }

        public boolean stringsInList(Object obj) {
            return obj instanceof String;
        }

        public boolean logTypeInList(Object obj) {
            return obj instanceof String && LOG_TYPES_LIST.contains(obj);
        }
    }

    /**
     * Holds each LogType's name in the order that values() returns them; both configs use it as
     * their logTypes default and check entries against it.
     */
    public static final ArrayList<String> LOG_TYPES_LIST = class_156.method_654(new ArrayList<>(), list -> {
        //names of every log type
        for(LogType type : LogType.values()) {
            list.add(type.getName());
        }
    });
}
