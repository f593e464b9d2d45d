package designsystem

import app.theme.AppColors

/** The colour of a received reward's amount in the gift history. */
val RewardTextColor = AppColors.rewardCoin
