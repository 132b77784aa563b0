package cn.com.oblenex.venvy.param;

/**
 * The player has opened its source and can play (MediaPlayer prepared).
 */
public interface OnJjOpenSuccessListener {
    void onJjOpenSuccess();
}
