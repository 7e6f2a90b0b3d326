/*
 * Holds absolute URLs for the Bingo and lottery endpoints that VolleyManager calls. Each URL is
 * built once, when the class loads, by joining DOMAIN, a slash and the path.
 */
package tw.org.taltalix.yongan.Model.Volley;

/**
 * A class that stores all the APIs.
 *
 */

public class ApiPath {

    /**
     * Same host as the Retrofit base URL in APIsBuilder.
     */
    public static final String DOMAIN = "https://api.service.example";
    /**
     * Joined between DOMAIN and each path, for example DOMAIN + "/" + "api/Bingo/GetBingoMaster".
     */
    private static final String SLASH = "/";

    // Lottery
    public static String get_has_current_bingo = DOMAIN + SLASH + "api/Bingo/HasCurrentBingo";
    public static String get_bingo_master = DOMAIN + SLASH + "api/Bingo/GetBingoMaster";
    public static String get_bingo_graph = DOMAIN + SLASH + "api/Bingo/GetBingoGraph";
    public static String get_bingo_species = DOMAIN + SLASH + "api/Bingo/GetBingoSpecies";
    public static String post_save_lottery_ticket = DOMAIN + SLASH + "api/Bingo/SaveLotteryTicket";
    public static String post_search_lottery_ticket = DOMAIN + SLASH + "api/Bingo/SearchLotteryTicket";
}
