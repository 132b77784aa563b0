package cn.com.zalrivik.venvy.view;

import java.util.Comparator;

import cn.com.zalrivik.venvy.model.vote.VoteOption;

/** Most votes first (counts are strings; a count that does not parse counts 0). */
final class VoteItemComparator implements Comparator<VoteOption> {
    private static long count(VoteOption option) {
        try {
            return Long.parseLong(option.getCount());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int compare(VoteOption a, VoteOption b) {
        return Long.compare(count(b), count(a));
    }
}
