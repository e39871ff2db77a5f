package com.ms.music;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Confirmation dialog showing the SMS destination and message text for a payment point. It reports
 * the user's choice through Callback.
 */
public class PayContentDialog extends Dialog {

    String point;
    Callback callback;

    public PayContentDialog(Context context, Callback callback, String point) {
        super(context, R.style.dialog_sms_content);
        this.point = point;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringBuilder builder = new StringBuilder();
        builder.append("To :");
        // Point "1" selects one destination and message; any other value, including null, selects
        // the other.
        if ("1".equals(point)) {
            builder.append("32711");
            builder.append("\n");
            builder.append("MSMB10");
        } else {
            builder.append("32355");
            builder.append("\n");
            builder.append("MSMA15M");
        }
        setContentView(R.layout.dialog_sms_detail);
        TextView content = (TextView) findViewById(R.id.content);
        content.setText(builder);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means send and 1 means back; the dialog closes after either. Dismissing with
                // the back key calls neither.
                callback.call(0);
                dismiss();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.call(1);
                dismiss();
            }
        });

    }

    public interface Callback {
        void call(int type);
    }
}
