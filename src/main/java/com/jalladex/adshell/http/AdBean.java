/*
 * Gson-mapped model of an ad configuration response. The root bean carries per-network app ids,
 * external-ad switches, a download-tip flag and a list of placements. Each placement holds timing
 * values, two AdSource lists, and optional news and H5 info-flow settings; the news settings nest
 * more AdSource lists, each paired with an index, plus channels. An AdSource names its source and
 * place ids and carries operation entries, each of which may nest one XiaoManAdConfig. JSON keys
 * reach fields only through @SerializedName, so a Java field can be renamed freely, but changing a
 * key string changes what is parsed.
 */
package com.jalladex.adshell.http;

import com.dorromex.baselib.base.bean.BaseBean;
import com.dorromex.baselib.base.http.BaseDTO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root object; when any of its four keys is missing from the JSON, adAppId, externalAd and
 * adPlaces stay null and isDownloadTip stays false, so each reference needs a null check before
 * use.
 */
public class AdBean extends BaseBean {

    @SerializedName("ad_app_id")
    public AdAppId adAppId;

    @SerializedName("external_ad")
    public DTOExternalAd externalAd;

    @SerializedName("is_download_tip")
    public boolean isDownloadTip;

    /**
     * Placements keep the JSON array order; the getter and setter hand out and store this same
     * list without copying it.
     */
    @SerializedName("ad_place_list")
    public List<AdPlace> adPlaces;

    /**
     * The getter and the field share the name isDownloadTip while the setter drops the is prefix,
     * the same pattern as isDaemonOpen, isOpen and isUseOperationSource.
     */
    public boolean isDownloadTip() {
        return isDownloadTip;
    }

    public void setDownloadTip(boolean downloadTip) {
        isDownloadTip = downloadTip;
    }

    public AdAppId getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(AdAppId adAppId) {
        this.adAppId = adAppId;
    }

    public DTOExternalAd getExternalAd() {
        return externalAd;
    }

    public void setExternalAd(DTOExternalAd externalAd) {
        this.externalAd = externalAd;
    }

    public List<AdPlace> getAdPlaces() {
        return adPlaces;
    }

    public void setAdPlaces(List<AdPlace> adPlaces) {
        this.adPlaces = adPlaces;
    }

    /**
     * One app id or key per ad network, plus a key/secret pair under the xiao_man tags.
     */
    public static class AdAppId extends BaseBean {
        /**
         * Each id is kept as the raw string under its key; an absent key leaves null, and no
         * format check is made here.
         */
        @SerializedName("baidu_app_id")
        public String bdAppId;
        @SerializedName("csj_app_id")
        public String csjAppId;
        @SerializedName("gdt_app_id")
        public String gdtAppId;
        @SerializedName("ks_app_id")
        public String ksAppId;
        /**
         * Key and secret are two separate strings, and either may be present without the other.
         */
        @SerializedName("xiao_man_app_key")
        public String xiaoManAppKey;
        @SerializedName("xiao_man_app_secret")
        public String xiaoManAppSecret;

        public String getBdAppId() {
            return bdAppId;
        }

        public void setBdAppId(String bdAppId) {
            this.bdAppId = bdAppId;
        }

        public String getCsjAppId() {
            return csjAppId;
        }

        public void setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
        }

        public String getGdtAppId() {
            return gdtAppId;
        }

