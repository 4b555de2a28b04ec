/*
 * Runs as a daemon thread that fetches each URL in turn with one shared Apache HTTP client. Each
 * response body is parsed with EventConfiguration.GSON, marked online, and stored under a type
 * taken from the last segment of the URL path. The put into eventConfigurations is handed to the
 * client's executor, so this thread never writes the map itself. Each URL fails on its own: a
 * non-200 status, an empty type, or an IO, URL or JSON error is logged, and the loop moves to the
 * next URL.
 */
package me.pridenia.mods.cci.common.thread;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import me.pridenia.mods.cci.common.ContentCreatorIntegration;
import me.pridenia.mods.cci.common.config.EventConfiguration;
import me.pridenia.mods.cci.common.logger.LogType;

import net.minecraft.class_310;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Fetches event configurations from the configured URLs. Each file is the configuration of the
 * type its file name gives ("…/chat.json" is "chat") and replaces the local one.
 */
public class ThreadGetOnlineConfigs extends Thread
{
    private final List<String> urls;

    public ThreadGetOnlineConfigs(List<String> urls)
    {
        // Copies the list, so changes to the caller's list after construction do not alter what
        // run() fetches.
        this.urls = new ArrayList<>(urls);
        setName("CCI - Online Configs");
        setDaemon(true);
    }

    @Override
    public void run()
    {
        try(CloseableHttpClient httpClient = HttpClients.createDefault())
        {
            for(String url : urls)
            {
                try(CloseableHttpResponse response = httpClient.execute(new HttpGet(url)))
                {
                    String path = URI.create(url).getPath();
                    // Example: the path /cfg/chat.json gives chat, and /cfg/chat stays chat. A
                    // path ending in / gives the empty type, which the check below refuses.
                    String type = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.json$", "");
                    if(response.getStatusLine().getStatusCode() != 200 || type.isEmpty())
                    {
                        ContentCreatorIntegration.logger.error(LogType.CCI, "Unable to get online config " + url + ": " + response.getStatusLine());
                        continue;
                    }
                    EventConfiguration configuration = EventConfiguration.GSON.fromJson(EntityUtils.toString(response.getEntity()), EventConfiguration.class);
                    configuration.online = true;
                    class_310.method_1551().execute(() -> EventConfiguration.eventConfigurations.put(type, configuration));
                    ContentCreatorIntegration.logger.info(LogType.CCI, "Got online config " + type + " from " + url);
                }
                catch(IOException | IllegalArgumentException | JsonParseException e)
                {
                    // IllegalArgumentException covers a malformed URL string, which URI.create and
                    // the HttpGet constructor both reject.
                    ContentCreatorIntegration.logger.error(LogType.CCI, "Unable to get online config " + url + ": " + e);
                }
            }
        }
        catch(IOException e)
        {
            ContentCreatorIntegration.logger.error(LogType.CCI, "Unable to get online configs: " + e);
        }
    }
}
