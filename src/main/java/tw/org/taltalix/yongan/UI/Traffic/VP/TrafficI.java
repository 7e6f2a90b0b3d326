package tw.org.taltalix.yongan.UI.Traffic.VP;

import tw.org.taltalix.yongan.Model.Gson.TrafficObj;

public interface TrafficI {
    interface Presenter {
        void doGetTraffic();
    }

    interface View {
        /**
         * trafficObj is null when the request failed.
         */
        void onTraffic(TrafficObj trafficObj);
    }
}
