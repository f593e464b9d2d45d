/*
 * Turns a navigation Bundle into the in-app browser's url. The private constructor leaves
 * fromBundle as the only builder, and it throws IllegalArgumentException rather than return an
 * instance without a url.
 */
package jp.rallelix.da.modules.core.app.landingpage;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the in-app browser: the page url, required and never null.
 */
public class LandingPageArgs implements NavArgs {
    @NonNull
    private final String url;

    private LandingPageArgs(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public static LandingPageArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(LandingPageArgs.class.getClassLoader());
        String url = bundle.getString("url");
        // getString gives null for an absent key and for a stored null alike.
        if (url == null) {
            throw new IllegalArgumentException("Required argument \"url\" is missing or null");
        }
        return new LandingPageArgs(url);
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
