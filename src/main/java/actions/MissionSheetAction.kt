package actions

import android.app.Activity

/** Opening the missions from [activity], at the sheet [missionSheetId] (null: the first sheet). */
class MissionSheetAction(val activity: Activity, val missionSheetId: String?)
