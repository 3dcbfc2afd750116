package pl.minerel.ui.screens;

import android.os.Bundle;

import rx.g_2;

/**
 * Generic screen presentation layer
 */
public abstract class BasePresenter<T extends ScreenModel> {

    private T model;
    private rx.i.b subscriptions;

    public BasePresenter(T model) {
        // Created here so addSubscription works from construction on.
        subscriptions = new rx.i.b();

        this.model = model;
    }

    /**
     * Restores presenter state; does nothing by default.
     * @param savedInstanceState view bundle state
     */
    public void onRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Call when presenter should clean all data
     */
    public void release() {
        // After release getModel returns null, and nothing restores the model.
        model = null;
        subscriptions.b();
    }

    /**
     * Add subscription to group. Unsubscribed on release.
     * @param subscription the subscription
     */
    public void addSubscription(g_2 subscription) {
        subscriptions.a(subscription);
    }

    public T getModel() {
        return model;
    }
}
