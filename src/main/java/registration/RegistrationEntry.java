package registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * Entity representing the registration information for this app installation.
 */
@AutoValue
public abstract class RegistrationEntry {

    /**
     * Built from the builder defaults: status ATTEMPT_MIGRATION, creation time 0, expiry 0 and
     * every String null. needsRegistration() is therefore true for EMPTY.
     */
    public static @NonNull
    RegistrationEntry EMPTY = builder().build();

    @NonNull
    public static Builder builder() {
        // AutoValue's build() throws IllegalStateException when a non-nullable property is unset.
        // These defaults cover the two longs and the non-null status, so builder().build() always
        // succeeds.
        return new AutoValue_RegistrationEntry.Builder()
                .setCreationTime(0L)
                .setRegistrationStatus(BillingsRepository.RegistrationStatus.ATTEMPT_MIGRATION)
                .setExpiresInSeconds(0L);
    }

    /**
     * Returns the auth token.
     */
    @Nullable
    public abstract String getAuthToken();

    /**
     * Returns the duration of the auth token, in seconds.
     */
    public abstract long getExpiresInSeconds();

    /**
     * Returns true if registration is specifically in the {@code REGISTER_ERROR} state.
     */
    public boolean isRegisterError() {
        return this.getRegistrationStatus() == BillingsRepository.RegistrationStatus.REGISTER_ERROR;
    }

    /**
     * Returns a value for Fid.
     */
    @Nullable
    public abstract String getFid();

    /**
     * Returns a value for ErrorMessage.
     */
    @Nullable
    public abstract String getErrorMessage();

    /**
     * Returns a value for RefreshToken.
     */
    @Nullable
    public abstract String getRefreshToken();

    /**
     * Returns a value for RegistrationStatus.
     */
    @NonNull
    public abstract BillingsRepository.RegistrationStatus getRegistrationStatus();

    /**
     * Returns the creation time.
     */
    public abstract long getCreationTime();


