/*
 * Gson target for a SoundCloud genre chart: collection holds entries, and each entry wraps one
 * track with its user. Gson fills all the private fields and only getters are exposed, so readers
 * go through getCollection, getTrack and getUser to reach a track's data.
 */
package com.raltebex.gramophone.model;

import java.util.List;

/** A SoundCloud chart: the top tracks of one genre. */
public class SoundCloudGenres {

    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {

        private TrackBean track;

        public TrackBean getTrack() {
            return track;
        }
    }

    public static class TrackBean {

        private long id;
        private String title;
        private UserBean user;
        /**
         * Duration as the service sends it; nothing here converts it.
         */
        private long duration;
        private String uri;
        private String artwork_url;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public UserBean getUser() {
            return user;
        }

        public long getDuration() {
            return duration;
        }

        public String getUri() {
            return uri;
        }

        public String getArtwork_url() {
            return artwork_url;
        }
    }

    public static class UserBean {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
