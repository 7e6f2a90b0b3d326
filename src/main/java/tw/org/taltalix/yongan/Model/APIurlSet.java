/*
 * Holds shared constants: the API base address, its host name and a platform label.
 */
package tw.org.taltalix.yongan.Model;

public class APIurlSet {

    public static final String api_url = "https://api.service.example";
    public static final String hostname = "api.service.example";
    public static final String os = "Android";
}
