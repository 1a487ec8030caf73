package com.vr.heymandi;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The app's Application as the platform starts it: Android installs the manifest's content
 * providers (Firebase's, Facebook's and AndroidX Startup's initializers among them), highest
 * initOrder first, before Application.onCreate; Robolectric installs none.
 */
public class TestHeyMandiApplication extends HeyMandiApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
            for (ProviderInfo provider : providers) {
                Class.forName(provider.name).asSubclass(ContentProvider.class).getDeclaredConstructor()
                        .newInstance().attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
