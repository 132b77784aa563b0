package com.zalnerex.binli.utils.anti;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * FIFO queue holding at most limit elements: offering to a full queue drops the oldest.
 */
public class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(E e) {
        if (limit <= 0) {
            return;
        }
        while (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    public int size() {
        return queue.size();
    }

    /** A copy of the elements, oldest first (safe to iterate while offering). */
    public List<E> getArrayList() {
        return new ArrayList<>(queue);
    }
}
