package cn.com.zalrivik.venvy.overlay;

import cn.com.zalrivik.venvy.iva.IvaView;

/**
 * 延迟标签移除任务
 * 用于在指定延迟后移除标签视图
 */
final class DelayedTagRemoval implements Runnable {

    final SessionMessageHandler handler;  // 消息处理器
    private final IvaOverlayView session;  // 会话实例
    private final IvaView tagView;  // 标签视图

    /**
     * 构造函数
     *
     * @param handler 消息处理器
     * @param session 会话实例
     * @param view 要移除的标签视图
     */
    DelayedTagRemoval(SessionMessageHandler handler, IvaOverlayView session, IvaView view) {
        this.handler = handler;
        this.session = session;
        this.tagView = view;
    }

    /**
     * 执行延迟移除任务
     * 从显示链中移除标签视图
     */
    @Override
    public void run() {
        // Posted 2000 ms after a fade starts in message 100001. It removes the view from the show
        // chain only and runs on the handler's thread.
        session.mShowTagLayout.removeShowChainView(tagView);
    }
}
