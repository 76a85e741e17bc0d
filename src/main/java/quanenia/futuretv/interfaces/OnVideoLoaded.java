package quanenia.futuretv.interfaces;

/**
 * These are player events for the screen that shows it, and neither call carries data.
 */
public interface OnVideoLoaded {

    void onVideoPrepared();

    /**
     * A local ad has ended and the content takes over again.
     */
    void onContentComplete();
}