    /**
     * Returns true if registration is in the {@code NOT_GENERATED} or
     * {@code ATTEMPT_MIGRATION} state.
     */
    public boolean needsRegistration() {
        // ATTEMPT_MIGRATION counts here, so a fresh builder() entry or EMPTY needs registration.
        return getRegistrationStatus() == BillingsRepository.RegistrationStatus.NOT_GENERATED
                || getRegistrationStatus() == BillingsRepository.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    /**
     * Returns true if registration is specifically in the {@code REGISTERED} state.
     */
    public boolean isRegistered() {
        return getRegistrationStatus() == BillingsRepository.RegistrationStatus.REGISTERED;
    }

    /**
     * Returns true if registration is in the {@code UNREGISTERED} state.
     */
    public boolean isUnregistered() {
        return getRegistrationStatus() == BillingsRepository.RegistrationStatus.UNREGISTERED;
    }

    /**
     * Returns true if registration is in the {@code ATTEMPT_MIGRATION} state.
     */
    public boolean isAttemptMigration() {
        return getRegistrationStatus() == BillingsRepository.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    /**
     * Instances are immutable. Every with method copies all fields through this builder and
     * overrides only the ones it names.
     */
    public abstract @NonNull Builder toBuilder();

    /**
     * Creates a copy of this instance with the given auth token, its duration and
     * creation time.
     */
    @NonNull
    public RegistrationEntry withAuthToken(@NonNull String authToken, long expiresInSecs,
                                    long creationTimeMs) {
        // The FID, refresh token, status and error message carry over unchanged. creationTimeMs is
        // in milliseconds and the duration is in seconds. For example, a 3600 s token created at
        // 5000 ms lasts until 3,605,000 ms.
        return this.toBuilder()
                .setAuthToken(authToken)
                .setExpiresInSeconds(expiresInSecs)
                .setCreationTime(creationTimeMs)
                .build();
    }

    /**
     * Creates a copy of this instance with a cleared auth token.
     */
    @NonNull
    public RegistrationEntry clearAuthToken() {
        // The expiry and creation time are kept even though the token is gone.
        return this.toBuilder().setAuthToken(null).build();
    }

    /**
     * Creates an instance of this class that's been updated to reflect a
     * registration attempt resulting in failure.
     */
    @NonNull
    public RegistrationEntry withRegistrationError(@NonNull String errorMsg) {
        // The FID and tokens are kept. Only the message and status change.
        return this.toBuilder()
                .setErrorMessage(errorMsg)
                .setRegistrationStatus(BillingsRepository.RegistrationStatus.REGISTER_ERROR)
                .build();
    }

    @NonNull
    public RegistrationEntry withNotGenerated() {
        // Any earlier error message is kept.
        return this.toBuilder()
                .setRegistrationStatus(BillingsRepository.RegistrationStatus.NOT_GENERATED)
                .build();
    }

    /**
     * Creates an instance of this class containing a successfully registered FID.
     */
    @NonNull
    public RegistrationEntry withRegistered(@NonNull String fid,
                                     @NonNull String refreshToken,
                                     long creationTimeMs,
                                     @Nullable String authToken,
                                     long expiresInSecs) {
        // The auth token may be null here. An error message from an earlier failure is not
        // cleared.
        return this.toBuilder()
                .setFid(fid)
                .setRegistrationStatus(BillingsRepository.RegistrationStatus.REGISTERED)
                .setAuthToken(authToken)
                .setRefreshToken(refreshToken)
                .setExpiresInSeconds(expiresInSecs)
                .setCreationTime(creationTimeMs)
                .build();
    }

    /**
     * Creates an instance of this class with the given FID in the
     * {@code UNREGISTERED} state.
     */
    @NonNull
    public RegistrationEntry withUnregistered(@NonNull String fid) {
        // The refresh and auth tokens from the previous state are not cleared.
        return this.toBuilder()
                .setFid(fid)
                .setRegistrationStatus(BillingsRepository.RegistrationStatus.UNREGISTERED)
                .build();
    }

    /**
     * {@code RegistrationEntry} builder static inner class.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * Sets the {@code FID} and returns a reference to this Builder so that the
         * methods can be chained together.
         *
         * @param fid the {@code FID} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setFid(@NonNull String fid);

        /**
         * Sets the {@code RefreshToken} and returns a reference to this Builder so that the
         * methods can be chained together.
         *
         * @param refreshToken the {@code RefreshToken} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setRefreshToken(@Nullable String refreshToken);

        /**
         * Sets the {@code AuthToken} and returns a reference to this Builder so that the
         * methods can be chained together.
         *
         * @param authToken the {@code AuthToken} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setAuthToken(@Nullable String authToken);

        /**
         * Sets the {@code RegistrationStatus} and returns a reference to this Builder so that the
         * methods can be chained together.
         *
         * @param registrationStatus the {@code RegistrationStatus} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setRegistrationStatus(
                @NonNull BillingsRepository.RegistrationStatus registrationStatus);

        /**
         * Sets the {@code ExpiresInSeconds} and returns a reference to this Builder so
         * that the methods can be chained together.
         *
         * @param expiresInSeconds the {@code ExpiresInSeconds} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setExpiresInSeconds(long expiresInSeconds);


        /**
         * Sets the {@code CreationTime} and returns a reference to this Builder so
         * that the methods can be chained together.
         *
         * @param creationTime the {@code CreationTime} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setCreationTime(long creationTime);

        /**
         * Sets the {@code ErrorMessage} and returns a reference to this Builder so
         * that the methods can be chained together.
         *
         * @param errorMessage the {@code ErrorMessage} to set
         * @return a reference to this Builder
         */
        public abstract @NonNull Builder setErrorMessage(@Nullable String errorMessage);

        /**
         * Returns a {@code RegistrationEntry} built from the parameters previously set.
         *
         * @return a {@code RegistrationEntry} built with parameters of this {@code RegistrationEntry.Builder}
         */
        @NonNull public abstract RegistrationEntry build();
    }
}
