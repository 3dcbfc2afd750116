/*
 * Abstract editor row for one cluster parameter. The create method picks the subclass from the
 * parameter's runtime type, supports only DoubleParam, and throws RuntimeException otherwise.
 * Callers use createView, then validate, then getParam only after a successful validate.
 */
package pl.minerel.ui.screens.clusters.view;

import android.content.Context;
import android.view.View;

import pl.minerel.ui.screens.clusters.params.ClusterParam;
import pl.minerel.ui.screens.clusters.params.DoubleParam;

public abstract class ParamView {

    public static ParamView create(ClusterParam param) {
        if (param instanceof DoubleParam) {
            return new ClusterParamDoubleInputView(param);
        }
        throw new RuntimeException("Param not supported");
    }
    
    public abstract View createView(Context context);

    public abstract boolean validate();

    public abstract ClusterParam getParam();
}
