/*
 * Gson target for a Jamendo track answer: headers carries the status code and results holds the
 * tracks, with getTitle returning each track's name.
 */
package com.raltebex.gramophone.model.jamendo;

import java.util.List;

/** A Jamendo track search answer. */
public class ResultBean {

    public HeadersBean headers;
    public List<ResultsBean> results;

    public static class HeadersBean {

        private int code;

        public int getCode() {
            return code;
        }
    }

    public static class ResultsBean {

        public long id;
        public String name;
        public String artist_name;
        public long duration;
        public String audio;
        public String audiodownload;
        public String image;

        public String getTitle() {
            return name;
        }
    }
}
