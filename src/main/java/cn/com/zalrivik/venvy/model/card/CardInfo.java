package cn.com.zalrivik.venvy.model.card;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.model.tag.IvaSettings;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
/** One tag of a video: when and where it shows (point or trackPoints), how it looks, and its settings (what a tap opens). */
public class CardInfo implements Serializable {
    private String id;
    private String tagId;
    private String title;
    private IvaSettings settings;
    private TipInfo tipInfo;
    private ExtraInfo extraInfo;
    private int tipFlag;
    private String colorValue;
    private SizeInfo sizeInfo;
    private TagIcon tagIcon;
    private String styleName;
    private String tipStyle;
    private String moduleIndex;
    private String showMode;
    private Location location;
    private Display display;
    private SizeInfo point;
    private List<SizeInfo> trackPoints;
    private int cardStyle;
    private String showFlag;
    private String status;
    private int visibilityType;
    private int displayType;
    public String getId() { return id; }
    public String getTagId() { return tagId; }
    public String getTitle() { return title; }
    public IvaSettings getSettings() { return settings; }
    public TipInfo getTipInfo() { return tipInfo; }
    public ExtraInfo getExtraInfo() { return extraInfo; }
    public int getTipFlag() { return tipFlag; }
    public String getColorValue() { return colorValue; }
    public SizeInfo getSizeInfo() { return sizeInfo; }
    public TagIcon getTagIcon() { return tagIcon; }
    public String getStyleName() { return styleName; }
    public String getTipStyle() { return tipStyle; }
    public String getModuleIndex() { return moduleIndex; }
    public String getShowMode() { return showMode; }
    public Location getLocation() { return location; }
    public Display getDisplay() { return display; }
    public SizeInfo getPoint() { return point; }
    public List<SizeInfo> getTrackPoints() { return trackPoints; }
    public int getCardStyle() { return cardStyle; }
    public String getShowFlag() { return showFlag; }
    public String getStatus() { return status; }
    public int getVisibilityType() { return visibilityType; }
    public int getDisplayType() { return displayType; }
    private transient boolean showing;
    public boolean isShowing() { return showing; }
    public void setShowing(boolean showing) { this.showing = showing; }
    /** A card is usable when it has settings. */
    public boolean isAvailable() { return settings != null; }
    /** Red packets (104) need their size info: when the service sends none, the point stands for it. */
    public void prepare() { if (sizeInfo == null) sizeInfo = point; }
    public void ensureLoaded() { prepare(); }
    public static class TagIcon implements Serializable { private String iconUrl; public String getIconUrl() { return iconUrl; } }
    public static class Location implements Serializable { private double x; private double y; private String delay;
        public double getX() { return x; } public double getY() { return y; } public String getDelay() { return delay; } }
    public static class Display implements Serializable { private int showType; private String tagId;
        public int getShowType() { return showType; } public String getTagId() { return tagId; } }
}
