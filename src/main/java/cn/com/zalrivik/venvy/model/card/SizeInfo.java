package cn.com.zalrivik.venvy.model.card;

import java.io.Serializable;

// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
/** A time point of a tag: where (x, y as fractions of the picture) and when (ms); also its size ratios. */
public class SizeInfo implements Serializable {
    private double time;
    private double x;
    private double y;
    private double duration;
    private double widthRatio;
    private double heightRatio;
    private String titleType;
    public double getTime() { return time; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getDuration() { return duration; }
    public double getWidthRatio() { return widthRatio; }
    public double getHeightRatio() { return heightRatio; }
    public String getTitleType() { return titleType; }
}
