/*
 * Application listener whose onCreate initializes the UCSDK singleton with TPFSdk's config and
 * stored Application; the application argument is not used.
 */
package com.telvonix.sdk;

import android.app.Application;

import com.telvonix.sdk.listen.TPFDefaultApplicationListener;

public class UCProxyApplication extends TPFDefaultApplicationListener {
    @Override
    public void onCreate(Application application) {
        UCSDK.getInstance().init(TPFSdk.getInstance().getTpfConfig(), TPFSdk.getInstance().getApplication());
    }

}
