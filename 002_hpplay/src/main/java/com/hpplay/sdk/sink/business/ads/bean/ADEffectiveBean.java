/*
 * A data holder with only public fields and no behaviour. Any field left unset keeps Java's
 * default value: 0, false or null.
 */
package com.hpplay.sdk.sink.business.ads.bean;

import java.util.List;

/**
 * One ad creative ready to show, copied out of the cloud ADBean.DataBean (main creative) or its
 * SubCreativeBean by AdDispatcher.
 */
public class ADEffectiveBean {
    /**
     * 1000 main creative, 1001 sub creative.
     */
    public int adType;
    public String ads;
    public boolean itcEnabled;
    public boolean preload;
    public int creativeId;
    public int subCreativeId;
    /**
     * SceneADProcessor.createController builds a SceneADController only when this is 1 and returns
     * null for any other value.
     */
    public int creativeType;
    public int vmill;
    public int st;
    public int et;
    public int tpos;
    public int showt;
    public int pt;
    public int lse;
    public int fs;
    public int spos;
    public int jts;
    public int jinx;
    public int sdEffective;
    public int lpos;
    public int lqt;
    public int lst;
    public int forcePlay;
    public int netFlag;
    public int type;
    public int styleType;
    public int animationType;
    public boolean interactive;
    public boolean keepVisible;
    public boolean noCountdown;
    /**
     * A long, while size below is kept as a String; readers take each one in the type it has here.
     */
    public long minCacheSize;
    public String md5;
    public String surl;
    public String curl;
    public String purl;
    public String txt;
    public String tips;
    public String jtxt;
    public String is;
    public String cdnUrl;
    public String size;
    /**
     * Both URL lists stay null unless filled, so readers must not assume an empty list.
     */
    public List<String> tpurl;
    public List<String> tpurl2;
}
