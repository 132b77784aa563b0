package cn.com.zalrivik.venvy.util;

import java.util.Random;

/** Picks one of the chat avatars. */
public final class RandomUtil {
    /** Number of chat avatars the session holds (mResChatImage). */
    public static final int CHAT_IMAGES = 4;
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    public static int nextIndex() {
        return RANDOM.nextInt(CHAT_IMAGES);
    }
}
