/*
 * Declares the contract between the home screen and its presenter: two requests out, two matching
 * callbacks back.
 */
package tw.org.taltalix.yongan.UI.Home.VP;

import tw.org.taltalix.yongan.Model.Gson.HomeObj;
import tw.org.taltalix.yongan.Model.Gson.WeatherObj;

public interface HomeI {
    interface View {
        void onBanner(HomeObj homeObj);

        void onWeather(WeatherObj weatherObj);
    }

    interface Presenter {
        void doGetBanner();

        void doGetWeather();
    }
}
