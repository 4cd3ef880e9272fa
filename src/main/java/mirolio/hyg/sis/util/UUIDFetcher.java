package mirolio.hyg.sis.util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import com.google.gson.JsonParser;

/**
 * Turns a player name into the UUID of that player's account through the account service's
 * profile lookup by name. The system property sis.profileUrl sets the lookup's address.
 */
public class UUIDFetcher {
	
	private static final String PROFILE_URL = "https://api.mojang.com/users/profiles/minecraft/";
	
	/**
	 * Throws when the service has no profile for the name.
	 */
	public static UUID getUUIDOf(String name) throws Exception {
		
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("sis.profileUrl", PROFILE_URL) + name).openConnection();
		
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			
			throw new Exception("No profile found for " + name);
			
		}
		
		Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
		String id = new JsonParser().parse(reader).getAsJsonObject().get("id").getAsString(); // 32 hex digits, no dashes
		reader.close();
		
		return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
		
	}
	
}
