package cn.com.zalrivik.venvy.util;

import java.util.Random;

/** The random tail of a new client id. */
final class IdGenerator {
    private IdGenerator() {
    }

    static String nextSuffix() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}
