package pl.minerel.ui.screens;

import android.os.Bundle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Generic screen presentation layer
 */
public abstract class BasePresenter<T extends ScreenModel> {

    private T model;
    private CompositeSubscription subscriptions;

    public BasePresenter(T model) {
        // Created here so addSubscription works from construction on.
        subscriptions = new CompositeSubscription();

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
        subscriptions.unsubscribe();
    }

    /**
     * Add subscription to group. Unsubscribed on release.
     * @param subscription the subscription
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public T getModel() {
        return model;
    }
}
