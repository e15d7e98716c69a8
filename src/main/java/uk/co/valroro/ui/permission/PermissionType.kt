package uk.co.valroro.ui.permission

import app.picker.ActivityRequestCode

// What a permission request is for; its code is the ordinal, shared with the activity request codes.
typealias PermissionType = ActivityRequestCode
