/*
 * Room entity holding a user profile as one row, converted to and from UserProfile.
 */
package app.cache.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.UserProfile

/**
 * PrimaryKey(false) turns off key generation and id defaults to 0, so every row built from a
 * UserProfile has key 0.
 */
@Entity
data class LocalUserProfileV2 constructor(
        @PrimaryKey(false) val id: Int = 0,
        val nickname: String,
        val hasName: Boolean,
        val userHash: String,
        val createdTimestamp: Long
) {
        constructor(userProfile: UserProfile) : this(
                nickname = userProfile.nickname,
                hasName = userProfile.hasName,
                userHash = userProfile.userHash,
                createdTimestamp = userProfile.createdTimestamp
        )

        /**
         * The id is dropped here; UserProfile is built only from the four profile fields.
         */
        fun toUserProfile(): UserProfile =
                UserProfile(
                        nickname = nickname,
                        hasName = hasName,
                        userHash = userHash,
                        createdTimestamp = createdTimestamp
                )
}