        public void setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
        }
        public String getKsAppId() {
            return ksAppId;
        }

        public void setKsAppId(String ksAppId) {
            this.ksAppId = ksAppId;
        }
        public String getXiaoManAppKey() {
            return xiaoManAppKey;
        }

        public void setXiaoManAppKey(String xiaoManAppKey) {
            this.xiaoManAppKey = xiaoManAppKey;
        }

        public String getXiaoManAppSecret() {
            return xiaoManAppSecret;
        }

        public void setXiaoManAppSecret(String xiaoManAppSecret) {
            this.xiaoManAppSecret = xiaoManAppSecret;
        }
    }

    /**
     * One ad placement, identified by placeId and described by a type string, timing values, two
     * ad source lists, and optional news and H5 info-flow settings.
     */
    public static class AdPlace extends BaseBean {
        /**
         * Four int values from 0 to 3, the same type as doubleConfig; nothing in this class checks
         * doubleConfig against them, so any int from the JSON is kept.
         */
        public static final int DOUBLE_CONFIG_CLOSE = 0;
        public static final int DOUBLE_CONFIG_COLD_START = 1;
        public static final int DOUBLE_CONFIG_HOT_START = 2;
        public static final int DOUBLE_CONFIG_ALL = 3;
        /**
         * Two fixed strings of the same type as newsType; newsType keeps whatever string arrives,
         * including values that match neither.
         */
        public static final String NEWS_TYPE_DORROMEX = "dorromex";
        public static final String NEWS_TYPE_BAIDU = "baidu";

        @SerializedName("place_id")
        public String placeId;

        /**
         * showTime and delayShowTime are primitives, so an absent key and an explicit 0 both read
         * back as 0.
         */
        @SerializedName("show_time")
        public int showTime;

        @SerializedName("type")
        public String type;

        @SerializedName("delay_show_time")
        public int delayShowTime;

        /**
         * adList and adList2 come from separate keys and are independent: either may be null or
         * empty while the other is filled.
         */
        @SerializedName("ad_list")
        public List<AdSource> adList;

        @SerializedName("ad_list2")
        public List<AdSource> adList2;

        @SerializedName("double_config")
        public int doubleConfig;

        /**
         * A long, so JSON values beyond the int range still parse; DTOWallpaper reads the same
         * interval_time key into its own intervalTime.
         */
        @SerializedName("interval_time")
        public long intervalTime;

        /**
         * Kept as a list of plain strings from tab_config; an absent key gives null, not an empty
         * list.
         */
        @SerializedName("tab_config")
        public List<String> tabsConfig;

        @SerializedName("news_type")
        public String newsType;

        @SerializedName("news_config")
        public NewsConfigs newsConfigs;

        @SerializedName("h5_info_flow")
        public DTOH5NewsInfo dtoh5NewsInfo;

        public DTOH5NewsInfo getDtoh5NewsInfo() {
            return dtoh5NewsInfo;
        }

        public void setDtoh5NewsInfo(DTOH5NewsInfo dtoh5NewsInfo) {
            this.dtoh5NewsInfo = dtoh5NewsInfo;
        }


        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
        }

        public List<String> getTabsConfig() {
            return tabsConfig;
        }

        public void setTabsConfig(List<String> tabsConfig) {
            this.tabsConfig = tabsConfig;
        }

        /**
         * Same accessor name as in DTOWallpaper and DTOH5NewsInfo, but each reads its own field,
         * and DTOH5NewsInfo maps info_flow_interval_time rather than interval_time.
         */
        public long getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getDoubleConfig() {
            return doubleConfig;
        }

        public void setDoubleConfig(int doubleConfig) {
            this.doubleConfig = doubleConfig;
        }


        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getDelayShowTime() {
            return delayShowTime;
        }

        public void setDelayShowTime(int delayShowTime) {
            this.delayShowTime = delayShowTime;
        }

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this AdPlace.
         */
        public List<AdSource> getAdList() {
            return adList;
        }

        public void setAdList(List<AdSource> adList) {
            this.adList = adList;
        }

        public List<AdSource> getAdList2() {
            return adList2;
        }

        public void setAdList2(List<AdSource> adList2) {
            this.adList2 = adList2;
        }

        public NewsConfigs getNewsConfigs() {
            return newsConfigs;
        }

        public void setNewsConfigs(NewsConfigs newsConfigs) {
            this.newsConfigs = newsConfigs;
        }

    }

    /**
     * Container for news settings: a list of NewsAd entries and a list of Channel entries, each
     * null when its key is absent.
     */
    public static class NewsConfigs extends BaseBean {
        @SerializedName("news_ad")
        public List<NewsAd> newsAd;

        @SerializedName("channel_list")
        public List<Channel> channelList;

        public List<NewsAd> getNewsAd() {
            return newsAd;
        }

        public void setNewsAd(List<NewsAd> newsAd) {
            this.newsAd = newsAd;
        }

        public List<Channel> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<Channel> channelList) {
            this.channelList = channelList;
        }
    }

    /**
     * Pairs an int index with its own AdSource list, read from ad_list, the same key name AdPlace
     * uses for adList.
     */
    public static class NewsAd extends BaseBean {
        @SerializedName("index")
        public int index;
        @SerializedName("ad_list")
        public List<AdSource> adList;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<AdSource> getAdList() {
            return adList;
        }

        public void setAdList(List<AdSource> adList) {
            this.adList = adList;
        }
    }

    /**
     * Can be filled from JSON or built directly in code through the two-argument constructor.
     */
    public static class Channel extends BaseBean {
        @SerializedName("channel_id")
        public String channelId;
        @SerializedName("title")
        public String title;

        /**
         * Takes title first and channelId second, the reverse of the field declaration order, so
         * swapped arguments still compile.
         */
        public Channel(String title, String channelId) {
            this.title = title;
            this.channelId = channelId;
        }

        /**
         * Declaring the two-argument constructor removes the implicit no-argument one, so this
         * empty constructor keeps new Channel() compiling and gives Gson a constructor to call.
         */
        public Channel() {

        }
        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Switches outside the placement list: a daemon flag and a wallpaper block; the class extends
     * BaseDTO rather than BaseBean like the ad types above.
     */
    public static class DTOExternalAd extends BaseDTO {
        @SerializedName("is_daemon_open")
        public boolean isDaemonOpen;

        /**
         * Null when wallpaper is absent, so isOpen and getIntervalTime can only be read after a
         * null check.
         */
        @SerializedName("wallpaper")
        public DTOWallpaper wallpaper;

        public boolean isDaemonOpen() {
            return isDaemonOpen;
        }

        public void setDaemonOpen(boolean daemonOpen) {
            isDaemonOpen = daemonOpen;
        }

        public DTOWallpaper getWallpaper() {
            return wallpaper;
        }

        public void setWallpaper(DTOWallpaper wallpaper) {
            this.wallpaper = wallpaper;
        }
    }

    /**
     * Wallpaper switch with its own interval; an absent is_open reads as false.
     */
    public static class DTOWallpaper extends BaseDTO {
        @SerializedName("is_open")
        public boolean isOpen;

        @SerializedName("interval_time")
        public long intervalTime;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public long getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }
    }

    /**
     * Settings for the H5 info flow: an interval, a single-day show count and a url, each 0 or
     * null when its key is missing.
     */
    public static class DTOH5NewsInfo extends BaseDTO {
        @SerializedName("info_flow_interval_time")
        public long intervalTime;

        /**
         * An int count from info_flow_singleday_show_nums; nothing here enforces a lower or upper
         * bound, so negative values are kept.
         */
        @SerializedName("info_flow_singleday_show_nums")
        public int singleDayShowNums;

        /**
         * url is kept as a raw string; no parsing or validation happens in this class.
         */
        @SerializedName("info_flow_url")
        public String url;

        public long getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getSingleDayShowNums() {
            return singleDayShowNums;
        }

        public void setSingleDayShowNums(int singleDayShowNums) {
            this.singleDayShowNums = singleDayShowNums;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One ad source entry; being Comparable lets a list of them be sorted by priority, for example
     * with Collections.sort.
     */
    public static class AdSource extends BaseBean implements Comparable<AdSource> {
        /**
         * Nine int codes in three groups: 20100 to 20500 in steps of 100, then 20700/20701 and
         * 20800/20801; operationStyle stores any int, whether it matches one of these or not.
         */
        public static final int OPERATION_STYLE_ABOVE_TEXT_BELOW_PIC = 20100;
        public static final int OPERATION_STYLE_ABOVE_PIC_BELOW_TEXT = 20200;
        public static final int OPERATION_STYLE_PIC_COVER_TEXT = 20300;
        public static final int OPERATION_STYLE_LEFT_PIC_RIGHT_TEXT = 20400;
        public static final int OPERATION_STYLE_LEFT_TEXT_RIGHT_PIC = 20500;
        public static final int OPERATION_STYLE_BIG_PIC = 20800;
        public static final int OPERATION_STYLE_SMALL_PIC = 20801;
        public static final int OPERATION_STYLE_GRID_BIG = 20700;
        public static final int OPERATION_STYLE_GRID_SMALL = 20701;

        @SerializedName("ad_source")
        public String adSource;

        @SerializedName("sdk_place_id")
        public String sdkPlaceId;

        /**
         * Nested object whose gdt and csj keys fill SdkDefaultPlaceId, kept apart from the plain
         * sdkPlaceId string.
         */
        @SerializedName("sdk_d_place_id")
        public SdkDefaultPlaceId sdkDefaultPlaceId;

        @SerializedName("operation_style")
        public int operationStyle;

        /**
         * Operation entries under operation_list, each an OperationData; null when the key is
         * absent.
         */
        @SerializedName("operation_list")
        public List<OperationData> operationData;

        /**
         * The only field compareTo reads; a missing key gives priority 0.
         */
        @SerializedName("priority")
        public int priority;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        /**
         * numberColumns sits beside width and height and, like them, reads 0 when absent.
         */
        @SerializedName("number_columns")
        public int numberColumns;

        public String getAdSource() {
            return adSource;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public SdkDefaultPlaceId getSdkDefaultPlaceId() {
            return sdkDefaultPlaceId;
        }

        public void setSdkDefaultPlaceId(SdkDefaultPlaceId sdkDefaultPlaceId) {
            this.sdkDefaultPlaceId = sdkDefaultPlaceId;
        }

        public String getSdkPlaceId() {
            return sdkPlaceId;
        }

        public void setSdkPlaceId(String sdkPlaceId) {
            this.sdkPlaceId = sdkPlaceId;
        }

        public int getOperationStyle() {
            return operationStyle;
        }

        public void setOperationStyle(int operationStyle) {
            this.operationStyle = operationStyle;
        }

        public List<OperationData> getOperationData() {
            return operationData;
        }

        public void setOperationData(List<OperationData> operationData) {
            this.operationData = operationData;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * Ascending by priority: priorities 1 and 3 give 1 - 3 = -2, so the entry with 1 sorts
         * first, and equal priorities give 0, so a stable sort such as Collections.sort keeps
         * their order. A null argument gives 1. The subtraction keeps the right sign only while
         * the two priorities differ by less than 2^31; Integer.MAX_VALUE against -1 wraps to a
         * negative result.
         */
        @Override
        public int compareTo(AdSource o) {
            if (o == null) {
                return 1;
            }
            return this.priority - o.getPriority();
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getNumberColumns() {
            return numberColumns;
        }

        public void setNumberColumns(int numberColumns) {
            this.numberColumns = numberColumns;
        }
    }

    /**
     * Two place id strings under the gdt and csj keys; either may be null independently.
     */
    public static class SdkDefaultPlaceId extends BaseBean {
        @SerializedName("gdt")
        public String gdtPlaceId;
        @SerializedName("csj")
        public String csjPlaceId;

        public String getCsjPlaceId() {
            return csjPlaceId;
        }

        public void setCsjPlaceId(String csjPlaceId) {
            this.csjPlaceId = csjPlaceId;
        }

        public String getGdtPlaceId() {
            return gdtPlaceId;
        }

        public void setGdtPlaceId(String gdtPlaceId) {
            this.gdtPlaceId = gdtPlaceId;
        }
    }

    /**
     * One operation entry: text, image and link strings, a style, a button flag, font sizes, a
     * size and an optional XiaoManAdConfig.
     */
    public static class OperationData extends BaseBean {
        @SerializedName("button_text")
        public String buttonTxt;
        @SerializedName("desc")
        public String desc;
        @SerializedName("img_url")
        public String imgUrl;
        /**
         * deeplink and url are separate strings, and either may be null without the other.
         */
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("type")
        public String type;
        @SerializedName("url")
        public String url;
        /**
         * XiaoManAdConfig.isUseOperationSource names this same operation_source key, but no code
         * here ties the two together.
         */
        @SerializedName("operation_source")
        public List<String> operationSource;
        @SerializedName("style")
        public int style; //图标文字样式
        /**
         * Filled from the is_show_button key; an absent key reads as false.
         */
        @SerializedName("is_show_button")
        public boolean hasCloseButton;
        @SerializedName("title")
        public String title;

        /**
         * Font sizes are floats, so a fractional JSON number such as 14.5 is kept; an absent key
         * gives 0.0.
         */
        @SerializedName("title_font_size")
        public float titleFontSize;

        @SerializedName("desc_font_size")
        public float descFontSize;

        /**
         * These ints are separate from the AdSource and XiaoManAdConfig sizes that share the same
         * names.
         */
        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        /**
         * Null unless the entry carries an xiaoman_config object.
         */
        @SerializedName("xiaoman_config")
        public XiaoManAdConfig xiaoManAdConfig;

        public XiaoManAdConfig getXiaoManAdConfig() {
            return xiaoManAdConfig;
        }

        public void setXiaoManAdConfig(XiaoManAdConfig xiaoManAdConfig) {
            this.xiaoManAdConfig = xiaoManAdConfig;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getTitleFontSize() {
            return titleFontSize;
        }

        public void setTitleFontSize(float titleFontSize) {
            this.titleFontSize = titleFontSize;
        }

        public float getDescFontSize() {
            return descFontSize;
        }

        public void setDescFontSize(float descFontSize) {
            this.descFontSize = descFontSize;
        }

        public boolean isHasCloseButton() {
            return hasCloseButton;
        }

        public void setHasCloseButton(boolean hasCloseButton) {
            this.hasCloseButton = hasCloseButton;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public List<String> getOperationSource() {
            return operationSource;
        }

        public void setOperationSource(List<String> operationSource) {
            this.operationSource = operationSource;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public void setButtonTxt(String buttonTxt) {
            this.buttonTxt = buttonTxt;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Extra settings nested in one OperationData: an image url, place id, title, size and a flag
     * naming operation_source.
     */
    public static class XiaoManAdConfig extends BaseBean {
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("place_id")
        public String placeId;
        @SerializedName("title")
        public String title;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        /**
         * A missing is_use_operation_source key reads as false.
         */
        @SerializedName("is_use_operation_source")
        public boolean isUseOperationSource;

        /**
         * The getter keeps the is prefix of the field, while setUseOperationSource drops it.
         */
        public boolean isUseOperationSource() {
            return isUseOperationSource;
        }

        public void setUseOperationSource(boolean useOperationSource) {
            isUseOperationSource = useOperationSource;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Sizes are ints, so a fractional JSON value such as 1.5 makes Gson throw during parsing
         * instead of rounding.
         */
        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
