/*
 * Dialog that shows the SMS destination and message text for a payment point. It reports the
 * user's choice through Callback: 0 when send is pressed and 1 when back is pressed, dismissing
 * the dialog either way. The dialog sends nothing itself.
 */
package com.ms.music;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
        builder.append(destination(point));
        builder.append("\n");
        builder.append(message(point));
        setContentView(R.layout.dialog_sms_detail);
        TextView content = (TextView) findViewById(R.id.content);
        // The text takes the form "To :<destination>" with the message on the next line.
        content.setText(builder);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Only the exact string "1" selects the first value; any other point, including null, selects
     * the second. message follows the same rule.
     */
    static String destination(String point) {
        return "1".equals(point) ? "32711" : "32355";
    }

    static String message(String point) {
        return "1".equals(point) ? "MSMB10" : "MSMA15M";
    }

    public interface Callback {
        void call(int type);
    }
}
