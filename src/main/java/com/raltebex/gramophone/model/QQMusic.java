/*
 * Groups the Gson classes for QQ music answers; the private constructor makes it a namespace only.
 * A search answer nests as code, then data.song.list, and each ListBean holds song and album ids
 * plus its singers.
 */
package com.raltebex.gramophone.model;

import java.util.List;

/** QQ music answers. */
public final class QQMusic {

    private QQMusic() {
    }

    public static class QBean {

        public int code;
        public DataBean data;

        public static class DataBean {
            public SongBean song;
        }

        public static class SongBean {
            public List<ListBean> list;
        }

        public static class ListBean {

            public long songid;
            public String songname;
            public String songmid;
            public String albumname;
            public String albummid;
            public List<SingerBean> singer;

            /**
             * The three download methods build stream links from songmid with different prefixes
             * and file types: one m4a and two mp3.
             */
            public String download1() {
                return "http://ws.stream.qqmusic.qq.com/C400" + songmid + ".m4a?fromtag=38";
            }

            public String download2() {
                return "http://dl.stream.qqmusic.qq.com/M500" + songmid + ".mp3?fromtag=38";
            }

            public String download3() {
                return "http://dl.stream.qqmusic.qq.com/M800" + songmid + ".mp3?fromtag=38";
            }

            /**
             * The cover address is built from albummid, not songmid.
             */
            public String getImage() {
                return "https://y.gtimg.cn/music/photo_new/T002R300x300M000" + albummid + ".jpg";
            }
        }

        public static class SingerBean {
            public String name;
        }
    }

    public static class SettingBean {
    }

    public static class SettingReqBean {
    }
}
