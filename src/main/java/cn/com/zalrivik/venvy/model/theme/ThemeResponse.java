package cn.com.zalrivik.venvy.model.theme;


// Written from its callers: a model the overlay's content service (stubs/server OverlayApi) fills; Gson reads the JSON keys = field names.
/** The theme call's answer: {status, data:{theme:{color, toMyApp, windmill, hintImage}}}. */
public class ThemeResponse {
    private int status;
    private Data data;
    public int getStatus() { return status; }
    public Data getData() { return data; }
    public static class Data { private Theme theme; public Theme getTheme() { return theme; } }
    public static class Theme { private String color; private boolean toMyApp; private boolean windmill; private String hintImage;
        public String getColor() { return color; } public boolean isToMyApp() { return toMyApp; }
        public boolean isWindmill() { return windmill; } public String getHintImage() { return hintImage; } }
}
