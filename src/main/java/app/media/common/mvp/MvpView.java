package app.media.common.mvp;

import android.content.Context;

/**
 * A screen that a presenter drives.
 */
public interface MvpView {

    /**
     * Presenter.request reads its settings file through this context, so the context must be
     * available while attached.
     */
    Context getContext();
}
