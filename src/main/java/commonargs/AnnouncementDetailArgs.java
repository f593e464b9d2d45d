/*
 * Reads the common announcement page's argument out of a navigation Bundle. The constructor is
 * private, so fromBundle is the only way to build one, and it never returns an instance without an
 * id.
 */
package commonargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the common announcement's page: the announcement's id, required and never null.
 */
public class AnnouncementDetailArgs implements NavArgs {
    @NonNull
    private final String announcementId;

    private AnnouncementDetailArgs(@NonNull String announcementId) {
        this.announcementId = announcementId;
    }

    @NonNull
    public static AnnouncementDetailArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before reading, so the Bundle unparcels with this app's classes.
        bundle.setClassLoader(AnnouncementDetailArgs.class.getClassLoader());
        String announcementId = bundle.getString("announcementId");
        // getString gives null both for an absent key and for a stored null, so either one ends
        // here.
        if (announcementId == null) {
            throw new IllegalArgumentException("Required argument \"announcementId\" is missing or null");
        }
        return new AnnouncementDetailArgs(announcementId);
    }

    @NonNull
    public String getAnnouncementId() {
        return announcementId;
    }
}
