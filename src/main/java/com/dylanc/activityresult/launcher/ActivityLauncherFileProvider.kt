package com.dylanc.activityresult.launcher

import androidx.core.content.FileProvider

/**
 * FileProvider to share the files.
 */
class ActivityLauncherFileProvider : FileProvider()
