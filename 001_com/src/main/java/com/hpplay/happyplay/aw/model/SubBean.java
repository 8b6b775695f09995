/*
 * Home data tree: a list of tables, each with an id, page type, title and item list. Items carry
 * display images, codes, links and download fields, and the item type chooses what selecting it
 * does. The version and time fields sit beside the list.
 */
package com.hpplay.happyplay.aw.model;

import java.util.List;

/**
 * @desc function: 首页数据，按栏目(Table)分组的条目(Item)
 */
public class SubBean {
    public List<Table> data;
    // 缓存时写入的版本号与获取时间
    public int versionCode;
    public long getDataTime;

    public static class Table {
        public int id;
        // 栏目的页面样式，见 TableFragmentAdapter
        public int type;
        public String title;
        public List<Item> sumItem;
    }

    public static class Item {
        public int id;
        // 0/2 打开条目页，3 下载应用，4 媒体浏览，5 H5页面
        public int type;
        public int codetype;
        public int isqrshow;
        public int dlid;
        public String title;
        public String imgurl;
        public String subimgurl;
        public String adimgurl;
        public String vidurl;
        public String qrcode;
        public String codecopy;
        public String fileUrl;
        public String appurl;
        public String h5Url;
        public String packageName;
        public String md5;

        /**
         * Returns only imgurl; the sub and ad image fields are not consulted.
         */
        public String getItemImg() {
            return imgurl;
        }
    }
}
