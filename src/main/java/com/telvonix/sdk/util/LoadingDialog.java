/*
 * Blocking loading dialog whose theme, layout and text view are all looked up by resource name
 * through TPFRes. showLoading records the message before calling show, because the text view only
 * exists after onCreate, which Android runs on the first show.
 */
package com.telvonix.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private TextView descTv;
    private String content;

    public LoadingDialog(Context context) {
        super(context, TPFRes.getStyleIdByName(context, "TPF_Theme_Dialog_Custom"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TPFRes.getLayoutIdByName(getContext(), "tpf_dialog_loading"));
        setCancelable(false);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = TPFRes.getScreenWidth(getContext());
            getWindow().setAttributes(lp);
            getWindow().setDimAmount(0.5f);
        }
        int descId = TPFRes.getResIdByName(getContext(), "tpf_desc_tv");
        descTv = (TextView) findViewById(descId);
        // On the first showLoading descTv was still null, so the recorded content is applied here
        // instead.
        descTv.setText(content);
    }

    public void showLoading(String content) {
        this.content = content;
        if (descTv != null) {
            descTv.setText(content);
        }
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
