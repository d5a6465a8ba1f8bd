/*
 * Each instance is bound to one source id at construction, so a single ClickCallback can tell its
 * views apart by that id alone.
 */
package cn.lormetro.qingli.generated.callback;

import android.view.View;

/**
 * Forwards a bound view's click to its binding with the source id.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final ClickCallback mListener;
    private final int mSourceId;

    public ViewClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
