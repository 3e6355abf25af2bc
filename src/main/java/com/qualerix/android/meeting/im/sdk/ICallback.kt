package com.qualerix.android.meeting.im.sdk
