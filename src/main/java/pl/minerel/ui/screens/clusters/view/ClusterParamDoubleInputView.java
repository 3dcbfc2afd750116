/*
 * Edits one DoubleParam as a labelled number field. ParamView.create builds it, createView
 * inflates the row and fills the name and current value, validate parses and range-checks the
 * text, setting an error on the field, and getParam writes the parsed value back into the same
 * param object. The order is createView, then validate, then getParam, only when validate returned
 * true.
 */
package pl.minerel.ui.screens.clusters.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.minerel.R;
import pl.minerel.ui.screens.clusters.params.ClusterParam;
import pl.minerel.ui.screens.clusters.params.DoubleParam;

public class ClusterParamDoubleInputView extends ParamView {

    @Bind(R.id.param_input_view)
    EditText inputView;
    @Bind(R.id.param_name_view)
    TextView nameView;
    private DoubleParam param;

    public ClusterParamDoubleInputView(ClusterParam item) {
        // The cast throws ClassCastException for any other type; ParamView.create only passes
        // DoubleParam here.
        this.param = (DoubleParam) item;
    }

    @Override
    public View createView(Context context) {
        // A null parent means the row's root layout params are not applied; the row is added to
        // its container later.
        View view = LayoutInflater.from(context).inflate(R.layout.input_number_item, null);
        // Binding must happen before the next lines, because nameView and inputView stay null
        // until then.
        ButterKnife.bind(this, view);
        nameView.setText(param.getName());
        inputView.setText(Double.toString(param.getValue()));
        return view;
    }

    @Override
    public boolean validate() {
        boolean valid = true;
        // This clears any error left by an earlier attempt, so a now-valid entry shows no message.
        inputView.setError(null);
        String text = inputView.getText().toString();
        try {
            Double valueAsDouble = Double.valueOf(text);
            // The negated form also rejects NaN, since every comparison with NaN is false. For
            // example, with min 0, max 1 and text "1.5", the message becomes "Value range is 0.00
            // - 1.00".
            if (!(valueAsDouble >= param.getMin() && valueAsDouble <= param.getMax())) {
                String range = String.format("%.2f - %.2f", param.getMin(), param.getMax());
                inputView.setError("Value range is " + range);
                valid = false;
            }
        } catch (NumberFormatException e) {
            inputView.setError("Invalid number");
            valid = false;
        }
        return valid;
    }

    @Override
    public ClusterParam getParam() {
        // This parses again without a catch, so calling it when validate would fail throws
        // NumberFormatException.
        Double newValue = Double.valueOf(inputView.getText().toString());
        param.setValue(newValue);
        return param;
    }
}
