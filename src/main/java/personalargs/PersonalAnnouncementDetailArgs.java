/*
 * Reads the personal announcement page's navigation arguments from a Bundle. fromBundle is the
 * only way to build them, and it fails at once when the id is absent.
 */
package personalargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the personal announcement's page: the announcement's id, required and never null.
 */
public class PersonalAnnouncementDetailArgs implements NavArgs {
    @NonNull
    private final String personalAnnouncementId;

    private PersonalAnnouncementDetailArgs(@NonNull String personalAnnouncementId) {
        this.personalAnnouncementId = personalAnnouncementId;
    }

    @NonNull
    public static PersonalAnnouncementDetailArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader is set before reading so that any values the Bundle unparcels are
        // resolved with this class's loader.
        bundle.setClassLoader(PersonalAnnouncementDetailArgs.class.getClassLoader());
        String personalAnnouncementId = bundle.getString("personalAnnouncementId");
        // A missing key and a key with a null value both end here with an
        // IllegalArgumentException.
        if (personalAnnouncementId == null) {
            throw new IllegalArgumentException("Required argument \"personalAnnouncementId\" is missing or null");
        }
        return new PersonalAnnouncementDetailArgs(personalAnnouncementId);
    }

    @NonNull
    public String getPersonalAnnouncementId() {
        return personalAnnouncementId;
    }
}
