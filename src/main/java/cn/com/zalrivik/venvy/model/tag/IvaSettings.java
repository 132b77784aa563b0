/*
 * Plain data holder with getters for every field and setters for only type, tipInfo, extraInfo,
 * stateFlag and qrFlag, the values callers may change after parsing. Fields missing from the JSON
 * stay null or zero.
 */
package cn.com.zalrivik.venvy.model.tag;

import java.io.Serializable;
import java.util.List;

import cn.com.zalrivik.venvy.data.model.LinkInfo;
import cn.com.zalrivik.venvy.data.model.WebAdItem;
import cn.com.zalrivik.venvy.data.social.ThirdPartyInfo;
import cn.com.zalrivik.venvy.model.card.ExtraInfo;
import cn.com.zalrivik.venvy.model.card.TipInfo;
import cn.com.zalrivik.venvy.model.iva.ResourceList;
import cn.com.zalrivik.venvy.model.setting.IvaCategory;
import cn.com.zalrivik.venvy.model.settings.TagExtra;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.model.vote.VoteOption;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
/** What a tag does when tapped: its type (1 info, 3 image, 4 collect card, 5 vote/swipe, 8 web ad, 9 like ad, 101-103 cards, 104 red packet, 10004 coupon) and the data of its card. */
public class IvaSettings implements Serializable {
    private String id;
    /**
     * Zero when the JSON has no type key.
     */
    private int type;
    private IvaCategory category;
    private TagExtra extra;
    private TipInfo tipInfo;
    private ExtraInfo extraInfo;
    private List<ResourceItem> iconList;
    /**
     * Same element type as iconList, but wrapped: the list sits in the ResourceList's items.
     */
    private ResourceList iconGroup;
    private SwipeInfo swipeInfo;
    private int stateFlag;
    private String extraText;
    private CodeInfo codeInfo;
    /**
     * An int like stateFlag; 0 unless the JSON or setQrFlag sets it.
     */
    private int qrFlag;
    private List<TagInfo> tagInfos;
    private String title;
    private List<VoteOption> options;
    private VoteInfo voteInfo;
    private List<ResourceItem> resourceItems;
    private List<LinkItem> links;
    /**
     * Separate from id; both come from the JSON and may differ.
     */
    private String tagId;
    private String description;
    /**
     * Holds a primary and a fallback URL as two strings.
     */
    private LinkInfo linkInfo;
    /**
     * Each entry carries a page id and a like count, the count kept as a string.
     */
    private List<ThirdPartyInfo> thirdPartyInfos;
    /**
     * Each entry pairs a double weight with a URL.
     */
    private List<WebAdItem> webAds;
    public String getId() { return id; }
    public int getType() { return type; }
    public IvaCategory getCategory() { return category; }
    public TagExtra getExtra() { return extra; }
    public TipInfo getTipInfo() { return tipInfo; }
    public ExtraInfo getExtraInfo() { return extraInfo; }
    public List<ResourceItem> getIconList() { return iconList; }
    public ResourceList getIconGroup() { return iconGroup; }
    public SwipeInfo getSwipeInfo() { return swipeInfo; }
    public int getStateFlag() { return stateFlag; }
    public String getExtraText() { return extraText; }
    public CodeInfo getCodeInfo() { return codeInfo; }
    public int getQrFlag() { return qrFlag; }
    public List<TagInfo> getTagInfos() { return tagInfos; }
    public String getTitle() { return title; }
    public List<VoteOption> getOptions() { return options; }
    public VoteInfo getVoteInfo() { return voteInfo; }
    public List<ResourceItem> getResourceItems() { return resourceItems; }
    public List<LinkItem> getLinks() { return links; }
    public String getTagId() { return tagId; }
    public String getDescription() { return description; }
    public LinkInfo getLinkInfo() { return linkInfo; }
    public List<ThirdPartyInfo> getThirdPartyInfos() { return thirdPartyInfos; }
    public List<WebAdItem> getWebAds() { return webAds; }
    public void setType(int type) { this.type = type; }
    /**
     * Writes the same field as setType; the two are interchangeable.
     */
    public void setIvaType(int type) { this.type = type; }
    /**
     * tipInfo and extraInfo use the same types CardInfo holds; these setters let a caller replace
     * the parsed values.
     */
    public void setTipInfo(TipInfo tipInfo) { this.tipInfo = tipInfo; }
    public void setExtraInfo(ExtraInfo extraInfo) { this.extraInfo = extraInfo; }
    public void setStateFlag(int stateFlag) { this.stateFlag = stateFlag; }
    public void setQrFlag(int qrFlag) { this.qrFlag = qrFlag; }
    /**
     * state is kept as a String; Gson turns a JSON boolean into the text true or false here.
     */
    public static class SwipeInfo implements Serializable { private String state; public String getState() { return state; } }
    /**
     * codeType likewise stays a string, null when absent.
     */
    public static class CodeInfo implements Serializable { private String codeType; public String getCodeType() { return codeType; } }
}
