package pl.minerel.model.base;

/**
 * Tasks must report isSetUp() true before either execute method builds the observable.
 */
public abstract class BaseRxTask<T> {
    public rx.b_2<T> executeAsync() {
        // Checks setup before building the observable, so a misconfigured task throws
        // AssertionError right away.
        checkSetup();
        return createObservable().b(rx.g.a.b())
                           .a(rx.a.b.a.a())
                           .a(PostExecuteAction.create(this));
    }


    /**
     * Unlike executeAsync, this never attaches PostExecuteAction, so onPostExecute is not called.
     */
    public rx.b_2<T> executeInBackground() {
        checkSetup();
        return createObservable().b(rx.g.a.b());
    }

    protected void checkSetup() {
        if (!isSetUp()) {
            throw new AssertionError(getClass().getSimpleName() + " is not set up correctly");
        }
    }

    protected abstract boolean isSetUp();

    protected abstract rx.b_2<T> createObservable();

    protected void onPostExecute() {
    }

}
