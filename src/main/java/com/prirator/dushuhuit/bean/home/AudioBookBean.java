/*
 * Models a response whose data holds a list of voice entries, each a name and a URL string;
 * nothing in the class fetches or plays the URL.
 */
package com.prirator.dushuhuit.bean.home;

import com.prirator.dushuhuit.bean.BaseResp;

import java.util.List;

public class AudioBookBean extends BaseResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when unset; returned as the stored list, not a copy.
         */
        private List<VoiceListBean> voiceList;

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        public static class VoiceListBean {

            private String voiceName;
            private String voiceUrl;

            public String getVoiceName() {
                return voiceName;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }
        }
    }
}
