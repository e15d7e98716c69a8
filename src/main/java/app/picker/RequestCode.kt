package app.picker

// Permission and activity-result request codes share one enum; the code is the ordinal.
typealias RequestCode = ActivityRequestCode
